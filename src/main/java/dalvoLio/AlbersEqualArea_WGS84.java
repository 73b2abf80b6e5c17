package dalvoLio;

/**
 * Albers conic equal-area conversions on the ellipsoid with semi-axes 6378137.0 and
 * 6356752.3142, the WGS84 values used by LCCProjectionHandle and UTMProjectionHandle. Angles are
 * in degrees, map coordinates in metres.
 */
public class AlbersEqualArea_WGS84 {

	double centerLgt;
	double falseEast;
	double falseNorth;
	double r_major=6378137.0;
	double r_minor=6356752.3142;

	double e, n, c, row0;

	public AlbersEqualArea_WGS84(double stdPar1,double stdPar2,double centerLgt,double originLat,double falseEast,double falseNorth)
	{
		this.centerLgt=centerLgt;
		this.falseEast=falseEast;
		this.falseNorth=falseNorth;
		// cone constant n, constant c and the radius row0 at the origin latitude depend only on
		// the parameters, so they are built once here
		e=Math.sqrt(1-(r_minor*r_minor)/(r_major*r_major));
		mapToimg tempObj=new mapToimg();
		double m1=tempObj.comp_m(Math.toRadians(stdPar1),e);
		double m2=tempObj.comp_m(Math.toRadians(stdPar2),e);
		double q1=comp_q(Math.toRadians(stdPar1));
		double q2=comp_q(Math.toRadians(stdPar2));
		n=(m1*m1-m2*m2)/(q2-q1);
		c=m1*m1+n*q1;
		row0=r_major*Math.sqrt(c-n*comp_q(Math.toRadians(originLat)))/n;
	}

	/**
	 * mapXY is {mapX, mapY}; returns {lat, lgt}.
	 */
	public double[] getLatLgt(double[] mapXY)
	{
		double x=mapXY[0]-falseEast;
		double y=row0-(mapXY[1]-falseNorth);
		// for a negative cone constant the radius and the angle change sign
		double row=Math.signum(n)*Math.sqrt(x*x+y*y);
		double theta=Math.atan2(Math.signum(n)*x,Math.signum(n)*y);
		double q=(c-row*row*n*n/(r_major*r_major))/n;

		// iterate the latitude from its spherical value until the change is negligible
		double lat=Math.asin(q/2);
		double delta;
		do {
			double sinLat=Math.sin(lat);
			double term=1-e*e*sinLat*sinLat;
			delta=term*term/(2*Math.cos(lat))*(q/(1-e*e)-sinLat/term
					+Math.log((1-e*sinLat)/(1+e*sinLat))/(2*e));
			lat=lat+delta;
		} while(Math.abs(delta)>1.e-12);

		return new double[] {Math.toDegrees(lat),centerLgt+Math.toDegrees(theta/n)};
	}

	/**
	 * Returns {mapX, mapY} for the given latitude and longitude.
	 */
	public double[] getMapXY(double lat,double lgt)
	{
		double row=r_major*Math.sqrt(c-n*comp_q(Math.toRadians(lat)))/n;
		double theta=n*Math.toRadians(lgt-centerLgt);
		return new double[] {falseEast+row*Math.sin(theta),falseNorth+row0-row*Math.cos(theta)};
	}

	double comp_q(double lat)
	{
		double sinLat=Math.sin(lat);
		return (1-e*e)*(sinLat/(1-e*e*sinLat*sinLat)
				-Math.log((1-e*sinLat)/(1+e*sinLat))/(2*e));
	}
}
