/*
 * Builds a fresh GUI_Main on the event dispatch thread before each test and disposes it after,
 * then drives it from the test thread. Clicks are queued with invokeLater, component state is read
 * back through onEdt, and dialog polls Window.getWindows until the wanted dialog shows. Private
 * fields are reached by reflection through field. Conversions run on obj_ncConvertThread, so tests
 * join it before checking the final button states.
 */
package quavofen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Desktop;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the window as a user would, under a display (Xvfb in CI): it clicks the controls, answers
 * the file choosers and closes the dialogs that the program opens.
 */
public class GUI_MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	GUI_Main gui;

	@Before
	public void start() throws Exception {
		// invokeAndWait makes the window exist and show before any test starts. The constructor's
		// checked exceptions are wrapped because the Runnable cannot throw them.
		SwingUtilities.invokeAndWait(() -> {
			try {
				gui = new GUI_Main();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			gui.setVisible(true);
		});
	}

	@After
	public void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> gui.dispose());
	}

	<T> T field(String name) throws Exception {
		Field f = GUI_Main.class.getDeclaredField(name);
		f.setAccessible(true);
		// The cast is unchecked, so T comes from the caller's target type. A wrong type only fails
		// with ClassCastException where the value is used.
		return (T) f.get(gui);
	}

	String text(String field) throws Exception {
		return onEdt(() -> this.<JTextField>field(field).getText());
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		// A lambda can capture only effectively final locals, so a one-element array carries the
		// result out. invokeAndWait returns only after the call has run, so result[0] is set when
		// it is read.
		Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return (T) result[0];
	}

	/** Clicks without waiting, since the click may open a modal dialog. */
	static void click(JButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/**
	 * Starts a conversion through Create GeoTiff's handler. doClick would reset the button's model
	 * after the handler, at the time the conversion thread disables the button, and the model's
	 * state can then turn the button back on.
	 */
	void convert() {
		SwingUtilities.invokeLater(() -> gui.convertButton.getActionListeners()[0].actionPerformed(null));
	}

	/**
	 * Depth-first search in component order. It returns the first match, or null when the
	 * container holds none.
	 */
	static <T extends JComponent> T find(java.awt.Container c, Class<T> type) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof java.awt.Container) {
				T found = find((java.awt.Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Waits for a showing dialog with this title that holds a component of the given type. */
	static <T extends JComponent> T dialog(String title, Class<T> type) throws Exception {
		// 600 polls of 50 ms give the dialog about 30 seconds to appear before the test fails.
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					T found = find((JDialog) w, type);
					if (found != null) {
						// a modal dialog that closes before its show() starts to block never returns
						Thread.sleep(200);
						return found;
					}
				}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	/** Answers the option dialog with this title and returns its message. */
	static String answer(String title, int option) throws Exception {
		// The message is read before the pane is answered, because the dialog goes away once its
		// value is set.
		JOptionPane pane = dialog(title, JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		Window window = SwingUtilities.getWindowAncestor(pane);
		// Setting the value on the EDT closes the dialog JOptionPane built. The loop then waits,
		// for up to about 30 seconds, until it is hidden.
		SwingUtilities.invokeLater(() -> pane.setValue(option));
		for (int i = 0; i < 600 && window.isShowing(); i++)
			Thread.sleep(50);
		return message;
	}

	/** Picks the file in the chooser that the click opens. */
	static void choose(JButton button, File file) throws Exception {
		click(button);
		// A button labelled Browse opens a chooser titled Open; any other button opens one titled
		// Save.
		JFileChooser chooser = dialog(button.getText().equals("Browse") ? "Open" : "Save", JFileChooser.class);
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// the handler runs its checks after the chooser closes
		onEdt(() -> null);
	}

	static void assertNoDialog() {
		// Fails if any dialog is still on screen, for example an error the previous step did not
		// expect.
		for (Window w : Window.getWindows())
			assertFalse(w instanceof JDialog && w.isShowing());
	}

	@Test
	public void startsWithTitleIconAndHelp() throws Exception {
		assertEquals("Oceansat-3 NC to Geotiff Conversion Utility", gui.getTitle());
		assertNotNull(gui.getIconImage());
		assertFalse(gui.clearButton.isEnabled());
		click(field("helpDisclaimerButton"));
		String help = dialog("Help & Disclaimer", JTextArea.class).getText();
		assertTrue(help.startsWith("Help\nThis utility is for creating Geotiff file from NC data for Oceansat-3."));
		assertTrue(help.contains("O3NCToGeoTiff.jar"));
		answer("Help & Disclaimer", JOptionPane.OK_OPTION);
	}

	@Test
	public void linksShowTheirErrorWhereNoBrowserCanOpen() throws Exception {
		// Where a browser can be opened, a click would launch it instead of showing the error
		// dialog, so the test is skipped there.
		Assume.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		for (String label : new String[] { "nrscLabel", "bhuvanLabel" }) {
			JComponent link = field(label);
			// A synthetic single click, the event that the link label's mouse handler is expected
			// to act on.
			SwingUtilities.invokeLater(() -> link.dispatchEvent(
					new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
			String message = answer("Exception", JOptionPane.OK_OPTION);
			assertEquals(label.equals("nrscLabel") ? "Exception occured in NRSC website link opening!"
					: "Exception occured in Bhoonidhi website link opening!", message);
		}
	}

	@Test
	public void closingAsksFirstAndWaitsForARunningConversion() throws Exception {
		Runnable close = () -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING));
		SwingUtilities.invokeLater(close);
		assertEquals("Are you sure you want to exit the program?", answer("Exit Program", JOptionPane.NO_OPTION));
		assertTrue(gui.isDisplayable());

		// The close handler goes by the progress bar. At its start value and at 100 it asks to
		// exit; at 50 it reports that a conversion is running and keeps the window open.
		SwingUtilities.invokeAndWait(() -> gui.processProgressBar.setValue(50));
		SwingUtilities.invokeLater(close);
		assertEquals("Conversion process is running...Please wait!", answer("Message", JOptionPane.OK_OPTION));
		assertTrue(gui.isDisplayable());

		SwingUtilities.invokeAndWait(() -> gui.processProgressBar.setValue(100));
		SwingUtilities.invokeLater(close);
		answer("Exit Program", JOptionPane.YES_OPTION);
		// YES disposes the window. The check runs on the EDT so the disposal has been processed.
		assertFalse(onEdt(gui::isDisplayable));
	}

	@Test
	public void browseKeepsOnlyReadableNetCDF() throws Exception {
		File nc = NCProducts.write(tmp.newFile("in.nc"), "L2C", "geographic", false, "NDVI");
		choose(gui.ncFileBrowseButton, nc);
		assertEquals(nc.getAbsolutePath(), text("ncFileNameTextField"));
		assertNoDialog();

		// Both a missing file and a folder with a .nc name give the same dialog and clear the
		// field.
		choose(gui.ncFileBrowseButton, new File(tmp.getRoot(), "missing.nc"));
		answer("File does not exists", JOptionPane.OK_OPTION);
		assertEquals("", text("ncFileNameTextField"));

		choose(gui.ncFileBrowseButton, tmp.newFolder("folder.nc"));
		answer("File does not exists", JOptionPane.OK_OPTION);
		assertEquals("", text("ncFileNameTextField"));

		// An empty file named .nc exists but cannot be opened as NetCDF, so it gets a different
		// dialog.
		choose(gui.ncFileBrowseButton, tmp.newFile("text.nc"));
		answer("NC File opening error", JOptionPane.OK_OPTION);
		assertEquals("", text("ncFileNameTextField"));
	}

	@Test
	public void selectAddsTifAndAsksBeforeDeleting() throws Exception {
		// A name with no extension gets .tif appended.
		choose(gui.tiffFileBrowseButton, new File(tmp.getRoot(), "out"));
		assertEquals(new File(tmp.getRoot(), "out.tif").getPath(), text("tiffFileNameTextField"));
		assertNoDialog();

		File existing = tmp.newFile("old.TIF");
		// The path is kept as it stands with no .tif added, so the extension check ignores case.
		choose(gui.tiffFileBrowseButton, existing);
		// NO keeps the file and clears the field, while YES below deletes the file and keeps the
		// name.
		answer("Delete output file?", JOptionPane.NO_OPTION);
		assertEquals("", text("tiffFileNameTextField"));
		assertTrue(existing.exists());

		choose(gui.tiffFileBrowseButton, existing);
		answer("Delete output file?", JOptionPane.YES_OPTION);
		assertEquals(existing.getPath(), text("tiffFileNameTextField"));
		assertFalse(existing.exists());
	}

	@Test
	public void createNeedsBothFiles() throws Exception {
		// The input name is checked first, then the output name. After either message the Create
		// button stays enabled.
		click(gui.convertButton);
		assertEquals("Please enter nc file name....", answer("Empty input file name", JOptionPane.OK_OPTION));
		choose(gui.ncFileBrowseButton, NCProducts.write(tmp.newFile("in.nc"), "L2C", "geographic", false, "NDVI"));
		click(gui.convertButton);
		assertEquals("Please enter tiff file name....", answer("Empty output file name", JOptionPane.OK_OPTION));
		assertTrue(gui.convertButton.isEnabled());
	}

	@Test
	public void convertsThenClearsAll() throws Exception {
		choose(gui.ncFileBrowseButton, NCProducts.write(tmp.newFile("in.nc"), "L2C", "geographic", false, "DAC"));
		File tif = new File(tmp.getRoot(), "out.tif");
		choose(gui.tiffFileBrowseButton, tif);
		convert();
		assertEquals("Completed Successfully...", answer("Format conversion completed", JOptionPane.OK_OPTION));
		assertEquals(100, gui.processProgressBar.getValue());
		// The output holds DAC scaled by 0.001, as in ConversionTest.
		assertArrayEquals(NCProducts.expected(0, 0.001), NCProducts.band(NCProducts.open(tif), 1), 1e-6f);
		clearsAll();
	}

	/** After the closing dialog only Clear All is enabled, and it returns the window to its start. */
	void clearsAll() throws Exception {
		// Joining the conversion thread lets its final changes to the buttons happen before they
		// are checked.
		gui.obj_ncConvertThread.join();
		assertTrue(onEdt(gui.clearButton::isEnabled));
		assertFalse(gui.convertButton.isEnabled() || gui.ncFileBrowseButton.isEnabled());
		click(gui.clearButton);
		// invokeAndWait runs after the click queued just before it, so the Clear All handler has
		// finished when the fields are read.
		onEdt(() -> null);
		assertEquals("", text("ncFileNameTextField"));
		assertEquals("", text("tiffFileNameTextField"));
		assertEquals(0, gui.processProgressBar.getValue());
		assertFalse(gui.clearButton.isEnabled());
		assertTrue(gui.convertButton.isEnabled() && gui.ncFileBrowseButton.isEnabled() && gui.tiffFileBrowseButton.isEnabled());
	}

	@Test
	public void aConversionThatWritesNothingEndsOnTheFailureDialog() throws Exception {
		// These are the inputs for which readNC returns false in ConversionTest, so the run ends
		// on the failure dialog without writing out.tif.
		choose(gui.ncFileBrowseButton, NCProducts.write(tmp.newFile("in.nc"), "L1C", "lamberts", false,
				ConversionTest.l1cVariables()));
		choose(gui.tiffFileBrowseButton, new File(tmp.getRoot(), "out.tif"));
		convert();
		assertEquals("Exception occured in create geotiff file...", answer("Exception", JOptionPane.OK_OPTION));
		assertNoDialog();
		assertFalse(new File(tmp.getRoot(), "out.tif").exists());
		clearsAll();
	}

	@Test
	public void anExceptionEndsOnBothFailureDialogs() throws Exception {
		// with no Processing_Level, readNC throws
		choose(gui.ncFileBrowseButton, NCProducts.write(tmp.newFile("in.nc"), null, "geographic", false, "NDVI"));
		choose(gui.tiffFileBrowseButton, new File(tmp.getRoot(), "out.tif"));
		convert();
		// Two dialogs follow in this order: the conversion exception first, then the same failure
		// dialog as a conversion that writes nothing.
		assertTrue(answer("Exception", JOptionPane.OK_OPTION).startsWith("Exception occured in NC to Geotiff conversion...."));
		assertEquals("Exception occured in create geotiff file...", answer("Exception", JOptionPane.OK_OPTION));
		gui.obj_ncConvertThread.join();
		// Clear All is enabled after a failure too, once the thread has ended.
		assertTrue(onEdt(gui.clearButton::isEnabled));
	}
}
