/*
 * Shows a driver's itemized commission records for a two-month window and opens a detail popup for
 * a tapped record. onCreate reads the logged-in user from the "icom3" preferences and works out
 * the window from the current month. It then starts a background task that fetches the records
 * through AMSDownloadDOLs. On the UI thread, the results fill a single-column RecyclerView.
 * Tapping a row shows its amounts in a dialog at the bottom of the screen. The menu, Up arrow and
 * Back button leave this screen for HR or Login.
 */
package com.daldeto.icom3.v2.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.adapter.ItemizedCommissionGridAdapter;
import com.daldeto.icom3.v2.model.DriverCommissionItemized;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CommissionItemized extends AppCompatActivity {


    Context context;
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;
    String str_driverID, str_UserID;

    //Recyclerview Creations
    ProgressDialog progressdialog;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * Starts empty, then is replaced by whatever the web service returns, which the result step
     * checks for both null and empty.
     */
    ArrayList<DriverCommissionItemized> commission_list = new ArrayList<>();
    Dialog comm_Dialog;

    Calendar calendar;
    DatePickerDialog datePickerDialog;
    String str_FROM, str_TO;
    int mHour, mMinute, Day, Month, Year;
    String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_itemized);

        context = this;

        //Back Arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Default Prefs
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();
        str_driverID = icom3_prefs.getString("login_did", "");
        str_UserID = icom3_prefs.getString("login_user", "");

        calendar = Calendar.getInstance();

        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        // Any day inside the month works here, because the range helpers reset the day to the
        // month's first or last day.
        Day = 11;
        // Calendar.MONTH counts from 0, so one is added to get the 1–12 number that the
        // "yyyy/MM/dd" pattern expects.
        Month = Month + 1;

        // Range runs from the start of the previous month to the end of the current month
        String startDate = Year + "/" + Month + "/" + Day;
        // For example, if Calendar.MONTH is 2, Month becomes 3, so FROM is the first of month 2
        // and TO is the 31st of month 3. In January, Month - 1 is 0, and the default lenient
        // parser rolls that back to December of the previous year.
        String beforeMonth = Year + "/" + (Month - 1) + "/" + Day;
        str_FROM = getDateRangeSTART(beforeMonth);
        str_TO = getDateRangeEND(startDate);

        // Both range strings must be set before this call, because the background thread reads
        // them through the outer fields.
        new WsAyncCommissionDetailsTask().execute();

    }

    public class WsAyncCommissionDetailsTask extends AsyncTask<Void, Integer, Void> {
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(context, "", "DownLoading...");
        }

        /**
         * Runs off the UI thread and only swaps the shared list reference. All view work is left
         * to onPostExecute.
         */
        protected Void doInBackground(Void... unused) {
            AMSDownloadDOLs webService = new AMSDownloadDOLs(context);
            commission_list = webService.getDriverCommissionItemized(str_UserID, str_FROM, str_TO);
            return (null);
        }

        protected void onPostExecute(Void unused) {
            // The progress dialog is dismissed in both branches. An empty or null result shows a
            // toast instead of a list.
            if (commission_list != null && commission_list.size() > 0) {
                progressdialog.dismiss();
                // Proceed

                mRecyclerView = (RecyclerView) findViewById(R.id.comm_view_rv);
                // use this setting to improve performance if you know that changes
                // in content do not change the layout size of the RecyclerView
                mRecyclerView.setHasFixedSize(true);

                // use a single-column grid layout manager
                mLayoutManager = new GridLayoutManager(CommissionItemized.this, 1);
                mRecyclerView.setLayoutManager(mLayoutManager);

                // specify an adapter
                mAdapter = new ItemizedCommissionGridAdapter(context, commission_list);
                mRecyclerView.setAdapter(mAdapter);

                //Click Listener
                ((ItemizedCommissionGridAdapter) mAdapter).setOnItemClickListener(new ItemizedCommissionGridAdapter.MyClickListener() {
                    @Override
                    public void onItemClick(int position, View clickedView) {
                        // Only clicks on this row view open the popup. Clicks on other views in
                        // the row are ignored.
                        if (clickedView.getId() == R.id.ll_comm_rowitem1) {

                            // Each qualifying click builds a new dialog and stores it in the
                            // shared field, replacing the earlier reference.
                            comm_Dialog = new Dialog(CommissionItemized.this, R.style.Theme_Dialog);
                            Window window = comm_Dialog.getWindow();
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            wlp.gravity = Gravity.BOTTOM;
                            // Plain assignment replaces any window flags already set, leaving only
                            // the dim-behind flag.
                            wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                            window.setAttributes(wlp);
                            comm_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View comm_view = li.inflate(R.layout.comm_inflater, null, false);

                            TextView txtComm_Job_Order = (TextView) comm_view.findViewById(R.id.txt_comm_jo);
                            TextView txtComm_Sequence = (TextView) comm_view.findViewById(R.id.txt_comm_sequence);
                            TextView txtComm_Commission = (TextView) comm_view.findViewById(R.id.txt_comm_commission);
                            TextView txtComm_Loading = (TextView) comm_view.findViewById(R.id.txt_comm_loading);
                            TextView txtComm_Overtime = (TextView) comm_view.findViewById(R.id.txt_comm_overtime);
                            TextView txtComm_Sunday = (TextView) comm_view.findViewById(R.id.txt_comm_sunday);
                            TextView txtComm_PublicHoliday = (TextView) comm_view.findViewById(R.id.txt_comm_pubholiday);
                            TextView txtComm_Misc = (TextView) comm_view.findViewById(R.id.txt_comm_misc);
                            TextView txtComm_CashAdvance = (TextView) comm_view.findViewById(R.id.txt_comm_advance);
                            TextView txtComm_SpentExpenses = (TextView) comm_view.findViewById(R.id.txt_comm_spentexpenses);
                            TextView txtComm_TotalPayable = (TextView) comm_view.findViewById(R.id.txt_comm_tot_payable);


                            //Assigning Values
                            txtComm_Job_Order.setText(commission_list.get(position).getJo());
                            // Joins pickup date, truck number and route into one line, separated
                            // by " | ".
                            txtComm_Sequence.setText(commission_list.get(position).getPickUpDate() + " | " +
                                    commission_list.get(position).getTruckNum() + " | " +
                                    commission_list.get(position).getRoute());

                            txtComm_Commission.setText(commission_list.get(position).getCommission());
                            txtComm_Loading.setText(commission_list.get(position).getLoading());
                            txtComm_Overtime.setText(commission_list.get(position).getOverTime());
                            txtComm_Sunday.setText(commission_list.get(position).getSunday());
                            txtComm_PublicHoliday.setText(commission_list.get(position).getPublicH());
                            txtComm_Misc.setText(commission_list.get(position).getMisc());
                            txtComm_CashAdvance.setText(commission_list.get(position).getAdvance());
                            txtComm_SpentExpenses.setText(commission_list.get(position).getTotExpenses());
                            txtComm_TotalPayable.setText(commission_list.get(position).getTotPay());


                            // The content view is set only after every TextView is filled, and the
                            // dialog is shown straight after.
                            comm_Dialog.setContentView(comm_view);
                            comm_Dialog.show();

                        }
                    }
                });
            } else {
                progressdialog.dismiss();
                Toast.makeText(getApplicationContext(), "Empty..!!", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Inflates the dashboard menu, whose logout entry is handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    /**
     * Returns true for every item, including ones not matched by the switch.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With FLAG_ACTIVITY_CLEAR_TOP, an HR instance already on the back stack is
                // brought forward and the activities above it are closed.
                Intent i = new Intent(context, HR.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
            case R.id.action_logout: {
                Intent in = new Intent(context, Login.class);
                // Clearing the task removes every screen in the back stack, so Back from Login
                // cannot return here.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity. HR is then started as a fresh task that
        // replaces the current stack.
        super.onBackPressed();

        Intent i = new Intent(context, HR.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Parses a "yyyy/MM/dd" string, moves it to the last day of that month (for example 28 or 29
     * for February), and returns it in the same pattern. It also stores the result in str_TO.
     */
    public String getDateRangeEND(String date) {
        String toDate;
        SimpleDateFormat target = new SimpleDateFormat("yyyy/MM/dd");

        Calendar calendar = getCalendarForNow(date);
        // getActualMaximum takes leap years and month length into account, so month 4 gives 30 and
        // month 12 gives 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The time fields are set after the day is chosen, so they do not change which day is
        // formatted.
        setTimeToEndofDay(calendar);
        toDate = target.format(calendar.getTime());

        return str_TO = toDate;
    }

    /**
     * Same as getDateRangeEND but moves to the first day of the month, and it stores the result in
     * str_FROM.
     */
    public String getDateRangeSTART(String date) {
        String fromDate;
        SimpleDateFormat target = new SimpleDateFormat("yyyy/MM/dd");

        Calendar calendar = getCalendarForNow(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        setTimeToBeginningOfDay(calendar);
        fromDate = target.format(calendar.getTime());

        return str_FROM = fromDate;
    }

    /**
     * Parses with the same pattern the range methods format with, using the default time zone and
     * locale.
     */
    private static Calendar getCalendarForNow(String date) {
        SimpleDateFormat target = new SimpleDateFormat("yyyy/MM/dd");
        Date d = null;
        try {
            d = target.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar;
    }

    /**
     * Clears every time field down to milliseconds, so the Calendar marks the very start of the
     * chosen day.
     */
    private static void setTimeToBeginningOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Sets every time field to its top value, so the Calendar marks the last millisecond of the
     * chosen day.
     */
    private static void setTimeToEndofDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }


}
