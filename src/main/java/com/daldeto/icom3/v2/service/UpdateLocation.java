/*
 * Each run of the Timer task picks the best provider, reads its last known fix, reverse-geocodes
 * it to one address line and hands the three strings to AMSDownloadDOLs.updateLocation. The first
 * run comes at once and later runs follow at the interval. A run that finds no provider, no
 * location permission or no fix sends nothing and waits for the next tick.
 */
package com.daldeto.icom3.v2.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.daldeto.icom3.v2.model.CurrentLocation;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the device's last known location to the server every icom3_timeinterval seconds (the
 * GetTimeSet value Login stores) while it runs. The Timer runs the sends on its own thread;
 * stopService cancels it.
 */
public class UpdateLocation extends Service {
    Context context;
    SharedPreferences icom3_prefs;
    /**
     * One Timer per service instance; its single background thread runs every send, and the string
     * fields below are only touched from it.
     */
    Timer timer = new Timer();
    private LocationManager locationManager;
    String str_Lat, str_Long, str_Address;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Created once per service, so a second startService does not add a second schedule.
        long interval = icom3_prefs.getInt("icom3_timeinterval", 60) * 1000L;
        // A delay of 0 sends at once; the stored seconds become milliseconds, e.g. 30 gives 30000
        // ms and a missing value 60000 ms, and a value of 0 or below makes schedule throw
        // IllegalArgumentException.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendLocation();
            }
        }, 0, interval);
    }

    private void sendLocation() {
        String provider = locationManager.getBestProvider(new Criteria(), false);
        // && binds tighter than ||, so the run stops when there is no provider or when fine and
        // coarse location are both denied.
        if (provider == null || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = locationManager.getLastKnownLocation(provider);
        if (location == null) {
            return;
        }
        str_Lat = "" + location.getLatitude();
        str_Long = "" + location.getLongitude();
        // Cleared each run, so a failed or empty lookup sends "" instead of the previous run's
        // address.
        str_Address = "";
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if ((addresses != null) && (addresses.size() > 0)) {
                str_Address = addresses.get(0).getAddressLine(0) + "";
            }
        } catch (Exception e) {
            Log.v(e.getClass().getName(), "##############" + e.getMessage());
        }
        CurrentLocation currentLocation = new CurrentLocation();
        currentLocation.setLatitude(str_Lat);
        currentLocation.setLongitude(str_Long);
        currentLocation.setLocationAddress(str_Address);
        // Only latitude, longitude and address are set; the job order and time stay null in what
        // is sent.
        new AMSDownloadDOLs(context).updateLocation(currentLocation);
    }

    @Override
    public void onDestroy() {
        // Stops later runs; a send already in progress is not interrupted and finishes.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
