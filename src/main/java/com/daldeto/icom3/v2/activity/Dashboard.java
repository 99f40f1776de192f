/*
 * Driver home screen: it shows the driver name, the current account and the assigned truck, and
 * handles seven tiles that act only once network, GPS and the attendance, truck and checklist
 * state kept in the "icom3" preferences allow it. On start it does one of two things: with no
 * attendance stored it refreshes the local truck table, and otherwise it asks the server for the
 * driver's truck allocation. A picked truck sets truck_assigned, starts the UpdateLocation service
 * and chains truck-info and checklist-status requests. Switching account is a chain of tasks:
 * store the picked account's settings, recheck the login, look up the truck under that account,
 * then fetch truck info and send the account change; a failed step writes back the settings of the
 * account still shown in the label. The tasks share fields, the preferences editor and the
 * progressdialog slot, which each dialog-opening task replaces.
 */
package com.daldeto.icom3.v2.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.database.DBAdapter;
import com.daldeto.icom3.v2.model.AllocationStatus;
import com.daldeto.icom3.v2.model.TruckInfo;
import com.daldeto.icom3.v2.model.TruckList;
import com.daldeto.icom3.v2.service.UpdateLocation;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.services.DownloadDOLs;
import com.daldeto.icom3.v2.utils.CreateMessages;
import com.daldeto.icom3.v2.utils.GpsTest;
import com.daldeto.icom3.v2.utils.NetworkTest;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens for its own tiles: all seven tile layouts route to the single onClick,
 * which branches on the view id.
 */
public class Dashboard extends AppCompatActivity implements View.OnClickListener{
    /**
     * Set to the activity itself in onCreate, and used as the Context for dialogs, preferences,
     * the database and the web-service helpers.
     */
    Context context;
    SharedPreferences icom3_prefs;
    /**
     * One editor is shared by every task and by storeAccountSettings; each put or remove is
     * followed by its own commit, so every change is written at once.
     */
    SharedPreferences.Editor icom3_editor;
    DBAdapter db;
    /**
     * Holds the account-list cursor read by ShowAccountListDialogFromDB; storeAccountSettings uses
     * its own local cursor instead.
     */
    Cursor c;

    LinearLayout ll_operationdrop, ll_SoS;
    LinearLayout ll_HR, ll_Attendance ,ll_Checklist;
    LinearLayout ll_FleetFuel, ll_OrderDownload;
    TextView txt_operation_name,tv_driver_name, tv_truck_no;
    /**
     * str_operationname is read once in onCreate from "accounttype" and is not refreshed when the
     * account changes, while str_account_type holds the account picked most recently in the
     * dialog.
     */
    String str_operationname, str_driverID, user_id, user_pass, str_ChangedTruckID, str_ChangedTruckNo, str_account_type;
    TruckInfo tinfo;
    Dialog spinner_list_Dialog;
    /**
     * Starts as an empty list; the truck tasks replace it with the server result or with null.
     */
    ArrayList<TruckList> truck_list = new ArrayList<>();
    ArrayList<AllocationStatus> allocationStatus_list = new ArrayList<>();
    List<String> account_spinner_list = new ArrayList<>();
    /**
     * Each task that opens a dialog assigns a new ProgressDialog here in onPreExecute, so a later
     * dismiss reaches whichever dialog was created last.
     */
    ProgressDialog progressdialog;
    /**
     * isCorrect and update_status are written in doInBackground on a worker thread and read in
     * onPostExecute, which AsyncTask runs afterwards on the UI thread.
     */
    boolean isCorrect;
    /**
     * truck_assigned is set only by WsAllocationStatusAsyncTask, becoming true when the first
     * allocation entry is "Picked"; it gates the account and checklist tiles.
     */
    boolean update_status, truck_assigned = false;
    /**
     * Binds the views, reads the login details from the "icom3" preferences and starts one of two
     * server tasks, chosen by whether "adate" exists. Missing keys fall back to an empty string,
     * and the driver name falls back to "N/A".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is put on the window before the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        context = this;
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        db = new DBAdapter(context);
        // The database stays open for the life of the activity; the account dialog,
        // storeAccountSettings and pushToTruckTableDB all query it.
        db.open();

        ll_operationdrop = (LinearLayout)findViewById(R.id.ll_operationdrop);
        txt_operation_name = (TextView)findViewById(R.id.txt_operation_name);

        ll_HR = (LinearLayout)findViewById(R.id.ll_hr);
        ll_Attendance = (LinearLayout)findViewById(R.id.ll_attendance);
        ll_Checklist = (LinearLayout)findViewById(R.id.ll_checklist);
        ll_FleetFuel = (LinearLayout)findViewById(R.id.ll_fleetfuel);
        ll_OrderDownload = (LinearLayout)findViewById(R.id.ll_orderdownload);
        ll_SoS = (LinearLayout)findViewById(R.id.ll_sos);

        tv_driver_name = (TextView)findViewById(R.id.txt_driver_name);
        tv_truck_no = (TextView)findViewById(R.id.txt_truck_no);

        str_operationname = icom3_prefs.getString("accounttype", "");
        user_id = icom3_prefs.getString("login_user", "");
        user_pass = icom3_prefs.getString("login_password", "");

        tv_driver_name.setText("" + icom3_prefs.getString("login_name", "N/A"));
        txt_operation_name.setText(str_operationname);

        ll_operationdrop.setOnClickListener(this);
        ll_HR.setOnClickListener(this);
        ll_Attendance.setOnClickListener(this);
        ll_Checklist.setOnClickListener(this);
        ll_FleetFuel.setOnClickListener(this);
        ll_OrderDownload.setOnClickListener(this);
        ll_SoS.setOnClickListener(this);

        // The presence of "adate" counts as attendance. Without it only the truck list is
        // refreshed and the label stays "Not Assigned", so truck_assigned remains false.
        if(!icom3_prefs.contains("adate")){
            Toast.makeText(context, "Attendance NOT available", Toast.LENGTH_LONG).show();
            tv_truck_no.setText(" Not Assigned");
            // Here only: the allocation check below shares progressdialog and would strand this one.
            new WsAyncGetTruckListTask().execute();

        }else {
            // The label is reset first; the allocation task overwrites it with the truck number if
            // a truck is picked.
            tv_truck_no.setText(" Not Assigned");
            new WsAllocationStatusAsyncTask().execute();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Logout only starts Login with a cleared task; the stored preferences, including the
        // login credentials, are left in place. Every item, matched or not, is reported as handled
        // by returning true.
        if (item.getItemId() == R.id.action_logout) {
            Intent intent_login = new Intent(context, Login.class);
            intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent_login);
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Every tile checks the network first and GPS second, showing a toast and stopping at the
        // first failure; the later checks run only when both pass. Example: with the network on
        // and GPS off, tapping SOS shows only the GPS toast.
        switch (v.getId()){
            case R.id.ll_operationdrop:
                if (!NetworkTest.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
                } else if (!truck_assigned){
                    CreateMessages.createOkDialog(context, "Alert", "Truck Not Picked");
                } else {
                    ShowAccountListDialogFromDB();
                }
                break;

            case R.id.ll_hr:
                if (!NetworkTest.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent_hr = new Intent(context, HR.class);
                    intent_hr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent_hr);
                }
                break;

            case R.id.ll_attendance:
                if (!NetworkTest.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent_attendance = new Intent(context, Attendance.class);
                    intent_attendance.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent_attendance);
                }
                break;

            case R.id.ll_checklist:
                if (!NetworkTest.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
                } else if (!icom3_prefs.contains("adate")){
                    CreateMessages.createOkDialog(context, "Alert", "Please Provide Attendance");
                } else if (!truck_assigned){
                    CreateMessages.createOkDialog(context, "Alert", "Truck Not Assigned/Picked");
                } else {
                    // truck_size is written by WsGetTruckInfoAsyncTask; until then the default 0
                    // applies, which falls through to the generic CheckList.
                    int truck_size = icom3_prefs.getInt("truck_size", 0);
                    // Sizes route as follows: 1 to 16 small, exactly 40, 41 to 51, exactly 82, and
                    // every other value (0, 17 to 39, 52 to 81, 83 and above, negatives) to
                    // CheckList. Example: 20 fails every test and opens CheckList, while 45 opens
                    // ChecklistFortyPlus.
                    if (truck_size > 0 && truck_size < 17){
                        Intent intent_checklistsmall = new Intent(context, ChecklistSmall.class);
                        intent_checklistsmall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent_checklistsmall);

                    }else if (truck_size == 40){
                        Intent intent_checklistforty = new Intent(context, ChecklistForty.class);
                        intent_checklistforty.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent_checklistforty);

                    }else if (truck_size >= 41 && truck_size <= 51){
                        Intent intent_checklistfortyplus = new Intent(context, ChecklistFortyPlus.class);
                        intent_checklistfortyplus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent_checklistfortyplus);

                    }else if (truck_size == 82){
                        Intent intent_checklistBW = new Intent(context, ChecklistBW.class);
                        intent_checklistBW.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent_checklistBW);

                    }else {
                        Intent intent_checklist = new Intent(context, CheckList.class);
                        intent_checklist.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent_checklist);
                    }
                }
                break;

            case R.id.ll_fleetfuel:
                if (!NetworkTest.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
                } else if (!icom3_prefs.contains("adate")){
                    CreateMessages.createOkDialog(context, "Alert", "Please Provide Attendance");
                } else if (!icom3_prefs.contains("achecklist")){
                    CreateMessages.createOkDialog(context, "Alert", "Please Provide Checklist");
                } else {
                    CreateMessages.createOkDialog(context, "Alert", "Currently Under Maintenance");
                }
                break;

            case R.id.ll_orderdownload:
                if (!NetworkTest.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
                } else if (!icom3_prefs.contains("adate")){
                    CreateMessages.createOkDialog(context, "Alert", "Please Provide Attendance");
                } else if (!icom3_prefs.contains("achecklist")){
                    CreateMessages.createOkDialog(context, "Alert", "Please Provide Checklist");
                } else {
                    Intent intent_order_createdownload = new Intent(context, OrderCreateDownload.class);
                    intent_order_createdownload.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent_order_createdownload);
                }
                break;

            case R.id.ll_sos:
                if (!NetworkTest.isNetworkAvailable(context)) {
                    Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
                } else if (!GpsTest.isGPSEnabled(getApplicationContext())) {
                    Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent_sos = new Intent(context, SOS.class);
                    intent_sos.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent_sos);
                }

                break;
        }
    }


    /**
     * Fills account_spinner_list from column 0 of the local account table and shows it in a
     * title-less list dialog; picking an entry starts the account-switch chain. With an empty
     * table nothing is shown and the tap has no effect. Any exception in the queries or the dialog
     * setup ends in a "DB operation Failed" alert.
     */
    private void ShowAccountListDialogFromDB() {
        // The list is cleared first, so reopening the dialog does not append the same accounts
        // again.
        account_spinner_list.clear();
        try {
            if (db.getAccountTableCount() > 0) {
                c = db.getAccountList();
                // moveToFirst returns false on an empty cursor, which skips the loop.
                if (c != null && c.moveToFirst()) {
                    do {
                        account_spinner_list.add(c.getString(0));
                    } while (c.moveToNext());
                }

                spinner_list_Dialog = new Dialog(context);
                spinner_list_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View accountselectview = layoutInflater.inflate(R.layout.spinner_list_inflater, null, false);

                TextView spinner_header = (TextView) accountselectview.findViewById(R.id.spinner_inflater_header);
                spinner_header.setText("Account Type");
                ListView listview = (ListView) accountselectview.findViewById(R.id.spinner_listview);
                // The adapter is given this same list object, so its rows are the accounts
                // collected above.
                ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, account_spinner_list);
                listview.setAdapter(arrayAdapter);
                spinner_list_Dialog.setContentView(accountselectview);
                spinner_list_Dialog.show();

                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        str_account_type = account_spinner_list.get(i);
                        // With no matching row, preferences keep the old account but the login
                        // check still runs.
                        storeAccountSettings(str_account_type);
                        // The preferences already hold the chosen account when the login check
                        // starts; BackgroundAsyncTask writes back the shown account's settings if
                        // the check fails.
                        new BackgroundAsyncTask().execute();
                        spinner_list_Dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            new AlertDialog.Builder(context).setTitle("No Result").setMessage("DB operation Failed").setNeutralButton("Ok", null).show();
        }
    }


    /**
     * Makes an account current: columns 1, 2 and 3 of its linked row are stored as service name,
     * ip and port. With no matching row the preferences are left as they are.
     */
    private void storeAccountSettings(String account_type) {
        Cursor c = db.getLinkedAccountData(account_type);
        if (c != null && c.moveToFirst()) {
            icom3_editor.putString("accounttype", account_type).commit();
            icom3_editor.putString("customerservicename", c.getString(1)).commit();
            icom3_editor.putString("ip", c.getString(2)).commit();
            icom3_editor.putString("port", c.getString(3)).commit();
        }
    }

    /**
     * Back never calls super.onBackPressed, so the activity is not closed; the dialog's only
     * button cancels it and nothing else is done.
     */
    @Override
    public void onBackPressed() {
        android.app.AlertDialog.Builder alertDialogLogout = new android.app.AlertDialog.Builder(Dashboard.this);
        alertDialogLogout.setCancelable(false);
        alertDialogLogout.setMessage("Select Logout");
        alertDialogLogout.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialogLogout.create().show();

    }


    //****************************************** Web Service ******************************************

    public class BackgroundAsyncTask extends AsyncTask<Void, Integer, Void> {

        /**
         * First task of an account switch: it checks the stored user ID and password through
         * DownloadDOLs. It reuses progressdialog without creating one. The account tile is
         * reachable only after WsAllocationStatusAsyncTask has run, and that task creates one.
         */
        @Override
        protected void onPreExecute() {
            progressdialog.setMessage("Please Wait a moment...");
            progressdialog.setTitle("Verifying User Id and Password...");
            progressdialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            DownloadDOLs dataservice = new DownloadDOLs(context);

            // A failed login leaves isCorrect false; on success, onPostExecute continues the
            // chain.
            if (dataservice.checkLogin(user_id, user_pass)) {
                isCorrect = true;
            } else {
                isCorrect = false;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            progressdialog.setMessage("Please Wait a Moment...");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressdialog.dismiss();

            if (isCorrect) {
                // Continues with the truck lookup under the account now stored in preferences.
                new WsAyncGetSpinnerSelectTruckConsistsTask().execute();
            } else {
                // Restore the settings of the previously shown account
                String shown_account_type = txt_operation_name.getText().toString().trim();
                // The label still shows the account that was active before this attempt, because
                // only WsAccountChangeAsyncTask changes it.
                storeAccountSettings(shown_account_type);
                SpannableString spannableString = new SpannableString("Not available in: " + str_account_type);
                // "Not available in: " is 18 characters, so index 17 is its trailing space and
                // str_account_type.length() + 18 is the end of the whole text. Example: for
                // account "ABC" the text is 21 long, bold italic covers 17 to 21, and red covers
                // "Not available in:".
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 17, str_account_type.length() + 18, 0);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 17, str_account_type.length() + 18, 0);
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 17, 0);

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Dashboard.this);
                builder.setTitle("Alert Message");
                builder.setMessage(spannableString);
                // The listener is empty, so OK only closes the dialog.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        }
    }


    /**
     * Last task of an account switch: it asks the server to record the chosen account for user_id
     * and reports the result through update_status.
     */
    public class WsAccountChangeAsyncTask extends AsyncTask<Void, Integer, Void> {
        String str_ACCOUNTTYPE;

        public WsAccountChangeAsyncTask(String accountType) {
            this.str_ACCOUNTTYPE = accountType;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            AMSDownloadDOLs dataservice = new AMSDownloadDOLs(context);
            update_status = dataservice.updateAccountChange(user_id, str_ACCOUNTTYPE);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        /**
         * On success, the truck ID found by the lookup and the chosen account's settings become
         * current, and the label is switched. On failure the settings of the account shown are
         * written back.
         */
        @Override
        protected void onPostExecute(Void aVoid) {

            if (update_status) {
                // str_ChangedTruckID was set by WsAyncGetSpinnerSelectTruckConsistsTask just
                // before it started this task.
                icom3_editor.putString("truckid", str_ChangedTruckID).commit();
                storeAccountSettings(str_account_type);

                // The label changes only here, and the failure paths elsewhere read it to find the
                // account to restore.
                txt_operation_name.setText(str_account_type);

                str_driverID = icom3_prefs.getString("login_did", "");

            } else {
                // Restore the settings of the previously shown account
                String shown_account_type = txt_operation_name.getText().toString().trim();
                storeAccountSettings(shown_account_type);
            }
        }
    }


    /**
     * Fetches the details of the truck named by the label and stores the odometer start, trailer
     * number, BF number and truck size; truck_size then picks the checklist screen in onClick. It
     * is started after a picked allocation and after a successful truck lookup during an account
     * switch, and it opens no progress dialog.
     */
    public class WsGetTruckInfoAsyncTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {

            AMSDownloadDOLs service = new AMSDownloadDOLs(context);
            // The label may carry leading spaces, as in two spaces before the truck number, so it
            // is trimmed before use; the view text is read here on the worker thread.
            tinfo = service.getTruckInfo(tv_truck_no.getText().toString().trim());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {
                // A null result shows a notice and leaves the truck values stored earlier in
                // place.
                if (tinfo == null) {
                    CreateMessages.createOkDialog(context, "No Details", "No Information is available for the given Truck No: " + tv_truck_no.getText().toString().trim());
                } else {

                    // Concatenation with "" stores each value as text; truck_size alone is stored
                    // as an int.
                    icom3_editor.putString("odometerstart", "" + tinfo.getOdoStart()).commit();
                    icom3_editor.putString("trailernumber", "" + tinfo.getTrailerNumber()).commit();
                    icom3_editor.putString("bfnumber", "" + tinfo.getBFNo()).commit();
                    icom3_editor.putInt("truck_size", tinfo.getTruckSize()).commit();
                }

            } catch (Exception e) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setTitle("No Result")
                        .setMessage("Unable To Download Truck Information from the Server,Check Server Details in the Settings Page")
                        .setNeutralButton("Ok", null)
                        .show();
            }

        }
    }


    /**
     * Looks up the current truck, by its label text, under the newly stored account type. A null
     * list, as when the network is down, means the truck is not available there. A non-null list is expected to hold at least
     * one entry, and only the first is used.
     */
    private class WsAyncGetSpinnerSelectTruckConsistsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Opens a new progress dialog and stores it in the shared field, replacing the one
            // held before.
            progressdialog = ProgressDialog.show(context, "", "Downloading List...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (!NetworkTest.isNetworkAvailable(context)) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_LONG).show();
                    }
                });
                // Null makes onPostExecute take the not-available branch and restore the shown
                // account.
                truck_list = null;
            } else {
                AMSDownloadDOLs dataservice = new AMSDownloadDOLs(context);
                // The account type comes from preferences, which storeAccountSettings has already
                // set to the chosen account; the truck number is the trimmed label text.
                truck_list = dataservice.getTruckContains(user_id, icom3_prefs.getString("accounttype", ""), tv_truck_no.getText().toString().trim());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressdialog.dismiss();

            if (truck_list != null) {
                str_ChangedTruckNo = truck_list.get(0).getTruckNo();
                str_ChangedTruckID = truck_list.get(0).getTruckID();

                // Both tasks are started back to back; AsyncTask.execute uses the default serial
                // executor, so their background work runs one after the other in this order.
                new WsGetTruckInfoAsyncTask().execute();
                new WsAccountChangeAsyncTask(str_account_type).execute();

            } else {
                // The label still names the account that was active before this attempt, so its
                // settings are written back.
                String shown_account_type = txt_operation_name.getText().toString().trim();
                storeAccountSettings(shown_account_type);
                SpannableString spannableString = new SpannableString("Truck NOT AVAILABLE in: " + str_account_type);
                // "Truck NOT AVAILABLE in: " is 24 characters, so 23 is its trailing space and
                // str_account_type.length() + 24 is the end of the text. Example: for account
                // "ABC" the text is 27 long, bold italic spans 23 to 27, and red spans "Truck NOT
                // AVAILABLE in:".
                spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 23, str_account_type.length() + 24, 0);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 23, str_account_type.length() + 24, 0);
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 23, 0);

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Dashboard.this);
                builder.setTitle("Alert Message");
                builder.setMessage(spannableString);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();

            }
        }
    }


    /**
     * Runs on start when attendance is missing. It downloads the trucks for the operation name
     * read in onCreate and copies them into the local truck table. A null server result shows a
     * toast and sends the user to Login.
     */
    private class WsAyncGetTruckListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(context, "", "Downloading List...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Unlike the other tasks, this one does not set truck_list to null, so with no network
            // the initial empty list reaches pushToTruckTableDB and the truck table is only
            // cleared.
            if (!NetworkTest.isNetworkAvailable(context)) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                DownloadDOLs dataservice = new DownloadDOLs(context);
                truck_list = dataservice.getTruckList(str_operationname);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressdialog.dismiss();

            if (truck_list != null) {
                pushToTruckTableDB(truck_list);

            } else {
                Toast.makeText(context, "No Trucks Available", Toast.LENGTH_SHORT).show();

                Intent login_intent = new Intent(getApplicationContext(), Login.class);
                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, and
                // CLEAR_TASK removes this dashboard from the back stack.
                login_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplication().startActivity(login_intent);
            }
        }
    }


    /**
     * Replaces the local truck table with truck_list, then stores the matching truck ID as
     * "truckid" when the label names a truck. The table is cleared before the try block, so an
     * exception while inserting leaves it partly filled.
     */
    private void pushToTruckTableDB(ArrayList<TruckList> truck_list) {

        db.clearTruckTable();
        try {

            for (int i = 0; i < truck_list.size(); i++) {
                // The loop bounds on the parameter's size but reads the field this.truck_list; the
                // only caller passes that same field, so both name one list.
                String truckNumber = this.truck_list.get(i).getTruckNo();
                String truckID = this.truck_list.get(i).getTruckID();

                db.insertTruckData(truckNumber, truckID);
            }

            String str_truckvalue = tv_truck_no.getText().toString().trim();

            // The label is trimmed and compared ignoring case, so the " Not Assigned" label set in
            // onCreate matches and no lookup is made.
            if (!(str_truckvalue.equalsIgnoreCase("Not Assigned"))) {
                String truckID = db.getLinkedTruckData(str_truckvalue);
                icom3_editor.putString("truckid", truckID).commit();
            }

        } catch (Exception e) {
            new AlertDialog.Builder(context).setTitle("No Result").setMessage("DB operation Failed").setNeutralButton("Ok", null).show();
        }
    }


    /**
     * Runs on start only when attendance ("adate") exists. It decides whether a truck is assigned,
     * and the checklist and account tiles depend on that through truck_assigned. A null result,
     * as when the network is down, sends the user back to Login. Only the first status entry is considered.
     */
    private class WsAllocationStatusAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(Dashboard.this.context, "", "Downloading Status...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (!NetworkTest.isNetworkAvailable(context)) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_LONG).show();
                    }
                });
                allocationStatus_list = null;
            } else {
                AMSDownloadDOLs dataservice = new AMSDownloadDOLs(context);
                allocationStatus_list = dataservice.getAllocationStatus(user_id, str_operationname);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressdialog.dismiss();

            if (allocationStatus_list != null) {
                // Only the first entry decides, and "Picked" is matched ignoring case.
                String pick_up_status = allocationStatus_list.get(0).getPickUpStatus();

                if (pick_up_status.equalsIgnoreCase("Picked")){
                    // The label is set directly, then rewritten from the stored "trucknum" with
                    // two leading spaces; readers of the label trim it.
                    tv_truck_no.setText(allocationStatus_list.get(0).getTruckNo());
                    icom3_editor.putString("truckid", allocationStatus_list.get(0).getTruckID()).commit();
                    icom3_editor.putString("trucknum", allocationStatus_list.get(0).getTruckNo()).commit();
                    // The location service starts only after the picked truck's ID and number are
                    // stored.
                    startService(new Intent(context, UpdateLocation.class));
                    tv_truck_no.setText("  " + icom3_prefs.getString("trucknum", "N/A"));
                    truck_assigned = true;

                    // Truck info fills truck_size for the checklist tile, and the checklist status
                    // decides "achecklist", which gates fleet fuel and order download.
                    new WsGetTruckInfoAsyncTask().execute();
                    new WsCheckListStatusAsyncTask().execute();

                }else {
                    tv_truck_no.setText(" Not Assigned");
                    // Without a picked truck, the stored truck ID and number are removed, so none
                    // is left from an earlier session.
                    icom3_editor.remove("truckid").commit();
                    icom3_editor.remove("trucknum").commit();
                    truck_assigned = false;
                }

            } else {
                Intent intent_login = new Intent(getApplicationContext(), Login.class);
                intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplication().startActivity(intent_login);
            }
        }
    }


    /**
     * Asks the server whether the checklist is done for user_id and copies the answer into the
     * "achecklist" preference, which the fleet fuel and order download tiles require. It is
     * started only after a picked allocation.
     */
    private class WsCheckListStatusAsyncTask extends AsyncTask<Void, Void, Void> {
        String str_checklistStatus;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(Dashboard.this.context, "", "Checking Checklist...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no network, str_checklistStatus stays null.
            if (!NetworkTest.isNetworkAvailable(context)) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                AMSDownloadDOLs dataservice = new AMSDownloadDOLs(context);
                str_checklistStatus = dataservice.checkChecklistStatus("alex", user_id);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            progressdialog.dismiss();

            // The constant is compared first and case is ignored, so a null status from the
            // no-network path is simply unequal and removes "achecklist".
            if ("Success".equalsIgnoreCase(str_checklistStatus)){
                icom3_editor.putString("achecklist","true").commit();

            } else {
                icom3_editor.remove("achecklist").commit();
            }
        }
    }
}
