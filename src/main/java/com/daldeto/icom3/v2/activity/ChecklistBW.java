/*
 * Runs a vehicle inspection checklist screen where the user rates fifteen check items and
 * thirty-four tyre pictures, then uploads all ratings with an odometer reading. Each rating is
 * kept in its own String field as "0" for not rated, "1" for good or "2" for bad. The checkbox
 * listener, the tyre click handler and the dialog builders write these fields, and the submit
 * handler and the full-window view read them. Submitting counts the rated items, checks the
 * network and the odometer text, then starts the nested AsyncTask, which passes every field to
 * AMSDownloadDOLs.updateChecklist off the main thread. A successful upload stores the "achecklist"
 * key in the "icom3" preferences, and onCreate checks that key to block a second submission.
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

/**
 * Acts as its own listener. onCheckedChanged serves the fifteen checkboxes, onClick serves the
 * thirty-four tyre pictures and the full-window picture, and onTouch maps a touch point to a
 * colour-coded area of a mask image. All three write the shared rating fields declared below, so
 * the order of the user's taps does not change what is sent. The upload reads whatever the fields
 * hold at the moment it runs.
 */
public class ChecklistBW extends AppCompatActivity implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Set to this activity in onCreate and used for dialogs, intents, the inflater service and the
     * uploader. It is null until onCreate runs, so the dialog builders must not be called before
     * then.
     */
    Context context;
    /**
     * Each field holds the most recently built dialog of its kind and is overwritten on every
     * open. The Good, Bad and OK handlers dismiss through these fields rather than through a local
     * variable, so a field must still point at the dialog that owns the button when the button is
     * pressed. Both tyre rating methods assign good_bad_Dialog.
     */
    Dialog bottom_Dialog, good_bad_Dialog, fullwindow_Dialog;
    private UpdateDetails update;
    /**
     * Opened on the private "icom3" preferences file in onCreate. It supplies the truck and
     * trailer numbers, the login user and the previous odometer reading, and its "achecklist" key
     * records that an upload succeeded.
     */
    SharedPreferences icom3_prefs;
    /**
     * Obtained in onCreate and fetched again in onPostExecute before the "achecklist" key is
     * written and committed.
     */
    SharedPreferences.Editor icom3_editor;
    /**
     * One checkbox per non-tyre item. Ticking a box opens the Good/Bad dialog for its name, and
     * the submit handler counts each ticked box toward checklist_count.
     */
    private CheckBox ch_engine_oil, ch_gps, ch_puspakom, ch_mirror_screen, ch_break_lights, ch_clear_air_tank, ch_permit, ch_road_tax, ch_pto, ch_hydraulic_pump, ch_hydraulic_hose, ch_radiator_water, ch_tyre_condition, ch_container, ch_diesel;
    ProgressDialog pd;
    Button btn_submit;
    /**
     * Ratings of the fifteen non-tyre items. The value is "0" when the box is unticked or never
     * rated, "1" after Good and "2" after Bad. Unticking a box puts its value back to "0".
     * update_checklist sends these exact strings in a fixed order.
     */
    String str_engine_oil = "0", str_gps = "0", str_puspakom = "0", str_mirror_screen = "0", str_break_lights = "0",
            str_clear_air_tank = "0", str_permit = "0", str_road_tax = "0", str_pto = "0", str_hydraulic_pump = "0",
            str_hydraulic_hose = "0", str_radiator_water = "0", str_tyre_condition = "0", str_diesel = "0",
            str_container = "0";
    /**
     * Number of rateable items: 15 checkboxes plus 34 tyres gives 49. It is sent as text next to
     * checklist_count, so a fully rated checklist sends "49" and "49". Adding or removing an item
     * means changing this total as well as the counting in the submit handler.
     */
    int checklist_Totalcount = 49;
    /**
     * Reset to zero and recounted on each submit press, then handed to update_checklist as text.
     */
    int checklist_count = 0;
    /**
     * string_date is set on each submit press using the format chosen there. str_username comes
     * from the "login_user" preference, or "NA" when that is absent, and is sent as the last
     * upload argument.
     */
    String string_date, str_username;
    TextView txt_rigid_number, txt_trailer_number;
    /**
     * tyre1 to tyre34 are the main-screen tyre pictures, bound once in onCreate. The fullview_
     * pictures belong to the full-window dialog and are looked up again each time that dialog is
     * built, so between opens they still refer to the views of the last dialog built.
     */
    ImageView tyre1, tyre2, tyre3, tyre4, tyre5, tyre6, tyre7, tyre8, tyre9, tyre10, tyre11, tyre12, tyre13, tyre14,
            tyre15, tyre16, tyre17, tyre18, tyre19, tyre20, tyre21, tyre22, tyre23, tyre24, tyre25, tyre26, tyre27,
            tyre28, tyre29, tyre30, tyre31, tyre32, tyre33, tyre34, full_window, fullview_tyre1, fullview_tyre2,
            fullview_tyre3, fullview_tyre4, fullview_tyre5, fullview_tyre6, fullview_tyre7, fullview_tyre8,
            fullview_tyre9, fullview_tyre10, fullview_tyre11, fullview_tyre12, fullview_tyre13, fullview_tyre14,
            fullview_tyre15, fullview_tyre16, fullview_tyre17, fullview_tyre18, fullview_tyre19, fullview_tyre20,
            fullview_tyre21, fullview_tyre22, fullview_tyre23, fullview_tyre24, fullview_tyre25, fullview_tyre26,
            fullview_tyre27, fullview_tyre28, fullview_tyre29, fullview_tyre30, fullview_tyre31, fullview_tyre32,
            fullview_tyre33, fullview_tyre34;
    EditText edit_odometerreading;
    /**
     * Strip next to the odometer input that turns red when submit is pressed with an empty
     * reading.
     */
    View view_odometercolor;
    /**
     * Trimmed odometer text taken on each submit press. The upload sends this text as typed, not a
     * parsed number.
     */
    String str_odometerreading;
    /**
     * Set from the "odometerstart" preference during submit. It is 0 when that value is empty or
     * reads null.
     */
    int i_prev_odometer = 0;
    /**
     * Ratings of the thirty-four tyres, using the same "0"/"1"/"2" codes as the checklist items.
     * No code here sets a tyre back to "0", so once a tyre is rated it stays counted and can only
     * switch between "1" and "2".
     */
    String str_tyre1 = "0", str_tyre2 = "0", str_tyre3 = "0", str_tyre4 = "0", str_tyre5 = "0", str_tyre6 = "0",
            str_tyre7 = "0", str_tyre8 = "0", str_tyre9 = "0", str_tyre10 = "0", str_tyre11 = "0", str_tyre12 = "0",
            str_tyre13 = "0", str_tyre14 = "0", str_tyre15 = "0", str_tyre16 = "0", str_tyre17 = "0", str_tyre18 = "0",
            str_tyre19 = "0", str_tyre20 = "0", str_tyre21 = "0", str_tyre22 = "0", str_tyre23 = "0", str_tyre24 = "0",
            str_tyre25 = "0", str_tyre26 = "0", str_tyre27 = "0", str_tyre28 = "0", str_tyre29 = "0", str_tyre30 = "0",
            str_tyre31 = "0", str_tyre32 = "0", str_tyre33 = "0", str_tyre34 = "0";
    /**
     * Name of the tyre whose rating dialog was opened last, such as "tyre7". The Good and Bad
     * handlers switch on this field at the moment they are pressed, not on the method argument. If
     * another rating dialog were opened first, the answer would go to the newer tyre.
     */
    String tyre_name;

    /**
     * Builds the screen, binds every view and wires the listeners and the submit handler. If the
     * preferences already show a successful upload, it stops the user at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds the fullscreen flag to the window before the layout is set, so the content is laid
        // out without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_bw);

        context = this;
        // Shows the up arrow. Pressing it arrives in onOptionsItemSelected as android.R.id.home
        // and returns to Dashboard.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        // "NA" is shown in the rigid number field when no truck number is stored.
        String truckNumber = icom3_prefs.getString("trucknum", "NA");
        str_username = icom3_prefs.getString("login_user", "NA");

        edit_odometerreading = (EditText) findViewById(R.id.edit_odometerreading);
        view_odometercolor = findViewById(R.id.view_odometercolor);

        txt_rigid_number = (TextView) findViewById(R.id.rigid_number);
        txt_trailer_number = (TextView) findViewById(R.id.trailer_number);
        txt_rigid_number.setText(truckNumber);
        // Shows an empty string when no trailer number is stored.
        txt_trailer_number.setText("" + icom3_prefs.getString("trailernumber", ""));

        // These lookups depend on setContentView having run above. If an id is missing from the
        // layout, findViewById returns null and the later setOnCheckedChangeListener call throws a
        // NullPointerException.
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

        // The thirty-four tyre pictures live in the activity layout. They are separate from the
        // fullview_ copies that the full-window dialog inflates.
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
        tyre23 = (ImageView) findViewById(R.id.tyre23);
        tyre24 = (ImageView) findViewById(R.id.tyre24);
        tyre25 = (ImageView) findViewById(R.id.tyre25);
        tyre26 = (ImageView) findViewById(R.id.tyre26);
        tyre27 = (ImageView) findViewById(R.id.tyre27);
        tyre28 = (ImageView) findViewById(R.id.tyre28);
        tyre29 = (ImageView) findViewById(R.id.tyre29);
        tyre30 = (ImageView) findViewById(R.id.tyre30);
        tyre31 = (ImageView) findViewById(R.id.tyre31);
        tyre32 = (ImageView) findViewById(R.id.tyre32);
        tyre33 = (ImageView) findViewById(R.id.tyre33);
        tyre34 = (ImageView) findViewById(R.id.tyre34);

        full_window = (ImageView) findViewById(R.id.full_window);

        // Every tick or untick of these boxes goes to onCheckedChanged, including changes made in
        // code. That handler opens the rating dialog on a tick and clears the rating on an untick.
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

        // A tap on any tyre reaches onClick, which maps the view id to a name such as "tyre12" and
        // opens the rating dialog for that tyre.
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
        tyre23.setOnClickListener(this);
        tyre24.setOnClickListener(this);
        tyre25.setOnClickListener(this);
        tyre26.setOnClickListener(this);
        tyre27.setOnClickListener(this);
        tyre28.setOnClickListener(this);
        tyre29.setOnClickListener(this);
        tyre30.setOnClickListener(this);
        tyre31.setOnClickListener(this);
        tyre32.setOnClickListener(this);
        tyre33.setOnClickListener(this);
        tyre34.setOnClickListener(this);

        // Routes through onClick to alertFullWindowLayout(), which builds the larger tyre view.
        full_window.setOnClickListener(this);

        btn_submit = (Button) findViewById(R.id.btn_checklist_submit);

        // Any value stored under "achecklist" counts as already submitted; within this class the
        // key is written only after a successful upload. The alert cannot be cancelled, so OK is
        // the only way on. OK opens Dashboard with FLAG_ACTIVITY_CLEAR_TOP, and if Dashboard is
        // already on the back stack, the activities above it are finished, including this one.
        if (icom3_prefs.contains("achecklist")) {
            // Disabling the button blocks a second upload even while the alert is still showing.
            btn_submit.setEnabled(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(ChecklistBW.this);
            builder.setMessage("Checklist Already Submitted..!").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            Intent dashBoard = new Intent(context, Dashboard.class);
                            dashBoard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(dashBoard);
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        // Reads the odometer text, recounts the rated items and stamps the time. It then requires
        // a network and a nonzero odometer before starting the upload task. A refusal shows a
        // toast and leaves every rating as it is, so the user can correct the input and press
        // again.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns a field holding only spaces into "", which the empty-field branch
                // below catches.
                str_odometerreading = edit_odometerreading.getText().toString().trim();
                // Resetting first keeps repeated presses, such as one after a failed upload, from
                // adding to the previous count.
                checklist_count = 0;

                // Counts ticked boxes, not their ratings. Ticking opens a dialog that closes
                // through Good or Bad, so a ticked box normally carries "1" or "2" and an unticked
                // one carries "0".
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

                // A tyre counts once its rating is no longer "0". For example, six ticked boxes
                // and twenty rated tyres give a count of 26 against the total of 49.
                if (!str_tyre1.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre2.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre3.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre4.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre5.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre6.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre7.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre8.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre9.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre10.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre11.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre12.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre13.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre14.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre15.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre16.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre17.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre18.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre19.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre20.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre21.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre22.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre23.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre24.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre25.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre26.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre27.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre28.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre29.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre30.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre31.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre32.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre33.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }
                if (!str_tyre34.equalsIgnoreCase("0")) {
                    checklist_count += 1;
                }

                // Takes the timestamp when the button is pressed, not when the upload finishes,
                // and hands it to the task as a fixed string.
                Calendar c = Calendar.getInstance();
                // HH is the 24-hour field, so 14:05 and 02:05 on the same day stay apart without
                // an am/pm marker. Fields are in month-day-year order, in the device's default
                // time zone.
                SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm");
                // string_date keeps the formatted value, and the same text is passed to
                // update_checklist below.
                string_date = df.format(c.getTime());

                // Checked before the odometer. With no network the user sees only the network
                // toast, the odometer strip keeps its colour and nothing is sent.
                if (NetworkTest.isNetworkAvailable(context)) {
                    // Empty odometer text takes the else branch, which shows a toast and paints
                    // view_odometercolor red.
                    if (!str_odometerreading.equalsIgnoreCase("")) {
                        // Only an empty field is caught above. parseInt accepts an optional sign
                        // and decimal digits up to 2147483647. Any other text, or a larger number,
                        // is read as 0 and so refused below as a zero reading.
                        int i_current_odometer;
                        try {
                            i_current_odometer = Integer.parseInt(str_odometerreading);
                        } catch (NumberFormatException e) {
                            i_current_odometer = 0;
                        }

                        // Reads the reading kept from earlier, defaulting to "0" when the key is
                        // missing.
                        String str_prev_odometer = icom3_prefs.getString("odometerstart", "0");
                        // Empty text and the word null in any letter case are treated as no
                        // previous reading, giving 0.
                        if (str_prev_odometer.equalsIgnoreCase("") || str_prev_odometer.equalsIgnoreCase("null")
                                || str_prev_odometer.equalsIgnoreCase("NULL")) {
                            i_prev_odometer = 0;
                        } else {
                            // Any other stored text is parsed into i_prev_odometer.
                            i_prev_odometer = Integer.parseInt(str_prev_odometer);
                        }

                        // Refuses a reading of 0, whether it was typed as "0" or came from text
                        // that failed to parse. For example, "12a" fails to parse, becomes 0 and
                        // shows this toast, while "0015" parses to 15 and goes on.
                        if (i_current_odometer == 0) {
                            Toast.makeText(getApplicationContext(), "Please enter Correct Odometer..!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Disabled before the task starts so a second press cannot launch a
                            // second upload. onPostExecute enables the button again after both
                            // success and failure.
                            btn_submit.setEnabled(false);
                            // The count goes in as text such as "26". The ratings, the odometer
                            // text and the user name are not captured here; the task reads those
                            // fields when it runs. str_odometerreading is sent as typed, so "0015"
                            // goes out as "0015".
                            new update_checklist(string_date, "" + checklist_count).execute();
                        }
                    } else {
                        // Reached only when the network is up and the odometer text is empty.
                        Toast.makeText(getApplicationContext(), "ODOMETER field cannot be EMPTY..!!", Toast.LENGTH_SHORT).show();
                        view_odometercolor.setBackgroundColor(Color.RED);
                    }
                } else {
                    Toast.makeText(context, "Network is Not available \n Please check Network connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates dashboard_menu. Its logout item, together with the up arrow, is handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:

                // FLAG_ACTIVITY_CLEAR_TOP brings a Dashboard already on the back stack to the top
                // and finishes the activities above it, dropping the ratings held in this screen's
                // fields.
                Intent dashBoard = new Intent(context, Dashboard.class);
                dashBoard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashBoard);

                break;

            case R.id.action_logout:

                // NEW_TASK with CLEAR_TASK clears the current task before Login starts, so Back
                // from Login cannot return to this checklist.
                Intent logOut = new Intent(context, Login.class);
                logOut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logOut);

                break;

        }

        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            // Each case pairs a checkbox id with the name string that ChecklistBottomDialog
            // switches on for both the label and the rating field. Adding an item means keeping
            // the id, the string and the field in step.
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

            // This box rates tyres in general. It is counted and sent separately from the
            // thirty-four tyre pictures.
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
    public void onClick(View v) {
        switch (v.getId()) {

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

            case R.id.tyre23:
                alertCustomizedLayout("tyre23");
                break;

            case R.id.tyre24:
                alertCustomizedLayout("tyre24");
                break;

            case R.id.tyre25:
                alertCustomizedLayout("tyre25");
                break;

            case R.id.tyre26:
                alertCustomizedLayout("tyre26");
                break;

            case R.id.tyre27:
                alertCustomizedLayout("tyre27");
                break;

            case R.id.tyre28:
                alertCustomizedLayout("tyre28");
                break;

            case R.id.tyre29:
                alertCustomizedLayout("tyre29");
                break;

            case R.id.tyre30:
                alertCustomizedLayout("tyre30");
                break;

            case R.id.tyre31:
                alertCustomizedLayout("tyre31");
                break;

            case R.id.tyre32:
                alertCustomizedLayout("tyre32");
                break;

            case R.id.tyre33:
                alertCustomizedLayout("tyre33");
                break;

            case R.id.tyre34:
                alertCustomizedLayout("tyre34");
                break;

            // Builds a separate dialog with its own copy of the tyre layout.
            case R.id.full_window:
                alertFullWindowLayout();
                break;

        }
    }

    /**
     * Builds a new bottom-anchored dialog for one checklist item on each call. It labels the
     * dialog's checkbox from the item name, and its Good and Bad buttons write "1" or "2" to that
     * item's rating field and close the dialog. The name is final because the two anonymous button
     * handlers capture it.
     */
    public void ChecklistBottomDialog(final String str_CheckBoxName) {

        // Uses the app's Theme_Dialog style. The window attributes are changed before any content
        // is added.
        bottom_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = bottom_Dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.BOTTOM;
        // Assigns param.flags rather than adding to it, so FLAG_DIM_BEHIND becomes the window's
        // only flag and the screen behind is dimmed.
        param.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(param);
        // Must come before setContentView below, because a window feature cannot be requested once
        // content has been added.
        bottom_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout parameters are not applied. The window
        // size is set after show() instead.
        View view = inflater.inflate(R.layout.inflater_checklist_dialog, null, false);

        Button button_good = (Button) view.findViewById(R.id.btn_check_good);
        Button button_bad = (Button) view.findViewById(R.id.btn_check_bad);
        CheckBox check_textapend = (CheckBox) view.findViewById(R.id.chk_checked_item);

        // A name without a case leaves the checkbox with the label given by the layout.
        switch (str_CheckBoxName) {

            case "engine_oil":
                check_textapend.setText("Engine Oil");
                break;

            case "gps":
                check_textapend.setText("GPS/Panic Button");
                break;

            case "puspakom":
                check_textapend.setText("Puspakom");
                break;

            case "mirror_screen":
                check_textapend.setText("Mirror/Wind Screen");
                break;

            case "break_lights":
                check_textapend.setText("Break Lights");
                break;

            case "clear_air_tank":
                check_textapend.setText("Clear Air Tank");
                break;

            case "permit":
                check_textapend.setText("Permit");
                break;

            case "road_tax":
                check_textapend.setText("Road Tax");
                break;

            case "pto":
                check_textapend.setText("PTO");
                break;

            case "hydraulic_pump":
                check_textapend.setText("Hydraulic Pump");
                break;

            case "hydraulic_hose":
                check_textapend.setText("Hydraulic Hose");
                break;

            case "radiator_water":
                check_textapend.setText("Radiator Water");
                break;

            case "tyre_condition":
                check_textapend.setText("Tyre Condition");
                break;

            case "diesel":
                check_textapend.setText("Diesel");
                break;

            case "container":
                check_textapend.setText("Container");
                break;

            case "s1":
                check_textapend.setText("S1");
                break;

            case "t5":
                check_textapend.setText("T5");
                break;

            case "d1":
                check_textapend.setText("D1");
                break;

            case "t6":
                check_textapend.setText("T6");
                break;

            case "d2":
                check_textapend.setText("D2");
                break;

            case "t1":
                check_textapend.setText("T1");
                break;

            case "t2":
                check_textapend.setText("T2");
                break;

            case "t3":
                check_textapend.setText("T3");
                break;

            case "t4":
                check_textapend.setText("T4");
                break;

        }

        // Good records "1" for the named item. A name that matches no case changes no field but
        // still closes the dialog.
        button_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Dismisses through the field, so the field must still refer to this dialog when
                // the button is pressed.
                bottom_Dialog.dismiss();
            }
        });

        // Bad records "2" in the same way. Ticking the box again later opens a fresh dialog, which
        // can overwrite either value.
        button_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Shown before setLayout, so the wrap-content size is applied to the window being shown.
        bottom_Dialog.setContentView(view);
        bottom_Dialog.show();
        bottom_Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // With outside touches and Back both disabled, Good and Bad are the only ways to close the
        // dialog, so a ticked box is not left without a rating.
        bottom_Dialog.setCanceledOnTouchOutside(false);
        bottom_Dialog.setCancelable(false);
    }

    /**
     * On a finger lift, reads the colour of the mask image under the touch point and opens a tyre
     * rating dialog for the area whose reference colour it matches. The touch coordinates are used
     * unchanged as pixel coordinates in the mask's bitmap. The mask is therefore read at the same
     * offset within its own bounds as the touch within the touched view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:

                int x = (int) event.getX();
                // Truncated to whole pixels. getX and getY are relative to the view that received
                // the event.
                int y = (int) event.getY();

                // truck_image_mask is looked up in the activity layout. When it is missing the
                // colour comes back as 0, which is then compared like any other colour.
                int touchColor = getHotspotColor(R.id.truck_image_mask, x, y);

                // A new ColorTool is made for each touch. Each closeMatch call compares one
                // reference colour with touchColor and passes 10 as its third argument.
                ColorTool ct = new ColorTool();

                // Pick the truck area by the colour of the touched pixel in the mask image
                if (ct.closeMatch(Color.parseColor("#ED1C24"), touchColor, 10)) {
                    // The chain is tested in order and the first match wins. When a touched colour
                    // is close to two references, the order decides the area.
                    alertCustomizedLayout("S1");

                } else if (ct.closeMatch(Color.parseColor("#880015"), touchColor, 10)) {
                    alertCustomizedLayout("D1");

                } else if (ct.closeMatch(Color.parseColor("#FC00C2"), touchColor, 10)) {
                    alertCustomizedLayout("D2");

                } else if (ct.closeMatch(Color.parseColor("#FFE488"), touchColor, 10)) {
                    alertCustomizedLayout("T1");

                } else if (ct.closeMatch(Color.parseColor("#E6B100"), touchColor, 10)) {
                    alertCustomizedLayout("T2");

                } else if (ct.closeMatch(Color.parseColor("#AA8400"), touchColor, 10)) {
                    alertCustomizedLayout("T3");

                } else if (ct.closeMatch(Color.parseColor("#89F23C"), touchColor, 10)) {
                    alertCustomizedLayout("T4");

                } else if (ct.closeMatch(Color.parseColor("#00A2E8"), touchColor, 10)) {
                    alertCustomizedLayout("T5");

                } else if (ct.closeMatch(Color.parseColor("#22B14C"), touchColor, 10)) {
                    alertCustomizedLayout("T6");

                } else {
                    // When no area matches, the result of this last comparison is not used and no
                    // dialog opens.
                    ct.closeMatch(Color.parseColor("#FFFFFF"), touchColor, 10);
                }
                // Consumes ACTION_UP. Other actions return false so they can pass on to other
                // handlers.
                return true;

            default:
                return false;
        }
    }

    /**
     * Returns the ARGB colour of pixel (x, y) in the view with id hotspotId, or 0 when that view
     * is not in the current layout. It turns on the view's drawing cache to get a Bitmap of what
     * the view last drew, builds a Bitmap from it, reads the pixel and then turns the cache off
     * again.
     */
    public int getHotspotColor(int hotspotId, int x, int y) {
        ImageView img = (ImageView) findViewById(hotspotId);
        if (img == null) {
            Log.d("ImageAreasActivity", "Hot spot image not found");
            return 0;
        } else {
            // The drawing cache must be on, or getDrawingCache does not supply the bitmap that the
            // pixel is read from.
            img.setDrawingCacheEnabled(true);
            Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());

            String pixel = hotspots.getPixel(x, y) + "";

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
     * Shows a long toast on the application context, so the toast does not depend on this
     * activity's window.
     */
    public void toast(String s) {
        Toast toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Opens the tyre Good/Bad dialog for one main-screen tyre and stores its name in tyre_name.
     * Good sets that tyre's rating to "1" and its picture to the OK image; Bad sets "2" and the
     * not-OK image. Only the main-screen pictures change here. The full-window copy reads the
     * ratings afresh each time it is built.
     */
    public void alertCustomizedLayout(String tyre_name) {
        this.tyre_name = tyre_name;

        // Uses the same bottom, dimmed, title-less window setup as ChecklistBottomDialog. The
        // flags assignment again leaves FLAG_DIM_BEHIND as the window's only flag.
        good_bad_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = good_bad_Dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.BOTTOM;
        param.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(param);
        good_bad_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both tyre rating methods inflate tyrecondition, so the ids tyre_good and tyre_bad must
        // exist in that layout.
        View view = inflater.inflate(R.layout.tyrecondition, null, false);

        Button btn_tyre_good = (Button) view.findViewById(R.id.tyre_good);
        Button btn_tyre_bad = (Button) view.findViewById(R.id.tyre_bad);

        btn_tyre_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field when Good is pressed. A name with no case leaves every rating
                // unchanged and only closes the dialog.
                switch (ChecklistBW.this.tyre_name) {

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

                    case "tyre23":
                        str_tyre23 = "1";
                        tyre23.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre24":
                        str_tyre24 = "1";
                        tyre24.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre25":
                        str_tyre25 = "1";
                        tyre25.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre26":
                        str_tyre26 = "1";
                        tyre26.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre27":
                        str_tyre27 = "1";
                        tyre27.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre28":
                        str_tyre28 = "1";
                        tyre28.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre29":
                        str_tyre29 = "1";
                        tyre29.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre30":
                        str_tyre30 = "1";
                        tyre30.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre31":
                        str_tyre31 = "1";
                        tyre31.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre32":
                        str_tyre32 = "1";
                        tyre32.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre33":
                        str_tyre33 = "1";
                        tyre33.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre34":
                        str_tyre34 = "1";
                        tyre34.setImageResource(R.drawable.img_tyre_ok);
                        break;

                }
                // Closes the dialog after the rating is stored, whatever the name was.
                good_bad_Dialog.dismiss();
            }
        });

        btn_tyre_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the Good handler with "2" and the not-OK image. Pressing Bad after an
                // earlier Good overwrites the rating, and the submit count is unaffected because
                // both values are nonzero.
                switch (ChecklistBW.this.tyre_name) {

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

                    case "tyre23":
                        str_tyre23 = "2";
                        tyre23.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre24":
                        str_tyre24 = "2";
                        tyre24.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre25":
                        str_tyre25 = "2";
                        tyre25.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre26":
                        str_tyre26 = "2";
                        tyre26.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre27":
                        str_tyre27 = "2";
                        tyre27.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre28":
                        str_tyre28 = "2";
                        tyre28.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre29":
                        str_tyre29 = "2";
                        tyre29.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre30":
                        str_tyre30 = "2";
                        tyre30.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre31":
                        str_tyre31 = "2";
                        tyre31.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre32":
                        str_tyre32 = "2";
                        tyre32.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre33":
                        str_tyre33 = "2";
                        tyre33.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre34":
                        str_tyre34 = "2";
                        tyre34.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                }
                good_bad_Dialog.dismiss();
            }
        });

        // Sets the wrap-content size after show(). Outside touches and Back are then disabled, so
        // the dialog closes only through Good or Bad.
        good_bad_Dialog.setContentView(view);
        good_bad_Dialog.show();
        good_bad_Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        good_bad_Dialog.setCanceledOnTouchOutside(false);
        good_bad_Dialog.setCancelable(false);
    }

    // Uploads the checklist details in the background
    public class update_checklist extends AsyncTask<Void, Integer, Void> {
        /**
         * chkupdate_status is set on the background thread by updateChecklist and read in
         * onPostExecute on the main thread. current_date and the count are fixed when the task is
         * built.
         */
        boolean chkupdate_status;
        String current_date, str_checklist_count;

        /**
         * Captures only the timestamp and the count. Every other value is read from the activity's
         * fields inside doInBackground.
         */
        public update_checklist(String current_date, String str_checklist_count) {
            this.current_date = current_date;
            this.str_checklist_count = str_checklist_count;
        }

        /**
         * Nothing is shown while the upload runs. The disabled submit button is the only sign that
         * it is in progress.
         */
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Calls the uploader with fifty-four String arguments matched by position: the date,
            // eleven checklist ratings, the thirty-four tyre ratings, four more checklist ratings
            // from radiator water to container, the odometer text, the rated count, the total and
            // the user name. Every argument is a String, so swapping two still compiles and sends
            // values in the wrong slots. This order must follow updateChecklist's parameter order.
            chkupdate_status = new AMSDownloadDOLs(context).updateChecklist(
                    current_date,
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
                    str_tyre1,
                    str_tyre2,
                    str_tyre3,
                    str_tyre4,
                    str_tyre5,
                    str_tyre6,
                    str_tyre7,
                    str_tyre8,
                    str_tyre9,
                    str_tyre10,
                    str_tyre11,
                    str_tyre12,
                    str_tyre13,
                    str_tyre14,
                    str_tyre15,
                    str_tyre16,
                    str_tyre17,
                    str_tyre18,
                    str_tyre19,
                    str_tyre20,
                    str_tyre21,
                    str_tyre22,
                    str_tyre23,
                    str_tyre24,
                    str_tyre25,
                    str_tyre26,
                    str_tyre27,
                    str_tyre28,
                    str_tyre29,
                    str_tyre30,
                    str_tyre31,
                    str_tyre32,
                    str_tyre33,
                    str_tyre34,
                    str_radiator_water,
                    str_tyre_condition,
                    str_diesel,
                    str_container,
                    str_odometerreading,
                    str_checklist_count,
                    "" + checklist_Totalcount,
                    str_username
            );
            // Returns nothing; the outcome travels through chkupdate_status.
            return null;
        }

        /**
         * Empty; doInBackground does not publish progress.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        /**
         * Runs on the main thread after the upload. On success it records the submission, returns
         * to Dashboard and finishes. On failure it re-enables submit and keeps the ratings for a
         * retry.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (chkupdate_status) {

                // commit writes the "achecklist" key before the next screen starts, so reopening
                // this activity shows the already-submitted alert from onCreate.
                icom3_editor = icom3_prefs.edit();
                icom3_editor.putString("achecklist", "true");
                icom3_editor.commit();
                Toast.makeText(getApplicationContext(), "Details Updated", Toast.LENGTH_SHORT)
                        .show();
                btn_submit.setEnabled(true);

                // Starts Dashboard without flags, then finish() removes this screen, so Back from
                // Dashboard does not return to the submitted checklist.
                startActivity(new Intent(context, Dashboard.class));
                finish();

            } else {

                // The ratings stay in their fields and the next press recounts them from zero, so
                // a retry sends the same choices.
                btn_submit.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Failed, Try Again..!!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens a second, larger copy of the tyre layout in its own dialog. Each call inflates a new
     * view, re-points the fullview_ fields at it, paints each tyre from its rating and wires each
     * picture to the String overload below. The dialog's OK text closes it and copies the ratings
     * onto the main-screen pictures.
     */
    private void alertFullWindowLayout() {
        // Uses the platform DeviceDefault_Light_ButtonBar style, unlike the Theme_Dialog style of
        // the rating dialogs, with the same bottom gravity and dim-only flags.
        fullwindow_Dialog = new Dialog(context, android.R.style.DeviceDefault_Light_ButtonBar);
        Window window = fullwindow_Dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.BOTTOM;
        param.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(param);
        fullwindow_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.truck_bw_full_view, null, false);

        // Looked up in the newly inflated view, not the activity layout. The rating overload
        // writes through these fields, so they must point at the dialog that is open.
        fullview_tyre1 = (ImageView) view.findViewById(R.id.fullview_tyre1);
        fullview_tyre2 = (ImageView) view.findViewById(R.id.fullview_tyre2);
        fullview_tyre3 = (ImageView) view.findViewById(R.id.fullview_tyre3);
        fullview_tyre4 = (ImageView) view.findViewById(R.id.fullview_tyre4);
        fullview_tyre5 = (ImageView) view.findViewById(R.id.fullview_tyre5);
        fullview_tyre6 = (ImageView) view.findViewById(R.id.fullview_tyre6);
        fullview_tyre7 = (ImageView) view.findViewById(R.id.fullview_tyre7);
        fullview_tyre8 = (ImageView) view.findViewById(R.id.fullview_tyre8);
        fullview_tyre9 = (ImageView) view.findViewById(R.id.fullview_tyre9);
        fullview_tyre10 = (ImageView) view.findViewById(R.id.fullview_tyre10);
        fullview_tyre11 = (ImageView) view.findViewById(R.id.fullview_tyre11);
        fullview_tyre12 = (ImageView) view.findViewById(R.id.fullview_tyre12);
        fullview_tyre13 = (ImageView) view.findViewById(R.id.fullview_tyre13);
        fullview_tyre14 = (ImageView) view.findViewById(R.id.fullview_tyre14);
        fullview_tyre15 = (ImageView) view.findViewById(R.id.fullview_tyre15);
        fullview_tyre16 = (ImageView) view.findViewById(R.id.fullview_tyre16);
        fullview_tyre17 = (ImageView) view.findViewById(R.id.fullview_tyre17);
        fullview_tyre18 = (ImageView) view.findViewById(R.id.fullview_tyre18);
        fullview_tyre19 = (ImageView) view.findViewById(R.id.fullview_tyre19);
        fullview_tyre20 = (ImageView) view.findViewById(R.id.fullview_tyre20);
        fullview_tyre21 = (ImageView) view.findViewById(R.id.fullview_tyre21);
        fullview_tyre22 = (ImageView) view.findViewById(R.id.fullview_tyre22);
        fullview_tyre23 = (ImageView) view.findViewById(R.id.fullview_tyre23);
        fullview_tyre24 = (ImageView) view.findViewById(R.id.fullview_tyre24);
        fullview_tyre25 = (ImageView) view.findViewById(R.id.fullview_tyre25);
        fullview_tyre26 = (ImageView) view.findViewById(R.id.fullview_tyre26);
        fullview_tyre27 = (ImageView) view.findViewById(R.id.fullview_tyre27);
        fullview_tyre28 = (ImageView) view.findViewById(R.id.fullview_tyre28);
        fullview_tyre29 = (ImageView) view.findViewById(R.id.fullview_tyre29);
        fullview_tyre30 = (ImageView) view.findViewById(R.id.fullview_tyre30);
        fullview_tyre31 = (ImageView) view.findViewById(R.id.fullview_tyre31);
        fullview_tyre32 = (ImageView) view.findViewById(R.id.fullview_tyre32);
        fullview_tyre33 = (ImageView) view.findViewById(R.id.fullview_tyre33);
        fullview_tyre34 = (ImageView) view.findViewById(R.id.fullview_tyre34);

        // The only way to close this dialog, because Back and outside touches are disabled at the
        // end of this method.
        TextView txt_fullview_ok = (TextView)view.findViewById(R.id.txtbtn_fullview_ok);

        // First pass: tyres rated "1" get the OK image. Tyres still at "0" keep the picture that
        // truck_bw_full_view gives them.
        if(str_tyre1.equalsIgnoreCase("1")) {
            fullview_tyre1.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre2.equalsIgnoreCase("1")) {
            fullview_tyre2.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre3.equalsIgnoreCase("1")) {
            fullview_tyre3.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre4.equalsIgnoreCase("1")) {
            fullview_tyre4.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre5.equalsIgnoreCase("1")) {
            fullview_tyre5.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre6.equalsIgnoreCase("1")) {
            fullview_tyre6.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre7.equalsIgnoreCase("1")) {
            fullview_tyre7.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre8.equalsIgnoreCase("1")) {
            fullview_tyre8.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre9.equalsIgnoreCase("1")) {
            fullview_tyre9.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre10.equalsIgnoreCase("1")) {
            fullview_tyre10.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre11.equalsIgnoreCase("1")) {
            fullview_tyre11.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre12.equalsIgnoreCase("1")) {
            fullview_tyre12.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre13.equalsIgnoreCase("1")) {
            fullview_tyre13.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre14.equalsIgnoreCase("1")) {
            fullview_tyre14.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre15.equalsIgnoreCase("1")) {
            fullview_tyre15.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre16.equalsIgnoreCase("1")) {
            fullview_tyre16.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre17.equalsIgnoreCase("1")) {
            fullview_tyre17.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre18.equalsIgnoreCase("1")) {
            fullview_tyre18.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre19.equalsIgnoreCase("1")) {
            fullview_tyre19.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre20.equalsIgnoreCase("1")) {
            fullview_tyre20.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre21.equalsIgnoreCase("1")) {
            fullview_tyre21.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre22.equalsIgnoreCase("1")) {
            fullview_tyre22.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre23.equalsIgnoreCase("1")) {
            fullview_tyre23.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre24.equalsIgnoreCase("1")) {
            fullview_tyre24.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre25.equalsIgnoreCase("1")) {
            fullview_tyre25.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre26.equalsIgnoreCase("1")) {
            fullview_tyre26.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre27.equalsIgnoreCase("1")) {
            fullview_tyre27.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre28.equalsIgnoreCase("1")) {
            fullview_tyre28.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre29.equalsIgnoreCase("1")) {
            fullview_tyre29.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre30.equalsIgnoreCase("1")) {
            fullview_tyre30.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre31.equalsIgnoreCase("1")) {
            fullview_tyre31.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre32.equalsIgnoreCase("1")) {
            fullview_tyre32.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre33.equalsIgnoreCase("1")) {
            fullview_tyre33.setImageResource(R.drawable.img_tyre_ok);
        }
        if(str_tyre34.equalsIgnoreCase("1")) {
            fullview_tyre34.setImageResource(R.drawable.img_tyre_ok);
        }

        // Second pass, for "2". A rating holds one value at a time, so the two passes never change
        // the same tyre and their order does not matter.
        if(str_tyre1.equalsIgnoreCase("2")) {
            fullview_tyre1.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre2.equalsIgnoreCase("2")) {
            fullview_tyre2.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre3.equalsIgnoreCase("2")) {
            fullview_tyre3.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre4.equalsIgnoreCase("2")) {
            fullview_tyre4.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre5.equalsIgnoreCase("2")) {
            fullview_tyre5.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre6.equalsIgnoreCase("2")) {
            fullview_tyre6.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre7.equalsIgnoreCase("2")) {
            fullview_tyre7.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre8.equalsIgnoreCase("2")) {
            fullview_tyre8.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre9.equalsIgnoreCase("2")) {
            fullview_tyre9.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre10.equalsIgnoreCase("2")) {
            fullview_tyre10.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre11.equalsIgnoreCase("2")) {
            fullview_tyre11.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre12.equalsIgnoreCase("2")) {
            fullview_tyre12.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre13.equalsIgnoreCase("2")) {
            fullview_tyre13.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre14.equalsIgnoreCase("2")) {
            fullview_tyre14.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre15.equalsIgnoreCase("2")) {
            fullview_tyre15.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre16.equalsIgnoreCase("2")) {
            fullview_tyre16.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre17.equalsIgnoreCase("2")) {
            fullview_tyre17.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre18.equalsIgnoreCase("2")) {
            fullview_tyre18.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre19.equalsIgnoreCase("2")) {
            fullview_tyre19.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre20.equalsIgnoreCase("2")) {
            fullview_tyre20.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre21.equalsIgnoreCase("2")) {
            fullview_tyre21.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre22.equalsIgnoreCase("2")) {
            fullview_tyre22.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre23.equalsIgnoreCase("2")) {
            fullview_tyre23.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre24.equalsIgnoreCase("2")) {
            fullview_tyre24.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre25.equalsIgnoreCase("2")) {
            fullview_tyre25.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre26.equalsIgnoreCase("2")) {
            fullview_tyre26.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre27.equalsIgnoreCase("2")) {
            fullview_tyre27.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre28.equalsIgnoreCase("2")) {
            fullview_tyre28.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre29.equalsIgnoreCase("2")) {
            fullview_tyre29.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre30.equalsIgnoreCase("2")) {
            fullview_tyre30.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre31.equalsIgnoreCase("2")) {
            fullview_tyre31.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre32.equalsIgnoreCase("2")) {
            fullview_tyre32.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre33.equalsIgnoreCase("2")) {
            fullview_tyre33.setImageResource(R.drawable.img_tyre_not_ok);
        }
        if(str_tyre34.equalsIgnoreCase("2")) {
            fullview_tyre34.setImageResource(R.drawable.img_tyre_not_ok);
        }

        // OK dismisses the dialog, then copies every nonzero rating onto the main-screen pictures,
        // which carries over ratings made in the full view. Tyres still at "0" keep their current
        // main picture.
        txt_fullview_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fullwindow_Dialog.dismiss();

                // The same two-pass pattern used when the dialog was built, now targeting tyre1 to
                // tyre34.
                if(str_tyre1.equalsIgnoreCase("1")) {
                    tyre1.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre2.equalsIgnoreCase("1")) {
                    tyre2.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre3.equalsIgnoreCase("1")) {
                    tyre3.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre4.equalsIgnoreCase("1")) {
                    tyre4.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre5.equalsIgnoreCase("1")) {
                    tyre5.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre6.equalsIgnoreCase("1")) {
                    tyre6.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre7.equalsIgnoreCase("1")) {
                    tyre7.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre8.equalsIgnoreCase("1")) {
                    tyre8.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre9.equalsIgnoreCase("1")) {
                    tyre9.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre10.equalsIgnoreCase("1")) {
                    tyre10.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre11.equalsIgnoreCase("1")) {
                    tyre11.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre12.equalsIgnoreCase("1")) {
                    tyre12.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre13.equalsIgnoreCase("1")) {
                    tyre13.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre14.equalsIgnoreCase("1")) {
                    tyre14.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre15.equalsIgnoreCase("1")) {
                    tyre15.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre16.equalsIgnoreCase("1")) {
                    tyre16.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre17.equalsIgnoreCase("1")) {
                    tyre17.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre18.equalsIgnoreCase("1")) {
                    tyre18.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre19.equalsIgnoreCase("1")) {
                    tyre19.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre20.equalsIgnoreCase("1")) {
                    tyre20.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre21.equalsIgnoreCase("1")) {
                    tyre21.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre22.equalsIgnoreCase("1")) {
                    tyre22.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre23.equalsIgnoreCase("1")) {
                    tyre23.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre24.equalsIgnoreCase("1")) {
                    tyre24.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre25.equalsIgnoreCase("1")) {
                    tyre25.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre26.equalsIgnoreCase("1")) {
                    tyre26.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre27.equalsIgnoreCase("1")) {
                    tyre27.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre28.equalsIgnoreCase("1")) {
                    tyre28.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre29.equalsIgnoreCase("1")) {
                    tyre29.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre30.equalsIgnoreCase("1")) {
                    tyre30.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre31.equalsIgnoreCase("1")) {
                    tyre31.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre32.equalsIgnoreCase("1")) {
                    tyre32.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre33.equalsIgnoreCase("1")) {
                    tyre33.setImageResource(R.drawable.img_tyre_ok);
                }
                if(str_tyre34.equalsIgnoreCase("1")) {
                    tyre34.setImageResource(R.drawable.img_tyre_ok);
                }

                // Not-OK pass. A tyre rated Good in one view and later Bad in the other ends up
                // with the image of its final value.
                if(str_tyre1.equalsIgnoreCase("2")) {
                    tyre1.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre2.equalsIgnoreCase("2")) {
                    tyre2.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre3.equalsIgnoreCase("2")) {
                    tyre3.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre4.equalsIgnoreCase("2")) {
                    tyre4.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre5.equalsIgnoreCase("2")) {
                    tyre5.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre6.equalsIgnoreCase("2")) {
                    tyre6.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre7.equalsIgnoreCase("2")) {
                    tyre7.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre8.equalsIgnoreCase("2")) {
                    tyre8.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre9.equalsIgnoreCase("2")) {
                    tyre9.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre10.equalsIgnoreCase("2")) {
                    tyre10.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre11.equalsIgnoreCase("2")) {
                    tyre11.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre12.equalsIgnoreCase("2")) {
                    tyre12.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre13.equalsIgnoreCase("2")) {
                    tyre13.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre14.equalsIgnoreCase("2")) {
                    tyre14.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre15.equalsIgnoreCase("2")) {
                    tyre15.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre16.equalsIgnoreCase("2")) {
                    tyre16.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre17.equalsIgnoreCase("2")) {
                    tyre17.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre18.equalsIgnoreCase("2")) {
                    tyre18.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre19.equalsIgnoreCase("2")) {
                    tyre19.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre20.equalsIgnoreCase("2")) {
                    tyre20.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre21.equalsIgnoreCase("2")) {
                    tyre21.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre22.equalsIgnoreCase("2")) {
                    tyre22.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre23.equalsIgnoreCase("2")) {
                    tyre23.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre24.equalsIgnoreCase("2")) {
                    tyre24.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre25.equalsIgnoreCase("2")) {
                    tyre25.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre26.equalsIgnoreCase("2")) {
                    tyre26.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre27.equalsIgnoreCase("2")) {
                    tyre27.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre28.equalsIgnoreCase("2")) {
                    tyre28.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre29.equalsIgnoreCase("2")) {
                    tyre29.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre30.equalsIgnoreCase("2")) {
                    tyre30.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre31.equalsIgnoreCase("2")) {
                    tyre31.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre32.equalsIgnoreCase("2")) {
                    tyre32.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre33.equalsIgnoreCase("2")) {
                    tyre33.setImageResource(R.drawable.img_tyre_not_ok);
                }
                if(str_tyre34.equalsIgnoreCase("2")) {
                    tyre34.setImageResource(R.drawable.img_tyre_not_ok);
                }

            }
        });

        // Tapping a full-view tyre calls the String overload of alertFullWindowLayout, not
        // alertCustomizedLayout. The full-view copy changes at once, and the main picture catches
        // up when OK is pressed.
        fullview_tyre1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre1");
            }
        });

        fullview_tyre2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre2");
            }
        });

        fullview_tyre3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre3");
            }
        });

        fullview_tyre4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre4");
            }
        });

        fullview_tyre5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre5");
            }
        });

        fullview_tyre6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre6");
            }
        });

        fullview_tyre7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre7");
            }
        });

        fullview_tyre8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre8");
            }
        });

        fullview_tyre9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre9");
            }
        });

        fullview_tyre10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre10");
            }
        });

        fullview_tyre11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre11");
            }
        });

        fullview_tyre12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre12");
            }
        });

        fullview_tyre13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre13");
            }
        });

        fullview_tyre14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre14");
            }
        });

        fullview_tyre15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre15");
            }
        });

        fullview_tyre16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre16");
            }
        });

        fullview_tyre17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre17");
            }
        });

        fullview_tyre18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre18");
            }
        });

        fullview_tyre19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre19");
            }
        });

        fullview_tyre20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre20");
            }
        });

        fullview_tyre21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre21");
            }
        });

        fullview_tyre22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre22");
            }
        });

        fullview_tyre23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre23");
            }
        });

        fullview_tyre24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre24");
            }
        });

        fullview_tyre25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre25");
            }
        });

        fullview_tyre26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre26");
            }
        });

        fullview_tyre27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre27");
            }
        });

        fullview_tyre28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre28");
            }
        });

        fullview_tyre29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre29");
            }
        });

        fullview_tyre30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre30");
            }
        });

        fullview_tyre31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre31");
            }
        });

        fullview_tyre32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre32");
            }
        });

        fullview_tyre33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre33");
            }
        });

        fullview_tyre34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertFullWindowLayout("tyre34");
            }
        });

        // Shown without a setLayout call, so its size comes from the dialog style and the inflated
        // layout.
        fullwindow_Dialog.setContentView(view);
        fullwindow_Dialog.show();
        // Back and outside touches are disabled, so the dialog closes only through the OK text.
        // That keeps the main pictures in step with the ratings.
        fullwindow_Dialog.setCanceledOnTouchOutside(false);
        fullwindow_Dialog.setCancelable(false);
    }

    /**
     * Rating dialog for a tyre in the full-window view. It mirrors alertCustomizedLayout and
     * shares its tyre_name and good_bad_Dialog fields, but updates the fullview_ picture. It opens
     * on top of the full-window dialog, which stays open beneath it.
     */
    public void alertFullWindowLayout(String tyre_name) {
        this.tyre_name = tyre_name;

        // Uses the same bottom, dimmed, title-less window and the same tyrecondition layout as the
        // main-screen rating dialog.
        good_bad_Dialog = new Dialog(context, R.style.Theme_Dialog);
        Window window = good_bad_Dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.gravity = Gravity.BOTTOM;
        param.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(param);
        good_bad_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tyrecondition, null, false);

        Button btn_tyre_good = (Button) view.findViewById(R.id.tyre_good);
        Button btn_tyre_bad = (Button) view.findViewById(R.id.tyre_bad);

        btn_tyre_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the shared tyre_name when Good is pressed. It writes "1" to the same
                // str_tyre field the main screen uses, so both views and the upload see one rating
                // per tyre.
                switch (ChecklistBW.this.tyre_name) {

                    case "tyre1":
                        str_tyre1 = "1";
                        // The picture set here is the fullview_ field, which points at the open
                        // full-window view because alertFullWindowLayout() re-binds it on each
                        // open.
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

                    case "tyre23":
                        str_tyre23 = "1";
                        fullview_tyre23.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre24":
                        str_tyre24 = "1";
                        fullview_tyre24.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre25":
                        str_tyre25 = "1";
                        fullview_tyre25.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre26":
                        str_tyre26 = "1";
                        fullview_tyre26.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre27":
                        str_tyre27 = "1";
                        fullview_tyre27.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre28":
                        str_tyre28 = "1";
                        fullview_tyre28.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre29":
                        str_tyre29 = "1";
                        fullview_tyre29.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre30":
                        str_tyre30 = "1";
                        fullview_tyre30.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre31":
                        str_tyre31 = "1";
                        fullview_tyre31.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre32":
                        str_tyre32 = "1";
                        fullview_tyre32.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre33":
                        str_tyre33 = "1";
                        fullview_tyre33.setImageResource(R.drawable.img_tyre_ok);
                        break;

                    case "tyre34":
                        str_tyre34 = "1";
                        fullview_tyre34.setImageResource(R.drawable.img_tyre_ok);
                        break;

                }
                // Closing this dialog returns the user to the full-window dialog, which is still
                // open underneath.
                good_bad_Dialog.dismiss();
            }
        });

        btn_tyre_bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bad writes "2". A later Good or Bad on the same tyre, from either view,
                // overwrites it.
                switch (ChecklistBW.this.tyre_name) {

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

                    case "tyre23":
                        str_tyre23 = "2";
                        fullview_tyre23.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre24":
                        str_tyre24 = "2";
                        fullview_tyre24.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre25":
                        str_tyre25 = "2";
                        fullview_tyre25.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre26":
                        str_tyre26 = "2";
                        fullview_tyre26.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre27":
                        str_tyre27 = "2";
                        fullview_tyre27.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre28":
                        str_tyre28 = "2";
                        fullview_tyre28.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre29":
                        str_tyre29 = "2";
                        fullview_tyre29.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre30":
                        str_tyre30 = "2";
                        fullview_tyre30.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre31":
                        str_tyre31 = "2";
                        fullview_tyre31.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre32":
                        str_tyre32 = "2";
                        fullview_tyre32.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre33":
                        str_tyre33 = "2";
                        fullview_tyre33.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                    case "tyre34":
                        str_tyre34 = "2";
                        fullview_tyre34.setImageResource(R.drawable.img_tyre_not_ok);
                        break;

                }
                good_bad_Dialog.dismiss();
            }
        });

        // Sets the wrap-content size after show(). Back and outside touches are disabled, so only
        // Good or Bad closes the dialog.
        good_bad_Dialog.setContentView(view);
        good_bad_Dialog.show();
        good_bad_Dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        good_bad_Dialog.setCanceledOnTouchOutside(false);
        good_bad_Dialog.setCancelable(false);
    }

}
