/*
 * Converts a geodetic latitude and longitude, both in degrees, into plane x/y coordinates using
 * three ellipsoidal map projections: polyconic (PF07Z0), transverse Mercator with the UTM scale
 * factor (PF08Z0), and Lambert conformal conic with two standard parallels (PF04Z0). Each
 * projection method takes an eight-value parameter array and a {latitude, longitude} pair, and
 * returns a new array with x and y in its first two entries. The parameter array holds the
 * semi-major axis, semi-minor axis, origin latitude, central longitude, two projection-specific
 * values, false easting and false northing. Indices 4 and 5 hold the zone for PF08Z0 and the
 * standard parallels for PF04Z0. The helper methods compute meridian arc length and the conic m
 * and t terms from radian latitudes, and no state is kept between calls.
 */
package dalvoLio;

public class imgTomap {

    /**
     * Polyconic projection: reads proj_param indices 0 to 3, 6 and 7 and leaves indices 4 and 5
     * unused; x and y come out in the units of the axes, offset by X0 and Y0.
     */
    public double[] PF07Z0(double[] proj_param, double[] ltln) {

        double eps = 1.e-16;
        double pien, rad, pied;
        double a, b, e, e1, m, m0, n, lt0, ln0, ltrad, e1rad, X0, Y0;
        double ltorad;
        double lt, ln;

        double[] xy = new double[2];

        // Four times atan(1) is pi, so rad converts degrees to radians.
        pien = 4.0 * Math.atan(1.0);
        pied = 180.0;
        rad = pien / pied;

        a = proj_param[0];
        b = proj_param[1];
        lt0 = proj_param[2];
        ln0 = proj_param[3];

        X0 = proj_param[6];
        Y0 = proj_param[7];

        lt = ltln[0];
        ln = ltln[1];
        e = 0;
        m = 0.;
        m0 = 0;
        e1 = 0;
        n = 0;

        xy[1] = 0.0;
        xy[0] = 0.0;

        // Eccentricity from the two axes; b must not exceed a, or the square root gets a negative
        // argument and returns NaN.
        e = Math.sqrt(1. - sqr(b / a));

        // A sphere (b equal to a) makes e zero, which is refused with an exception.
        if (Math.abs(e) < eps) {
            throw new IllegalArgumentException("PF07Z0 needs an ellipsoid, not a sphere");
        }

        // On the equator the cotangent terms below cannot be formed, so x is linear in the
        // longitude difference, in radians, and y is just Y0 - m0.
        if (Math.abs(lt) < eps) {

            // For example, a longitude difference of 1 degree gives x = X0 + a * 0.017453.
            xy[0] = X0 + a * (ln - ln0) * rad;
            ltorad = lt0 * rad;
            // m0 is the meridian arc from the equator to the origin latitude.
            m0 = comt_m(ltorad, a, e);
            xy[1] = Y0 - m0;

        } else {

            ltrad = lt * rad;
            // E is the longitude difference scaled by sin(latitude), still in degrees, and is
            // converted to radians at e1rad.
            e1 = ((ln - ln0) * (Math.sin(ltrad)));
            // N is the radius of curvature in the prime vertical at this latitude.
            n = a / Math.sqrt(1. - sqr(e * Math.sin(ltrad)));

            m = comt_m(ltrad, a, e);

            ltorad = lt0 * rad;
            m0 = comt_m(ltorad, a, e);

            // The equator branch has already caught latitudes near zero, and when this test is
            // true the whole JVM ends with status 0 instead of returning.
            if (Math.abs(Math.tan(ltrad)) < eps) {
                System.exit(0); //exit on PF_07
            }
            e1rad = e1 * rad;

            // cot(latitude) is written as 1/tan, and y adds the arc difference m - m0 to the
            // sagitta term N cot(lat)(1 - cos E).
            xy[0] = X0 + n * (1.0 / Math.tan(ltrad)) * Math.sin(e1rad);
            xy[1] = Y0 + m - m0 + n * ((1.0 / Math.tan(ltrad)) * (1.0 - Math.cos(e1rad)));
        }
        return xy;
	}

    /**
     * Transverse Mercator forward series with scale factor k0 = 0.9996. The central meridian comes
     * only from the zone number in proj_param[4], because the value read from index 3 is
     * overwritten.
     */
    public double[] PF08Z0(double[] proj_param, double[] ltln) {

        double[] xy=new double[4];

        double k0 = 0.9996;
        double pi = Math.PI;
        double a, b, zone;
        double e, esqr, eprimesqr;
        double origin_lat, central_meridian, false_easting, false_northing;
        double M, lat_temp, M0, latitude, longitude, esinphi_sqr, term, N;
        double A, T, C;
        double xt11, xt21, xt22, xt23, xt24, xt25, xt1, xt2;
        double yt21, yt22, yt23, yt24, yt2, yt31, yt32, yt33, yt34, yt35, yt3;

        a = proj_param[0];
        b = proj_param[1];
        origin_lat = proj_param[2];
        central_meridian = proj_param[3];
        zone = proj_param[4];
        false_easting = proj_param[6];
        false_northing = proj_param[7];
        latitude = ltln[0];
        longitude = ltln[1];

        //zone -> UTM
        latitude = pi * latitude / 180.0; // Convert latitude and longitude to radians
        longitude = pi * longitude / 180.0;

        //Longitude correction
        origin_lat = 0;
        // Zones are 6 degrees wide, so zone 43 gives (43 - 30) * 6 - 3 = 75 degrees and zone 13
        // gives -(180 - 78 + 3) = -105 degrees.
        if (zone <= 30) {
            central_meridian = -1 * (180.0 - zone * 6.0 + 3);
        } else {
            central_meridian = (zone - 30) * 6. - 3.0;
        }
        // Because the origin latitude is forced to 0, M0 below is always 0.
        origin_lat = pi * origin_lat / 180.0;
        central_meridian = pi * central_meridian / 180.0;

        e = Math.sqrt(1. - ((b * b) / (a * a))); // Calculate e
        esqr = e * e; //e^2

        // Exact equality against +pi/2 or -pi/2, so only a latitude of exactly 90 degrees north or
        // south takes the pole branch.
        if ((latitude != (pi / 2)) && (latitude != -(pi / 2))) {// Check if latitude is 90 degrees (no mercator projection)
            eprimesqr = esqr / (1 - esqr);//e'^2
            esinphi_sqr = e * e * Math.sin(latitude) * Math.sin(latitude);
            term = 1 - esinphi_sqr;
            N = a / Math.sqrt(term);
            // A is the longitude offset from the central meridian in radians, scaled by
            // cos(latitude), and the x and y series below are powers of it up to A^5 and A^6.
            A = Math.cos(latitude) * (longitude - central_meridian);
            T = Math.tan(latitude) * Math.tan(latitude);
            C = eprimesqr * Math.cos(latitude) * Math.cos(latitude);//(e'*cos(latitude))^2

            /* Calculate x */
            xt11 = A * A * A / 6;
            xt1 = (1 - T + C) * xt11;
            xt21 = 18 * T;
            xt22 = (T * T);
            xt23 = 72 * C;
            xt24 = 58 * eprimesqr;
            xt25 = Math.pow(A, 5) / 120;
            xt2 = (5 - xt21 + xt22 + xt23 - xt24) * xt25;
            // The series in A, multiplied by N and k0, gives the distance from the central
            // meridian before the false easting is added.
            xy[0] = k0 * N * (A + xt1 + xt2) + false_easting;

            /* Calculate y */
            yt21 = (Math.pow(A, 4)) / 24;
            yt22 = A * A / 2;
            yt23 = (9 * C);
            yt24 = (4 * C * C);
            yt2 = yt22 + (5 - T + yt23 + yt24) * yt21;
            yt31 = (Math.pow(A, 6)) / 720;
            yt32 = 58 * T;
            yt33 = T * T;
            yt34 = 600 * C;
            yt35 = 330 * eprimesqr;
            yt3 = (61 - yt32 + yt33 + yt34 - yt35) * yt31;
            lat_temp = latitude;

            M = comt_mutm(latitude, a, e);

            M0 = comt_mutm(origin_lat, a, e);

            double t11 = N * Math.tan(latitude) * (yt2 + yt3);
            // Northing is the scaled meridian arc plus the N tan(lat) series term.
            xy[1] = k0 * (M - M0 + t11) + false_northing;

        } else {// Latitude is equal to (+ or -) 90 degrees (so at the pole)

            // At a pole A would be zero, so x reduces to the false easting and y to the scaled arc
            // length.
            xy[0] = 0.0 + false_easting;//x=0

            //calc. M VALUE
            e = Math.sqrt(1. - ((b * b) / (a * a)));
            lat_temp = latitude;
            M = comt_mutm(lat_temp, a, e);
            M0 = comt_mutm(origin_lat, a, e);

            xy[1] = k0 * (M - M0) + false_northing;
        }

        return xy;
    }

    /**
     * Lambert conformal conic with two standard parallels taken from proj_param[4] and
     * proj_param[5]; the cone constant n and the scale F are built from the m and t values at
     * those parallels.
     */
    public double[] PF04Z0(double[] proj_param, double[] ltln) {

        double a, b, lt0, ln0, std_prl1, std_prl2, X0, Y0;
        double lt, ln;
        double[] xy = new double[2];

        double eps = 1.e-16;
        double pien, rad, pied, deg;
        double e, m2, m3, t0, t1, t2, t3, n, f, t, row0, row1;
        double theta;

        double m11;
        pien = 4.0 * Math.atan(1.0);
        pied = 180.0;
        rad = pien / pied;
        deg = pied / pien;

        a = proj_param[0];
        b = proj_param[1];
        lt0 = proj_param[2];
        ln0 = proj_param[3];
        std_prl1 = proj_param[4];
        std_prl2 = proj_param[5];
        X0 = proj_param[6];
        Y0 = proj_param[7];

        lt = ltln[0];
        ln = ltln[1];

        m3 = 0.;
        e = 0.;
        n = 0.;
        xy[1] = 0.;
        xy[0] = 0.;
        row0 = 0.;
        row1 = 0.;
        theta = 0.;
        m2 = 0.;
        m11 = 0.;
        f = 0.;
        t = 0.;
        t3 = 0.;
        t2 = 0.;
        t1 = 0.;
        t0 = 0.;

        // A sphere is refused with an exception, as in PF07Z0; the other guards end the JVM.
        if ((1. - sqr(b / a)) < eps) {
            throw new IllegalArgumentException("PF04Z0 needs an ellipsoid, not a sphere");
        }

        e = Math.sqrt(1. - sqr(b / a));

        // m is cos(phi)/sqrt(1 - e^2 sin^2 phi) at each standard parallel.
        m11 = comp_m(std_prl1 * rad, e); //latin1
        m2 = comp_m(std_prl2 * rad, e); //latin2

        // t0 belongs to the origin latitude and sets rho0, the radius of the arc through the
        // origin.
        t0 = comt_t(lt0 * rad, e);
        t1 = comt_t(std_prl1 * rad, e);
        t2 = comt_t(std_prl2 * rad, e);

        // A standard parallel at a pole drives m2 or t2 to zero, and the JVM then ends with status
        // 0.
        if (Math.abs(m2) < eps || Math.abs(t2) < eps) {
            System.exit(0); //exit on PF_04
        }

        if (m2 == 0.0) {
            System.exit(0); //exit on PF_04
        } else {
            m3 = m11 / m2;
        }

        // Equal standard parallels give m3 = 1 and t3 = 1, so the log ratio below is 0/0. That
        // tangent cone has n = sin(standard parallel).
        if (m3 == 1.0) {
            n = Math.sin(std_prl1 * rad);
        }

        t3 = t1 / t2;
        if (t3 == 0.0) {
            System.exit(0); //exit on PF_04
        } else if (m3 != 1.0) {
            // With different parallels, n = ln(m1/m2) / ln(t1/t2).
            n = Math.log(m3) / Math.log(t3);
        }

        // F is fixed by the first standard parallel, and rho = a F t^n gives the radius of each
        // latitude's arc.
        f = m11 / (n * Math.pow(t1, n));
        row0 = (a * f * Math.pow(t0, n));
        t = comt_t(lt * rad, e);
        row1 = (a * f * Math.pow(t, n));
        // theta is in degrees here and is converted with rad only inside sin and cos.
        theta = n * (ln - ln0);

        xy[0] = X0 + row1 * (Math.sin(theta * rad));
        xy[1] = Y0 + row0 - row1 * (Math.cos(theta * rad));


        return xy;
    }

    /**
     * Returns cos(lt)/sqrt(1 - (e sin lt)^2) for lt in radians, so lt = 0 gives 1 and lt = pi/2
     * gives 0.
     */
    public double comp_m(double lt, double e) {

        double m, tmp, tmp2, tmp1;

        tmp = 2.0;
        tmp2 = 0.0;
        tmp1 = 0.0;
        m = 0.0;
        tmp2 = (e * Math.sin(lt));
        tmp1 = Math.pow(tmp2, tmp);
        tmp2 = Math.sqrt(1. - tmp1);
        m = Math.cos(lt) / tmp2;
        return m;
    }

    public double sqr(double k) {
        return k * k;
    }

    /**
     * Returns tan(pi/4 - lt/2) / ((1 - e sin lt)/(1 + e sin lt))^(e/2) for lt in radians; for
     * example, lt = 0 gives tan(pi/4)/1 = 1, and lt = pi/2 gives 0.
     */
    public double comt_t(double lt, double e) {

        double pien, rad, pied;
        double two, t, t1, t2, t3, t4, t31, t32;

        pien = 4.0 * Math.atan(1.0);
        pied = 180.0;
        rad = pien / pied;

        two = 2.0;
        t = 0.0;
        t1 = 0.0;
        t2 = 0.0;
        t3 = 0.0;
        t4 = 0.0;
        t31 = 0.0;
        t32 = 0.0;

        t1 = 1 - (e * Math.sin(lt));
        t2 = 1 + (e * Math.sin(lt));

        t31 = t1 / t2;
        t32 = e / two;

        t3 = Math.pow(t31, t32);

        t4 = (rad * 45.0) - (lt / two);
        t = (Math.tan(t4) / t3);

        return t;
    }

    /**
     * Meridian arc length from the equator to radian latitude lt, as a sine series in 2lt, 4lt and
     * 6lt with coefficients truncated at e^6, scaled by a; lt = 0 gives 0.
     */
    public double comt_m(double lt, double a, double e) {

        double m, t1, t2, t3, t4, t5;
        double t11, t12, t13, t14;
        double t21, t22, t23;
        double t31, t32;
        double t41;
        double twolt, fourlt, sixlt;

        m = 0.0;
        t1 = 0.0;
        t2 = 0.0;
        t3 = 0.0;
        t4 = 0.0;
        t5 = 0.0;
        t11 = 0.0;
        t12 = 0.0;
        t13 = 0.0;
        t14 = 0.0;
        t21 = 0.0;
        t22 = 0.0;
        t23 = 0.0;
        t31 = 0.0;
        t32 = 0.0;
        t41 = 0.0;

        twolt = 2.0 * lt;
        fourlt = 4.0 * lt;
        sixlt = 6.0 * lt;

        t11 = 1.0;
        t12 = Math.pow(e, 2.0) / 4.0;
        t13 = (3.0 * Math.pow(e, 4.0)) / 64.0;
        t14 = (5.0 * Math.pow(e, 6.0)) / 256.0;

        t1 = (t11 - t12 - t13 - t14)*lt;

        t21 = (3.0 * Math.pow(e, 2.0)) / 8.0;
        t22 = (3.0 * Math.pow(e, 4.0)) / 32.0;
        t23 = (45.0 * Math.pow(e, 6.0)) / 1024.0;

        t2 = (t21 + t22 + t23) * Math.sin(twolt);

        t31 = (15.0 * Math.pow(e, 4.0)) / 256.0;
        t32 = (45.0 * Math.pow(e, 6.0)) / 1024.0;

        t3 = (t31 + t32) * Math.sin(fourlt);

        t41 = (35.0 * Math.pow(e, 6.0)) / 3072.0;

        t4 = t41 * Math.sin(sixlt);

        t5 = t1 - t2 + t3 - t4;

        m = a * t5;

        return m;
    }

    /**
     * Computes the same series as comt_m with the numeric factors pulled out of the coefficients
     * (for example 3 * e^4/64), so both give the same value for the same inputs; PF08Z0 uses this
     * one.
     */
    public double comt_mutm(double latitude, double a, double e) {

        double esqr = e * e;
        double efour = Math.pow(e, 4);
        double esix = Math.pow(e, 6);

        double t11 = 1.0, t12 = esqr / 4., t13 = efour / 64., t14 = esix / 256.;
        double t1 = t11 - t12 - 3 * t13 - 5 * t14;
        double t21 = esqr / 8.0, t22 = efour / 32., t23 = esix / 1024.;
        double t2 = 3 * t21 + 3 * t22 + 45 * t23;
        double t31 = efour / 256., t32 = esix / 1024.;
        double t3 = 15 * t31 + 45 * t32;
        double t41 = esix / 3072.;
        double t4 = 35 * t41;

        double twolt = 2.0 * latitude;
        double fourlt = 4.0 * latitude;
        double sixlt = 6.0 * latitude;

        double sumt1 = (t1) * latitude;
        double sumt2 = (t2) * Math.sin(twolt);
        double sumt3 = (t3) * Math.sin(fourlt);
        double sumt4 = (t4) * Math.sin(sixlt);
        double sum = sumt1 - sumt2 + sumt3 - sumt4;

        double M = a * sum;
        return M;

    }

    /**
     * Projects one sample point with PF04Z0 and prints its x and y, and the System.exit call ends
     * the run right after printing.
     */
    public static void main(String a[]){

        // The last two values are the false easting and false northing for the polyconic
        // parameters.
        double[] input_07 ={6377304.063,6356103,16.255433,80.875,13.75,18.75,1000000,1000000};
        //last two values are false easting and false northing values
         double[] input_04 = {6378137, 6356752.3142,23.8878778268905, 71.81790941227962, 25.649496517850164, 19.379880498891563, 0, 0};

        double[] ltln = {24.079842888664132, 71.72221641364116};
        double[] axis_04=new double[2];
        double[] axis_08=new double[2];

        imgTomap t = new imgTomap();


        axis_04 = t.PF04Z0(input_04,ltln);

        System.out.println("\n X - axis = "+axis_04[0]+" \n Y - axis = "+axis_04[1]+"\n");

        System.exit(0);
        double[] input_08 = {6377276,6356075,0,0,43,0,0,0};
        axis_08 = t.PF08Z0(input_08,ltln);

    }
}
