/*
 * Converts one NetCDF satellite product into GeoTIFF files, reading with the NetCDF-Java library
 * and writing through GeotifWrite_GDAL with GDAL type constants. readNC opens the file, parses the
 * root attributes into string fields and branches on the processing level: L2C reads whichever
 * product variables exist and sets a flag for each one, while L1C reads optional projection
 * attributes, 13 band grids and 4 angle grids. It then reads 1-D latitude and longitude vectors
 * that fix the raster size, upper-left corner and pixel step, and passes the grids to one of the
 * writers. All of these values travel through instance fields, so the read methods must run before
 * any writer, and an optional GUI progress bar is updated while bands are written.
 */
package quavofen;

import dordanix.GeotifWrite_GDAL;

import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

import org.gdal.gdalconst.gdalconst;

import ucar.ma2.Array;
import ucar.nc2.Attribute;
import ucar.nc2.Dimension;
import ucar.nc2.Group;
import ucar.nc2.NetcdfFile;
import ucar.nc2.NetcdfFileWriter;
import ucar.nc2.Variable;
import ucar.nc2.dataset.NetcdfDataset;

/**
 * Holds the state of one conversion. The public array and string fields carry the decoded grids
 * and metadata once readNC has run, and each writer reads those same fields rather than taking
 * them as parameters.
 */
public class Read_OCM3_NCFile {
    /**
     * Opened by readNC and closed by closeFile in readNC's finally block. Every find and read
     * method dereferences it, so those methods work only between those two points.
     */
    NetcdfFile ncFile = null;
    
    String filename;
    Group rootGrp;
    List <Attribute> globalAttr;
    
    /**
     * Filled by readRootAttributes with lowercase text, and left null when the matching attribute
     * is absent. readNC calls contains on processingLevel, and on MapProjection for L1C, so a file
     * lacking either attribute throws NullPointerException there.
     */
    public String satName;
    public String sensorId;
    public String processingLevel;
    public String scans;
    public String pixels;
    public String DateOfPass;
    public String Path;
    public String Row;
    public String StripID;
    public String ImagingOrbitNo;
    public String DumpingOrbitNo;
    public String AcquisitionMode;
    public String MapProjection;
    

    /**
     * Assigned more than once. The first grid read (BAND01 or RRS01) sets them, then
     * readLatBandValues and readLgtBandValues overwrite them with the coordinate lengths, and the
     * writers use those final values as the raster size. Each band array must therefore have at
     * least height rows and width columns.
     */
    int bitsPerPixel;
    int width, height;
    
    //-- L1C Variables
    
    private final String BAND1_VARIABLE_NAME = "BAND01";
    private final String BAND2_VARIABLE_NAME = "BAND02";
    private final String BAND3_VARIABLE_NAME = "BAND03";
    private final String BAND4_VARIABLE_NAME = "BAND04";
    private final String BAND5_VARIABLE_NAME = "BAND05";
    private final String BAND6_VARIABLE_NAME = "BAND06";
    private final String BAND7_VARIABLE_NAME = "BAND07";
    private final String BAND8_VARIABLE_NAME = "BAND08";
    private final String BAND9_VARIABLE_NAME = "BAND09";
    private final String BAND10_VARIABLE_NAME = "BAND10";
    private final String BAND11_VARIABLE_NAME = "BAND11";
    private final String BAND12_VARIABLE_NAME = "BAND12";
    private final String BAND13_VARIABLE_NAME = "BAND13";
    
    
    //-- L2C Variables
    private final String ND_VARIABLE_NAME = "NDVI";
    private final String VF_VARIABLE_NAME = "VF";
    private final String AOD_VARIABLE_NAME = "AOD";
    private final String CL_VARIABLE_NAME = "CL-a";
    private final String DAC_VARIABLE_NAME = "DAC";
    private final String RRS01_VARIABLE_NAME = "RRS01";
    private final String RRS02_VARIABLE_NAME = "RRS02";
    private final String RRS03_VARIABLE_NAME = "RRS03";
    private final String RRS04_VARIABLE_NAME = "RRS04";
    private final String RRS05_VARIABLE_NAME = "RRS05";
    private final String RRS06_VARIABLE_NAME = "RRS06";
    private final String RRS07_VARIABLE_NAME = "RRS07";
    private final String RRS08_VARIABLE_NAME = "RRS08";
    private final String RRS09_VARIABLE_NAME = "RRS09";
    private final String RRS10_VARIABLE_NAME = "RRS10";
    private final String TSM_VARIABLE_NAME = "TSM";
    
    private final String latitude_VARIABLE_NAME = "latitude";
    private final String longitude_VARIABLE_NAME = "longitude";
    
    private final String Y_VARIABLE_NAME = "Y";
    private final String X_VARIABLE_NAME = "X";
    
    private final String satAzi_VARIABLE_NAME = "SatAzi";
    private final String satEle_VARIABLE_NAME = "SatEle";
    private final String sunAzi_VARIABLE_NAME = "SunAzi";
    private final String sunEle_VARIABLE_NAME = "SunEle";
    
    private final String projInfo_VARIABLE_NAME = "Projection_Information";
    
    /**
     * Multiplies the L1C counts and the AOD, CL-a, DAC and TSM values before writing; a stored
     * 1500 becomes 1.5. NDVI, VF, RRS and angle values are written without it. Because the field
     * is public, a caller can change it between readNC's reads and the writers only by calling the
     * writers directly.
     */
    public double scaleFactor = 0.001;
    
    public short[][] band1_data_arr;
    public short[][] band2_data_arr;
    public short[][] band3_data_arr;
    public short[][] band4_data_arr;
    public short[][] band5_data_arr;
    public short[][] band6_data_arr;
    public short[][] band8_data_arr, band9_data_arr, band10_data_arr, band11_data_arr;
    public short[][] band13_data_arr;
    
    public float[][] nd_data_arr;
    public float[][] vf_data_arr;
    public float[][] aod_data_arr;
    public float[][] chlorphyll_data_arr;
    public float[][] diffAttunation_data_arr;
    public float[][] tsm_data_arr;
    public float[][][] lat_data_arr,lgt_data_arr;
    public float[][][] satAzi_data_arr, satEle_data_arr, sunAzi_data_arr, sunEle_data_arr;
    
    String dop;
    int dd;
    int year;
    String month;
    int imgOrbit;
    
    public int noBands;
    public int altitude;
    public int Bytes_Per_Pixel;
    public int Valid_bits_per_pixel;
    
    public double  xRes;
    public double  yRes;
    
    public String Projection;
    public String datum;
    public String ellipsoid;
    
    public double origin_lgt;
    public double origin_lat;
    public double FALSE_EASTING;
    public double FALSE_NORTHING;
    
    public double stdparallel1;
    public double stdparallel2;
    
    public double ULX_map;
    public double ULY_map;
    
    public double UL_lat;
    public double UL_lgt;
    
    /**
     * Starts empty rather than null, so when readProjectionAttributes never runs, the writers'
     * contains test is simply false and they choose the geographic projection.
     */
    String grid_mapping_name="";
    String false_easting;
    String false_northing; 
    String semi_major_axis; 
    String semi_minor_axis; 
    String standard_parallel;
    String longitude_of_central_meridian; 
    String latitude_of_projection_origin;
    
    StringTokenizer st1, st2;
    String token1, token2;
    String token21, token22;
    public short[][] red_band7_data_arr;
    public short[][] nir_band12_data_arr;
    /**
     * One-dimensional coordinate vectors. Element 0 supplies the upper-left corner, and the
     * difference between elements 0 and 1 supplies the pixel size passed to every writer.
     */
    public double[] lat_band_data_arr;
    public double[] lgt_band_data_arr;
    public float[][] rrs01_data_arr,rrs02_data_arr,rrs03_data_arr,rrs04_data_arr,rrs05_data_arr, rrs06_data_arr,rrs07_data_arr,rrs08_data_arr,rrs09_data_arr,rrs10_data_arr;
    

    public float[][] satAzi_band_data_arr, satEle_band_data_arr, sunAzi_band_data_arr, sunEle_band_data_arr;

    //Values
    Array band1_arr;
    Array band2_arr;
    Array band3_arr;
    Array band4_arr;
    Array band5_arr;
    Array band6_arr;
    Array band7_arr;
    Array band8_arr,band9_arr,band10_arr,band11_arr,band12_arr,band13_arr;
    
    Array red_band7_arr;
    Array nir_band12_arr;
    Array lat_band_arr, lgt_band_arr;
    Array satAzi_band_arr,satEle_band_arr,sunAzi_band_arr,sunEle_band_arr,projection_Information_arr;
    
    Array nd_arr,vf_arr,aod_arr, chlorphyll_arr, diffAttunation_arr,tsm_arr;
    Array rrs01_arr,rrs02_arr,rrs03_arr,rrs04_arr,rrs05_arr, rrs06_arr,rrs07_arr,rrs08_arr,rrs09_arr,rrs10_arr;
    
    public final String PROJECTION_INFORMATION_VARIABLE_NAME = "Projection_Information";
    /**
     * These name the same variables as BAND7_VARIABLE_NAME and BAND12_VARIABLE_NAME. readBANDData
     * uses these two and stores the results in red_band7_data_arr and nir_band12_data_arr instead
     * of numbered band arrays.
     */
    public final String B7_VARIABLE_NAME = "BAND07";
    public final String B12_VARIABLE_NAME = "BAND12";

    public List <Attribute> rootAttr;
    public List <Attribute> red_band7_Attr;
    public List <Attribute> nir_band12_Attr;
    public List <Attribute> lat_band_Attr,lgt_band_Attr,satAzi_band_Attr,satEle_band_Attr,sunAzi_band_Attr,sunEle_band_Attr;
    public List <Attribute> projectionInfomation_Attr;
    public List <Attribute> projInfo_Attr,b12_Attr,x_Attr,y_Attr;

    public List<Dimension> band1Dim;
    public Variable band1_var;
    public Variable band2_var,band3_var,band4_var,band5_var,band6_var,band7_var,band8_var,band9_var,band10_var,band11_var,band12_var,band13_var;
    
    public Variable red_band7_var;
    public Variable nir_band12_var;
    public Variable projection_Information_var;
    public Variable nd_var,vf_var,aod_var,chlorphyll_var,diffAttunation_var,remotesensingReflectance_var,tsm_var,rrs01_var,rrs02_var,rrs03_var,rrs04_var,rrs05_var, rrs06_var,rrs07_var,rrs08_var,rrs09_var,rrs10_var;
    
    public Variable lat_band_var, lgt_band_var,satAzi_band_var,satEle_band_var,sunAzi_band_var,sunEle_band_var;
    
    String inputNCFile = "";
    String outputNCFile = "";
    
    NetcdfFile netcdfDatasetInputFile;
    NetcdfFileWriter writer;
    
    int [][] band1Values;
    int [][] band2Values;
    public int[] red_band7_Shape;
    public int[] nir_band12_Shape;
    public int[] lat_band_Shape, lgt_band_Shape,satAzi_band_Shape,satEle_band_Shape,sunAzi_band_Shape,sunEle_band_Shape;
    
    double [] timeValues;
    double [] yValues;
    double [] xValues;
    
    int [][] b12Values_int;
    int [][] yValues_int;
    int [][] xValues_int;
    
    float [][] latValues_float;
    float [][] lgtValues_float;
    
    
    String ncFileName, geotifFileName, geotifFileName_anglesInfo;
    
    
    /**
     * Set only by readNC's L2C branch, one flag per product variable found. Together they pick the
     * single writer that runs, and a file where all stay false makes readNC return false.
     */
    boolean isND_product = false;
    boolean isVF_product = false;
    boolean isAOD_product = false;
    boolean isCL_product = false;
    boolean isDAC_product = false;
    boolean isRR_product = false;
    boolean isTS_product = false;
   
    /**
     * May be null, as in main. Every writer tests it before touching processProgressBar, so
     * conversion runs the same without a GUI.
     */
    GUI_Main guiOb;
    
    /**
     * Only stores the names. No file is opened until readNC, which also derives the name of the
     * angles output from geotifFileName.
     */
    public Read_OCM3_NCFile(String ncFileName, String geotifFileName,  GUI_Main guiOb){
        this.ncFileName = ncFileName;
        this.geotifFileName = geotifFileName;
        
        this.guiOb = guiOb;
    }
    
    /**
     * Any failure while closing is printed and swallowed, so readNC's finally block cannot replace
     * an earlier exception or a return value. ncFile keeps its reference after closing.
     */
    public void closeFile() {
        if (ncFile != null) {
            try {
                ncFile.close();
            } catch (Exception ioe) {
                ioe.printStackTrace();
            }
        }
    }
    
    /**
     * Maps root attributes onto the string fields by matching on substrings of each attribute's
     * printed form. Attributes that match none of the names are ignored, and fields whose
     * attribute is missing stay null.
     */
    public void readRootAttributes(){
        System.out.println("Inside readRootAttributes()...");
        // rootGrp is set by readNC after opening the file, so calling this method before readNC
        // throws NullPointerException.
        rootAttr = rootGrp.getAttributes();

        for (int i = 0; i < rootAttr.size(); i++) {
            // The whole printed attribute is lowercased before the value is cut out, so every
            // stored value is lowercase. Later tests such as MapProjection.contains("lamberts")
            // depend on that.
            String key = rootAttr.get(i).toString().toLowerCase();

            // The value is everything after the last '=' in the printed form, trimmed; a printed
            // form "sensor_id = abc" yields "abc". A value that itself contains '=' keeps only its
            // final part.
            String value = key.substring(key.lastIndexOf("=") + 1);
            value = value.trim();

            // The tests look for substrings of the whole lowercased text and the first match wins.
            // Their order therefore decides which field an attribute fills when its text contains
            // more than one of these names.
            if (key.contains("satellite_name")) {
                this.satName = value;
            } else if (key.contains("sensor_id")) {
                this.sensorId = value;

            } else if (key.contains("processing_level")) {
                this.processingLevel = value;
            } else if (key.contains("no_of_scans")) {
                this.scans = value;
            } else if (key.contains("no_of_pixels")) {
                this.pixels = value;
            } else if (key.contains("dateofpass")) {
               this.DateOfPass = value;
            } else if (key.contains("path")) {
                this.Path = value;
            } else if (key.contains("row")) {
                this.Row = value;
            }  else if (key.contains("stripid")) {
                this.StripID = value;
            } else if (key.contains("imagingorbitno")) {
                this.ImagingOrbitNo = value;
            } else if (key.contains("dumpingorbitno")) {
                this.DumpingOrbitNo = value;
            } else if (key.contains("acquisitionmode")) {
                this.AcquisitionMode = value;
            }else if (key.contains("mapprojection")) {
                this.MapProjection = value;
            } 
        }
            System.out.println("Satellite_name=" + this.satName);
            System.out.println("Sensor_id=" + this.sensorId);
            System.out.println("processingLevel=" + this.processingLevel);
            System.out.println("No_Of_Scans=" + this.scans);
            System.out.println("No_Of_Pixels=" + this.pixels);
            System.out.println("DateOfPass=" + this.DateOfPass);
            System.out.println("Path=" + this.Path);
            System.out.println("Row=" + this.Row);
            System.out.println("StripID=" + this.StripID);
            System.out.println("ImagingOrbitNo=" + this.ImagingOrbitNo);
            System.out.println("DumpingOrbitNo=" + this.DumpingOrbitNo);
            System.out.println("AcquisitionMode=" + this.AcquisitionMode);
            System.out.println("MapProjection=" + this.MapProjection);

    }
    
    /**
     * Reads the grid-mapping attributes of projection_Information_var, which readNC must have
     * found first. Numeric attributes are parsed into the double fields used by setLCCProjection,
     * and any that are absent leave those fields at 0.0.
     */
    public void readProjectionAttributes(){
        this.projectionInfomation_Attr = this.projection_Information_var.getAttributes();
        System.out.println("projectionInfomation_Attr="+this.projectionInfomation_Attr);
        // Attributes are parsed in file order with the same last-'=' and lowercase rule as the
        // root attributes. The first matching name wins for each attribute.
        for (int i = 0; i < this.projectionInfomation_Attr.size(); i++) {
            System.out.println("i==="+projectionInfomation_Attr.get(i));
            String key = projectionInfomation_Attr.get(i).toString().toLowerCase();

            String value = key.substring(key.lastIndexOf("=") + 1);
            value = value.trim();
            System.out.println("value*** "+value);

            if (key.contains("grid_mapping_name")) {
                this.grid_mapping_name = value;
            } else if (key.contains("false_easting")) {
                this.false_easting = value;
                // parseDouble throws NumberFormatException on text that is not a number. That
                // exception leaves readNC after its finally block closes the file.
                FALSE_EASTING = Double.parseDouble(false_easting);
            } else if (key.contains("false_northing")) {
                this.false_northing = value;
                FALSE_NORTHING = Double.parseDouble(false_northing);
            } else if (key.contains("semi_major_axis")) {
               this.semi_major_axis = value;
            } else if (key.contains("semi_minor_axis")) {
                this.semi_minor_axis = value;
            } else if (key.contains("standard_parallel")) {
                this.standard_parallel = value;
                
                // the attribute holds both parallels separated by a comma
                String value1 = value.substring(0, value.lastIndexOf(","));
                // The split is at the last comma: "30.0, 35.0" gives "30.0" and " 35.0", and
                // parseFloat ignores the surrounding spaces. A value with no comma makes
                // substring(0, -1) throw StringIndexOutOfBoundsException.
                String value2 = value.substring(value.lastIndexOf(",")+1);

                // Parsed as float and then widened to double, so a parallel that float cannot hold
                // exactly, such as 30.1, carries float rounding into the projection.
                this.stdparallel1 = Float.parseFloat(value1);
                this.stdparallel2 = Float.parseFloat(value2);

                System.out.println("*** standard_parallel1=" + stdparallel1 + " standard_parallel2=" + stdparallel2);
            } else if (key.contains("longitude_of_central_meridian")) {
                this.longitude_of_central_meridian = value;
                origin_lgt = Double.parseDouble(longitude_of_central_meridian);
            } else if (key.contains("latitude_of_projection_origin")) {
                this.latitude_of_projection_origin = value;
                origin_lat = Double.parseDouble(latitude_of_projection_origin);
            }  
        }
        System.out.println("grid_mapping_name="+grid_mapping_name);
        System.out.println("FALSE_EASTING="+FALSE_EASTING);
        System.out.println("FALSE_NORTHING="+FALSE_NORTHING);
        System.out.println("semi_major_axis="+semi_major_axis);
        System.out.println("semi_minor_axis="+semi_minor_axis);
        System.out.println(  "stdparallel1="+stdparallel1);
        System.out.println("stdparallel2="+stdparallel2);
        System.out.println("origin_lgt="+origin_lgt);
        System.out.println("origin_lat="+origin_lat);
        
    }
    
    /**
     * Reads the 13 L1C band variables in order into short grids. The first variable that is
     * missing ends the method, leaving every later band array unset, and readNC carries on
     * regardless. The L1C writer then throws NullPointerException at the first band that was not
     * read, and that exception leaves readNC.
     */
    public void readBANDData() throws IOException {
       
        band1_var = ncFile.findVariable(BAND1_VARIABLE_NAME);
        if (band1_var == null) {
            System.out.println("Cant find BAND1 Variable " + BAND1_VARIABLE_NAME);
            return;
        }
        
        // reduce drops dimensions of length 1, so a variable of shape [1, 2000, 1500] becomes
        // [2000, 1500] and the short[][] cast succeeds. A variable of another element type or rank
        // throws ClassCastException here.
        band1_arr = band1_var.read().reduce();
        System.out.println("band1_arr.getSize()="+band1_arr.getSize());
        
        System.out.println("band1_var.getShape()="+band1_var.getShape());
        System.out.println("band1_var.getDataType()="+band1_var.getDataType());
        band1_data_arr = (short[][]) band1_arr.copyToNDJavaArray();
        
        // Taken from BAND01 alone; the other bands are assumed to match. A grid with zero rows
        // throws ArrayIndexOutOfBoundsException on band1_data_arr[0].
        width = band1_data_arr[0].length;
        height = band1_data_arr.length;

        System.out.println("width=" + width + " height=" + height);

        band2_var = ncFile.findVariable(BAND2_VARIABLE_NAME);
        if (band2_var == null) {
            System.out.println("Cant BAND2 find Variable "+BAND2_VARIABLE_NAME);
            return;
        }
        band2_arr = band2_var.read().reduce();
        band2_data_arr = (short[][]) band2_arr.copyToNDJavaArray();
        
        band3_var = ncFile.findVariable(BAND3_VARIABLE_NAME);
        if (band3_var == null) {
            System.out.println("Cant find BAND3 Variable " + BAND3_VARIABLE_NAME);
            return;
        }
        band3_arr = band3_var.read().reduce();
        band3_data_arr = (short[][]) band3_arr.copyToNDJavaArray();
        
        band4_var = ncFile.findVariable(BAND4_VARIABLE_NAME);
        if (band4_var == null) {
            System.out.println("Cant find BAND4 Variable " + BAND4_VARIABLE_NAME);
            return;
        }
        band4_arr = band4_var.read().reduce();
        band4_data_arr = (short[][]) band4_arr.copyToNDJavaArray();

        band5_var = ncFile.findVariable(BAND5_VARIABLE_NAME);
        if (band5_var == null) {
            System.out.println("Cant find BAND5 Variable " + BAND5_VARIABLE_NAME);
            return;
        }
        band5_arr = band5_var.read().reduce();
        band5_data_arr = (short[][]) band5_arr.copyToNDJavaArray();

        band6_var = ncFile.findVariable(BAND6_VARIABLE_NAME);
        if (band6_var == null) {
            System.out.println("Cant find BAND6 Variable " + BAND6_VARIABLE_NAME);
            return;
        }
        band6_arr = band6_var.read().reduce();
        band6_data_arr = (short[][]) band6_arr.copyToNDJavaArray();

        // Band 7 is looked up through B7_VARIABLE_NAME and stored in red_band7_data_arr, which the
        // L1C writer reads as its seventh output band.
        band7_var = ncFile.findVariable(B7_VARIABLE_NAME);
        if (band7_var == null) {
            System.out.println("Cant find BAND7 Variable " + B7_VARIABLE_NAME);
            return;
        }
        band7_arr = band7_var.read().reduce();
        red_band7_data_arr = (short[][]) band7_arr.copyToNDJavaArray();
        
        band8_var = ncFile.findVariable(BAND8_VARIABLE_NAME);
        if (band8_var == null) {
            System.out.println("Cant find BAND8 Variable " + BAND8_VARIABLE_NAME);
            return;
        }
        band8_arr = band8_var.read().reduce();
        band8_data_arr = (short[][]) band8_arr.copyToNDJavaArray();

        band9_var = ncFile.findVariable(BAND9_VARIABLE_NAME);
        if (band9_var == null) {
            System.out.println("Cant find BAND9 Variable " + BAND9_VARIABLE_NAME);
            return;
        }
        band9_arr = band9_var.read().reduce();
        band9_data_arr = (short[][]) band9_arr.copyToNDJavaArray();

        band10_var = ncFile.findVariable(BAND10_VARIABLE_NAME);
        if (band10_var == null) {
            System.out.println("Cant find BAND10 Variable " + BAND10_VARIABLE_NAME);
            return;
        }
        band10_arr = band10_var.read().reduce();
        band10_data_arr = (short[][]) band10_arr.copyToNDJavaArray();

        band11_var = ncFile.findVariable(BAND11_VARIABLE_NAME);
        if (band11_var == null) {
            System.out.println("Cant find BAND11 Variable " + BAND11_VARIABLE_NAME);
            return;
        }
        band11_arr = band11_var.read().reduce();
        band11_data_arr = (short[][]) band11_arr.copyToNDJavaArray();
        
        // Band 12 likewise goes into nir_band12_data_arr, the writer's twelfth output band,
        // through B12_VARIABLE_NAME.
        band12_var = ncFile.findVariable(B12_VARIABLE_NAME);
        if (band12_var == null) {
            System.out.println("Cant find BAND12 Variable " + B12_VARIABLE_NAME);
            return;
        }
        band12_arr = band12_var.read().reduce();
        nir_band12_data_arr = (short[][]) band12_arr.copyToNDJavaArray();
        
        band13_var = ncFile.findVariable(BAND13_VARIABLE_NAME);
        if (band13_var == null) {
            System.out.println("Cant find BAND13 Variable " + BAND13_VARIABLE_NAME);
            return;
        }
        band13_arr = band13_var.read().reduce();
        band13_data_arr = (short[][]) band13_arr.copyToNDJavaArray();
        
        
    }
    
    
    /**
     * Reads the four angle grids as float[][] in the same order the angles writer emits them:
     * SatAzi, SatEle, SunAzi, SunEle. A missing variable ends the method early, leaving the later
     * arrays unset.
     */
    public void readSatSunAziEleAnglesData() throws Exception{
        satAzi_band_var = ncFile.findVariable(satAzi_VARIABLE_NAME);
        if (satAzi_band_var == null) {
            System.out.println("Cant find SatAzi Variable "+satAzi_VARIABLE_NAME);
            return;
        }
        satAzi_band_arr = this.satAzi_band_var.read().reduce();
        // Each angle grid must reduce to a 2-D float array at least height by width in size,
        // because the angles writer indexes it with the final raster size.
        satAzi_band_data_arr = (float[][]) satAzi_band_arr.copyToNDJavaArray();
        
        satEle_band_var = ncFile.findVariable(satEle_VARIABLE_NAME);
        if (satEle_band_var == null) {
            System.out.println("Cant find SatEle Variable "+satEle_VARIABLE_NAME);
            return;
        }
        satEle_band_arr = this.satEle_band_var.read().reduce();
        satEle_band_data_arr = (float[][]) satEle_band_arr.copyToNDJavaArray();
        
        sunAzi_band_var = ncFile.findVariable(sunAzi_VARIABLE_NAME);
        if (sunAzi_band_var == null) {
            System.out.println("Cant find SunAzi Variable "+sunAzi_VARIABLE_NAME);
            return;
        }
        sunAzi_band_arr = this.sunAzi_band_var.read().reduce();
        sunAzi_band_data_arr = (float[][]) sunAzi_band_arr.copyToNDJavaArray();
        
        

        sunEle_band_var = ncFile.findVariable(sunEle_VARIABLE_NAME);
        if (sunEle_band_var == null) {
            System.out.println("Cant find SunEle Variable "+sunEle_VARIABLE_NAME);
            return;
        }
        sunEle_band_arr = this.sunEle_band_var.read().reduce();
        sunEle_band_data_arr = (float[][]) sunEle_band_arr.copyToNDJavaArray();

    }
    
    
    /**
     * Loads the latitude vector, falling back to a variable named Y when latitude is absent. It
     * sets height to the vector's length, replacing the value taken from the band grid.
     */
    public void readLatBandValues() throws Exception {
        lat_band_var = ncFile.findVariable(latitude_VARIABLE_NAME);
        if (lat_band_var == null) {
            System.out.println("Cant find Latitude Variable " + latitude_VARIABLE_NAME);
            // When neither latitude nor Y exists, lat_band_var stays null and the next line throws
            // NullPointerException.
            lat_band_var = ncFile.findVariable(Y_VARIABLE_NAME);
        }

        lat_band_Attr = lat_band_var.getAttributes();
        lat_band_Shape = lat_band_var.getShape();
        
        lat_band_arr = lat_band_var.read().reduce();
        
        System.out.println("lat_band_arr.getSize()=" + lat_band_arr.getSize());
        // getSize counts every element, so a 1-D vector of 2000 values gives height 2000. A
        // coordinate left 2-D after reduce would give rows times columns instead.
        height = (int) lat_band_arr.getSize();
        // The cast requires the variable to be stored as double. A float coordinate variable
        // throws ClassCastException.
        lat_band_data_arr = (double[]) lat_band_arr.copyTo1DJavaArray();
        
        // An empty vector throws ArrayIndexOutOfBoundsException here, before readNC can compute
        // the pixel step.
        System.out.println("latitude [0] value="+lat_band_data_arr[0]);
    }

    /**
     * Mirrors readLatBandValues: it falls back to X when longitude is absent, requires doubles,
     * and sets width from the vector length.
     */
    public void readLgtBandValues() throws Exception {
        lgt_band_var = ncFile.findVariable(longitude_VARIABLE_NAME);
        if (lgt_band_var == null) {
            System.out.println("Cant find Variable " + longitude_VARIABLE_NAME);
            lgt_band_var = ncFile.findVariable(X_VARIABLE_NAME);
        }

        lgt_band_Attr = lgt_band_var.getAttributes();
        lgt_band_Shape = lgt_band_var.getShape();
        
        lgt_band_arr = lgt_band_var.read().reduce();
        System.out.println("lgt_band_arr.getSize()=" + lgt_band_arr.getSize());
        width = (int) lgt_band_arr.getSize();
        
        lgt_band_data_arr = (double[]) lgt_band_arr.copyTo1DJavaArray();
        
        System.out.println("longitude [0] value="+lgt_band_data_arr[0]);
    }
    
    
    /**
     * Reads RRS01 to RRS10 as float grids, with the same stop-at-first-missing rule as
     * readBANDData. RRS01 also sets width and height, which the coordinate reads later overwrite.
     */
    public void readRRS_BANDData() throws IOException {
       
        rrs01_var = ncFile.findVariable(RRS01_VARIABLE_NAME);
        if (rrs01_var == null) {
            System.out.println("Cant find RRS01 Variable " + RRS01_VARIABLE_NAME);
            return;
        }
        rrs01_arr = rrs01_var.read().reduce();
        rrs01_data_arr = (float[][]) rrs01_arr.copyToNDJavaArray();
        
        // With RRS01 of shape [2000, 1500], width becomes 1500 and height 2000.
        width = rrs01_data_arr[0].length;
        height = rrs01_data_arr.length;

        System.out.println("width=" + width + " height=" + height);

        rrs02_var = ncFile.findVariable(RRS02_VARIABLE_NAME);
        if (rrs02_var == null) {
            System.out.println("Cant find RRS02 Variable "+RRS02_VARIABLE_NAME);
            return;
        }
        rrs02_arr = rrs02_var.read().reduce();
        rrs02_data_arr = (float[][]) rrs02_arr.copyToNDJavaArray();
        
        rrs03_var = ncFile.findVariable(RRS03_VARIABLE_NAME);
        if (rrs03_var == null) {
            System.out.println("Cant find RRS03 Variable " + RRS03_VARIABLE_NAME);
            return;
        }
        rrs03_arr = rrs03_var.read().reduce();
        rrs03_data_arr = (float[][]) rrs03_arr.copyToNDJavaArray();
        
        rrs04_var = ncFile.findVariable(RRS04_VARIABLE_NAME);
        if (rrs04_var == null) {
            System.out.println("Cant find RRS04 Variable " + RRS04_VARIABLE_NAME);
            return;
        }
        rrs04_arr = rrs04_var.read().reduce();
        rrs04_data_arr = (float[][]) rrs04_arr.copyToNDJavaArray();

        rrs05_var = ncFile.findVariable(RRS05_VARIABLE_NAME);
        if (rrs05_var == null) {
            System.out.println("Cant find RRS05 Variable " + RRS05_VARIABLE_NAME);
            return;
        }
        rrs05_arr = rrs05_var.read().reduce();
        rrs05_data_arr = (float[][]) rrs05_arr.copyToNDJavaArray();

        rrs06_var = ncFile.findVariable(RRS06_VARIABLE_NAME);
        if (rrs06_var == null) {
            System.out.println("Cant find RRS06 Variable " + RRS06_VARIABLE_NAME);
            return;
        }
        rrs06_arr = rrs06_var.read().reduce();
        rrs06_data_arr = (float[][]) rrs06_arr.copyToNDJavaArray();

        rrs07_var = ncFile.findVariable(RRS07_VARIABLE_NAME);
        if (rrs07_var == null) {
            System.out.println("Cant find RRS07 Variable " + RRS07_VARIABLE_NAME);
            return;
        }
        rrs07_arr = rrs07_var.read().reduce();
        rrs07_data_arr = (float[][]) rrs07_arr.copyToNDJavaArray();
        
        rrs08_var = ncFile.findVariable(RRS08_VARIABLE_NAME);
        if (rrs08_var == null) {
            System.out.println("Cant find RRS08 Variable " + RRS08_VARIABLE_NAME);
            return;
        }
        rrs08_arr = rrs08_var.read().reduce();
        rrs08_data_arr = (float[][]) rrs08_arr.copyToNDJavaArray();

        rrs09_var = ncFile.findVariable(RRS09_VARIABLE_NAME);
        if (rrs09_var == null) {
            System.out.println("Cant find RRS09 Variable " + RRS09_VARIABLE_NAME);
            return;
        }
        rrs09_arr = rrs09_var.read().reduce();
        rrs09_data_arr = (float[][]) rrs09_arr.copyToNDJavaArray();

        rrs10_var = ncFile.findVariable(RRS10_VARIABLE_NAME);
        if (rrs10_var == null) {
            System.out.println("Cant find RRS10 Variable " + RRS10_VARIABLE_NAME);
            return;
        }
        rrs10_arr = rrs10_var.read().reduce();
        rrs10_data_arr = (float[][]) rrs10_arr.copyToNDJavaArray();

       
    }
    
    /**
     * Opens the file, reads the metadata and the data for the product level, then the coordinates,
     * and writes the GeoTIFF output. It returns false on an open failure, a missing
     * Projection_Information variable, a level other than L1C or L2C or an L2C file with none of
     * its products, when nothing is written; other failures throw out of this method.
     */
    public boolean readNC() throws Exception {
        try {
            // Only this open's handle is kept. Any failure up to getRootGroup returns false
            // without throwing, and the finally block further down is not yet in force here.
            ncFile = ucar.nc2.NetcdfFile.open(ncFileName, null);
            netcdfDatasetInputFile = new NetcdfDataset(NetcdfDataset.openFile(ncFileName, null));
            // the second open only proves the file opens as a dataset; nothing reads it
            netcdfDatasetInputFile.close();

            // The root group is what readRootAttributes reads, so this assignment must happen
            // before that call.
            rootGrp = ncFile.getRootGroup();
        } catch (Exception ex) {
            System.out.println("Exception occured in reading nc file..." + ex.getMessage());
            return false;
        }
        
        // From here on every return and every exception closes the file in the finally below.
        try {
        rootAttr = rootGrp.getAttributes();
        
        readRootAttributes();
        
        System.out.println("////// processingLevel="+this.processingLevel);
        // Because stored values are lowercase, the "l2c" test is the one that matches. L2C is
        // tested before L1C, so a level text containing both takes the L2C branch. A null
        // processingLevel throws NullPointerException.
        if(this.processingLevel.contains("l2c") || this.processingLevel.contains("L2C")){
            System.out.println("Reading L2C Product details.....");
            
            // Each product is looked up on its own. A missing variable only clears its flag and
            // the method goes on to the next product.
            this.nd_var = ncFile.findVariable(this.ND_VARIABLE_NAME);
            if (this.nd_var == null) {
                System.out.println("Cant find NDVI Variable " + this.ND_VARIABLE_NAME);
                this.isND_product = false;
            }else{
                
                this.isND_product = true;
                this.nd_arr = this.nd_var.read().reduce();
                System.out.println("nd_arr.getSize()="+this.nd_arr.getSize());
                System.out.println("nd_arr.getShape()="+this.nd_arr.getShape());
                System.out.println("nd_arr.getDataType()="+this.nd_arr.getDataType());
        
                // The cast requires a 2-D float variable after reduce; otherwise
                // ClassCastException leaves readNC after the file is closed.
                nd_data_arr = (float[][]) this.nd_arr.copyToNDJavaArray();
            }
            
            this.vf_var = ncFile.findVariable(this.VF_VARIABLE_NAME);
            if (this.vf_var == null) {
                System.out.println("Cant find VF Variable " + this.VF_VARIABLE_NAME);
                this.isVF_product = false;
            }else{
                this.isVF_product = true;
                this.vf_arr = this.vf_var.read().reduce();
                System.out.println("vf_arr.getSize()="+this.vf_arr.getSize());
                System.out.println("vf_arr.getShape()="+this.vf_arr.getShape());
                System.out.println("vf_arr.getDataType()="+this.vf_arr.getDataType());
        
                this.vf_data_arr = (float[][]) this.vf_arr.copyToNDJavaArray();
            }
            
            this.aod_var = ncFile.findVariable(this.AOD_VARIABLE_NAME);
            if (this.aod_var == null) {
                System.out.println("Cant find AOD Variable " + this.AOD_VARIABLE_NAME);
                this.isAOD_product = false;
            }else{
                this.isAOD_product = true;
                this.aod_arr = this.aod_var.read().reduce();
                System.out.println("aod_arr.getSize()="+this.aod_arr.getSize());
                System.out.println("aod_arr.getShape()="+this.aod_arr.getShape());
                System.out.println("aod_arr.getDataType()="+this.aod_arr.getDataType());
        
                this.aod_data_arr = (float[][]) this.aod_arr.copyToNDJavaArray();
            }
            
            
            this.chlorphyll_var = ncFile.findVariable(this.CL_VARIABLE_NAME);
            if (this.chlorphyll_var == null) {
                System.out.println("Cant find CL Variable " + this.CL_VARIABLE_NAME);
                this.isCL_product = false;
            }else{
                this.isCL_product = true;
                this.chlorphyll_arr = this.chlorphyll_var.read().reduce();
                System.out.println("chlorphyll_arr.getSize()="+this.chlorphyll_arr.getSize());
                System.out.println("chlorphyll_arr.getShape()="+this.chlorphyll_arr.getShape());
                System.out.println("chlorphyll_arr.getDataType()="+this.chlorphyll_arr.getDataType());
        
                this.chlorphyll_data_arr = (float[][]) this.chlorphyll_arr.copyToNDJavaArray();
                
            }
            
            this.diffAttunation_var = ncFile.findVariable(this.DAC_VARIABLE_NAME);
            if (this.diffAttunation_var == null) {
                System.out.println("Cant find DAC Variable " + this.DAC_VARIABLE_NAME);
                this.isDAC_product = false;
            }else{
                this.isDAC_product = true;
                this.diffAttunation_arr = this.diffAttunation_var.read().reduce();
                System.out.println("diffAttunation_arr.getSize()="+this.diffAttunation_arr.getSize());
                System.out.println("diffAttunation_arr.getShape()="+this.diffAttunation_arr.getShape());
                System.out.println("diffAttunation_arr.getDataType()="+this.diffAttunation_arr.getDataType());
        
                this.diffAttunation_data_arr = (float[][]) this.diffAttunation_arr.copyToNDJavaArray();
                
            }
            
            // Presence of the reflectance product is decided by RRS01 alone. readRRS_BANDData
            // looks up RRS01 again and may return early if a later RRS variable is absent.
            this.remotesensingReflectance_var = ncFile.findVariable(this.RRS01_VARIABLE_NAME);
            if (this.remotesensingReflectance_var == null) {
                System.out.println("Cant find RRS01_VARIABLE_NAME Variable " + this.RRS01_VARIABLE_NAME);
                this.isRR_product = false;
            }else{
                this.isRR_product = true;
                
                readRRS_BANDData();
                
            }
            
            this.tsm_var = ncFile.findVariable(this.TSM_VARIABLE_NAME);
            if (this.tsm_var == null) {
                System.out.println("Cant find TSM Variable " + this.TSM_VARIABLE_NAME);
                this.isTS_product = false;
            }else{
                this.isTS_product = true;
                this.tsm_arr = this.tsm_var.read().reduce();
                System.out.println("tsm_arr.getSize()="+this.tsm_arr.getSize());
                System.out.println("tsm_arr.getShape()="+this.tsm_arr.getShape());
                System.out.println("tsm_arr.getDataType()="+this.tsm_arr.getDataType());
        
                this.tsm_data_arr = (float[][]) this.tsm_arr.copyToNDJavaArray();
                
            }
            
            
        }else if(this.processingLevel.contains("l1c") || this.processingLevel.contains("L1C")){
            System.out.println("Reading L1C Product details.....");
            
            // The projection variable is read only when the map projection text contains
            // "lamberts". Otherwise grid_mapping_name stays empty and both L1C writers use the
            // geographic projection. A null MapProjection throws NullPointerException.
            if(this.MapProjection.contains("lamberts")){
                
                this.projection_Information_var = ncFile.findVariable(this.PROJECTION_INFORMATION_VARIABLE_NAME);
                if (this.projection_Information_var == null) {
                    System.out.println("Cant find Projection_Information Variable:" + this.projection_Information_var);
                    // Returning here still runs the finally block, so the file is closed and no
                    // output is written.
                    return false;
                }

                this.readProjectionAttributes();
                
            }
            
            // Bands are read before angles, and both before the coordinates, so the coordinate
            // lengths read below are the final width and height.
            readBANDData();
            
            readSatSunAziEleAnglesData();

           
        }
        
        
        // Runs for every level after the level branch, so the raster size always comes from the
        // coordinate vectors rather than from the grids.
        readLatBandValues();
        
        // The step can be negative: latitudes 20.50 then 20.49 give yRes = -0.01, with UL_lat
        // 20.50. A vector with fewer than two values throws ArrayIndexOutOfBoundsException.
        this.yRes = lat_band_data_arr[1] - lat_band_data_arr[0];
        
        this.UL_lat = lat_band_data_arr[0];
        
        readLgtBandValues();
        
        // For longitudes 70.00 then 70.01, xRes is 0.01 and UL_lgt is 70.00.
        this.xRes = lgt_band_data_arr[1] - lgt_band_data_arr[0];
        
        this.UL_lgt = lgt_band_data_arr[0];
        
        
        // Only one L2C output file is written, chosen in this fixed priority: NDVI, VF, AOD, CL-a,
        // DAC, RRS, then TSM. Any other products that were read are not written, and a file with
        // none of them, or of another level, writes nothing and returns false.
        if(this.processingLevel.contains("l2c") || this.processingLevel.contains("L2C")){
            
            if(this.isND_product){
                createGeotiff_L2_Geophyisical_NDVI(geotifFileName, nd_data_arr);
            }else if(this.isVF_product){
                createGeotiff_L2_Geophyisical_VF(geotifFileName, vf_data_arr);
            }else if(this.isAOD_product){
                createGeotiff_L2_Geophyisical(geotifFileName, aod_data_arr);
            }else if(this.isCL_product){
                createGeotiff_L2_Geophyisical(geotifFileName, chlorphyll_data_arr);
            }else if(this.isDAC_product){
                createGeotiff_L2_Geophyisical(geotifFileName, diffAttunation_data_arr);
            }else if(this.isRR_product){
               
                createGeotiff_RRS_L2_Geophyscial(geotifFileName);
            }else if(this.isTS_product){
                createGeotiff_L2_Geophyisical(geotifFileName, tsm_data_arr);
            }else{
                return false;
            }
            
        }else if(this.processingLevel.contains("l1c") || this.processingLevel.contains("L1C")){
            // The band file is written first. It sets the progress bar's range, and the angles
            // writer then continues the same bar from 65.
            createGeotiff_allBandsTogether_L1C(geotifFileName);
            
            // "out/scene.tif" becomes "out/scene_satSunAziEle.tif". A name with no ".tif" makes
            // lastIndexOf return -1, and substring then throws.
            this.geotifFileName_anglesInfo = geotifFileName.substring(0, geotifFileName.lastIndexOf(".tif"))+"_satSunAziEle.tif";
            
            createGeotiff_allBandsTogether_L1C_angles(geotifFileName_anglesInfo);
        }else{
            return false;
        }
        
        System.out.println("Completed successfully...");
        
        
        return true;
        } finally {
            closeFile();
        }
    }
    
    /**
     * Writes the 13 L1C bands as Float32, converting each 16-bit count to unsigned and multiplying
     * by scaleFactor. It chooses the Lambert conformal conic projection when the projection
     * attributes named it, and the geographic projection otherwise.
     */
    public void createGeotiff_allBandsTogether_L1C(String outputFileName){
        
        System.out.println("Inside createGeotiff_allBandsTogether_L1C()....");
        GeotifWrite_GDAL writeTif = new GeotifWrite_GDAL();
        
        writeTif.init(outputFileName, gdalconst.GDT_Float32, width, height, 13, this.xRes, this.yRes);    
        
        System.out.println("grid_mapping_name="+grid_mapping_name);
        
        // grid_mapping_name is filled only by readProjectionAttributes, so the Lambert branch also
        // needs the parallels, origin and false offsets that method parsed.
        if(grid_mapping_name.contains("lambert_conformal_conic")){
        
            writeTif.setLCCProjection(this.UL_lgt, this.UL_lat, this.stdparallel1, this.stdparallel2, this.origin_lgt, this.origin_lat, this.FALSE_EASTING, this.FALSE_NORTHING);

        }else{
            writeTif.setGCSProjection(this.UL_lgt, this.UL_lat);
        }
        
        System.out.println("****** UL_lat="+this.UL_lat+" UL_lgt="+this.UL_lgt);
        
        
        try {
            if(guiOb!=null){
                // Only this writer sets the bar's range on the L1C path. The angles writer, which
                // readNC runs afterwards, relies on that range still being 0 to 100.
                guiOb.processProgressBar.setMinimum(0);
                guiOb.processProgressBar.setMaximum(100);
            }

            int progressStepsPerBand = 5;
            int lineProgress;
            int progress;

            // A fresh full-size buffer is filled, written and dropped for each band in turn, so
            // only one output band is held in memory at a time alongside the inputs.
            for (int tempBand = 0; tempBand < 13; tempBand++) {
                float[][] output_float = new float[height][width];

                for (int tempLine = 0; tempLine < height; tempLine++) {
                    for (int tempCol = 0; tempCol < width; tempCol++) {
                        if (tempBand == 0) {

                            if(band1_data_arr[tempLine][tempCol]>65534){
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            }else{

                                // The 16 stored bits are read as unsigned: a stored -25536 becomes
                                // 40000 and then 40.0 after scaling by 0.001.
                                output_float[tempLine][tempCol] = (float)(Short.toUnsignedInt(band1_data_arr[tempLine][tempCol])*scaleFactor);
                            }

                        } else if (tempBand == 1) {

                            if(band2_data_arr[tempLine][tempCol]>65534){
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            }else{
                                output_float[tempLine][tempCol] = (float)(Short.toUnsignedInt(band2_data_arr[tempLine][tempCol])*scaleFactor);
                            }
                            
                        }  else if (tempBand == 2) {

                            if(band3_data_arr[tempLine][tempCol]>65534){
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            }else{
                                output_float[tempLine][tempCol] = (float)(Short.toUnsignedInt(band3_data_arr[tempLine][tempCol])*scaleFactor);
                            }
                            
                        } else if (tempBand == 3) {

                            if (band4_data_arr[tempLine][tempCol] > 65534) {
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            } else {
                                output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(band4_data_arr[tempLine][tempCol]) * scaleFactor);
                            }

                        } else if (tempBand == 4) {

                            if (band5_data_arr[tempLine][tempCol] > 65534) {
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            } else {
                                output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(band5_data_arr[tempLine][tempCol]) * scaleFactor);
                            }
                        } else if (tempBand == 5) {

                            if (band6_data_arr[tempLine][tempCol] > 65534) {
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            } else {
                                output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(band6_data_arr[tempLine][tempCol]) * scaleFactor);
                            }
                        } else if (tempBand == 6) {

                            if (red_band7_data_arr[tempLine][tempCol] > 65534) {
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            } else {
                                output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(red_band7_data_arr[tempLine][tempCol]) * scaleFactor);
                            }
                        } else if (tempBand == 7) {

                            if (band8_data_arr[tempLine][tempCol] > 65534) {
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            } else {
                                output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(band8_data_arr[tempLine][tempCol]) * scaleFactor);
                            }
                        } else if (tempBand == 8) {

                            if (band9_data_arr[tempLine][tempCol] > 65534) {
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            } else {
                                output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(band9_data_arr[tempLine][tempCol]) * scaleFactor);
                            }
                        } else if (tempBand == 9) {

                            if (band10_data_arr[tempLine][tempCol] > 65534) {
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            } else {
                                output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(band10_data_arr[tempLine][tempCol]) * scaleFactor);
                            }
                        } else if (tempBand == 10) {

                            if (band11_data_arr[tempLine][tempCol] > 65534) {
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            } else {
                                output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(band11_data_arr[tempLine][tempCol]) * scaleFactor);
                            }
                        }else if (tempBand == 11) {

                            if (nir_band12_data_arr[tempLine][tempCol] > 65534) {
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            } else {
                                output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(nir_band12_data_arr[tempLine][tempCol]) * scaleFactor);
                            }
                        }  else if (tempBand == 12) {

                            if (band13_data_arr[tempLine][tempCol] > 65534) {
                                output_float[tempLine][tempCol] = 65535 * 0.001f;
                            } else {
                                output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(band13_data_arr[tempLine][tempCol]) * scaleFactor);
                            }
                        } 
                    }

                    lineProgress = tempLine * progressStepsPerBand / height;
                    progress = tempBand * progressStepsPerBand + lineProgress;

                    if(guiOb!=null){
                        guiOb.processProgressBar.setValue(progress);
                    }
                }

                // Bands are passed with 0-based indices 0 to 12 in the order of the branches
                // above. FlushCache follows each band write.
                writeTif.WriteImageFloat_band(0, 0, width, height, tempBand, output_float);

                writeTif.data_output.FlushCache();

                output_float = null;
            }
            // delete is called once, after the last band, and writeTif is then dropped. The catch
            // below makes the same call when a band fails partway.
            writeTif.data_output.delete();

            writeTif = null;
        } catch (Exception e) {
            System.out.println("Exception occured in createGeotiff_allBandsTogether_L1C()... " + e.getMessage());
            // the unfinished output is released and the failure handed on to readNC
            writeTif.data_output.delete();
            throw e;
        }
        
        
    }
    
    /**
     * Writes the four angle grids unscaled, as a 4-band Float32 file with the same projection
     * choice as the band file. It moves the shared progress bar from 65 up to 100.
     */
    public void createGeotiff_allBandsTogether_L1C_angles(String outputFileName) {

        System.out.println("Inside createGeotiff_allBandsTogether_L1C_angles()....");
        GeotifWrite_GDAL writeTif = new GeotifWrite_GDAL();

        // The raster size, pixel step and corner are the same fields the band file used, so both
        // outputs line up pixel for pixel.
        writeTif.init(outputFileName, gdalconst.GDT_Float32, width, height, 4, this.xRes, this.yRes);

        System.out.println("grid_mapping_name="+grid_mapping_name);
        if(grid_mapping_name.contains("lambert_conformal_conic")){
        
            writeTif.setLCCProjection(this.UL_lgt, this.UL_lat, this.stdparallel1, this.stdparallel2, this.origin_lgt, this.origin_lat, this.FALSE_EASTING, this.FALSE_NORTHING);

        }else{
            writeTif.setGCSProjection(this.UL_lgt, this.UL_lat);
        }
        
        System.out.println("****** UL_lat="+this.UL_lat+" UL_lgt="+this.UL_lgt);
        
        try {
            
            int progressStepsPerBand = 5;
            int lineProgress;
            int progress;
            
            
            for (int tempBand = 0; tempBand < 4; tempBand++) {
                float[][] output_float = new float[height][width];

                for (int tempLine = 0; tempLine < height; tempLine++) {
                    for (int tempCol = 0; tempCol < width; tempCol++) {
                        
                        if (tempBand == 0) {
                            // Angles are copied as stored floats, with no scaleFactor applied.
                            output_float[tempLine][tempCol] = satAzi_band_data_arr[tempLine][tempCol];
                        }  else if (tempBand == 1) {
                            output_float[tempLine][tempCol] = satEle_band_data_arr[tempLine][tempCol];
                        } else if (tempBand == 2) {
                            output_float[tempLine][tempCol] = sunAzi_band_data_arr[tempLine][tempCol];
                        } else if (tempBand == 3) {
                            output_float[tempLine][tempCol] = sunEle_band_data_arr[tempLine][tempCol];
                        }
                    }

                    lineProgress = tempLine * progressStepsPerBand / height;
                    // Progress goes on after the 13 bands' 65, with 5 steps per angle band. For
                    // example, band 3 on its last line gives 65 + 15 + 4 = 84, and the value is
                    // set to 100 after the loop.
                    progress = (13 + tempBand) * progressStepsPerBand + lineProgress;

                    if(guiOb!=null){
                        guiOb.processProgressBar.setValue(progress);
                    }
                }

                writeTif.WriteImageFloat_band(0, 0, width, height, tempBand, output_float);

                writeTif.data_output.FlushCache();

                output_float = null;
            }
            writeTif.data_output.delete();

            writeTif = null;
            if(guiOb!=null){
                guiOb.processProgressBar.setValue(100);
            }
        } catch (Exception e) {
            System.out.println("Exception occured in createGeotiff_allBandsTogether_L1C_angles()... " + e.getMessage());
            // the unfinished output is released and the failure handed on to readNC
            writeTif.data_output.delete();
            throw e;
        }

    }
    
    
    /**
     * Single-band version of the L1C count conversion. It always uses the geographic projection,
     * and unlike the other writers it only prints a failure without rethrowing, so its caller sees
     * no error. readNC does not call it.
     */
    public void createBAND_Geotiff(String outputFileName, short[][] data){
        GeotifWrite_GDAL writeTif = new GeotifWrite_GDAL();
        
        writeTif.init(outputFileName, gdalconst.GDT_Float32, width, height, 1, this.xRes, this.yRes);    
        
        writeTif.setGCSProjection(this.UL_lgt, this.UL_lat);
        
        float[][] output_float = new float[height][width];
        
        try {
            
            for (int tempLine = 0; tempLine < height; tempLine++) {
                for (int tempCol = 0; tempCol < width; tempCol++) {
                    
                    // Counts go through the same unsigned conversion and scaleFactor as in the
                    // 13-band writer.
                    if (data[tempLine][tempCol]  > 65534) {
                        output_float[tempLine][tempCol] = 65535 * 0.001f;
                    } else {
                        // As in the L1C writer, the stored 16 bits are read as unsigned, so a
                        // stored -100 becomes 65436 and then 65.436.
                        output_float[tempLine][tempCol] = (float) (Short.toUnsignedInt(data[tempLine][tempCol])  * scaleFactor);
                    }
                    
                    if(output_float[tempLine][tempCol] < 0){
                        System.out.println("tempLine="+tempLine+" tempCol="+tempCol+" org_value="+data[tempLine][tempCol] +" float_value="+output_float[tempLine][tempCol]);
                    }
                    
                    
                }
                
            }
            
            writeTif.WriteImageFloat_band(0, 0, width, height, 0, output_float);
            writeTif.data_output.FlushCache();
            
            writeTif.data_output.delete();
            
            writeTif = null;
        }catch(Exception e){
            System.out.println("Exception occured in createBAND_Geotiff()... "+e.getMessage());
        }
    }
    
    
    
    /**
     * Writes one scaled L2C product grid as a single Float32 band, always in the geographic
     * projection. readNC uses it for AOD, CL-a, DAC and TSM.
     */
    public void createGeotiff_L2_Geophyisical(String outputFileName, float[][] data){
        
        System.out.println("Inside createGeotiff_L2_Geophyisical()....width="+width+" height="+height+" xRes="+xRes+" yRes="+yRes);
        GeotifWrite_GDAL writeTif = new GeotifWrite_GDAL();
        
        writeTif.init(outputFileName, gdalconst.GDT_Float32, width, height, 1, this.xRes, this.yRes);    
        
        writeTif.setGCSProjection(this.UL_lgt, this.UL_lat);
        
        float[][] output_float = new float[height][width];
        
        try {
            if(guiOb!=null){
                guiOb.processProgressBar.setMinimum(0);
                guiOb.processProgressBar.setMaximum(100);
            }
            
            int progress;
            
            for (int tempLine = 0; tempLine < height; tempLine++) {
                for (int tempCol = 0; tempCol < width; tempCol++) {
                    // The float is multiplied in double and cast back, so a stored 250.0 becomes
                    // 0.25.
                    output_float[tempLine][tempCol] = (float) (data[tempLine][tempCol]  * scaleFactor);
                }
                progress = tempLine*100/height;
                if(guiOb!=null){
                    guiOb.processProgressBar.setValue(progress);
                }
            }
            
            writeTif.WriteImageFloat_band(0, 0, width, height, 0, output_float);
            writeTif.data_output.FlushCache();
            
            writeTif.data_output.delete();
            
            writeTif = null;
            
            if(guiOb!=null){
                guiOb.processProgressBar.setValue(100);
            }
        }catch(Exception e){
            System.out.println("Exception occured in createGeotiff_L2_Geophyisical()... "+e.getMessage());
            // the unfinished output is released and the failure handed on to readNC
            writeTif.data_output.delete();
            throw e;
        }
    }
    
    /**
     * NDVI values are copied without scaling; a null guiOb is tolerated, as in every writer.
     */
    public void createGeotiff_L2_Geophyisical_NDVI(String outputFileName, float[][] data){
        
        System.out.println("Inside createGeotiff_L2_Geophyisical_NDVI()....width="+width+" height="+height+" xRes="+xRes+" yRes="+yRes);
        GeotifWrite_GDAL writeTif = new GeotifWrite_GDAL();
        
        writeTif.init(outputFileName, gdalconst.GDT_Float32, width, height, 1, this.xRes, this.yRes);    
        
        writeTif.setGCSProjection(this.UL_lgt, this.UL_lat);
        
        float[][] output_float = new float[height][width];
        
        try {
            if(guiOb!=null){
                guiOb.processProgressBar.setMinimum(0);
                guiOb.processProgressBar.setMaximum(100);
            }
            
            int progress;
            
            for (int tempLine = 0; tempLine < height; tempLine++) {
                for (int tempCol = 0; tempCol < width; tempCol++) {
                    // NDVI values are written exactly as read, with no scaleFactor.
                    output_float[tempLine][tempCol] = data[tempLine][tempCol];
                }
                progress = tempLine*100/height;
                if(guiOb!=null){
                    guiOb.processProgressBar.setValue(progress);
                }
            }
            
            writeTif.WriteImageFloat_band(0, 0, width, height, 0, output_float);
            writeTif.data_output.FlushCache();
            
            writeTif.data_output.delete();
            
            writeTif = null;
            
            if(guiOb!=null){
                guiOb.processProgressBar.setValue(100);
            }
        }catch(Exception e){
            System.out.println("Exception occured in createGeotiff_L2_Geophyisical_NDVI()... "+e.getMessage());
            // the unfinished output is released and the failure handed on to readNC
            writeTif.data_output.delete();
            throw e;
        }
    }
    
    /**
     * Same as the NDVI writer. VF values are copied unscaled into a single geographic Float32
     * band.
     */
    public void createGeotiff_L2_Geophyisical_VF(String outputFileName, float[][] data){
        
        System.out.println("Inside createGeotiff_L2_Geophyisical_VF()....width="+width+" height="+height+" xRes="+xRes+" yRes="+yRes);
        GeotifWrite_GDAL writeTif = new GeotifWrite_GDAL();
        
        writeTif.init(outputFileName, gdalconst.GDT_Float32, width, height, 1, this.xRes, this.yRes);    
        
        writeTif.setGCSProjection(this.UL_lgt, this.UL_lat);
        
        float[][] output_float = new float[height][width];
        
        try {
            if(guiOb!=null){
                guiOb.processProgressBar.setMinimum(0);
                guiOb.processProgressBar.setMaximum(100);
            }
            
            int progress;
            
            for (int tempLine = 0; tempLine < height; tempLine++) {
                for (int tempCol = 0; tempCol < width; tempCol++) {
                    output_float[tempLine][tempCol] = data[tempLine][tempCol];
                }
                progress = tempLine*100/height;
                if(guiOb!=null){
                    guiOb.processProgressBar.setValue(progress);
                }
            }
            
            writeTif.WriteImageFloat_band(0, 0, width, height, 0, output_float);
            writeTif.data_output.FlushCache();
            
            writeTif.data_output.delete();
            
            writeTif = null;
            
            if(guiOb!=null){
                guiOb.processProgressBar.setValue(100);
            }
        }catch(Exception e){
            System.out.println("Exception occured in createGeotiff_L2_Geophyisical_VF()... "+e.getMessage());
            // the unfinished output is released and the failure handed on to readNC
            writeTif.data_output.delete();
            throw e;
        }
    }
    
    /**
     * Writes RRS01..RRS10 unscaled as 10 Float32 bands in that order; a null guiOb is tolerated.
     */
    public void createGeotiff_RRS_L2_Geophyscial(String outputFileName){
        
        System.out.println("Inside createGeotiff_RRS_L2_Geophyscial()....");
        GeotifWrite_GDAL writeTif = new GeotifWrite_GDAL();
        
        // Ten bands, indexed 0 to 9 in RRS01 to RRS10 order. Each RRS array must be at least the
        // coordinate-derived height by width.
        writeTif.init(outputFileName, gdalconst.GDT_Float32, width, height, 10, this.xRes, this.yRes);    
        
        System.out.println("grid_mapping_name="+grid_mapping_name);
        
        // Within readNC, projection attributes are read only on the L1C path, so an L2C
        // reflectance file reaches this test with an empty grid_mapping_name and gets the
        // geographic projection.
        if(grid_mapping_name.contains("lambert_conformal_conic")){
        
            writeTif.setLCCProjection(this.UL_lgt, this.UL_lat, this.stdparallel1, this.stdparallel2, this.origin_lgt, this.origin_lat, this.FALSE_EASTING, this.FALSE_NORTHING);

        }else{
            writeTif.setGCSProjection(this.UL_lgt, this.UL_lat);
        }
        
        System.out.println("****** UL_lat="+this.UL_lat+" UL_lgt="+this.UL_lgt);
        
        try {
            if(guiOb!=null){
                guiOb.processProgressBar.setMinimum(0);
                guiOb.processProgressBar.setMaximum(100);
            }

            int progressStepsPerBand = 10;
            int lineProgress;
            int progress;

            for (int tempBand = 0; tempBand < 10; tempBand++) {
                float[][] output_float = new float[height][width];

                for (int tempLine = 0; tempLine < height; tempLine++) {
                    for (int tempCol = 0; tempCol < width; tempCol++) {
                        if (tempBand == 0) {
                            output_float[tempLine][tempCol] = rrs01_data_arr[tempLine][tempCol];
                        } else if (tempBand == 1) {
                            output_float[tempLine][tempCol] = rrs02_data_arr[tempLine][tempCol];
                        } else if (tempBand == 2) {
                            output_float[tempLine][tempCol] = rrs03_data_arr[tempLine][tempCol];
                        } else if (tempBand == 3) {
                            output_float[tempLine][tempCol] = rrs04_data_arr[tempLine][tempCol];
                        } else if (tempBand == 4) {
                            output_float[tempLine][tempCol] = rrs05_data_arr[tempLine][tempCol];
                        } else if (tempBand == 5) {
                            output_float[tempLine][tempCol] = rrs06_data_arr[tempLine][tempCol];
                        } else if (tempBand == 6) {
                            output_float[tempLine][tempCol] = rrs07_data_arr[tempLine][tempCol];
                        } else if (tempBand == 7) {
                            output_float[tempLine][tempCol] = rrs08_data_arr[tempLine][tempCol];
                        } else if (tempBand == 8) {
                            output_float[tempLine][tempCol] = rrs09_data_arr[tempLine][tempCol];
                        } else if (tempBand == 9) {
                            output_float[tempLine][tempCol] = rrs10_data_arr[tempLine][tempCol];
                        }
                    }

                    lineProgress = tempLine * progressStepsPerBand / height;
                    progress = tempBand * progressStepsPerBand + lineProgress;

                    if(guiOb!=null){
                        guiOb.processProgressBar.setValue(progress);
                    }
                }

                // A failure inside this loop reaches the catch below after some bands are already
                // written. The exception then leaves readNC after the file is closed.
                writeTif.WriteImageFloat_band(0, 0, width, height, tempBand, output_float);

                writeTif.data_output.FlushCache();

                output_float = null;
            }
            writeTif.data_output.delete();

            writeTif = null;
            if(guiOb!=null){
                guiOb.processProgressBar.setValue(100);
            }
        } catch (Exception e) {
            System.out.println("Exception occured in createGeotiff_allBandsTogether_L1C()... " + e.getMessage());
            // the unfinished output is released and the failure handed on to readNC
            writeTif.data_output.delete();
            throw e;
        }
        
        
    }
    
    
    
    /**
     * Runs with a null GUI; every writer then skips its progress-bar calls.
     */
    public static void main( String[] args ) throws Exception{
        
        String ncFileName1 = "/level0_02/Ondisk/GPDD/OCM3_GAC_AQCTestProducts/E06_OCM_LAC_10OCT2023_283055257034_4599_STGONDHND_65_14_F/BAND.nc";
        String geotifFileName1 = "/level0_02/Ondisk/GPDD/OCM3_GAC_AQCTestProducts/E06_OCM_LAC_10OCT2023_283055257034_4599_STGONDHND_65_14_F.tif";
        
        GUI_Main guiOb = null;
        
        Read_OCM3_NCFile obj = new Read_OCM3_NCFile(ncFileName1, geotifFileName1,  guiOb);
        
        // The boolean result is ignored, so a false return ends main silently. Exceptions from
        // readNC propagate out of main.
        obj.readNC();
        
        
    }
}
