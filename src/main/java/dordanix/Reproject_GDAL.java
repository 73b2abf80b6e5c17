package dordanix;

public class Reproject_GDAL {
		String inputFile;
        String outputFile;
        Reproject_GDAL(String inFile, String outFile){
        	inputFile = inFile;
        	outputFile = outFile;
        	System.out.println("Input=="+inputFile+" Output="+outputFile);
        }
        public void reprojToAlbers() throws Exception{
        	// -et 0.00 makes gdalwarp transform every pixel exactly instead of approximating;
        	// -overwrite replaces an existing output.
        	String[] cmd = new String[]{"gdalwarp", "-overwrite", "-et", "0.00", "-t_srs", 
        			"+proj=aea +lat_1=28 +lat_2=20 +lat_0=20 +lon_0=78 +x_0=2000000 +y_0=2000000 +datum=WGS84 +units=m +no_defs", 
        			"-of", "GTiff", inputFile, outputFile};
        	// Each array element is one argument, so the spaced proj string needs no quoting;
        	// gdalwarp must be on the PATH. Its output goes to this program's, so it never fills a
        	// pipe that nobody reads.
        	ProcessBuilder pb = new ProcessBuilder(cmd);
        	pb.inheritIO();
        	
        	System.out.println("Command==="+pb.command());
		    Process pr = pb.start();
		    pr.waitFor();
		 
		    // A failed gdalwarp, a nonzero status, is thrown to the caller.
		    System.out.println("pr return status==="+pr.exitValue());
		    if(pr.exitValue()!=0) throw new Exception("gdalwarp failed with status "+pr.exitValue());
        	
        }
        public void reprojToGCS() throws Exception{
        	String[] cmd = new String[]{"gdalwarp", "-overwrite", "-t_srs",
                "EPSG:4326", "-of", "GTiff","-et","0.00", inputFile, outputFile};
        	ProcessBuilder pb = new ProcessBuilder(cmd);
        	pb.inheritIO();
        	
        	System.out.println("Command==="+pb.command());
		    Process pr = pb.start();
		    pr.waitFor();
		 
		    System.out.println("pr return status==="+pr.exitValue());
		    if(pr.exitValue()!=0) throw new Exception("gdalwarp failed with status "+pr.exitValue());
        	
        }
        public static void main(String args[]){
        	try{
        		Reproject_GDAL ob = new Reproject_GDAL("D:\\AWiFS_Data\\in.tif","D:\\AWiFS_Data\\op_gcsTemp.tif");
        		ob.reprojToGCS();
        	}catch(Exception e){
        		System.out.println("Exception======"+e.getMessage());
        		e.printStackTrace();
        	}
        }
	}
