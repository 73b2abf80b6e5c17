package quavofen;

import java.io.File;
import java.util.Arrays;

import org.gdal.gdal.Dataset;
import org.gdal.gdal.gdal;

import ucar.ma2.Array;
import ucar.ma2.DataType;
import ucar.nc2.Attribute;
import ucar.nc2.NetcdfFileWriter;
import ucar.nc2.Variable;

/**
 * Writes small OCM3-like NetCDF-3 products (3 rows, 4 columns) with the attributes and variables
 * that Read_OCM3_NCFile reads, and reads GeoTIFFs back through GDAL.
 */
class NCProducts {

	static final int ROWS = 3, COLS = 4;

	/** Value of pixel (r, c) of the k-th product variable. */
	static float value(int k, int r, int c) {
		return 1000 * (k + 1) + 10 * r + c;
	}

	/**
	 * level "L2C", "L1C" or null for none; mapProjection "lamberts" writes Y/X in metres (and, with projInfo,
	 * Projection_Information), otherwise latitude/longitude. Variables named BANDnn are shorts,
	 * the others floats.
	 */
	static File write(File file, String level, String mapProjection, boolean projInfo, String... vars)
			throws Exception {
		NetcdfFileWriter w = NetcdfFileWriter.createNew(NetcdfFileWriter.Version.netcdf3, file.getPath());
		w.addDimension(null, "rows", ROWS);
		w.addDimension(null, "cols", COLS);
		if (level != null)
			w.addGroupAttribute(null, new Attribute("Processing_Level", level));
		w.addGroupAttribute(null, new Attribute("MapProjection", mapProjection));
		boolean lambert = mapProjection.contains("lamberts");
		Variable lat = w.addVariable(null, lambert ? "Y" : "latitude", DataType.DOUBLE, "rows");
		Variable lgt = w.addVariable(null, lambert ? "X" : "longitude", DataType.DOUBLE, "cols");
		Variable[] v = new Variable[vars.length];
		for (int k = 0; k < vars.length; k++)
			v[k] = w.addVariable(null, vars[k], vars[k].startsWith("BAND") ? DataType.SHORT : DataType.FLOAT,
					"rows cols");
		if (lambert && projInfo) {
			Variable p = w.addVariable(null, "Projection_Information", DataType.INT, "");
			w.addVariableAttribute(p, new Attribute("grid_mapping_name", "lambert_conformal_conic"));
			w.addVariableAttribute(p, new Attribute("standard_parallel", Array.factory(new double[] { 12, 28 })));
			w.addVariableAttribute(p, new Attribute("longitude_of_central_meridian", 78.0));
			w.addVariableAttribute(p, new Attribute("latitude_of_projection_origin", 20.0));
			w.addVariableAttribute(p, new Attribute("false_easting", 1000.0));
			w.addVariableAttribute(p, new Attribute("false_northing", 2000.0));
		}
		w.create();
		w.write(lat, Array.factory(lambert ? new double[] { 600000, 599000, 598000 } : new double[] { 25, 24.99, 24.98 }));
		w.write(lgt, Array.factory(lambert ? new double[] { -100000, -99000, -98000, -97000 }
				: new double[] { 80, 80.01, 80.02, 80.03 }));
		for (int k = 0; k < vars.length; k++) {
			float[][] f = new float[ROWS][COLS];
			short[][] s = new short[ROWS][COLS];
			for (int r = 0; r < ROWS; r++)
				for (int c = 0; c < COLS; c++)
					s[r][c] = (short) (f[r][c] = value(k, r, c));
			s[0][0] = -1; // 65535 as unsigned
			w.write(v[k], Array.factory(vars[k].startsWith("BAND") ? s : f));
		}
		w.close();
		return file;
	}

	/** Band b (1-based) of a GeoTIFF, row by row. */
	static float[] band(Dataset ds, int b) {
		float[] data = new float[ROWS * COLS];
		ds.GetRasterBand(b).ReadRaster(0, 0, COLS, ROWS, data);
		return data;
	}

	/** Product k as written, times scale. */
	static float[] expected(int k, double scale) {
		float[] data = new float[ROWS * COLS];
		for (int i = 0; i < data.length; i++)
			data[i] = (float) (value(k, i / COLS, i % COLS) * scale);
		return data;
	}

	static Dataset open(File tif) {
		gdal.AllRegister();
		Dataset ds = gdal.Open(tif.getPath());
		if (ds == null)
			throw new AssertionError("no GeoTIFF " + tif + " " + Arrays.toString(tif.getParentFile().list()));
		return ds;
	}
}
