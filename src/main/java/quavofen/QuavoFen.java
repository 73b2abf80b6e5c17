/*
 * Converts one hard-coded NetCDF file from the command line with no GUI, passing null as guiOb.
 */
package quavofen;

public class QuavoFen {

	public static void main(String[] args) throws Exception {
		GUI_Main guiOb = null;

		String ncFileName="/appdisk/PSDD/jdoe/OCM3_NDVI_8days/E06_OCM_LAC_31OCT2023_304080317087_4904_STGONDHND_48_14_F/BAND.nc";
		// Replaces the last ".nc" with "_t.tif", so BAND.nc becomes BAND_t.tif.
		String geotifFileName=ncFileName.substring(0,ncFileName.lastIndexOf(".nc"))+"_t.tif";
		System.out.println("ncFileName="+ncFileName+" geotifFileName="+geotifFileName);
		Read_OCM3_NCFile obj = new Read_OCM3_NCFile(ncFileName, geotifFileName, guiOb);
		obj.readNC();
		
	}

}
