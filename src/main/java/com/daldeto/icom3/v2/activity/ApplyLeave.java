/*
 * Lets the logged-in driver submit a leave request and shows that driver's past leave records.
 * onCreate reads the login values from the "icom3" preferences, shows the driver name and starts
 * WsLeaveHistoryAsyncTask. That task fetches the history off the UI thread and then shows either
 * the list or the empty message. Dates are chosen through dateSelect and openCalendar, and
 * onDateSet writes month-day-year text into the field that date_field names. The Apply button
 * checks network, GPS, empty fields and DateOperations.compare in that order, then ApplyLeaveTask
 * sends a DriverLeave; on success it opens Dashboard and finishes this activity.
 */
package com.daldeto.icom3.v2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.daldeto.icom3.v2.adapter.LeaveHistoryGridAdapter;
import com.daldeto.icom3.v2.model.DriverLeave;
import com.daldeto.icom3.v2.model.LeaveHistory;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.utils.CreateMessages;
import com.daldeto.icom3.v2.utils.DateOperations;
import com.daldeto.icom3.v2.utils.GpsTest;
import com.daldeto.icom3.v2.utils.NetworkTest;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class ApplyLeave extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    Context context;
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;
    String str_user, str_dr1name, str_dr1_id;
    EditText edit_reason;
    TextView fromDate, toDate, tv_driver_name;
    BootstrapButton btn_Apply, btn_Cancel;
    String reason, str_from, str_to;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    LinearLayout ll_leaveemptymessage;
    ProgressDialog progressdialog;

    DatePickerDialog datePickerDialog;
    Calendar calendar;
    /**
     * Today's date, captured in onCreate; openCalendar always opens the picker on this date, not
     * on a date picked earlier.
     */
    int Year, Month, Day;
    String date = "";
    String str_datesvalidationMessage = "";
    /**
     * Tells onDateSet which field to fill: 1 is the from date and 2 is the to date. While it is
     * still 0, onDateSet changes neither field.
     */
    int date_field = 0;

    ArrayList<LeaveHistory> leavehistory_list=new ArrayList<LeaveHistory>();


    Calendar c = Calendar.getInstance();
    /**
     * Computed once, when the activity object is constructed. Calendar.MONTH is zero-based, hence
     * the +1, and nothing is zero-padded, so the fifth of March gives "3-5-" followed by the year,
     * the same shape onDateSet produces.
     */
    String str_date = (c.get(Calendar.MONTH)+1) + "-" + c.get(Calendar.DAY_OF_MONTH) + "-" + c.get(Calendar.YEAR);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        TypefaceProvider.registerDefaultIconSets();
        setContentView(R.layout.apply_leave);
        ButterKnife.bind(this);
        context = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        // Missing keys fall back to the literal text "null", not a Java null, so that text is what
        // would be sent as user and driver id.
        str_user = icom3_prefs.getString("login_user", "null");
        str_dr1name = icom3_prefs.getString("login_name", "Not Available");
        str_dr1_id = icom3_prefs.getString("login_did", "null");

        btn_Apply = (BootstrapButton) findViewById(R.id.btn_submit);
        btn_Cancel = (BootstrapButton) findViewById(R.id.btn_cancel);

        edit_reason = (EditText) findViewById(R.id.edit_ls_reason);
        fromDate = (TextView) findViewById(R.id.fromdate_value);
        toDate = (TextView) findViewById(R.id.todate_value);

        tv_driver_name = (TextView) findViewById(R.id.txt_driver_name);
        ll_leaveemptymessage= (LinearLayout) findViewById(R.id.ll_leaveemptymessage);
        mRecyclerView= (RecyclerView) findViewById(R.id.leavehistory_view_rv);

        tv_driver_name.setText(str_dr1name);

        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

        // History is loaded only here, once per onCreate.
        new WsLeaveHistoryAsyncTask().execute();


        //********************* Button Click Events**************************************

        btn_Apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first failing check shows a message: network, then GPS, then empty
                // fields, then date order.
                if (!NetworkTest.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
                } else {

                    reason = edit_reason.getText().toString().trim();

                    str_from = fromDate.getText().toString().trim();
                    str_to = toDate.getText().toString().trim();

                    // The values were trimmed above, so a reason made only of spaces counts as
                    // empty.
                    if (str_from.equals("") || str_to.equals("") || reason.equals("")) {
                        CreateMessages.createToastMessage(context, "Please Fill all the fields");
                    } else {

                        try {

                            // If compare throws ParseException, the catch below only prints the
                            // stack trace and the user sees no message.
                            if (!DateOperations.compare(str_from, str_to)) {
                                CreateMessages.createToastMessage(context, "Please Enter Correct Dates");
                            } else {

                                DriverLeave dr_Leave = new DriverLeave();
                                // The apply date is the one fixed when the activity was
                                // constructed, not the time of this click.
                                dr_Leave.setApplyDate(str_date);
                                dr_Leave.setLeaveFrom(str_from);
                                dr_Leave.setLeaveTo(str_to);
                                dr_Leave.setReason(reason);
                                dr_Leave.setDriverId(str_dr1_id);
                                dr_Leave.setUser(str_user);

                                // A new task is built for each click, because an AsyncTask
                                // instance can only be executed once.
                                new ApplyLeaveTask(dr_Leave).execute();
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });

        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_logout:
                Intent i = new Intent(context, Login.class);
                // NEW_TASK together with CLEAR_TASK empties the current task, so Login becomes its
                // only activity.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                return true;

            case android.R.id.home:
                Intent ii = new Intent(context, HR.class);
                // CLEAR_TOP brings back an HR instance already in the back stack and finishes
                // every activity above it, including this one.
                ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);

                return true;
            default:
                // Every item, including unknown ones, is reported as handled.
                return true;
        }
    }


    /**
     * Picks the target field by the clicked view's id. The to date is refused until the from date
     * has text, which keeps the to date from being chosen before the from date.
     */
    public void dateSelect(View view) {
        switch (view.getId()) {
            case R.id.fromdate_value: {
                date_field = 1;
                openCalendar();
                break;
            }
            case R.id.todate_value: {
                if (fromDate.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Select From Date", Toast.LENGTH_SHORT).show();
                } else {
                    date_field = 2;
                    openCalendar();
                }
                break;
            }

        }
    }


    public void openCalendar() {

        // This activity is passed as the listener, so the chosen date arrives in onDateSet.
        datePickerDialog = DatePickerDialog.newInstance(this, Year, Month, Day);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.showYearPickerFirst(false);
        datePickerDialog.setAccentColor(Color.parseColor("#009688"));
        datePickerDialog.setTitle("Select Date From DatePickerDialog");

        // Shown through the framework fragment manager, not the support one.
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The picker's month is zero-based and the pre-increment makes it one-based. For example,
        // picker month 0 and day 9 give "1-9-" followed by the year, the same format as str_date.
        date = (++monthOfYear) + "-" + dayOfMonth + "-" + year;

        if (date_field == 1) {
            fromDate.setText("" + date);
            // Picking a new from date clears the to date, so the user must choose the to date
            // again after it.
            toDate.setText("");


        } else if (date_field == 2) {
            toDate.setText("" + date);
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first, and HR then starts as the only
        // activity of a cleared task.
        super.onBackPressed();
        Intent i = new Intent(context, HR.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }


    //*****************  Applying Leave ****************************
    public class ApplyLeaveTask extends AsyncTask<Void, Integer, Void>
    {

        DriverLeave dr_Leave;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step completes.
         */
        boolean leave_status;

        public ApplyLeaveTask(DriverLeave dr_Leave) {
            this.dr_Leave=dr_Leave;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs the network request off the UI thread; the boolean it returns decides which
            // branch onPostExecute takes.
            leave_status= new AMSDownloadDOLs(context).applyLeave(dr_Leave);

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // On success the user is sent to Dashboard and this screen closes. On failure the form
            // stays filled in, so the user can retry.
            if(leave_status == true)
            {
                Toast.makeText(context,"Leave APPLIED Successfully", Toast.LENGTH_LONG).show();
                startActivity(new Intent(context,Dashboard.class));
                finish();

            }else
            {
                Toast.makeText(context,"Failed, Failed, Try Again..!!", Toast.LENGTH_LONG).show();
            }

        }
    }


    //**************** History of Leaves *********************

    public class WsLeaveHistoryAsyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {

            // Shown before the background work starts and dismissed in both branches of
            // onPostExecute.
            progressdialog = ProgressDialog.show(context, "", "DownLoading...");
        }

        @Override
        protected Void doInBackground(Void... params)
        {

            // Replaces the field's list outright; the result may be null, which onPostExecute
            // handles.
            leavehistory_list = new AMSDownloadDOLs(context).getLeaveHistory(str_user);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {

            // A null result and an empty list both end in the empty-message branch.
            if (leavehistory_list != null && leavehistory_list.size() > 0) {

                progressdialog.dismiss();
                ll_leaveemptymessage.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                mRecyclerView.setHasFixedSize(true);

                // A grid with a span count of 1 lays the history out as a single column.
                mLayoutManager = new GridLayoutManager(context, 1);
                mRecyclerView.setLayoutManager(mLayoutManager);

                mAdapter = new LeaveHistoryGridAdapter(context, leavehistory_list);
                mRecyclerView.setAdapter(mAdapter);

            } else {
                progressdialog.dismiss();
                mRecyclerView.setVisibility(View.GONE);
                ll_leaveemptymessage.setVisibility(View.VISIBLE);
            }

        }
    }
}
