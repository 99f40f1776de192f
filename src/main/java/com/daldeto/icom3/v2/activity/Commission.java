/*
 * Shows a driver's commission summary for two months side by side. onCreate binds the summary text
 * views, reads the user and driver ids from the "icom3" preferences and starts
 * WsAyncGetCommissionSummaryTask. That task downloads a DriverCommission list off the UI thread
 * when a network is available. When the list has at least two entries, showView fills the
 * previous-month column from entry 0 and the current-month column from entry 1, and the Itemized
 * button is shown. The Itemized button opens CommissionItemized after its own network and GPS
 * checks. getFullMonthName expands a month label into a full English name for the header.
 */
package com.daldeto.icom3.v2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.model.DriverCommission;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.utils.GpsTest;
import com.daldeto.icom3.v2.utils.NetworkTest;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class Commission extends AppCompatActivity {
    Context context;
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;
    TextView txt_comsum_header, txt_comsum_prevmonth, txt_comsum_currentmonth,
            txt_comsum_d_prevmonth, txt_comsum_d_curmonth,
            txt_comsum_c_prevmonth, txt_comsum_c_curmonth,
            txt_comsum_hp_prevmonth, txt_comsum_hp_curmonth,
            txt_comsum_sp_prevmonth, txt_comsum_sp_curmonth,
            txt_comsum_tc_prevmonth, txt_comsum_tc_curmonth,
            txt_comsum_bs_prevmonth, txt_comsum_bs_curmonth,
            txt_comsum_ab_prevmonth, txt_comsum_ab_curmonth,
            txt_comsum_gp_prevmonth, txt_comsum_gp_curmonth;

    ProgressDialog progressdialog;
    /**
     * Starts empty and is replaced only by a successful download call. If the network is
     * unavailable it stays empty, and onPostExecute then reports no details.
     */
    ArrayList<DriverCommission> commission_list = new ArrayList<DriverCommission>();

    String str_UserID, str_driverID;
    Button btn_itemized;
    int mHour;
    int mMinute;
    String date;
    /**
     * Holds the last name getFullMonthName matched and is not reset between calls, so a label that
     * matches nothing returns the previous call's name, or "" on the first call.
     */
    String str_FullMonthName = "";
    /**
     * Set to 1 through 12 together with str_FullMonthName.
     */
    int i_MOnthNumber;
    String str_FROM, str_TO;

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    DatePickerDialog datePickerDialog;
    Calendar calendar;
    int Year, Month, Day;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        context = this;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

        txt_comsum_header = (TextView) findViewById(R.id.txt_comsum_header);
        txt_comsum_prevmonth = (TextView) findViewById(R.id.txt_comsum_prevmonth);
        txt_comsum_currentmonth = (TextView) findViewById(R.id.txt_comsum_currentmonth);

        txt_comsum_d_prevmonth = (TextView) findViewById(R.id.txt_comsum_d_prevmonth);
        txt_comsum_d_curmonth = (TextView) findViewById(R.id.txt_comsum_d_curmonth);
        txt_comsum_c_prevmonth = (TextView) findViewById(R.id.txt_comsum_c_prevmonth);
        txt_comsum_c_curmonth = (TextView) findViewById(R.id.txt_comsum_c_curmonth);
        txt_comsum_hp_prevmonth = (TextView) findViewById(R.id.txt_comsum_hp_prevmonth);
        txt_comsum_hp_curmonth = (TextView) findViewById(R.id.txt_comsum_hp_curmonth);
        txt_comsum_sp_prevmonth = (TextView) findViewById(R.id.txt_comsum_sp_prevmonth);
        txt_comsum_sp_curmonth = (TextView) findViewById(R.id.txt_comsum_sp_curmonth);
        txt_comsum_tc_prevmonth = (TextView) findViewById(R.id.txt_comsum_tc_prevmonth);
        txt_comsum_tc_curmonth = (TextView) findViewById(R.id.txt_comsum_tc_curmonth);
        txt_comsum_bs_prevmonth = (TextView) findViewById(R.id.txt_comsum_bs_prevmonth);
        txt_comsum_bs_curmonth = (TextView) findViewById(R.id.txt_comsum_bs_curmonth);
        txt_comsum_ab_prevmonth = (TextView) findViewById(R.id.txt_comsum_ab_prevmonth);
        txt_comsum_ab_curmonth = (TextView) findViewById(R.id.txt_comsum_ab_curmonth);
        txt_comsum_gp_prevmonth = (TextView) findViewById(R.id.txt_comsum_gp_prevmonth);
        txt_comsum_gp_curmonth = (TextView) findViewById(R.id.txt_comsum_gp_curmonth);

        btn_itemized = (Button) findViewById(R.id.btn_itemized);

        // Missing keys fall back to "" here, whereas ApplyLeave uses the text "null".
        str_driverID = icom3_prefs.getString("login_did", "");
        str_UserID = icom3_prefs.getString("login_user", "");

        // The summary is fetched only here, once per onCreate.
        new WsAyncGetCommissionSummaryTask().execute();

        //********************** Button Clicks ***************************

        btn_itemized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // These checks run at click time, independently of whether the summary loaded.
                if (!NetworkTest.isNetworkAvailable(context))
                {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();

                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();

                }else
                {
                    Intent i = new Intent(context, CommissionItemized.class);
                    // CLEAR_TOP reuses a CommissionItemized instance already in the back stack
                    // instead of stacking a second one.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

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
                // CLEAR_TOP returns to an HR instance already in the back stack and finishes the
                // activities above it.
                ii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);

                return true;
            default:
                // Every item, including unknown ones, is reported as handled.
                return true;
        }
    }



    @Override
    public void onBackPressed() {
        // This activity finishes first, and HR then starts as the only activity of a cleared task.
        super.onBackPressed();
        Intent i = new Intent(context, HR.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    private class WsAyncGetCommissionSummaryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            progressdialog = ProgressDialog.show(context, "", "Downloading List...");
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The network is checked again in the background step. When it is absent, the toast is
            // posted to the UI thread and commission_list is left unchanged.
            if (!NetworkTest.isNetworkAvailable(context)) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                // The user id, not the driver id, is what selects the records.
                commission_list = new AMSDownloadDOLs(context).getDriverCommission(str_UserID);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed before branching, so the dialog closes whether or not there is data.
            progressdialog.dismiss();

            // showView reads the previous and the current month entries
            if (commission_list != null && commission_list.size() > 1) {
                // A single entry falls into the else branch, because showView also reads index 1;
                // entries after the second are never shown.
                btn_itemized.setVisibility(View.VISIBLE);
                showView(commission_list);

            } else {
                // A null result, a failed download and a skipped download all end here, and
                // Itemized is hidden.
                Toast.makeText(context, "No Details to Show", Toast.LENGTH_SHORT).show();
                btn_itemized.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Entry 0 fills every previous-month view and entry 1 fills every current-month view. The raw
     * month labels head the two columns, while the expanded names appear only in the title. Each
     * getter's value is passed straight to setText.
     */
    private void showView(ArrayList<DriverCommission> commission_list) {

        // The second call overwrites the name and number fields, so afterwards they hold the
        // current month's values.
        String prevmonth = getFullMonthName(commission_list.get(0).getMonth());
        String currentmonth = getFullMonthName(commission_list.get(1).getMonth());

        txt_comsum_header.setText("Commission for Months: " + prevmonth +" & "+ currentmonth);

        txt_comsum_prevmonth.setText(commission_list.get(0).getMonth());
        txt_comsum_currentmonth.setText(commission_list.get(1).getMonth());

        txt_comsum_d_prevmonth.setText(commission_list.get(0).getLOSP());
        txt_comsum_d_curmonth.setText(commission_list.get(1).getLOSP());
        txt_comsum_c_prevmonth.setText(commission_list.get(0).getAttCommission());
        txt_comsum_c_curmonth.setText(commission_list.get(1).getAttCommission());
        txt_comsum_hp_prevmonth.setText(commission_list.get(0).getHPAllow());
        txt_comsum_hp_curmonth.setText(commission_list.get(1).getHPAllow());
        txt_comsum_sp_prevmonth.setText(commission_list.get(0).getShortPay());
        txt_comsum_sp_curmonth.setText(commission_list.get(1).getShortPay());
        txt_comsum_tc_prevmonth.setText(commission_list.get(0).getTripCommission());
        txt_comsum_tc_curmonth.setText(commission_list.get(1).getTripCommission());
        txt_comsum_bs_prevmonth.setText(commission_list.get(0).getBasicSalary());
        txt_comsum_bs_curmonth.setText(commission_list.get(1).getBasicSalary());
        txt_comsum_ab_prevmonth.setText(commission_list.get(0).getAdvanceBalance());
        txt_comsum_ab_curmonth.setText(commission_list.get(1).getAdvanceBalance());
        txt_comsum_gp_prevmonth.setText(commission_list.get(0).getGrossPay());
        txt_comsum_gp_curmonth.setText(commission_list.get(1).getGrossPay());


    }


    /**
     * The checks are independent ifs, not else-ifs, so when a label matches several tests the last
     * one wins. For example, "Jan/Feb" matches "Ja" and then "Fe" and returns "February" with
     * month number 2. Matching is case-sensitive, so "aug" matches nothing and the previous name
     * is returned. A null label throws NullPointerException at the first contains call.
     */
    public String getFullMonthName(String month)
    {
        if(month.contains("Ja"))
        {
            str_FullMonthName="January";
            i_MOnthNumber=1;
        }
        if(month.contains("Fe"))
        {
            str_FullMonthName="February";
            i_MOnthNumber=2;
        }
        if(month.contains("Mar")){
            str_FullMonthName="March";
            i_MOnthNumber=3;
        }
        if(month.contains("Ap"))
        {
            str_FullMonthName="April";
            i_MOnthNumber=4;
        }
        if(month.contains("May"))
        {
            str_FullMonthName="May";
            i_MOnthNumber=5;
        }
        if(month.contains("Jun"))
        {
            str_FullMonthName="June";
            i_MOnthNumber=6;
        }
        if(month.contains("Jul"))
        {
            str_FullMonthName="July";
            i_MOnthNumber=7;
        }
        if(month.contains("Aug"))
        {
            str_FullMonthName="August";
            i_MOnthNumber=8;
        }
        if(month.contains("Sep"))
        {
            str_FullMonthName="September";
            i_MOnthNumber=9;
        }
        if(month.contains("Oct"))
        {
            str_FullMonthName="October";
            i_MOnthNumber=10;
        }
        if(month.contains("Nov"))
        {
            str_FullMonthName="November";
            i_MOnthNumber=11;
        }
        if(month.contains("Dec")){
            str_FullMonthName="December";
            i_MOnthNumber=12;
        }

        // Returns the shared field rather than a local value, so the result depends on earlier
        // calls whenever nothing matched.
        return str_FullMonthName;
    }



}
