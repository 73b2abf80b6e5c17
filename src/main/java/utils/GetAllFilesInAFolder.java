/*
 * Lists files and folders under a directory given as a path string, returning Vectors of absolute
 * path strings or bare names. getNCFilesInsideDirectory recurses into subfolders and is also used
 * by getAllNCFileNames, which starts from the public dirLoc field, so callers set dirLoc before
 * that call. Most methods return null when the directory does not exist.
 */
package utils;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class GetAllFilesInAFolder {
	/**
	 * Root folder read only by getAllNCFileNames.
	 */
	public String dirLoc = "U:\\";

	/**
	 * Non-recursive, and the suffix test is case-sensitive, unlike the other searches here.
	 */
	public Vector getFilesInsideDirectory(String dirName, String suffix) throws IOException {
		System.out.println("Inside getFilesInsideDirectory()........" + dirName);
		Vector ncFiles = new Vector();
		File dir = new File(dirName);
		if (!dir.exists()) {
			return null;
		}
		File[] list = dir.listFiles();
		for (int i = 0; i < list.length; i++) {
			if (!list[i].isDirectory()) {
				if (list[i].getName().endsWith(suffix)) {
					String temp = list[i].getAbsoluteFile().toString();
					ncFiles.add(temp);
				}
			}
		}
		return ncFiles;
	}
	
	public Vector getNCFilesInsideDirectory(String dirName,String suffix) throws IOException{
		System.out.println("Inside getNCFilesInsideDirectory()........"+dirName);
		Vector ncFiles=new Vector();
		File dir=new File(dirName);
		if(!dir.exists()){
			return null;
		}
		File[] list = dir.listFiles();
		for(int i=0;i<list.length;i++){
			if(list[i].isDirectory()){
				// The subfolder came from listFiles, so it exists and this call does not return
				// null.
				Vector tempVec=getNCFilesInsideDirectory(list[i].getAbsolutePath(), suffix);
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
	
	/**
	 * Does not check that dirLoc exists before listing it; matching files at the top level and in
	 * every nested folder are all added.
	 */
	public Vector getAllNCFileNames(String suffix) throws IOException {
		System.out.println("Inside getAllNCFileNames()........");
		Vector filesList = new Vector();
		File f = new File(dirLoc);
		File[] list = f.listFiles();
		for (int i = 0; i < list.length; i++) {
			System.out.println("*******i=" + i + " ncFileName******=" + list[i].getName());
			if(list[i].isDirectory()){
				Vector tempVec=getNCFilesInsideDirectory(list[i].getAbsolutePath(),suffix);
				for(int j=0;j<tempVec.size();j++)
					filesList.add(tempVec.get(j).toString());
			} else {
				if(list[i].getName().toUpperCase().endsWith(suffix.toUpperCase()))
					filesList.add(list[i].getAbsolutePath());
			}
			
		}
		return filesList;
	}

	public String getFileNameInsideDirectory_withSuffix(String dirName, String suffix) throws IOException {
		System.out.println("Inside getFileNameInsideDirectory_withSuffix()........" + dirName + " suffix=" + suffix);
		File dir = new File(dirName);
		if (!dir.exists()) {
			return null;
		}
		File[] list = dir.listFiles();
		for (int i = 0; i < list.length; i++) {
			if (list[i].getName().toUpperCase().endsWith(suffix.toUpperCase())) {
				// Returns only the bare name of the first match, which may be a folder, or null
				// when nothing matches or the folder is missing.
				return list[i].getName();
			}
		}
		return null;
	}
	
	
	/**
	 * Collects names, not paths, of direct subfolders only.
	 */
	public Vector getFolderNamesInsideDirectory(String dirName) throws IOException {
		System.out.println("Inside getFolderNamesInsideDirectory()........" + dirName);
		File dir = new File(dirName);
		if (!dir.exists()) {
			return null;
		}
		File[] list = dir.listFiles();
		Vector filesList = new Vector();
		for (int i = 0; i < list.length; i++) {
			if (list[i].isDirectory()) {
				filesList.add(list[i].getName());
			}
		}
		return filesList;
	}
	
	public static void main(String args[]) throws IOException {
		GetAllFilesInAFolder ob = new GetAllFilesInAFolder();
		// The suffix has no dot, so any name ending in those letters in any case is listed.
		Vector vec=ob.getNCFilesInsideDirectory("Z:\\GAC datasets\\2012\\JUN 2012\\", "NC");
		for(int j=0;j<vec.size();j++){
			System.out.println("********************************"+vec.get(j));
		}
			
	}
}
