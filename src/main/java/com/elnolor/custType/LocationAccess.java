/*
 * Gets the device position for a MapsActivity and hands it back as latitude and longitude strings.
 * The two-argument constructor does the work. It first pushes the last known network position,
 * then listens to both the GPS and network providers, and the first fix to arrive stops all
 * updates. A disabled provider makes the activity show its no-GPS alert, and the Service overrides
 * keep the service running and refuse binding.
 */
package com.elnolor.custType;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.elnolor.MapsActivity;

public class LocationAccess extends Service implements LocationListener {
	  private static final String TAG = "MyLocationService";
	  Activity context;
	  int from_activity;
	  protected LocationManager locationManager; 
	  private static final int LOCATION_INTERVAL = 1000;
	  private static final float LOCATION_DISTANCE = 10f;

	  /**
	   * Lets the Android system create the service; this path leaves context and locationManager
	   * null.
	   */
	  public LocationAccess() {}
	  
	  /**
	   * The context must be a MapsActivity, since every callback casts it, and location permission
	   * must be granted or requestLocationUpdates throws a SecurityException.
	   */
	  public LocationAccess(Activity context, int from_activity)
	  {
		  this.context=context;
		  this.from_activity=from_activity;
		  
		  locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		  Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		  if(loc!=null){
			  ((MapsActivity)context).setLocation(String.valueOf(loc.getLatitude()), String.valueOf(loc.getLongitude()));
			  }
		  // A minimum time and distance of 0 ask for every update. The calling thread's Looper
		  // delivers them, so this must run on a thread that has one, such as the main thread.
		  locationManager.requestLocationUpdates(
				  LocationManager.GPS_PROVIDER, 0, 0, this);
		  locationManager.requestLocationUpdates(
				  LocationManager.NETWORK_PROVIDER, 0, 0, this);
	  }

	  private LocationManager mLocationManager = null;
	  @Override
	  public int onStartCommand(Intent intent, int flags, int startId) {
	
		  Log.e(TAG, "onStartCommand");
	    super.onStartCommand(intent, flags, startId);
	    // 1 is START_STICKY, which asks the system to recreate the service after killing it.
	    return 1;
	  }
	  @Override
	  public IBinder onBind(Intent arg0) {
	    return null;
	  }

	

	
	  @Override
	  public void onLocationChanged(Location location) {
		  // Unregistering on the first callback turns this into a one-shot reading for both
		  // providers.
		  locationManager.removeUpdates(this);

		  if (location != null) {
			  ((MapsActivity)context).setLocation(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
		  }
		  else
		  {
			  ((MapsActivity)context).buildAlertMessageNoGps();
		  }

	  }

	  /**
	   * Fires for either provider, so turning off network location alone also raises the no-GPS
	   * alert.
	   */
	  @Override
	  public void onProviderDisabled(String s) {
		  ((MapsActivity)context).buildAlertMessageNoGps();
	  }

	  @Override
	  public void onProviderEnabled(String s) {
	  }
	  
	  @Override
	  public void onStatusChanged(String s, int i, Bundle b) {
	  }

	
	}
