/*
 * Tests the calendar, time-format, string, min/max and row/column-mean helpers of GenCalculations,
 * and the file searches of GetAllFilesInAFolder and GenCalculations. Every test uses the one
 * shared calc instance. fileSearches first builds a tree of four files and one folder, then checks
 * which searches descend into subfolders and which ignore case.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {

	/**
	 * JUnit gives each test a fresh empty directory and deletes it afterwards, so file counts
	 * never depend on earlier runs.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	GenCalculations calc = new GenCalculations();

	@Test
	public void calendarAndTimeRules() {
		assertEquals(31, calc.getMaxDayInMonth("jan", 2023));
		assertEquals(30, calc.getMaxDayInMonth("APR", 2023));
		assertEquals(29, calc.getMaxDayInMonth("FEB", 2024));
		assertEquals(28, calc.getMaxDayInMonth("FEB", 2023));
		// the elapsed seconds are rounded up by one
		assertEquals("01:01:02", calc.showTime(new Date(3661000), new Date(0)));
	}

	@Test
	public void stringsAndNumbers() {
		assertEquals("x", calc.getOnlyFileNameWithoutSuffix("/d/e/x.nc", "nc"));
		assertEquals("y", calc.getOnlyFileNameWithoutSuffix("C:\\d\\y.tif", "tif"));
		assertArrayEquals(new String[] { "a", "b" }, calc.getTokens("a\t\tb", "\t"));
		assertEquals(-2.0, calc.getMin(3, -2, 5, 1), 0);
		assertEquals(5.0, calc.getMax(3, -2, 5, 1), 0);
		float[][] data = { { 1, 2, 3 }, { 5, 6, 7 } };
		assertEquals(2f, calc.calcMeanOfRow(data, 0, 3), 0);
		// 6.5 is the mean of 6 and 7, the values at columns 1 and 2 of row 1.
		assertEquals(6.5f, calc.calcMeanOfRow(data, 1, 1, 3), 0);
		assertEquals(4.5f, calc.calcMeanOfRow_Col(data, 2, 1, 3), 0);
		assertEquals(6f, calc.calcMeanOfCol_Row(data, 3, 1, 2), 0);
	}

	@Test
	public void fileSearches() throws Exception {
		File root = tmp.getRoot();
		tmp.newFile("a.nc");
		tmp.newFile("b.NC");
		tmp.newFile("c.tif");
		tmp.newFolder("sub_F");
		tmp.newFile("sub_F/d.nc");
		String dir = root.getPath();
		GetAllFilesInAFolder folder = new GetAllFilesInAFolder();

		// flat and case-sensitive
		assertEquals(new Vector<Object>(Collections.singletonList(new File(root, "a.nc").getPath())),
				folder.getFilesInsideDirectory(dir, ".nc"));
		// A missing directory yields null, not an empty vector.
		assertNull(folder.getFilesInsideDirectory(new File(root, "none").getPath(), ".nc"));
		// recursive and case-insensitive
		Vector<?> all = folder.getNCFilesInsideDirectory(dir, ".nc");
		// Sorting puts root/sub_F/d.nc last, because 's' sorts after 'a' and 'b'.
		Collections.sort((Vector<String>) all);
		// Three matches: a.nc, b.NC through the case-insensitive suffix, and the nested d.nc.
		assertEquals(3, all.size());
		assertEquals(new File(root, "sub_F/d.nc").getPath(), all.get(2));
		assertEquals(Collections.singletonList("sub_F"), folder.getFolderNamesInsideDirectory(dir));
		assertEquals("c.tif", folder.getFileNameInsideDirectory_withSuffix(dir, ".TIF"));

		assertEquals(3, calc.getAllFilesEndsWith_IterateDirectories(root, ".nc").size());
		// Two matches: the non-recursive search still ignores case but skips sub_F.
		assertEquals(2, calc.getAllFilesEndsWith(root, ".nc").size());
		assertEquals(new File(root, "c.tif").getAbsolutePath(), calc.getFileWithExtension(root, ".tif"));
		// "B" matches b.NC, so the contains check also ignores case.
		assertEquals(Collections.singletonList(new File(root, "b.NC")),
				calc.getAllFilesEndsWithAndContains(root, ".nc", "B"));
	}
}
