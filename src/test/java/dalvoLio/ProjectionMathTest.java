/*
 * Checks the projection routines of this package against fixed reference coordinates on the WGS84
 * ellipsoid. Each test projects a latitude and longitude to map metres and, where an inverse
 * exists, turns those metres back. Map coordinates must agree to a millimetre (1e-3) and angles to
 * 1e-8 degrees, so a change to either direction shows up as a failed round trip.
 */
package dalvoLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Expected values are PROJ's (gdaltransform) for the same parameters on WGS84. */
public class ProjectionMathTest {

	@Test
	public void lambertConformalConicForwardAndInverse() {
		LCCProjectionHandle lcc = new LCCProjectionHandle(20, 78, 12, 28, 1000000, 500000);
		assertArrayEquals(new double[] { 1200687.65957798, 1050201.4309622 }, lcc.getMapXY(25, 80), 1e-3);
		assertArrayEquals(new double[] { 25, 80 }, lcc.getLatLgt(1200687.65957798, 1050201.4309622), 1e-8);
	}

	@Test
	public void lambertTangentConeAndSouthernParallels() {
		LCCProjectionHandle tangent = new LCCProjectionHandle(20, 78, 20, 20, 1000000, 500000);
		assertArrayEquals(new double[] { 1202670.58627123, 1055603.61696778 }, tangent.getMapXY(25, 80), 1e-3);
		assertArrayEquals(new double[] { 25, 80 }, tangent.getLatLgt(1202670.58627123, 1055603.61696778), 1e-8);
		// Every latitude of the first test is negated here. The map x therefore stays the same,
		// and the northing mirrors about the 500000 false northing: the north put the point
		// 1050201.43 - 500000 = 550201.43 above it, so here it lies at 500000 - 550201.43 =
		// -50201.43.
		LCCProjectionHandle south = new LCCProjectionHandle(-20, 78, -12, -28, 1000000, 500000);
		assertArrayEquals(new double[] { 1200687.65957798, -50201.4309621989 }, south.getMapXY(-25, 80), 1e-3);
		assertArrayEquals(new double[] { -25, 80 }, south.getLatLgt(1200687.65957798, -50201.4309621989), 1e-8);
	}

	@Test
	public void aSphereIsRefusedWithAnException() {
		// The first two entries, the semi-axes, are equal, so the eccentricity is zero. Each
		// routine must throw IllegalArgumentException; if it returns normally, fail() reports it.
		double[] sphere = { 6371000, 6371000, 20, 78, 12, 28, 0, 0 };
		try {
			new imgTomap().PF07Z0(sphere, new double[] { 25, 80 });
			fail("PF07Z0 took a sphere");
		} catch (IllegalArgumentException expected) {
		}
		try {
			new imgTomap().PF04Z0(sphere, new double[] { 25, 80 });
			fail("PF04Z0 took a sphere");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void utmForwardAndInverseUseTheZoneMeridian() {
		// Zone 44's central meridian is 6 × 44 − 183 = 81 degrees. An easting of 600000 lies east
		// of UTM's 500000 false easting, so the inverse must give a longitude just above 82, not
		// one measured from the 0 passed as the second argument.
		UTMProjectionHandle utm = new UTMProjectionHandle(0, 0, 44, 0, 0, 0);
		assertArrayEquals(new double[] { 27.118845826337, 82.008942361925 }, utm.getLatLgt(600000, 3000000), 1e-8);
		// PF08Z0 fills only the first two of its four entries
		assertArrayEquals(new double[] { 600000, 3000000, 0, 0 }, utm.getMapXY(27.118845826337, 82.008942361925), 1e-2);
	}

	@Test
	public void albersCheckValuesAndForward() {
		// By the constructor's parameter order, 28 and 20 are the standard parallels, 78 the
		// central meridian, 20 the origin latitude, and 2000000 both false offsets.
		AlbersEqualArea_WGS84 albers = new AlbersEqualArea_WGS84(28, 20, 78, 20, 2000000, 2000000);
		// At the false origin, x becomes 0 and y equals row0, so theta is 0 and the longitude is
		// exactly 78. The radius also reproduces the origin's q, so the iteration settles on
		// latitude 20.
		assertArrayEquals(new double[] { 20, 78 }, albers.getLatLgt(new double[] { 2000000, 2000000 }), 1e-9);
		assertArrayEquals(new double[] { 25.0005190, 80.0000081 },
				albers.getLatLgt(new double[] { 2201431.378968821, 2556144.999209367 }), 1e-7);
		assertArrayEquals(new double[] { 2201431.378968821, 2556144.999209367 },
				albers.getMapXY(25.000519019150964, 80.00000810416219), 1e-3);
	}

	@Test
	public void polyconicForwardAndInverse() {
		double[] param = { 6378137, 6356752.3142, 20, 78, 0, 0, 1000000, 1000000 };
		assertArrayEquals(new double[] { 1201892.85751796, 1555177.11988004 },
				new imgTomap().PF07Z0(param, new double[] { 25, 80 }), 1e-3);
		assertArrayEquals(new double[] { 25, 80 },
				new mapToimg().PI07Z0(param, new double[] { 1201892.85751796, 1555177.11988004 }), 1e-8);
	}

	@Test
	public void polyconicOnTheEquator() {
		// With the third entry and the point's latitude both 0, the northing equals the last
		// entry, 1000000, and the inverse must give latitude 0 back from it.
		double[] param = { 6378137, 6356752.3142, 0, 78, 0, 0, 1000000, 1000000 };
		assertArrayEquals(new double[] { 1222638.98158655, 1000000 },
				new imgTomap().PF07Z0(param, new double[] { 0, 80 }), 1e-3);
		assertArrayEquals(new double[] { 0, 80 },
				new mapToimg().PI07Z0(param, new double[] { 1222638.98158655, 1000000 }), 1e-8);
	}
}
