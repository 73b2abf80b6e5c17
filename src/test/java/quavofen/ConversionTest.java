/*
 * Converts small NetCDF files made by NCProducts.write through Read_OCM3_NCFile.readNC and checks
 * the GeoTIFFs it leaves: band count, width, Float32 type, geotransform, spatial reference, and
 * pixel values against NCProducts.expected. The arguments to write are the processing level, a
 * projection kind, a boolean that the Lambert case needs true, and variable names. readNC must
 * return false, and leave no output, for the cases it cannot convert.
 */
package quavofen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static quavofen.NCProducts.band;
import static quavofen.NCProducts.expected;
import static quavofen.NCProducts.open;
import static quavofen.NCProducts.write;

import java.io.File;
import java.util.Arrays;

import org.gdal.gdal.Dataset;
import org.gdal.gdalconst.gdalconst;
import org.gdal.osr.SpatialReference;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Conversions with no window, as QuavoFen, Test and Read_OCM3_NCFile.main run them. */
public class ConversionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File file(String name) {
		return new File(tmp.getRoot(), name);
	}

	Dataset convert(File nc) throws Exception {
		File tif = file(nc.getName().replace(".nc", ".tif"));
		// The .tif takes the NetCDF name with .nc replaced. The L1C tests rely on this to find the
		// companion file named after it with _satSunAziEle.
		assertTrue(new Read_OCM3_NCFile(nc.getPath(), tif.getPath(), null).readNC());
		return open(tif);
	}

	static void assertGeographic(Dataset ds, int bands) {
		assertEquals(bands, ds.getRasterCount());
		assertEquals(NCProducts.COLS, ds.getRasterXSize());
		assertEquals(gdalconst.GDT_Float32, ds.GetRasterBand(1).GetRasterDataType());
		// The upper left lies at longitude 80, latitude 25, with 0.01-degree pixels and north up.
		assertArrayEquals(new double[] { 80, 0.01, 0, 25, 0, -0.01 }, ds.GetGeoTransform(), 1e-9);
		SpatialReference srs = new SpatialReference(ds.GetProjection());
		assertEquals(1, srs.IsGeographic());
		assertEquals("WGS_1984", srs.GetAttrValue("DATUM"));
	}

	@Test
	public void ndviIsCopiedUnscaled() throws Exception {
		Dataset ds = convert(write(file("ndvi.nc"), "L2C", "geographic", false, "NDVI"));
		assertGeographic(ds, 1);
		// The first argument of expected is the variable's position in the list given to write,
		// and the second is the factor applied. NDVI is compared at factor 1 with no tolerance.
		assertArrayEquals(expected(0, 1), band(ds, 1), 0);
	}

	@Test
	public void aodIsScaled() throws Exception {
		Dataset ds = convert(write(file("aod.nc"), "L2C", "geographic", false, "AOD"));
		assertGeographic(ds, 1);
		assertArrayEquals(expected(0, 0.001), band(ds, 1), 1e-6f);
	}

	@Test
	public void theFirstPresentProductIsWritten() throws Exception {
		// From TSM, AOD and VF the file gets VF (position 2, unscaled). From TSM, DAC and CL-a it
		// gets CL-a scaled by 0.001. From TSM and DAC it gets DAC. The product chosen follows the
		// converter's order, not the order in the file.
		Dataset ds = convert(write(file("vf.nc"), "L2C", "geographic", false, "TSM", "AOD", "VF"));
		assertArrayEquals(expected(2, 1), band(ds, 1), 0);
		ds = convert(write(file("dac.nc"), "L2C", "geographic", false, "TSM", "DAC", "CL-a"));
		assertArrayEquals(expected(2, 0.001), band(ds, 1), 1e-6f);
		ds = convert(write(file("tsm.nc"), "L2C", "geographic", false, "TSM", "DAC"));
		assertArrayEquals(expected(1, 0.001), band(ds, 1), 1e-6f);
	}

	@Test
	public void rrsBecomesTenUnscaledBands() throws Exception {
		String[] rrs = new String[10];
		for (int b = 0; b < 10; b++)
			rrs[b] = String.format("RRS%02d", b + 1);
		// RRS comes before TSM
		String[] vars = Arrays.copyOf(rrs, 11);
		vars[10] = "TSM";
		Dataset ds = convert(write(file("rrs.nc"), "L2C", "geographic", false, vars));
		assertGeographic(ds, 10);
		for (int b = 0; b < 10; b++)
			assertArrayEquals(expected(b, 1), band(ds, b + 1), 0);
	}

	static String[] l1cVariables() {
		String[] vars = new String[17];
		for (int b = 0; b < 13; b++)
			vars[b] = String.format("BAND%02d", b + 1);
		System.arraycopy(new String[] { "SatAzi", "SatEle", "SunAzi", "SunEle" }, 0, vars, 13, 4);
		return vars;
	}

	static void assertL1CBands(Dataset ds, Dataset angles) {
		for (int b = 0; b < 13; b++) {
			// L1C bands are scaled by 0.001. The first pixel, stored as −1, reads as unsigned
			// 65535, and 65535 × 0.001 = 65.535.
			float[] scaled = expected(b, 0.001);
			scaled[0] = 65.535f; // stored as -1, read unsigned
			assertArrayEquals(scaled, band(ds, b + 1), 1e-6f);
		}
		assertEquals(4, angles.getRasterCount());
		// The four angle variables sit at positions 13 to 16 of l1cVariables and are copied
		// unscaled into the companion file.
		for (int b = 0; b < 4; b++)
			assertArrayEquals(expected(13 + b, 1), band(angles, b + 1), 0);
	}

	@Test
	public void l1cGeographicWithAngles() throws Exception {
		Dataset ds = convert(write(file("l1c.nc"), "L1C", "geographic", false, l1cVariables()));
		assertGeographic(ds, 13);
		Dataset angles = open(file("l1c_satSunAziEle.tif"));
		assertGeographic(angles, 4);
		assertL1CBands(ds, angles);
	}

	@Test
	public void l1cLambert() throws Exception {
		Dataset ds = convert(write(file("lcc.nc"), "L1C", "lamberts", true, l1cVariables()));
		Dataset angles = open(file("lcc_satSunAziEle.tif"));
		assertL1CBands(ds, angles);
		for (Dataset d : new Dataset[] { ds, angles }) {
			// Both files get the same grid and the same Lambert parameters: parallels 12 and 28,
			// central meridian 78, origin latitude 20, false easting 1000 and false northing 2000.
			assertArrayEquals(new double[] { -100000, 1000, 0, 600000, 0, -1000 }, d.GetGeoTransform(), 0);
			SpatialReference srs = new SpatialReference(d.GetProjection());
			assertEquals("Lambert_Conformal_Conic_2SP", srs.GetAttrValue("PROJECTION"));
			assertEquals("WGS_1984", srs.GetAttrValue("DATUM"));
			assertArrayEquals(new double[] { 12, 28, 78, 20, 1000, 2000 },
					new double[] { srs.GetProjParm("standard_parallel_1"), srs.GetProjParm("standard_parallel_2"),
							srs.GetProjParm("central_meridian"), srs.GetProjParm("latitude_of_origin"),
							srs.GetProjParm("false_easting"), srs.GetProjParm("false_northing") }, 0);
		}
	}

	@Test
	public void productsThatCannotBeConvertedWriteNothing() throws Exception {
		File nc = write(file("noinfo.nc"), "L1C", "lamberts", false, l1cVariables());
		// These are the same L1C Lambert variables as above, but with the boolean false, so readNC
		// returns false.
		assertFalse(new Read_OCM3_NCFile(nc.getPath(), file("noinfo.tif").getPath(), null).readNC());
		// another level, and an L2C file with none of its products
		nc = write(file("l2b.nc"), "L2B", "geographic", false, "NDVI");
		assertFalse(new Read_OCM3_NCFile(nc.getPath(), file("l2b.tif").getPath(), null).readNC());
		nc = write(file("none.nc"), "L2C", "geographic", false, "PAR");
		assertFalse(new Read_OCM3_NCFile(nc.getPath(), file("none.tif").getPath(), null).readNC());
		// An empty file with a .nc name must also make readNC return false.
		File text = tmp.newFile("text.nc");
		assertFalse(new Read_OCM3_NCFile(text.getPath(), file("text.tif").getPath(), null).readNC());
		assertFalse(file("noinfo.tif").exists() || file("noinfo_satSunAziEle.tif").exists() || file("text.tif").exists());
	}

	@Test
	public void batchFindsTheProductFolders() throws Exception {
		tmp.newFolder("A_F");
		tmp.newFolder("B_X");
		tmp.newFile("C_F");
		// Only the folder A_F is returned: B_X ends differently, and C_F is a plain file.
		assertEquals(Arrays.asList(file("A_F").getAbsolutePath()), new quavofen.Test().getFilesInsideDirectory(tmp.getRoot().getPath(), "_F"));
		// A directory that does not exist gives null, not an empty list.
		assertNull(new quavofen.Test().getFilesInsideDirectory(file("none").getPath(), "_F"));
	}
}
