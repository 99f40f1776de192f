/*
 * Runs a vehicle checklist screen where the user rates fifteen checkbox items and 22 tyre images
 * as good or bad, enters an odometer reading and submits everything to a server call. Ratings live
 * in string fields that all listeners share: "0" means unrated, "1" good and "2" bad. The checkbox
 * listener and the bottom dialog set the item fields. Two dialog methods set the tyre fields, one
 * from the main tyre images and one from a full-window copy whose OK button copies ratings back
 * onto the main images. On submit the handler counts rated entries, checks the network and
 * odometer, disables the button and starts update_checklist, which hands the ratings, odometer
 * text, counts and user name to AMSDownloadDOLs.updateChecklist on a background thread. A
 * successful upload writes "achecklist" into the "icom3" preferences and returns to Dashboard, and
 * onCreate refuses further submission once that key exists.
 */
package com.daldeto.icom3.v2.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.R;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.services.UpdateDetails;
import com.daldeto.icom3.v2.utils.ColorTool;
import com.daldeto.icom3.v2.utils.NetworkTest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The activity is its own listener. The fifteen checkboxes report to onCheckedChanged, and the 22
 * tyre images plus full_window report to onClick, so both methods route by view id. onTouch maps a
 * tap on a colour-coded mask image to a tyre name and opens the same good/bad dialog the tyre
 * images use.
 */
public class ChecklistFortyPlus extends AppCompatActivity implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Item checkboxes bound in onCreate. Their checked state decides what the submit handler
     * counts, while the good or bad rating for each lives in the matching str_ field on the next
     * line.
     */
    private CheckBox ch_engine_oil, ch_gps, ch_puspakom, ch_mirror_screen, ch_break_lights, ch_clear_air_tank, ch_permit, ch_road_tax, ch_pto, ch_hydraulic_pump, ch_hydraulic_hose, ch_radiator_water, ch_tyre_condition, ch_diesel, ch_container;

    /**
     * Item ratings in the same order as the checkboxes: "0" while unchecked, "1" after Good and
     * "2" after Bad in the bottom dialog. Unchecking a box puts its value back to "0".
     * update_checklist reads these fields when its background work runs, so they are not fixed at
     * the moment submit is tapped.
     */
    String str_engine_oil = "0", str_gps = "0", str_puspakom = "0", str_mirror_screen = "0", str_break_lights = "0", str_clear_air_tank = "0", str_permit = "0", str_road_tax = "0", str_pto = "0", str_hydraulic_pump = "0", str_hydraulic_hose = "0", str_radiator_water = "0", str_tyre_condition = "0", str_diesel = "0", str_container = "0";

    /**
     * The odometer text is trimmed into str_odometerreading on submit, checked as a whole number
     * and then uploaded as the trimmed text. view_odometercolor is tinted red when the field is
     * left empty.
     */
    EditText edit_odometerreading;
    TextView txt_rigid_number, txt_trailer_number;
    Button btn_submit;
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;
    /**
     * checklist_Totalcount is sent unchanged as the total, and checklist_count is rebuilt from
     * zero on every submit tap. With fifteen checkboxes and 22 tyres the counted value can reach
     * at most 15 + 22 = 37, the same number as checklist_Totalcount.
     */
    int checklist_Totalcount = 37, checklist_count = 0;
    /**
     * string_date and str_odometerreading are filled by the submit handler before the upload
     * starts. tyre_name records which tyre the open good/bad dialog is for and is read when a
     * button is pressed, not when the dialog opens.
     */
    String string_date, str_username, str_odometerreading, tyre_name;
    /**
     * Filled from the "odometerstart" preference during submit. A missing, empty or "null" value
     * gives 0.
     */
    int i_prev_odometer = 0;
    /**
     * Holds the most recent item dialog. Its Good and Bad buttons dismiss it through this field.
     */
    Dialog bottom_Dialog;
    /**
     * Shared by alertCustomizedLayout and alertFullWindowLayout(String). Each call replaces it
     * with a new dialog, and both methods' buttons dismiss whatever it holds at click time.
     */
    Dialog good_bad_Dialog;
    /**
     * The full-window tyre dialog. Its OK text dismisses it through this field before copying
     * ratings to the main images.
     */
    Dialog fullwindow_Dialog;
    Context context;

    private UpdateDetails update;
    ProgressDialog pd;
    /**
     * Main-screen tyre images: two s, eight d and twelve t positions. Each is clickable and
     * switches to img_tyre_ok or img_tyre_not_ok once rated, either directly or when the
     * full-window dialog's OK copies its ratings back.
     */
    ImageView tyre_s1, tyre_s2, tyre_d1, tyre_d2, tyre_d3, tyre_d4, tyre_d5, tyre_d6, tyre_d7, tyre_d8, tyre_t1, tyre_t2, tyre_t3, tyre_t4, tyre_t5, tyre_t6, tyre_t7, tyre_t8, tyre_t9, tyre_t10, tyre_t11, tyre_t12;
    /**
     * Tyre images inside the full-window dialog. They stay null until alertFullWindowLayout()
     * inflates that dialog, and they are pointed at the new views whenever it opens again.
     * alertFullWindowLayout(String) writes to them and is reached from their own click listeners,
     * so they are set by the time it runs.
     */
    ImageView fullview_tyre_s1, fullview_tyre_s2, fullview_tyre_d1, fullview_tyre_d2, fullview_tyre_d3, fullview_tyre_d4, fullview_tyre_d5, fullview_tyre_d6, fullview_tyre_d7, fullview_tyre_d8, fullview_tyre_t1, fullview_tyre_t2, fullview_tyre_t3, fullview_tyre_t4, fullview_tyre_t5, fullview_tyre_t6, fullview_tyre_t7, fullview_tyre_t8, fullview_tyre_t9, fullview_tyre_t10, fullview_tyre_t11, fullview_tyre_t12;
    View view_odometercolor;
    ImageView full_window;
    /**
     * Tyre ratings keyed like the images: "0" unrated, "1" good, "2" bad. The dialogs in this
     * class assign them "1" or "2" and never set them back to "0", so a tyre stays rated once
     * rated.
     */
    String str_tyre_s1 = "0", str_tyre_s2 = "0", str_tyre_d1 = "0", str_tyre_d2 = "0", str_tyre_d3 = "0", str_tyre_d4 = "0", str_tyre_d5 = "0", str_tyre_d6 = "0", str_tyre_d7 = "0", str_tyre_d8 = "0";
    /**
     * str_tyre_t13 to str_tyre_t24 start at "3", and nothing in this class assigns them again, so
     * update_checklist sends that value for all twelve of them.
     */
    String str_tyre_t1 = "0", str_tyre_t2 = "0", str_tyre_t3 = "0", str_tyre_t4 = "0", str_tyre_t5 = "0", str_tyre_t6 = "0", str_tyre_t7 = "0", str_tyre_t8 = "0", str_tyre_t9 = "0", str_tyre_t10 = "0", str_tyre_t11 = "0", str_tyre_t12 = "0", str_tyre_t13 = "3", str_tyre_t14 = "3", str_tyre_t15 = "3", str_tyre_t16 = "3", str_tyre_t17 = "3", str_tyre_t18 = "3", str_tyre_t19 = "3", str_tyre_t20 = "3", str_tyre_t21 = "3", str_tyre_t22 = "3", str_tyre_t23 = "3", str_tyre_t24 = "3";

    /**
     * Builds the screen in a fixed order: full-screen flag, layout, preferences, view lookups,
     * listeners, then the already-submitted check and the submit handler. The lookups must follow
     * setContentView, because findViewById searches the layout set there and returns null before
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added to the window before the layout is set, so the screen opens with the
        // status bar hidden.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_forty_plus);
        // Kept so that anonymous listeners, dialogs and update_checklist can reach the activity as
        // a Context without qualifying this.
        context = this;
        // The up arrow's taps arrive in onOptionsItemSelected as android.R.id.home and lead back
        // to Dashboard.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing "trucknum" or "login_user" reads as "NA", and the user
        // name read here is the one sent with the upload.
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();
        String trucknum = icom3_prefs.getString("trucknum", "NA");
        str_username = icom3_prefs.getString("login_user", "NA");
        // These views exist only after setContentView above. The submit handler reads the odometer
        // field and tints view_odometercolor.
        edit_odometerreading = (EditText) findViewById(R.id.edit_odometerreading);
        view_odometercolor = findViewById(R.id.view_odometercolor);
        txt_rigid_number = (TextView) findViewById(R.id.rigid_number);
        txt_trailer_number = (TextView) findViewById(R.id.trailer_number);
        // The truck number from preferences, or "NA" when the key is missing, is shown as the
        // rigid number.
        txt_rigid_number.setText(trucknum);
        // Concatenating with "" hands setText a String. A missing trailernumber key shows an empty
        // label rather than "NA".
        txt_trailer_number.setText("" + icom3_prefs.getString("trailernumber", ""));


        //checkbox id's
        ch_engine_oil = (CheckBox) findViewById(R.id.engine_oil);
        ch_gps = (CheckBox) findViewById(R.id.gps);
        ch_puspakom = (CheckBox) findViewById(R.id.puspakom);
        ch_mirror_screen = (CheckBox) findViewById(R.id.mirror_screen);
        ch_break_lights = (CheckBox) findViewById(R.id.break_lights);
        ch_clear_air_tank = (CheckBox) findViewById(R.id.clear_air_tank);
        ch_permit = (CheckBox) findViewById(R.id.permit);
        ch_road_tax = (CheckBox) findViewById(R.id.road_tax);
        ch_pto = (CheckBox) findViewById(R.id.pto);
        ch_hydraulic_pump = (CheckBox) findViewById(R.id.hydraulic_pump);
        ch_hydraulic_hose = (CheckBox) findViewById(R.id.hydraulic_hose);
        ch_radiator_water = (CheckBox) findViewById(R.id.radiator_water);
        ch_tyre_condition = (CheckBox) findViewById(R.id.tyre_condition);
        ch_diesel = (CheckBox) findViewById(R.id.diesel);
        ch_container = (CheckBox) findViewById(R.id.container);

        //image view id's
        tyre_s1 = (ImageView) findViewById(R.id.tyre_s1);
        tyre_s2 = (ImageView) findViewById(R.id.tyre_s2);
        tyre_d1 = (ImageView) findViewById(R.id.tyre_d1);
        tyre_d2 = (ImageView) findViewById(R.id.tyre_d2);
        tyre_d3 = (ImageView) findViewById(R.id.tyre_d3);
        tyre_d4 = (ImageView) findViewById(R.id.tyre_d4);
        tyre_d5 = (ImageView) findViewById(R.id.tyre_d5);
        tyre_d6 = (ImageView) findViewById(R.id.tyre_d6);
        tyre_d7 = (ImageView) findViewById(R.id.tyre_d7);
        tyre_d8 = (ImageView) findViewById(R.id.tyre_d8);
        tyre_t1 = (ImageView) findViewById(R.id.tyre_t1);
        tyre_t2 = (ImageView) findViewById(R.id.tyre_t2);
        tyre_t3 = (ImageView) findViewById(R.id.tyre_t3);
        tyre_t4 = (ImageView) findViewById(R.id.tyre_t4);
        tyre_t5 = (ImageView) findViewById(R.id.tyre_t5);
        tyre_t6 = (ImageView) findViewById(R.id.tyre_t6);
        tyre_t7 = (ImageView) findViewById(R.id.tyre_t7);
        tyre_t8 = (ImageView) findViewById(R.id.tyre_t8);
        tyre_t9 = (ImageView) findViewById(R.id.tyre_t9);
        tyre_t10 = (ImageView) findViewById(R.id.tyre_t10);
        tyre_t11 = (ImageView) findViewById(R.id.tyre_t11);
        tyre_t12 = (ImageView) findViewById(R.id.tyre_t12);
        // full_window is not a tyre. Its click opens the full-window dialog that shows all 22
        // tyres at once.
        full_window = (ImageView) findViewById(R.id.full_window);

        //checkbox click listener
        ch_engine_oil.setOnCheckedChangeListener(this);
        ch_gps.setOnCheckedChangeListener(this);
        ch_puspakom.setOnCheckedChangeListener(this);
        ch_mirror_screen.setOnCheckedChangeListener(this);
        ch_break_lights.setOnCheckedChangeListener(this);
        ch_clear_air_tank.setOnCheckedChangeListener(this);
        ch_permit.setOnCheckedChangeListener(this);
        ch_road_tax.setOnCheckedChangeListener(this);
        ch_pto.setOnCheckedChangeListener(this);
        ch_hydraulic_pump.setOnCheckedChangeListener(this);
        ch_hydraulic_hose.setOnCheckedChangeListener(this);
        ch_radiator_water.setOnCheckedChangeListener(this);
        ch_tyre_condition.setOnCheckedChangeListener(this);
        ch_diesel.setOnCheckedChangeListener(this);
        ch_container.setOnCheckedChangeListener(this);

        //imageview click listener
        tyre_s1.setOnClickListener(this);
        tyre_s2.setOnClickListener(this);
        tyre_d1.setOnClickListener(this);
        tyre_d2.setOnClickListener(this);
        tyre_d3.setOnClickListener(this);
        tyre_d4.setOnClickListener(this);
        tyre_d5.setOnClickListener(this);
        tyre_d6.setOnClickListener(this);
        tyre_d7.setOnClickListener(this);
        tyre_d8.setOnClickListener(this);
        tyre_t1.setOnClickListener(this);
        tyre_t2.setOnClickListener(this);
        tyre_t3.setOnClickListener(this);
        tyre_t4.setOnClickListener(this);
        tyre_t5.setOnClickListener(this);
        tyre_t6.setOnClickListener(this);
        tyre_t7.setOnClickListener(this);
        tyre_t8.setOnClickListener(this);
        tyre_t9.setOnClickListener(this);
        tyre_t10.setOnClickListener(this);
        tyre_t11.setOnClickListener(this);
        tyre_t12.setOnClickListener(this);
        full_window.setOnClickListener(this);

        //submit button click
        btn_submit = (Button) findViewById(R.id.btn_checklist_submit);

        //click is disable when already pressed submit button
        boolean check_checklist = icom3_prefs.contains("achecklist");
        if (check_checklist == true) {
            btn_submit.setEnabled(false);
            // setCancelable(false) keeps Back from closing this dialog, so OK is the way out.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Checklist Already Submitted..!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, Dashboard.class);
                            // If a Dashboard is already in the task, CLEAR_TOP finishes the
                            // activities above it, this screen included. Otherwise a new Dashboard
                            // is started on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }


        // Submit flow: read and trim the odometer text, recount rated entries, stamp the time,
        // then require a network and a non-zero whole-number odometer before starting the upload.
        // Each refusal path shows a toast and leaves the button enabled for another try.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so surrounding spaces neither break the number parse nor make blank
                // input look filled. For example, "  " becomes "" and is refused as empty below.
                str_odometerreading = edit_odometerreading.getText().toString().trim();
                // Reset first so repeated taps don't add up. A tap that counted 20 and a later tap
                // with the same ratings both send 20, not 40.
                checklist_count = 0;
                // Items count by checked state rather than by their str_ value. Checking a box
                // opens a dialog that closes through Good or Bad, so a checked box carries a
                // rating by the time it is counted.
                if (ch_engine_oil.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_gps.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_puspakom.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_mirror_screen.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_break_lights.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_clear_air_tank.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_permit.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_road_tax.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_pto.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_hydraulic_pump.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_hydraulic_hose.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_radiator_water.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_tyre_condition.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_diesel.isChecked()) {
                    checklist_count += 1;
                }
                if (ch_container.isChecked()) {
                    checklist_count += 1;
                }
                // Tyres count by rating, and "1" and "2" both add one, so a bad tyre counts the
                // same as a good one. Example: 15 checked boxes and 10 rated tyres give
                // checklist_count = 15 + 10 = 25.
                if (!str_tyre_s1.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_s2.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_d1.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_d2.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_d3.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_d4.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_d5.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_d6.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_d7.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_d8.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t1.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t2.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t3.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t4.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t5.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t6.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t7.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t8.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t9.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t10.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t11.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }
                if (!str_tyre_t12.equalsIgnoreCase("0")) {
                    checklist_count += 1;

                }


                // Calendar.getInstance() reads the device clock in the default time zone and
                // locale.
                Calendar cal = Calendar.getInstance();
                // HH is the hour on a 24-hour clock, so 13:05 and 01:05 stay apart without an
                // AM/PM marker.
                SimpleDateFormat date_format = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                // The formatted text is stored in string_date and passed to update_checklist as
                // the checklist's date.
                string_date = date_format.format(cal.getTime());

                //Internet Connection
                if (NetworkTest.isNetworkAvailable(context)) {
                    //odmeter to int format
                    if (!str_odometerreading.equalsIgnoreCase("")) {
                        // The text is non-empty here. It is parsed only to check that it is a
                        // whole number other than 0; the trimmed text itself is what gets
                        // uploaded.
                        int i_odomter_reading;
                        try {
                            // Integer.parseInt accepts an optional sign followed by digits, so
                            // "00123" gives 123. "12.5", "12 km" or a value above 2147483647
                            // throws NumberFormatException and falls back to 0.
                            i_odomter_reading = Integer.parseInt(str_odometerreading);
                        } catch (NumberFormatException e) {
                            // not an int: read as 0, so refused below
                            i_odomter_reading = 0;
                        }
                        //previous odometer reading from prefs, 0 when missing
                        String str_odometer = icom3_prefs.getString("odometerstart", "0");

                        // An empty stored value, or the text null in any letter case, reads as 0.
                        // Any other stored text is handed to Integer.parseInt.
                        if (str_odometer.equalsIgnoreCase("")
                                || str_odometer.equalsIgnoreCase("null")
                                || str_odometer.equalsIgnoreCase("NULL")) {
                            i_prev_odometer = 0;
                        } else {
                            i_prev_odometer = Integer.parseInt(str_odometer);
                        }
                        // Zero, whether typed or produced by the parse fallback above, is refused
                        // with a toast. The button stays enabled so the user can correct the field
                        // and tap again.
                        if (i_odomter_reading == 0) {
                            Toast.makeText(getApplicationContext(), "Please enter Correct Odometer..!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Disabled before the task starts so a second tap cannot launch a
                            // second upload. onPostExecute enables it again on both success and
                            // failure.
                            btn_submit.setEnabled(false);
                            // The date and count travel through the constructor as strings. The
                            // ratings, odometer text and user name are read from the activity's
                            // fields when doInBackground runs.
                            new update_checklist(string_date, "" + checklist_count).execute();
                        }

                    } else {
                        // The toast explains the refusal, and view_odometercolor turns red to mark
                        // the field.
                        Toast.makeText(getApplicationContext(), "ODOMETER field cannot be EMPTY..!!", Toast.LENGTH_SHORT).show();
                        view_odometercolor.setBackgroundColor(Color.RED);
                    }
                } else {
                    // Without a network nothing is sent and no state changes, so the user can tap
                    // again once connected.
                    Toast.makeText(context, "Network is Not available \n Please check Network connection", Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    //top action bar button
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates dashboard_menu. onOptionsItemSelected handles action_logout from it together
        // with the up arrow.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }


    //top action bar click item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow to Dashboard and action_logout to Login. It returns true for every
        // item, so no item is passed on to the superclass handler.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            Intent intent = new Intent(context, Dashboard.class);
            // Same CLEAR_TOP behaviour as the already-submitted dialog: an existing Dashboard in
            // the task is brought forward and the screens above it are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_logout) {
            Intent intent_logout = new Intent(context, Login.class);
            // NEW_TASK together with CLEAR_TASK clears the whole task before Login starts, so Back
            // from Login cannot return to this screen or to any screen that was in that task.
            intent_logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent_logout);
        }

        return true;
    }

    //show bottom dialog when click checkbox
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checking a box opens the good/bad dialog for that item, and unchecking puts its rating
        // back to "0". Example: check engine_oil and press Bad, and str_engine_oil is "2". Uncheck
        // it and it is "0". Check it again and the dialog asks anew.
        switch (buttonView.getId()) {
            case R.id.engine_oil:
                if (isChecked) {
                    ChecklistBottomDialog("engine_oil");
                } else {
                    str_engine_oil = "0";
                }
                break;

            case R.id.gps:
                if (isChecked) {
                    ChecklistBottomDialog("gps");
                } else {
                    str_gps = "0";
                }
                break;

            case R.id.puspakom:
                if (isChecked) {
                    ChecklistBottomDialog("puspakom");
                } else {
                    str_puspakom = "0";
                }
                break;

            case R.id.mirror_screen:
                if (isChecked) {
                    ChecklistBottomDialog("mirror_screen");
                } else {
                    str_mirror_screen = "0";
                }
                break;

            case R.id.break_lights:
                if (isChecked) {
                    ChecklistBottomDialog("break_lights");
                } else {
                    str_break_lights = "0";
                }
                break;

            case R.id.clear_air_tank:
                if (isChecked) {
                    ChecklistBottomDialog("clear_air_tank");
                } else {
                    str_clear_air_tank = "0";
                }
                break;

            case R.id.permit:
                if (isChecked) {
                    ChecklistBottomDialog("permit");
                } else {
                    str_permit = "0";
                }
                break;

            case R.id.road_tax:
                if (isChecked) {
                    ChecklistBottomDialog("road_tax");
                } else {
                    str_road_tax = "0";
                }
                break;

            case R.id.pto:
                if (isChecked) {
                    ChecklistBottomDialog("pto");
                } else {
                    str_pto = "0";
                }
                break;

            case R.id.hydraulic_pump:
                if (isChecked) {
                    ChecklistBottomDialog("hydraulic_pump");
                } else {
                    str_hydraulic_pump = "0";
                }
                break;

            case R.id.hydraulic_hose:
                if (isChecked) {
                    ChecklistBottomDialog("hydraulic_hose");
                } else {
                    str_hydraulic_hose = "0";
                }
                break;

            case R.id.radiator_water:
                if (isChecked) {
                    ChecklistBottomDialog("radiator_water");
                } else {
                    str_radiator_water = "0";
                }
                break;

            case R.id.tyre_condition:
                if (isChecked) {
                    ChecklistBottomDialog("tyre_condition");
                } else {
                    str_tyre_condition = "0";
                }
                break;

            case R.id.diesel:
                if (isChecked) {
                    ChecklistBottomDialog("diesel");
                } else {
                    str_diesel = "0";
                }
                break;
            case R.id.container:
                if (isChecked) {
                    ChecklistBottomDialog("container");
                } else {
                    str_container = "0";
                }
                break;

            // Ids not listed above fall through here with no change to any rating.
            default:
                break;


        }

    }

    //imageview onclick
    @Override
    public void onClick(View v) {
        // Maps each tyre view id to a key made of "tyre" plus its position, for example tyre_d3 to
        // "tyred3". alertCustomizedLayout's switch cases use these exact keys. full_window opens
        // the full-window dialog instead.
        switch (v.getId()) {
            case R.id.tyre_s1:
                alertCustomizedLayout("tyres1");
                break;
            case R.id.tyre_s2:
                alertCustomizedLayout("tyres2");
                break;
            case R.id.tyre_d1:
                alertCustomizedLayout("tyred1");
                break;
            case R.id.tyre_d2:
                alertCustomizedLayout("tyred2");
                break;
            case R.id.tyre_d3:
                alertCustomizedLayout("tyred3");
                break;
            case R.id.tyre_d4:
                alertCustomizedLayout("tyred4");
                break;
            case R.id.tyre_d5:
                alertCustomizedLayout("tyred5");
                break;
            case R.id.tyre_d6:
                alertCustomizedLayout("tyred6");
                break;
            case R.id.tyre_d7:
                alertCustomizedLayout("tyred7");
                break;
            case R.id.tyre_d8:
                alertCustomizedLayout("tyred8");
                break;
            case R.id.tyre_t1:
                alertCustomizedLayout("tyret1");
                break;
            case R.id.tyre_t2:
                alertCustomizedLayout("tyret2");
                break;
            case R.id.tyre_t3:
                alertCustomizedLayout("tyret3");
                break;
            case R.id.tyre_t4:
                alertCustomizedLayout("tyret4");
                break;
            case R.id.tyre_t5:
                alertCustomizedLayout("tyret5");
                break;
            case R.id.tyre_t6:
                alertCustomizedLayout("tyret6");
                break;
            case R.id.tyre_t7:
                alertCustomizedLayout("tyret7");
                break;
            case R.id.tyre_t8:
                alertCustomizedLayout("tyret8");
                break;
            case R.id.tyre_t9:
                alertCustomizedLayout("tyret9");
                break;
            case R.id.tyre_t10:
                alertCustomizedLayout("tyret10");
                break;
            case R.id.tyre_t11:
                alertCustomizedLayout("tyret11");
                break;
            case R.id.tyre_t12:
                alertCustomizedLayout("tyret12");
                break;
            case R.id.full_window:
                alertFullWindowLayout();
                break;
            default:
                break;
        }
    }

    //single alert dialog
    public void ChecklistBottomDialog(String str_CheckBoxName) {
        // A new Dialog is built on every call and stored in bottom_Dialog. The button listeners
        // capture str_CheckBoxName, so each dialog writes the rating of the item that opened it.
        // Its names are the same fifteen that onCheckedChanged passes in.
        bottom_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = bottom_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Window attributes are set before any content: BOTTOM gravity pins the dialog to the
        // lower edge and FLAG_DIM_BEHIND dims the screen behind it. Assigning flags replaces
        // whatever flags the attributes held.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // requestWindowFeature has to come before setContentView, which runs at the end of this
        // method. Android throws if a window feature is requested after content is added.
        bottom_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and attachToRoot false. The view becomes the dialog's content
        // near the end of this method.
        View view = inflater.inflate(R.layout.inflater_checklist_dialog, null, false);
        Button btn_good = (Button) view.findViewById(R.id.btn_check_good);
        Button btn_bad = (Button) view.findViewById(R.id.btn_check_bad);
        // Its text is set by the switch below from the item's name. A name not listed there leaves
        // the text from the layout.
        CheckBox chk_checked_item = (CheckBox) view.findViewById(R.id.chk_checked_item);

        //show checkbox name in dialog
        switch (str_CheckBoxName) {
            // The display names change only what the dialog shows. The keys must match the cases
            // in the Good and Bad switches below, or a press would close the dialog without
            // storing a rating.
            case "engine_oil":
                chk_checked_item.setText("Engine Oil");
                break;

            case "gps":
                chk_checked_item.setText("GPS/Panic Button");
                break;

            case "puspakom":
                chk_checked_item.setText("Puspakom");
                break;

            case "mirror_screen":
                chk_checked_item.setText("Mirror/Wind Screen");
                break;

            case "break_lights":
                chk_checked_item.setText("Break Lights");
                break;

            case "clear_air_tank":
                chk_checked_item.setText("Clear Air Tank");
                break;

            case "permit":
                chk_checked_item.setText("Permit");
                break;

            case "road_tax":
                chk_checked_item.setText("Road Tax");
                break;

            case "pto":
                chk_checked_item.setText("PTO");
                break;

            case "hydraulic_pump":
                chk_checked_item.setText("Hydraulic Pump");
                break;

            case "hydraulic_hose":
                chk_checked_item.setText("Hydraulic Hose");
                break;

            case "radiator_water":
                chk_checked_item.setText("Radiator Water");
                break;

            case "tyre_condition":
                chk_checked_item.setText("Tyre Condition");
                break;
            case "diesel":
                chk_checked_item.setText("Diesel");
                break;
            case "container":
                chk_checked_item.setText("Container");
                break;
        }

        //CLick Good button
        btn_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //selected the checkbox value as 1
                switch (str_CheckBoxName) {
                    // Good writes "1" into the field named by str_CheckBoxName. The box stays
                    // checked, so the submit handler counts it.
                    case "engine_oil":
                        str_engine_oil = "1";
                        break;

                    case "gps":
                        str_gps = "1";
                        break;

                    case "puspakom":
                        str_puspakom = "1";
                        break;

                    case "mirror_screen":
                        str_mirror_screen = "1";
                        break;

                    case "break_lights":
                        str_break_lights = "1";
                        break;

                    case "clear_air_tank":
                        str_clear_air_tank = "1";
                        break;

                    case "permit":
                        str_permit = "1";
                        break;

                    case "road_tax":
                        str_road_tax = "1";
                        break;

                    case "pto":
                        str_pto = "1";
                        break;

                    case "hydraulic_pump":
                        str_hydraulic_pump = "1";
                        break;

                    case "hydraulic_hose":
                        str_hydraulic_hose = "1";
                        break;

                    case "radiator_water":
                        str_radiator_water = "1";
                        break;

                    case "tyre_condition":
                        str_tyre_condition = "1";
                        break;
                    case "diesel":
                        str_diesel = "1";
                        break;
                    case "container":
                        str_container = "1";
                        break;


                }

                //Dismiss the bottom dialog
                bottom_Dialog.dismiss();
            }
        });

        //Click Bad button
        btn_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //selected the checkbox value as 2
                switch (str_CheckBoxName) {
                    // Bad writes "2". A bad item still adds one to checklist_count, because
                    // counting uses the checked state.
                    case "engine_oil":
                        str_engine_oil = "2";
                        break;

                    case "gps":
                        str_gps = "2";
                        break;

                    case "puspakom":
                        str_puspakom = "2";
                        break;

                    case "mirror_screen":
                        str_mirror_screen = "2";
                        break;

                    case "break_lights":
                        str_break_lights = "2";
                        break;

                    case "clear_air_tank":
                        str_clear_air_tank = "2";
                        break;

                    case "permit":
                        str_permit = "2";
                        break;

                    case "road_tax":
                        str_road_tax = "2";
                        break;

                    case "pto":
                        str_pto = "2";
                        break;

                    case "hydraulic_pump":
                        str_hydraulic_pump = "2";
                        break;

                    case "hydraulic_hose":
                        str_hydraulic_hose = "2";
                        break;

                    case "radiator_water":
                        str_radiator_water = "2";
                        break;

                    case "tyre_condition":
                        str_tyre_condition = "2";
                        break;
                    case "diesel":
                        str_diesel = "2";
                        break;
                    case "container":
                        str_container = "2";
                        break;

                }

                //Dismiss the bottom dialog
                bottom_Dialog.dismiss();
            }
        });

        //Show the Configure Dialog Window
        bottom_Dialog.setContentView(view);
        // setContentView here completes the setup that requestWindowFeature began, and show() puts
        // the dialog on screen.
        bottom_Dialog.show();
        // The window is set to wrap its content after show(), so the dialog takes the size of the
        // inflated layout.
        bottom_Dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        bottom_Dialog.setCanceledOnTouchOutside(false);
        // Neither Back nor an outside tap closes the dialog, so it ends through Good or Bad and a
        // just-checked box leaves it rated "1" or "2".
        bottom_Dialog.setCancelable(false);

    }

    /**
     * Hit-tests a tap against a colour-coded mask. On ACTION_UP it reads the mask pixel under the
     * finger and opens the tyre dialog for the first listed colour that ColorTool.closeMatch
     * accepts with tolerance 10. Other actions return false, and ACTION_UP returns true whether or
     * not a colour matched.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Touch coordinates are relative to the touched view and are truncated to whole pixels
        // before being used as bitmap coordinates in getHotspotColor.
        int point_x = (int) event.getX();
        int point_y = (int) event.getY();
        // Stays false for any action other than ACTION_UP.
        boolean touch_status = false;
        switch (action) {
            case MotionEvent.ACTION_UP:
                //color of the mask image at the touched point
                int pixel = getHotspotColor(R.id.truck_image_mask, point_x, point_y);
                //match the color against the hotspot colors
                ColorTool ct = new ColorTool();

                //S1
                if (ct.closeMatch(Color.parseColor("#ED1C24"), pixel, 10)) {
                    alertCustomizedLayout("S1");

                    //D1
                } else if (ct.closeMatch(Color.parseColor("#880015"), pixel, 10)) {
                    alertCustomizedLayout("D1");

                    //D2
                } else if (ct.closeMatch(Color.parseColor("#FC00C2"), pixel, 10)) {
                    alertCustomizedLayout("D2");

                    //T1
                } else if (ct.closeMatch(Color.parseColor("#FFE488"), pixel, 10)) {
                    alertCustomizedLayout("T1");

                    //T2
                } else if (ct.closeMatch(Color.parseColor("#E6B100"), pixel, 10)) {
                    alertCustomizedLayout("T2");

                    //T3
                } else if (ct.closeMatch(Color.parseColor("#AA8400"), pixel, 10)) {
                    alertCustomizedLayout("T3");

                    //T4
                } else if (ct.closeMatch(Color.parseColor("#89F23C"), pixel, 10)) {
                    alertCustomizedLayout("T4");

                    //T5
                } else if (ct.closeMatch(Color.parseColor("#00A2E8"), pixel, 10)) {
                    alertCustomizedLayout("T5");

                    //T6
                } else if (ct.closeMatch(Color.parseColor("#22B14C"), pixel, 10)) {
                    alertCustomizedLayout("T6");

                    //Unhighlighted hotspots (entire white area of image)
                } else if (ct.closeMatch(Color.parseColor("#FFFFFF"), pixel, 10)) {

                }

                // Set for every ACTION_UP, matched or not, so the up event is reported as handled
                // even on a white or unlisted colour.
                touch_status = true;
                break;
        }
        return touch_status;
    }

    //Find the pixel color
    public int getHotspotColor(int hotspotId, int x, int y) {
        // Reads the colour at (x, y) of the view with hotspotId by rendering it through its
        // drawing cache, and returns 0 when no such view exists. Bitmap.getPixel throws
        // IllegalArgumentException when x or y lies outside the bitmap, so the coordinates must
        // fall inside the view.
        ImageView img = (ImageView) findViewById(hotspotId);
        if (img == null) {
            Log.d("ImageAreasActivity", "Hot spot image not found");
            return 0;
        } else {

            // Enabling the cache makes getDrawingCache() return the view as currently drawn. A
            // bitmap is created from it before the cache is switched off again below.
            img.setDrawingCacheEnabled(true);
            Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
            String pixel = "" + hotspots.getPixel(x, y);
            if (hotspots == null) {
                Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
                return 0;
            } else {
                img.setDrawingCacheEnabled(false);
                // The returned int is a packed ARGB colour, the same form Color.parseColor
                // produces for the comparisons in onTouch.
                return hotspots.getPixel(x, y);
            }
        }
    }

    //Toast Message
    public void toast(String message) {
        // Shows a long toast through the application context, so it does not depend on this
        // activity's window.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    //single alert dialog
    public void alertCustomizedLayout(String tyre_postion) {
        // Opens the good/bad dialog for a main-screen tyre. The key is stored in the tyre_name
        // field instead of being captured, so the buttons act on whatever tyre_name holds when
        // pressed, and alertFullWindowLayout(String) writes the same field. Good stores "1" and
        // shows img_tyre_ok on the main image; Bad stores "2" and shows img_tyre_not_ok. A key
        // with no matching case changes nothing but still closes the dialog.
        tyre_name = tyre_postion;
        // Replaces the shared good_bad_Dialog with a new dialog. The buttons below dismiss through
        // the field, which holds this dialog while it is open.
        good_bad_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = good_bad_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity and dimming match the item dialog. The attributes are written back before
        // any content is set.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        good_bad_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // tyrecondition holds the two buttons looked up next. The same layout also serves
        // alertFullWindowLayout(String).
        View view = inflater.inflate(R.layout.tyrecondition, null, false);
        Button btn_good = (Button) view.findViewById(R.id.tyre_good);
        Button btn_bad = (Button) view.findViewById(R.id.tyre_bad);

        //CLick Good button
        btn_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //selected the imageButton value as 1
                switch (tyre_name) {
                    // Example: tapping tyre_d3 passes "tyred3", so Good sets str_tyre_d3 to "1"
                    // and tyre_d3 to img_tyre_ok. The next submit then counts that tyre.
                    case "tyres1":
                        str_tyre_s1 = "1";
                        tyre_s1.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyres2":
                        str_tyre_s2 = "1";
                        tyre_s2.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred1":
                        str_tyre_d1 = "1";
                        tyre_d1.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred2":
                        str_tyre_d2 = "1";
                        tyre_d2.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred3":
                        str_tyre_d3 = "1";
                        tyre_d3.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred4":
                        str_tyre_d4 = "1";
                        tyre_d4.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred5":
                        str_tyre_d5 = "1";
                        tyre_d5.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred6":
                        str_tyre_d6 = "1";
                        tyre_d6.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred7":
                        str_tyre_d7 = "1";
                        tyre_d7.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred8":
                        str_tyre_d8 = "1";
                        tyre_d8.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret1":
                        str_tyre_t1 = "1";
                        tyre_t1.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret2":
                        str_tyre_t2 = "1";
                        tyre_t2.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret3":
                        str_tyre_t3 = "1";
                        tyre_t3.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret4":
                        str_tyre_t4 = "1";
                        tyre_t4.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret5":
                        str_tyre_t5 = "1";
                        tyre_t5.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret6":
                        str_tyre_t6 = "1";
                        tyre_t6.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret7":
                        str_tyre_t7 = "1";
                        tyre_t7.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret8":
                        str_tyre_t8 = "1";
                        tyre_t8.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret9":
                        str_tyre_t9 = "1";
                        tyre_t9.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret10":
                        str_tyre_t10 = "1";
                        tyre_t10.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret11":
                        str_tyre_t11 = "1";
                        tyre_t11.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret12":
                        str_tyre_t12 = "1";
                        tyre_t12.setImageResource(R.drawable.img_tyre_ok);
                        break;
                }

                //Dismiss the bottom dialog
                good_bad_Dialog.dismiss();
            }
        });

        //Click Bad button
        btn_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //selected the imageButton value as 2
                switch (tyre_name) {
                    // Uses the same keys as the Good switch. Rating and image change together, so
                    // the screen matches what will be sent.
                    case "tyres1":
                        str_tyre_s1 = "2";
                        tyre_s1.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyres2":
                        str_tyre_s2 = "2";
                        tyre_s2.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred1":
                        str_tyre_d1 = "2";
                        tyre_d1.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred2":
                        str_tyre_d2 = "2";
                        tyre_d2.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred3":
                        str_tyre_d3 = "2";
                        tyre_d3.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred4":
                        str_tyre_d4 = "2";
                        tyre_d4.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred5":
                        str_tyre_d5 = "2";
                        tyre_d5.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred6":
                        str_tyre_d6 = "2";
                        tyre_d6.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred7":
                        str_tyre_d7 = "2";
                        tyre_d7.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred8":
                        str_tyre_d8 = "2";
                        tyre_d8.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret1":
                        str_tyre_t1 = "2";
                        tyre_t1.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret2":
                        str_tyre_t2 = "2";
                        tyre_t2.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret3":
                        str_tyre_t3 = "2";
                        tyre_t3.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret4":
                        str_tyre_t4 = "2";
                        tyre_t4.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret5":
                        str_tyre_t5 = "2";
                        tyre_t5.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret6":
                        str_tyre_t6 = "2";
                        tyre_t6.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret7":
                        str_tyre_t7 = "2";
                        tyre_t7.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret8":
                        str_tyre_t8 = "2";
                        tyre_t8.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret9":
                        str_tyre_t9 = "2";
                        tyre_t9.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret10":
                        str_tyre_t10 = "2";
                        tyre_t10.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret11":
                        str_tyre_t11 = "2";
                        tyre_t11.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret12":
                        str_tyre_t12 = "2";
                        tyre_t12.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                }

                //Dismiss the bottom dialog
                good_bad_Dialog.dismiss();
            }
        });

        //Show the Configure Dialog Window
        good_bad_Dialog.setContentView(view);
        // Shown, sized to wrap content and made non-cancelable like the item dialog, so Good or
        // Bad is needed to close it.
        good_bad_Dialog.show();
        good_bad_Dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        good_bad_Dialog.setCanceledOnTouchOutside(false);
        good_bad_Dialog.setCancelable(false);

    }

    //single alert dialog
    private void alertFullWindowLayout() {


        // Built fresh on every call with the platform DeviceDefault light button-bar style. Unlike
        // the good/bad dialogs, its size is not set to wrap content after showing.
        fullwindow_Dialog = new Dialog(context, android.R.style.DeviceDefault_Light_ButtonBar);
        Window window = fullwindow_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        fullwindow_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating truck_fortyplus_full_view yields new image views. The fullview_ fields are
        // pointed at them so alertFullWindowLayout(String) can update this dialog's images.
        View view = inflater.inflate(R.layout.truck_fortyplus_full_view, null, false);
        //image view id's
        fullview_tyre_s1 = (ImageView) view.findViewById(R.id.fullview_tyre_s1);
        fullview_tyre_s2 = (ImageView) view.findViewById(R.id.fullview_tyre_s2);
        fullview_tyre_d1 = (ImageView) view.findViewById(R.id.fullview_tyre_d1);
        fullview_tyre_d2 = (ImageView) view.findViewById(R.id.fullview_tyre_d2);
        fullview_tyre_d3 = (ImageView) view.findViewById(R.id.fullview_tyre_d3);
        fullview_tyre_d4 = (ImageView) view.findViewById(R.id.fullview_tyre_d4);
        fullview_tyre_d5 = (ImageView) view.findViewById(R.id.fullview_tyre_d5);
        fullview_tyre_d6 = (ImageView) view.findViewById(R.id.fullview_tyre_d6);
        fullview_tyre_d7 = (ImageView) view.findViewById(R.id.fullview_tyre_d7);
        fullview_tyre_d8 = (ImageView) view.findViewById(R.id.fullview_tyre_d8);
        fullview_tyre_t1 = (ImageView) view.findViewById(R.id.fullview_tyre_t1);
        fullview_tyre_t2 = (ImageView) view.findViewById(R.id.fullview_tyre_t2);
        fullview_tyre_t3 = (ImageView) view.findViewById(R.id.fullview_tyre_t3);
        fullview_tyre_t4 = (ImageView) view.findViewById(R.id.fullview_tyre_t4);
        fullview_tyre_t5 = (ImageView) view.findViewById(R.id.fullview_tyre_t5);
        fullview_tyre_t6 = (ImageView) view.findViewById(R.id.fullview_tyre_t6);
        fullview_tyre_t7 = (ImageView) view.findViewById(R.id.fullview_tyre_t7);
        fullview_tyre_t8 = (ImageView) view.findViewById(R.id.fullview_tyre_t8);
        fullview_tyre_t9 = (ImageView) view.findViewById(R.id.fullview_tyre_t9);
        fullview_tyre_t10 = (ImageView) view.findViewById(R.id.fullview_tyre_t10);
        fullview_tyre_t11 = (ImageView) view.findViewById(R.id.fullview_tyre_t11);
        fullview_tyre_t12 = (ImageView) view.findViewById(R.id.fullview_tyre_t12);
        // txtOk closes the dialog. Before it is shown, each full-view image is set from its
        // rating: "1" gives img_tyre_ok, "2" gives img_tyre_not_ok, and "0" keeps the layout's own
        // image. The two passes below never touch the same image twice, because a rating holds one
        // value.
        TextView txtOk = (TextView) view.findViewById(R.id.txtbtn_fullview_ok);

        //set the value of image

        //tyre ok
        if (str_tyre_s1.equalsIgnoreCase("1")) {
            fullview_tyre_s1.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_s2.equalsIgnoreCase("1")) {
            fullview_tyre_s2.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_d1.equalsIgnoreCase("1")) {
            fullview_tyre_d1.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_d2.equalsIgnoreCase("1")) {
            fullview_tyre_d2.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_d3.equalsIgnoreCase("1")) {
            fullview_tyre_d3.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_d4.equalsIgnoreCase("1")) {
            fullview_tyre_d4.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_d5.equalsIgnoreCase("1")) {
            fullview_tyre_d5.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_d6.equalsIgnoreCase("1")) {
            fullview_tyre_d6.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_d7.equalsIgnoreCase("1")) {
            fullview_tyre_d7.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_d8.equalsIgnoreCase("1")) {
            fullview_tyre_d8.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t1.equalsIgnoreCase("1")) {
            fullview_tyre_t1.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t2.equalsIgnoreCase("1")) {
            fullview_tyre_t2.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t3.equalsIgnoreCase("1")) {
            fullview_tyre_t3.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t4.equalsIgnoreCase("1")) {
            fullview_tyre_t4.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t5.equalsIgnoreCase("1")) {
            fullview_tyre_t5.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t6.equalsIgnoreCase("1")) {
            fullview_tyre_t6.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t7.equalsIgnoreCase("1")) {
            fullview_tyre_t7.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t8.equalsIgnoreCase("1")) {
            fullview_tyre_t8.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t9.equalsIgnoreCase("1")) {
            fullview_tyre_t9.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t10.equalsIgnoreCase("1")) {
            fullview_tyre_t10.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t11.equalsIgnoreCase("1")) {
            fullview_tyre_t11.setImageResource(R.drawable.img_tyre_ok);
        }
        if (str_tyre_t12.equalsIgnoreCase("1")) {
            fullview_tyre_t12.setImageResource(R.drawable.img_tyre_ok);
        }

        //tyre not ok
        if (str_tyre_s1.equalsIgnoreCase("2")) {
            fullview_tyre_s1.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_s2.equalsIgnoreCase("2")) {
            fullview_tyre_s2.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_d1.equalsIgnoreCase("2")) {
            fullview_tyre_d1.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_d2.equalsIgnoreCase("2")) {
            fullview_tyre_d2.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_d3.equalsIgnoreCase("2")) {
            fullview_tyre_d3.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_d4.equalsIgnoreCase("2")) {
            fullview_tyre_d4.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_d5.equalsIgnoreCase("2")) {
            fullview_tyre_d5.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_d6.equalsIgnoreCase("2")) {
            fullview_tyre_d6.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_d7.equalsIgnoreCase("2")) {
            fullview_tyre_d7.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_d8.equalsIgnoreCase("2")) {
            fullview_tyre_d8.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t1.equalsIgnoreCase("2")) {
            fullview_tyre_t1.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t2.equalsIgnoreCase("2")) {
            fullview_tyre_t2.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t3.equalsIgnoreCase("2")) {
            fullview_tyre_t3.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t4.equalsIgnoreCase("2")) {
            fullview_tyre_t4.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t5.equalsIgnoreCase("2")) {
            fullview_tyre_t5.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t6.equalsIgnoreCase("2")) {
            fullview_tyre_t6.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t7.equalsIgnoreCase("2")) {
            fullview_tyre_t7.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t8.equalsIgnoreCase("2")) {
            fullview_tyre_t8.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t9.equalsIgnoreCase("2")) {
            fullview_tyre_t9.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t10.equalsIgnoreCase("2")) {
            fullview_tyre_t10.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t11.equalsIgnoreCase("2")) {
            fullview_tyre_t11.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if (str_tyre_t12.equalsIgnoreCase("2")) {
            fullview_tyre_t12.setImageResource(R.drawable.img_tyre_not_ok);
        }

        //OK button click Dismiss fullwindow dialog view
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After closing, the ratings are copied onto the main images, so tyres rated in
                // the full view show their state on the main screen too. A rating of "0" leaves
                // the main image unchanged.
                fullwindow_Dialog.dismiss();
                //tyre ok
                if (str_tyre_s1.equalsIgnoreCase("1")) {
                    tyre_s1.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_s2.equalsIgnoreCase("1")) {
                    tyre_s2.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_d1.equalsIgnoreCase("1")) {
                    tyre_d1.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_d2.equalsIgnoreCase("1")) {
                    tyre_d2.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_d3.equalsIgnoreCase("1")) {
                    tyre_d3.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_d4.equalsIgnoreCase("1")) {
                    tyre_d4.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_d5.equalsIgnoreCase("1")) {
                    tyre_d5.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_d6.equalsIgnoreCase("1")) {
                    tyre_d6.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_d7.equalsIgnoreCase("1")) {
                    tyre_d7.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_d8.equalsIgnoreCase("1")) {
                    tyre_d8.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t1.equalsIgnoreCase("1")) {
                    tyre_t1.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t2.equalsIgnoreCase("1")) {
                    tyre_t2.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t3.equalsIgnoreCase("1")) {
                    tyre_t3.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t4.equalsIgnoreCase("1")) {
                    tyre_t4.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t5.equalsIgnoreCase("1")) {
                    tyre_t5.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t6.equalsIgnoreCase("1")) {
                    tyre_t6.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t7.equalsIgnoreCase("1")) {
                    tyre_t7.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t8.equalsIgnoreCase("1")) {
                    tyre_t8.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t9.equalsIgnoreCase("1")) {
                    tyre_t9.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t10.equalsIgnoreCase("1")) {
                    tyre_t10.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t11.equalsIgnoreCase("1")) {
                    tyre_t11.setImageResource(R.drawable.img_tyre_ok);
                }
                if (str_tyre_t12.equalsIgnoreCase("1")) {
                    tyre_t12.setImageResource(R.drawable.img_tyre_ok);
                }

                //tyre not ok
                if (str_tyre_s1.equalsIgnoreCase("2")) {
                    tyre_s1.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_s2.equalsIgnoreCase("2")) {
                    tyre_s2.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_d1.equalsIgnoreCase("2")) {
                    tyre_d1.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_d2.equalsIgnoreCase("2")) {
                    tyre_d2.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_d3.equalsIgnoreCase("2")) {
                    tyre_d3.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_d4.equalsIgnoreCase("2")) {
                    tyre_d4.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_d5.equalsIgnoreCase("2")) {
                    tyre_d5.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_d6.equalsIgnoreCase("2")) {
                    tyre_d6.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_d7.equalsIgnoreCase("2")) {
                    tyre_d7.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_d8.equalsIgnoreCase("2")) {
                    tyre_d8.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t1.equalsIgnoreCase("2")) {
                    tyre_t1.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t2.equalsIgnoreCase("2")) {
                    tyre_t2.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t3.equalsIgnoreCase("2")) {
                    tyre_t3.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t4.equalsIgnoreCase("2")) {
                    tyre_t4.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t5.equalsIgnoreCase("2")) {
                    tyre_t5.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t6.equalsIgnoreCase("2")) {
                    tyre_t6.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t7.equalsIgnoreCase("2")) {
                    tyre_t7.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t8.equalsIgnoreCase("2")) {
                    tyre_t8.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t9.equalsIgnoreCase("2")) {
                    tyre_t9.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t10.equalsIgnoreCase("2")) {
                    tyre_t10.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t11.equalsIgnoreCase("2")) {
                    tyre_t11.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if (str_tyre_t12.equalsIgnoreCase("2")) {
                    tyre_t12.setImageResource(R.drawable.img_tyre_not_ok);
                }
            }
        });

        fullview_tyre_s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each full-view tyre opens alertFullWindowLayout(String) with the same key its
                // main image uses, so both views write the same rating field.
                alertFullWindowLayout("tyres1");
            }
        });

        fullview_tyre_s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyres2");
            }
        });

        fullview_tyre_d1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyred1");
            }
        });

        fullview_tyre_d2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyred2");
            }
        });

        fullview_tyre_d3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyred3");
            }
        });

        fullview_tyre_d4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyred4");
            }
        });

        fullview_tyre_d5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyred5");
            }
        });
        fullview_tyre_d6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyred6");
            }
        });
        fullview_tyre_d7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyred7");
            }
        });
        fullview_tyre_d8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyred8");
            }
        });

        fullview_tyre_t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret1");
            }
        });
        fullview_tyre_t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret2");
            }
        });
        fullview_tyre_t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret3");
            }
        });
        fullview_tyre_t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret4");
            }
        });

        fullview_tyre_t5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret5");
            }
        });

        fullview_tyre_t6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret6");
            }
        });
        fullview_tyre_t7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret7");
            }
        });
        fullview_tyre_t8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret8");
            }
        });

        fullview_tyre_t9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret9");
            }
        });
        fullview_tyre_t10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret10");
            }
        });
        fullview_tyre_t11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret11");
            }
        });
        fullview_tyre_t12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyret12");
            }
        });

        //Show the Configure Dialog Window
        fullwindow_Dialog.setContentView(view);
        // show() comes after setContentView, so the inflated layout is in place when the dialog
        // appears.
        fullwindow_Dialog.show();
        fullwindow_Dialog.setCanceledOnTouchOutside(false);
        // Back and outside taps do not close it, so leaving goes through txtOk, whose handler
        // copies the ratings to the main images.
        fullwindow_Dialog.setCancelable(false);
    }

    /**
     * Good/bad dialog for a tyre in the full-window dialog. It is built like alertCustomizedLayout
     * but updates the fullview_ image, and the main image changes later when the full view's OK is
     * pressed. It opens over the full-window dialog, which stays open after this one is dismissed.
     * It shares tyre_name and good_bad_Dialog with alertCustomizedLayout, so the last caller's key
     * decides which tyre a press rates.
     */
    public void alertFullWindowLayout(String tyre_postion) {
        tyre_name = tyre_postion;
        // A new dialog replaces the shared field each time a full-view tyre is tapped. The window
        // setup that follows repeats the main-screen tyre dialog's setup.
        good_bad_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = good_bad_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        good_bad_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tyrecondition, null, false);
        Button btn_good = (Button) view.findViewById(R.id.tyre_good);
        Button btn_bad = (Button) view.findViewById(R.id.tyre_bad);

        //CLick Good button
        btn_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //selected the imageButton value as 1
                switch (tyre_name) {
                    // Example: tapping fullview_tyre_t5 sets tyre_name to "tyret5". Good then
                    // stores "1" in str_tyre_t5 and shows img_tyre_ok on fullview_tyre_t5, and
                    // tyre_t5 follows once OK closes the full view.
                    case "tyres1":
                        str_tyre_s1 = "1";
                        fullview_tyre_s1.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyres2":
                        str_tyre_s2 = "1";
                        fullview_tyre_s2.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred1":
                        str_tyre_d1 = "1";
                        fullview_tyre_d1.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred2":
                        str_tyre_d2 = "1";
                        fullview_tyre_d2.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred3":
                        str_tyre_d3 = "1";
                        fullview_tyre_d3.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred4":
                        str_tyre_d4 = "1";
                        fullview_tyre_d4.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred5":
                        str_tyre_d5 = "1";
                        fullview_tyre_d5.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred6":
                        str_tyre_d6 = "1";
                        fullview_tyre_d6.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred7":
                        str_tyre_d7 = "1";
                        fullview_tyre_d7.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyred8":
                        str_tyre_d8 = "1";
                        fullview_tyre_d8.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret1":
                        str_tyre_t1 = "1";
                        fullview_tyre_t1.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret2":
                        str_tyre_t2 = "1";
                        fullview_tyre_t2.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret3":
                        str_tyre_t3 = "1";
                        fullview_tyre_t3.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret4":
                        str_tyre_t4 = "1";
                        fullview_tyre_t4.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret5":
                        str_tyre_t5 = "1";
                        fullview_tyre_t5.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret6":
                        str_tyre_t6 = "1";
                        fullview_tyre_t6.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret7":
                        str_tyre_t7 = "1";
                        fullview_tyre_t7.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret8":
                        str_tyre_t8 = "1";
                        fullview_tyre_t8.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret9":
                        str_tyre_t9 = "1";
                        fullview_tyre_t9.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret10":
                        str_tyre_t10 = "1";
                        fullview_tyre_t10.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret11":
                        str_tyre_t11 = "1";
                        fullview_tyre_t11.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyret12":
                        str_tyre_t12 = "1";
                        fullview_tyre_t12.setImageResource(R.drawable.img_tyre_ok);
                        break;
                }

                //Dismiss the bottom dialog
                good_bad_Dialog.dismiss();
            }
        });

        //Click Bad button
        btn_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //selected the imageButton value as 2
                switch (tyre_name) {
                    // Bad mirrors Good with "2" and img_tyre_not_ok. Tapping the same tyre again
                    // overwrites the earlier rating.
                    case "tyres1":
                        str_tyre_s1 = "2";
                        fullview_tyre_s1.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyres2":
                        str_tyre_s2 = "2";
                        fullview_tyre_s2.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred1":
                        str_tyre_d1 = "2";
                        fullview_tyre_d1.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred2":
                        str_tyre_d2 = "2";
                        fullview_tyre_d2.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred3":
                        str_tyre_d3 = "2";
                        fullview_tyre_d3.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred4":
                        str_tyre_d4 = "2";
                        fullview_tyre_d4.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred5":
                        str_tyre_d5 = "2";
                        fullview_tyre_d5.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred6":
                        str_tyre_d6 = "2";
                        fullview_tyre_d6.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred7":
                        str_tyre_d7 = "2";
                        fullview_tyre_d7.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyred8":
                        str_tyre_d8 = "2";
                        fullview_tyre_d8.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret1":
                        str_tyre_t1 = "2";
                        fullview_tyre_t1.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret2":
                        str_tyre_t2 = "2";
                        fullview_tyre_t2.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret3":
                        str_tyre_t3 = "2";
                        fullview_tyre_t3.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret4":
                        str_tyre_t4 = "2";
                        fullview_tyre_t4.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret5":
                        str_tyre_t5 = "2";
                        fullview_tyre_t5.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret6":
                        str_tyre_t6 = "2";
                        fullview_tyre_t6.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret7":
                        str_tyre_t7 = "2";
                        fullview_tyre_t7.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret8":
                        str_tyre_t8 = "2";
                        fullview_tyre_t8.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret9":
                        str_tyre_t9 = "2";
                        fullview_tyre_t9.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret10":
                        str_tyre_t10 = "2";
                        fullview_tyre_t10.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret11":
                        str_tyre_t11 = "2";
                        fullview_tyre_t11.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyret12":
                        str_tyre_t12 = "2";
                        fullview_tyre_t12.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                }

                //Dismiss the bottom dialog
                good_bad_Dialog.dismiss();
            }
        });

        //Show the Configure Dialog Window
        good_bad_Dialog.setContentView(view);
        // Same show, wrap-content and non-cancelable setup as the main-screen tyre dialog, so Good
        // or Bad must be pressed before the full view can be used again.
        good_bad_Dialog.show();
        good_bad_Dialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        good_bad_Dialog.setCanceledOnTouchOutside(false);
        good_bad_Dialog.setCancelable(false);

    }

    /**
     * Uploads the checklist off the UI thread. As an inner class it reads the activity's rating
     * fields directly in doInBackground, then touches the activity's views and preferences in
     * onPostExecute, which runs on the UI thread.
     */
    public class update_checklist extends AsyncTask<Void, Integer, Void> {
        /**
         * Date text and count text handed in by the submit handler when the task is created.
         */
        String current_date, str_checklist_count;

        /**
         * Result of updateChecklist. It is written in doInBackground and read in onPostExecute,
         * and AsyncTask orders these two calls so the value set in the background is seen on the
         * UI thread.
         */
        boolean chkupdate_status;

        /**
         * Stores the two values. The other data comes from the activity's fields when the
         * background work runs.
         */
        public update_checklist(String current_date, String str_checklist_count) {
            this.current_date = current_date;
            this.str_checklist_count = str_checklist_count;
        }

        /**
         * Nothing is done before the background work starts, because the submit handler has
         * already disabled the button.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... arg0) {


            // Arguments are positional and must keep this order: date, the first eleven item
            // ratings, the 22 tyre ratings, str_tyre_t13 to str_tyre_t24, the last four item
            // ratings, odometer text, counted total, checklist_Totalcount as text and user name.
            // The odometer is sent as the trimmed text, so "00123" goes as "00123" although it was
            // checked as 123.
            chkupdate_status = new AMSDownloadDOLs(context).updateChecklist(current_date,
                    str_engine_oil,
                    str_gps,
                    str_puspakom,
                    str_mirror_screen,
                    str_break_lights,
                    str_clear_air_tank,
                    str_permit,
                    str_road_tax,
                    str_pto,
                    str_hydraulic_pump,
                    str_hydraulic_hose,
                    str_tyre_s1,
                    str_tyre_s2,
                    str_tyre_d1,
                    str_tyre_d2,
                    str_tyre_d3,
                    str_tyre_d4,
                    str_tyre_d5,
                    str_tyre_d6,
                    str_tyre_d7,
                    str_tyre_d8,
                    str_tyre_t1,
                    str_tyre_t2,
                    str_tyre_t3,
                    str_tyre_t4,
                    str_tyre_t5,
                    str_tyre_t6,
                    str_tyre_t7,
                    str_tyre_t8,
                    str_tyre_t9,
                    str_tyre_t10,
                    str_tyre_t11,
                    str_tyre_t12,
                    str_tyre_t13,
                    str_tyre_t14,
                    str_tyre_t15,
                    str_tyre_t16,
                    str_tyre_t17,
                    str_tyre_t18,
                    str_tyre_t19,
                    str_tyre_t20,
                    str_tyre_t21,
                    str_tyre_t22,
                    str_tyre_t23,
                    str_tyre_t24,
                    str_radiator_water,
                    str_tyre_condition,
                    str_diesel,
                    str_container,
                    str_odometerreading,
                    str_checklist_count,
                    "" + checklist_Totalcount,
                    str_username);

            // The outcome travels in chkupdate_status, not in the Void result.
            return null;
        }

        /**
         * No progress is published during the upload, so this callback has nothing to show.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Void result) {
            // On success, the key that onCreate checks is stored, then Dashboard is started and
            // this activity is finished so Back does not return to the submitted form.
            if (chkupdate_status) {
                icom3_editor = icom3_prefs.edit();
                icom3_editor.putString("achecklist", "true");
                // commit() writes synchronously on the UI thread, so the key is on disk before
                // Dashboard starts.
                icom3_editor.commit();
                Toast.makeText(getApplicationContext(), "Details Updated", Toast.LENGTH_SHORT).show();
                btn_submit.setEnabled(true);
                Intent i = new Intent(context, Dashboard.class);
                startActivity(i);
                // finish() removes this screen, so Back from Dashboard does not reopen the
                // checklist.
                finish();
            } else {
                // On failure the ratings stay in the fields and the button is enabled again, so
                // tapping submit resends them with a fresh date and a recomputed count.
                btn_submit.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Failed, Try Again..!!", Toast.LENGTH_LONG).show();
            }
        }
    }


}
