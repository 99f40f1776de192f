/*
 * Runs the sign-in screen: it loads the account list from the server, checks that the installed
 * app version matches the server's, and gates login behind network, GPS, input and operation-type
 * checks. The work is a chain of AsyncTasks, each started from the previous one's onPostExecute on
 * the UI thread: startup goes account list → local accounts table → version check → service
 * interval, and the Login button goes attendance check → credential check → attendance details →
 * Dashboard. A shift still open under a different operation type sends the user to an end-shift
 * dialog instead. The tasks share the activity's fields (user_id, user_pass, user_type, version,
 * str_Version, location) and the icom3 preferences, so those must be filled before the next task
 * in the chain reads them. Location updates feed the coordinates and address sent when a shift is
 * ended.
 */
package com.daldeto.icom3.v2.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.database.DBAdapter;
import com.daldeto.icom3.v2.model.AccountList;
import com.daldeto.icom3.v2.model.EndShift;
import com.daldeto.icom3.v2.model.TruckInfo;
import com.daldeto.icom3.v2.model.TypefaceSpan;
import com.daldeto.icom3.v2.service.UpdateLocation;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.services.DownloadDOLs;
import com.daldeto.icom3.v2.utils.CreateMessages;
import com.daldeto.icom3.v2.utils.GpsTest;
import com.daldeto.icom3.v2.utils.NetworkTest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Of the listener methods implemented here, only onLocationChanged and onConnectionSuspended have
 * bodies; the animation, provider-status and result callbacks are empty.
 */
public class Login extends AppCompatActivity implements Animation.AnimationListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<com.google.android.gms.common.api.Status> {

    // icom3 shared pref data
    SharedPreferences icom3_prefs;
    /**
     * Every write below calls commit() right after putString or remove, so each value is on disk
     * before the next task reads it.
     */
    SharedPreferences.Editor icom3_editor;

    String str_pref_ip;
    String str_pref_port;
    String str_pref_servicename;
    String str_pref_session;
    /**
     * str_Version is built from the installed package as versionName + "." + versionCode and
     * compared with the server's version. str_StartedTime and str_PreviousShiftType are filled by
     * the attendance check, and the address, latitude and longitude only when a shift is ended.
     */
    String str_Address, str_Lat, str_Long, str_Version, str_StartedTime, str_PreviousShiftType;

    private Button btn_login;
    private EditText inputId, inputPassword;
    /**
     * txt_Spinner shows the chosen account type, and its text is read back as user_type at login;
     * empty or "Select" means nothing is chosen.
     */
    TextView txt_bg_image, txt_Spinner;
    ImageView img_login_options;

    LinearLayout rl_EditThree;

    Dialog spinner_list_Dialog, login_option_dialog, deviceInfo_Dialog, dialog_end;
    /**
     * Rebuilt from the accounts table each time the dialog opens, so a clicked list position maps
     * straight to an account type.
     */
    List<String> account_spinner_list = new ArrayList<>();
    List<String> login_options_list = new ArrayList<>();

    /**
     * Captured on the UI thread when Login is pressed and later read inside doInBackground of the
     * login tasks, so they must be set before any of those tasks starts.
     */
    String user_id, user_pass, user_type;
    Context context;

    CardView login_card;

    DBAdapter db;
    Cursor c;

    /**
     * Request code for the location permission request; onRequestPermissionsResult uses it to tell
     * this request apart from REQUEST_CODE_PHONE_STATE_READ (100).
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESSCORSE
            = 1;

    TruckInfo tinfo;
    /**
     * Written in BackgroundAsyncTask.doInBackground and read only in its onPostExecute, which runs
     * after doInBackground returns.
     */
    boolean isCorrect;

    View view_end_shift;
    /**
     * Filled from the "login_did" preference after a successful credential check, with an empty
     * default.
     */
    String str_driverID;


    Animation fade_out, slideLeft, slideRight, slideup;

    /**
     * progressdialog is reused by every task except the end-shift one; pd is created fresh in each
     * AMSEndShiftTask constructor.
     */
    ProgressDialog progressdialog, pd;

    /**
     * Replaced by each account-list fetch; null tells onPostExecute that the fetch did not run or
     * returned nothing.
     */
    ArrayList<AccountList> account_list = new ArrayList<>();

    // device system info
    DisplayMetrics displayMetrics;
    String str_view_widthheight, str_view_dpi, str_view_layouting, str_view_os, str_view_api,
            str_view_imei, str_view_uniqueID;

    // location,gps
    private GoogleApiClient mGoogleApiClient;
    /**
     * Latest fix, first from getLastKnownLocation and then from onLocationChanged; still null if
     * no fix ever arrived, which the end-shift code handles.
     */
    Location location;
    private LocationManager locationManager;
    private String provider;

    // app version reported by the server
    String version;

    // permissions

    public static final int REQUEST_CODE_PHONE_STATE_READ = 100;
    /**
     * -1 until the phone-state permission is checked; set to PERMISSION_GRANTED right before the
     * options dialog opens.
     */
    private int checkedPermission = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this runs before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);

        context = this;

        displayMetrics = new DisplayMetrics();
        // Metrics are read once here and later shown as the screen size in the device information
        // dialog.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        // icom3 shared pref data
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        // database init and open
        db = new DBAdapter(context);
        // The open adapter backs both the account-list storage and the account picker for the life
        // of the activity.
        db.open();

        // Progress Dialog
        progressdialog = new ProgressDialog(context);

        // Each animation reports to this activity's animation callbacks, which have empty bodies,
        // so animations only affect the view they run on.
        fade_out = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_out);
        fade_out.setAnimationListener(this);

        slideLeft = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.slide_in_left);

        slideLeft.setAnimationListener(this);

        slideRight = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.slide_in_right);
        slideRight.setAnimationListener(this);

        slideup = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.slide_up_in);
        slideup.setAnimationListener(this);

        SpannableString spannableString = new SpannableString(
                "  ACMECO");
        spannableString.setSpan(
                new TypefaceSpan(context, "captureit.ttf"), 0,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        inputId = (EditText) findViewById(R.id.edit_userid);
        inputPassword = (EditText) findViewById(R.id.edit_password);

        // Both fields start empty on every creation of the screen.
        inputId.setText("");
        inputPassword.setText("");

        rl_EditThree = (LinearLayout) findViewById(R.id.rl_editthree);
        img_login_options = (ImageView) findViewById(R.id.img_login_options);
        txt_Spinner = (TextView) findViewById(R.id.txt_spinner);
        btn_login = (Button) findViewById(R.id.btn_login);
        txt_bg_image = (TextView) findViewById(R.id.bg_image_login);
        login_card = (CardView) findViewById(R.id.login_card_view);
        // Fades the background label as the screen appears.
        txt_bg_image.startAnimation(fade_out);

        //runtime Permission check
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermissions();
        }

        // Without a network the account list is not fetched, so no account is stored and no
        // version check runs. Cancel starts Login again with FLAG_ACTIVITY_CLEAR_TOP, which clears
        // activities above an existing Login.
        if (!NetworkTest.isNetworkAvailable(context)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage("Network not enabled. Do you want to go to settings menu?");
            alertDialog.setTitle("Network settings");
            alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                    } catch (Exception ex) {

                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    Intent intent = new Intent(context, Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            alertDialog.show();
        } else {
            // Starts the startup chain: the account list goes into the accounts table, then the
            // version check runs, then the service interval is fetched.
            new WsAyncGetAccountListTask()
                    .execute();
        }


        inputId.addTextChangedListener(new TextWatcher() {

            // Changing the text inside afterTextChanged calls this watcher again, but on that
            // second pass the text already equals its upper case, so it stops; typing "ab1" ends
            // as "AB1". The cursor is moved to the end because setText puts it back at the start.
            public void afterTextChanged(Editable s) {
                // keep the user id in upper case
                String str = s.toString();
                if (!str.equals(str.toUpperCase())) {
                    inputId.setText(str.toUpperCase());
                }
                inputId.setSelection(inputId.getText().length());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // A touch on the drawable at the field's right end (compound drawable index 2) works as a
        // press-to-reveal button. ACTION_DOWN drops the password variation so the text shows, and
        // ACTION_UP puts the mask back. If the field's right edge is at 600 px and the icon is 48
        // px wide, touches at rawX ≥ 552 count. Returning true consumes the touch.
        inputPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (inputPassword.getRight() - inputPassword.getCompoundDrawables()[2].getBounds().width())) {
                        inputPassword
                                .setInputType(InputType.TYPE_CLASS_TEXT |
                                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getRawX() >= (inputPassword.getRight() - inputPassword.getCompoundDrawables()[2].getBounds().width())) {
                        inputPassword
                                .setInputType(InputType.TYPE_CLASS_TEXT |
                                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        return true;
                    }
                }

                return false;
            }
        });


        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in a fixed order (network, GPS, empty id, empty password, operation
                // type, version), and the first one that fails shows its message and stops the
                // login.
                if (!NetworkTest.isNetworkAvailable(context)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage("Network not enabled. Do you want to go to settings menu?");
                    alertDialog.setTitle("Network settings");
                    alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                            } catch (Exception ex) {

                            }
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();

                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
                    alertDialog.setTitle("GPS settings");
                    alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            } catch (Exception ex) {

                            }
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                } else {

                    // Values are trimmed, so input of only spaces counts as empty below.
                    user_id = inputId.getText().toString().trim();

                    user_pass = inputPassword.getText().toString().trim();

                    user_type = txt_Spinner.getText().toString().trim();

                    if (user_id.equalsIgnoreCase("")) {

                        inputId.setError("Cannot be Empty!");
                    } else if (user_pass.equalsIgnoreCase("")) {

                        inputPassword.setError("Cannot be Empty!");
                    } else if (user_id.equalsIgnoreCase("admin") && user_pass.equalsIgnoreCase("admin")) {
                        Intent intent = new Intent(context, Settings.class);
                        startActivity(intent);
                    }

                    // an operation type has to be selected
                    else if (user_type.equalsIgnoreCase("") || user_type.equalsIgnoreCase("Select")) {
                        // "Select " is 7 characters and the whole text is 22, so the span from 7
                        // to 22 makes "Operation Type!" bold and red.
                        SpannableString span = new SpannableString("Select Operation Type!");
                        span.setSpan(new StyleSpan(Typeface.BOLD),
                                7, 22, 0);
                        span.setSpan(new ForegroundColorSpan(Color.RED), 7, 22, 0);
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("Alert Message");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(span);
                        // The listener is empty because an AlertDialog button closes the dialog on
                        // its own.
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        });
                        alertDialog.show();
                    } else {

                        // str_Version is set only once the server has answered the version check
                        if (str_Version != null && str_Version.equalsIgnoreCase(version)) {
                            // Only this path starts the login chain; a version mismatch, or a
                            // version check that never succeeded, shows the update prompt instead.
                            new WsCheckAttendanceAsyncTask()
                                    .execute();
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setMessage("New version available\nPlease update for bug fixes..");
                            alertDialog.setTitle("Alert..!!");
                            alertDialog.setPositiveButton("Play Store", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(
                                            Intent.ACTION_VIEW);
                                    i.setData(Uri
                                            .parse("https://play.google.com/store/apps/details?id=com.daldeto.icom3.v2.activity"));
                                    startActivity(i);
                                }
                            });
                            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertDialog.show();
                        }

                    }

                }

            }
        });


        // Tapping the operation-type row opens the account picker built from the local accounts
        // table.
        rl_EditThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShowAccountListDialogFromDB();
            }
        });

        img_login_options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // READ_PHONE_STATE is needed by the device information entry. On M and up a
                // missing grant is requested, and the options dialog then opens from
                // onRequestPermissionsResult; otherwise it opens at once.
                checkedPermission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkedPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermission();
                } else {
                    checkedPermission = PackageManager.PERMISSION_GRANTED;
                    ShowOptionsDialog();
                }

            }
        });


        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Define the criteria how to select the locatioin provider
        Criteria criteria = new Criteria();
        // With an empty Criteria and enabledOnly set to false, the returned provider may be one
        // that is currently disabled.
        provider = locationManager.getBestProvider(criteria, false);

        // If neither location permission is granted, onCreate ends here, so no last known location
        // is read and no updates are registered until onRestart.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat
                .checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        location = locationManager.getLastKnownLocation(provider);

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat
                .checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates arrive at most every 400 ms and only after a move of at least 1 metre, each
        // stored by onLocationChanged.
        locationManager.requestLocationUpdates(provider, 400,
                1, this);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestPermission() {
        Toast.makeText(context, "Requesting permission", Toast.LENGTH_SHORT).show();

        // requestPermissions is the framework Activity method, available from API 23, which is why
        // this method carries @RequiresApi(M).
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_PHONE_STATE_READ);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this activity, the home intent brings up the launcher.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void onStop() {
        super.onStop();
        // location updates stop while Login is not seen, and onRestart asks them again
        locationManager.removeUpdates(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Registers again if either location permission is granted, the same condition onCreate
        // needs to reach its registration.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat
                .checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(provider, 400,
                    1, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps the newest fix, which the end-shift dialog reads when it builds the coordinates.
        this.location = location;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(@NonNull com.google.android.gms.common.api.Status status) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    public void onProviderEnabled(String provider) {

    }


    @Override
    public void onStatusChanged(String provider, int status,
                                Bundle extras) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    private void pushToAccountTableDB(ArrayList<AccountList> accountLists) {

        // The table is emptied first, so after a successful run it holds exactly the server's list
        // in the server's order, duplicates included.
        db.deleteAccountsTable();

        try {
            for (int i = 0; i < accountLists.size(); i++) {

                String acctType = accountLists.get(i).getAccountType();

                String custServiceName = accountLists.get(i).getServiceName();

                String iPAddress = accountLists.get(i).getIPAddress();

                String portno = accountLists.get(i).getPortNo();


                db.insertAccountList(acctType, custServiceName, iPAddress, portno);


            }

            // With exactly one account it is chosen automatically: its service name, IP and port
            // go into the preferences and its type into the label. With zero or several accounts
            // the user picks one from the dialog.
            if (accountLists.size() == 1) {

                icom3_editor.putString("accounttype", accountLists.get(0).getAccountType()).commit();
                icom3_editor.putString("customerservicename", accountLists.get(0).getServiceName()).commit();
                icom3_editor.putString("ip", accountLists.get(0).getIPAddress()).commit();
                icom3_editor.putString("port", accountLists.get(0).getPortNo()).commit();

                txt_Spinner.setText(accountLists.get(0).getAccountType());

            }

            // The version check runs after every successful store, even when the list is empty.
            new WsGetVersionAsyncTask().execute();
        } catch (Exception e) {
            // Any exception while storing shows this message and skips the version check.
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle("No Result")
                    .setMessage("DB operation Failed")
                    .setNeutralButton("Ok", null).show();

        }
    }

    private void ShowAccountListDialogFromDB() {


        // Cleared first so reopening the picker does not add the same types twice.
        account_spinner_list.clear();
        try {
            // get Entries from the db
            if (db.getAccountTableCount() > 0) {
                c = db.getAccountList();
                if (c != null && c.moveToFirst()) {
                    do {

                        // Column 0 of the account list cursor is the account type. The
                        // linked-account cursor below is read with columns 1 to 3 as service name,
                        // IP and port.
                        String acctType = c.getString(0);
                        account_spinner_list.add(acctType);


                    } while (c.moveToNext());
                }
                if (c != null)
                    c.close();

                spinner_list_Dialog = new Dialog(context);
                spinner_list_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.spinner_list_inflater, null, false);
                TextView txt_header = (TextView) view.findViewById(R.id.spinner_inflater_header);
                txt_header.setText("Account Type");

                ListView listView = (ListView) view.findViewById(R.id.spinner_listview);
                listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, account_spinner_list));
                spinner_list_Dialog.setContentView(view);
                spinner_list_Dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // Position i indexes account_spinner_list, the same list the adapter
                        // shows, so the row clicked and the type read match.
                        String acctType = account_spinner_list.get(i);

                        Cursor linkedAccount = db.getLinkedAccountData(acctType);

                        // If no linked row is found, the label changes but the preferences keep
                        // the previous account's service name, IP and port.
                        if (linkedAccount != null && linkedAccount.moveToFirst()) {

                            icom3_editor.putString("accounttype", acctType).commit();
                            icom3_editor.putString("customerservicename", linkedAccount.getString(1)).commit();
                            icom3_editor.putString("ip", linkedAccount.getString(2)).commit();
                            icom3_editor.putString("port", linkedAccount.getString(3)).commit();

                        }


                        txt_Spinner.setText(acctType);


                        // The version is checked again after the preferences hold the newly chosen
                        // account's settings.
                        new WsGetVersionAsyncTask().execute();
                        spinner_list_Dialog.dismiss();

                    }
                });


            }


        } catch (Exception e) {
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle("No Result")
                    .setMessage("DB operation Failed")
                    .setNeutralButton("Ok", null).show();

        }

    }

    /**
     * Fetches the service time interval; any answer other than "Success" is shown to the user as
     * an error toast.
     */
    public class WsAsyncServiceIntervalTask extends AsyncTask<Void, Integer, Void> {


        String str_value;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs on a worker thread, so the network call does not block the UI.
            AMSDownloadDOLs ob = new AMSDownloadDOLs(context);

            str_value = ob.getServiceTimeInterval();


            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            if (!str_value.equalsIgnoreCase("Success")) {

                Toast.makeText(getApplicationContext(), "Error..!!\n" + str_value, Toast.LENGTH_LONG).show();

            }

        }
    }


    /**
     * Final login step: it gets the shift details for the user and the current time, then opens
     * the Dashboard. "Active" keeps the checklist but sets "adate" to empty; "InActive" removes
     * both "adate" and "achecklist". Any other answer shows a failure dialog and stays on Login.
     */
    public class WsAttendanceDetailsAsyncTask extends AsyncTask<Void, Integer, Void> {


        String active_status;

        @Override
        protected void onPreExecute() {

            progressdialog.setMessage("Please Wait a moment...");
            progressdialog.setTitle("Getting Shift Details");
            progressdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            AMSDownloadDOLs ob = new AMSDownloadDOLs(context);

            // The timestamp uses a 12-hour clock with an AM/PM marker and the month first.
            active_status = ob.getAttendanceDetails(user_id, getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));


            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            progressdialog.dismiss();
            // if its active no need to log message
            // just go to dashboard
            if (active_status.equalsIgnoreCase("Active")) {
                icom3_editor.putString("adate", "").commit();
                Intent intent_dashboard = new Intent(context, Dashboard.class);
                startActivity(intent_dashboard);

            } else if (active_status.equalsIgnoreCase("InActive")) {
                icom3_editor.remove("adate")
                        .commit();
                icom3_editor.remove("achecklist")
                        .commit();
                Intent intent_dashboard = new Intent(context, Dashboard.class);
                startActivity(intent_dashboard);

            } else {

                CreateMessages
                        .createOkDialog(context, "Failure", "Contact Admin");
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressdialog.setMessage("Please Wait a Moment...");
        }
    }


    /**
     * Checks the user id and password with the server and, on success, goes on to the attendance
     * details.
     */
    public class BackgroundAsyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            progressdialog.setMessage("Please Wait a moment...");
            progressdialog.setTitle("Verifying User Id and Password...");
            progressdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs off the UI thread; only the boolean result leaves this method, through
            // isCorrect.
            DownloadDOLs ob = new DownloadDOLs(context);

            if (ob.checkLogin(user_id, user_pass)) {
                isCorrect = true;
            } else {
                isCorrect = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            progressdialog.dismiss();

            if (isCorrect) {

                icom3_editor.putString("login_password", user_pass).commit();
                // The driver ID is read from the preferences right after a successful check,
                // before the attendance details are fetched.
                str_driverID = icom3_prefs.getString("login_did", "");
                new WsAttendanceDetailsAsyncTask().execute();

            } else {

                Toast.makeText(context,
                        " Invalid Credentials/Contact Admin ",
                        Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressdialog.setMessage("Please Wait a Moment...");
        }
    }

    /**
     * Runs first after Login is pressed. "InActive" (no open shift) goes straight to the
     * credential check. "Active" goes there only if the stored operation type equals the chosen
     * one; otherwise the end-shift dialog opens. Any other answer shows a failure dialog.
     */
    public class WsCheckAttendanceAsyncTask extends AsyncTask<Void, Integer, Void> {

        String active_status;

        @Override
        protected void onPreExecute() {
            progressdialog.setMessage("Please Wait a moment...");
            progressdialog.setTitle("Getting Shift Details");
            progressdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            AMSDownloadDOLs ob = new AMSDownloadDOLs(context);

            active_status = ob.checkAttendance(user_id, getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));


            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            progressdialog.dismiss();
            // no shift, or one of the chosen operation type, goes on to verify the credentials
            if (active_status.equalsIgnoreCase("Active")) {
                // Both preferences default to the current time. With no stored operation type, a
                // time string never equals a chosen type, so that case also leads to the end-shift
                // dialog.
                str_StartedTime = icom3_prefs.getString("startedtime", getCurrentTimeInAmPm());
                str_PreviousShiftType = icom3_prefs.getString("operationlogintime", getCurrentTimeInAmPm());

                // a shift running under another operation type is ended first
                if (str_PreviousShiftType.equalsIgnoreCase(user_type)) {

                    // Same operation type as the open shift, so the login continues into the
                    // credential check.
                    new BackgroundAsyncTask().execute();

                } else {
                    ShowEndShiftDialog();
                }


            } else if (active_status.equalsIgnoreCase("InActive")) {
                new BackgroundAsyncTask().execute();

            } else {

                CreateMessages
                        .createOkDialog(context, "Failure", "Contact Admin");
            }


        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressdialog.setMessage("Please Wait a Moment...");
        }
    }

    /**
     * Sends the end-shift record. On success it stops the UpdateLocation service, copies
     * "currentlogin" into "lastlogin", and removes the shift keys "adate", "achecklist", "truckid"
     * and "trucknum". It does not continue the login; the user has to press Login again.
     */
    public class AMSEndShiftTask extends AsyncTask<Void, Integer, Void> {

        boolean end;
        EndShift shiftend;

        public AMSEndShiftTask(EndShift shiftend) {
            this.shiftend = shiftend;
            // The constructor runs on the caller's thread, here the UI thread, so the dialog is
            // created there before onPreExecute shows it.
            pd = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            pd.setMessage("Please Wait a moment...");
            pd.setTitle("Ending Shift...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            AMSDownloadDOLs ob = new AMSDownloadDOLs(context);

            // The server result is kept in end, which onPostExecute reads to pick the success or
            // failure path.
            end = ob.EndAMSAttendance(shiftend);


            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            pd.dismiss();

            if (end) {
                context.stopService(new Intent(context, UpdateLocation.class));
                icom3_editor.putString("lastlogin", icom3_prefs.getString("currentlogin", "")).commit();

                icom3_editor.remove("adate")
                        .commit();
                icom3_editor.remove("achecklist")
                        .commit();
                icom3_editor.remove("truckid")
                        .commit();
                icom3_editor.remove("trucknum")
                        .commit();

                Toast.makeText(context, "Shift ENDED Successfully", Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(context, "Failure, Shift is not ended\nTry Again", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pd.setMessage("Please Wait a Moment...");
        }
    }

    /**
     * Fetches the account list and hands it to pushToAccountTableDB, which also starts the version
     * check. A failed fetch stops the startup chain at a toast.
     */
    private class WsAyncGetAccountListTask extends AsyncTask<Void, Void, Void> {

        public WsAyncGetAccountListTask() {

        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected Void doInBackground(Void... params) {
            // The network is checked again here because it may have dropped between onCreate and
            // this background run.
            if (!NetworkTest.isNetworkAvailable(context)) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Network Not Available",
                                Toast.LENGTH_LONG).show();
                    }
                });
                // null makes onPostExecute show the failure toast instead of touching the
                // database.
                account_list = null;
            } else {

                AMSDownloadDOLs ob = new AMSDownloadDOLs(context);
                account_list = ob.getAccountList("xyz");


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (account_list != null) {
                pushToAccountTableDB(account_list);
            } else {


                Toast.makeText(context, "Failed to get Details\nCheck Settings and Try Again", Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * Gets the server's version string and compares it with the installed one. A match starts the
     * service-interval fetch; a mismatch shows the update prompt.
     */
    public class WsGetVersionAsyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            progressdialog.setMessage("Please Wait a moment...");
            progressdialog.setTitle("Verifying Version...");
            progressdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            DownloadDOLs ob = new DownloadDOLs(context);

            version = ob.getVersionCode();

            return null;
        }

        @Override
        protected void onPostExecute(Void args) {

            progressdialog.dismiss();

            // "Fail" means the request failed. Then nothing is shown and str_Version is not set,
            // so a later Login press gets the update prompt.
            if (!version.equalsIgnoreCase("Fail")) {

                try {
                    PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                            getPackageName(), 0);
                    String versionName = pinfo.versionName;
                    int versionCode = pinfo.versionCode;

                    // With versionName "2.1" and versionCode 15 this builds "2.1.15", which must
                    // equal the server string ignoring case.
                    str_Version = versionName + "." + versionCode;

                    if (str_Version.equalsIgnoreCase(version)) {
                        new WsAsyncServiceIntervalTask()
                                .execute();
                    } else {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setMessage("New version available\nPlease update for bug fixes..");
                        alertDialog.setTitle("Alert..!!");
                        alertDialog.setPositiveButton("Play Store", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(
                                        Intent.ACTION_VIEW);
                                i.setData(Uri
                                        .parse("https://play.google.com/store/apps/details?id=com.daldeto.icom3.v2.activity"));
                                startActivity(i);
                            }
                        });
                        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        alertDialog.show();
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    // Only a missing package info is caught here; in that case str_Version stays
                    // as it was.
                    e.printStackTrace();
                }
            }


        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressdialog.setMessage("Please Wait a Moment...");
        }
    }

    private void ShowEndShiftDialog() {

        // Opens a dim-behind dialog at the bottom of the screen showing the stored shift start
        // time and the current time as the end time. Setting flags replaces all previous window
        // flags with FLAG_DIM_BEHIND alone.
        dialog_end = new Dialog(context, R.style.Theme_Dialog);
        Window window = dialog_end.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog_end.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view_end_shift = layoutInflater.inflate(R.layout.end_shift, null, false);
        TextView txt_header = (TextView) view_end_shift.findViewById(R.id.txt_inflater_header);
        TextView txt_starttime = (TextView) view_end_shift.findViewById(R.id.txt_starttime);
        TextView txt_endtime = (TextView) view_end_shift.findViewById(R.id.txt_endtime);

        // str_StartedTime was set by the attendance check just before this dialog opens.
        txt_starttime.setText(str_StartedTime);
        txt_endtime.setText(getCurrentTimeInAmPm());
        txt_header.setText("Shift Details");

        Button btn_end = (Button) view_end_shift.findViewById(R.id.end);
        Button btn_cancel = (Button) view_end_shift.findViewById(R.id.end_cancel);

        dialog_end.setContentView(view_end_shift);

        dialog_end.show();


        btn_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end button checks network, then GPS, and sends nothing unless both pass.
                if (!NetworkTest.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
                } else {
                    // gps location
                    if (location != null) {
                        // Coordinates are sent as strings. Reverse geocoding asks for one result
                        // and keeps its first address line, or an empty string when none is found.
                        // If geocoding throws, str_Address keeps whatever value it had.
                        str_Lat = "" + location.getLatitude();
                        str_Long = "" + location.getLongitude();

                        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                        List<Address> addresses;
                        try {
                            // 1 is the max number of results returned
                            addresses = geocoder.getFromLocation(location.getLatitude(),
                                    location.getLongitude(), 1);
                            if (addresses != null && addresses.size() > 0) {
                                String address = addresses.get(0).getAddressLine(
                                        0);
                                str_Address = "" + address;
                            } else {
                                str_Address = "";
                            }
                        } catch (NullPointerException e) {
                            Log.v(e.getClass().getName(),
                                    "No data available....." + e.getMessage());
                        } catch (Exception e) {
                            Log.v(e.getClass().getName(), "##############"
                                    + e.getMessage());
                        }
                    } else {
                        // Without a fix the literal text "null" is sent for both coordinates, and
                        // the address is left unchanged.
                        str_Lat = "null";
                        str_Long = "null";
                    }
                    EndShift shift = new EndShift();
                    // user_id fills both the driver ID and the user name of the record.
                    shift.setDriverID(user_id);
                    shift.setUserName(user_id);
                    shift.setStopDateTime(getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));
                    shift.setLatitude(str_Lat);
                    shift.setLongitude(str_Long);
                    shift.setAddress(str_Address);

                    // The dialog closes before the task starts, so the task's progress dialog is
                    // the only one showing.
                    dialog_end.dismiss();
                    new AMSEndShiftTask(shift).execute();
                }
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_end.dismiss();
            }
        });


    }

    /**
     * Collects whichever of the two location permissions are missing and asks for them in one
     * request. It returns true only when both are already granted.
     */
    private boolean checkAndRequestPermissions() {
        int fineLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST_ACCESSCORSE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESSCORSE:
                // Only the first result is checked, which is fine location whenever both
                // permissions were requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Permission Granted, Now you can access location data", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "permission denied", Toast.LENGTH_LONG).show();
                }
                break;

            // A granted phone-state permission opens the options dialog, the same as the direct
            // path in the options icon's click handler.
            case REQUEST_CODE_PHONE_STATE_READ: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkedPermission = PackageManager.PERMISSION_GRANTED;
                    ShowOptionsDialog();

                } else {
                    Toast.makeText(context, "permission denied, cannot access device status Information", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The option labels are added again on each opening, and the click handler switches on that
     * same text, so a label changed in the list must also change in its case.
     */
    private void ShowOptionsDialog() {
        login_options_list.clear();

        login_options_list.add("Manual Document");
        login_options_list.add("Manual Video");
        login_options_list.add("Device Info");
        login_options_list.add("Version");
        login_options_list.add("About Us!");

        login_option_dialog = new Dialog(context);
        login_option_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.login_options_inflater, null, false);
        TextView txt_header = (TextView) view.findViewById(R.id.loginoptions_inflater_header);
        txt_header.setText("Options");


        ListView listView = (ListView) view.findViewById(R.id.options_listview);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, login_options_list));
        login_option_dialog.setContentView(view);
        login_option_dialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // Position i indexes login_options_list in the adapter's order, so the clicked row
                // and the label read match.
                String option = login_options_list.get(i);

                switch (option) {
                    case "Manual Document":
                        Toast.makeText(context, "Manual Document", Toast.LENGTH_LONG).show();
                        break;
                    case "Manual Video":
                        Toast.makeText(context, "Manual Video", Toast.LENGTH_LONG).show();
                        break;
                    case "Device Info":
                        ShowDeviceInformation();
                        break;
                    case "Version":

                        try {
                            PackageInfo pinfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
                            String versionName = pinfo.versionName;
                            int versionCode = pinfo.versionCode;

                            // The local version is built in the same versionName.versionCode form
                            // used by the login version check.
                            str_Version = versionName + "." + versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(context, "Version:: " + str_Version, Toast.LENGTH_SHORT).show();
                        break;
                    case "About Us!":
                        Toast.makeText(context, "www.vendor.example", Toast.LENGTH_LONG).show();
                        break;
                }

                // Every choice, including the device information one, closes this list.
                login_option_dialog.dismiss();

            }
        });


    }


    /**
     * Fills a bottom dialog with screen size, density, density bucket, OS release, API level,
     * device ID and ANDROID_ID. Without READ_PHONE_STATE it returns before filling or showing the
     * dialog.
     */
    private void ShowDeviceInformation() {
        TelephonyManager manager = (TelephonyManager) getSystemService(context.TELEPHONY_SERVICE);

        deviceInfo_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = deviceInfo_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        deviceInfo_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.deviceinfo_inflater, null, false);


        // Disply real metrics
        str_view_widthheight = displayMetrics.widthPixels + " x " + displayMetrics.heightPixels;

        // density dpi
        str_view_dpi = "" + getResources().getDisplayMetrics().density;

        // The density bucket name comes from the same density factor shown just above.
        str_view_layouting = getDensityName();

        // os
        str_view_os = android.os.Build.VERSION.RELEASE;


        // api
        str_view_api = "" + Build.VERSION.SDK_INT;

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // imei
        str_view_imei = manager.getDeviceId();


        // uniqueID
        str_view_uniqueID = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);


        TextView txt_view_widthheight = (TextView) view.findViewById(R.id.txt_device_widthheight);
        TextView txt_view_dpi = (TextView) view.findViewById(R.id.txt_device_dpi);
        TextView txt_view_layouting = (TextView) view.findViewById(R.id.txt_device_layouting);
        TextView txt_view_osversion = (TextView) view.findViewById(R.id.txt_device_osversion);
        TextView txt_view_api = (TextView) view.findViewById(R.id.txt_device_apilevel);
        TextView txt_view_imei = (TextView) view.findViewById(R.id.txt_device_imei);
        TextView txt_view_uniqueID = (TextView) view.findViewById(R.id.txt_device_uniqueid);

        // The values are computed first and copied into the views afterwards, so each view shows
        // the value read on this call.
        txt_view_widthheight.setText(str_view_widthheight);
        txt_view_dpi.setText(str_view_dpi);
        txt_view_layouting.setText(str_view_layouting);
        txt_view_osversion.setText(str_view_os);
        txt_view_api.setText(str_view_api);
        txt_view_imei.setText(str_view_imei);
        txt_view_uniqueID.setText(str_view_uniqueID);


        deviceInfo_Dialog.setContentView(view);

        deviceInfo_Dialog.show();

    }

    /**
     * Buckets the density scale factor using lower bounds: 2.625 is ≥ 2.0 but < 3.0, so it gives
     * "xhdpi"; 0.75 falls through every check and gives "ldpi".
     */
    private String getDensityName() {
        double density = context.getResources().getDisplayMetrics().density;
        if (density >= 4.0) {
            return "xxxhdpi";
        }
        if (density >= 3.0) {
            return "xxhdpi";
        }
        if (density >= 2.0) {
            return "xhdpi";
        }
        if (density >= 1.5) {
            return "hdpi";
        }
        if (density >= 1.0) {
            return "mdpi";
        }
        return "ldpi";
    }


    private String getCurrentTimeInAmPm() {
        // Gives the time of day on a 12-hour clock with seconds and an AM/PM marker, the form
        // shown as the shift start and end times.
        return (String) DateFormat.format("hh:mm:ss aaa", Calendar.getInstance().getTime());
    }

    private String getCurrentDateTime(String datetimepattern) {
        // A new formatter is made on every call, so calls from different background tasks never
        // share one instance. It uses the default locale.
        SimpleDateFormat df = new SimpleDateFormat(datetimepattern);
        return df.format(new Date());
    }

}
