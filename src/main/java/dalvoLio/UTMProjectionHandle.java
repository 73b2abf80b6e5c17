/*
 * Wraps a zone-based projection: the constructor packs the ellipsoid axes, origin, zone, a
 * standard parallel and the false offsets into one array. getLatLgt passes that array to
 * mapToimg.PI08Z0 and getMapXY passes it to imgTomap.PF08Z0. main converts a sample lat/lon to map
 * x/y and a sample map point back.
 */
package dalvoLio;

public class UTMProjectionHandle {
	
	double originLat;
	double centerLgt;
	double zone;
	double falseEast;
	double falseNorth;
	
	double r_major=6378137.0;
	double r_minor=6356752.3142;
	double utmParams[]=null;

	public static void main(String[] args) {

		double mapX=786051.3898;
		double mapY=2556559.694;
		double lat=22.932326518009408;
		double lgt=76.65039422517744;
		UTMProjectionHandle ref=new UTMProjectionHandle(0.000000,0.000000,42.000000,0.000000,500000.000000,0.000000);
		UTMProjectionHandle target=new UTMProjectionHandle(0.000000,0.000000,42.000000,0.000000,500000.000000,0.000000);

		double [] targetMapXY=target.getMapXY(lat, lgt);
		System.out.println("lat="+lat+" lgt="+lgt+" ------>>> targetMapXY="+targetMapXY[0]+" "+targetMapXY[1]);
		double refLatLon[]=target.getLatLgt(mapX,mapY);
		System.out.println("mapX="+mapX+" mapY="+mapY+" ---------->>Latlgt="+refLatLon[0]+" "+refLatLon[1]);
		
		

	}
	/**
	 * stdparallel_inp has no field of its own and is kept only in utmParams, at index 5.
	 */
	public UTMProjectionHandle(double originLat,double centerLgt,double zone,double stdparallel_inp,double falseEast,double falseNorth)
	{
		this.originLat=originLat;
		this.centerLgt=centerLgt;
		this.zone=zone;
		this.falseEast=falseEast;
		this.falseNorth=falseNorth;
		// a zero false easting falls back to the standard UTM value
		if(this.falseEast==0.000000)
		{
			this.falseEast=500000.000000;
		}
		// Index 4 holds the zone where the LCC array holds its first standard parallel, and
		// falseEast here is the value after the fallback above.
		utmParams=new double[] {r_major,r_minor,this.originLat,this.centerLgt,this.zone,stdparallel_inp,this.falseEast,this.falseNorth};
	}
	public double[] getLatLgt(double mapX,double mapY)
	{
		double mapXY[]={mapX,mapY};
		return new mapToimg().PI08Z0(utmParams, mapXY);
	}
	public double[] getMapXY(double lat,double lgt)
	{
		double latLgt[]={lat,lgt};
		return new imgTomap().PF08Z0(utmParams, latLgt);
	}

}
