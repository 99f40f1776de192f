/*
 * Shows fuel details for the logged-in driver's truck and opens the refuel request screen.
 * onCreate reads the driver name and truck number from the "icom3" preferences and slides the name
 * in. It then disables the refuel button before starting TruckInfoTask. The task downloads the
 * truck record in the background behind a progress dialog. A record fills four fuel rows and
 * enables the button; a null result offers a dialog that goes back to Dashboard.
 */
package com.daldeto.icom3.v2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.model.TruckInfo;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.utils.CreateMessages;
import com.daldeto.icom3.v2.utils.GpsTest;
import com.daldeto.icom3.v2.utils.NetworkTest;

/**
 * The activity is registered as listener on all three animations, but its callbacks do nothing.
 */
public class FleetSystem extends AppCompatActivity implements Animation.AnimationListener {

    Context context;
    ProgressDialog pd;
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;
    /**
     * Written by TruckInfoTask in the background and read in onPostExecute; null means the server
     * had no record for the truck.
     */
    TruckInfo tinfo;
    Animation slideLeft, slideRight, slideup;

    TextView txt_fuelfilling_driver_name;
    ImageView img_Refuel_Request;
    String str_dr1name, tr_num, tr_ID;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleet_system);
        context = this;
        // Shows the action bar up arrow, which arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();
        pd = new ProgressDialog(context);

        str_dr1name = icom3_prefs.getString("login_name", "Not Available");
        // The truck number, defaulting to "NA", is the lookup key for the download and appears in
        // the no-details message.
        tr_num = icom3_prefs.getString("trucknum", "NA");
        tr_ID = icom3_prefs.getString("truckid", "NA");

        txt_fuelfilling_driver_name = findViewById(R.id.tv_fuelfilling_driver_name);
        img_Refuel_Request = findViewById(R.id.img_refuel_request);

        slideLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        slideLeft.setAnimationListener(this);
        slideRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        slideRight.setAnimationListener(this);
        slideup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_in);
        slideup.setAnimationListener(this);

        txt_fuelfilling_driver_name.setText(str_dr1name);
        txt_fuelfilling_driver_name.startAnimation(slideLeft);

        img_Refuel_Request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network is checked before GPS, and each failure shows its own toast;
                // FuelRefillActivity opens only when both checks pass.
                if (!NetworkTest.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
                } else {

                    Intent intent = new Intent(context, FuelRefillActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
        // The button stays disabled until TruckInfoTask receives a non-null record, so a refuel
        // request cannot start before the fuel data is shown.
        img_Refuel_Request.setEnabled(false);

// Get Truck Information of the Logged In Driver Task
        new TruckInfoTask().execute();
    }

    // Get Truck Information From the Server.
    public class TruckInfoTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            pd.setMessage("Please Wait a moment...");
            pd.setTitle("Downloading Truck Information...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The server call runs on the background thread; its result is only stored here and is
            // handled in onPostExecute.
            tinfo = new AMSDownloadDOLs(context).getTruckInfo(tr_num);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress dialog is dismissed first, so it never covers the result or error
            // dialog.
            pd.dismiss();
            try {

                // With no record, the OK action opens Dashboard and finishes this activity; the
                // refuel button stays disabled.
                if (tinfo == null) {
                    CreateMessages.createOkWithActions(context, "No Details", "No Information is available for the given Truck Id : " + tr_num, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(context, Dashboard.class));
                            ((Activity) context).finish();
                        }
                    });
                } else {
                    ((TextView) findViewById(R.id.tb_fleetrowitem13)).setText("" + tinfo.getLastFuelPumpInDate());
                    ((TextView) findViewById(R.id.tb_fleetrowitem23)).setText(tinfo.getLastFuelPumpQty() + " Ltrs");
                    ((TextView) findViewById(R.id.tb_fleetrowitem43)).setText(tinfo.getFuelBalance() + " Ltrs");
                    ((TextView) findViewById(R.id.tb_fleetrowitem33)).setText(tinfo.getFuelTankCapacity() + " Ltrs");
                    // Enabled only after all four rows have been filled without an exception.
                    img_Refuel_Request.setEnabled(true);
                }
            } catch (Exception e) {

                // Any exception while filling the rows shows this dialog, and the refuel button
                // stays disabled.
                new AlertDialog.Builder(context)
                        .setTitle("No Result")
                        .setMessage("Unable To Download Truck Information from the Server,Check Server Details in the Settings Page")
                        .setNeutralButton("Ok", null).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow returns to Dashboard, and CLEAR_TOP removes any activities above it.
            case android.R.id.home:
                Intent intent = new Intent(context, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            // Logout starts Login in a new task and clears the existing one, so back cannot return
            // here.
            case R.id.action_logout:
                Intent intent_login = new Intent(context, Login.class);
                intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent_login);

                return true;
        }
        // Any other menu item is reported as handled without doing anything.
        return true;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
