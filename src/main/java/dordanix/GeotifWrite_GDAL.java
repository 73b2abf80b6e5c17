/*
 * Creates a GeoTIFF through GDAL and reads and writes its pixels. init creates the dataset held in
 * data_output and records the size, band count and pixel size. One of the projection setters then
 * writes a geotransform with zero rotation terms, built from the upper-left corner and those
 * resolutions, together with a WGS84-based spatial reference. The writers flatten row-major Java
 * arrays into band windows and flush after each write, and the readers do the reverse. Every I/O
 * method goes through data_output, so init must run first; most methods take a zero-based bandNo
 * and add one for GDAL's 1-based bands.
 */
package dordanix;

import org.gdal.gdal.Band;
import org.gdal.gdal.ColorTable;
import org.gdal.gdal.Dataset;
import org.gdal.gdal.Driver;
import org.gdal.gdal.gdal;
import org.gdal.gdalconst.gdalconst;
import org.gdal.osr.SpatialReference;

/**
 * Holds one output dataset and the georeferencing values set for it; calling init again replaces
 * data_output with a new dataset.
 */
public class GeotifWrite_GDAL {

	/**
	 * Of the corner fields only ULX and ULY are ever assigned, by the projection setters, and the
	 * map-coordinate reader reads them back.
	 */
	public double LLX;
	public double LLY;
	public double ULY;
	public double ULX;
	public double URX;
	public double URY;
	public double LRX;
	public double LRY;
	/**
	 * Set by init; WriteImage_short, WriteImage_byte and the per-pixel writers use imageWidth as
	 * the full row length.
	 */
	public int imageWidth = 0;
	public int imageHeight = 0;
	double semiMajorAxis = 0;
	double semiMinorAxis = 0;
	public double stdparallel = 0;
	public double stdparalle2 = 0;
	public double FALSE_EASTING = 0;
	public double FALSE_NORTHING = 0;
	public double ORIGIN_LON = 0;
	public double ORIGIN_Lat = 0;
	String V_Datum = null;
	String H_Datum = null;
	public String Projection = null;
	public String datum = null;
	String tifFileName = null;
	public Dataset data_output = null;
	double[] adfGeoTransform = new double[6];
	/**
	 * Band count given to init; the all-band readers allocate and loop over exactly this many
	 * bands.
	 */
	public int noBands = 0;
	double imageUL_Y;
	double imageUL_X;
	double imageUR_Y;
	double imageUR_X;
	double imageLR_Y;
	double imageLR_X;
	double imageLL_Y;
	double imageLL_X;
	/**
	 * Pixel size stored by init and copied into geotransform slots 1 and 5 by every projection
	 * setter; yRes keeps its sign, so a north-up image takes a negative value such as -30.
	 */
	public double xRes;
	public double yRes;

	/**
	 * Creates test.tif as a 100 x 200 single-band byte image with 5-unit pixels; no georeferencing
	 * or pixels are written.
	 */
	public static void main(String args[]) {

		GeotifWrite_GDAL ob = new GeotifWrite_GDAL();
		ob.init("test.tif", gdalconst.GDT_Byte, 100, 200, 1, 5, 5);
	}

	/**
	 * Must run before every other method, since it creates data_output and sets the resolutions
	 * the projection setters use; dataType is a gdalconst pixel type such as GDT_Byte.
	 */
	public void init(String tifFileName, int dataType, int imageWidth, int imageHeight, int noBands, double x_res,
			double y_res) {

		this.tifFileName = tifFileName;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.noBands = noBands;
		this.xRes = x_res;
		this.yRes = y_res;

		System.out.println("Inside init()....." + tifFileName);

		// Registers all drivers so that GetDriverByName can find GTiff.
		gdal.AllRegister();

		Driver driver = gdal.GetDriverByName("GTiff");

		driver.Register();

		data_output = driver.Create(tifFileName, imageWidth, imageHeight, noBands, dataType);

		System.out.println("width=" + data_output.getRasterXSize());
		System.out.println("height=" + data_output.getRasterYSize());
		System.out.println("xRes=" + xRes + " yRes=" + yRes);

	}

	/**
	 * Stores the parameters, then builds a two-standard-parallel Lambert conformal conic reference
	 * on WGS84; an exception is printed and the method returns normally.
	 */
	public void setLCCProjection(double ULX, double ULY, double std1, double std2, double centreLong, double centreLat,
			double fe, double fn) {

		try {

			this.ULX = ULX;
			this.ULY = ULY;
			this.stdparallel = std1;
			this.stdparalle2 = std2;
			this.ORIGIN_LON = centreLong;
			this.ORIGIN_Lat = centreLat;
			this.FALSE_EASTING = fe;
			this.FALSE_NORTHING = fn;

			System.out.println("Inside setLCCProjection()....." + tifFileName);

			// GDAL maps pixels as X = t[0] + col*t[1] + row*t[2] and Y = t[3] + col*t[4] +
			// row*t[5]; with ULX=500000 and xRes=30, column 10 starts at X=500300.
			double[] adfGeoTransform_new = new double[6];

			adfGeoTransform_new[0] = ULX;
			adfGeoTransform_new[1] = xRes;
			adfGeoTransform_new[2] = 0;
			adfGeoTransform_new[3] = ULY;
			adfGeoTransform_new[4] = 0;
			adfGeoTransform_new[5] = yRes;

			SpatialReference sps = new SpatialReference();

			// Argument order: first parallel, second parallel, origin latitude, origin longitude,
			// false easting, false northing.
			sps.SetLCC(stdparallel, stdparalle2, ORIGIN_Lat, ORIGIN_LON, FALSE_EASTING, FALSE_NORTHING);
			sps.SetProjCS("Lambert_Conformal_Conic_2SP");
			// Attaches WGS84 as the geographic base of the projected system exported below.
			sps.SetWellKnownGeogCS("WGS84");

			// The transform and WKT reach the dataset only after the whole reference is built, so
			// a failure above leaves the dataset unchanged.
			data_output.SetGeoTransform(adfGeoTransform_new);
			data_output.SetProjection(sps.ExportToWkt());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as setLCCProjection with Albers conic equal-area parameters in the same order; a
	 * failure prints the stack trace and ends the process with status 99.
	 */
	public void setAlbersConicalEqualAreaProjection(double ULX, double ULY, double std1, double std2, double centreLong,
			double centreLat, double fe, double fn) {

		try {

			this.ULX = ULX;
			this.ULY = ULY;
			this.stdparallel = std1;
			this.stdparalle2 = std2;
			this.ORIGIN_LON = centreLong;
			this.ORIGIN_Lat = centreLat;
			this.FALSE_EASTING = fe;
			this.FALSE_NORTHING = fn;

			System.out.println("Inside setAlbresConicalEqualAreaProjection()....." + tifFileName);

			double[] adfGeoTransform_new = new double[6];

			adfGeoTransform_new[0] = ULX;
			adfGeoTransform_new[1] = xRes;
			adfGeoTransform_new[2] = 0;
			adfGeoTransform_new[3] = ULY;
			adfGeoTransform_new[4] = 0;
			adfGeoTransform_new[5] = yRes;

			System.out.println("***************dfsdf");

			SpatialReference sps = new SpatialReference();

			sps.SetACEA(stdparallel, stdparalle2, ORIGIN_Lat, ORIGIN_LON, FALSE_EASTING, FALSE_NORTHING);
			// This string is only the name stored in the WKT; the projection itself comes from
			// SetACEA.
			sps.SetProjCS("Alberts_Conformal_Equal_Area");
			sps.SetWellKnownGeogCS("WGS84");

			System.out.println("***************");

			data_output.SetGeoTransform(adfGeoTransform_new);
			data_output.SetProjection(sps.ExportToWkt());

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(99);
		}
	}

	/**
	 * Stores only the corner; the zone number alone selects the UTM projection, and a failure ends
	 * the process with status 99.
	 */
	public void setUTMProjection(double ULX, double ULY, int utmZoneNo) {

		try {

			this.ULX = ULX;
			this.ULY = ULY;

			System.out.println(
					"Inside setUTMProjection()....." + tifFileName + " ULX=" + ULX + " ULY=" + ULY + " Zone="+utmZoneNo);

			double[] adfGeoTransform_new = new double[6];

			adfGeoTransform_new[0] = ULX;
			adfGeoTransform_new[1] = xRes;
			adfGeoTransform_new[2] = 0;
			adfGeoTransform_new[3] = ULY;
			adfGeoTransform_new[4] = 0;
			adfGeoTransform_new[5] = yRes;

			SpatialReference sps = new SpatialReference();
			sps.SetUTM(utmZoneNo);
			sps.SetWellKnownGeogCS("WGS84");

			data_output.SetGeoTransform(adfGeoTransform_new);
			data_output.SetProjection(sps.ExportToWkt());

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(99);
		}
	}

	/**
	 * Geographic WGS84 with no projection, so ULX, ULY, xRes and yRes are taken in degrees here.
	 */
	public void setGCSProjection(double ULX, double ULY) {

		try {

			this.ULX = ULX;
			this.ULY = ULY;

			System.out.println("Inside setGCSProjection()....." + tifFileName);

			double[] adfGeoTransform_new = new double[6];

			adfGeoTransform_new[0] = ULX;
			adfGeoTransform_new[1] = xRes;
			adfGeoTransform_new[2] = 0;
			adfGeoTransform_new[3] = ULY;
			adfGeoTransform_new[4] = 0;
			adfGeoTransform_new[5] = yRes;

			SpatialReference sps = new SpatialReference();
			sps.SetWellKnownGeogCS("WGS84");

			data_output.SetGeoTransform(adfGeoTransform_new);
			data_output.SetProjection(sps.ExportToWkt());

		} catch (Exception e) {
			e.printStackTrace();
			System.exit(99);
		}
	}

	/**
	 * Builds an RGB palette chosen by a case-insensitive name and attaches it to band 1 as a
	 * palette-index band; a name matching no case leaves the table as created, and a null name
	 * throws at toUpperCase.
	 */
	public void setPseudoColor(String pseudoColor) {

		ColorTable psuedoColorTable = new ColorTable(gdalconst.GPI_RGB);

		PseudoColorValues pseudoColorObj = new PseudoColorValues();

		switch (pseudoColor.toUpperCase()) {

		case "NDVI":
			pseudoColorObj.setNDVIPseudoColorValues(psuedoColorTable);
			break;

		case "VF":
			pseudoColorObj.setVFPseudoColorValues(psuedoColorTable);
			break;

		case "VISIBLEALBEDO":
			pseudoColorObj.setVisibleAlbedoPseudoColorValues(psuedoColorTable);
			break;

		case "BROADBANDALBEDO":
			pseudoColorObj.setBroadbandAlbedoPseudoColorValues(psuedoColorTable);
			break;

		case "WATERLAYER":
			pseudoColorObj.setWaterLayerPseudoColorValues(psuedoColorTable);
			break;
		}

		Band bandout = data_output.GetRasterBand(1);

		bandout.SetRasterColorInterpretation(gdalconst.GCI_PaletteIndex);

		// The CPLErr status is only printed; zero means success.
		int status = bandout.SetRasterColorTable(psuedoColorTable);

		System.out.println("Set pseudo color ...." + status);

	}

	/**
	 * Writes windowHeight full rows from (xOffset, yOffset) into zero-based bandNo; width is
	 * always imageWidth, so buffer needs imageWidth*windowHeight values row by row.
	 */
	void WriteImage_short(int xOffset, int yOffset, int bandNo, short[] buffer, int windowHeight) {

		Band bandout = data_output.GetRasterBand(bandNo + 1);

		bandout.WriteRaster(xOffset, yOffset, imageWidth, windowHeight, buffer);

		bandout.FlushCache();

	}

	/**
	 * Byte counterpart of WriteImage_short, with the same full-row width and zero-based band.
	 */
	public void WriteImage_byte(int xOffset, int yOffset, int bandNo, byte[] buffer, int windowHeight) {

		Band bandout = data_output.GetRasterBand(bandNo + 1);

		bandout.WriteRaster(xOffset, yOffset, imageWidth, windowHeight, buffer);

		bandout.FlushCache();

	}

	/**
	 * Here bandNo goes to GetRasterBand unchanged, so it is 1-based, and the window width comes
	 * from windowWidth.
	 */
	public void WriteImage_float(int xOffset, int yOffset, int windowWidth, int windowHeight, int bandNo,
			float[] buffer) {

		Band band1 = data_output.GetRasterBand(bandNo);

		band1.WriteRaster(xOffset, yOffset, windowWidth, windowHeight, buffer);

		band1.FlushCache();

	}

	/**
	 * Flattens each [band][row][col] slice row by row and writes it to bands 1 through
	 * buffer.length at the same window.
	 */
	public void WriteImageFloat_allbands(int xOffset, int yOffset, int windowWidth, int windowHeight,
			float buffer[][][]) {

		for (int tempBand = 0; tempBand < buffer.length; tempBand++) {

			float buffer_temp[] = new float[windowHeight * windowWidth];

			int ind = 0;

			for (int tempBufferHeight = 0; tempBufferHeight < windowHeight; tempBufferHeight++) {
				for (int tempBufferWidth = 0; tempBufferWidth < windowWidth; tempBufferWidth++) {
					buffer_temp[ind++] = buffer[tempBand][tempBufferHeight][tempBufferWidth];

				}
			}

			Band band1 = data_output.GetRasterBand(tempBand + 1);
			band1.WriteRaster(xOffset, yOffset, windowWidth, windowHeight, buffer_temp);
			band1.FlushCache();

		}
	}

	/**
	 * Same as WriteImageFloat_allbands but loops over totalBands, which must not exceed
	 * buffer.length.
	 */
	public void WriteImageFloat_allBands(int xOffset, int yOffset, int windowWidth, int windowHeight, int totalBands,
			float buffer[][][]) {

		for (int tempband = 0; tempband < totalBands; tempband++) {

			float buffer_temp[] = new float[windowHeight * windowWidth];

			int ind = 0;

			for (int h = 0; h < windowHeight; h++) {
				for (int w = 0; w < windowWidth; w++) {
					buffer_temp[ind++] = buffer[tempband][h][w];

				}
			}

			Band band1 = data_output.GetRasterBand(tempband + 1);

			band1.WriteRaster(xOffset, yOffset, windowWidth, windowHeight, buffer_temp);

			band1.FlushCache();

		}
	}

	/**
	 * Flattens a [row][col] window row by row and writes it to zero-based bandNo; buffer needs at
	 * least windowHeight rows of windowWidth values.
	 */
	public void WriteImageFloat_band(int xOffset, int yOffset, int windowWidth, int windowHeight, int bandNo,
			float[][] buffer) {

		float buffer_temp[] = new float[windowHeight * windowWidth];

		int ind = 0;

		for (int h = 0; h < windowHeight; h++) {
			for (int w = 0; w < windowWidth; w++) {
				buffer_temp[ind++] = buffer[h][w];

			}
		}

		Band band1 = data_output.GetRasterBand(bandNo + 1);

		band1.WriteRaster(xOffset, yOffset, windowWidth, windowHeight, buffer_temp);

		band1.FlushCache();

	}

	/**
	 * Takes only the bandNo slice of the 3D buffer and writes it to the same zero-based band.
	 */
	public void WriteImageFloat_band(int xOffset, int yOffset, int windowWidth, int windowHeight, int bandNo,
			float[][][] buffer) {

		float buffer_temp[] = new float[windowHeight * windowWidth];

		int ind = 0;

		for (int h = 0; h < windowHeight; h++) {
			for (int w = 0; w < windowWidth; w++) {
				buffer_temp[ind++] = buffer[bandNo][h][w];

			}
		}

		Band band1 = data_output.GetRasterBand(bandNo + 1);

		band1.WriteRaster(xOffset, yOffset, windowWidth, windowHeight, buffer_temp);

		band1.FlushCache();

	}

	/**
	 * Short counterpart of the 3D float writer, flattening the bandNo slice the same way.
	 */
	public void WriteImageShort_band(int xOffset, int yOffset, int windowWidth, int windowHeight, int bandNo,
			short[][][] buffer) {

		short buffer_temp[] = new short[windowHeight * windowWidth];

		int ind = 0;

		for (int h = 0; h < windowHeight; h++) {
			for (int w = 0; w < windowWidth; w++) {
				buffer_temp[ind++] = buffer[bandNo][h][w];

			}
		}

		Band band1 = data_output.GetRasterBand(bandNo + 1);

		band1.WriteRaster(xOffset, yOffset, windowWidth, windowHeight, buffer_temp);

		band1.FlushCache();

	}

	/**
	 * Copies into an int array so bytes keep their unsigned meaning: a stored -1 becomes 255, 127
	 * stays 127, and GDAL converts the ints to the band type on write.
	 */
	public void WriteImageByte_band(int xOffset, int yOffset, int windowWidth, int windowHeight, int bandNo,
			byte[][] buffer) {

		int buffer_temp[] = new int[windowHeight * windowWidth];

		int ind = 0;

		for (int h = 0; h < windowHeight; h++) {
			for (int w = 0; w < windowWidth; w++) {

				// signed Java bytes are mapped back to unsigned 0..255
				if (buffer[h][w] < 0) {

					buffer_temp[ind++] = buffer[h][w] + 256;

				} else {

					buffer_temp[ind++] = buffer[h][w];
				}

			}

		}

	
		Band band1 = data_output.GetRasterBand(bandNo + 1);

		band1.WriteRaster(xOffset, yOffset, windowWidth, windowHeight, buffer_temp);

		band1.FlushCache();

	}

	/**
	 * Same unsigned mapping as the 2D version, applied to the bandNo slice of the 3D buffer.
	 */
	public void WriteImageByte_band(int xOffset, int yOffset, int windowWidth, int windowHeight, int bandNo,
			byte[][][] buffer) {

		int buffer_temp[] = new int[windowHeight * windowWidth];

		int ind = 0;

		for (int h = 0; h < windowHeight; h++) {
			for (int w = 0; w < windowWidth; w++) {

				if (buffer[bandNo][h][w] < 0) {

					buffer_temp[ind++] = buffer[bandNo][h][w] + 256;

				} else {

					buffer_temp[ind++] = buffer[bandNo][h][w];
				}

			}

		}

	
		Band band1 = data_output.GetRasterBand(bandNo + 1);

		band1.WriteRaster(xOffset, yOffset, windowWidth, windowHeight, buffer_temp);

		band1.FlushCache();

	}

	/**
	 * Writes noOfRows full-width rows one pixel at a time, each pixel as its own 1x1 write and
	 * flush; with arrStartRowNo=0, imgStartRowNo=50 and noOfRows=2, array rows 0 and 1 go to image
	 * rows 50 and 51.
	 */
	public void WriteImageByte_band(byte[][][] imgData, int arrStartRowNo, int imgStartRowNo, int noOfRows, int bandNo) {

		int fill[] = new int[1];

		for (int h = imgStartRowNo; h < (imgStartRowNo + noOfRows); h++) {

			for (int w = 0; w < imageWidth; w++) {

				if (imgData[bandNo][arrStartRowNo][w] < 0) {

					fill[0] = imgData[bandNo][arrStartRowNo][w] + 256;

				} else {
					fill[0] = imgData[bandNo][arrStartRowNo][w];
				}

				Band band1 = data_output.GetRasterBand(bandNo + 1);

				band1.WriteRaster(w, h, 1, 1, fill);

				band1.FlushCache();

			}

			// Moves the array row in step with image row h.
			arrStartRowNo++;
		}

	}

	/**
	 * Float counterpart of the per-pixel byte writer, with the same row mapping and one 1x1 write
	 * per pixel.
	 */
	public void WriteImageFloat_band(float[][][] imgData, int arrStartRowNo, int imgStartRowNo, int noOfRows,
			int bandNo) {

		float fill[] = new float[1];

		for (int h = imgStartRowNo; h < (imgStartRowNo + noOfRows); h++) {

			for (int w = 0; w < imageWidth; w++) {

				if (imgData[bandNo][arrStartRowNo][w] < 0) {

					fill[0] = imgData[bandNo][arrStartRowNo][w] + 256;

				} else {
					fill[0] = imgData[bandNo][arrStartRowNo][w];
				}

				fill[0] = imgData[bandNo][arrStartRowNo][w];

				Band band1 = data_output.GetRasterBand(bandNo + 1);

				band1.WriteRaster(w, h, 1, 1, fill);

				band1.FlushCache();

			}

			arrStartRowNo++;
		}

	}

	/**
	 * Reads a bufferWidth x bufferHeight window of zero-based bandNo; the array has
	 * imageWidth*imageHeight entries, and the first bufferWidth*bufferHeight hold the window row
	 * by row.
	 */
	public short[] readImage_short(int xOffset, int yOffset, int bufferWidth, int bufferHeight, int bandNo) {

		short[] buffer = new short[imageWidth * imageHeight];

		Band bandR = data_output.GetRasterBand(bandNo + 1);

		bandR.GetRasterDataType();

		bandR.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);
		return buffer;

	}

	/**
	 * Same layout as readImage_short: a whole-image-sized array whose leading entries hold the
	 * window.
	 */
	int[] readImage_int(int xOffset, int yOffset, int bufferWidth, int bufferHeight, int bandNo) {

		int[] buffer = new int[imageWidth * imageHeight];

		Band bandR = data_output.GetRasterBand(bandNo + 1);

		bandR.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);
		return buffer;

	}

	/**
	 * Returns exactly the window row by row, so window pixel (r, c) sits at index r*bufferWidth +
	 * c.
	 */
	float[] readImage_float(int xOffset, int yOffset, int bufferWidth, int bufferHeight, int bandNo) {

		float buffer[] = new float[bufferHeight * bufferWidth];

		Band band1 = data_output.GetRasterBand(bandNo + 1);

		band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);

		return buffer;
	}

	/**
	 * Bytes come back as signed Java values, so a stored 200 reads as -56.
	 */
	byte[] readImage_byte(int xOffset, int yOffset, int bufferWidth, int bufferHeight, int bandNo) {

		byte[] buffer = new byte[bufferHeight * bufferWidth];

		Band band1 = data_output.GetRasterBand(bandNo + 1);

		band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);

		return buffer;
	}

	/**
	 * Reads the same window from each of the noBands bands and unpacks it into [band][row][col].
	 */
	public float[][][] readImage_Float_AllBands(int xOffset, int yOffset, int bufferWidth, int bufferHeight) {

		float buffer[][][] = new float[noBands][bufferHeight][bufferWidth];

		for (int tempBand = 0; tempBand < noBands; tempBand++) {

			float buffer_band[] = new float[bufferHeight * bufferWidth];

			Band band1 = data_output.GetRasterBand(tempBand + 1);

			band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer_band);

			// convert 1D array to 3D

			int ind = 0;

			for (int tempBufferHeight = 0; tempBufferHeight < bufferHeight; tempBufferHeight++) {

				for (int tempBufferWidth = 0; tempBufferWidth < bufferWidth; tempBufferWidth++) {
					buffer[tempBand][tempBufferHeight][tempBufferWidth] = buffer_band[ind++];
				}
			}

			buffer_band = null; // releasing memory
			band1 = null;

		}

		return buffer;

	}

	/**
	 * Reads one zero-based band's window and unpacks it into [row][col].
	 */
	public float[][] readImage_Float_AllBands(int xOffset, int yOffset, int bufferWidth, int bufferHeight, int bandNo) {

		float buffer[][] = new float[bufferHeight][bufferWidth];

		float buffer_band[] = new float[bufferHeight * bufferWidth];

		Band band1 = data_output.GetRasterBand(bandNo + 1);

		band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer_band);

		// convert 1D array to 2D

		int ind = 0;

		for (int tempBufferHeight = 0; tempBufferHeight < bufferHeight; tempBufferHeight++) {

			for (int tempBufferWidth = 0; tempBufferWidth < bufferWidth; tempBufferWidth++) {
				buffer[tempBufferHeight][tempBufferWidth] = buffer_band[ind++];
			}
		}

		buffer_band = null; // releasing memory
		band1 = null;

		return buffer;

	}

	/**
	 * Converts a map rectangle to a pixel window by the same geotransform; with ULY=4000000,
	 * yRes=-30, startMapY=3999700 and endMapY=3999400, reading starts at row 10 and covers 10
	 * rows, so startMapY is the upper edge when yRes is negative.
	 */
	public float[][] readImage_Float_AllBands_MapCoords(double startMapY, double endMapY, double startMapX,
			double endMapX, int bandNo) {

		// The casts truncate toward zero, so a partial pixel is dropped: 95 units at xRes 30 gives
		// 3 columns.
		int bufferHeight = (int) ((endMapY - startMapY) / yRes);
		int bufferWidth = (int) ((endMapX - startMapX) / xRes);

		float buffer[][] = new float[bufferHeight][bufferWidth];

		float buffer_band[] = new float[bufferHeight * bufferWidth];

		// With ULX=500000, xRes=30 and startMapX=500300, the window starts at column 10.
		int windowStartCol = (int) ((startMapX - ULX) / xRes);
		// yRes keeps the geotransform's sign here, so the top row of the window is at startMapY
		int windowStartRow = (int) ((startMapY - ULY) / yRes);

		Band band1 = data_output.GetRasterBand(bandNo + 1);

		band1.ReadRaster(windowStartCol, windowStartRow, bufferWidth, bufferHeight, buffer_band);

		int ind = 0;

		for (int tempBufferHeight = 0; tempBufferHeight < bufferHeight; tempBufferHeight++) {

			for (int tempBufferWidth = 0; tempBufferWidth < bufferWidth; tempBufferWidth++) {
				buffer[tempBufferHeight][tempBufferWidth] = buffer_band[ind++];
			}
		}

		buffer_band = null; // releasing memory
		band1 = null;

		return buffer;

	}

	/**
	 * Byte counterpart of the float all-band reader, keeping values signed as read.
	 */
	public byte[][][] readImage_Byte_AllBands(int xOffset, int yOffset, int bufferWidth, int bufferHeight) {

		byte buffer[][][] = new byte[noBands][bufferHeight][bufferWidth];

		for (int tempBand = 0; tempBand < noBands; tempBand++) {

			byte buffer_band[] = new byte[bufferHeight * bufferWidth];

			Band band1 = data_output.GetRasterBand(tempBand + 1);

			band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer_band);

			// convert 1D array to 3D

			int ind = 0;

			for (int tempBufferHeight = 0; tempBufferHeight < bufferHeight; tempBufferHeight++) {

				for (int tempBufferWidth = 0; tempBufferWidth < bufferWidth; tempBufferWidth++) {
					buffer[tempBand][tempBufferHeight][tempBufferWidth] = buffer_band[ind++];
				}
			}

			buffer_band = null; // releasing memory
			band1 = null;

		}

		return buffer;

	}

	/**
	 * Short counterpart of the float all-band reader, with the same [band][row][col] layout.
	 */
	public short[][][] readImage_Short_AllBands(int xOffset, int yOffset, int bufferWidth, int bufferHeight) {

		short buffer[][][] = new short[noBands][bufferHeight][bufferWidth];

		for (int tempBand = 0; tempBand < noBands; tempBand++) {

			short buffer_band[] = new short[bufferHeight * bufferWidth];

			Band band1 = data_output.GetRasterBand(tempBand + 1);

			band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer_band);

			// convert 1D array to 3D

			int ind = 0;

			for (int tempBufferHeight = 0; tempBufferHeight < bufferHeight; tempBufferHeight++) {

				for (int tempBufferWidth = 0; tempBufferWidth < bufferWidth; tempBufferWidth++) {
					buffer[tempBand][tempBufferHeight][tempBufferWidth] = buffer_band[ind++];
				}
			}

			buffer_band = null; // releasing memory
			band1 = null;

		}

		return buffer;

	}

}
