package quavofen;

import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Builds the window icon of GUI_Main from the logo.png resource beside this class. The image
 * shipped there is a blank placeholder, since the real art is not in the project.
 */
public class logo {

	public Image generateLogo() throws IOException {
		return ImageIO.read(logo.class.getResource("logo.png"));
	}
}
