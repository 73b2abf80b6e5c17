/*
 * Runs one NetCDF-to-GeoTIFF conversion on its own thread for the GUI. It disables the GUI's
 * processing controls, sets up GDAL, lets Read_OCM3_NCFile.readNC do the work, and ends with a
 * success or failure dialog. guiOb must be non-null, since run calls into it first.
 */
package quavofen;

import javax.swing.JOptionPane;

import org.gdal.gdal.Driver;
import org.gdal.gdal.gdal;

class NCToTiffConversion_Thread extends Thread {
	String ncFileName = null;
	String tiffFileName = null;
	GUI_Main guiOb = null;
	String navigationFileName = null;
	String ephmFileName = null;
	boolean isSucc = true;
	Runnable runnable = null;

	NCToTiffConversion_Thread(GUI_Main guiOb, String ncFileName, String tiffFileName) {
		this.guiOb = guiOb;
		this.ncFileName = ncFileName;
		this.tiffFileName = tiffFileName;

	}

	@Override
	public void run() {
		 
				guiOb.disableProcessRelatedItems();
				// check for GDAL related settings
				try {
					System.out.println("Checking GDAL Settings....");
					// UseExceptions makes GDAL errors surface as Java exceptions; a failure
					// anywhere in this block is reported but does not stop the conversion attempt
					// below.
					gdal.UseExceptions();
					gdal.AllRegister();
					Driver driver = gdal.GetDriverByName("GTiff");
					driver.Register();
				} catch (Exception ex) {
					System.out.println("Exception occured in GDAL Settings ...." + ex.getMessage());
					JOptionPane.showMessageDialog(guiOb, "Exception occured in  GDAL Settings ...." + ex.getMessage(),
							"Exception", 0);
				}
				System.out.println("**** GDAL OK****** ");

				try {
					Read_OCM3_NCFile obj = new Read_OCM3_NCFile(ncFileName, tiffFileName, guiOb);
					// readNC returns false when it writes nothing, which clears isSucc as an
					// exception does; isSucc alone picks the closing dialog.
					isSucc = obj.readNC();

				}
				catch (Exception ex) {
					isSucc = false;
					System.out.println("Exception occured in NC to Geotiff conversion ...." + ex.getMessage());
					// On this path the user sees two dialogs, this one and then the failure dialog
					// below; message type 0 is an error message.
					JOptionPane.showMessageDialog(guiOb, "Exception occured in NC to Geotiff conversion...." + ex.getMessage(),
							 "Exception", 0);
				}

		
		if (isSucc == true) {
			JOptionPane.showMessageDialog(guiOb, "Completed Successfully...", "Format conversion completed",
					JOptionPane.INFORMATION_MESSAGE);
		} else
			JOptionPane.showMessageDialog(guiOb, "Exception occured in create geotiff file...", "Exception", 0);
		// clearButton is re-enabled after either closing dialog.
		guiOb.clearButton.setEnabled(true);

	}

}
