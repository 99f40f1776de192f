/*
 * Runs a vehicle checklist screen with fifteen item checkboxes and twenty-two tyre images, each
 * rated Good or Bad in a small bottom dialog. Tyres can be rated from the main layout or from a
 * full-view dialog. Ratings are kept as short strings in activity fields: "0" for an unrated item,
 * "3" for an unrated tyre, "1" for Good and "2" for Bad. The dialog handlers write these fields
 * and the update_checklist AsyncTask reads them when it uploads through
 * AMSDownloadDOLs.updateChecklist. A successful upload stores an "achecklist" preference, and
 * onCreate then blocks a second submission with a dialog that leads back to Dashboard.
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
import android.view.ViewGroup;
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
 * The activity is its own listener. Checkbox changes reach onCheckedChanged and tyre or full-view
 * taps reach onClick through the setOn...Listener(this) calls in onCreate, and both tell views
 * apart by their id.
 */
public class CheckList extends AppCompatActivity implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener,View.OnClickListener {

    /**
     * The fifteen item checkboxes. Ticking one opens ChecklistBottomDialog for its rating. At
     * submit time the number of ticked boxes becomes checklist_count.
     */
    private CheckBox ch_engine_oil, ch_gps, ch_puspakom, ch_mirror_screen, ch_break_lights, ch_clear_air_tank, ch_permit,
            ch_road_tax, ch_pto, ch_hydraulic_pump, ch_hydraulic_hose, ch_radiator_water, ch_tyre_condition,
            ch_diesel, ch_container;

    /**
     * Rating for each checkbox item, sent as text: "0" while unticked or not yet rated, "1" after
     * Good and "2" after Bad. Unticking resets the value to "0", so unticking and ticking again
     * asks for a new rating. The rating dialog cannot be cancelled, so a ticked box stays at "0"
     * only until Good or Bad is tapped.
     */
    String str_engine_oil = "0", str_gps = "0", str_puspakom = "0", str_mirror_screen = "0", str_break_lights = "0",
            str_clear_air_tank = "0", str_permit = "0", str_road_tax = "0", str_pto = "0", str_hydraulic_pump = "0",
            str_hydraulic_hose = "0", str_radiator_water = "0", str_tyre_condition = "0", str_diesel = "0", str_container = "0";
    /**
     * Odometer input. Its trimmed text is what update_checklist sends, not the number parsed from
     * it.
     */
    EditText edit_odometerreading;
    String str_odometerreading;
    /**
     * Strip next to the odometer field. The submit handler turns it red when the field is empty,
     * and nothing in this class sets it back.
     */
    View view_odometercolor;
    /**
     * Show the truck and trailer numbers read from preferences in onCreate.
     */
    TextView txt_rigid_number, txt_trailer_number;
    /**
     * Sent as the total beside checklist_count and has to match the fifteen checkboxes counted in
     * the submit handler. For example, 12 ticked boxes send "12" and "15".
     */
    int checklist_Totalcount = 15;
    /**
     * Set back to 0 at the start of every submit tap, so repeated taps after a failed upload do
     * not keep adding up.
     */
    int checklist_count = 0;
    Button btn_submit;
    /**
     * Previous odometer start value from preferences, parsed in the submit handler. An empty
     * string, "null" in any case, or a missing key all give 0.
     */
    int i_prev_odometer = 0;

    /**
     * The twenty-two tyre images on the main layout. onClick maps each id to a name from "tyre1"
     * to "tyre22", and alertCustomizedLayout changes the drawable to show the rating chosen.
     */
    ImageView tyre1, tyre2, tyre3, tyre4, tyre5, tyre6, tyre7, tyre8, tyre9, tyre10, tyre11, tyre12, tyre13,
            tyre14, tyre15, tyre16, tyre17, tyre18, tyre19, tyre20, tyre21, tyre22;
    //Be Careful with Tyre numbers
    String str_tyre1 = "3", str_tyre2 = "3", str_tyre3 = "3", str_tyre4 = "3", str_tyre5 = "3", str_tyre6 = "3", str_tyre7 = "3",
            str_tyre8 = "3", str_tyre9 = "3", str_tyre10 = "3";
    /**
     * Tyre ratings, sent as text. Each starts at "3" and becomes "1" after Good or "2" after Bad
     * in either tyre dialog. No code here sets a tyre back to "3" once it has been rated.
     */
    String str_tyre11 = "3", str_tyre12 = "3", str_tyre13 = "3";
    String str_tyre14 = "3", str_tyre15 = "3", str_tyre16 = "3";
    String str_tyre17 = "3", str_tyre18 = "3";
    String str_tyre19 = "3", str_tyre20 = "3";
    String str_tyre21 = "3", str_tyre22 = "3";
    /**
     * str_tyre23 to str_tyre34 have no image view and no dialog case in this class, so
     * updateChecklist receives them with their starting value "3".
     */
    String str_tyre23 = "3", str_tyre24 = "3";
    String str_tyre25 = "3", str_tyre26 = "3", str_tyre27 = "3";
    String str_tyre28 = "3", str_tyre29 = "3";
    String str_tyre30 = "3", str_tyre31 = "3", str_tyre32 = "3";
    String str_tyre33 = "3", str_tyre34 = "3";

    /**
     * Preferences file "icom3", opened in private mode. onCreate and the submit handler read keys
     * from it, and update_checklist writes "achecklist" after a successful upload.
     */
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;
    ProgressDialog pd;
    /**
     * Each field holds the latest dialog of its kind. The button handlers dismiss through the
     * field, so they close whichever dialog was built last, which is the one on screen while only
     * one dialog of each kind is open.
     */
    Dialog bottom_Dialog,good_bad_Dialog,fullwindow_Dialog;
    String string_date, str_username;
    /**
     * The activity itself, kept so anonymous listeners and update_checklist can build dialogs and
     * intents and run the network check.
     */
    Context context;
    /**
     * Name of the tyre being rated. It is set when a tyre dialog opens, and the Good and Bad
     * handlers read this field rather than the method parameter.
     */
    String tyre_name;

    /**
     * Tyre images inside the full-view dialog. They are looked up again from a newly inflated
     * layout each time alertFullWindowLayout() runs.
     */
    ImageView fullview_tyre1, fullview_tyre2, fullview_tyre3, fullview_tyre4, fullview_tyre5, fullview_tyre6,
            fullview_tyre7, fullview_tyre8, fullview_tyre9, fullview_tyre10, fullview_tyre11, fullview_tyre12,
            fullview_tyre13, fullview_tyre14, fullview_tyre15, fullview_tyre16, fullview_tyre17, fullview_tyre18,
            fullview_tyre19, fullview_tyre20, fullview_tyre21, fullview_tyre22;
    /**
     * Image on the main layout whose tap opens the full-view tyre dialog through onClick.
     */
    ImageView full_window;
    private UpdateDetails update;
    /**
     * Finds the views, shows the truck and trailer numbers and wires the listeners. If a checklist
     * was already stored it shows a blocking dialog; otherwise the submit button checks the input
     * and starts update_checklist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and setContentView, so the window is
        // already fullscreen when it is first laid out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);

        context = this;
        // To Show ActionBar in This Activity
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        icom3_prefs = context.getSharedPreferences("icom3",MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        // Missing keys fall back to "NA" for the truck and "" for the trailer, so the header shows
        // that text instead of failing.
        String trucknumber = icom3_prefs.getString("trucknum", "NA");
        String trailernumber = icom3_prefs.getString("trailernumber", "");

        // Stored login name, passed as the last argument of updateChecklist. It is "NA" when the
        // key is absent.
        str_username = icom3_prefs.getString("login_user", "NA");

        edit_odometerreading = (EditText) findViewById(R.id.edit_odometerreading);
        view_odometercolor = findViewById(R.id.view_odometercolor);

        txt_rigid_number = (TextView) findViewById(R.id.rigid_number);
        txt_trailer_number = (TextView) findViewById(R.id.trailer_number);

        txt_rigid_number.setText(trucknumber);
        txt_trailer_number.setText("" + trailernumber);

        // Each findViewById result is cast directly. The ids must exist in activity_check_list, or
        // the setOnCheckedChangeListener calls below throw NullPointerException.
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

        tyre1 = (ImageView) findViewById(R.id.tyre1);
        tyre2 = (ImageView) findViewById(R.id.tyre2);
        tyre3 = (ImageView) findViewById(R.id.tyre3);
        tyre4 = (ImageView) findViewById(R.id.tyre4);
        tyre5 = (ImageView) findViewById(R.id.tyre5);
        tyre6 = (ImageView) findViewById(R.id.tyre6);
        tyre7 = (ImageView) findViewById(R.id.tyre7);
        tyre8 = (ImageView) findViewById(R.id.tyre8);
        tyre9 = (ImageView) findViewById(R.id.tyre9);
        tyre10 = (ImageView) findViewById(R.id.tyre10);

        tyre11 = (ImageView) findViewById(R.id.tyre11);
        tyre12 = (ImageView) findViewById(R.id.tyre12);
        tyre13 = (ImageView) findViewById(R.id.tyre13);

        tyre14 = (ImageView) findViewById(R.id.tyre14);
        tyre15 = (ImageView) findViewById(R.id.tyre15);
        tyre16 = (ImageView) findViewById(R.id.tyre16);

        tyre17 = (ImageView) findViewById(R.id.tyre17);
        tyre18 = (ImageView) findViewById(R.id.tyre18);

        tyre19 = (ImageView) findViewById(R.id.tyre19);
        tyre20 = (ImageView) findViewById(R.id.tyre20);

        tyre21 = (ImageView) findViewById(R.id.tyre21);
        tyre22 = (ImageView) findViewById(R.id.tyre22);

        // The image that opens the full-view panel. It shares onClick with the tyre images and is
        // picked out there by its id.
        full_window = (ImageView)findViewById(R.id.full_window);

        // All fifteen checkboxes share this activity's onCheckedChanged. Any new checkbox needs a
        // case there, a count line in the submit handler and a matching change to
        // checklist_Totalcount.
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

        // Tyre images and full_window share onClick, which switches on the view id to call
        // alertCustomizedLayout or alertFullWindowLayout().
        tyre1.setOnClickListener(this);
        tyre2.setOnClickListener(this);
        tyre3.setOnClickListener(this);
        tyre4.setOnClickListener(this);
        tyre5.setOnClickListener(this);
        tyre6.setOnClickListener(this);
        tyre7.setOnClickListener(this);
        tyre8.setOnClickListener(this);
        tyre9.setOnClickListener(this);
        tyre10.setOnClickListener(this);
        tyre11.setOnClickListener(this);
        tyre12.setOnClickListener(this);
        tyre13.setOnClickListener(this);
        tyre14.setOnClickListener(this);
        tyre15.setOnClickListener(this);
        tyre16.setOnClickListener(this);
        tyre17.setOnClickListener(this);
        tyre18.setOnClickListener(this);
        tyre19.setOnClickListener(this);
        tyre20.setOnClickListener(this);
        tyre21.setOnClickListener(this);
        tyre22.setOnClickListener(this);
        full_window.setOnClickListener(this);

        // The button is found before the already-submitted check so it can be disabled there,
        // before any click listener is attached.
        btn_submit = (Button) findViewById(R.id.btn_checklist_submit);
        // Only the presence of the key is tested, not its value. In this class, only the success
        // path of update_checklist writes it.
        if(icom3_prefs.contains("achecklist")){
            btn_submit.setEnabled(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(CheckList.this);
            // The dialog cannot be cancelled, so its only way out is OK, which opens Dashboard.
            builder.setMessage("Checklist Already Submitted..!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            Intent i = new Intent(context, Dashboard.class);
                            // CLEAR_TOP closes the activities above an existing Dashboard in the
                            // task, this screen included. The handler itself does not call
                            // finish().
                            i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Submit counts the ticked boxes and stamps the time, then checks the network and then the
        // odometer. Only when every check passes does it disable the button and start
        // update_checklist.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that input made only of spaces counts as empty. This same string, not
                // the parsed number, is what gets sent: "0120" passes the check as 120 and is
                // uploaded as "0120".
                str_odometerreading = edit_odometerreading.getText().toString().trim();

                // Cleared on every tap because the count is a field. Without this, a second tap
                // after a failure would add the ticked boxes again, for example 12 + 12 = 24.
                checklist_count = 0;

                // One increment per ticked box, whatever its Good or Bad rating. Fifteen ticked
                // boxes with three rated Bad still send "15".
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


                // Time of the tap in the device's default time zone, formatted as month-day-year
                // followed by hours and minutes. It is taken here and passed into the task, so a
                // slow upload still reports the time of the tap.
                Calendar c = Calendar.getInstance();
                // HH is the 24-hour clock, so 14:05 and 02:05 stay apart without an AM/PM marker.
                SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                string_date = df.format(c.getTime());

                // The network is checked first, so with no connection the odometer is not
                // validated and the red marker is not set.
                if (NetworkTest.isNetworkAvailable(context)) {
                    // equalsIgnoreCase("") is true only for the empty string, so this branch
                    // handles any input that is not blank after trimming.
                    if (!str_odometerreading.equalsIgnoreCase("")) {
                        // Text that is not an int, such as "12.5", "1,200" or digits past
                        // 2147483647, is read as 0 and so refused below as a zero reading.
                        int i_odometer;
                        try {
                            i_odometer = Integer.parseInt(str_odometerreading);
                        } catch (NumberFormatException e) {
                            i_odometer = 0;
                        }
                        // The default "0" covers a missing key and parses to 0 below.
                        String str_odometer = icom3_prefs.getString("odometerstart", "0");

                        // Because equalsIgnoreCase ignores case, the "null" test already matches
                        // "NULL" and "Null". Any other stored text goes to Integer.parseInt.
                        if (str_odometer.equalsIgnoreCase("") || str_odometer.equalsIgnoreCase("null") || str_odometer.equalsIgnoreCase("NULL")) {
                            i_prev_odometer = 0;
                        } else {
                            i_prev_odometer = Integer.parseInt(str_odometer);
                        }

                        // Only a parsed value of 0 is refused. That covers "0", "000" and any text
                        // that parseInt rejects, because the catch above turns such text into 0.
                        if (i_odometer == 0) {
                            Toast.makeText(getApplicationContext(), "Please enter Correct Odometer..!", Toast.LENGTH_SHORT).show();

                        } else {
                            // Disabled before the task starts so a second tap cannot start a
                            // parallel upload. onPostExecute enables it again after both success
                            // and failure.
                            btn_submit.setEnabled(false);
                            // Date and count are fixed now in the task's constructor. The item and
                            // tyre ratings, odometer text and username are read from fields later,
                            // in doInBackground.
                            new update_checklist(string_date, "" + checklist_count).execute();
                        }



                    } else {
                        // An empty field shows a warning and marks the strip red. The button stays
                        // enabled so the user can fill the field in and tap again.
                        Toast.makeText(getApplicationContext(), "ODOMETER field cannot be EMPTY..!!", Toast.LENGTH_SHORT).show();
                        view_odometercolor.setBackgroundColor(Color.RED);
                    }
                } else {
                    // Nothing is queued while offline. The user has to tap submit again once a
                    // connection is available.
                    Toast.makeText(context, "Network is Not available \n Please check Network connection",Toast.LENGTH_LONG).show();
                }
            }

        });



    }

    ///Menu BAR


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        // Returning true makes the inflated dashboard_menu show in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The Up arrow enabled in onCreate arrives as android.R.id.home. It starts Dashboard
            // with CLEAR_TOP and does not call finish() itself.
            case android.R.id.home:
                Intent dashboard_intent = new Intent(context, Dashboard.class);
                dashboard_intent.setFlags(dashboard_intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboard_intent);
                break;
            case R.id.action_logout:
                Intent intent = new Intent(context, Login.class);
                // NEW_TASK together with CLEAR_TASK empties the whole task before Login starts, so
                // Back cannot return to this checklist.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
        // True is returned for every item, handled or not, so no menu selection reaches the
        // superclass.
        return true;

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches on the checkbox id. Ticking opens the rating dialog for that item's name.
        // Unticking puts that item's field back to "0" without any dialog.
        switch (buttonView.getId()) {
            case R.id.engine_oil:

                // The name passed here must match a case in ChecklistBottomDialog's label switch
                // and in both of its button switches. Otherwise the dialog shows the layout's own
                // text and the rating is not stored.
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

    @Override
    public void onClick(View view) {
        // Maps each tyre image id to its "tyreN" name for alertCustomizedLayout. full_window opens
        // the full-view panel instead.
        switch (view.getId())
        {

            case R.id.tyre1:
                alertCustomizedLayout("tyre1");
                break;
            case R.id.tyre2:
                alertCustomizedLayout("tyre2");
                break;
            case R.id.tyre3:
                alertCustomizedLayout("tyre3");
                break;
            case R.id.tyre4:
                alertCustomizedLayout("tyre4");
                break;
            case R.id.tyre5:
                alertCustomizedLayout("tyre5");
                break;
            case R.id.tyre6:
                alertCustomizedLayout("tyre6");
                break;
            case R.id.tyre7:
                alertCustomizedLayout("tyre7");
                break;
            case R.id.tyre8:
                alertCustomizedLayout("tyre8");
                break;
            case R.id.tyre9:
                alertCustomizedLayout("tyre9");
                break;
            case R.id.tyre10:
                alertCustomizedLayout("tyre10");
                break;
            case R.id.tyre11:
                alertCustomizedLayout("tyre11");
                break;
            case R.id.tyre12:
                alertCustomizedLayout("tyre12");
                break;
            case R.id.tyre13:
                alertCustomizedLayout("tyre13");
                break;
            case R.id.tyre14:
                alertCustomizedLayout("tyre14");
                break;
            case R.id.tyre15:
                alertCustomizedLayout("tyre15");
                break;
            case R.id.tyre16:
                alertCustomizedLayout("tyre16");
                break;
            case R.id.tyre17:
                alertCustomizedLayout("tyre17");
                break;
            case R.id.tyre18:
                alertCustomizedLayout("tyre18");
                break;
            case R.id.tyre19:
                alertCustomizedLayout("tyre19");
                break;
            case R.id.tyre20:
                alertCustomizedLayout("tyre20");
                break;
            case R.id.tyre21:
                alertCustomizedLayout("tyre21");
                break;
            case R.id.tyre22:
                alertCustomizedLayout("tyre22");
                break;
            case R.id.full_window:
                alertFullWindowLayout();
                break;

        }
    }

    /**
     * Shows a bottom dialog labelled with the item's display text. Its Good and Bad buttons set
     * that item's field to "1" or "2" and then dismiss. The label switch also knows "s1", "t1" to
     * "t6", "d1" and "d2"; for those names the buttons only dismiss.
     */
    public void ChecklistBottomDialog(final String str_CheckBoxName) {

        // A new Dialog is built on every call, and its window attributes are set before the
        // content is added.
        bottom_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = bottom_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // BOTTOM gravity places the dialog window at the bottom of the screen.
        wlp.gravity = Gravity.BOTTOM;
        // This is an assignment, not |=, so FLAG_DIM_BEHIND becomes the only window flag and any
        // flag already in the attributes is dropped.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // requestWindowFeature has to run before setContentView, which this method calls near its
        // end.
        bottom_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the size comes from the setLayout call made after show().
        View layout = inflater.inflate(R.layout.inflater_checklist_dialog, null, false);

        Button btn_check_good = (Button) layout.findViewById(R.id.btn_check_good);
        Button btn_check_bad = (Button) layout.findViewById(R.id.btn_check_bad);
        // The checkbox inside the dialog only shows the item name. Its checked state is never
        // read.
        CheckBox chk_checked_item = (CheckBox) layout.findViewById(R.id.chk_checked_item);

        // Turns the internal name into display text. Names without a case leave the layout's own
        // text in place.
        switch (str_CheckBoxName)
        {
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

            case "s1":
                chk_checked_item.setText("S1");
                break;
            case "t1":
                chk_checked_item.setText("T1");
                break;
            case "t2":
                chk_checked_item.setText("T2");
                break;
            case "t3":
                chk_checked_item.setText("T3");
                break;
            case "t4":
                chk_checked_item.setText("T4");
                break;
            case "t5":
                chk_checked_item.setText("T5");
                break;
            case "t6":
                chk_checked_item.setText("T6");
                break;
            case "d1":
                chk_checked_item.setText("D1");
                break;
            case "d2":
                chk_checked_item.setText("D2");
                break;
        }

            /* Good button*/
        btn_check_good.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Switches on the final parameter captured by this listener, not on a field, so
                // each dialog rates the item it was opened for.
                switch (str_CheckBoxName)
                {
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
                // Dismisses through the bottom_Dialog field, which is the dialog built most
                // recently.
                bottom_Dialog.dismiss();
            }
        });
            /* Bad Button */
        btn_check_bad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (str_CheckBoxName)
                {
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
        // Content is attached only after both buttons have listeners, and then the dialog is
        // shown.
        bottom_Dialog.setContentView(layout);
        bottom_Dialog.show();
        // Sized to wrap its content after show(). Together with BOTTOM gravity this makes a
        // compact panel at the bottom edge.
        bottom_Dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touch-outside and Back cancelling are both off, so the dialog can be left only by
        // tapping Good or Bad.
        bottom_Dialog.setCanceledOnTouchOutside(false);
        bottom_Dialog.setCancelable(false);
    }



    /**
     * On finger lift, reads the colour under the touch from the truck_image_mask view and compares
     * it with nine reference colours in a fixed order. The first close match opens the tyre dialog
     * with that label. ACTION_UP returns true and every other action returns false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;

        int eventaction = event.getAction();

        // These coordinates are relative to the touched view, and getHotspotColor uses them
        // unchanged as pixel positions in the mask's bitmap. The touched view and the mask
        // therefore need the same size and placement for the lookup to land on the same spot.
        int X = (int) event.getX();
        int Y = (int) event.getY();

        switch (eventaction) {

            // Work happens only when the finger lifts, so one tap gives at most one dialog.
            case MotionEvent.ACTION_UP:
                // Pick the tyre by the colour of the touched pixel on the mask image
                int touchColor = getHotspotColor(R.id.truck_image_mask, X, Y);

                ColorTool ct = new ColorTool();
                // The same tolerance is passed to ColorTool.closeMatch for every comparison.
                int tolerance = 10;

                // The checks run in this order and the first close match wins. If a touched colour
                // is close to two reference colours, the earlier label is used.
                if (ct.closeMatch(Color.parseColor("#ED1C24"), touchColor, tolerance))
                    alertCustomizedLayout("S1");
                else {
                    if (ct.closeMatch(Color.parseColor("#880015"), touchColor, tolerance))
                        alertCustomizedLayout("D1");
                    else {
                        if (ct.closeMatch(Color.parseColor("#FC00C2"), touchColor, tolerance))
                            alertCustomizedLayout("D2");
                        else {
                            if (ct.closeMatch(Color.parseColor("#FFE488"), touchColor, tolerance))
                                alertCustomizedLayout("T1");
                            else {
                                if (ct.closeMatch(Color.parseColor("#E6B100"), touchColor, tolerance))
                                    alertCustomizedLayout("T2");
                                else {
                                    if (ct.closeMatch(Color.parseColor("#AA8400"), touchColor, tolerance))
                                        alertCustomizedLayout("T3");
                                    else {
                                        if (ct.closeMatch(Color.parseColor("#89F23C"), touchColor, tolerance))
                                            alertCustomizedLayout("T4");
                                        else {
                                            if (ct.closeMatch(Color.parseColor("#00A2E8"), touchColor, tolerance))
                                                alertCustomizedLayout("T5");
                                            else {
                                                if (ct.closeMatch(Color.parseColor("#22B14C"), touchColor, tolerance))
                                                    alertCustomizedLayout("T6");
                                                else {
                                                    if (ct.closeMatch(Color.WHITE, touchColor, tolerance)) ;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                handled = true;
                break;

            default:
                break;
        }
        return handled;
    }

    /**
     * Returns the ARGB colour of pixel (x, y) in the view with id hotspotId as it is currently
     * drawn, or 0 when no such view is found. Bitmap.getPixel throws IllegalArgumentException when
     * x or y falls outside the bitmap.
     */
    public int getHotspotColor(int hotspotId, int x, int y) {
        ImageView img = (ImageView) findViewById(hotspotId);
        if(img == null)
        {
            Log.d("ImageAreasActivity", "Hot spot image not found");
            return  0;
        } else {
            // Enabling the drawing cache makes getDrawingCache render the view into a bitmap. The
            // cache is switched off again before the method returns.
            img.setDrawingCacheEnabled(true);
            Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
            String pixel = hotspots.getPixel(x,y)+"";
            if(hotspots == null)
            {
                Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
                return  0;
            } else {
                // Turned off after the read so the cached bitmap is not kept between touches.
                img.setDrawingCacheEnabled(false);
                return hotspots.getPixel(x, y);
            }
        }
    }

    /**
     * Long toast shown on the application context, so it does not depend on this activity staying
     * open.
     */
    public void toast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the tyre rating dialog for a tyre on the main layout. Good sets str_tyreN to "1" and
     * the image to img_tyre_ok; Bad sets "2" and img_tyre_not_ok. Only the names "tyre1" to
     * "tyre22" have cases; for any other name the buttons just dismiss.
     */
    public void alertCustomizedLayout(final String name_tyre) {

        // Stored in the shared tyre_name field that the handlers read. Opening another tyre dialog
        // before tapping would point both handlers at the newer name.
        tyre_name = name_tyre;
        // Built the same way as ChecklistBottomDialog: bottom gravity, FLAG_DIM_BEHIND as the only
        // flag, and no title.
        good_bad_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = good_bad_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        good_bad_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.tyrecondition, null, false);

        Button btn_check_good = (Button) layout.findViewById(R.id.tyre_good);
        Button btn_check_bad = (Button) layout.findViewById(R.id.tyre_bad);
            /* Good button*/
        btn_check_good.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each case updates both the value update_checklist sends and the main-layout
                // image, so the picture matches the stored rating.
                switch (tyre_name)
                {
                    case "tyre1":
                        str_tyre1 = "1";
                        tyre1.setImageResource(R.drawable.img_tyre_ok);

                        break;

                    case "tyre2":
                        str_tyre2 = "1";
                        tyre2.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre3":
                        str_tyre3 = "1";
                        tyre3.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre4":
                        str_tyre4 = "1";
                        tyre4.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre5":
                        str_tyre5 = "1";
                        tyre5.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre6":
                        str_tyre6 = "1";
                        tyre6.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre7":
                        str_tyre7 = "1";
                        tyre7.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre8":
                        str_tyre8 = "1";
                        tyre8.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre9":
                        str_tyre9 = "1";
                        tyre9.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre10":
                        str_tyre10 = "1";
                        tyre10.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre11":
                        str_tyre11 = "1";
                        tyre11.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre12":
                        str_tyre12 = "1";
                        tyre12.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre13":
                        str_tyre13 = "1";
                        tyre13.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre14":
                        str_tyre14 = "1";
                        tyre14.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre15":
                        str_tyre15 = "1";
                        tyre15.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre16":
                        str_tyre16 = "1";
                        tyre16.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre17":
                        str_tyre17 = "1";
                        tyre17.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre18":
                        str_tyre18 = "1";
                        tyre18.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre19":
                        str_tyre19 = "1";
                        tyre19.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre20":
                        str_tyre20 = "1";
                        tyre20.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre21":
                        str_tyre21 = "1";
                        tyre21.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre22":
                        str_tyre22 = "1";
                        tyre22.setImageResource(R.drawable.img_tyre_ok);
                        break;


                }
                // Dismisses through the good_bad_Dialog field, which is the tyre dialog built most
                // recently.
                good_bad_Dialog.dismiss();
            }
        });
            /* Bad Button */
        btn_check_bad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (tyre_name)
                {
                    case "tyre1":
                        str_tyre1 = "2";
                        tyre1.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre2":
                        str_tyre2 = "2";
                        tyre2.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre3":
                        str_tyre3 = "2";
                        tyre3.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre4":
                        str_tyre4 = "2";
                        tyre4.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre5":
                        str_tyre5 = "2";
                        tyre5.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre6":
                        str_tyre6 = "2";
                        tyre6.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre7":
                        str_tyre7 = "2";
                        tyre7.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre8":
                        str_tyre8 = "2";
                        tyre8.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre9":
                        str_tyre9 = "2";
                        tyre9.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre10":
                        str_tyre10 = "2";
                        tyre10.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre11":
                        str_tyre11 = "2";
                        tyre11.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre12":
                        str_tyre12 = "2";
                        tyre12.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre13":
                        str_tyre13 = "2";
                        tyre13.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre14":
                        str_tyre14 = "2";
                        tyre14.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre15":
                        str_tyre15 = "2";
                        tyre15.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre16":
                        str_tyre16 = "2";
                        tyre16.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre17":
                        str_tyre17 = "2";
                        tyre17.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre18":
                        str_tyre18 = "2";
                        tyre18.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre19":
                        str_tyre19 = "2";
                        tyre19.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre20":
                        str_tyre20 = "2";
                        tyre20.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre21":
                        str_tyre21 = "2";
                        tyre21.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre22":
                        str_tyre22 = "2";
                        tyre22.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                }
                good_bad_Dialog.dismiss();
            }
        });
        // Content goes in last, the window wraps its content after show(), and cancelling is off,
        // so a rating tap is the only way out.
        good_bad_Dialog.setContentView(layout);
        good_bad_Dialog.show();
        good_bad_Dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        good_bad_Dialog.setCanceledOnTouchOutside(false);
        good_bad_Dialog.setCancelable(false);
    }


    //Updating Checklist

    public class update_checklist extends AsyncTask<Void, Integer, Void>{

        /**
         * Date and count are fixed when the submit handler builds the task, so later changes to
         * those activity fields do not affect this run.
         */
        String current_date, str_checklist_count;
        /**
         * Result of updateChecklist. It is written on the background thread and read in
         * onPostExecute, which runs on the main thread after doInBackground returns.
         */
        boolean chkupdate_status;

        public update_checklist(String current_date, String str_checklist_count){
            this.current_date = current_date;
            this.str_checklist_count = str_checklist_count;
        }
        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs off the main thread and reads the rating fields, the odometer text and the username
         * directly from the activity, so the values they hold at this moment are what get sent.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            // A new AMSDownloadDOLs is created on each run, using the activity as context.
            AMSDownloadDOLs update = new AMSDownloadDOLs(context);
            // The argument order must match updateChecklist's parameters: date, eleven item
            // ratings from engine oil to hydraulic hose, tyres 1 to 34, then radiator water, tyre
            // condition, diesel, container, odometer text, ticked count, total "15" and username.
            chkupdate_status =  update.updateChecklist(current_date, str_engine_oil,str_gps, str_puspakom,
                    str_mirror_screen, str_break_lights, str_clear_air_tank, str_permit,str_road_tax,
                    str_pto, str_hydraulic_pump, str_hydraulic_hose, str_tyre1, str_tyre2, str_tyre3, str_tyre4,str_tyre5,
                    str_tyre6, str_tyre7, str_tyre8, str_tyre9, str_tyre10, str_tyre11,str_tyre12, str_tyre13,
                    str_tyre14, str_tyre15, str_tyre16, str_tyre17, str_tyre18,str_tyre19, str_tyre20,
                    str_tyre21,str_tyre22, str_tyre23, str_tyre24, str_tyre25, str_tyre26,str_tyre27, str_tyre28,
                    str_tyre29, str_tyre30, str_tyre31, str_tyre32, str_tyre33, str_tyre34,
                    str_radiator_water,str_tyre_condition, str_diesel, str_container, str_odometerreading, str_checklist_count,
                    ""+checklist_Totalcount, str_username);

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Success and failure both enable the button again. Only success stores the marker and
            // leaves the screen.
            if (chkupdate_status == true) {


               icom3_editor = icom3_prefs.edit();
               // Stores the marker that onCreate tests with contains(), so the next visit shows
               // the already-submitted dialog. commit() writes synchronously, before Dashboard
               // starts.
               icom3_editor.putString("achecklist","true");
               icom3_editor.commit();
               // Shown on the application context, so it stays visible while Dashboard opens.
               Toast.makeText(getApplicationContext(), "Details Updated", Toast.LENGTH_SHORT).show();
               btn_submit.setEnabled(true);

               // finish() removes this screen, so Back from Dashboard does not come back to a
               // checklist that was already sent.
               startActivity(new Intent(context, Dashboard.class));
               finish();
            }
            else{
                // On failure every rating stays in its field, so the next tap sends them again
                // unchanged.
                btn_submit.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Failed, Try Again..!!", Toast.LENGTH_LONG).show();

            }
        }
    }
    /**
     * Opens a dialog with its own set of twenty-two tyre images. Each image opens the one-argument
     * alertFullWindowLayout rating dialog, and the OK text closes the panel.
     */
    private void alertFullWindowLayout() {
        // Uses a platform style rather than R.style.Theme_Dialog, and no setLayout call follows,
        // so the panel's size comes from that style.
        fullwindow_Dialog = new Dialog(context, android.R.style.DeviceDefault_Light_ButtonBar);
        Window window = fullwindow_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        fullwindow_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated again on every call, and no code here sets these images from str_tyreN, so the
        // panel shows the layout's own images rather than earlier ratings.
        View layout = inflater.inflate(R.layout.truck_45_full_view, null, false);

        // These fields are overwritten each time the panel opens, so the one-argument overload
        // updates the images of the newest panel.
        fullview_tyre1 = (ImageView) layout.findViewById(R.id.fullview_tyre1);
        fullview_tyre2 = (ImageView) layout.findViewById(R.id.fullview_tyre2);
        fullview_tyre3 = (ImageView) layout.findViewById(R.id.fullview_tyre3);
        fullview_tyre4 = (ImageView) layout.findViewById(R.id.fullview_tyre4);
        fullview_tyre5 = (ImageView) layout.findViewById(R.id.fullview_tyre5);
        fullview_tyre6 = (ImageView) layout.findViewById(R.id.fullview_tyre6);
        fullview_tyre7 = (ImageView) layout.findViewById(R.id.fullview_tyre7);
        fullview_tyre8 = (ImageView) layout.findViewById(R.id.fullview_tyre8);
        fullview_tyre9 = (ImageView) layout.findViewById(R.id.fullview_tyre9);
        fullview_tyre10 = (ImageView) layout.findViewById(R.id.fullview_tyre10);

        fullview_tyre11 = (ImageView) layout.findViewById(R.id.fullview_tyre11);
        fullview_tyre12 = (ImageView) layout.findViewById(R.id.fullview_tyre12);
        fullview_tyre13 = (ImageView) layout.findViewById(R.id.fullview_tyre13);
        fullview_tyre14 = (ImageView) layout.findViewById(R.id.fullview_tyre14);
        fullview_tyre15 = (ImageView) layout.findViewById(R.id.fullview_tyre15);
        fullview_tyre16 = (ImageView) layout.findViewById(R.id.fullview_tyre16);
        fullview_tyre17 = (ImageView) layout.findViewById(R.id.fullview_tyre17);
        fullview_tyre18 = (ImageView) layout.findViewById(R.id.fullview_tyre18);
        fullview_tyre19 = (ImageView) layout.findViewById(R.id.fullview_tyre19);
        fullview_tyre20 = (ImageView) layout.findViewById(R.id.fullview_tyre20);

        fullview_tyre21 = (ImageView) layout.findViewById(R.id.fullview_tyre21);
        fullview_tyre22 = (ImageView) layout.findViewById(R.id.fullview_tyre22);

        TextView txtbtn_fullview_ok = (TextView) layout.findViewById(R.id.txtbtn_fullview_ok);

        // This is the only way to close the panel, because cancelling is turned off at the end of
        // the method.
        txtbtn_fullview_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullwindow_Dialog.dismiss();
            }
        });

        // Each full-view image passes its "tyreN" name, matching the cases in
        // alertFullWindowLayout(String).
        fullview_tyre1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre1");
            }
        });
        fullview_tyre2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre2");
            }
        });
        fullview_tyre3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre3");
            }
        });
        fullview_tyre4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre4");
            }
        });
        fullview_tyre5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre5");
            }
        });
        fullview_tyre6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre6");
            }
        });

        fullview_tyre7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre7");
            }
        });
        fullview_tyre8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre8");
            }
        });
        fullview_tyre9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre9");
            }
        });
        fullview_tyre10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre10");
            }
        });
        fullview_tyre11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre11");
            }
        });
        fullview_tyre12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre12");
            }
        });
        fullview_tyre13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre13");
            }
        });

        fullview_tyre14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre14");
            }
        });
        fullview_tyre15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre15");
            }
        });
        fullview_tyre16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre16");
            }
        });
        fullview_tyre17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre17");
            }
        });

        fullview_tyre18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre18");
            }
        });
        fullview_tyre19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre19");
            }
        });
        fullview_tyre20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre20");
            }
        });
        fullview_tyre21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre21");
            }
        });

        fullview_tyre22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertFullWindowLayout("tyre22");
            }
        });
        fullwindow_Dialog.setContentView(layout);
        fullwindow_Dialog.show();
        // With touch-outside and Back cancelling off, the OK text is the only way to close the
        // panel.
        fullwindow_Dialog.setCanceledOnTouchOutside(false);
        fullwindow_Dialog.setCancelable(false);

    }
    /**
     * Rating dialog for the full-view panel. It writes the same str_tyreN values as
     * alertCustomizedLayout but changes the fullview_tyreN image, not the main-layout tyreN image,
     * so a rating made here changes what is sent without changing the main screen's picture.
     */
    public void alertFullWindowLayout(final String name_tyre) {
        // Shares the tyre_name field with alertCustomizedLayout, and the handlers below read it
        // when tapped.
        tyre_name = name_tyre;
        good_bad_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = good_bad_Dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        good_bad_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.tyrecondition, null, false);

        Button btn_check_good = (Button) layout.findViewById(R.id.tyre_good);
        Button btn_check_bad = (Button) layout.findViewById(R.id.tyre_bad);
        /* Good button*/
        btn_check_good.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each case sets the value that update_checklist sends and the matching image in
                // the full-view panel.
                switch (tyre_name)
                {
                    case "tyre1":
                        str_tyre1 = "1";
                        fullview_tyre1.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre2":
                        str_tyre2 = "1";
                        fullview_tyre2.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre3":
                        str_tyre3 = "1";
                        fullview_tyre3.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre4":
                        str_tyre4 = "1";
                        fullview_tyre4.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre5":
                        str_tyre5 = "1";
                        fullview_tyre5.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre6":
                        str_tyre6 = "1";
                        fullview_tyre6.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre7":
                        str_tyre7 = "1";
                        fullview_tyre7.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre8":
                        str_tyre8 = "1";
                        fullview_tyre8.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre9":
                        str_tyre9 = "1";
                        fullview_tyre9.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre10":
                        str_tyre10 = "1";
                        fullview_tyre10.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre11":
                        str_tyre11 = "1";
                        fullview_tyre11.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre12":
                        str_tyre12 = "1";
                        fullview_tyre12.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre13":
                        str_tyre13 = "1";
                        fullview_tyre13.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre14":
                        str_tyre14 = "1";
                        fullview_tyre14.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre15":
                        str_tyre15 = "1";
                        fullview_tyre15.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre16":
                        str_tyre16 = "1";
                        fullview_tyre16.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre17":
                        str_tyre17 = "1";
                        fullview_tyre17.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre18":
                        str_tyre18 = "1";
                        fullview_tyre18.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre19":
                        str_tyre19 = "1";
                        fullview_tyre19.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre20":
                        str_tyre20 = "1";
                        fullview_tyre20.setImageResource(R.drawable.img_tyre_ok);
                        break;
                    case "tyre21":
                        str_tyre21 = "1";
                        fullview_tyre21.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre22":
                        str_tyre22 = "1";
                        fullview_tyre22.setImageResource(R.drawable.img_tyre_ok);
                        break;

                }
                // Dismisses only the rating dialog. The full-view panel underneath stays open.
                good_bad_Dialog.dismiss();

            }
        });
        /* Bad Button */
        btn_check_bad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (tyre_name)
                {
                    case "tyre1":
                        str_tyre1 = "2";
                        fullview_tyre1.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre2":
                        str_tyre2 = "2";
                        fullview_tyre2.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre3":
                        str_tyre3 = "2";
                        fullview_tyre3.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre4":
                        str_tyre4 = "2";
                        fullview_tyre4.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre5":
                        str_tyre5 = "2";
                        fullview_tyre5.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre6":
                        str_tyre6 = "2";
                        fullview_tyre6.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre7":
                        str_tyre7 = "2";
                        fullview_tyre7.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre8":
                        str_tyre8 = "2";
                        fullview_tyre8.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre9":
                        str_tyre9 = "2";
                        fullview_tyre9.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre10":
                        str_tyre10 = "2";
                        fullview_tyre10.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre11":
                        str_tyre11 = "2";
                        fullview_tyre11.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre12":
                        str_tyre12 = "2";
                        fullview_tyre12.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre13":
                        str_tyre13 = "2";
                        fullview_tyre13.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre14":
                        str_tyre14 = "2";
                        fullview_tyre14.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre15":
                        str_tyre15 = "2";
                        fullview_tyre15.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre16":
                        str_tyre16 = "2";
                        fullview_tyre16.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre17":
                        str_tyre17 = "2";
                        fullview_tyre17.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre18":
                        str_tyre18 = "2";
                        fullview_tyre18.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre19":
                        str_tyre19 = "2";
                        fullview_tyre19.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre20":
                        str_tyre20 = "2";
                        fullview_tyre20.setImageResource(R.drawable.img_tyre_not_ok);
                        break;
                    case "tyre21":
                        str_tyre21 = "2";
                        fullview_tyre21.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre22":
                        str_tyre22 = "2";
                        fullview_tyre22.setImageResource(R.drawable.img_tyre_not_ok);
                        break;


                }
                good_bad_Dialog.dismiss();
            }
        });
        // Shown over the full-view panel, wrapped to its content at the bottom, and not
        // cancellable, so Good or Bad has to be tapped before the panel is usable again.
        good_bad_Dialog.setContentView(layout);
        good_bad_Dialog.show();
        good_bad_Dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        good_bad_Dialog.setCanceledOnTouchOutside(false);
        good_bad_Dialog.setCancelable(false);
    }
}
