/*
 * Wraps the GDAL Java bindings to open one input GeoTIFF and record its size, band count,
 * projection parameters and corner map coordinates in fields. It reads band windows as short,
 * float or byte arrays, and it creates an output GeoTIFF in one of several layouts and writes
 * strips into it. readTiffImage must run first, because it sets data_input, width and height,
 * which readData and the read helpers use; writeTiffImage also copies data_input's projection. One
 * of the writeTiffImage variants must then set data_output and width_output before any strip
 * writer runs, since those writers take their width from width_output. Errors are printed as stack
 * traces, not thrown.
 */
package dordanix;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;

import org.gdal.gdal.Band;
import org.gdal.gdal.Dataset;
import org.gdal.gdal.Driver;
import org.gdal.gdal.gdal;
import org.gdal.gdalconst.gdalconst;
import org.gdal.osr.SpatialReference;

public class ReadWrite_TIFF {
	double GLLX = 68;
	double GLLY = 4;
	double GULY = 39.996666;
	double GULX = 68;
	double GURX = 102;
	double GURY = 40;
	double GLRX = 00;
	double GLRY = 00;

	/**
	 * Preset corners that readTiffImage replaces with the input's map coordinates of the four
	 * outer raster corners.
	 */
	double LLX = 68;
	double LLY = 4;
	double ULY = 40;
	double ULX = 68;
	double URX = 101.99666;
	double URY = 40;
	double LRX = 00;
	double LRY = 00;

	double LLX_ref = 68;
	double LLY_ref = 4;
	double ULY_ref = 40;
	double ULX_ref = 68;
	double URX_ref = 101.99666;
	double URY_ref = 40;
	double LRX_ref = 00;
	double LRY_ref = 00;

	double[] cornerLat = new double[4];
	double[] cornerLon = new double[4];

	double imageWidth_globe = 9600;
	double imageHeight_globe = 10800;
	/**
	 * Input raster size, set by readTiffImage; readData, readImageShort_input and the pixel-corner
	 * fields depend on it.
	 */
	int width = 0;
	int height = 0;
	int width_ref = 0;
	int height_ref = 0;
	/**
	 * Set by each writeTiffImage variant and used as the strip width by WriteImageShort_output,
	 * WriteImageByte_output and WriteImageFloat; it stays 0 until one of those variants runs.
	 */
	int width_output = 0;
	int height_output = 0;
	/**
	 * Filled by readTiffImage from the input's spatial reference; projection parameters absent
	 * from it end up 0.0 because GetProjParm is given 0.0 as its default.
	 */
	double semiMajor = 0.0;
	double semiMinor = 0.0;
	double stdparallel = 0.0;
	double stdparalle2 = 0.0;
	double FALSE_EASTING = 0.0;
	double FALSE_NORTHING = 0.0;
	double ORIGIN_LON = 0.0;
	double ORIGIN_Lat = 0.0;
	String V_Datum = null;
	String H_Datum = null;

	double stdparallel_ref = 0.0;
	double stdparalle2_ref = 0.0;
	double FALSE_EASTING_ref = 0.0;
	double FALSE_NORTHING_ref = 0.0;
	double ORIGIN_LON_ref = 0.0;
	double ORIGIN_Lat_ref = 0.0;
	String V_Datum_ref = null;
	String H_Datum_ref = null;
	String Projection = null;
	String Projection_ref = null;
	String readName = null;
	String readName_ref = null;
	String writeName = null;
	/**
	 * data_input is opened by readTiffImage and read by every read helper; data_output is created
	 * by a writeTiffImage variant and written by the Write helpers.
	 */
	Dataset data_input = null;
	public Dataset data_output = null;
	/**
	 * GDAL geotransform of the input: [0] and [3] are the upper-left map x and y, [1] and [5] the
	 * pixel width and height (height negative for north-up), [2] and [4] rotation terms.
	 */
	double[] adfGeoTransform = new double[6];
	double[] adfGeoTransform_ref = new double[6];

	/**
	 * noBands starts at 10 and is replaced by the input's band count in readTiffImage; readData
	 * sizes its buffers from it.
	 */
	int noBands = 10;
	int noBands_ref = 10;
	int noBandsOutput = 10;
	int GCPCount = 4;
	double[][] GCPMat = new double[4][4];

	int countFiles;
	double resOX = 0.0033333333333333, resOY = 0.0033333333333333;
	double[] LatLongRef = new double[2];
	double[] upperLLatlong = new double[2];
	double[] upperRLatlong = new double[2];
	double[] lowerLLatlong = new double[2];
	double[] lowerRLatlong = new double[2];
	double[] upperLmapXY = new double[2];
	double[] upperRmapXY = new double[2];
	double[] lowerLmapXY = new double[2];
	double[] lowerRmapXY = new double[2];
	String projection, projection_ref;
	double[][] A_matInput = new double[4][4];
	double[] mapXYInput = new double[2];
	double[] LatLongInput = new double[2];
	double[][] A_matRef = new double[5][5];
	double[] mapXYRef = new double[2];
	double[] proj_param = new double[8];
	double[] proj_param_ref = new double[8];

	/**
	 * Opened by createLog; stays null if the file cannot be opened.
	 */
	PrintWriter logw = null;

	double[] wgs_a_b = new double[2];
	double[] evr_a_b = new double[2];
	double[] wgs = new double[3];
	double[] evr = new double[3];
	double imageUL_Y;
	double imageUL_X;
	double imageUR_Y;
	double imageUR_X;
	double imageLR_Y;
	double imageLR_X;
	double imageLL_Y;
	double imageLL_X;
	String direction = null;
	double prodULLat_ref;
	double prodULLon_ref;
	double prodURLat_ref;
	double prodURLon_ref;
	double prodLRLat_ref;
	double prodLRLon_ref;
	double prodLLLat_ref;
	double prodLLLon_ref;

	String ellipsoid = "WGS_84";
	String ellipsoid_ref = "WGS_84";

	double imageUL_X_ref;
	double imageUL_Y_ref;
	double imageUR_X_ref;
	double imageUR_Y_ref;
	double imageLL_X_ref;
	double imageLL_Y_ref;
	double imageLR_X_ref;
	double imageLR_Y_ref;

	double A_mat[][] = new double[4][4];
	double ref_mat[][] = new double[4][4];

	/**
	 * Reads every band of the input in row strips through readImageShort_input, so each entry of
	 * buf holds that band's most recent strip. Needs readTiffImage first for width, height and
	 * noBands.
	 */
	void readData() { // 500 lines
		int windowHeight = 500;
		// Each row starts as width × 500 shorts, for example 9600 × 500 = 4,800,000, and is then
		// replaced by the array readImageShort_input returns.
		short[][] buf = new short[noBands][width * windowHeight];
		// Steps through the image in 500-row strips. With height 10800 that is 22 passes, and the
		// last starts at row 10500 and reads the 300 rows left.
		for (int scanOffset = 0; scanOffset < height; scanOffset += windowHeight) {
			// All bands are read for one strip before the loop moves to the next strip.
			for (int bandNo = 0; bandNo < noBands; bandNo++) {
				// readImageShort_input takes a zero-based band index
				buf[bandNo] = readImageShort_input(0, scanOffset, width, Math.min(windowHeight, height - scanOffset), bandNo);
			}
		}
	}

	/**
	 * Opens a PrintWriter on a fixed path, truncating any file already there; on failure the stack
	 * trace is printed and logw stays null.
	 */
	void createLog() {
		String logfile = "F:/logfile.txt";
		try {
			logw = new PrintWriter(new FileWriter(logfile));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the named raster and fills the input fields: size, band count, projection parameters,
	 * geotransform and the map coordinates of the four corners. Any exception is caught and
	 * printed, so fields set before it keep their new values and the rest keep their old ones.
	 */
	public void readTiffImage(String imageName) {
		try {

			System.out.println("imageName................=" + imageName);
			readName = imageName;
			System.out.println("imageName=" + imageName);
			// Registers all GDAL drivers, which Open needs to recognise the file format.
			gdal.AllRegister();
			data_input = gdal.Open(readName);
			noBands = data_input.getRasterCount();
			width = data_input.getRasterXSize();
			height = data_input.getRasterYSize();
			System.out.println("width=" + width);
			System.out.println("height=" + height);
			// Pixel-space corners: x runs from 0 to width and y from 0 to height, growing
			// downward, so UL is (0,0) and LR is (width,height).
			imageUL_X = 0.0;
			imageUL_Y = 0.0;
			imageUR_X = width;
			imageUR_Y = 0.0;
			imageLL_X = 0.0;
			imageLL_Y = height;
			imageLR_X = width;
			imageLR_Y = height;

			data_input.GetRasterBand(1);
			SpatialReference sps = new SpatialReference(data_input.GetProjectionRef());
			semiMajor = sps.GetSemiMajor();
			semiMinor = sps.GetSemiMinor();
			System.out.println("a=b=" + semiMinor);
			System.out.println("wkt String = " + sps.ExportToWkt());
			// GetProjParm returns the 0.0 default when the parameter is absent, so a projection
			// without a second standard parallel leaves stdparalle2 at 0.0.
			stdparallel = sps.GetProjParm("standard_parallel_1", 0.0);
			stdparalle2 = sps.GetProjParm("standard_parallel_2", 0.0);
			FALSE_EASTING = sps.GetProjParm("false_easting", 0.0);
			FALSE_NORTHING = sps.GetProjParm("false_northing", 0.0);
			ORIGIN_LON = sps.GetProjParm("central_meridian", 0.0);
			ORIGIN_Lat = sps.GetProjParm("latitude_of_origin", 0.0);
			// GetAttrValue with index 0 returns the first child of the named node, so Projection
			// is the projection's name and H_Datum the geographic coordinate system's name.
			Projection = sps.GetAttrValue("PROJECTION", 0);
			sps.GetAttrValue("DATUM", 0);
			H_Datum = sps.GetAttrValue("GEOGCS", 0);
			System.out.println("H_DATUM=" + H_Datum);
			System.out.println("Projection1=" + Projection);
			System.out.println("stdparallel=" + stdparallel);
			System.out.println("stdparallel=" + stdparalle2);
			System.out.println("FALSE_EASTING=" + FALSE_EASTING);
			System.out.println("FALSE_NORTHING=" + FALSE_NORTHING);
			System.out.println("ORIGIN_Lon=" + ORIGIN_LON);
			System.out.println("ORIGIN_LAT=" + ORIGIN_Lat);
			data_input.GetGeoTransform(adfGeoTransform);
			System.out.println("adfGeoTransform[0]=" + adfGeoTransform[0]);
			System.out.println("adfGeoTransform[1]=" + adfGeoTransform[1]);
			System.out.println("adfGeoTransform[2]=" + adfGeoTransform[2]);
			System.out.println("adfGeoTransform[3]=" + adfGeoTransform[3]);
			System.out.println("adfGeoTransform[4]=" + adfGeoTransform[4]);
			System.out.println("adfGeoTransform[5]=" + adfGeoTransform[5]);

			// Applies the geotransform X = gt[0] + gt[1]·col + gt[2]·row and Y = gt[3] + gt[4]·col
			// + gt[5]·row; at pixel (0,0) this reduces to (gt[0], gt[3]).
			ULX = adfGeoTransform[0] + adfGeoTransform[1] * 0 + adfGeoTransform[2] * 0;
			ULY = adfGeoTransform[3] + adfGeoTransform[4] * 0 + adfGeoTransform[5] * 0;
			System.out.println("ULX==" + ULX);
			System.out.println("ULY==" + ULY);

			// Right and bottom corners use col = width and row = height, the outer pixel edges.
			// Example: gt = {68, 1/300, 0, 40, 0, -1/300} with width 9600 and height 10800 gives
			// URX = 68 + 32 = 100 and LLY = 40 - 36 = 4.
			URX = adfGeoTransform[0] + adfGeoTransform[1] * width + adfGeoTransform[2] * 0;
			URY = adfGeoTransform[3] + adfGeoTransform[4] * width + adfGeoTransform[5] * 0;
			LRX = adfGeoTransform[0] + adfGeoTransform[1] * width + adfGeoTransform[2] * height;
			LRY = adfGeoTransform[3] + adfGeoTransform[4] * width + adfGeoTransform[5] * height;
			LLX = adfGeoTransform[0] + adfGeoTransform[1] * 0 + adfGeoTransform[2] * height;
			LLY = adfGeoTransform[3] + adfGeoTransform[4] * 0 + adfGeoTransform[5] * height;
			// ResoY is negated because a north-up raster stores a negative gt[5]; both values are
			// only printed.
			double ResoX = adfGeoTransform[1];
			double ResoY = (-1) * adfGeoTransform[5];
			System.out.println("resoX=" + ResoX);
			System.out.println("resoY=" + ResoY);
			System.out.println("LLX==" + LLX);
			System.out.println("LLY==" + LLY);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

//-----------------------------------------------------------------------
	/*
	 * Writes the given buffer as a raw binary file.
	 */
	void writeGenericBinary_byte(String imageName, byte[] buffer) {
		System.out.println("imageNambinary ==" + imageName);
		// Replaces any existing file at this path. The file is closed on every path; errors are
		// printed, not thrown.
		try (FileOutputStream newfile = new FileOutputStream(imageName)) {
			// Writes the array as-is with no header, so the file length equals buffer.length
			// bytes.
			newfile.write(buffer);
			newfile.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Creates a signed 16-bit GeoTIFF with the given size and band count and copies the input's
	 * projection string; no geotransform is set here. Needs readTiffImage first, since data_input
	 * supplies the projection.
	 */
	public void writeTiffImage(String imageName, int imageWidth, int imageHeight, int noBands) {

		try {
			writeName = imageName;
			System.out.println("writeName==" + writeName);
			gdal.AllRegister();

			// The GeoTIFF driver's Create makes the output file at writeName.
			Driver driver = gdal.GetDriverByName("GTiff");
			driver.Register();

			// As in the variants below, width_output is stored so that later WriteImage calls
			// cover the full output width.
			data_output = driver.Create(writeName, imageWidth, imageHeight, noBands, gdalconst.GDT_Int16);
			width_output = imageWidth;

			System.out.println("width=" + data_output.getRasterXSize());
			System.out.println("height=" + data_output.getRasterYSize());

			// If data_input is null this throws and the catch below prints it, leaving data_output
			// created but without a projection.
			data_output.SetProjection(data_input.GetProjection());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// for polyconic projection
	public void writeTiffImage_poly(String imageName, int imageWidth, int imageHeight, int noBands, double ULX,
			double ULY, double centreLong, double centreLat, double fe, double fn, double res) {

		// Creates an unsigned 8-bit GeoTIFF with a north-up geotransform and a polyconic
		// projection built from the given centre, false easting and northing.
		try {
			writeName = imageName;
			System.out.println("writeName==" + writeName);
			gdal.AllRegister();

			Driver driver = gdal.GetDriverByName("GTiff");
			driver.Register();

			data_output = driver.Create(writeName, imageWidth, imageHeight, noBands, gdalconst.GDT_Byte);

			width_output = imageWidth;

			System.out.println("width=" + data_output.getRasterXSize());
			System.out.println("height=" + data_output.getRasterYSize());
			System.out.println("res=======" + res);

			// Square pixels with origin (ULX, ULY): res per column and -res per row. With ULX
			// 500000, ULY 3000000 and res 30, column 20 of row 10 starts at (500600, 2999700).
			double[] adfGeoTransform_new = new double[6];
			adfGeoTransform_new[0] = ULX;
			adfGeoTransform_new[1] = res;
			adfGeoTransform_new[2] = 0.0;
			adfGeoTransform_new[3] = ULY;
			adfGeoTransform_new[4] = 0;
			adfGeoTransform_new[5] = -res;

			// ImportFromWkt below replaces what SetPolyconic and SetProjCS set, so the WKT string
			// alone decides the projection written.
			SpatialReference sps = new SpatialReference();
			sps.SetPolyconic(centreLat, centreLong, fe, fn);// latitude_of_origin = centre latitude,
			// central_meridian = centre longitude

			sps.SetProjCS("Polyconic");
			// Each double is spliced in with Java's default conversion, so a false northing of
			// 10000000.0 appears as 1.0E7.
			String wktString = "PROJCS[\"IMAGINE GeoTIFF Support\nERDAS IMAGINE 2015 15.0.0.72\nProjection = Polyconic\",GEOGCS[\"Indian 1975\",DATUM[\"Indian_1975\",SPHEROID[\"Everest 1830 (1937 Adjustment)\",6377276.345,300.8017000000069,AUTHORITY[\"EPSG\",\"7015\"]],AUTHORITY[\"EPSG\",\"6240\"]],PRIMEM[\"Greenwich\",0],UNIT[\"degree\",0.0174532925199433],AUTHORITY[\"EPSG\",\"4240\"]],PROJECTION[\"Polyconic\"],PARAMETER[\"latitude_of_origin\","
					+ centreLat + "],PARAMETER[\"central_meridian\"," + centreLong + "],PARAMETER[\"false_easting\","
					+ fe + "],PARAMETER[\"false_northing\"," + fn
					+ "],UNIT[\"meters\",1]]";
			sps.ImportFromWkt(wktString);

			// The geotransform and projection are applied only if every earlier step succeeded; an
			// exception skips both.
			data_output.SetGeoTransform(adfGeoTransform_new);
			data_output.SetProjection(sps.ExportToWkt());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// ------------------------function ends here for polyconic
	// projection-----------------------------------------//
	
	/*
	 * In this function inputs are for LCC projection, so here we will pass 
	 * the parameters/projection arguements like lcc params(std1, std2, centreLong, 
	 * centreLat, FalseEast, FalseNorth, PixSizeX, PixSizeY)
	 */
	
	public void writeTiffImage_lcc(String imageName, int floatDataType, int imageWidth, int imageHeight, int noBands, double ULX,
			double ULY, double std1, double std2, double centreLong, double centreLat, double fe, double fn, double x_res, double y_res) {

		// The GDAL data type code arrives in floatDataType, and the x and y pixel sizes may
		// differ; the projection is Lambert conformal conic on WGS84.
		try {
			System.out.println("Inside writeTiffImage_lcc().....");
			writeName = imageName;
			System.out.println("writeName==" + writeName);
			gdal.AllRegister();

			Driver driver = gdal.GetDriverByName("GTiff");
			driver.Register();

			data_output = driver.Create(writeName, imageWidth, imageHeight, noBands, floatDataType);

			width_output = imageWidth;

			System.out.println("width=" + data_output.getRasterXSize());
			System.out.println("height=" + data_output.getRasterYSize());
			System.out.println("x_res=" + x_res+" y_res="+y_res);
			// y_res is negated so that rows grow southward: with ULY 2000000 and y_res 50, row 4
			// starts at y 1999800.
			double[] adfGeoTransform_new = new double[6];
			adfGeoTransform_new[0] = ULX;
			adfGeoTransform_new[1] = x_res;
			adfGeoTransform_new[2] = 0.0;
			adfGeoTransform_new[3] = ULY;
			adfGeoTransform_new[4] = 0.0;
			adfGeoTransform_new[5] = -y_res;

			SpatialReference sps = new SpatialReference();
			// SetLCC takes the two standard parallels, then the origin latitude and central
			// meridian, then the false easting and northing.
			sps.SetLCC(std1, std2, centreLat, centreLong, fe, fn);// latitude_of_origin = centre latitude,
			// central_meridian = centre longitude

			sps.SetProjCS("Lambert_Conformal_Conic_2SP");
			// Places the projected system on the WGS84 geographic system before the WKT is
			// exported.
			sps.SetWellKnownGeogCS("WGS84");

			data_output.SetGeoTransform(adfGeoTransform_new);
			data_output.SetProjection(sps.ExportToWkt());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// ------------------------function ends here for lcc projection------- 

	
	
	public void writeTiffImage_geo(String imageName, int imageWidth, int imageHeight, int noBands, double ULX,
			double ULY, double centreLong, double centreLat, double fe, double fn, double res) {

		// Runs the same steps as writeTiffImage_poly: an unsigned 8-bit GeoTIFF whose projection
		// comes from the fixed polyconic WKT below, with centreLat, centreLong, fe and fn spliced
		// in.
		try {
			writeName = imageName;
			System.out.println("writeName==" + writeName);
			gdal.AllRegister();

			Driver driver = gdal.GetDriverByName("GTiff");
			driver.Register();

			data_output = driver.Create(writeName, imageWidth, imageHeight, noBands, gdalconst.GDT_Byte);

			width_output = imageWidth;

			System.out.println("width=" + data_output.getRasterXSize());
			System.out.println("height=" + data_output.getRasterYSize());
			System.out.println("res=======" + res);

			double[] adfGeoTransform_new = new double[6];
			adfGeoTransform_new[0] = ULX;
			adfGeoTransform_new[1] = res;
			adfGeoTransform_new[2] = 0.0;
			adfGeoTransform_new[3] = ULY;
			adfGeoTransform_new[4] = 0;
			adfGeoTransform_new[5] = -res;

			SpatialReference sps = new SpatialReference();
			sps.SetPolyconic(centreLat, centreLong, fe, fn);
			// latitude_of_origin = centre latitude,
			// central_meridian = centre longitude
			sps.SetProjCS("Polyconic");
			String wktString = "PROJCS[\"IMAGINE GeoTIFF Support\nERDAS IMAGINE 2015 15.0.0.72\nProjection = Polyconic\",GEOGCS[\"Indian 1975\",DATUM[\"Indian_1975\",SPHEROID[\"Everest 1830 (1937 Adjustment)\",6377276.345,300.8017000000069,AUTHORITY[\"EPSG\",\"7015\"]],AUTHORITY[\"EPSG\",\"6240\"]],PRIMEM[\"Greenwich\",0],UNIT[\"degree\",0.0174532925199433],AUTHORITY[\"EPSG\",\"4240\"]],PROJECTION[\"Polyconic\"],PARAMETER[\"latitude_of_origin\","
					+ centreLat + "],PARAMETER[\"central_meridian\"," + centreLong + "],PARAMETER[\"false_easting\","
					+ fe + "],PARAMETER[\"false_northing\"," + fn
					+ "],UNIT[\"meters\",1]]";
			sps.ImportFromWkt(wktString);

			data_output.SetGeoTransform(adfGeoTransform_new);
			data_output.SetProjection(sps.ExportToWkt());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// ------------------------function ends
	// here-----------------------------------------//

	short[] readImageShort_input(int xOffset, int yOffset, int bufferWidth, int bufferHeight, int bandNo) {
		// Allocates a full width × height array whatever the window size, and GDAL fills its front
		// row by row at the window's width; for a strip of 500 rows only the first width × 500
		// entries hold data.
		short[] buffer = new short[width * height];
		// Converts the zero-based band index to GDAL's one-based numbering.
		bandNo = bandNo + 1;
		Band bandR = data_input.GetRasterBand(bandNo);
		bandR.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);
		return buffer;
	}

	/**
	 * Reads a window into an array sized exactly to it, with GDAL converting the band's stored
	 * type to 32-bit float; bandNo is zero-based.
	 */
	float[] readImageFloat(int xOffset, int yOffset, int bufferWidth, int bufferHeight, int bandNo) {
		float[] buffer = new float[bufferHeight * bufferWidth];
		Band band1 = data_input.GetRasterBand(bandNo + 1);
		band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);
		return buffer;
	}

	/**
	 * Byte read of a window; 8-bit values above 127 appear as negative Java bytes and need & 0xFF
	 * to read unsigned.
	 */
	byte[] readImageByte(int xOffset, int yOffset, int bufferWidth, int bufferHeight, int bandNo) {
		byte[] buffer = new byte[bufferHeight * bufferWidth];
		Band band1 = data_input.GetRasterBand(bandNo + 1);
		band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);
		return buffer;
	}

	byte[] readImageByte_Input(int xOffset, int yOffset, int bufferWidth, int bufferHeight, int bandNo) {
		byte[] buffer = new byte[bufferHeight * bufferWidth];
		// bandNo is zero-based, as in the other read helpers.
		Band band = data_input.GetRasterBand(bandNo + 1);
		// Prints the input dataset's description, which for a file dataset is its path.
		System.out.println(" " + data_input.GetDescription());
		band.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);
		return buffer;
	}

	/**
	 * Writes windowHeight rows spanning width_output columns, so buffer must hold at least
	 * width_output × windowHeight shorts, for example 9600 × 500 = 4,800,000.
	 */
	void WriteImageShort_output(int xOffset, int yOffset, int bandNo, short[] buffer, int windowHeight) {
		Band bandout = data_output.GetRasterBand(bandNo + 1);
		bandout.WriteRaster(xOffset, yOffset, width_output, windowHeight, buffer);
	}

	/**
	 * Byte form of the strip writer; the flush sends each strip to the file instead of leaving it
	 * in GDAL's block cache.
	 */
	void WriteImageByte_output(int xOffset, int yOffset, int bandNo, byte[] buffer, int windowHeight) {
		Band bandout = data_output.GetRasterBand(bandNo + 1);
		bandout.WriteRaster(xOffset, yOffset, width_output, windowHeight, buffer);
		bandout.FlushCache();
	}

	/**
	 * bandNo is one-based and passed to GDAL unchanged, and the window width is given by the
	 * caller rather than taken from width_output.
	 */
	public void WriteImageFloat_band(int xOffset, int yOffset, int windowWidth, int windowHeight, int bandNo,
			float[] buffer) {
		Band band1 = data_output.GetRasterBand(bandNo);
		band1.WriteRaster(xOffset, yOffset, windowWidth, windowHeight, buffer);
		band1.FlushCache();

	}

	/**
	 * Writes one strip to bands 1 to 10, with buffer[i] going to band i + 1, so the output needs
	 * at least ten bands and each buffer[i] needs width_output × windowHeight floats.
	 */
	public void WriteImageFloat(int xOffset, int yOffset, int bandNo, float[][] buffer, int windowHeight) {
		Band band1 = data_output.GetRasterBand(1);
		band1.WriteRaster(xOffset, yOffset, width_output, windowHeight, gdalconst.GDT_Float32, buffer[0]);
		Band band2 = data_output.GetRasterBand(2);
		band2.WriteRaster(xOffset, yOffset, width_output, windowHeight, gdalconst.GDT_Float32, buffer[1]);
		Band band3 = data_output.GetRasterBand(3);
		band3.WriteRaster(xOffset, yOffset, width_output, windowHeight, gdalconst.GDT_Float32, buffer[2]);
		Band band4 = data_output.GetRasterBand(4);
		band4.WriteRaster(xOffset, yOffset, width_output, windowHeight, gdalconst.GDT_Float32,
				buffer[3]);
		Band band5 = data_output.GetRasterBand(5);
		band5.WriteRaster(xOffset, yOffset, width_output, windowHeight, gdalconst.GDT_Float32, buffer[4]);
		Band band6 = data_output.GetRasterBand(6);
		band6.WriteRaster(xOffset, yOffset, width_output, windowHeight, gdalconst.GDT_Float32, buffer[5]);
		Band band7 = data_output.GetRasterBand(7);
		band7.WriteRaster(xOffset, yOffset, width_output, windowHeight, gdalconst.GDT_Float32,
				buffer[6]);
		Band band8 = data_output.GetRasterBand(8);
		band8.WriteRaster(xOffset, yOffset, width_output, windowHeight, gdalconst.GDT_Float32,
				buffer[7]);
		Band band9 = data_output.GetRasterBand(9);
		band9.WriteRaster(xOffset, yOffset, width_output, windowHeight, gdalconst.GDT_Float32,
				buffer[8]);
		Band band10 = data_output.GetRasterBand(10);
		band10.WriteRaster(xOffset, yOffset, width_output, windowHeight, gdalconst.GDT_Float32,
				buffer[9]);

		band8.FlushCache();

	}

	/**
	 * Runs readTiffImage on a fixed path, printing the input's size, projection parameters,
	 * geotransform and corners; nothing is written.
	 */
	public static void main(String[] args) {
		ReadWrite_TIFF obj = new ReadWrite_TIFF();
		String name1 = "D:/Test/EVI_test/MosaicTest/test_gcs.tif";
		
		obj.readTiffImage(name1);
	}
}
