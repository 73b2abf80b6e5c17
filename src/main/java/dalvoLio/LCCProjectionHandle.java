/*
 * Holds one set of projection parameters and converts between map x/y and latitude/longitude. It
 * hands a packed parameter array to mapToimg.PI04Z0 for map to lat/lon and to imgTomap.PF04Z0 for
 * the reverse. main runs one conversion each way as a demo.
 */
package dalvoLio;

public class LCCProjectionHandle {

	double originLat;
	double centerLgt;
	double stdPar1;
	double stdPar2;
	double falseEast;
	double falseNorth;
	/**
	 * WGS84 semi-major and semi-minor axes, in metres.
	 */
	double r_major=6378137.0;
	double r_minor=6356752.3142;
	double lccParams[]=null;
	

	public static void main(String[] args) 
	{
        double mapX = -300905;
        double mapY = 483065.10363868065;
        
		LCCProjectionHandle ref=new LCCProjectionHandle(21.183839,71.646257,23.363827,19.003851,0.000000,0.000000);
		LCCProjectionHandle target=new LCCProjectionHandle(21.183839,71.646257,23.363827,19.003851,0.000000,0.000000);

		double refLatLon[]=ref.getLatLgt(mapX,mapY);
		System.out.println("refLatLon==="+refLatLon[0]+" "+refLatLon[1]);
		double refLatLon1[]={25.516549,74.774264}; 
		double [] targetMapXY=target.getMapXY(refLatLon1[0], refLatLon1[1]);
		System.out.println("targetLatLon="+targetMapXY[0]+" "+targetMapXY[1]);
		

	}
	public LCCProjectionHandle(double originLat,double centerLgt,double stdPar1,double stdPar2,double falseEast,double falseNorth)
	{
		this.originLat=originLat;
		this.centerLgt=centerLgt;
		this.stdPar1=stdPar1;
		this.stdPar2=stdPar2;
		this.falseEast=falseEast;
		this.falseNorth=falseNorth;
		// Eight values in a fixed order: axes, origin latitude, central longitude, both standard
		// parallels, false easting and false northing; the doubles are copied, so later field
		// changes do not reach the array.
		lccParams=new double[] {r_major,r_minor,this.originLat,this.centerLgt,this.stdPar1,this.stdPar2,this.falseEast,this.falseNorth};
	}
	public double[] getLatLgt(double mapX,double mapY)
	{
		double mapXY[]={mapX,mapY};
		return new mapToimg().PI04Z0(lccParams, mapXY);
	}
	public double[] getMapXY(double lat,double lgt)
	{
		double latLgt[]={lat,lgt};
		return new imgTomap().PF04Z0(lccParams, latLgt);
	}
}
