/*
 * Runs a form screen for creating an order. On start it downloads route and cargo lists through
 * DownloadDOLs and caches them in SQLite tables through DBAdapter; the route and cargo fields then
 * open dialogs that list the cached names and fill in the matching IDs. Create validates the form,
 * builds a CreateOrder and runs CreateOrderTask, which sends it through UpdateDetails on a
 * background thread. On success the task shows a summary, saves coordinates and the current job in
 * the "icom3" preferences and starts the UpdateLocation service. Those preferences also hold the
 * login values, the idle-timer status that decides the arrival and idle times sent, and the
 * empty-run flag; both tasks share one ProgressDialog.
 */
package com.daldeto.icom3.v2.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.R;
import com.daldeto.icom3.v2.database.DBAdapter;
import com.daldeto.icom3.v2.model.CargoList;
import com.daldeto.icom3.v2.model.CreateOrder;
import com.daldeto.icom3.v2.model.CreateOrderResult;
import com.daldeto.icom3.v2.model.RouteList;
import com.daldeto.icom3.v2.service.UpdateLocation;
import com.daldeto.icom3.v2.services.DownloadDOLs;
import com.daldeto.icom3.v2.services.UpdateDetails;
import com.daldeto.icom3.v2.utils.CreateMessages;
import com.daldeto.icom3.v2.utils.NetworkTest;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registered as the date picker's listener, so picks made in the dialog from openCalendar arrive
 * in onDateSet.
 */
public class NewOrder extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    DownloadDOLs down;
    EditText edit_DONo;
    EditText edit_comments;
    EditText edit_noof_Pallets, edit_Pallet_DONo;
    TextView txt_pickup_date;

    /**
     * Arrival and idle times sent with the order; each Create path overwrites both just before it
     * starts CreateOrderTask.
     */
    String str_pickuparrivaltime = "00:00", str_pickupidletime = "00:00";

    UpdateDetails up;
    Button btn_Create, btn_Reset;

    TextView txt_Spinner_route, txt_Spinner_cargo;

    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;
    Context context;

    LayoutInflater inflator;
    /**
     * Date captured once in onCreate with Calendar's zero-based month and passed unchanged to the
     * picker as its starting date.
     */
    int Year, Month, Day;
    Calendar calendar;
    Dialog spinner_list_Dialog;
    /**
     * Cursor shared by both list dialogs; each dialog copies its names out and closes it before
     * showing.
     */
    Cursor c;

    String str_docket, str_pickup, str_nopallet, str_Palletdono, str_route, str_ctype, str_user;
    /**
     * str_CargoID and str_routeID are set only by the list dialogs and are sent as they are by
     * Create; Reset does not clear them.
     */
    String str_dr1 = "", str_dr2_id = "", str_dr1_id = "", str_CargoID, str_routeID, str_comments;
    String str_timestatus, started_time, str_idle_time, get_idletime;

    /**
     * Two-decimal pattern for the average shown in the confirmation dialog, so 0.3 prints as
     * "0.30".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    boolean created = false;
    ProgressDialog pd;
    int mHour, mMinute;
    String date;
    /**
     * Built by Create and read by CreateOrderTask in the background, so it must be set before the
     * task runs.
     */
    CreateOrder order;
    DatePickerDialog datePickerDialog;
    DBAdapter db;

    Calendar cal = Calendar.getInstance();
    /**
     * Today as month-day-year with no zero padding, the month shifted up from Calendar's
     * zero-based value. It is fixed when the activity is built, so the pickup-date lower bound and
     * the Reset text stay at that day; MM-dd-yyyy parsing still accepts the single-digit parts.
     */
    String str_date = cal.get(Calendar.MONTH) + 1 + "-" + cal.get(Calendar.DATE) + "-" + cal.get(Calendar.YEAR);

    /**
     * Replaced by RouteCargoListTask; only non-empty results are written into the cached tables.
     */
    ArrayList<CargoList> al_ctype = new ArrayList<CargoList>();
    ArrayList<RouteList> al_routes = new ArrayList<RouteList>();

    /**
     * Backing lists for the dialog adapters; each dialog clears and refills its list from the DB
     * every time it opens.
     */
    List<String> cargo_spinner_list = new ArrayList<String>();
    List<String> route_spinner_list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fullscreen window flag is added before the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        icom3_prefs = context.getSharedPreferences("icom3",
                Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        // Opened once here and used by every cache and dialog method below.
        db = new DBAdapter(context);
        db.open();


        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);

        txt_Spinner_route = (TextView) findViewById(R.id.txt_route);
        txt_Spinner_cargo = (TextView) findViewById(R.id.txt_cargo);
        txt_pickup_date = (TextView) findViewById(R.id.txt_pickup_date);
        edit_DONo = (EditText) findViewById(R.id.edit_dono);
        edit_Pallet_DONo = (EditText) findViewById(R.id.edit_pallet_dono);
        edit_noof_Pallets = (EditText) findViewById(R.id.edit_noof_pallets);
        edit_comments = (EditText) findViewById(R.id.edit_comments);

        btn_Reset = (Button) findViewById(R.id.btn_reset);
        btn_Create = (Button) findViewById(R.id.btn_create);

        txt_pickup_date.setText(str_date);


        down = new DownloadDOLs(context);
        // Login values read from the shared preferences; each is null when its key is absent.
        str_user = icom3_prefs.getString("login_user", null);
        str_dr1 = icom3_prefs.getString("login_name", null);
        str_dr1_id = icom3_prefs.getString("login_did", null);
        str_dr2_id = icom3_prefs.getString("d2id", null);

        // A missing second driver is sent to the server as the literal text "null".
        if (str_dr2_id == null) {
            str_dr2_id = "null";
        }

        // One ProgressDialog shared by both tasks; each shows it in onPreExecute and dismisses it
        // in onPostExecute.
        pd = new ProgressDialog(context);


        ///Date Picker
        txt_pickup_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCalendar();
            }
        });

        txt_Spinner_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowRouteListDialogFromDB();
            }
        });

        txt_Spinner_cargo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowCargoListDialogFromDB();
            }
        });

        btn_Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the texts and restores today's date, but leaves the enabled states, the
                // stored route and cargo IDs and the empty_run preference as they were.
                txt_Spinner_route.setText("");
                txt_Spinner_cargo.setText("");
                edit_DONo.setText("");
                edit_noof_Pallets.setText("");
                edit_comments.setText("");
                edit_Pallet_DONo.setText("");
                txt_pickup_date.setText(str_date);
            }
        });

        btn_Create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The idle timer counts as running only when idletimestatus is "started"; a
                // missing key reads as "ended". The two branches run the same checks and differ
                // only in how the arrival and idle times are chosen.
                str_timestatus = icom3_prefs.getString("idletimestatus", "ended");
                if (str_timestatus.equalsIgnoreCase("started")) {
                    // Stored start of the idle timer, or "no" when the key is absent, which getGap
                    // cannot parse.
                    started_time = icom3_prefs.getString("pickupstarttime", "no");
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    String formattedDate = sdf.format(cal.getTime());
                    // Idle gap from the stored start to now, as HH:mm; getGap drops the seconds of
                    // the current time.
                    get_idletime = getGap("" + formattedDate, "" + started_time);
                    str_route = txt_Spinner_route.getText().toString();
                    str_ctype = txt_Spinner_cargo.getText().toString();
                    str_docket = edit_DONo.getText().toString().trim();
                    str_nopallet = edit_noof_Pallets.getText().toString().trim();
                    str_comments = edit_comments.getText().toString().trim();
                    str_Palletdono = edit_Pallet_DONo.getText().toString().trim();
                    str_pickup = txt_pickup_date.getText().toString().trim();
                    try {
                        SimpleDateFormat sdfe = new SimpleDateFormat("MM-dd-yyyy");
                        Date startDate = sdfe.parse(str_date);


                        Date endDate = sdfe.parse(str_pickup);
                        // Checks run in this order and only the first failure is reported: pickup
                        // date before today, route, cargo, then the required texts together with
                        // the pallet DO pattern (letters, digits and hyphens), then the pallet
                        // count. Today itself passes because before() is strict.
                        if (endDate.before(startDate)) {
                            CreateMessages.createToastMessage(context, "Check Pickup Date");
                        } else if (str_route.equalsIgnoreCase("")) {
                            CreateMessages.createToastMessage(context, "Please Select Route");

                        } else if (str_ctype.equalsIgnoreCase("")) {
                            CreateMessages.createToastMessage(context, "Please Select Cargo Type");

                        } else if (str_docket.length() <= 0 || str_nopallet.length() <= 0 || str_Palletdono.length() <= 0 || str_pickup.length() <= 0 || !str_Palletdono.matches("[a-zA-Z0-9-]*")) {
                            CreateMessages.createErrorToast(context, "Please fill Correct details");
                        } else {
                            // The pallet count is read as an integer and must be zero or more.
                            if (Integer.parseInt(str_nopallet) < 0) {
                                CreateMessages.createToastMessage(context, "Number of Pallets Must be Greater Than or == Zero (0)");
                            } else {
                                // A new UpdateDetails and CreateOrder are made for each attempt;
                                // CreateOrderTask reads both fields.
                                up = new UpdateDetails(context);
                                order = new CreateOrder();
                                order.setDriver1(str_dr1_id);
                                order.setDriver2(str_dr2_id);
                                order.setDoNumber(str_docket);
                                order.setPickUp(str_pickup);
                                order.setAdvance("0");
                                order.setUserId(str_user);
                                order.setCargoId(str_CargoID);
                                order.setRouteId(str_routeID);
                                order.setNoPallet(str_nopallet);
                                order.setComments(str_comments);
                                order.setPalletDocket(str_Palletdono);
                                // The idle-time question, and so the send, happens only while a
                                // network is available.
                                if (NetworkTest.isNetworkAvailable(context)) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setMessage("Do you want to continue idle time..?");
                                    alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Yes keeps the timer running: the arrival is the
                                            // timer start, the idle time is zero, and
                                            // idletimestatus stays "started".
                                            str_pickuparrivaltime = started_time;
                                            str_pickupidletime = "00:00";
                                            order.setPickUpArrivalTime(str_pickuparrivaltime);
                                            order.setPickUpIdealTime(str_pickupidletime);
                                            new CreateOrderTask().execute();

                                        }
                                    });
                                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // No ends the timer before sending and reports the
                                            // measured gap, so the next Create takes the other
                                            // path and uses the current time as arrival.
                                            icom3_editor.putString("idletimestatus", "ended").commit();
                                            str_pickuparrivaltime = started_time;
                                            str_pickupidletime = get_idletime;
                                            order.setPickUpArrivalTime(str_pickuparrivaltime);
                                            order.setPickUpIdealTime(str_pickupidletime);
                                            new CreateOrderTask().execute();

                                        }
                                    });
                                    alert.create().show();
                                }

                            }
                        }
                    } catch (ParseException e) {
                        // A date that fails to parse only prints the stack trace; no message is
                        // shown and no order is sent.
                        e.printStackTrace();
                    }
                } else {

                    // Without a running idle timer the same reads and checks apply, and the order
                    // is sent without asking about idle time.
                    str_route = txt_Spinner_route.getText().toString();
                    str_ctype = txt_Spinner_cargo.getText().toString();
                    str_docket = edit_DONo.getText().toString().trim();
                    str_nopallet = edit_noof_Pallets.getText().toString().trim();
                    str_comments = edit_comments.getText().toString().trim();
                    str_Palletdono = edit_Pallet_DONo.getText().toString().trim();
                    str_pickup = txt_pickup_date.getText().toString().trim();
                    try {

                        SimpleDateFormat sdfe = new SimpleDateFormat("MM-dd-yyyy");
                        Date startDate = sdfe.parse(str_date);

                        Date endDate = sdfe.parse(str_pickup);
                        if (endDate.before(startDate)) {
                            CreateMessages.createToastMessage(context, "Check Pickup Date");
                        } else if (str_route.equalsIgnoreCase("")) {
                            CreateMessages.createToastMessage(context, "Please Select Route");

                        } else if (str_ctype.equalsIgnoreCase("")) {
                            CreateMessages.createToastMessage(context, "Please Select Cargo Type");

                        } else if (str_docket.length() <= 0 || str_nopallet.length() <= 0 || str_Palletdono.length() <= 0 || str_pickup.length() <= 0 || !str_Palletdono.matches("[a-zA-Z0-9-]*")) {
                            CreateMessages.createErrorToast(context, "Please fill Correct details");
                        } else {
                            if (Integer.parseInt(str_nopallet) < 0) {
                                CreateMessages.createToastMessage(context, "Number of Pallets Must be Greater Than or == Zero (0)");
                            } else {

                                up = new UpdateDetails(context);
                                order = new CreateOrder();
                                order.setDriver1(str_dr1_id);
                                order.setDriver2(str_dr2_id);
                                order.setDoNumber(str_docket);
                                order.setPickUp(str_pickup);
                                order.setAdvance("0");
                                order.setUserId(str_user);
                                order.setCargoId(str_CargoID);
                                order.setRouteId(str_routeID);
                                order.setNoPallet(str_nopallet);
                                order.setComments(str_comments);
                                order.setPalletDocket(str_Palletdono);
                                // Arrival is the current device time in 24-hour HH:mm:ss, and the
                                // idle time is zero.
                                str_pickuparrivaltime = getCurrentTime("HH:mm:ss");
                                str_pickupidletime = "00:00";
                                order.setPickUpArrivalTime(str_pickuparrivaltime);
                                order.setPickUpIdealTime(str_pickupidletime);
                                new CreateOrderTask().execute();

                            }
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The lists download only when a network is available; otherwise a toast is shown and
        // Dashboard is started with CLEAR_TOP.
        if (NetworkTest.isNetworkAvailable(this)) {
            new RouteCargoListTask().execute();
        } else {
            Toast.makeText(context, "Enable INTERNET", Toast.LENGTH_LONG).show();
            Intent in = new Intent(context, Dashboard.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        }

    }

    private String getCurrentTime(String pattern) {
        // Android's DateFormat returns a CharSequence, which is cast to String here.
        return (String) DateFormat.format(pattern, Calendar.getInstance().getTime());
    }

    private String getCurrentDateTime(String pattern) {
        // Formats the current moment with the given SimpleDateFormat pattern in the default
        // locale.
        return new SimpleDateFormat(pattern).format(new Date()).toString();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item returns true, whether or not it matched a case.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to OrderCreateDownload, clearing any activities above it if it is
                // already in the task.
                Intent intent = new Intent(context, OrderCreateDownload.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.action_logout:
                Intent Login_Intent = new Intent(context, Login.class);
                // Clearing the task leaves Login as the only activity, so Back cannot return to
                // the screens that were open before.
                Login_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Login_Intent);
                return true;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; OrderCreateDownload then starts as the root of a
        // new, cleared task.
        super.onBackPressed();
        Intent intent = new Intent(context, OrderCreateDownload.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sends the CreateOrder in order through the UpdateDetails in up. Both fields must be set
     * before execute(). Shows a summary dialog on success.
     */
    public class CreateOrderTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Status text returned by createOrder; it is set on the background thread and read in
         * onPostExecute.
         */
        String str_status;

        @Override
        protected void onPreExecute() {
            pd.setMessage("Please Wait a moment...");
            pd.setTitle("Creating Order...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Network call made off the main thread through the UpdateDetails built by Create.
            str_status = up.createOrder(order);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {


            // There are three outcomes: "Success" shows the summary, "DO No Already Exists" gets
            // its own alert, and any other status shows a generic failure.
            if (str_status.equalsIgnoreCase("Success")) {
                // Result details come from the same UpdateDetails object that sent the request.
                CreateOrderResult orderResult = up.getResult();

                LayoutInflater factory = getLayoutInflater();
                final View confirmView = factory
                        .inflate(R.layout.new_order_confirm, null);
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        context);
                alert.setView(confirmView);
                // The average is fuel divided by distance, both parsed from the result's strings;
                // fuel "120" and distance "400" give 0.3, shown as "0.30".
                String avgrm = df.format(Float.parseFloat(orderResult
                        .getFuel()) / Float.parseFloat(orderResult.getDistance()));
                String job = orderResult.getJo();

                ((TextView) confirmView.findViewById(R.id.dname))
                        .setText(": "
                                + icom3_prefs.getString("login_name", "NA"));
                ((TextView) confirmView.findViewById(R.id.job))
                        .setText(": " + job);
                ((TextView) confirmView.findViewById(R.id.dist))
                        .setText(": " + orderResult.getDistance());

                ((TextView) confirmView.findViewById(R.id.donum))
                        .setText(": " + str_docket);
                ((TextView) confirmView.findViewById(R.id.date))
                        .setText(": " + str_date);
                ((TextView) confirmView.findViewById(R.id.etd))
                        .setText(": " + orderResult.getEta());
                ((TextView) confirmView.findViewById(R.id.stype))
                        .setText(": " + str_ctype);
                ((TextView) confirmView.findViewById(R.id.route))
                        .setText(": " + str_route);
                ((TextView) confirmView.findViewById(R.id.toll))
                        .setText(": " + orderResult.getToll() + ".00");
                ((TextView) confirmView.findViewById(R.id.fuel))
                        .setText(": " + orderResult.getFuel() + ".00");
                ((TextView) confirmView.findViewById(R.id.avg_rm))
                        .setText(": " + avgrm);
                ((TextView) confirmView.findViewById(R.id.eta))
                        .setText(": " + orderResult.getEta());

                icom3_editor = icom3_prefs.edit();

                // Coordinates are stored under keys prefixed with the job number, so job "J7"
                // writes "J7slat", "J7slong", "J7dlat" and "J7dlong".
                icom3_editor.putString(job + "slat", "" + orderResult.getSlat());
                icom3_editor.putString(job + "slong", "" + orderResult.getSlong());
                icom3_editor.putString(job + "dlat", "" + orderResult.getDlat());
                icom3_editor.putString(job + "dlong", "" + orderResult.getDlong());

                // current_order is removed and committed, then set to the new job and committed
                // again, so it always ends up holding this job.
                if (icom3_prefs.contains("current_order")) {
                    icom3_editor.remove("current_order");
                }
                icom3_editor.commit();
                icom3_editor.putString("current_order", job);
                icom3_editor.commit();
                // The location service is started only after both commits have been made.
                Intent i = new Intent(context, UpdateLocation.class);
                startService(i);

                // Ok returns to OrderCreateDownload and finishes this screen.
                alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        startActivity(new Intent(context,
                                OrderCreateDownload.class));
                        finish();
                    }
                });

                alert.show();
            } else if (str_status.equalsIgnoreCase("DO No Already Exists")) {
                CreateMessages.createOkDialog(context, "Alert", "DO No Already Exists");
            } else {
                CreateMessages.createOkDialog(context, "Failed", "Sorry, Order is not Created");
            }
            // The progress dialog is closed after every outcome, once the result dialog has been
            // shown.
            pd.dismiss();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pd.setMessage("Please Wait a Moment...");
        }
    }

    public void openCalendar() {

        // The picker opens on the date captured in onCreate rather than the last pick; Month is
        // zero-based, as Calendar gives it.
        datePickerDialog = DatePickerDialog.newInstance(
                this,
                Year,
                Month,
                Day
        );
        datePickerDialog.setThemeDark(false);
        datePickerDialog.showYearPickerFirst(false);
        datePickerDialog.setAccentColor(Color.parseColor("#009688"));
        datePickerDialog.setTitle("Select Date From DatePickerDialog");

        // Shown through the platform fragment manager; the pick comes back to this activity's
        // onDateSet.
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");

    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {


        // monthOfYear is zero-based, so 1 is added to match the unpadded form of str_date that
        // Create parses; monthOfYear 2 and day 7 give "3-7-" followed by the year.
        date = monthOfYear + 1 + "-" + dayOfMonth + "-" + year;

        Calendar calender = Calendar.getInstance();

        // The hour and minute at the moment of the pick are kept in fields; the date text does not
        // use them.
        mHour = calender.get(Calendar.HOUR_OF_DAY);
        mMinute = calender.get(Calendar.MINUTE);

        txt_pickup_date.setText(date);


    }

    /**
     * Returns the time from init to fin as zero-padded HH:mm. Only the leading HH:mm of each
     * string is parsed, so seconds are dropped: fin "08:15:30" and init "23:40" give 495 - 1420 =
     * -925 minutes, plus 1440 = 515, returned as "08:35". If either string fails to parse, the
     * trace is printed and the previous str_idle_time is returned, which is null before the first
     * success.
     */
    public String getGap(String fin, String init) {
        try {

            Date date = new SimpleDateFormat("HH:mm").parse(fin);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date);


            Date date2 = new SimpleDateFormat("HH:mm").parse(init);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            Date d1 = cal1.getTime();
            Date d2 = cal2.getTime();

            // Both dates fall on the same parsed day, so only the time of day counts, and a gap
            // across midnight is counted into the next day. Dividing by 60 * 1000 turns
            // milliseconds into minutes.
            int diffMinutes = (int) ((d1.getTime() - d2.getTime()) / (60 * 1000));
            if (diffMinutes < 0) {
                diffMinutes += 24 * 60;
            }

            // %02d pads both parts, and after the wrap the hours part stays between 0 and 23.
            str_idle_time = "" + String.format("%02d:%02d", diffMinutes / 60, diffMinutes % 60);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str_idle_time;
    }

    public class RouteCargoListTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            pd.setMessage("Please Wait a moment...");
            pd.setTitle("Downloading Routes and Cargo Types...");
            pd.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both lists are fetched in one background pass, and either may come back null or
            // empty.
            al_routes = down.getRoutesList();
            al_ctype = down.getCargos();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Each table is replaced only when its new list has entries, so an empty download
            // keeps the rows cached earlier.
            if (al_routes != null && al_routes.size() > 0) {
                pushToRouteTableDB(al_routes);
            }
            if (al_ctype != null && al_ctype.size() > 0) {
                pushToCargoTableDB(al_ctype);
            }
            // The screen is left only when both lists are missing or empty, with a toast and then
            // Dashboard.
            if ((al_ctype != null && al_ctype.size() > 0) || (al_routes != null && al_routes.size() > 0)) {
            } else {
                Toast.makeText(context, "Failed to get Details\nCheck Settings and Try Again", Toast.LENGTH_LONG).show();
                Intent in = new Intent(context, Dashboard.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }

            // The progress dialog is dismissed on both paths.
            pd.dismiss();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pd.setMessage("Please Wait a Moment...");
        }
    }

    ///Below are the methods to push the Route and Cargo lists to DB and to retrieve them
    private void pushToRouteTableDB(ArrayList<RouteList> list) {
        // The table is emptied before the loop and outside the try, so a failing insert leaves
        // only the rows added before it and then shows the error dialog.
        db.deleteRouteTable();
        try {
            for (int i = 0; i < list.size(); i++) {
                String Route_Name = list.get(i).getName();
                String Route_ID = list.get(i).getId();
                db.insertRouteList(Route_Name, Route_ID);
            }
        } catch (Exception e) {
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle("No Result")
                    .setMessage("DB operation Failed")
                    .setNeutralButton("Ok", null).show();
        }
    }

    /**
     * Reads route names from column 0 of the cached table and shows them in a dialog. When the
     * table is empty nothing opens, and a DB error shows an alert instead.
     */
    private void ShowRouteListDialogFromDB() {
        route_spinner_list.clear();
        try {
            if (db.getRouteTableCount() > 0) {

                // The cursor is closed once its names are copied, before the dialog is built.
                c = db.getRouteList();
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            String Route_Name = c.getString(0);
                            route_spinner_list.add(Route_Name);
                        } while (c.moveToNext());
                    }
                    c.close();
                }
                spinner_list_Dialog = new Dialog(context);
                spinner_list_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_list_inflater, null, false);

                TextView header = (TextView) v.findViewById(R.id.spinner_inflater_header);
                header.setText("Routes List");

                ListView list = (ListView) v.findViewById(R.id.spinner_listview);
                // The adapter wraps the field list itself, which is why the list is cleared rather
                // than replaced on each open.
                list.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, route_spinner_list));
                spinner_list_Dialog.setContentView(v);
                spinner_list_Dialog.show();

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String routeName = route_spinner_list.get(position);
                        // An "Empty Run" route fills the DO, pallet DO and pallet count with "0"
                        // and locks them, so the required-field checks still see values. It also
                        // sets both the cargo ID and the route ID to "00000", and marks the order
                        // as an empty run, as the Empty Run cargo does.
                        if (routeName.equalsIgnoreCase("Empty Run")) {
                            txt_Spinner_cargo.setEnabled(false);

                            txt_Spinner_cargo.setText("Empty Run");
                            icom3_editor.putString("empty_run", "YES").commit();
                            str_CargoID = "00000";
                            str_routeID = "00000";

                            edit_Pallet_DONo.setEnabled(false);
                            edit_Pallet_DONo.setText("0");
                            edit_DONo.setEnabled(false);
                            edit_DONo.setText("0");
                            edit_noof_Pallets.setEnabled(false);
                            edit_noof_Pallets.setText("0");
                        } else {
                            // The route ID is looked up in the cached table by the chosen name.
                            str_routeID = db.getLinkedRouteData(routeName);

                            txt_Spinner_cargo.setEnabled(true);
                            edit_Pallet_DONo.setEnabled(true);
                            edit_Pallet_DONo.setText("");
                            edit_DONo.setEnabled(true);
                            edit_DONo.setText("");
                            edit_noof_Pallets.setEnabled(true);
                            edit_noof_Pallets.setText("");
                            // Every other route choice clears the cargo text, so cargo has to be
                            // picked after the route.
                            txt_Spinner_cargo.setText("");

                        }
                        txt_Spinner_route.setText(routeName);
                        // The click reads the dialog field, which by then points at the dialog
                        // just opened.
                        spinner_list_Dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle("No Result")
                    .setMessage("DB operation Failed")
                    .setNeutralButton("Ok", null).show();
        }
    }

    private void pushToCargoTableDB(ArrayList<CargoList> list) {
        // Same replace-then-insert flow as the route table, applied to cargo names and IDs.
        db.deleteCargoTable();
        try {
            for (int i = 0; i < list.size(); i++) {
                String Cargo_Name = list.get(i).getName();
                String Cargo_ID = list.get(i).getId();
                db.insertCargoList(Cargo_Name, Cargo_ID);
            }
        } catch (Exception e) {
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle("No Result")
                    .setMessage("DB operation Failed")
                    .setNeutralButton("Ok", null).show();
        }
    }


    /**
     * Same cursor-to-list-to-dialog flow as the route dialog, over the cached cargo table.
     */
    private void ShowCargoListDialogFromDB() {
        cargo_spinner_list.clear();
        try {
            if (db.getCargoTableCount() > 0) {

                c = db.getCargoList();
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            String Cargo_Name = c.getString(0);
                            cargo_spinner_list.add(Cargo_Name);
                        } while (c.moveToNext());
                    }
                    c.close();
                }
                spinner_list_Dialog = new Dialog(context);
                spinner_list_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_list_inflater, null, false);

                TextView header = (TextView) v.findViewById(R.id.spinner_inflater_header);
                header.setText("Cargo Type");

                ListView list = (ListView) v.findViewById(R.id.spinner_listview);
                list.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, cargo_spinner_list));
                spinner_list_Dialog.setContentView(v);
                spinner_list_Dialog.show();

                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String cargoName = cargo_spinner_list.get(position);
                        // The cargo ID comes from the cached table by name. Empty Run here sets
                        // the empty_run flag to YES and any other cargo sets it to NO, each
                        // committed at once.
                        str_CargoID = db.getLinkedCargoData(cargoName);
                        if (cargoName.equalsIgnoreCase("Empty Run")) {
                            icom3_editor.putString("empty_run", "YES").commit();
                        } else {
                            icom3_editor.putString("empty_run", "NO").commit();
                        }
                        txt_Spinner_cargo.setText(cargoName);
                        spinner_list_Dialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle("No Result")
                    .setMessage("DB operation Failed")
                    .setNeutralButton("Ok", null).show();
        }
    }


}
