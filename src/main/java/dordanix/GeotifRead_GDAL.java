/*
 * Opens a GeoTIFF through GDAL, derives its map-coordinate footprint from the geotransform, and
 * converts the four corners to latitude and longitude. The conversion uses an LCC, UTM/Transverse
 * Mercator or Albers handle chosen from the projection name when the datum is WGS_1984.
 * readTiffImage must run first: it fills the shared public fields (Projection, datum, projection
 * parameters, ULX/ULY, xRes/yRes, noBands, the open Dataset) that the other methods read. The
 * coordinate conversion methods build a new projection handle on each call from those fields, and
 * the pixel/map helpers use only the upper-left corner and the two resolutions. The read methods
 * pull a window of one or all bands into flat or [row][col] arrays.
 */
package dordanix;

import java.util.StringTokenizer;

import org.gdal.gdal.Band;
import org.gdal.gdal.Dataset;
import org.gdal.gdal.gdal;
import org.gdal.osr.SpatialReference;

import dalvoLio.AlbersEqualArea_WGS84;
import dalvoLio.LCCProjectionHandle;
import dalvoLio.UTMProjectionHandle;

import utils.GenCalculations;

public class GeotifRead_GDAL {

	/**
	 * Corner coordinates in the raster's map units, filled by readTiffImage from the geotransform:
	 * UL is the origin, and the others are offset by the image width and height.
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
	 * Absolute UTM zone from the spatial reference, with the hemisphere sign dropped; it is set
	 * back to 43, the same as this initial value, when the reference reports zone 0.
	 */
	public int utmZoneNo = 43;

	public int imageWidth = 0;
	public int imageHeight = 0;

	double semiMajorAxis = 0.0, semiMinorAxis = 0.0;
	public double stdparallel = 0.0, stdparalle2 = 0.0;

	public double FALSE_EASTING = 0.0, FALSE_NORTHING = 0.0;
	public double ORIGIN_LON = 0.0, ORIGIN_Lat = 0.0;
	String V_Datum = null, H_Datum = null;
	public String wktString;
	public String Projection = null;

	public String datum = null;

	public String tifFileName = null;

	Dataset data_input = null;
	/**
	 * GDAL geotransform: [0] and [3] are the upper-left corner, [1] and [5] the pixel steps along
	 * columns and rows, and [2] and [4] the rotation terms.
	 */
	double adfGeoTransform[] = new double[6];

	public int noBands = 0; // number of bands

	/**
	 * Pixel-space corners of the image, from (0,0) to (width,height), set by readTiffImage.
	 */
	double imageUL_Y, imageUL_X, imageUR_Y, imageUR_X;
	double imageLR_Y, imageLR_X, imageLL_Y, imageLL_X;
	public double xRes, yRes; // resolution of the input image
	public int rasterDataType;
	/**
	 * Index 0 to 3 hold the corners in the order UL, UR, LR, LL, and index 4 holds the image
	 * centre.
	 */
	public double[] mapCoordsX = new double[5];
	public double[] mapCoordsY = new double[5];

	/**
	 * Corner latitudes (the _y names) and longitudes (the _x names) after inversion; in the
	 * fallback branch they are plain copies of the map coordinates.
	 */
	public double ulx_geo = 0.0, uly_geo = 0., urx_geo = 0., ury_geo = 0.,
			llx_geo = 0., lly_geo = 0., lrx_geo = 0., lry_geo = 0.;

	public double minLat = 0.0, maxLat = 0.0, minLgt = 0.0, maxLgt = 0.0;
	public double minMapX = 0.0, minMapY = 0.0, maxMapX = 0.0, maxMapY = 0.0;
	String utmHemispere = "N";

	/**
	 * Scratch array replaced by each corner conversion, with latitude at index 0 and longitude at
	 * index 1.
	 */
	double[] tempLatLon;
	/**
	 * Set only by the two coordinate conversion methods, which replace it on each call;
	 * readTiffImage leaves it null.
	 */
	public UTMProjectionHandle targetProj_utm = null;
	AlbersEqualArea_WGS84 targetProj_albers = null;
	LCCProjectionHandle targetProj_lcc = null;

	/**
	 * Performs a single read of a fixed path; all results go to standard output.
	 */
	public static void main(String[] args) throws Exception {

		GeotifRead_GDAL readObj = new GeotifRead_GDAL();
		readObj.readTiffImage("/home/user/9_13_29AUG2020.tif");

	}

	public void readTiffImage(String tifFileName) throws Exception {
		this.tifFileName = tifFileName;
		System.out.println("Inside readTiffImage()...tifFileName="
				+ tifFileName);
		// Registers the GDAL drivers so gdal.Open can recognise the file format.
		gdal.AllRegister();

		// gdal.Open returns null when the file cannot be opened, and the next line then throws a
		// NullPointerException.
		data_input = gdal.Open(tifFileName);
		noBands = data_input.getRasterCount();
		imageWidth = data_input.getRasterXSize();
		imageHeight = data_input.getRasterYSize();

		System.out.println("\t" + " width=" + imageWidth + " height="
				+ imageHeight);

		imageUL_X = 0;
		imageUL_Y = 0;
		imageUR_X = imageWidth;
		imageUR_Y = 0;
		imageLL_X = 0;
		imageLL_Y = imageHeight;
		imageLR_X = imageWidth;
		imageLR_Y = imageHeight;

		// GetProjParm returns its second argument, 0, when a parameter is absent, so missing
		// parameters read as zero.
		SpatialReference sps = new SpatialReference(
				data_input.GetProjectionRef());
		semiMajorAxis = sps.GetSemiMajor();
		semiMinorAxis = sps.GetSemiMinor();
		wktString = sps.ExportToWkt();
		System.out.println("wkt String = " + wktString);
		stdparallel = sps.GetProjParm("standard_parallel_1", 0);
		stdparalle2 = sps.GetProjParm("standard_parallel_2", 0);
		FALSE_EASTING = sps.GetProjParm("false_easting", 0);
		FALSE_NORTHING = sps.GetProjParm("false_northing", 0);
		ORIGIN_LON = sps.GetProjParm("central_meridian", 0);
		ORIGIN_Lat = sps.GetProjParm("latitude_of_origin", 0);
		Projection = sps.GetAttrValue("PROJECTION", 0);

		// An empty string lets the equalsIgnoreCase and contains tests below run without a null
		// check; a reference with no PROJECTION node ends up in the pass-through branch.
		if (Projection == null)
			Projection = "";

		datum = sps.GetAttrValue("DATUM", 0);
		H_Datum = sps.GetAttrValue("GEOGCS", 0);
		// GetUTMZone gives the zone, negative in the south, or 0 for a reference that is not UTM.
		utmZoneNo = Math.abs(sps.GetUTMZone());
		System.out.println("utmZoneNo=" + utmZoneNo);
		if (utmZoneNo == 0)
			utmZoneNo = 43;
		// The PROJCS name is split on spaces, and the first two characters of its last word are
		// printed.
		String projcsName = sps.GetAttrValue("PROJCS", 0);
		String[] tokensN = null;
		if (projcsName != null) {
			StringTokenizer stN = new StringTokenizer(projcsName, " ");
			int tt = 0;
			int totTokenCount = stN.countTokens();
			System.out.println("count==" + totTokenCount);
			tokensN = new String[totTokenCount];
			while (stN.hasMoreTokens()) {
				String tempToken = stN.nextToken();
				tokensN[tt] = tempToken;
				tt++;
			}

			System.out.println(" ---- "
					+ tokensN[totTokenCount - 1].substring(0, 2));
		}
		System.out.println("\t H_DATUM=" + H_Datum);
		System.out.println("\t Projection=" + Projection + " datum=" + datum);
		System.out.println("\t stdparallel=" + stdparallel);

		System.out.println("\t stdparallel=" + stdparalle2);
		System.out.println("\t FALSE_EASTING=" + FALSE_EASTING);
		System.out.println("\t FALSE_NORTHING=" + FALSE_NORTHING);
		System.out.println("\t ORIGIN_Lon=" + ORIGIN_LON);
		System.out.println("\t ORIGIN_LAT=" + ORIGIN_Lat);

		data_input.GetGeoTransform(adfGeoTransform);

		System.out.println("\t proj==" + data_input.GetProjection());

		ULX = adfGeoTransform[0];
		ULY = adfGeoTransform[3];
		System.out.println("\t ULX==" + ULX + " ULY==" + ULY);

		// UR adds one full row width in x and applies the rotation term [4] in y; for a north-up
		// image [4] is zero, so URY equals ULY.
		URX = adfGeoTransform[0] + adfGeoTransform[1] * imageWidth;
		URY = adfGeoTransform[3] + adfGeoTransform[4] * imageWidth;

		LRX = adfGeoTransform[0] + adfGeoTransform[1] * imageWidth;
		// LR and LL apply the row step [5] over the full height; with ULY 3000000, [5] = -30 and
		// 1000 rows, LRY = LLY = 2970000.
		LRY = adfGeoTransform[3] + adfGeoTransform[5] * imageHeight;

		LLX = adfGeoTransform[0];
		LLY = adfGeoTransform[3] + adfGeoTransform[5] * imageHeight;

		mapCoordsX[0] = ULX;
		mapCoordsX[1] = URX;
		mapCoordsX[2] = LRX;
		mapCoordsX[3] = LLX;
		// Centre x is taken at half the width, e.g. 500000 + 30 * 2000 / 2 = 530000; centre y is
		// taken at half the height in the same way.
		mapCoordsX[4] = adfGeoTransform[0] + adfGeoTransform[1] * imageWidth
				/ 2.;

		mapCoordsY[0] = ULY;
		mapCoordsY[1] = URY;
		mapCoordsY[2] = LRY;
		mapCoordsY[3] = LLY;
		mapCoordsY[4] = adfGeoTransform[3] + adfGeoTransform[5] * imageHeight
				/ 2.;

		xRes = adfGeoTransform[1];
		// Negating [5] makes yRes positive for north-up images, so getMapXY and getPixLine
		// subtract row distances from ULY.
		yRes = -1. * adfGeoTransform[5];
		System.out.println("\t xRes=" + xRes + " yRes=" + yRes);

		// the projection handles below are local; the fields stay untouched
		if (Projection.equalsIgnoreCase("Lambert_Conformal_Conic_2SP")
				&& datum.equalsIgnoreCase("WGS_1984")) {
			// Each branch inverts the four corners with the handle for the named projection;
			// getLatLgt returns latitude first, so index 0 goes to the _y field and index 1 to the
			// _x field.
			LCCProjectionHandle targetProj_lcc = new LCCProjectionHandle(ORIGIN_Lat, ORIGIN_LON,
					stdparallel, stdparalle2, FALSE_EASTING, FALSE_NORTHING);

			tempLatLon = targetProj_lcc.getLatLgt(ULX, ULY);
			uly_geo = tempLatLon[0];
			ulx_geo = tempLatLon[1];

			tempLatLon = targetProj_lcc.getLatLgt(URX, URY);
			ury_geo = tempLatLon[0];
			urx_geo = tempLatLon[1];

			tempLatLon = targetProj_lcc.getLatLgt(LRX, LRY);
			lry_geo = tempLatLon[0];
			lrx_geo = tempLatLon[1];

			tempLatLon = targetProj_lcc.getLatLgt(LLX, LLY);
			lly_geo = tempLatLon[0];
			llx_geo = tempLatLon[1];

		} else if ((Projection.equalsIgnoreCase("UTM") || Projection
				.equalsIgnoreCase("Transverse_Mercator"))
				&& datum.equalsIgnoreCase("WGS_1984")) {
			// The UTM handle takes the zone number in the position where the LCC handle takes the
			// first standard parallel.
			UTMProjectionHandle targetProj_utm = new UTMProjectionHandle(ORIGIN_Lat, ORIGIN_LON,
					utmZoneNo, stdparalle2, FALSE_EASTING, FALSE_NORTHING);

			tempLatLon = targetProj_utm.getLatLgt(ULX, ULY);
			uly_geo = tempLatLon[0];
			ulx_geo = tempLatLon[1];

			tempLatLon = targetProj_utm.getLatLgt(URX, URY);
			ury_geo = tempLatLon[0];
			urx_geo = tempLatLon[1];

			tempLatLon = targetProj_utm.getLatLgt(LRX, LRY);
			lry_geo = tempLatLon[0];
			lrx_geo = tempLatLon[1];

			tempLatLon = targetProj_utm.getLatLgt(LLX, LLY);
			lly_geo = tempLatLon[0];
			llx_geo = tempLatLon[1];
		}

		else if (Projection.contains("Albers_Conic_Equal_Area")
				&& datum.equalsIgnoreCase("WGS_1984")) {
			// The Albers handle takes the parallels first and longitude before latitude, and its
			// getLatLgt takes a two-element {x, y} array.
			AlbersEqualArea_WGS84 targetProj_albers = new AlbersEqualArea_WGS84(stdparallel,
					stdparalle2, ORIGIN_LON, ORIGIN_Lat, FALSE_EASTING,
					FALSE_NORTHING);

			tempLatLon = targetProj_albers.getLatLgt(new double[] { ULX, ULY });
			uly_geo = tempLatLon[0];
			ulx_geo = tempLatLon[1];

			tempLatLon = targetProj_albers.getLatLgt(new double[] { URX, URY });
			ury_geo = tempLatLon[0];
			urx_geo = tempLatLon[1];

			tempLatLon = targetProj_albers.getLatLgt(new double[] { LRX, LRY });
			lry_geo = tempLatLon[0];
			lrx_geo = tempLatLon[1];

			tempLatLon = targetProj_albers.getLatLgt(new double[] { LLX, LLY });
			lly_geo = tempLatLon[0];
			llx_geo = tempLatLon[1];
		} else {
			// For any other projection or datum, map coordinates are copied as though x were
			// already longitude and y latitude.
			uly_geo = ULY;
			ulx_geo = ULX;
			ury_geo = URY;
			urx_geo = URX;
			lry_geo = LRY;
			lrx_geo = LRX;
			lly_geo = LLY;
			llx_geo = LLX;
		}

		GenCalculations genCalObj = new GenCalculations();

		// Latitude bounds use the four corner latitudes and longitude bounds the four corner
		// longitudes, each passed to getMin and getMax; in the pass-through branch these values
		// are in map units.
		minLat = genCalObj.getMin(uly_geo, ury_geo, lry_geo, lly_geo);
		maxLat = genCalObj.getMax(uly_geo, ury_geo, lry_geo, lly_geo);
		minLgt = genCalObj.getMin(ulx_geo, urx_geo, lrx_geo, llx_geo);
		maxLgt = genCalObj.getMax(ulx_geo, urx_geo, lrx_geo, llx_geo);

		System.out.println("\t Lat Min= " + minLat + " Max=" + maxLat);
		System.out.println("\t Lgt Min= " + minLgt + " Max=" + maxLgt);

		// Map-unit bounds come from the same four corners before any inversion.
		minMapX = genCalObj.getMin(ULX, URX, LLX, LRX);
		maxMapX = genCalObj.getMax(ULX, URX, LLX, LRX);
		minMapY = genCalObj.getMin(ULY, URY, LLY, LRY);
		maxMapY = genCalObj.getMax(ULY, URY, LLY, LRY);

		System.out.println("\t MapX Min=" + minMapX + " Max=" + maxMapX);
		System.out.println("\t MapY Min=" + minMapY + " Max=" + maxMapY);

		Band band1 = data_input.GetRasterBand(1);

		// Records the GDAL type code of band 1 only; the other bands are not checked.
		rasterDataType = band1.GetRasterDataType();

	}

	/**
	 * Takes longitude first but calls the handle with latitude first, and returns {mapX, mapY}.
	 * Projection and datum are set by readTiffImage, so that method must run before this one. In
	 * the pass-through branch the input comes back unchanged as {lgt, lat}.
	 */
	public double[] getMapXY_fromLatLgt(double lgt, double lat) {
		double[] mapXY = new double[2]; // mapX/mapY

		if (Projection.equalsIgnoreCase("Lambert_Conformal_Conic_2SP")
				&& datum.equalsIgnoreCase("WGS_1984")) {
			targetProj_lcc = new LCCProjectionHandle(ORIGIN_Lat, ORIGIN_LON,
					stdparallel, stdparalle2, FALSE_EASTING, FALSE_NORTHING);
			mapXY = targetProj_lcc.getMapXY(lat, lgt);
		} else if ((Projection.equalsIgnoreCase("UTM") || Projection
				.equalsIgnoreCase("Transverse_Mercator"))
				&& datum.equalsIgnoreCase("WGS_1984")) {
			targetProj_utm = new UTMProjectionHandle(ORIGIN_Lat, ORIGIN_LON,
					utmZoneNo, stdparalle2, FALSE_EASTING, FALSE_NORTHING);
			mapXY = targetProj_utm.getMapXY(lat, lgt);
		} else if (Projection.contains("Albers_Conic_Equal_Area")
				&& datum.equalsIgnoreCase("WGS_1984")) {
			targetProj_albers = new AlbersEqualArea_WGS84(stdparallel, stdparalle2,
					ORIGIN_LON, ORIGIN_Lat, FALSE_EASTING, FALSE_NORTHING);
			mapXY = targetProj_albers.getMapXY(lat, lgt);
		} else {
			mapXY[0] = lgt;
			mapXY[1] = lat;
		}

		return mapXY;

	}

	/**
	 * Reverses getMapXY_fromLatLgt: each handle returns {lat, lon}, and the values are reordered
	 * at the end. When no projection matches, the inputs are returned unchanged.
	 */
	public double[] getLgtLat_fromMapXMapY(double inputMapX, double inputMapY) {

		double inputLgt, inputLat;

		if (Projection.equalsIgnoreCase("Lambert_Conformal_Conic_2SP")
				&& datum.equalsIgnoreCase("WGS_1984")) {
			targetProj_lcc = new LCCProjectionHandle(ORIGIN_Lat, ORIGIN_LON,
					stdparallel, stdparalle2, FALSE_EASTING, FALSE_NORTHING);

			double lgtLat[] = targetProj_lcc.getLatLgt(inputMapX, inputMapY);

			inputLat = lgtLat[0];
			inputLgt = lgtLat[1];

		} else

			if ((Projection.equalsIgnoreCase("UTM") || Projection
					.equalsIgnoreCase("Transverse_Mercator"))
					&& datum.equalsIgnoreCase("WGS_1984")) {
				targetProj_utm = new UTMProjectionHandle(ORIGIN_Lat, ORIGIN_LON,
						utmZoneNo, stdparalle2, FALSE_EASTING, FALSE_NORTHING);

				double lgtLat[] = targetProj_utm.getLatLgt(inputMapX, inputMapY);

				inputLat = lgtLat[0];
				inputLgt = lgtLat[1];

			}

			else
			if (Projection.contains("Albers_Conic_Equal_Area")
					&& datum.equalsIgnoreCase("WGS_1984")) {
				targetProj_albers = new AlbersEqualArea_WGS84(stdparallel, stdparalle2,
						ORIGIN_LON, ORIGIN_Lat, FALSE_EASTING, FALSE_NORTHING);

				double lgtLat[] = targetProj_albers.getLatLgt(new double[] { inputMapX,
						inputMapY });

				inputLat = lgtLat[0];
				inputLgt = lgtLat[1];

			} else {
				inputLat = inputMapY;
				inputLgt = inputMapX;
			}

		// Longitude comes first, matching the argument order of getMapXY_fromLatLgt.
		double[] lgtLat = { inputLgt, inputLat };

		return lgtLat;

	}

	/**
	 * Uses only the upper-left corner and the two resolutions, without the rotation terms. For
	 * example, ULX 500000, xRes 30 and col 10 give 500300; ULY 3000000, yRes 30 and row 4 give
	 * 2999880.
	 */
	public double[] getMapXY(int col, int row) {

		double[] mapXY = new double[2];

		// top left x
		mapXY[0] = ULX + (col * xRes);
		mapXY[1] = ULY - (row * yRes);

		return mapXY;

	}

	/**
	 * Same mapping for fractional positions: with the figures above, col 10.5 gives 500315.
	 */
	public double[] getMapXY(double col, double row) {

		double[] mapXY = new double[2];

		// top left x
		mapXY[0] = ULX + (col * xRes);
		mapXY[1] = ULY - (row * yRes);

		return mapXY;

	}

	/**
	 * Adding 0.5 before the int cast rounds non-negative offsets to the nearest integer, e.g.
	 * (500316 - 500000) / 30 = 10.53 gives 11. For negative offsets the cast truncates toward
	 * zero, so -0.7 + 0.5 = -0.2 gives 0.
	 */
	public int[] getPixLine(double mapX, double mapY) {
		int[] pixLine = new int[2];

		pixLine[0] = (int) ((mapX - ULX) / xRes + 0.5);
		pixLine[1] = (int) ((ULY - mapY) / yRes + 0.5);

		return pixLine;

	}

	/**
	 * Produces the same rounded indices as getPixLine, returned as doubles with no fractional
	 * part.
	 */
	public double[] getPixLine_double(double mapX, double mapY) {
		double[] pixLine = new double[2];

		pixLine[0] = (int) ((mapX - ULX) / xRes + 0.5);
		pixLine[1] = (int) ((ULY - mapY) / yRes + 0.5);

		return pixLine;

	}

	/**
	 * 
	 * @param xOffset
	 * @param yOffset
	 * @param bufferWidth
	 * @param bufferHeight
	 * @param bandNo
	 *            (0-based)
	 */

	public short[] readImage_short(int xOffset, int yOffset, int bufferWidth,
			int bufferHeight, int bandNo) {

		// Sized for the full image whatever window is requested; ReadRaster fills the first
		// bufferWidth * bufferHeight entries in row-major order, and the remaining entries keep
		// Java's default zero.
		short[] buffer = new short[imageWidth * imageHeight];

		// GDAL numbers bands from 1, so the 0-based bandNo is shifted by one.
		Band bandR = data_input.GetRasterBand(bandNo + 1);

		bandR.GetRasterDataType();

		// The Java array's element type sets the buffer type GDAL converts the band's samples to.
		bandR.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);

		return buffer;
	}

	/**
	 * 
	 * @param xOffset
	 * @param yOffset
	 * @param bufferWidth
	 * @param bufferHeight
	 * @param bandNo
	 *            (0-based)
	 */

	int[] readImage_int(int xOffset, int yOffset, int bufferWidth,
			int bufferHeight, int bandNo) {

		// Sized for the full image like the short variant; only the requested window's values are
		// written.
		int[] buffer = new int[imageWidth * imageHeight];

		Band bandR = data_input.GetRasterBand(bandNo + 1);

		bandR.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);

		return buffer;
	}

	/**
	 * 
	 * @param xOffset
	 * @param yOffset
	 * @param bufferWidth
	 * @param bufferHeight
	 * @param bandNo
	 *            (0-based)
	 */

	float[] readImage_float(int xOffset, int yOffset, int bufferWidth,
			int bufferHeight, int bandNo) {

		// Sized exactly to the requested window.
		float[] buffer = new float[bufferHeight * bufferWidth];

		Band band1 = data_input.GetRasterBand(bandNo + 1);

		band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);

		return buffer;
	}

	/**
	 * 
	 * @param xOffset
	 * @param yOffset
	 * @param bufferWidth
	 * @param bufferHeight
	 * @param bandNo
	 *            (0-based)
	 */

	byte[] readImage_byte(int xOffset, int yOffset, int bufferWidth,
			int bufferHeight, int bandNo) {

		// Sized exactly to the requested window; samples are converted to bytes by GDAL.
		byte[] buffer = new byte[bufferHeight * bufferWidth];

		Band band1 = data_input.GetRasterBand(bandNo + 1);

		band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight, buffer);

		return buffer;
	}

	public float[][][] readImage_Float_AllBands(int xOffset, int yOffset,
			int bufferWidth, int bufferHeight) {

		// Holds one [row][col] slab per band, taking noBands * bufferHeight * bufferWidth floats,
		// e.g. 4 bands of 1000 x 1000 use 16 MB.
		float buffer[][][] = new float[noBands][bufferHeight][bufferWidth];

		for (int tempBand = 0; tempBand < noBands; tempBand++) {
			float buffer_band[] = new float[bufferHeight * bufferWidth];

			Band band1 = data_input.GetRasterBand(tempBand + 1);

			band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight,
					buffer_band);

			// ind walks the flat buffer in row-major order, so ind = row * bufferWidth + col; with
			// width 4, ind 6 lands at [1][2].
			int ind = 0;
			for (int tempBufferHeight = 0; tempBufferHeight < bufferHeight; tempBufferHeight++) {
				for (int tempBufferWidth = 0; tempBufferWidth < bufferWidth; tempBufferWidth++) {
					buffer[tempBand][tempBufferHeight][tempBufferWidth] = buffer_band[ind++];
				}
			}

			// Clearing the references lets the per-band temporaries be collected before the next
			// band is read.
			buffer_band = null;
			band1 = null;

		}

		return buffer;
	}

	/**
	 * Reads only band bandNo (0-based) into a [row][col] array, unpacking it the same way as the
	 * all-bands overload.
	 */
	public float[][] readImage_Float_AllBands(int xOffset, int yOffset,
			int bufferWidth, int bufferHeight, int bandNo) {

		float buffer[][] = new float[bufferHeight][bufferWidth];

		float buffer_band[] = new float[bufferHeight * bufferWidth];

		Band band1 = data_input.GetRasterBand(bandNo + 1);

		band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight,
				buffer_band);

		int ind = 0;
		for (int tempBufferHeight = 0; tempBufferHeight < bufferHeight; tempBufferHeight++) {
			for (int tempBufferWidth = 0; tempBufferWidth < bufferWidth; tempBufferWidth++) {
				buffer[tempBufferHeight][tempBufferWidth] = buffer_band[ind++];
			}
		}

		buffer_band = null;
		band1 = null;

		return buffer;
	}

	public float[][] readImage_Float_AllBands_MapCoords(double startMapY,
			double endMapY, double startMapX, double endMapX, int bandNo) {

		// Sizes truncate toward zero, so a 95 m span at 30 m resolution gives 3 pixels; an end
		// value a pixel or more below its start gives a negative size, and the allocation throws
		// NegativeArraySizeException.
		int bufferHeight = (int) ((endMapY - startMapY) / (yRes));
		int bufferWidth = (int) ((endMapX - startMapX) / (xRes));

		float buffer[][] = new float[bufferHeight][bufferWidth];

		float buffer_band[] = new float[bufferHeight * bufferWidth];

		// find startMapX/startMapY and endMapX/Y relation to the input image

		// window startCol
		int windowStartCol = (int) ((startMapX - ULX) / xRes);
		// window startRow, at the window's upper edge
		int windowStartRow = (int) ((ULY - endMapY) / yRes);

		// With ULX 500000, ULY 3000000 and 30 m pixels, startMapX 500600 and endMapY 2999400 give
		// window column 20 and row 20. Rows start at endMapY because map y decreases as the row
		// grows.
		Band band1 = data_input.GetRasterBand(bandNo + 1);

		band1.ReadRaster(windowStartCol, windowStartRow, bufferWidth, bufferHeight,
				buffer_band);

		int ind = 0;
		for (int tempBufferHeight = 0; tempBufferHeight < bufferHeight; tempBufferHeight++) {
			for (int tempBufferWidth = 0; tempBufferWidth < bufferWidth; tempBufferWidth++) {
				buffer[tempBufferHeight][tempBufferWidth] = buffer_band[ind++];
			}
		}

		buffer_band = null;
		band1 = null;

		return buffer;
	}

	/**
	 * Uses the same per-band unpacking as the float overload, with GDAL converting samples to
	 * bytes.
	 */
	public byte[][][] readImage_Byte_AllBands(int xOffset, int yOffset,
			int bufferWidth, int bufferHeight) {

		byte buffer[][][] = new byte[noBands][bufferHeight][bufferWidth];

		for (int tempBand = 0; tempBand < noBands; tempBand++) {
			byte buffer_band[] = new byte[bufferHeight * bufferWidth];

			Band band1 = data_input.GetRasterBand(tempBand + 1);

			band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight,
					buffer_band);

			int ind = 0;
			for (int tempBufferHeight = 0; tempBufferHeight < bufferHeight; tempBufferHeight++) {
				for (int tempBufferWidth = 0; tempBufferWidth < bufferWidth; tempBufferWidth++) {
					buffer[tempBand][tempBufferHeight][tempBufferWidth] = buffer_band[ind++];
				}
			}

			buffer_band = null;
			band1 = null;

		}

		return buffer;
	}

	/**
	 * Uses the same per-band unpacking as the float overload, with GDAL converting samples to
	 * shorts.
	 */
	public short[][][] readImage_Short_AllBands(int xOffset, int yOffset,
			int bufferWidth, int bufferHeight) {

		short buffer[][][] = new short[noBands][bufferHeight][bufferWidth];

		for (int tempBand = 0; tempBand < noBands; tempBand++) {
			short buffer_band[] = new short[bufferHeight * bufferWidth];

			Band band1 = data_input.GetRasterBand(tempBand + 1);

			band1.ReadRaster(xOffset, yOffset, bufferWidth, bufferHeight,
					buffer_band);

			int ind = 0;
			for (int tempBufferHeight = 0; tempBufferHeight < bufferHeight; tempBufferHeight++) {
				for (int tempBufferWidth = 0; tempBufferWidth < bufferWidth; tempBufferWidth++) {
					buffer[tempBand][tempBufferHeight][tempBufferWidth] = buffer_band[ind++];
				}
			}

			buffer_band = null;
			band1 = null;

		}

		return buffer;
	}

}
