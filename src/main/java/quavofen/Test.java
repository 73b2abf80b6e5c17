/*
 * Batch-converts every product folder in one directory: it collects folders whose names end with
 * "_F" and passes each one's BAND.nc to readNC without a GUI.
 */
package quavofen;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class Test {
	
	
	/**
	 * Looks one level deep and keeps only directories whose names end with suffix, as absolute
	 * paths; it returns null if dirName does not exist and an empty Vector if nothing matches.
	 */
	@SuppressWarnings("unchecked")
	public Vector getFilesInsideDirectory(String dirName, String suffix) throws IOException 
	{
		System.out.println("Inside getFilesInsideDirectory()........"+dirName);
		String temp = null;
		Vector ncFiles=new Vector();
		File dir = new File(dirName);
		if (!dir.exists()) {
			return null;
		}
		File[] list = dir.listFiles();
		for (int i = 0; i < list.length; i++) 
		{
			if (list[i].isDirectory()) 
			{
				if (list[i].getName().endsWith(suffix)) 
				{
					temp = list[i].getAbsoluteFile().toString();
					ncFiles.add(temp);
				}
			}
		}
		return ncFiles;
	}

	public static void main(String[] args) throws Exception {
		GUI_Main guiOb = null;
		String folderName="/level0_02/Ondisk/GPDD/OCM3_IMGEOS_Automation/2023/DEC/sacNDVI/";
		
		Test folderObj=new Test();
		Vector folderVec=folderObj.getFilesInsideDirectory(folderName, "_F");
		
		System.out.println("total files found:"+folderVec.size());
		
		for (int folderIndex=0;folderIndex<folderVec.size();folderIndex++)
		{
			String prodFolderName=folderVec.get(folderIndex).toString();
			String ncFilePath=prodFolderName+"/BAND.nc";
			// The tif sits beside its folder, so .../X_F/BAND.nc gives .../X_F.tif.
			String tifName=new File(ncFilePath).getParent()+".tif";
			System.out.println("ncFilePath="+ncFilePath+" "+" tifName="+tifName);
			Read_OCM3_NCFile obj = new Read_OCM3_NCFile(ncFilePath,tifName, guiOb);
			obj.readNC();
						
		}

	}

}
