package com.daldeto.icom3.v2.utils;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

/*
    This class handles the methods for managing the
    gps hardware on the device
*/

public class GpsTest {

    LocationManager locationManager;

    public static boolean isGPSEnabled(Context context) {
        //test provider
        //if provider contains "gps", then GPS is on
        String providers = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        // The setting is a comma-separated provider list, and any text containing "gps" counts as
        // enabled.
        if (providers.contains("gps")) { //if gps is enabled
            return true;
        }

        return false;
    }

}
