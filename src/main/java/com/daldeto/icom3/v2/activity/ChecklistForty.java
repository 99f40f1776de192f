/*
 * Collects a vehicle checklist of fifteen named items and fourteen tyre positions, then uploads it
 * together with an odometer reading. Checking a box or tapping a tyre image opens a bottom dialog
 * whose Good or Bad button writes "1" or "2" into that item's status string field. The status
 * fields are the state shared by the dialog listeners, the submit handler and the upload task.
 * Submit counts the rated items, checks network and odometer, and starts update_checklist, which
 * passes every status to AMSDownloadDOLs.updateChecklist on a worker thread. A successful upload
 * stores the "achecklist" preference, and from then on opening this screen shows a blocking alert
 * that leads back to Dashboard.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.services.UpdateDetails;
import com.daldeto.icom3.v2.utils.ColorTool;
import com.daldeto.icom3.v2.utils.NetworkTest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One object handles its own events: every checkbox reports to onCheckedChanged and every tyre
 * image, plus the full-window opener, reports to onClick(View), each dispatching on view id.
 * onTouch is implemented for the View.OnTouchListener interface.
 */
public class ChecklistForty extends AppCompatActivity implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    Context context;
    /**
     * Fifteen checklist items, each paired with the str_ field of the same suffix that holds its
     * rating.
     */
    private CheckBox ch_engine_oil, ch_gps, ch_puspakom, ch_mirror_screen, ch_break_lights,
            ch_clear_air_tank, ch_permit, ch_road_tax, ch_pto, ch_hydraulic_pump,
            ch_hydraulic_hose, ch_radiator_water, ch_tyre_condition, ch_diesel, ch_container;
    EditText edit_odometerreading;
    /**
     * Fourteen small tyre images plus full_window, which opens the enlarged layout; each image is
     * repainted to show its tyre's current rating.
     */
    ImageView full_window,tyre_s1,tyre_s2,tyre_d1, tyre_d2,tyre_d3,tyre_d4,
    tyre_t1,tyre_t2,tyre_t3, tyre_t4,tyre_t5,tyre_t6,tyre_t7,tyre_t8;
    /**
     * Assigned only inside alertFullWindowLayout() from the freshly inflated dialog view, so they
     * are null until that dialog has been opened once.
     */
    ImageView fullview_tyre_s1,fullview_tyre_s2,fullview_tyre_d1, fullview_tyre_d2,fullview_tyre_d3,fullview_tyre_d4,
            fullview_tyre_t1,fullview_tyre_t2,fullview_tyre_t3, fullview_tyre_t4,fullview_tyre_t5,fullview_tyre_t6,fullview_tyre_t7,fullview_tyre_t8;


    String string_date;
    Button btn_submit;
    SharedPreferences.Editor icom3_editor;
    SharedPreferences icom3_prefs;
    /**
     * good_bad_Dialog is shared by both tyre pickers and is replaced by a new Dialog on every
     * call, so the field always refers to the most recently opened picker.
     */
    Dialog bottom_Dialog, good_bad_Dialog,fullwindow_Dialog;
    ProgressDialog pd;
    /**
     * Item ratings: "0" means not rated or unchecked, "1" good and "2" bad. They are sent to the
     * server exactly as these strings.
     */
    String str_engine_oil = "0", str_gps = "0", str_puspakom = "0", str_mirror_screen = "0", str_break_lights = "0",
            str_clear_air_tank = "0", str_permit = "0", str_road_tax = "0", str_pto = "0", str_hydraulic_pump = "0",
            str_hydraulic_hose = "0", str_radiator_water = "0", str_tyre_condition = "0", str_diesel = "0",str_container = "0";

    /**
     * The total of 29 equals 15 checkboxes plus 14 tyre positions, which is the most the submit
     * handler can count; checklist_count is rebuilt from zero on every press.
     */
    int checklist_Totalcount = 29, checklist_count = 0;
    private UpdateDetails update;
    /**
     * Filled from the "odometerstart" preference each time submit passes the empty-field check.
     */
    int i_prev_odometer = 0;
    View view_odometercolor;
    String str_username; // Username Shared-preference
    String str_odometerreading; // Odometer Edittext
    TextView txt_rigid_number, txt_trailer_number; // TruckNumber Shared-preference
    /**
     * The fourteen tyres that have views here start at "0". The d5–d8 and t9–t24 entries start at
     * "3" and no code in this class changes them, yet all of them are sent in the upload.
     */
    String str_tyre_s1="0", str_tyre_s2="0", str_tyre_d1="0", str_tyre_d2="0", str_tyre_d3="0", str_tyre_d4="0", str_tyre_d5="3", str_tyre_d6="3", str_tyre_d7="3", str_tyre_d8="3", str_tyre_t1="0",
            str_tyre_t2="0", str_tyre_t3="0", str_tyre_t4="0", str_tyre_t5="0", str_tyre_t6="0", str_tyre_t7="0", str_tyre_t8="0", str_tyre_t9="3", str_tyre_t10="3", str_tyre_t11="3", str_tyre_t12="3",
            str_tyre_t13="3", str_tyre_t14="3", str_tyre_t15="3", str_tyre_t16="3", str_tyre_t17="3", str_tyre_t18="3", str_tyre_t19="3", str_tyre_t20="3",
            str_tyre_t21="3", str_tyre_t22="3", str_tyre_t23="3", str_tyre_t24="3";
    /**
     * Tyre key of the most recently opened picker. The Good and Bad listeners read this field when
     * they are clicked rather than capturing their own copy, so opening a picker sets which tyre
     * the next button press updates.
     */
    String tyre_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before the content view is set, so the layout is laid out in a full-screen
        // window from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_forty);

        context = ChecklistForty.this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Private "icom3" preferences supply the truck, trailer, user and start odometer values,
        // and they also receive the "achecklist" flag after a successful upload.
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        // --------- Get DATA FROM SHARED PREFERENCES ---------

        String str_trucknumber = icom3_prefs.getString("trucknum", "NA");
        // Read once here; the upload task sends this value as the last argument to
        // updateChecklist.
        str_username = icom3_prefs.getString("login_user", "NA");

        // --------- FIND BY VIEW ------------

        // ---- Edit Text
        edit_odometerreading = (EditText) findViewById(R.id.edit_odometerreading);
        view_odometercolor = findViewById(R.id.view_odometercolor);
        txt_rigid_number = (TextView) findViewById(R.id.rigid_number);
        txt_trailer_number = (TextView) findViewById(R.id.trailer_number);

        // ---- Set Text
        txt_rigid_number.setText(str_trucknumber);
        // Missing trailer numbers show as empty text, whereas a missing truck number shows "NA".
        String str_trailer_number = icom3_prefs.getString("trailernumber", "");
        txt_trailer_number.setText("" + str_trailer_number);


        // Views must be looked up before the listener calls below, or those calls would fail on
        // null references.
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

        tyre_s1 = (ImageView) findViewById(R.id.tyre_s1);
        tyre_s2 = (ImageView) findViewById(R.id.tyre_s2);
        tyre_d1 = (ImageView) findViewById(R.id.tyre_d1);
        tyre_d2 = (ImageView) findViewById(R.id.tyre_d2);
        tyre_d3 = (ImageView) findViewById(R.id.tyre_d3);
        tyre_d4 = (ImageView) findViewById(R.id.tyre_d4);
        tyre_t1= (ImageView) findViewById(R.id.tyre_t1);
        tyre_t2= (ImageView) findViewById(R.id.tyre_t2);
        tyre_t3= (ImageView) findViewById(R.id.tyre_t3);
        tyre_t4= (ImageView) findViewById(R.id.tyre_t4);
        tyre_t5= (ImageView) findViewById(R.id.tyre_t5);
        tyre_t6= (ImageView) findViewById(R.id.tyre_t6);
        tyre_t7= (ImageView) findViewById(R.id.tyre_t7);
        tyre_t8 = (ImageView) findViewById(R.id.tyre_t8);
        full_window = (ImageView) findViewById(R.id.full_window);



        // -------------  Check Box Listener -------------------------
        ch_engine_oil.setOnCheckedChangeListener(this);
        // Each checkbox reports to this activity's onCheckedChanged, which opens the rating dialog
        // when a box is checked.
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

        // Tyre taps all reach onClick(View), which maps each view id to a lower-case tyre key for
        // alertCustomizedLayout.
        tyre_s1.setOnClickListener(this);
        tyre_s2.setOnClickListener(this);
        tyre_d1.setOnClickListener(this);
        tyre_d2.setOnClickListener(this);
        tyre_d3.setOnClickListener(this);
        tyre_d4.setOnClickListener(this);
        tyre_t1 .setOnClickListener(this);
        tyre_t2 .setOnClickListener(this);
        tyre_t3 .setOnClickListener(this);
        tyre_t4.setOnClickListener(this);
        tyre_t5.setOnClickListener(this);
        tyre_t6.setOnClickListener(this);
        tyre_t7.setOnClickListener(this);
        tyre_t8 .setOnClickListener(this);
        full_window.setOnClickListener(this);

        // Disabled while an upload runs, and re-enabled in both branches of onPostExecute.
        btn_submit = (Button) findViewById(R.id.btn_checklist_submit);

        // Only whether the key exists is checked, not its value. The key is written only in
        // onPostExecute after a successful upload, so any earlier submission blocks this screen.
        boolean check_checklist = icom3_prefs.contains("achecklist");

        if (check_checklist == true) {

            // The button is disabled before the alert appears, so this screen cannot start a
            // second upload even while the alert is showing.
            btn_submit.setEnabled(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The alert cannot be cancelled, so OK is the only way past it, and OK always opens
            // Dashboard.
            builder.setMessage("Checklist Already Submitted..!").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(context,Dashboard.class);
                            // CLEAR_TOP removes the activities above an existing Dashboard in the
                            // back stack instead of stacking a new copy on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }

        // Submit flow: count the rated items, stamp the time, require network, require a non-zero
        // odometer, then start the upload. Each failed check shows a toast and stops there.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_odometerreading = edit_odometerreading.getText().toString().trim(); // Getting Odometer Reading

                // The count is reset so that repeated presses after a failed upload do not add up;
                // for example, 10 checked boxes plus 4 rated tyres gives 14 every time.
                checklist_count = 0;

                // A checked box always ends up as "1" or "2", because its rating dialog can only
                // be closed through Good or Bad; the count therefore uses the checkbox state
                // alone.
                if (ch_engine_oil.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_gps.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_puspakom.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_mirror_screen.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_break_lights.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_clear_air_tank.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_permit.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_road_tax.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_pto.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_hydraulic_pump.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_hydraulic_hose.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_radiator_water.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_tyre_condition.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_diesel.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_container.isChecked() == true) {
                    checklist_count = checklist_count + 1;
                }

                // Tyres have no checkbox, so a tyre counts once its status has left "0", meaning
                // Good or Bad was chosen at least once. A tyre rated Bad still counts toward the
                // total.
                if(!str_tyre_s1.equalsIgnoreCase("0")){
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_s2.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }

                if(!str_tyre_d1.equalsIgnoreCase("0")){
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_d2.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_d3.equalsIgnoreCase("0")){
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_d4.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_t1.equalsIgnoreCase("0")){
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_t2.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_t3.equalsIgnoreCase("0")){
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_t4.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_t5.equalsIgnoreCase("0")){
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_t6.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_t7.equalsIgnoreCase("0")){
                    checklist_count = checklist_count + 1;
                }
                if(!str_tyre_t8.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }

                Calendar c = Calendar.getInstance();
                // Month comes before day, and HH is the 24-hour hour field. This text reaches
                // updateChecklist as its first argument.
                SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                string_date = df.format(c.getTime());

                // With no network nothing else runs: the odometer is not checked and the button
                // stays enabled.
                boolean chk_network = NetworkTest.isNetworkAvailable(context);

                if (chk_network == true) {

                    // Only empty text, after trimming, reaches the red-highlight branch below;
                    // spaces alone trim to empty and are treated the same way.
                    if (!str_odometerreading.equalsIgnoreCase("")) {

                        // Text that is not an int is read as 0 and so refused below.
                        int i_odoreading;
                        try {
                            i_odoreading = Integer.parseInt(str_odometerreading);
                        } catch (NumberFormatException e) {
                            i_odoreading = 0;
                        }

                        // Defaults to "0" when the key is absent.
                        String str_odometerstart = icom3_prefs.getString("odometerstart", "0");
                        // Blank text and "null" in any case map to 0. Any other stored text is
                        // parsed outside the try block, so it must be a valid int.
                        if (str_odometerstart.equalsIgnoreCase("") || str_odometerstart.equalsIgnoreCase("null") || str_odometerstart.equalsIgnoreCase("NULL")) {
                            i_prev_odometer = 0;
                        } else {
                            i_prev_odometer = Integer.parseInt(str_odometerstart);
                        }

                        // Only the value 0 is refused. This covers "0", non-numeric text and
                        // numbers too large for an int, which the catch above turns into 0, while
                        // a reading such as "-5" parses to -5 and passes.
                        if (i_odoreading == 0) {
                            Toast.makeText(getApplicationContext(), "Please enter Correct Odometer..!", Toast.LENGTH_SHORT).show();
                        } else {

                            // ----- Disable Submit Button while the update runs ----------
                            btn_submit.setEnabled(false);
                            // The date and count are fixed now; the ratings and odometer are read
                            // from the fields when the background step runs.
                            new update_checklist(string_date, "" + checklist_count).execute();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "ODOMETER field cannot be EMPTY..!!", Toast.LENGTH_SHORT).show();
                        // Nothing in this class sets the colour back, so the red mark stays after
                        // the field is later filled in.
                        view_odometercolor.setBackgroundColor(Color.RED);
                    }

                } else {
                    Toast.makeText(context, "Network is Not available \n Please check Network connection", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Inflates the shared dashboard menu, which provides the logout action handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, including ids not listed here, so no selection reaches the
        // default handling.
        switch (item.getItemId()) {

            case android.R.id.home:

                // The action-bar Up arrow goes to Dashboard with CLEAR_TOP, the same route the
                // already-submitted alert takes.
                Intent intent = new Intent(context, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.action_logout:

                Intent intent_logout = new Intent(context, Login.class);
                // CLEAR_TASK with NEW_TASK empties the whole task, so Back from Login cannot
                // return to this screen.
                intent_logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_logout);
                break;

        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a box opens its rating dialog, and unchecking resets its rating to "0". The
        // submit count follows the checkbox state, so unchecking also removes the item from the
        // count.
        switch (buttonView.getId()) {

            case R.id.engine_oil:
                // A checked box always leads to the dialog, even if the item had been rated
                // before, so checking it again asks for a new rating.
                if (isChecked == true) {
                    ChecklistBottomDialog("engine_oil");
                } else {
                    str_engine_oil = "0";
                }
                break;

            case R.id.gps:
                if (isChecked == true) {
                    ChecklistBottomDialog("gps");
                } else {
                    str_gps = "0";
                }
                break;

            case R.id.puspakom:
                if (isChecked == true) {
                    ChecklistBottomDialog("puspakom");
                } else {
                    str_puspakom = "0";
                }
                break;

            case R.id.mirror_screen:
                if (isChecked == true) {
                    ChecklistBottomDialog("mirror_screen");
                } else {
                    str_mirror_screen = "0";
                }
                break;

            case R.id.break_lights:
                if (isChecked == true) {
                    ChecklistBottomDialog("break_lights");
                } else {
                    str_break_lights = "0";
                }
                break;

            case R.id.clear_air_tank:
                if (isChecked == true) {
                    ChecklistBottomDialog("clear_air_tank");
                } else {
                    str_clear_air_tank = "0";
                }
                break;

            case R.id.permit:
                if (isChecked == true) {
                    ChecklistBottomDialog("permit");
                } else {
                    str_permit = "0";
                }
                break;

            case R.id.road_tax:
                if (isChecked == true) {
                    ChecklistBottomDialog("road_tax");
                } else {
                    str_road_tax = "0";
                }
                break;

            case R.id.pto:
                if (isChecked == true) {
                    ChecklistBottomDialog("pto");
                } else {
                    str_pto = "0";
                }
                break;

            case R.id.hydraulic_pump:
                if (isChecked == true) {
                    ChecklistBottomDialog("hydraulic_pump");
                } else {
                    str_hydraulic_pump = "0";
                }
                break;

            case R.id.hydraulic_hose:
                if (isChecked == true) {
                    ChecklistBottomDialog("hydraulic_hose");
                } else {
                    str_hydraulic_hose = "0";
                }
                break;

            case R.id.radiator_water:
                if (isChecked == true) {
                    ChecklistBottomDialog("radiator_water");
                } else {
                    str_radiator_water = "0";
                }
                break;

            case R.id.tyre_condition:
                if (isChecked == true) {
                    ChecklistBottomDialog("tyre_condition");
                } else {
                    str_tyre_condition = "0";
                }
                break;

            case R.id.diesel:
                if (isChecked == true) {
                    ChecklistBottomDialog("diesel");
                } else {
                    str_diesel = "0";
                }
                break;

            case R.id.container:
                if (isChecked == true) {
                    ChecklistBottomDialog("container");
                } else {
                    str_container = "0";
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Ids that are not listed here are ignored; only the fourteen tyre images and full_window
        // are registered.
        switch (view.getId()){
            case R.id.full_window:
                // Opens the enlarged tyre layout, whose own buttons update both the large and, on
                // OK, the small images.
                alertFullWindowLayout();
                break;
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
        }

    }

    /**
     * Shows a non-cancelable bottom dialog that labels one checklist item and writes "1" (Good) or
     * "2" (Bad) into that item's status field. The key must be one of the fifteen names used in
     * onCheckedChanged; any other key leaves the layout's default label, and its buttons change no
     * status.
     */
    public void ChecklistBottomDialog(final String str_CheckBoxName) {

        // A new dialog is built on every call and bottom_Dialog is pointed at it, so the dismiss
        // calls below always close the dialog that was just created.
        bottom_Dialog = new Dialog(context, R.style.Theme_Dialog);

        Window window = bottom_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        // Plain assignment replaces every window flag the theme set, leaving only the dim-behind
        // effect.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        // The no-title feature has to be requested before setContentView, which runs at the end of
        // this method; Android rejects feature requests made after content is added.
        bottom_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent, so the root's layout parameters from XML are not applied;
        // setLayout after show() sets the size instead.
        View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inflater_checklist_dialog, null, false);

        Button btn_good = (Button) view.findViewById(R.id.btn_check_good);
        Button btn_bad = (Button) view.findViewById(R.id.btn_check_bad);
        CheckBox checkedItem = (CheckBox) view.findViewById(R.id.chk_checked_item);

        // Sets only the visible label; the key passed in is what the buttons use later to choose
        // the field.
        switch (str_CheckBoxName) {

            case "engine_oil":
                checkedItem.setText("Engine Oil");
                break;
            case "gps":
                checkedItem.setText("GPS/Panic Button");
                break;
            case "puspakom":
                checkedItem.setText("Puspakom");
                break;
            case "mirror_screen":
                checkedItem.setText("Mirror/Wind Screen");
                break;
            case "break_lights":
                checkedItem.setText("Break Lights");
                break;
            case "clear_air_tank":
                checkedItem.setText("Clear Air Tank");
                break;
            case "permit":
                checkedItem.setText("Permit");
                break;
            case "road_tax":
                checkedItem.setText("Road Tax");
                break;
            case "pto":
                checkedItem.setText("PTO");

                break;
            case "hydraulic_pump":
                checkedItem.setText("Hydraulic Pump");

                break;
            case "hydraulic_hose":
                checkedItem.setText("Hydraulic Hose");

                break;
            case "radiator_water":
                checkedItem.setText("Radiator Water");

                break;
            case "tyre_condition":
                checkedItem.setText("Tyre Condition");

                break;
            case "diesel":
                checkedItem.setText("Diesel");
                break;
            case "container":
                checkedItem.setText("Container");
                break;
        }


        // The final parameter str_CheckBoxName is captured here, so each dialog always updates the
        // item it was opened for.
        btn_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (str_CheckBoxName) {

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
                bottom_Dialog.dismiss();
            }

        });

        // Bad is stored as "2"; the upload sends it unchanged.
        btn_bad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (str_CheckBoxName) {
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
                bottom_Dialog.dismiss();
            }
        });

        bottom_Dialog.setContentView(view);
        bottom_Dialog.show();

        // The layout size is applied after show(), so the dialog wraps its content in both
        // directions.
        bottom_Dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bottom_Dialog.setCanceledOnTouchOutside(false);
        // With back and outside taps disabled, Good or Bad is the only way to close the dialog, so
        // a checked item is always rated when it closes.
        bottom_Dialog.setCancelable(false);
    }

    /**
     * Runs the upload off the main thread and then reacts on the main thread. The constructor
     * fixes the timestamp and rated count, and every other value comes from the activity's fields
     * when doInBackground runs.
     */
    public class update_checklist extends AsyncTask<Void, Integer, Void> {
        /**
         * Written on the worker thread in doInBackground and read in onPostExecute, which
         * AsyncTask runs after doInBackground has returned.
         */
        boolean chkupdate_status;
        String current_date, str_checklist_count;

        /**
         * Both values are kept as strings because updateChecklist takes only string arguments.
         */
        public update_checklist(String string_date, String checklist_count) {
            current_date = string_date;
            str_checklist_count = checklist_count;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Arguments are positional. The order is date, eleven item ratings, all tyre entries,
            // then radiator water, tyre condition, diesel, container, odometer, rated count, total
            // 29 and username; a new item must be placed in the matching position.
            chkupdate_status = new AMSDownloadDOLs(context).updateChecklist(current_date, str_engine_oil, str_gps, str_puspakom, str_mirror_screen,
                    str_break_lights, str_clear_air_tank, str_permit, str_road_tax, str_pto, str_hydraulic_pump, str_hydraulic_hose, str_tyre_s1, str_tyre_s2, str_tyre_d1,
                    str_tyre_d2, str_tyre_d3, str_tyre_d4, str_tyre_d5, str_tyre_d6, str_tyre_d7, str_tyre_d8, str_tyre_t1,
                    str_tyre_t2, str_tyre_t3, str_tyre_t4, str_tyre_t5, str_tyre_t6, str_tyre_t7, str_tyre_t8, str_tyre_t9, str_tyre_t10, str_tyre_t11, str_tyre_t12,
                    str_tyre_t13, str_tyre_t14, str_tyre_t15, str_tyre_t16, str_tyre_t17, str_tyre_t18, str_tyre_t19, str_tyre_t20,
                    str_tyre_t21, str_tyre_t22, str_tyre_t23, str_tyre_t24, str_radiator_water, str_tyre_condition, str_diesel,str_container, str_odometerreading,
                    str_checklist_count, "" + checklist_Totalcount, str_username);

            // There is no result value; success travels through chkupdate_status instead.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progressCount) {

        }

        @Override
        protected void onPostExecute(Void result) {

            if (chkupdate_status == true) {

                // commit() writes the flag synchronously, so it is already stored when Dashboard
                // starts and this activity finishes.
                icom3_editor = icom3_prefs.edit();
                icom3_editor.putString("achecklist", "true");
                icom3_editor.commit();
                Toast.makeText(getApplicationContext(), "Details Updated", Toast.LENGTH_SHORT).show();
                btn_submit.setEnabled(true);
                // finish() removes this screen, so Back from Dashboard does not return to the
                // submitted checklist.
                startActivity(new Intent(context, Dashboard.class));
                finish();

            } else {
                // The ratings are kept, so the user can press submit again without re-entering
                // them.
                btn_submit.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Failed, Try Again..!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /* ----------- Touch to find TRUCK IMAGE COORDINATES AND COLOR-----------  */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Maps a touch on the truck picture to a tyre by reading the colour at the same point of
        // the truck_image_mask view and comparing it to fixed marker colours.
        boolean handled = false;
        int x, y;
        int action = event.getAction();
        int touchColor = 0;
        x = (int) event.getX();
        y = (int) event.getY();
        switch (action) {

            // Only ACTION_UP is handled and marked consumed; for every other action the method
            // returns false.
            case MotionEvent.ACTION_UP:
                // Returns 0 when the mask view cannot be found.
                touchColor = getHotspotColor(R.id.truck_image_mask, x, y);
                ColorTool ct = new ColorTool();

                int s1MRKcolor = Color.parseColor("#ED1C24"); // S1
                int d1MRKcolor = Color.parseColor("#880015"); // D1
                int d2MRKcolor = Color.parseColor("#FC00C2"); // D2
                int t1MRKcolor = Color.parseColor("#FFE488"); // T1
                int t2MRKcolor = Color.parseColor("#E6B100"); // T2
                int t3MRKcolor = Color.parseColor("#AA8400"); // T3
                int t4MRKcolor = Color.parseColor("#89F23C"); // T4
                int t5MRKcolor = Color.parseColor("#00A2E8"); // T5
                int t6MRKcolor = Color.parseColor("#22B14C"); // T6
                int whiteMRKcolor = Color.parseColor("#FFFFFF");

                // The branches are tested in order and the first marker within tolerance 10 wins,
                // so at most one picker opens per touch.
                if (ct.closeMatch(s1MRKcolor, touchColor, 10)) { // S1
                    alertCustomizedLayout("S1");

                } else if (ct.closeMatch(d1MRKcolor, touchColor, 10)) {  // D1
                    alertCustomizedLayout("D1");

                } else if (ct.closeMatch(d2MRKcolor, touchColor, 10)) {  // D2
                    alertCustomizedLayout("D2");

                } else if (ct.closeMatch(t1MRKcolor, touchColor, 10)) {  // T1
                    alertCustomizedLayout("T1");

                } else if (ct.closeMatch(t2MRKcolor, touchColor, 10)) {  // T2
                    alertCustomizedLayout("T2");

                } else if (ct.closeMatch(t3MRKcolor, touchColor, 10)) {  // T3
                    alertCustomizedLayout("T3");

                } else if (ct.closeMatch(t4MRKcolor, touchColor, 10)) {  // T4
                    alertCustomizedLayout("T4");

                } else if (ct.closeMatch(t5MRKcolor, touchColor, 10)) {  // T5
                    alertCustomizedLayout("T5");

                } else if (ct.closeMatch(t6MRKcolor, touchColor, 10)) {  // T6
                    alertCustomizedLayout("T6");

                } else {
                    ct.closeMatch(whiteMRKcolor, touchColor, 10);
                }
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Returns the ARGB colour of the pixel at (x, y) in the view's current drawing, or 0 when no
     * view has that id. The coordinates must lie inside the bitmap, or getPixel throws.
     */
    public int getHotspotColor(int hotspotId, int x, int y) {

        ImageView img = (ImageView) findViewById(hotspotId);
        if (img == null) {
            Log.d("ImageAreasActivity", "Hot spot image not found");
            return 0;
        } else {
            // The drawing cache provides a bitmap of the view as it is currently drawn, so the
            // colour read includes scaling and anything else applied when the view was drawn.
            img.setDrawingCacheEnabled(true);
            // The cache bitmap is copied so that the pixel can still be read after the cache is
            // turned off below.
            Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
            String text = "" + hotspots.getPixel(x, y);
            if (hotspots == null) {
                Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
                return 0;
            } else {
                // The cache is turned off again after reading, so it does not keep a bitmap in
                // memory between touches.
                img.setDrawingCacheEnabled(false);
                return hotspots.getPixel(x, y);
            }

        }
    }

    /**
     * Wrapper that always shows a long-duration toast using the application context.
     */
    public void toast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Picker for the small tyre images. It stores the key in tyre_name, and its buttons set the
     * matching str_tyre_ field to "1" or "2" and swap the small image to the OK or not-OK
     * drawable. Keys outside the fourteen lower-case names change nothing.
     */
    public void alertCustomizedLayout(String tyre_name) {
        // Stored on the activity rather than captured, because the button listeners read
        // ChecklistForty.this.tyre_name when they are clicked.
        this.tyre_name = tyre_name;
        good_bad_Dialog = new Dialog(context, R.style.Theme_Dialog);

        Window window = good_bad_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        good_bad_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tyrecondition, null, false);

        Button tyre_good = (Button) view.findViewById(R.id.tyre_good);
        Button tyre_bad = (Button) view.findViewById(R.id.tyre_bad);

        tyre_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Because this reads the shared field, opening another picker before this one is
                // clicked would redirect the update; the dialog is non-cancelable, so only one
                // picker is in use at a time.
                switch (ChecklistForty.this.tyre_name) {
                    case "tyres1":
                        // The image and the status change together, so the small view always shows
                        // the rating that will be uploaded.
                        tyre_s1.setImageResource(R.drawable.img_tyre_ok);
                        str_tyre_s1 = "1";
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
                }

                // Closes whichever picker good_bad_Dialog refers to, which is the one most
                // recently created.
                good_bad_Dialog.dismiss();
            }

        });

        tyre_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (ChecklistForty.this.tyre_name) {

                    case "tyres1":
                        tyre_s1.setImageResource(R.drawable.img_tyre_not_ok);
                        str_tyre_s1 = "2";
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
                }

                good_bad_Dialog.dismiss();
            }
        });

        // Content is added after the listeners are attached and after the no-title request above,
        // as the dialog requires.
        good_bad_Dialog.setContentView(view);
        good_bad_Dialog.show();

        good_bad_Dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        good_bad_Dialog.setCanceledOnTouchOutside(false);
        // Only Good or Bad can close the picker.
        good_bad_Dialog.setCancelable(false);
    }



    /**
     * Shows all fourteen tyres in a larger layout, drawn from the current statuses. Tapping a tyre
     * there opens alertFullWindowLayout(String), which updates the status and the large image.
     * Pressing OK copies every status back onto the small images.
     */
    private void alertFullWindowLayout() {

        // Uses a platform theme rather than R.style.Theme_Dialog, so this dialog looks different
        // from the small pickers.
        fullwindow_Dialog = new Dialog(context,android.R.style.DeviceDefault_Light_ButtonBar);

        Window window = fullwindow_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        fullwindow_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.truck_forty_full_view, null, false);
        // The fullview fields are reassigned on every open, so the pickers always update the views
        // of the dialog that is currently showing.
        fullview_tyre_s1 = (ImageView) view.findViewById(R.id.fullview_tyre_s1);
        fullview_tyre_s2 = (ImageView) view.findViewById(R.id.fullview_tyre_s2);
        fullview_tyre_d1 = (ImageView) view.findViewById(R.id.fullview_tyre_d1);
        fullview_tyre_d2 = (ImageView) view.findViewById(R.id.fullview_tyre_d2);
        fullview_tyre_d3 = (ImageView) view.findViewById(R.id.fullview_tyre_d3);
        fullview_tyre_d4 = (ImageView) view.findViewById(R.id.fullview_tyre_d4);
        fullview_tyre_t1 = (ImageView) view.findViewById(R.id.fullview_tyre_t1);
        fullview_tyre_t2 = (ImageView) view.findViewById(R.id.fullview_tyre_t2);
        fullview_tyre_t3 = (ImageView) view.findViewById(R.id.fullview_tyre_t3);
        fullview_tyre_t4 = (ImageView) view.findViewById(R.id.fullview_tyre_t4);
        fullview_tyre_t5 = (ImageView) view.findViewById(R.id.fullview_tyre_t5);
        fullview_tyre_t6 = (ImageView) view.findViewById(R.id.fullview_tyre_t6);
        fullview_tyre_t7= (ImageView) view.findViewById(R.id.fullview_tyre_t7);
        fullview_tyre_t8= (ImageView) view.findViewById(R.id.fullview_tyre_t8);
        TextView txt_fullview_ok = (TextView) view.findViewById(R.id.txtbtn_fullview_ok);



        // Good tyres are painted first and bad tyres second; each status holds one value, so the
        // order does not matter. Tyres still at "0" keep the drawable given in the layout.
        if(str_tyre_s1.equalsIgnoreCase("1")){
            fullview_tyre_s1.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_s2.equalsIgnoreCase("1")){
            fullview_tyre_s2.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_d1.equalsIgnoreCase("1")){
            fullview_tyre_d1.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_d2.equalsIgnoreCase("1")){
            fullview_tyre_d2.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_d3.equalsIgnoreCase("1")){
            fullview_tyre_d3.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_d4.equalsIgnoreCase("1")){
            fullview_tyre_d4.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_t1.equalsIgnoreCase("1")){
            fullview_tyre_t1.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_t2.equalsIgnoreCase("1")){
            fullview_tyre_t2.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_t3.equalsIgnoreCase("1")){
            fullview_tyre_t3.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_t4.equalsIgnoreCase("1")){
            fullview_tyre_t4.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_t5.equalsIgnoreCase("1")){
            fullview_tyre_t5.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_t6.equalsIgnoreCase("1")){
            fullview_tyre_t6.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_t7.equalsIgnoreCase("1")){
            fullview_tyre_t7.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre_t8.equalsIgnoreCase("1")){
            fullview_tyre_t8.setImageResource(R.drawable.img_tyre_ok);
        }

        // Bad Tyres
        if(str_tyre_s1.equalsIgnoreCase("2")){
            fullview_tyre_s1.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_s2.equalsIgnoreCase("2")){
            fullview_tyre_s2.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_d1.equalsIgnoreCase("2")){
            fullview_tyre_d1.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_d2.equalsIgnoreCase("2")){
            fullview_tyre_d2.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_d3.equalsIgnoreCase("2")){
            fullview_tyre_d3.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_d4.equalsIgnoreCase("2")){
            fullview_tyre_d4.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_t1.equalsIgnoreCase("2")){
            fullview_tyre_t1.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_t2.equalsIgnoreCase("2")){
            fullview_tyre_t2.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_t3.equalsIgnoreCase("2")){
            fullview_tyre_t3.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_t4.equalsIgnoreCase("2")){
            fullview_tyre_t4.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_t5.equalsIgnoreCase("2")){
            fullview_tyre_t5.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_t6.equalsIgnoreCase("2")){
            fullview_tyre_t6.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_t7.equalsIgnoreCase("2")){
            fullview_tyre_t7.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre_t8.equalsIgnoreCase("2")){
            fullview_tyre_t8.setImageResource(R.drawable.img_tyre_not_ok);
        }


        // OK is the only way to close this dialog, which is why the small images are
        // resynchronised here.
        txt_fullview_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status fields are already final when OK is pressed, so dismissing before
                // repainting loses nothing.
                fullwindow_Dialog.dismiss();


                // Only "1" and "2" repaint; a tyre still at "0" keeps whatever small image it
                // showed before.
                if(str_tyre_s1.equalsIgnoreCase("1")){
                    tyre_s1.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_s2.equalsIgnoreCase("1")){
                    tyre_s2.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_d1.equalsIgnoreCase("1")){
                    tyre_d1.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_d2.equalsIgnoreCase("1")){
                    tyre_d2.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_d3.equalsIgnoreCase("1")){
                    tyre_d3.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_d4.equalsIgnoreCase("1")){
                    tyre_d4.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_t1.equalsIgnoreCase("1")){
                    tyre_t1.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_t2.equalsIgnoreCase("1")){
                    tyre_t2.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_t3.equalsIgnoreCase("1")){
                    tyre_t3.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_t4.equalsIgnoreCase("1")){
                    tyre_t4.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_t5.equalsIgnoreCase("1")){
                    tyre_t5.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_t6.equalsIgnoreCase("1")){
                    tyre_t6.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_t7.equalsIgnoreCase("1")){
                    tyre_t7.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre_t8.equalsIgnoreCase("1")){
                    tyre_t8.setImageResource(R.drawable.img_tyre_ok);
                }


                if(str_tyre_s1.equalsIgnoreCase("2")){
                    tyre_s1.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_s2.equalsIgnoreCase("2")){
                    tyre_s2.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_d1.equalsIgnoreCase("2")){
                    tyre_d1.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_d2.equalsIgnoreCase("2")){
                    tyre_d2.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_d3.equalsIgnoreCase("2")){
                    tyre_d3.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_d4.equalsIgnoreCase("2")){
                    tyre_d4.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_t1.equalsIgnoreCase("2")){
                    tyre_t1.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_t2.equalsIgnoreCase("2")){
                    tyre_t2.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_t3.equalsIgnoreCase("2")){
                    tyre_t3.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_t4.equalsIgnoreCase("2")){
                    tyre_t4.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_t5.equalsIgnoreCase("2")){
                    tyre_t5.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_t6.equalsIgnoreCase("2")){
                    tyre_t6.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_t7.equalsIgnoreCase("2")){
                    tyre_t7.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre_t8.equalsIgnoreCase("2")){
                    tyre_t8.setImageResource(R.drawable.img_tyre_not_ok);
                }

            }
        });
        // On Full Window Click
        fullview_tyre_s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calls the String overload, not alertCustomizedLayout, so the tap updates the
                // large image in this dialog. The small image catches up only when OK is pressed.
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


        // Unlike the pickers, setLayout is not called after show(), so this dialog keeps the size
        // given by its theme and layout.
        fullwindow_Dialog.setContentView(view);
        fullwindow_Dialog.show();


        fullwindow_Dialog.setCanceledOnTouchOutside(false);
        // Back and outside taps are disabled so the OK handler always runs, keeping the small
        // images in step with the statuses.
        fullwindow_Dialog.setCancelable(false);
    }


    // ------------ DIALOG TO SET TYRE GOOD/BAD OPTIONS IN FULL SCREEN ----------------
    public void alertFullWindowLayout(String tyre_name) {
        // Mirrors alertCustomizedLayout but repaints the fullview_ images. It must only be called
        // while the full-window dialog is built, because the fullview fields are null until then.
        this.tyre_name = tyre_name;
        good_bad_Dialog = new Dialog(context, R.style.Theme_Dialog);

        Window window = good_bad_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        good_bad_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tyrecondition, null, false);

        Button tyre_good = (Button) view.findViewById(R.id.tyre_good);
        Button tyre_bad = (Button) view.findViewById(R.id.tyre_bad);

        tyre_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writes the same str_tyre_ fields as the small-view picker, so a rating made here
                // is what submit counts and uploads.
                switch (ChecklistForty.this.tyre_name) {
                    case "tyres1":
                        // Only the large image changes now; the matching small image is repainted
                        // from this status when OK is pressed in the full-window dialog.
                        fullview_tyre_s1.setImageResource(R.drawable.img_tyre_ok);
                        str_tyre_s1 = "1";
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
                }

                good_bad_Dialog.dismiss();
            }

        });

        // Bad writes "2", which the OK handler later copies onto the small image as the not-OK
        // drawable.
        tyre_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (ChecklistForty.this.tyre_name) {

                    case "tyres1":
                        fullview_tyre_s1.setImageResource(R.drawable.img_tyre_not_ok);
                        str_tyre_s1 = "2";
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
                }

                // Only the picker closes here; the full-window dialog stays open beneath it for
                // further tyres.
                good_bad_Dialog.dismiss();
            }
        });

        good_bad_Dialog.setContentView(view);
        good_bad_Dialog.show();

        // The size is set after show() to wrap the content, matching the other picker.
        good_bad_Dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        good_bad_Dialog.setCanceledOnTouchOutside(false);
        good_bad_Dialog.setCancelable(false);
    }

}
