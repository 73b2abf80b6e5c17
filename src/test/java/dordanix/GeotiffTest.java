/*
 * Runs the GDAL-based GeoTIFF writer, reader, reprojector and TIFF read/write helper on files in a
 * temporary folder. writeGeographic builds a small two-band geographic file that several tests
 * reuse. assertCornersMatchProj compares the reader's corner latitudes and longitudes with a PROJ
 * transform made through GDAL's osr bindings, then sends one map point through the reader's
 * inverse and forward. Every writer's data_output is deleted, which releases the native dataset,
 * before a reader opens the same path, so the file is complete on disk first.
 */
package dordanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.gdal.gdal.ColorTable;
import org.gdal.gdal.Dataset;
import org.gdal.gdal.gdal;
import org.gdal.gdalconst.gdalconst;
import org.gdal.osr.CoordinateTransformation;
import org.gdal.osr.SpatialReference;
import org.gdal.osr.osr;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeotiffTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Indexed [row][column]: 3 rows of 4 match the 4-wide, 3-high file. The values 1 to 12 let
	 * each expected value below be traced to its cell.
	 */
	static final float[][] BAND = { { 1, 2, 3, 4 }, { 5, 6, 7, 8 }, { 9, 10, 11, 12 } };

	String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	/** A 4 x 3 Float32 file, upper left (70, 30), pixel 0.5 degrees, band 2 = band 1 * 10. */
	String writeGeographic() {
		GeotifWrite_GDAL out = new GeotifWrite_GDAL();
		// The last two arguments are the pixel width and height. The height is negative, so rows
		// run southward from the upper edge at latitude 30.
		out.init(path("gcs.tif"), gdalconst.GDT_Float32, 4, 3, 2, 0.5, -0.5);
		out.setGCSProjection(70, 30);
		float[][][] bands = new float[2][3][4];
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 4; c++) {
				bands[0][r][c] = BAND[r][c];
				bands[1][r][c] = BAND[r][c] * 10;
			}
		out.WriteImageFloat_band(0, 0, 4, 3, 0, bands[0]);
		// The first call writes a 2-D array to band index 0. This one passes the whole 3-D array
		// with index 1, and the full read-back below requires bands[1] to end up in the second
		// band.
		out.WriteImageFloat_band(0, 0, 4, 3, 1, bands);
		assertArrayEquals(bands, out.readImage_Float_AllBands(0, 0, 4, 3));
		// upper edge 29.5 (row 1), lower edge 28.5, columns 70.5 to 71.5 (1 and 2)
		assertArrayEquals(new float[][] { { 6, 7 }, { 10, 11 } },
				out.readImage_Float_AllBands_MapCoords(29.5, 28.5, 70.5, 71.5, 0));
		// Releasing the dataset flushes it, so the file reopened by path holds both bands.
		out.data_output.delete();
		return path("gcs.tif");
	}

	/** Corner {lat, lon} by PROJ, as gdalinfo gives it. */
	static double[] latLon(String wkt, double x, double y) {
		SpatialReference src = new SpatialReference(wkt);
		SpatialReference wgs84 = new SpatialReference();
		wgs84.SetWellKnownGeogCS("WGS84");
		// Traditional GIS order puts longitude first in both systems, so TransformPoint returns
		// (lon, lat) and the next lines swap the pair into {lat, lon}.
		src.SetAxisMappingStrategy(osr.OAMS_TRADITIONAL_GIS_ORDER);
		wgs84.SetAxisMappingStrategy(osr.OAMS_TRADITIONAL_GIS_ORDER);
		double[] p = new CoordinateTransformation(src, wgs84).TransformPoint(x, y);
		return new double[] { p[1], p[0] };
	}

	static void assertCornersMatchProj(GeotifRead_GDAL in) {
		assertArrayEquals(latLon(in.wktString, in.ULX, in.ULY), new double[] { in.uly_geo, in.ulx_geo }, 1e-7);
		assertArrayEquals(latLon(in.wktString, in.URX, in.URY), new double[] { in.ury_geo, in.urx_geo }, 1e-7);
		assertArrayEquals(latLon(in.wktString, in.LRX, in.LRY), new double[] { in.lry_geo, in.lrx_geo }, 1e-7);
		assertArrayEquals(latLon(in.wktString, in.LLX, in.LLY), new double[] { in.lly_geo, in.llx_geo }, 1e-7);
		// map -> lat/lon -> map
		double[] lgtLat = in.getLgtLat_fromMapXMapY(in.mapCoordsX[4], in.mapCoordsY[4]);
		double[] mapXY = in.getMapXY_fromLatLgt(lgtLat[0], lgtLat[1]);
		assertArrayEquals(new double[] { in.mapCoordsX[4], in.mapCoordsY[4] }, new double[] { mapXY[0], mapXY[1] }, 1e-3);
	}

	@Test
	public void geographicWriteAndRead() throws Exception {
		GeotifRead_GDAL in = new GeotifRead_GDAL();
		in.readTiffImage(writeGeographic());
		assertEquals(4, in.imageWidth);
		assertEquals(3, in.imageHeight);
		assertEquals(2, in.noBands);
		assertEquals(gdalconst.GDT_Float32, in.rasterDataType);
		// A geographic file has no projection name, so the field is empty.
		assertEquals("", in.Projection);
		// The lower-right corner follows from the pixel size: 70 + 4 × 0.5 = 72 and 30 − 3 × 0.5 =
		// 28.5.
		assertArrayEquals(new double[] { 70, 30, 72, 28.5 }, new double[] { in.ulx_geo, in.uly_geo, in.lrx_geo, in.lry_geo }, 0);
		assertArrayEquals(new double[] { 28.5, 30, 70, 72 }, new double[] { in.minLat, in.maxLat, in.minLgt, in.maxLgt }, 0);
		assertArrayEquals(new double[] { 71, 30 }, in.getLgtLat_fromMapXMapY(71, 30), 0);
		assertArrayEquals(new double[] { 71, 30 }, in.getMapXY_fromLatLgt(71, 30), 0);
		// Column 2, row 2 maps to 70 + 2 × 0.5 = 71 and 30 − 2 × 0.5 = 29, the pixel's upper-left
		// corner.
		assertArrayEquals(new double[] { 71, 29 }, in.getMapXY(2, 2), 0);
		// The point gives column (71.2 − 70) / 0.5 = 2.4 and row (30 − 29.1) / 0.5 = 1.8. Both
		// come back as 2, so fractions are rounded, not truncated.
		assertArrayEquals(new int[] { 2, 2 }, in.getPixLine(71.2, 29.1));
		assertArrayEquals(new float[][][] { BAND }, new float[][][] { in.readImage_Float_AllBands(0, 0, 4, 3, 0) });
		// The index order is [band][row][column], so band 2, row 2, column 2 holds BAND[2][2] × 10
		// = 11 × 10 = 110.
		assertEquals(110f, in.readImage_Float_AllBands(0, 0, 4, 3)[1][2][2], 0);
		// The reader receives the two latitudes in the opposite order from the writer's call
		// above, and both must return the same window.
		assertArrayEquals(new float[][] { { 6, 7 }, { 10, 11 } },
				in.readImage_Float_AllBands_MapCoords(28.5, 29.5, 70.5, 71.5, 0));
		// The window starts at column 2, row 1 and is 2 × 2. Row 1 gives 7, 8 and row 2 gives 11,
		// 12, flattened row by row.
		assertArrayEquals(new float[] { 7, 8, 11, 12 }, in.readImage_float(2, 1, 2, 2, 0), 0);
	}

	@Test
	public void lambertFile() throws Exception {
		GeotifWrite_GDAL out = new GeotifWrite_GDAL();
		out.init(path("lcc.tif"), gdalconst.GDT_Byte, 20, 10, 1, 1000, -1000);
		out.setLCCProjection(-100000, 600000, 12, 28, 78, 20, 0, 0);
		out.data_output.delete();

		GeotifRead_GDAL in = new GeotifRead_GDAL();
		in.readTiffImage(path("lcc.tif"));
		assertEquals("Lambert_Conformal_Conic_2SP", in.Projection);
		// The reader's four fields must equal the third to sixth arguments of setLCCProjection, in
		// the same order.
		assertArrayEquals(new double[] { 12, 28, 78, 20 },
				new double[] { in.stdparallel, in.stdparalle2, in.ORIGIN_LON, in.ORIGIN_Lat }, 0);
		assertCornersMatchProj(in);
	}

	@Test
	public void utmFileIsReadInItsOwnZone() throws Exception {
		GeotifWrite_GDAL out = new GeotifWrite_GDAL();
		out.init(path("utm.tif"), gdalconst.GDT_Byte, 10, 10, 1, 30, -30);
		out.setUTMProjection(500000, 3000000, 44);
		out.data_output.delete();

		GeotifRead_GDAL in = new GeotifRead_GDAL();
		in.readTiffImage(path("utm.tif"));
		assertEquals(44, in.utmZoneNo);
		// An upper-left easting of 500000 is the UTM false easting, so the corner lies on zone
		// 44's central meridian, 81 degrees.
		assertEquals(81.0, in.ulx_geo, 1e-8);
		assertEquals(27.1224696, in.uly_geo, 1e-7);
		assertCornersMatchProj(in);
	}

	@Test
	public void albersFilesFromTheWriterAndFromGdalwarp() throws Exception {
		GeotifWrite_GDAL out = new GeotifWrite_GDAL();
		out.init(path("aea.tif"), gdalconst.GDT_Byte, 10, 10, 1, 5000, -5000);
		// These projection parameters match the Albers math test: parallels 28 and 20, central
		// meridian 78, origin latitude 20, false offsets 2000000.
		out.setAlbersConicalEqualAreaProjection(2200000, 2600000, 28, 20, 78, 20, 2000000, 2000000);
		out.data_output.delete();
		GeotifRead_GDAL in = new GeotifRead_GDAL();
		in.readTiffImage(path("aea.tif"));
		assertTrue(in.Projection.contains("Albers_Conic_Equal_Area"));
		assertCornersMatchProj(in);

		// The warp takes the geographic file written by writeGeographic, and the read-back
		// requires reprojToAlbers to set exactly the parameters used by the writer above.
		new Reproject_GDAL(writeGeographic(), path("warped_aea.tif")).reprojToAlbers();
		in = new GeotifRead_GDAL();
		in.readTiffImage(path("warped_aea.tif"));
		assertArrayEquals(new double[] { 28, 20, 78, 20, 2000000, 2000000 }, new double[] { in.stdparallel,
				in.stdparalle2, in.ORIGIN_LON, in.ORIGIN_Lat, in.FALSE_EASTING, in.FALSE_NORTHING }, 0);
		assertCornersMatchProj(in);

		new Reproject_GDAL(path("warped_aea.tif"), path("warped_gcs.tif")).reprojToGCS();
		in = new GeotifRead_GDAL();
		in.readTiffImage(path("warped_gcs.tif"));
		assertEquals("", in.Projection);
		assertTrue(in.wktString.contains("WGS 84"));
		// Warping back need not put the output grid on the input's exact corner, so the upper left
		// only has to be within 0.1 degrees of (70, 30).
		assertEquals(70, in.ulx_geo, 0.1);
		assertEquals(30, in.uly_geo, 0.1);

		// a gdalwarp that fails reaches the caller as an exception
		Reproject_GDAL missing = new Reproject_GDAL(path("missing.tif"), path("none.tif"));
		// The loop tries reprojToGCS first and reprojToAlbers second. Each must throw, since the
		// input path was never created.
		for (int albers = 0; albers < 2; albers++) {
			try {
				if (albers == 1)
					missing.reprojToAlbers();
				else
					missing.reprojToGCS();
				fail("gdalwarp's failure was not reported");
			} catch (Exception expected) {
			}
		}
	}

	@Test
	public void byteAndShortBands() {
		GeotifWrite_GDAL out = new GeotifWrite_GDAL();
		out.init(path("byte.tif"), gdalconst.GDT_Byte, 2, 3, 2, 1, -1);
		// signed Java bytes are stored as 0..255 and read back signed
		out.WriteImageByte_band(0, 0, 2, 1, 0, new byte[][] { { -56, 7 } });
		// array rows 1 and 2 go to image rows 1 and 2 of band 2
		byte[][][] rows = { {}, { { 1, 2 }, { 3, 4 }, { -1, 5 } } };
		// rows[0] is empty and never read, because the call starts at array row 1.
		out.WriteImageByte_band(rows, 1, 1, 2, 1);
		byte[][][] read = out.readImage_Byte_AllBands(0, 0, 2, 3);
		assertArrayEquals(new byte[] { -56, 7 }, read[0][0]);
		// Band 2's row 0 is never written and reads as 0, so the array's row {1, 2} is skipped
		// rather than shifted up.
		assertArrayEquals(new byte[][] { { 0, 0 }, { 3, 4 }, { -1, 5 } }, read[1]);
		// Masking with 0xFF turns the signed byte read back as −56 into its stored value: −56 +
		// 256 = 200.
		assertEquals(200, out.readImage_byte(0, 0, 1, 1, 0)[0] & 0xFF);
		out.data_output.delete();

		out.init(path("short.tif"), gdalconst.GDT_Int16, 2, 1, 1, 1, -1);
		out.WriteImageShort_band(0, 0, 2, 1, 0, new short[][][] { { { -300, 300 } } });
		// Int16 is signed, so −300 keeps its sign through the file.
		assertArrayEquals(new short[] { -300, 300 }, out.readImage_Short_AllBands(0, 0, 2, 1)[0][0]);
		out.data_output.delete();
	}

	@Test
	public void pseudoColorTables() {
		GeotifWrite_GDAL out = new GeotifWrite_GDAL();
		out.init(path("ndvi.tif"), gdalconst.GDT_Byte, 4, 4, 1, 1, -1);
		// The name selects the colour table attached to band 1. The loop below requires all 256
		// entries to equal those from PseudoColorValues.setNDVIPseudoColorValues.
		out.setPseudoColor("ndvi");
		ColorTable table = out.data_output.GetRasterBand(1).GetRasterColorTable();
		assertEquals(256, table.GetCount());
		PseudoColorValues values = new PseudoColorValues();
		ColorTable expected = new ColorTable(gdalconst.GPI_RGB);
		values.setNDVIPseudoColorValues(expected);
		for (int i = 0; i < 256; i++)
			assertEquals(expected.GetColorEntry(i), table.GetColorEntry(i));
		out.data_output.delete();

		out.init(path("other.tif"), gdalconst.GDT_Byte, 4, 4, 1, 1, -1);
		// A different name selects the water layer table. Only entry 1 is compared.
		out.setPseudoColor("waterlayer");
		values.setWaterLayerPseudoColorValues(expected = new ColorTable(gdalconst.GPI_RGB));
		assertEquals(expected.GetColorEntry(1), out.data_output.GetRasterBand(1).GetRasterColorTable().GetColorEntry(1));
		out.data_output.delete();
	}

	@Test
	public void readWriteTiff() throws Exception {
		ReadWrite_TIFF io = new ReadWrite_TIFF();
		io.readTiffImage(writeGeographic());
		assertEquals(4, io.width);
		assertEquals(3, io.height);
		assertEquals(28.5, io.LLY, 0);
		// With band argument 1 the second band is read. Index 11 is the last cell (row 2, column
		// 3), so the value is 12 × 10 = 120.
		assertEquals(120f, io.readImageFloat(0, 0, 4, 3, 1)[11], 0);
		// windows smaller than the image, from the band asked for
		assertArrayEquals(new float[] { 60, 70, 100, 110 }, io.readImageFloat(1, 1, 2, 2, 1), 0);
		assertArrayEquals(new byte[] { 3, 4, 7, 8 }, io.readImageByte(2, 0, 2, 2, 0));
		// Row 1, columns 0 and 1 of the second band are 5 × 10 and 6 × 10.
		assertArrayEquals(new byte[] { 50, 60 }, io.readImageByte_Input(0, 1, 2, 1, 1));

		io.writeTiffImage(path("int16.tif"), 4, 3, 10);
		float[][] buffer = new float[10][12];
		for (int b = 0; b < 10; b++)
			buffer[b][11] = b + 1;
		// Each band's last cell holds b + 1 as a float, and the check below requires it to be
		// stored as that value in the Int16 file.
		io.WriteImageFloat(0, 0, 0, buffer, 3);
		io.data_output.delete();
		Dataset ds = gdal.Open(path("int16.tif"));
		assertEquals(gdalconst.GDT_Int16, ds.GetRasterBand(1).GetRasterDataType());
		// The new file must carry the projection of the file opened by readTiffImage.
		assertEquals(io.data_input.GetProjection(), ds.GetProjection());
		for (int b = 0; b < 10; b++) {
			short[] band = new short[12];
			ds.GetRasterBand(b + 1).ReadRaster(0, 0, 4, 3, band);
			assertEquals(b + 1, band[11]);
		}
		ds.delete();

		io.writeTiffImage_poly(path("poly.tif"), 4, 3, 1, 1000, 2000, 78, 20, 0, 0, 5);
		io.data_output.delete();
		io.writeTiffImage_geo(path("geo.tif"), 4, 3, 1, 1000, 2000, 78, 20, 0, 0, 5);
		io.data_output.delete();
		for (String name : new String[] { "poly.tif", "geo.tif" }) {
			ds = gdal.Open(path(name));
			SpatialReference srs = new SpatialReference(ds.GetProjection());
			assertEquals("Polyconic", srs.GetAttrValue("PROJECTION"));
			assertEquals("Indian_1975", srs.GetAttrValue("DATUM"));
			// 1000 and 2000 become the upper-left x and y, and the last argument, 5, becomes the
			// pixel size, negated for y.
			assertArrayEquals(new double[] { 1000, 5, 0, 2000, 0, -5 }, ds.GetGeoTransform(), 0);
			ds.delete();
		}

		io.writeTiffImage_lcc(path("lcc10.tif"), gdalconst.GDT_Float32, 2, 1, 10, 0, 0, 12, 28, 78, 20, 0, 0, 100, 100);
		buffer = new float[10][];
		for (int b = 0; b < 10; b++)
			buffer[b] = new float[] { b, b + 0.5f };
		io.WriteImageFloat(0, 0, 0, buffer, 1);
		// The band argument 10 lands in the tenth band (read[9]), while the band arguments of
		// readImageFloat above count from 0. Column 1 of that band becomes 99, and column 0 keeps
		// 9.
		io.WriteImageFloat_band(1, 0, 1, 1, 10, new float[] { 99 });
		io.data_output.delete();
		GeotifRead_GDAL in = new GeotifRead_GDAL();
		in.readTiffImage(path("lcc10.tif"));
		assertEquals("Lambert_Conformal_Conic_2SP", in.Projection);
		// The upper edge is at 0, so one 100-unit row down gives a lower edge of −100.
		assertEquals(-100, in.LRY, 0);
		float[][][] read = in.readImage_Float_AllBands(0, 0, 2, 1);
		// The first nine bands must be unchanged by the single-pixel write.
		for (int b = 0; b < 9; b++)
			assertArrayEquals(buffer[b], read[b][0], 0);
		assertArrayEquals(new float[] { 9, 99 }, read[9][0], 0);
	}
}
