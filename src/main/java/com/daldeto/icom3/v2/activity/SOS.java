/*
 * Shows a circular menu of contact channels for a driver who needs help, and sends a location
 * alert to a web service when the menu's center is pressed. onCreate loads driver, truck and
 * contact values from the "icom3" preferences, attaches the menu's click listener, then reads the
 * last known location and subscribes to location updates if a location permission is held. A
 * center press turns that location into latitude, longitude and a geocoded address and hands them
 * to WsAsyncSOSAlertTask. That task calls the alert service off the UI thread and reports the
 * result in a toast. onStop and onRestart stop and restart location updates around the activity
 * being hidden.
 */
package com.daldeto.icom3.v2.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.utils.NetworkTest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import github.hellocsl.cursorwheel.CircleMenuLayout;

import java.util.List;
import java.util.Locale;

public class SOS extends AppCompatActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status> {

    // GET ICOM3 PREFERENCE
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;
    Context context;
    private LocationManager locationManager;
    // LOCATION
    Location location;
    private String provider;
    private GoogleApiClient mGoogleApiClient;

    //TOUCHSCREEN
    private CircleMenuLayout mCircleMenuLayout;
    /**
     * Labels and icons are paired by index, and itemClick switches on mItemTexts[pos], so both
     * arrays must keep the same order and the same length of six.
     */
    private String[] mItemTexts = new String[]{"Whatsapp", "Message", "Call", "Skype", "Email", "Gmail"};
    private int[] mItemImgs = new int[]{R.drawable.ic_sos_whatsapp, R.drawable.ic_sos_message, R.drawable.ic_sos_phonecall, R.drawable.ic_sos_skype, R.drawable.ic_sos_email, R.drawable.ic_sos_gmail};


    // COMMUNICATION METHODS
    String str_personalMail = "sos@support.example";
    /**
     * Each channel target here is tested against "", "-" and " " before use; any of those three
     * shows a not-available toast instead of launching anything.
     */
    String str_skypeID = "sos-support-desk";
    String str_cellNumber = "0300000000";

    // ALERT
    String str_driverid, str_drivername, str_lat, str_long, str_address, str_truckno, str_contactno;
    String str_userID;

    /**
     * getSupportActionBar() is dereferenced without a null check below; the annotation silences
     * that warning.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before the content view is built.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        // TOUCHSCREEN MENU
        mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.id_menulayout);
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);

        // Missing keys fall back to empty strings, so an alert can go out with empty driver, user,
        // truck or contact fields.
        str_drivername = icom3_prefs.getString("login_name", "");
        str_driverid = icom3_prefs.getString("login_did", "");
        str_userID = icom3_prefs.getString("login_user", "");
        str_truckno = icom3_prefs.getString("trucknum", "");
        str_contactno = icom3_prefs.getString("contactno", "");

        /**
         * Set the click listener back to the menu.
         */
        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

			@Override
            public void itemClick(View view, int pos) {
                // The choice is made on the label text rather than the position, so a label
                // renamed in mItemTexts must be renamed in its case too, or the click falls to
                // default and does nothing.
                switch (mItemTexts[pos]) {
                    case "Gmail":
                        Toast.makeText(context, "Under Maintainence..!!", Toast.LENGTH_LONG).show();
                        break;
                    case "Call":
                        if (str_cellNumber.equalsIgnoreCase("") || str_cellNumber.equalsIgnoreCase("-") || str_cellNumber.equalsIgnoreCase(" ")) {
                            Toast.makeText(context, "Cell Number not Available in BRADER..!!", Toast.LENGTH_LONG).show();
                        } else {
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still has to place the call.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse("tel:" + str_cellNumber));
                            startActivity(callIntent);
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                        }
                        break;
                    case "Whatsapp":
                        if (str_cellNumber.equalsIgnoreCase("") || str_cellNumber.equalsIgnoreCase("-") || str_cellNumber.equalsIgnoreCase(" ")) {
                            Toast.makeText(context, "Cell Number not Available in BRADER..!!", Toast.LENGTH_LONG).show();
                        } else {
                            PackageManager pm = getPackageManager();
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, and the catch turns that into a toast; the smsto: URI
                                // plus setPackage opens a chat with the number in that one app.
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                Uri uri = Uri.parse("smsto:" + str_cellNumber);
                                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                                i.setPackage("com.whatsapp");
                                startActivity(i);
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(context,
                                        "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case "Message":
                        // This entry only shows a toast; nothing is sent.
                        Toast.makeText(context, "Stopped service, this may cost you..!!", Toast.LENGTH_LONG).show();
                        break;
                    case "Skype":
                        if (str_skypeID.equalsIgnoreCase("") || str_skypeID.equalsIgnoreCase("-") || str_skypeID.equalsIgnoreCase(" ")) {
                            Toast.makeText(context, "Skype ID not Available in BRADER..!!", Toast.LENGTH_LONG).show();
                        } else {
                            // Two checks are needed: isAppInstalled covers a missing package, and
                            // the ActivityNotFoundException catch covers an installed app that has
                            // no activity for the skype: URI.
                            if (isAppInstalled("com.skype.raider")) {
                                try {
                                    Intent sky = new Intent(Intent.ACTION_VIEW);
                                    sky.setData(Uri.parse("skype:" + str_skypeID));
                                    startActivity(sky);
                                    Toast.makeText(context, "Getting Skype support, Please WAIT..!!", Toast.LENGTH_LONG).show();
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(context, "Skype not Available..!!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "Skype not Available..!!", Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    case "Email":
                        if (str_personalMail.equalsIgnoreCase("") || str_personalMail.equalsIgnoreCase("-") || str_personalMail.equalsIgnoreCase(" ")) {
                            Toast.makeText(context, "Personal E-mail not Available in BRADER..!!", Toast.LENGTH_LONG).show();
                        } else {
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/html");
                            // Activities that accept a text/html send are filtered to those whose
                            // package or class name contains "email". Each match gets its own
                            // chooser with the address in EXTRA_EMAIL and an empty subject and
                            // body. If none match, nothing opens and no toast is shown.
                            final List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(i, 0);
                            if (!pkgAppsList.isEmpty()) {
                                for (ResolveInfo resInfo : pkgAppsList) {
                                    if (resInfo.activityInfo.packageName.toLowerCase().contains("email")
                                            || resInfo.activityInfo.name.toLowerCase().contains("email")) {
                                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{str_personalMail});
                                        i.putExtra(Intent.EXTRA_SUBJECT, "");
                                        i.putExtra(Intent.EXTRA_TEXT, "");
                                        i.setPackage(resInfo.activityInfo.packageName);
                                        startActivity(Intent.createChooser(i, "Email:"));
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

			@Override
            public void itemCenterClick(View view) {
                // location is only set by getLastKnownLocation in onCreate; onLocationChanged
                // leaves it unchanged, so a press sends that first fix.
                if (location != null) {
                    str_lat = location.getLatitude() + "";
                    str_long = location.getLongitude() + "";

                    Geocoder gcd = new Geocoder(context, Locale.getDefault());
                    List<android.location.Address> addresses;
                    try {
                        // Asks for at most one address. The lookup runs on the UI thread, inside
                        // the click.
                        addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(),
                                1);
                        if (addresses != null && addresses.size() > 0) {
                            str_address = addresses.get(0).getAddressLine(0) + "";

                        } else {
                            str_address = "";
                        }
                    } catch (NullPointerException e) {
                        Log.v(e.getClass().getName(), "No data available....."
                                + e.getMessage());
                    } catch (Exception e) {
                        Log.v(e.getClass().getName(), "##############" + e.getMessage());
                    }
                } else {
                    // The literal text "null" is sent for latitude and longitude when no fix is
                    // available.
                    str_lat = "null";
                    str_long = "null";
                    str_address = "";
                }
                // Each center press starts a new task, and the task reads the str_ fields when it
                // runs.
                new WsAsyncSOSAlertTask().execute();
            }
        });

        // GET LOCATION
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Creating an empty criteria object
        Criteria criteria = new Criteria();
        // Getting the name of the provider that meets the criteria
        provider = locationManager.getBestProvider(criteria, false);
        // If neither location permission is granted, onCreate returns here. The click listener
        // above is already attached, so the channels work and the alert goes without a location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // getLastKnownLocation returns null when the provider has no cached fix.
        location = locationManager.getLastKnownLocation(provider);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates are limited to one every 400 ms and one per 1 metre of movement, and are
        // delivered to this activity's LocationListener methods.
        locationManager.requestLocationUpdates(provider, 400, 1, this);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * The new fix is not copied into the location field.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Updates stop while SOS is not seen, and onRestart asks them again.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Either permission is enough; the provider chosen in onCreate is reused.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(provider, 400, 1, this);
        }
    }

    @Override
    public void onResult(@NonNull Status status) {

    }

    /**
     * Inflate Menu Bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    /**
     * Instantiate menu bar action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Logout starts Login in a cleared task, so no earlier activity stays on the back
            // stack.
            case R.id.action_logout:
                Intent Login_Intent = new Intent(context, Login.class);
                // Closing all the Activities
                Login_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Staring Login Activity
                startActivity(Login_Intent);
                break;
            // Up goes to Dashboard with CLEAR_TOP, which finishes the activities above an existing
            // Dashboard.
            case android.R.id.home:
                Intent upIntent = new Intent(context, Dashboard.class);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
                break;
        }
        // true is returned for every item, handled or not.
        return true;
    }

    // ######## WEB SERVICE ###########################
    private class WsAsyncSOSAlertTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null when the network check fails, since callAlert is never reached.
         */
        String str_status;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... Params) {
            if (!NetworkTest.isNetworkAvailable(context)) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Network Not Available",
                                Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // Arguments go in the order user id, driver name, address, latitude, longitude,
                // contact number, truck number; the driver id read in onCreate is not sent.
                str_status = new AMSDownloadDOLs(context).callAlert(str_userID, str_drivername, str_address, str_lat, str_long, str_contactno, str_truckno);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Putting the constant first makes a null status fail the check instead of throwing.
            // So with no network the user sees both "Network Not Available" and the failure toast.
            if ("Success".equalsIgnoreCase(str_status)) {
                Toast.makeText(context, "Alert Sent..!!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Failed, Call Again..!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ######## CHECK APP INSTALLED ########
    private boolean isAppInstalled(String packageName) {
        // GET_ACTIVITIES only affects what is loaded; a NameNotFoundException means the package is
        // absent, which maps to false.
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
