/*
 * Runs a truck checklist screen where the user rates fifteen checkbox items and ten tyre images as
 * good or bad, enters an odometer reading, and submits everything to the server in one call. Each
 * item and tyre keeps its rating in a String field: "0" until rated, "1" after Good and "2" after
 * Bad. The bottom dialogs write these fields, and the submit handler, the enlarged truck view and
 * the background task read them. Submitting needs a network, a non-zero odometer number and no
 * earlier successful send. The update_checklist task passes every field to
 * AMSDownloadDOLs.updateChecklist, and on success it stores the "achecklist" preference that
 * blocks later submissions.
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
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.services.UpdateDetails;
import com.daldeto.icom3.v2.utils.ColorTool;
import com.daldeto.icom3.v2.utils.NetworkTest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ChecklistSmall extends AppCompatActivity implements View.OnTouchListener,
        CheckBox.OnCheckedChangeListener, View.OnClickListener {

    /**
     * The activity itself, kept in a field so that the anonymous listeners, the dialogs and the
     * background task can build views, start activities and read system services with it.
     */
    Context context;
    /**
     * Private "icom3" preferences. The truck number, trailer number, login user and previous
     * odometer are read from here, and "achecklist" is written after a successful send.
     */
    SharedPreferences icom3_prefs;
    /**
     * Editor created in onCreate; onPostExecute replaces it with a fresh editor before writing the
     * "achecklist" key.
     */
    SharedPreferences.Editor icom3_editor;
    private UpdateDetails update;
    EditText edit_odometerreading;
    TextView txt_rigid_number, txt_trailer_number;
    /**
     * One checkbox per non-tyre item. Ticking a box opens the Good/Bad dialog for that item, and
     * the submit handler counts how many boxes are ticked.
     */
    private CheckBox ch_engine_oil, ch_gps, ch_puspakom, ch_mirror_screen, ch_break_lights, ch_clear_air_tank,
            ch_permit, ch_road_tax, ch_pto, ch_hydraulic_pump, ch_hydraulic_hose, ch_radiator_water,
            ch_tyre_condition, ch_diesel, ch_container;
    /**
     * Small tyre images on the main layout. Clicking one opens the rating dialog, and after a
     * choice the image shows the ok or not-ok drawable.
     */
    ImageView tyre_s1, tyre_s2, tyre_d1, tyre_d2, tyre_d3, tyre_d4, tyre_t1, tyre_t2, tyre_t3, tyre_t4;
    /**
     * Rating of each checkbox item as sent to the server. The value is "0" while the box is
     * unticked or unrated, "1" after Good and "2" after Bad in ChecklistBottomDialog. Unticking a
     * box puts its value back to "0", so a ticked-then-unticked item is sent as unrated.
     */
    String str_engine_oil = "0", str_gps = "0", str_puspakom = "0", str_mirror_screen = "0",
            str_break_lights = "0", str_clear_air_tank = "0", str_permit = "0", str_road_tax = "0", str_pto = "0",
            str_hydraulic_pump = "0", str_hydraulic_hose = "0", str_radiator_water = "0", str_tyre_condition = "0",
            str_diesel = "0", str_container = "0";
    /**
     * checklist_Totalcount is sent as the maximum score: 15 checkboxes plus 10 tyre images gives
     * 25. checklist_count is rebuilt from zero on every submit click, so repeated clicks never add
     * up.
     */
    int checklist_Totalcount = 25, checklist_count = 0;
    /**
     * str_odometerreading is captured on each submit click and read later by the background task.
     * str_username comes from the "login_user" preference, or "NA" if that key is absent.
     */
    String str_odometerreading, str_username;
    Button btn_submit;
    ProgressDialog pd;
    /**
     * Holds the item dialog opened most recently, so its Good and Bad handlers can dismiss it.
     */
    Dialog bottom_Dialog;
    /**
     * Tyre key of the rating dialog opened last. The Good and Bad handlers read this field when
     * they are clicked, not when they are built, so its value at click time decides which tyre
     * state changes.
     */
    String tyre_name;
    /**
     * Timestamp text built on each submit click in the existing MM-dd-yyyy HH:mm pattern.
     */
    String string_date;
    /**
     * Shared by both tyre rating dialogs: the one opened from a small image and the one opened
     * from the enlarged view.
     */
    Dialog good_bad_Dialog;
    // Tyre condition states
    String str_tyre_s1 = "0", str_tyre_s2 = "0", str_tyre_d1 = "0", str_tyre_d2 = "0", str_tyre_d3 = "0", str_tyre_d4 = "0",
            str_tyre_d5 = "3", str_tyre_d6 = "3", str_tyre_d7 = "3", str_tyre_d8 = "3";
    /**
     * Only s1, s2, d1 to d4 and t1 to t4 have images, and only these move between "0", "1" and
     * "2". The fields d5 to d8 and t5 to t24 start at "3", are never written in this class, and
     * fill their fixed places in the updateChecklist argument list unchanged.
     */
    String str_tyre_t1 = "0", str_tyre_t2 = "0", str_tyre_t3 = "0", str_tyre_t4 = "0", str_tyre_t5 = "3",
            str_tyre_t6 = "3", str_tyre_t7 = "3", str_tyre_t8 = "3",
            str_tyre_t9 = "3", str_tyre_t10 = "3", str_tyre_t11 = "3", str_tyre_t12 = "3",
            str_tyre_t13 = "3", str_tyre_t14 = "3", str_tyre_t15 = "3", str_tyre_t16 = "3",
            str_tyre_t17 = "3", str_tyre_t18 = "3", str_tyre_t19 = "3", str_tyre_t20 = "3",
            str_tyre_t21 = "3", str_tyre_t22 = "3", str_tyre_t23 = "3", str_tyre_t24 = "3";
    /**
     * Clickable image that opens the enlarged truck view through alertFullWindowLayout().
     */
    ImageView full_window;
    Dialog fullwindow_Dialog;
    /**
     * Tyre images inside the enlarged view. They are looked up again each time that view is built,
     * and the overload alertFullWindowLayout(String) changes their drawables.
     */
    ImageView fullview_tyre_s1, fullview_tyre_s2, fullview_tyre_d1, fullview_tyre_d2, fullview_tyre_d3, fullview_tyre_d4,
            fullview_tyre_t1, fullview_tyre_t2, fullview_tyre_t3, fullview_tyre_t4;
    /**
     * Filled on each submit from the "odometerstart" preference, with 0 when the stored text is
     * empty or reads null in any letter case.
     */
    int i_prev_odometer = 0;
    /**
     * Bar beside the odometer field, turned red when the field is submitted empty.
     */
    View view_odometercolor;


    /**
     * Binds the views and fills the truck and trailer labels from preferences. It then registers
     * this activity as the listener for every checkbox and image, blocks resubmission when a
     * checklist was already sent, and installs the submit handler that validates input and starts
     * update_checklist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is added before the layout is inflated, so this screen is shown without
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_small);
        context = this;

        // Shows the up arrow. Pressing it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        icom3_prefs = context.getSharedPreferences(
                "icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();
        // Missing preferences fall back to "NA" for the truck and the user, and to an empty string
        // for the trailer label.
        String trucknumber = icom3_prefs.getString("trucknum", "NA");
        str_username = icom3_prefs.getString("login_user", "NA");

        edit_odometerreading = (EditText) findViewById(R.id.edit_odometerreading);
        view_odometercolor = findViewById(R.id.view_odometercolor);
        txt_rigid_number = (TextView) findViewById(R.id.rigid_number);
        txt_trailer_number = (TextView) findViewById(R.id.trailer_number);

        txt_rigid_number.setText(trucknumber);
        txt_trailer_number.setText("" + icom3_prefs.getString("trailernumber", ""));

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
        tyre_t1 = (ImageView) findViewById(R.id.tyre_t1);
        tyre_t2 = (ImageView) findViewById(R.id.tyre_t2);
        tyre_t3 = (ImageView) findViewById(R.id.tyre_t3);
        tyre_t4 = (ImageView) findViewById(R.id.tyre_t4);

        full_window = (ImageView) findViewById(R.id.full_window);

        //Initiate Checkbox listener
        ch_engine_oil.setOnCheckedChangeListener(ChecklistSmall.this);
        // All fifteen boxes share onCheckedChanged, which tells them apart by view id. Adding a
        // box means adding a case there and in ChecklistBottomDialog.
        ch_gps.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_puspakom.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_mirror_screen.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_break_lights.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_clear_air_tank.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_permit.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_road_tax.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_pto.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_hydraulic_pump.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_hydraulic_hose.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_radiator_water.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_tyre_condition.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_diesel.setOnCheckedChangeListener(ChecklistSmall.this);
        ch_container.setOnCheckedChangeListener(ChecklistSmall.this);

        //Initiate Image listener
        tyre_s1.setOnClickListener(ChecklistSmall.this);
        // All ten images and full_window share onClick, which dispatches by view id.
        tyre_s2.setOnClickListener(ChecklistSmall.this);
        tyre_d1.setOnClickListener(ChecklistSmall.this);
        tyre_d2.setOnClickListener(ChecklistSmall.this);
        tyre_d3.setOnClickListener(ChecklistSmall.this);
        tyre_d4.setOnClickListener(ChecklistSmall.this);
        tyre_t1.setOnClickListener(ChecklistSmall.this);
        tyre_t2.setOnClickListener(ChecklistSmall.this);
        tyre_t3.setOnClickListener(ChecklistSmall.this);
        tyre_t4.setOnClickListener(ChecklistSmall.this);

        full_window.setOnClickListener(ChecklistSmall.this);

        btn_submit = (Button) findViewById(R.id.btn_checklist_submit);

        // Only the presence of the key is tested, not its value, and it is written only after a
        // successful send. The submit button then stays disabled, and the dialog's single OK
        // button leads to the dashboard because the dialog cannot be cancelled.
        if (icom3_prefs.contains("achecklist")) {
            btn_submit.setEnabled(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(ChecklistSmall.this);
            builder.setMessage("Checklist Already Submitted..!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, Dashboard.class);
                            // CLEAR_TOP returns to a dashboard already in the back stack, closing
                            // the activities above it, instead of stacking a new dashboard on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Submit handler. It counts the rated items and stamps the time, then checks for a
        // network, a non-empty odometer field and a non-zero parsed number before starting the
        // upload. Each failed check shows a toast and leaves the button enabled, so the user can
        // correct the input and tap again.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_odometerreading = edit_odometerreading.getText().toString().trim();

                // Reset so that a second click after a failed check or a failed send counts from
                // zero again.
                checklist_count = 0;

                // A checkbox counts when it is ticked, whatever its rating. The dialog opened on
                // ticking cannot be cancelled, so it closes only through Good or Bad, and the
                // box's value is "1" or "2" by then.
                if (ch_engine_oil.isChecked()) {
                    checklist_count = checklist_count + 1;
                }

                if (ch_gps.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_puspakom.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_mirror_screen.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_break_lights.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_clear_air_tank.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_permit.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_road_tax.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_pto.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_hydraulic_pump.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_hydraulic_hose.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_radiator_water.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_tyre_condition.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_diesel.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                if (ch_container.isChecked()) {
                    checklist_count = checklist_count + 1;
                }
                // A tyre counts once it is rated either way, "1" or "2". For example, 12 ticked
                // boxes and 7 rated tyres give a checklist_count of 19, which is sent beside the
                // total of 25.
                if (!str_tyre_s1.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if (!str_tyre_s2.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if (!str_tyre_d1.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if (!str_tyre_d2.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if (!str_tyre_d3.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if (!str_tyre_d4.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if (!str_tyre_t1.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if (!str_tyre_t2.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if (!str_tyre_t3.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }
                if (!str_tyre_t4.equalsIgnoreCase("0")) {
                    checklist_count = checklist_count + 1;
                }

                // The time is taken at the click, before the network check, and handed to the
                // task, so the send carries the moment of submission rather than the moment the
                // upload runs.
                Calendar c = Calendar.getInstance();
                // HH is the 24-hour clock, so 14:30 and 02:30 stay apart without an AM/PM field.
                // The month comes before the day.
                SimpleDateFormat userDateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                string_date = userDateFormat.format(c.getTime());

                // With no network nothing else is checked and the button stays enabled for a
                // retry.
                if (NetworkTest.isNetworkAvailable(context)) {

                    // The text was trimmed above, so a field holding only spaces also lands in the
                    // empty branch.
                    if (!str_odometerreading.equalsIgnoreCase("")) {

                        // Text that is not an int is read as 0 and so refused below.
                        int i_odometerreading;
                        try {
                            i_odometerreading = Integer.parseInt(str_odometerreading);
                        } catch (NumberFormatException e) {
                            i_odometerreading = 0;
                        }
                        // A missing key yields "0", which parses to 0. An empty string, or the
                        // text null in any letter case, is also turned into 0 below.
                        String str_prev_odometer = icom3_prefs.getString("odometerstart", "0");

                        if (!str_prev_odometer.equalsIgnoreCase("")) {
                            if (str_prev_odometer.equalsIgnoreCase("null") || str_prev_odometer.equalsIgnoreCase("NULL")) {
                                i_prev_odometer = 0;
                            } else {
                                i_prev_odometer = Integer.parseInt(str_prev_odometer);
                            }
                        } else {
                            i_prev_odometer = 0;
                        }

                        // Only the parsed number decides here. The texts "0" and "abc", and a
                        // number too large for an int (Integer.parseInt throws for it), all arrive
                        // as 0 and are refused with a toast.
                        if (i_odometerreading == 0) {
                            Toast.makeText(getApplicationContext(), "Please enter Correct Odometer..!", Toast.LENGTH_SHORT).show();
                        } else {
                            // The button is disabled before the task starts, so a second tap
                            // cannot start another upload while one is running. onPostExecute
                            // enables it again on both success and failure.
                            btn_submit.setEnabled(false);
                            // Only the date and the count are handed over. Every rating, the
                            // odometer text and the user name are read from the activity fields
                            // when doInBackground runs.
                            new update_checklist(string_date, "" + checklist_count).execute();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "ODOMETER field cannot be EMPTY..!!", Toast.LENGTH_SHORT).show();
                        view_odometercolor.setBackgroundColor(Color.RED);
                    }

                } else {
                    Toast.makeText(context, "Network is Not available \n Please check Network connection", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Inflates the dashboard's menu resource. Only the logout item and the home arrow are handled
     * in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    /**
     * Logout starts Login with NEW_TASK and CLEAR_TASK, which clears the whole task, so Back
     * cannot return to this screen. The home arrow goes to the dashboard with CLEAR_TOP. Every
     * item returns true, whether handled or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_logout:
                Intent intent = new Intent(ChecklistSmall.this, Login.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case android.R.id.home:
                intent = new Intent(context, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
        }
        return true;
    }

    /**
     * Ticking a box opens the Good/Bad dialog for that item, and its buttons set the item's value
     * to "1" or "2". Unticking resets the value to "0". The key string passed must match a case in
     * ChecklistBottomDialog, which uses it both for the label and to choose the field to write.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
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
        }
    }

    /**
     * Each small tyre image opens the rating dialog with the key "tyre" plus its own name, for
     * example "tyred3" for tyre_d3, and full_window opens the enlarged view. These keys must equal
     * the cases in alertCustomizedLayout and in alertFullWindowLayout(String).
     */
    @Override
    public void onClick(View v) {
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
            case R.id.full_window:
                alertFullWindowLayout();
                break;
        }
    }

    /**
     * Builds an untitled dialog for one checkbox item, anchored to the bottom of the screen with
     * the content behind it dimmed. The key sets the label and decides which str_ field the Good
     * button ("1") or the Bad button ("2") writes. Back and outside touches are ignored, so the
     * dialog closes only through one of the two buttons. An unknown key leaves the label as the
     * layout gives it, and both buttons then only dismiss the dialog.
     */
    public void ChecklistBottomDialog(final String str_CheckBoxName) {
        bottom_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = bottom_Dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        // requestWindowFeature must run before setContentView further down; Android refuses a
        // feature request once content has been added.
        bottom_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.inflater_checklist_dialog, null, false);

        Button btn_good = (Button) view.findViewById(R.id.btn_check_good);
        Button btn_bad = (Button) view.findViewById(R.id.btn_check_bad);
        // This checkbox only shows the item name. Its checked state is never read.
        CheckBox ch_checked_item = (CheckBox) view.findViewById(R.id.chk_checked_item);

        switch (str_CheckBoxName) {
            case "engine_oil":
                ch_checked_item.setText("Engine Oil");
                break;
            case "gps":
                ch_checked_item.setText("GPS/Panic Button");
                break;
            case "puspakom":
                ch_checked_item.setText("Puspakom");
                break;
            case "mirror_screen":
                ch_checked_item.setText("Mirror/Wind Screen");
                break;
            case "break_lights":
                ch_checked_item.setText("Break Lights");
                break;
            case "clear_air_tank":
                ch_checked_item.setText("Clear Air Tank");
                break;
            case "permit":
                ch_checked_item.setText("Permit");
                break;
            case "road_tax":
                ch_checked_item.setText("Road Tax");
                break;
            case "pto":
                ch_checked_item.setText("PTO");
                break;
            case "hydraulic_pump":
                ch_checked_item.setText("Hydraulic Pump");
                break;
            case "hydraulic_hose":
                ch_checked_item.setText("Hydraulic Hose");
                break;
            case "radiator_water":
                ch_checked_item.setText("Radiator Water");
                break;
            case "tyre_condition":
                ch_checked_item.setText("Tyre Condition");
                break;
            case "diesel":
                ch_checked_item.setText("Diesel");
                break;
            case "container":
                ch_checked_item.setText("Container");
                break;
        }

        // Mark the item as good
        btn_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // str_CheckBoxName is the final parameter captured when this dialog was built, so
                // this handler always writes the item it was opened for.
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


        // Not Ok
        btn_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same keys as the Good handler but writes "2". A new item needs the same
                // case in the label switch and in both handlers, or one of its buttons will only
                // dismiss.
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
        // Wrap-content on both axes keeps the bottom dialog only as large as its label and two
        // buttons.
        bottom_Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottom_Dialog.setCanceledOnTouchOutside(false);
        bottom_Dialog.setCancelable(false);
    }

    /**
     * Maps a finger lift to a tyre label by reading the pixel colour of the truck_image_mask image
     * at the touch point and comparing it with fixed reference colours. The first close match
     * opens alertCustomizedLayout with its label. The method returns true for every ACTION_UP,
     * matched or not, and false for any other action.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean IsTouch = false;

        final int action = event.getAction();
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (action) {

            case MotionEvent.ACTION_UP:
                // Colour of the mask image under the finger
                int touchColor = getHotspotColor(R.id.truck_image_mask, x, y);
                ColorTool ct = new ColorTool();
                // Passed unchanged to ColorTool.closeMatch, which decides whether the touched
                // colour counts as a match for each reference.
                int tolerance = 10;
                IsTouch = true;

                // Colours are tried in order and the first match wins. If two reference colours
                // fell within tolerance of each other, the later one could never be selected.
                if (ct.closeMatch(Color.parseColor("#ED1C24"), touchColor, tolerance)) {
                    alertCustomizedLayout("S1");
                    IsTouch = true;

                } else if (ct.closeMatch(Color.parseColor("#880015"), touchColor, tolerance)) {
                    alertCustomizedLayout("D1");
                    IsTouch = true;

                } else if (ct.closeMatch(Color.parseColor("#FC00C2"), touchColor, tolerance)) {
                    alertCustomizedLayout("D2");
                    IsTouch = true;

                } else if (ct.closeMatch(Color.parseColor("#FFE488"), touchColor, tolerance)) {
                    alertCustomizedLayout("T1");
                    IsTouch = true;

                } else if (ct.closeMatch(Color.parseColor("#E6B100"), touchColor, tolerance)) {
                    alertCustomizedLayout("T2");
                    IsTouch = true;

                } else if (ct.closeMatch(Color.parseColor("#AA8400"), touchColor, tolerance)) {
                    alertCustomizedLayout("T3");
                    IsTouch = true;

                } else if (ct.closeMatch(Color.parseColor("#89F23C"), touchColor, tolerance)) {
                    alertCustomizedLayout("T4");
                    IsTouch = true;
                } else if (ct.closeMatch(Color.parseColor("#00A2E8"), touchColor, tolerance)) {
                    alertCustomizedLayout("T5");
                    IsTouch = true;
                } else if (ct.closeMatch(Color.parseColor("#22B14C"), touchColor, tolerance)) {
                    alertCustomizedLayout("T6");
                    IsTouch = true;
                } else if (ct.closeMatch(Color.parseColor("#FFFFFF"), touchColor, tolerance)) {
                    // do nothing
                }

                break;
        }
        return IsTouch;
    }

    /**
     * Returns the ARGB pixel of the given image at view coordinates (x, y), or 0 when no view has
     * that id. It turns the drawing cache on, copies the cached bitmap, reads the pixel and turns
     * the cache off again. A fully transparent pixel is also 0, so callers cannot tell it apart
     * from a missing view. x and y must lie within the bitmap's width and height, as
     * Bitmap.getPixel requires.
     */
    public int getHotspotColor(int hotspotId, int x, int y) {
        ImageView img = (ImageView) findViewById(hotspotId);
        if (img == null) {
            Log.d("ImageAreasActivity", "Hot spot image not found");

            return 0;
        } else {
            img.setDrawingCacheEnabled(true);
            Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
            String pixel = "" + hotspots.getPixel(x, y);
            if (hotspots == null) {
                Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
                return 0;
            } else {
                img.setDrawingCacheEnabled(false);
                return hotspots.getPixel(x, y);
            }
        }
    }

    /**
     * Shows msg as a long toast through the application context, which outlives this activity.
     */
    public void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Opens the bottom Good/Bad dialog for one small tyre image. The key is stored in the shared
     * tyre_name field. Each button sets that tyre's state to "1" or "2" and swaps its small image
     * to the ok or not-ok drawable before dismissing. Keys other than tyres1, tyres2, tyred1 to
     * tyred4 and tyret1 to tyret4 change nothing, and both buttons then only dismiss.
     */
    public void alertCustomizedLayout(String tyre) {

        tyre_name = tyre;

        good_bad_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = good_bad_Dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        good_bad_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tyrecondition, null, false);


        final Button btn_good = (Button) view.findViewById(R.id.tyre_good);
        final Button btn_bad = (Button) view.findViewById(R.id.tyre_bad);


        btn_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches on the field, not the parameter, so the value of tyre_name at click
                // time decides which tyre is marked.
                switch (tyre_name) {
                    case "tyres1": {
                        str_tyre_s1 = "1";
                        tyre_s1.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyres2": {
                        str_tyre_s2 = "1";
                        tyre_s2.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyred1": {
                        str_tyre_d1 = "1";
                        tyre_d1.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyred2": {
                        str_tyre_d2 = "1";
                        tyre_d2.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyred3": {
                        str_tyre_d3 = "1";
                        tyre_d3.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyred4": {
                        str_tyre_d4 = "1";
                        tyre_d4.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyret1": {
                        str_tyre_t1 = "1";
                        tyre_t1.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyret2": {
                        str_tyre_t2 = "1";
                        tyre_t2.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyret3": {
                        str_tyre_t3 = "1";
                        tyre_t3.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyret4": {
                        str_tyre_t4 = "1";
                        tyre_t4.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                }
                good_bad_Dialog.dismiss();
            }
        });

        btn_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the Good handler for the same ten keys, writing "2" and showing the
                // not-ok drawable.
                switch (tyre_name) {
                    case "tyres1": {
                        str_tyre_s1 = "2";
                        tyre_s1.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyres2": {
                        str_tyre_s2 = "2";
                        tyre_s2.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyred1": {
                        str_tyre_d1 = "2";
                        tyre_d1.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyred2": {
                        str_tyre_d2 = "2";
                        tyre_d2.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyred3": {
                        str_tyre_d3 = "2";
                        tyre_d3.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyred4": {
                        str_tyre_d4 = "2";
                        tyre_d4.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyret1": {
                        str_tyre_t1 = "2";
                        tyre_t1.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyret2": {
                        str_tyre_t2 = "2";
                        tyre_t2.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyret3": {
                        str_tyre_t3 = "2";
                        tyre_t3.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyret4": {
                        str_tyre_t4 = "2";
                        tyre_t4.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                }
                good_bad_Dialog.dismiss();
            }
        });

        good_bad_Dialog.setContentView(view);

        good_bad_Dialog.show();
        good_bad_Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        good_bad_Dialog.setCanceledOnTouchOutside(false);
        // Back and outside touches are ignored, so the tyre stays unrated only until a button is
        // pressed.
        good_bad_Dialog.setCancelable(false);
    }


    /**
     * Shows the enlarged truck view. Its ten tyre images are looked up in the freshly inflated
     * layout and painted from the current states; tyres still at "0" keep the layout's own image.
     * Each image opens alertFullWindowLayout(String) to be rated there. Pressing OK dismisses the
     * view and repaints the small images from the states, which is how ratings made in the
     * enlarged view reach the main screen.
     */
    private void alertFullWindowLayout() {

        // Uses a platform dialog theme instead of Theme_Dialog. Unlike the rating dialogs, no
        // wrap-content size is set, so the window keeps the size that theme gives it.
        fullwindow_Dialog = new Dialog(context, android.R.style.DeviceDefault_Light_ButtonBar);
        Window window = fullwindow_Dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        fullwindow_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.truck_small_full_view, null, false);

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

        TextView txtbtn_ok = (TextView) view.findViewById(R.id.txtbtn_fullview_ok);

        // The good pass runs first, then the bad pass. A tyre holds only one value, so at most one
        // of the two passes changes its image.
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


        txtbtn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The view is dismissed first. The small images are then brought up to date from
                // the states, because the rating dialogs opened from this view changed only the
                // enlarged images.
                fullwindow_Dialog.dismiss();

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

            }
        });

        // Each enlarged tyre passes the same key as its small image, so both paths write the same
        // state field.
        fullview_tyre_s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        fullwindow_Dialog.setContentView(view);

        fullwindow_Dialog.show();
        fullwindow_Dialog.setCanceledOnTouchOutside(false);
        fullwindow_Dialog.setCancelable(false);
    }

    /**
     * Same rating dialog as alertCustomizedLayout, opened from the enlarged view. It writes the
     * same state fields and uses the shared tyre_name and good_bad_Dialog, but it swaps the
     * drawables of the fullview_ images instead of the small ones. It relies on
     * alertFullWindowLayout() having assigned those images first. The small images catch up when
     * that view's OK is pressed.
     */
    public void alertFullWindowLayout(String tyre) {

        tyre_name = tyre;

        good_bad_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = good_bad_Dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        good_bad_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tyrecondition, null, false);


        final Button btn_good = (Button) view.findViewById(R.id.tyre_good);
        final Button btn_bad = (Button) view.findViewById(R.id.tyre_bad);


        btn_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tyre_name is read at click time. A key without a case leaves every state
                // unchanged and only dismisses.
                switch (tyre_name) {
                    case "tyres1": {
                        str_tyre_s1 = "1";
                        fullview_tyre_s1.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyres2": {
                        str_tyre_s2 = "1";
                        fullview_tyre_s2.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyred1": {
                        str_tyre_d1 = "1";
                        fullview_tyre_d1.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyred2": {
                        str_tyre_d2 = "1";
                        fullview_tyre_d2.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyred3": {
                        str_tyre_d3 = "1";
                        fullview_tyre_d3.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyred4": {
                        str_tyre_d4 = "1";
                        fullview_tyre_d4.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyret1": {
                        str_tyre_t1 = "1";
                        fullview_tyre_t1.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyret2": {
                        str_tyre_t2 = "1";
                        fullview_tyre_t2.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyret3": {
                        str_tyre_t3 = "1";
                        fullview_tyre_t3.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;
                    case "tyret4": {
                        str_tyre_t4 = "1";
                        fullview_tyre_t4.setImageResource(R.drawable.img_tyre_ok);
                    }
                    break;

                }
                good_bad_Dialog.dismiss();
            }
        });

        btn_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "2" and the not-ok drawable for the same keys as the Good handler above.
                switch (tyre_name) {
                    case "tyres1": {
                        str_tyre_s1 = "2";
                        fullview_tyre_s1.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyres2": {
                        str_tyre_s2 = "2";
                        fullview_tyre_s2.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyred1": {
                        str_tyre_d1 = "2";
                        fullview_tyre_d1.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyred2": {
                        str_tyre_d2 = "2";
                        fullview_tyre_d2.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyred3": {
                        str_tyre_d3 = "2";
                        fullview_tyre_d3.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyred4": {
                        str_tyre_d4 = "2";
                        fullview_tyre_d4.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyret1": {
                        str_tyre_t1 = "2";
                        fullview_tyre_t1.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyret2": {
                        str_tyre_t2 = "2";
                        fullview_tyre_t2.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyret3": {
                        str_tyre_t3 = "2";
                        fullview_tyre_t3.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;
                    case "tyret4": {
                        str_tyre_t4 = "2";
                        fullview_tyre_t4.setImageResource(R.drawable.img_tyre_not_ok);
                    }
                    break;

                }
                good_bad_Dialog.dismiss();
            }
        });
        good_bad_Dialog.setContentView(view);

        good_bad_Dialog.show();
        good_bad_Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        good_bad_Dialog.setCanceledOnTouchOutside(false);
        good_bad_Dialog.setCancelable(false);
    }

    /**
     * Sends the whole checklist off the UI thread and reacts on the UI thread afterwards. The
     * constructor keeps only the timestamp and the count. doInBackground reads every other value
     * from the activity's fields at the moment it runs, and its boolean result reaches
     * onPostExecute through chkupdate_status.
     */
    public class update_checklist extends AsyncTask<Void, Integer, Void> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs only after
         * doInBackground has returned.
         */
        boolean chkupdate_status;
        String current_date, str_checklist_count;

        public update_checklist(String current_date, String str_checklist_count) {
            this.current_date = current_date;
            this.str_checklist_count = str_checklist_count;
        }

        /**
         * No progress is shown. This hook and onProgressUpdate are both empty, and nothing here
         * publishes progress.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Integer... progressbardialog) {

        }

        @Override
        protected Void doInBackground(Void... unused) {
            // Every argument passed is a String, so two arguments swapped in position would still
            // compile. The order here must match the parameter order of
            // AMSDownloadDOLs.updateChecklist exactly, including the fixed "3" positions and the
            // radiator, tyre-condition, diesel and container values that follow the tyres.
            AMSDownloadDOLs updatech = new AMSDownloadDOLs(context);
            chkupdate_status = updatech.updateChecklist(current_date, str_engine_oil, str_gps, str_puspakom, str_mirror_screen,
                    str_break_lights, str_clear_air_tank, str_permit, str_road_tax, str_pto,
                    str_hydraulic_pump, str_hydraulic_hose, str_tyre_s1, str_tyre_s2, str_tyre_d1, str_tyre_d2,
                    str_tyre_d3, str_tyre_d4, str_tyre_d5, str_tyre_d6, str_tyre_d7, str_tyre_d8,
                    str_tyre_t1, str_tyre_t2, str_tyre_t3, str_tyre_t4, str_tyre_t5, str_tyre_t6,
                    str_tyre_t7, str_tyre_t8, str_tyre_t9, str_tyre_t10, str_tyre_t11, str_tyre_t12,
                    str_tyre_t13, str_tyre_t14, str_tyre_t15, str_tyre_t16, str_tyre_t17, str_tyre_t18,
                    str_tyre_t19, str_tyre_t20, str_tyre_t21, str_tyre_t22, str_tyre_t23, str_tyre_t24,
                    str_radiator_water, str_tyre_condition, str_diesel, str_container, str_odometerreading,
                    str_checklist_count, "" + checklist_Totalcount, str_username);

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // On success the "achecklist" key is written with commit(), which saves it before this
            // screen is left, so the next opening finds it and blocks a resubmit.
            if (chkupdate_status) {
                icom3_editor = icom3_prefs.edit();
                icom3_editor.putString("achecklist", "true");
                icom3_editor.commit();

                Toast.makeText(getApplicationContext(), "Details Updated", Toast.LENGTH_SHORT).show();
                btn_submit.setEnabled(true);
                // The dashboard is started and this activity finished, so Back does not return to
                // the form that was just sent.
                startActivity(new Intent(context, Dashboard.class));
                finish();
            } else {
                // On failure every rating and the odometer text stay in memory. The button is
                // enabled again, so the same data can be sent with another tap.
                btn_submit.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Failed, Try Again..!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
