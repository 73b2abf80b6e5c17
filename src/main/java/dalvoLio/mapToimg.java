package dalvoLio;

/**
 Converts map projection coordinates to geographic latitude and longitude.
 */

public class mapToimg {
	/**
	function to convert a point from projection coordinates to lat,lon
	    projection parameters
	    0 Equatorial radius
	    1 Polar Radius
	    2 Lat of origin
	    3 Central meridian
	    4 Std Parallel 1
	    5 Std Parallel 2
	    6 false easting
	    7 false northing
	xy: a two-dimensional vector which contains the point coordinates: [x y]
	return : lat,lon
	*/
	public double [] PI07Z0(double [] proj_param, double [] xy)
	{
		// Angles in proj_param are in degrees. rad and deg convert both ways, and the returned lat
		// and lon are in degrees. eps is compared against latitudes in degrees.
		double eps = 1.e-15;
		double pien = 4*Math.atan(1);
		double pied = 180.0;
		double rad = pien/pied;
		double deg = pied/pien;
		double [] ltln = new double[2];
		double c=0,m=0,e=0,m0=0;
		double lto=0,mp=0,ma=0,t=0;
		double b1=0,a1=0,b=0;
		double t4=0,t3=0,t2=0,t1=0;
		
		ltln[1]=0;
		ltln[0]=0;
	
	//	 This section given projection transformation parameters and
	//	 conversion x,y point.
		double a = proj_param[0];
		b = proj_param[1];
		double lt0 = proj_param[2];
		double ln0 = proj_param[3];
		double X0 = proj_param[6];
		double Y0 = proj_param[7];
		double x = xy[0]-X0;
		double y = xy[1]-Y0;
		int cont=0;
	
	//     compute the inverse projection
		/*
		*     compute eccentricity depending on semimajor and minor axis.
		*/
		e = Math.sqrt(1-sqr(b/a));
		/*
		*     calculate m at the origin latitude
		*/
		m0 = comt_m(lt0*rad,a,e);
		/*
		*     test for a point on the equator
		*/
		if(Math.abs(y+m0)<eps)
		{
		ltln[0] = 0;
		ltln[1] = deg*(x/a)+ln0;
		}
		else {
		/*
			*     initialize latitude and calculate parameters
			*/
			a1 = (m0+y)/a;
			b1 = sqr((x/a)) + sqr(a1);
			ltln[0] = a1;
		/***************** loop to iterate latitude *****************/
		do
		{
		// Each pass subtracts the correction t from the previous latitude. The loop ends once two
		// successive latitudes differ by no more than eps, or after 5000 passes.
		lto = ltln[0];
		c = Math.sqrt(1-sqr((e*Math.sin(lto*rad))))*Math.tan(lto*rad);
		m = comt_m(lto*rad,a,e);
		mp = comt_mp(lto*rad,e);
		ma = m/a;
		t1 = a1*(c*ma + 1) - ma - 0.5*(sqr(ma) + b1)*c;
		t2 = sqr(e)*Math.sin(2*lto*rad)*(sqr(ma) + b1-2*a1*ma);
		t3 = 4*c;
		t4 = (a1-ma)*(c*mp-2/Math.sin(2*lto*rad));
		
		t = t1/(t2/t3+t4-mp);
		ltln[0] = lto - t;
	
			cont++;
			if(cont>5000)
		{
			// the latitude reached is kept when it does not settle below eps
			break;
		}
		//	test for convergence
		} while(Math.abs(ltln[0] - lto)>eps);
		/********************* end loop to iterate latitude *********************/
		
		/* 
		* longitude calculation
		*/
		ltln[1] =deg*Math.asin(x*c/a)/Math.sin(ltln[0]*rad)+ln0;
		}
	
	 /*
		     finally output latitude and longitude
		*/
		return ltln;
	}
	
	/******************** end PI07Z0 function *****************************************************************************************************/
	
	/***************************************************************************************************************************************************/
	/***************************************************************************************************************************************************/
	/***************************************************************************************************************************************************/
	/***************************************************************************************************************************************************/
	
	
	public double [] PI04Z0(double [] proj_param, double [] xy)
	{
		
		/*
		It uses 8 input arguments that are going in the "parameters" vector, with the following sequence
		proj_param(1): semi major axis
		proj_param(2): semi minor axis
		proj_param(3): origin latitude
		proj_param(4): central meridian
		proj_param(5): std paralel 1
		proj_param(6): std paralel 2
		proj_param(7): false easting
		proj_param(8): false northing
	
		using the lambert conformal conic projection with two standard parallels
	
		xy: a two-dimensional vector which contain the point coordinates, in lambert coordinates: [x y]
	
		At the end two-dimensional point in geographic coordinates: [lat,lon]
	*/
		double [] ltln = new double[2];
	
		// eps is 1e-16, below the spacing of doubles near 1.0 (about 2.2e-16). So for latitudes of
		// 1 degree or more the loop stops only when two passes give the identical double.
		double two=2, eps=1.e-16;
		double pien = 4.0*Math.atan(1);
		double pied = 180.0;
		double rad = pien/pied;
		double deg = pied/pien;
		double m3=0,m2=0,m11=0,f=0,t3=0,t2=0,t1=0,t=0;
		ltln[1]=0;
		ltln[0]=0;
		double tmp = 0;
		int cont=0;
		double e,lto,row0,row1,theta,n;
		double arg3,arg2,arg1,tx1,tx2,tt3=0;
		
	// This section given projection transformation parameters and
	// conversion x,y point.
		double a = proj_param[0];
		double b = proj_param[1];
		double lt0 = proj_param[2];
		double ln0 = proj_param[3];
		double std_prl1 = proj_param[4];
		double std_prl2 = proj_param[5];
		double X0 = proj_param[6];
		double Y0 = proj_param[7];
		double x = xy[0]-X0;
		double y = xy[1]-Y0;
		
	//**
	// compute constants
	//
	e = Math.sqrt(1-sqr(b/a));
	m11 = comp_m(std_prl1*rad, e);
	m2 = comp_m(std_prl2*rad, e);
	double t0 = comt_t(lt0*rad, e);
	t1 = comt_t(std_prl1*rad, e);
	t2 = comt_t(std_prl2*rad, e);
	m3 = m11/m2;
	t3 = t1/t2;
	// A ratio of base-10 logs equals the ratio of natural logs, so n does not depend on the base.
	tx1=Math.log(m3)/Math.log(10);
	tx2=Math.log(t3)/Math.log(10);
	n=tx1/tx2;
	// Equal standard parallels give 0/0 above; that tangent cone has n = sin(standard parallel).
	if(m3==1.0) n=Math.sin(std_prl1*rad);
	double tmp11 = Math.pow(t1,n);
	// f = m1/(n*t1^n). row0 = a*f*t0^n is the cone radius at the origin latitude.
	tmp11 = n*tmp11;
	f=m11/(tmp11);
	tmp = Math.pow(t0,n);
	row0 = a*f*tmp;
	
	// compute radius and angle of the point; for a negative n (southern parallels) both change
	// sign
	arg3 = row0 - y;
	row1 = Math.signum(n)*Math.sqrt(Math.abs(sqr(x)+sqr(arg3)));
	tx1=Math.atan2(Math.signum(n)*x,Math.signum(n)*arg3);
	theta = deg*tx1;
	arg1=row1/(a*f);
	arg2=1/n;
	// Raising to 1/n inverts row = a*f*t^n to recover t from the radius.
	t = Math.pow(arg1,arg2);
	// The starting value is the spherical form of the latitude. The loop then applies the
	// ellipsoid factor.
	lto = 90-2*deg*Math.atan(t);
	//
		ltln[0] = lto;
	double tmp3;
	do{
	lto = ltln[0];
	t1 = 1.0-e*Math.sin(lto*rad);
	t2 = 1.0 + e*Math.sin(lto*rad);
	// Each pass sets lat = 90 - 2*atan(t*((1-e sin lat)/(1+e sin lat))^(e/2)), in degrees.
	t3 = Math.pow((t1/t2),e/two);
	tt3=t*t3;
	ltln[0] = 90-2*(deg*Math.atan(tt3));
// stop iterating if the iteration does not converge
	cont++;
	// After 5000 passes the latitude can only be flipping between neighbouring doubles, so the
	// last one is kept.
	if(cont>5000){
		break;
}
	// check that we are converging
	//
	tmp = lto-ltln[0];
	tmp3=Math.abs(tmp);
	}while(tmp3>eps);
	// The longitude offset is the polar angle divided by the cone constant n, added to the central
	// meridian in degrees.
	ltln[1]= theta/n + ln0;
	
	return ltln;
	}
	
/******************** end PI04Z0 function *****************************************************************************************************/
/***************************************************************************************************************************************************/
/***************************************************************************************************************************************************/
/***************************************************************************************************************************************************/
/***************************************************************************************************************************************************/
	public double [] PI08Z0(double [] proj_param, double [] xy)
	{
		// Only proj_param[0], [1], [4], [6] and [7] take effect. [4] is read as the zone number,
		// and origin latitude and central meridian are replaced below.
		double [] ltln = new double[2];
		double pi = Math.PI;
		double a = proj_param[0];
		double b = proj_param[1];
		double origin_lat = proj_param[2];
		double central_meridian = proj_param[3];
		double zone = proj_param[4];
		double false_easting = proj_param[6];
		double false_northing = proj_param[7];
		double x = xy[0]-false_easting;
		double y = xy[1]-false_northing;
		
		// k0 is the scale factor on the central meridian. Northing is divided by it at M and
		// easting at D1.
		double k0 = .9996;
		// the origin latitude is always the equator
		origin_lat = 0;
	    /*---------------------------------------------------------------------
	      Calculate Central meridian depending on Zone. 
	     ---------------------------------------------------------------------*/
		    if ( zone <= 30) {
				// Both branches equal 6*zone - 183. Zone 1 gives -177, zone 30 gives -3 and zone
				// 42 gives 69 degrees.
				central_meridian = (-1)* (( 180 - zone*6) + 3);
		}
		    if ( zone > 30 ) {
			    central_meridian = (zone-30) * 6.0 - 3.0;
		}
	
		origin_lat=pi*origin_lat/180;
	    central_meridian=pi*central_meridian/180;
	    double e = Math.sqrt(1 -(b*b)/(a*a));
	    double esqr = e*e;
	    double efour = Math.pow(e,4);
	    double esix = Math.pow(e,6);
	    double t11 = Math.sqrt(1-esqr);
	    double e1 = (1-t11)/(1+t11);
	    double eprimesqr = esqr/(1-esqr);
	    // With origin_lat 0 every term of the series is 0, so M0 is 0 and M reduces to y/k0.
	    double M0 = comt_mutm(origin_lat,a,e);
	    double M = M0 + y/k0;
	    double dentr11 = esqr/4;
	    double dentr12 = 3*efour/64;
	    double dentr13 = 5*esix/256;
	    double dentr = 1 - dentr11 - dentr12 - dentr13;
	    // This check only prints. mu below is still computed from dentr.
	    if(dentr==0)
	    {
	    	System.out.println("\n dentr ===0");
	    }
	    // footprint latitude
	    double mu = M/(a*dentr);
	    double twomu = 2*mu;
	    double fourmu = 4*mu;
	    double sixmu = 6*mu;
	    double e1sqr = e1*e1;
	    double e1cube = Math.pow(e1,3);
	    double e1four = Math.pow(e1,4);
	    double trm11 = 3*e1/2;
	    double trm12 = 27*e1cube/32;
	    double trm1 = (trm11 - trm12)*Math.sin(twomu);
	    double trm21 = 21*e1sqr/16;
	    double trm22 = 55*e1four/32;
	    double trm2 = (trm21 - trm22)*Math.sin(fourmu);
	    double trm3 = 151.0*e1cube/96.0*Math.sin(sixmu);
	    double phi1 = mu + trm1 + trm2 + trm3;
	    double rt11 = e*e*Math.sin(phi1)*Math.sin(phi1);
	    double rt2 = 1 - rt11;
	    double T1 = Math.tan(phi1)*Math.tan(phi1);
	    double C1 = eprimesqr*Math.cos(phi1)*Math.cos(phi1);
	    double r11 = a*(1-esqr);
	    double r12 = Math.pow(rt2,1.5);
	    if(r12==0)
	    {
	    	System.out.println("r12 ===0");
	    }
	    double R1 = r11/r12;
	    double N1 = a/Math.sqrt(rt2);
	    double D1 = x/(N1*k0);
	    // latitude
	    double p11 = N1*Math.tan(phi1)/R1;
	    double p12 = D1*D1/2;
	    double tr1 = 3*T1;
	    double tr2 = 10*C1;
	    double tr3 = 4*C1*C1;
	    double tr4 = 9*eprimesqr;
	    double p13 = 5 + tr1 + tr2 - tr3 - tr4;
	    double p14 = Math.pow(D1,4)/24;
	    double p34 = p13*p14;
	    tr1 = 90*T1;
	    tr2 = 298*C1;
	    tr3 = 45*T1*T1;
	    tr4 = 252*eprimesqr;
	    double tr5 = 3*C1*C1;
	    double p15 = 61 + tr1 + tr2 + tr3 - tr4 - tr5;
	    double p16 = Math.pow(D1,6)/720;
	    double p56 = p15*p16;
	    double p57 = p12 - p34 + p56;
	    // Latitude is the footpoint latitude minus a series in even powers of D1, the easting
	    // scaled by N1*k0.
	    double phi = phi1 - p11*p57;
	    double latitude = phi;
	    latitude = phi*180/pi;
	    ltln[0] = phi*180/pi;
	    // longitude
	    t11 = Math.pow(D1,3)/6;
	    trm1 = (1 + 2*T1 + C1)*t11;
	    double t21 = Math.pow(D1,5)/120;
	    double tr21 = 2*C1;
	    double tr31 = 28*T1;
	    double tr41 = 3*C1*C1;
	    double tr51 = 8*eprimesqr;
	    double tr61 = 24*T1*T1;
	    trm2 = (5 - tr21 + tr31 - tr41 + tr51 + tr61)*t21;
	    double t = D1 - trm1 + trm2;
	    // This check only prints. The division by cos(phi1) below still runs.
	    if(Math.cos(phi1)==0)
	    {
	    	System.out.println("\n phi1==90");
	    }
	    double trm = t/Math.cos(phi1);
	    double longitude = central_meridian + trm;
	    longitude = longitude*180/pi;
	    ltln[1] = longitude;
	    return ltln;
	}
	
	
	/***************************************************************************************************************************************************/
	/***************************************************************************************************************************************************/
	/***************************************************************************************************************************************************/
	/***************************************************************************************************************************************************/
	public double comt_mutm(double latitude, double a, double e)
	{
		// Computes meridian arc length from the equator to the given latitude in radians, in the
		// units of a. It uses the same series as comt_m, and latitude 0 gives 0.
		double M=0,t1=0,t2=0,t3=0,t4=0,t11=0,t12=0,t13=0,t14=0,t21=0,t22=0,t23=0,
	    t31=0,t32=0,t41=0,twolt,fourlt,sixlt;
	double sumt1=0,sumt2=0,sumt3=0,sumt4=0,sum=0,esqr=0,efour=0,esix=0;
	
	esqr = e*e;
	efour = Math.pow(e, 4);
	esix = Math.pow(e, 6);
	
	t11 = 1;
	t12 = esqr/4;
	t13 = efour/64;
	t14 = esix/256;
	t1 = t11-t12-3*t13-5*t14;
	
	t21 = esqr/8;
	t22 = efour/32;
	t23 = esix/1024;
	t2 = 3*t21 + 3*t22 + 45*t23;
	
	t31 = efour/256;
	t32 = esix/1024;
	t3 = 15*t31 + 45*t32;
	
	t41 = esix/3072;
	t4 = 35*t41;
	
	twolt = 2*latitude;
	fourlt = 4*latitude;
	sixlt = 6*latitude;
	
	sumt1 = t1*latitude;
	sumt2 = t2*Math.sin(twolt);
	sumt3 = t3*Math.sin(fourlt);
	sumt4 = t4*Math.sin(sixlt);
	
	sum = sumt1 - sumt2 + sumt3 - sumt4;
	M = a*sum;
	
	return(M);
	
}

	/**
	 * lt is in radians. With e = 0 the divisor is 1 and t = tan(45 degrees - lt/2), so lt = 0
	 * gives 1.
	 */
	public double comt_t(double lt, double e)
	{
		double pien = 4.0*Math.atan(1);
		double pied = 180.0;
		double rad = pien/pied;
		double two = 2;
		double t=0,t1=0,t2=0,t3=0,t4=0,t31=0,t32=0;
		t1 = 1.0-e*Math.sin(lt);
		t2 = 1.0 + e*Math.sin(lt);
		t31 = t1/t2;
		t32 = e/two;
		t3 = Math.pow(t31,t32);
		t4 = (rad*45.0) - lt/two;
		t = Math.tan(t4)/t3;
		return t;
	}

	public double comp_m(double lt,double e)
	{
		// Returns cos(lt)/sqrt(1 - e^2 sin^2(lt)). With e = 0 this is cos(lt), and near 90 degrees
		// it approaches 0.
		double tmp=2,tmp2=0,tmp1=0,m=0;
		tmp2 = e*Math.sin(lt);
		tmp1 = Math.pow(tmp2, tmp) ;
		tmp2 = Math.sqrt((1-tmp1));
		m = Math.cos(lt)/tmp2;
		return m;
	}

	public double sqr(double k)
	{
		return k*k;
	}

	/**
	 * Computes meridian arc length with lt in radians and the result in the units of a. PI07Z0
	 * uses it for both m0 and the per-pass m.
	 */
	public double comt_m(double lt,double a,  double e)
	{
	//   ================================================================================================
	//  compute M
	//   ================================================================================================
		double m=0,t1=0,t2=0,t3=0,t4=0,t5=0,t11=0,t12=0,t13=0,t14=0,t21=0,t22=0,t23=0,
	    t31=0,t32=0,t41=0,twolt,fourlt,sixlt;
	
	twolt = 2*lt;
	fourlt = 4*lt;
	sixlt = 6*lt;
	    
	t11 = 1;
				t12 = Math.pow(e,2) /  4;
	t13 = Math.pow(e,4) * 3 / 64;
	t14 = Math.pow(e,6) * 5 /256;
	
				t1 =  (t11 - t12 - t13 - t14) * lt;
	
	t21 =  Math.pow(e,2) * 3 / 8;
	t22 =  Math.pow(e,4) * 3 / 32;
	t23 =  Math.pow(e,6) * 45 / 1024;
				t2 = (t21 + t22 + t23)*Math.sin(twolt);
	
	t31 =  Math.pow(e,4) * 15 / 256;
	t32 =  Math.pow(e,6) * 45 / 1024;
	t3 = (t31 + t32)* Math.sin(fourlt);
	
	t41 =  Math.pow(e,6) * 35 / 3072;
	t4 = t41*Math.sin(sixlt);
	
	t5 = t1 - t2 + t3 - t4;
	m  = a*t5;
	
	return m;
	}

	public double comt_mp(double lt, double e)
	// derivative term of M with respect to latitude, used in the latitude iteration
	{
		
		double mp=0,t1=0,t2=0,t3=0,t4=0,t11=0,t12=0,t13=0,t14=0,t21=0,t22=0,
	    t31=0,t32=0,t41=0;
	
	
	t11 = 1;
	t12 = Math.pow(e,2)  / 4;
	t13 = 3 * Math.pow(e,4) / 64;
	t14 = 5 * Math.pow(e,6) / 256;
	t1 = (t11 - t12 - t13 - t14);
	
	t21 = 3 * Math.pow(e,2) / 8;
	t22 = 3 * Math.pow(e,4) / 32;
	t2 = 2*(t21 + t22 + 45 * Math.pow(e,6) / 1024) * Math.cos(2*lt);
	 
	t31 = 15 * Math.pow(e,4) / 256;
	t32 = 45 * Math.pow(e,6) / 1024;
	t3 = 4 * (t31 + t32)* Math.cos(4*lt);
	t41 = 35 * Math.pow(e,6) / 3072;
	t4 = 6*t41*Math.cos(6*lt);
	 
	mp = t1-t2+t3-t4;
	return mp;
	
	}

	public void consta_p()
	{	
}
	/**
	 * Semi-axes share the unit of the easting and northing. Latitudes, meridians and standard
	 * parallels are in degrees.
	 */
	public static void main(String[] args) {	
		double [] input_07 = new double [8];
		input_07 [0] = 6377276;
		input_07 [1] = 6356075;
		input_07 [2] = 22.65886;
		input_07 [3] = 72.67576;
		input_07 [4]=0;
		input_07 [5]=0;
		input_07 [6] = 0;
		input_07 [7] = 0;
		
		double [] geo_07 = new double[2];
	   
			geo_07[0]= 658534.480667;
			geo_07[1]= 765243.885148;
		double [] output_07 = new double[2];
		mapToimg t = new mapToimg();
		output_07 = t.PI07Z0(input_07, geo_07);
		double [] input_04 = new double[8];
		input_04[0]=6378137;
		input_04[1]=6356752.3142;
		input_04[2]=23.8878778268905;
		input_04[3]=71.81790941227962;
		input_04[4]=25.649496517850164;
		input_04[5]=19.379880498891563;
		input_04[6]=0;
		input_04[7]=0;
		
		double [] geo_04 = new double[2];
		geo_04[0]= -9720;
		geo_04[1]= 21240;
				
		double [] output_04 = new double[2];
		output_04 = t.PI04Z0(input_04, geo_04);
		System.out.println("\n Latitude = " + output_04[0] + " Longitude = " + output_04[1] + "\n");
		System.exit(0);
		
		double [] input_08 = new double [8];
		input_08[0]=6377276;
		input_08[1]=6356075;
		input_08[2]=0;
		input_08[3]=0;
		input_08[4]=42;
		input_08[5]=0;
		input_08[6]=0;
		input_08[7]=0;
		
		double [] output_08 = new double[2];
		double [] geo_08 = new double[2];
		geo_08[0]= 807186.0736224382;
		geo_08[1]= 3248591.0043582506; 
		
		output_08 = t.PI08Z0(input_08,geo_08);
		
	}
}
