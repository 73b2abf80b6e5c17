/*
 * Helpers for timing text, month lengths, file lookup by name ending, token splitting, path
 * trimming and float averages over parts of a 2-D array. The methods are independent: none keeps
 * state or calls another, so they can be called in any order on one shared instance. File searches
 * return either File objects or absolute path strings depending on the method, and match endings
 * case-insensitively except getFileWithExtension.
 */
package utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class GenCalculations {
	
	public String showTime(Date endDate, Date startDate) {
		// show the time taken for execution
		long timeTakenInSecondsTemp = (endDate.getTime() - startDate.getTime()) / 1000 + 1;	
		String str=null;
		int hours = (int) (timeTakenInSecondsTemp / 3600);
		int remHours = (int)(timeTakenInSecondsTemp % 3600);
		int mins = remHours / 60;
		int sec = remHours % 60;
		str = new DecimalFormat("00").format(hours) + ":" + new DecimalFormat("00").format(mins) + ":"
				+ new DecimalFormat("00").format(sec);
		return str;
	}
	
	/**
	 * Expects a three-letter month abbreviation in any case; any other text, including an unknown
	 * one, falls through to 30 days.
	 */
	public int getMaxDayInMonth(String month, int year){
		int maxDay=30;
		if(month.equalsIgnoreCase("JAN") || month.equalsIgnoreCase("MAR") || month.equalsIgnoreCase("MAY")  
				|| month.equalsIgnoreCase("JUL")|| month.equalsIgnoreCase("AUG")|| month.equalsIgnoreCase("OCT") || month.equalsIgnoreCase("DEC")){
			maxDay=31;
		} else {
			maxDay=30;
		}
		
		// February is 29 for every year divisible by 4, e.g. 2012, and 28 otherwise; this step
		// overrides the 30 set above for FEB.
		if(year % 4 == 0){
			if(month.equalsIgnoreCase("FEB"))
				maxDay=29;
		} else {
			if(month.equalsIgnoreCase("FEB"))
				maxDay=28;
		}
		return maxDay;
	}
	
	
	/**
	 * Returns the absolute path of the first entry in listFiles order whose name ends with
	 * endsWith, compared case-sensitively, or "" when none matches.
	 */
	public String getFileWithExtension(File inputFolder,String endsWith){
		File[] listFiles=inputFolder.listFiles();
		for(int i=0;i<listFiles.length;i++){
			if(listFiles[i].getName().endsWith(endsWith))
				return listFiles[i].getAbsolutePath();
		}
		return "";
	}
	
	
	/**
	 * Callers must check for null: an empty vector gives null, not an empty array.
	 */
	public String[] convertToStringArr(Vector vec) {
		if (!vec.isEmpty()) {
			String[] strArr = new String[vec.size()];
			for (int i = 0; i < vec.size(); i++) {
				strArr[i] = vec.get(i).toString();
			}
			return strArr;
		}
		return null;
	}
	
	/**
	 * Looks only at the folder's direct entries and matches case-insensitively; directories whose
	 * names match are added too, as File objects.
	 */
	public Vector getAllFilesEndsWith(File inputFolder,String endsWithStr) {
		Vector tempVector = new Vector();
		File[] listFiles = inputFolder.listFiles();
		for (int i = 0; i < listFiles.length; i++) {
			if (listFiles[i].getName().toUpperCase().endsWith(endsWithStr.toUpperCase()))
				tempVector.add(listFiles[i]);
		}// for close
		return tempVector;
	}
	
	/**
	 * Walks subfolders depth-first and collects absolute path strings of matching files only,
	 * never of folders; the size line prints once per folder visited.
	 */
	public Vector getAllFilesEndsWith_IterateDirectories(File dirName,String suffix) {
		Vector ncFiles=new Vector();
		File[] list = dirName.listFiles();
		for(int i=0;i<list.length;i++){
			if(list[i].isDirectory()){
				Vector tempVec=getAllFilesEndsWith_IterateDirectories(list[i], suffix);
				for(int j=0;j<tempVec.size();j++)
					ncFiles.add(tempVec.get(j).toString());
			} else {
				if(list[i].getName().toUpperCase().endsWith(suffix.toUpperCase()))
					ncFiles.add(list[i].getAbsolutePath());
			}
		}
		System.out.println("returning vector size=" + ncFiles.size());
		return ncFiles;
	}
	

	public Vector getAllFilesEndsWithAndContains(File inputFolder,String endsWithStr,String containingStr) {
		Vector tempVector = new Vector();
		File[] listFiles = inputFolder.listFiles();
		String name;
		for (int i = 0; i < listFiles.length; i++) {
			name=listFiles[i].getName().toUpperCase();
			// Both the ending and the contained text are compared after upper-casing, so ".NC" and
			// "08sep" match the same names as ".nc" and "08SEP".
			if (name.endsWith(endsWithStr.toUpperCase()) && name.contains(containingStr.toUpperCase()))
				tempVector.add(listFiles[i]);
		}
		return tempVector;
	}
	
	// str=11:49:24:000	0.188	0.037	0.034	0.063	0.017	0.015000000000000001	1254.75	0.06
	// delim="\t"
	public String[] getTokens(String str,String delim) {
		// StringTokenizer drops empty tokens, so two adjacent tabs yield no empty entry; the
		// sample line above gives 9 trimmed tokens.
		StringTokenizer st1 = new StringTokenizer(str, delim);
		String[] sceCenTimeArr = new String[st1.countTokens()];
		int count1 = 0;
		while (st1.hasMoreTokens()) {
			sceCenTimeArr[count1++] = st1.nextToken().trim();
		}
		return sceCenTimeArr;
	}
	
	public String getOnlyFileNameWithoutSuffix(String fullFileName,String suffix){
		// A forward slash wins; the backslash is tried only when the name has none.
		int filenameInd=fullFileName.lastIndexOf("/");
		if(filenameInd==-1) filenameInd=fullFileName.lastIndexOf("\\");
		String onlyFileName=fullFileName.substring(filenameInd+1);
		// suffix is given without its dot: "a.b.nc" with "nc" gives "a.b". If ".suffix" is absent
		// the index is -1 and substring throws.
		int suffixInd=onlyFileName.lastIndexOf("."+suffix);
		System.out.println("Input FileName Full="+fullFileName+"\n Name="+onlyFileName.substring(0,suffixInd));
		return onlyFileName.substring(0,suffixInd);
	}
	
	public String getParentFolderPath(String fileName){
		File f=new File(fileName);
		System.out.println("Parent path="+f.getParent()+File.separatorChar);
		// A name with no parent folder yields the text "null" followed by the separator.
		return f.getParent()+File.separatorChar;
	}
	
	public float calcMeanOfRow(float[][] data, int rowNo,int width){
		
		float sum=0;
		for(int i=0;i<width;i++){
			sum=sum+data[rowNo][i];
		}
		// Averages columns 0 to width-1 of one row; width 0 gives NaN.
		float mean=sum/width;
		return mean;
	}
	
	/**
	 * Averages the block of rows 0 to height-1 and columns startCol up to but not including
	 * endCol; an empty block gives NaN.
	 */
	public float calcMeanOfRow_Col(float[][] data, int height,int startCol,int endCol){
		
		float sum=0;
		int tempCount=0;
		for(int i=0;i<height;i++){
			for(int j=startCol;j<endCol;j++){
				sum=sum+data[i][j];
				tempCount++;
			}
		}
		float mean=sum/tempCount;
		return mean;
	}
	
	/**
	 * Averages rows startRow up to but not including endRow across columns 0 to width-1.
	 */
	public float calcMeanOfCol_Row(float[][] data, int width,int startRow, int endRow){
		float sum=0;
		int tempCount=0;
		for(int i=startRow;i<endRow;i++){
			for(int j=0;j<width;j++){
				sum=sum+data[i][j];
				tempCount++;
			}
		}
		float mean=sum/tempCount;
		return mean;
	}
	
	
	public float calcMeanOfRow(float[][] data, int rowNo, int startCol,int endCol){
		
		float sum=0;
		for(int i=startCol;i<endCol;i++){
			sum=sum+data[rowNo][i];
		}
		// endCol is exclusive, so startCol 2, endCol 5 averages three values.
		float mean=sum/(endCol-startCol);
		return mean;
	}
	
	
	/**
	 * A NaN in val1 stays as the result, while NaN in later arguments is skipped because its
	 * comparisons are false; getMax behaves the same way.
	 */
	public double getMin(double val1,double val2,double val3,double val4){
		double min=val1;
		if(min>val2) min=val2;
		if(min>val3) min=val3;
		if(min>val4) min=val4;
		return min;
	}
	
	public double getMax(double val1,double val2,double val3,double val4){
		double max=val1;
		if(max<val2) max=val2;
		if(max<val3) max=val3;
		if(max<val4) max=val4;
		return max;
	}

	
	/**
	 * Manual run printing the .nc files in a fixed folder whose names contain a date text.
	 */
	public static void main(String[] args){
		System.out.println("vec="+new GenCalculations().getAllFilesEndsWithAndContains(new File("H:\\Sep2012\\test\\"), ".nc", "08SEP2012"));
	}
	
}
