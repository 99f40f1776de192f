/*
 * Shows a fuel refill screen for the truck and user saved in the "icom3" preferences. It lets the
 * user request a refill and browse a fuel log. Three AsyncTasks do the server calls through
 * AMSDownloadDOLs and update the views in onPostExecute: TruckInfoTask loads truck and consumption
 * data, FuelLogTask fetches the log, and RefuelTask submits the requested litres. The tasks share
 * the pd progress dialog and the tinfo and tcinfo fields, which TruckInfoTask must fill before the
 * save button, the pump-in watcher and the gauge listeners can read them. Ranges are litres
 * multiplied by the truck mileage figure.
 */
package com.daldeto.icom3.v2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.daldeto.icom3.v2.R;
import com.daldeto.icom3.v2.adapter.FuelLogReportGridAdapter;
import com.daldeto.icom3.v2.model.FuelLog;
import com.daldeto.icom3.v2.model.TruckConsumptionInfo;
import com.daldeto.icom3.v2.model.TruckInfo;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.utils.CreateMessages;
import com.daldeto.icom3.v2.utils.GpsTest;
import com.daldeto.icom3.v2.utils.NetworkTest;
import com.sccomponents.gauges.ScArcGauge;
import com.sccomponents.gauges.ScCopier;
import com.sccomponents.gauges.ScFeature;
import com.sccomponents.gauges.ScGauge;
import com.sccomponents.gauges.ScNotches;
import com.sccomponents.gauges.ScPointer;
import com.sccomponents.gauges.ScWriter;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

/**
 * One onClick handles three views: the save and cancel buttons and the fuel log row. It tells them
 * apart by view id.
 */
public class FuelRefillActivity extends AppCompatActivity implements View.OnClickListener{


    Context context;
    /**
     * Progress dialog shared by all three tasks. FuelLogTask and RefuelTask swap in a new instance
     * in their constructors, and each onPostExecute dismisses whichever instance the field holds
     * at that moment.
     */
    ProgressDialog pd;

    String user_id;
    String tr_num;
    String str_fuel,str_dr1_id;
    String str_reciept;
    String str_fuelBalanceforservice;
    /**
     * Density bucket name set in onCreate. It stays empty for densities that match none of the
     * listed values, and the gauge copy listener then uses its default scale and offset.
     */
    String str_screendpi = "";
    /**
     * Set on a background thread by TruckInfoTask. The submit handler, the pump-in watcher and the
     * gauge setup read it afterwards, so it must not be null by then.
     */
    TruckInfo tinfo;
    EditText edit_pumpinValue;
    TextView tv_odometerstart,tv_truckmileage,tv_fuelbalance,tv_availablefuelcapacity,tv_balance_range,tv_pumpin_range,tv_newbalance_range,tv_newbalance,tv_vouchercode,tv_voucherstatus;
    TextView tv_performancevalue,tv_distance,tv_fuelburned,tv_expectation_percentage,tv_expectation_percentage_prevmtd,tv_mileage;

    BootstrapButton btn_refuelsave,btn_refuelcancel;
    /**
     * Range fields are litres multiplied by the truck mileage figure, giving kilometres.
     * newBalance is the current balance plus the typed pump-in amount.
     */
    int fuel_refilled,newBalance,balance_range,pumpin_range,newbalance_range;
    int fuelcapacity_status;
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;

    TableRow tb_fuelrow4;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView fuellog_recycler_view;
    Dialog fuelLog_Dialog;
    TruckConsumptionInfo tcinfo;
    float consumption_mileage,prevmtd_consumption_mileage;
    float float_perc_expectation,float_perc_expectation_prevmtd;
    int perc_expectation,perc_expectation_prevmtd;
    LinearLayout ll_fuel_log;
    RelativeLayout.LayoutParams relativeLayoutParams;
    View view;
    DisplayMetrics dm;
    float screendpi;
    /**
     * length holds the digit count of the tank capacity and sizes the pump-in length filter. It
     * keeps its previous value (0 at first) when the capacity is not positive.
     */
    int perc_stat,avialable_fueltankcapacity,tank_capacity,length;


    //progress
    private RotateLoading rotateLoading;
    /**
     * Replaced wholesale by FuelLogTask on each download. It can become null when the download
     * yields nothing.
     */
    ArrayList<FuelLog> fuelLog_list = new ArrayList();
    /**
     * Base arc feature of the gauge, looked up by tag after the data loads. The copy listener
     * reads it later to pick the progress colour.
     */
    ScFeature base;

    ImageView img_fuelconsumptionstatus,img_fuelconsumptionstatus_prevmtd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Icon sets are registered before setContentView, so the BootstrapButtons in the layout
        // can resolve their icons when inflated.
        TypefaceProvider.registerDefaultIconSets();
        setContentView(R.layout.activity_fuel_refill);
        context  = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get prefs
        icom3_prefs = this.context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        // Missing keys fall back to "" for the user, "NA" for the truck and null for the driver
        // id. The truck number and user id feed every server call here.
        user_id = icom3_prefs.getString("login_user", "");
        tr_num = icom3_prefs.getString("trucknum", "NA");
        str_dr1_id = icom3_prefs.getString("login_did", null);

        pd = new ProgressDialog(context);

        tb_fuelrow4 = (TableRow)findViewById(R.id.tb_fuelrow4);
        edit_pumpinValue = (EditText) findViewById(R.id.tb_fuelrowitem52);

        tv_odometerstart = (TextView)findViewById(R.id.tb_fuelrowitem12);
        tv_truckmileage = (TextView)findViewById(R.id.tb_fuelrowitem14);
        tv_fuelbalance = (TextView)findViewById(R.id.tb_fuelrowitem22);
        tv_balance_range = (TextView)findViewById(R.id.tb_fuelrowitem24);
        tv_availablefuelcapacity = (TextView) findViewById(R.id.tb_fuelrowitem32);
        tv_vouchercode = (TextView)findViewById(R.id.tb_fuelrowitem42);
        tv_voucherstatus = (TextView)findViewById(R.id.tb_fuelrowitem43);

        tv_pumpin_range = (TextView)findViewById(R.id.tb_fuelrowitem54);
        tv_newbalance = (TextView)findViewById(R.id.tb_fuelrowitem62);
        tv_newbalance_range = (TextView)findViewById(R.id.tb_fuelrowitem64);

        btn_refuelsave = (BootstrapButton) findViewById(R.id.btn_submit);
        btn_refuelcancel = (BootstrapButton) findViewById(R.id.btn_cancel);

        //Performance Related Variables//

        tv_performancevalue = (TextView)findViewById(R.id.fuel_tb_fuelrowitem_perfval);
        tv_distance = (TextView)findViewById(R.id.fuel_tb_fuelrowitem12);
        tv_fuelburned = (TextView)findViewById(R.id.fuel_tb_fuelrowitem22);
        tv_mileage = (TextView)findViewById(R.id.fuel_tb_fuelrowitem32);
        ll_fuel_log = (LinearLayout) findViewById(R.id.ll_fuel_log);
        tv_expectation_percentage = (TextView) findViewById(R.id.tv_consumptionexpectationperc);
        tv_expectation_percentage_prevmtd  = (TextView) findViewById(R.id.tv_consumptionexpectationperc_pmtd);
        img_fuelconsumptionstatus = (ImageView) findViewById(R.id.fuelconsumption_status);
        img_fuelconsumptionstatus_prevmtd = (ImageView) findViewById(R.id.fuelconsumption_status_pmtd);

        //Performance Related Variables//


        btn_refuelsave.setEnabled(true);

        // The activity itself is the listener. The switch in onClick separates the three sources.
        btn_refuelsave.setOnClickListener(this);
        btn_refuelcancel.setOnClickListener(this);

        ll_fuel_log.setOnClickListener(this);

        // Views are bound before this call because onPostExecute writes straight into them once
        // the download finishes.
        new TruckInfoTask().execute();

        edit_pumpinValue.setText("");

        edit_pumpinValue.setSelection(edit_pumpinValue.length());

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // density is the display scale factor, for example 2.0 on an xhdpi screen. It is compared
        // exactly against the standard bucket factors, so an intermediate factor such as 2.625
        // matches no branch.
        screendpi = getResources().getDisplayMetrics().density;
        if(screendpi==0.75)
        {
            str_screendpi = "ldpi";
        }
        else if(screendpi==1.0)
        {
            str_screendpi = "mdpi";
        }
        else if(screendpi==1.5)
        {
            str_screendpi = "hdpi";
        }
        else if(screendpi==2.0)
        {
            str_screendpi = "xhdpi";
        }
        else if(screendpi==3.0)
        {
            str_screendpi = "xxhdpi";
        }
        else if(screendpi==4.0)
        {
            str_screendpi = "xxxhdpi";
        }

    }

    /** options menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    /** select the menu options */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every path, including unknown items, returns true, so no selection reaches the
        // superclass handler.
        switch (item.getItemId()) {
            // logout
            case R.id.action_logout:
                Intent l = new Intent(context, Login.class);
                // CLEAR_TASK with NEW_TASK empties the whole task before Login starts, so Back
                // cannot return to this screen after logout.
                l.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(l);
                return true;
            case android.R.id.home:
                Intent i = new Intent(context, FleetSystem.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit: // save/ fuel refill
                // The network check runs first, then GPS. Neither failure gets to reading the
                // input or contacting the server.
                if (NetworkTest.isNetworkAvailable(context)) {
                    if(GpsTest.isGPSEnabled(getApplicationContext()))
                    {
                        str_fuel = edit_pumpinValue.getText().toString().trim();
                        // tinfo must already be loaded by TruckInfoTask. str_reciept and
                        // str_fuelBalanceforservice are captured here, but only the fuel string is
                        // passed to RefuelTask.
                        str_reciept = tinfo.getRefillRequestCode();
                        str_fuelBalanceforservice = tinfo.getFuelBalance() + "";

                        // An empty field maps to 0 so that parsing never sees an empty string. The
                        // empty case is still reported separately below.
                        if (TextUtils.isEmpty(str_fuel))
                        {
                            fuel_refilled = 0;
                        }
                        else
                        {
                            fuel_refilled = Integer.parseInt(str_fuel);
                        }
                        int current_balance = tinfo.getFuelBalance();
                        // Projected tank content after the refill. Example: a balance of 150 plus
                        // a request of 60 gives 210, which is rejected if the tank capacity is
                        // 200.
                        int fuelbalance = current_balance + fuel_refilled;


                        // Checks run in order: empty input, then a value below 1, then overflow of
                        // the tank capacity. Only input that passes all three starts RefuelTask.
                        if (TextUtils.isEmpty(str_fuel)){
                            CreateMessages.createErrorToast(context, "Please Fill Data");
                        }
                        else if(fuel_refilled < 1){
                            CreateMessages.createErrorToast(context, "Please Fill Correct Details");
                        }
                        else if(fuelbalance > tinfo.getFuelTankCapacity()){
                            CreateMessages.createErrorToast(context, "Requested Fuel exceeding available tank capacity");
                        }

                        else {
                            new RefuelTask(str_fuel).execute();
                        }
                    }
                    else
                    {
                        Toast.makeText(context, "GPS Disabled" + "\n" + "Please Enable..!!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Network Un-Available" + "\n" + "Please Check..!!", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.btn_cancel: // cancel

                // CLEAR_TOP returns to an existing FleetSystem instance if one is on the back
                // stack, and removes this activity above it.
                Intent l = new Intent(context, FleetSystem.class);
                l.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(l);

                break;

            case R.id.ll_fuel_log:

                // Tapping the fuel log row downloads the log on every tap and then opens the
                // bottom dialog.
                new FuelLogTask().execute();
                break;

        }
    }

    /**
     * Builds a new bottom-anchored dialog each call. It shows the list when one is given and an
     * empty message when the list is null.
     */
    private void showFuelLogDialog(ArrayList<FuelLog> fuelLog_list)
    {
        fuelLog_Dialog = new Dialog(context,R.style.Theme_Dialog);
        Window window = fuelLog_Dialog.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.gravity= Gravity.BOTTOM;
        // Plain assignment replaces all existing window flags with FLAG_DIM_BEHIND alone, rather
        // than adding to them.
        winParams.flags= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(winParams);
        // The no-title feature is requested before setContentView below, because Android rejects
        // feature requests after content is set.
        fuelLog_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view  = li.inflate(R.layout.fuellog_inflater,null,false);

        fuellog_recycler_view = (RecyclerView)view.findViewById(R.id.fuellog_recycler_view);
        TextView tv_emptymessage = (TextView)view.findViewById(R.id.fuellog_emptymessage);
        // Only null triggers the empty message. A non-null but empty list still shows an empty
        // RecyclerView.
        if (fuelLog_list != null)
        {
            fuellog_recycler_view.setVisibility(View.VISIBLE);
            tv_emptymessage.setVisibility(View.GONE);
            fuellog_recycler_view.setHasFixedSize(true);
            // A grid with one span lays items out as a single vertical list.
            mLayoutManager = new GridLayoutManager(context, 1);
            fuellog_recycler_view.setLayoutManager(mLayoutManager);
            mAdapter = new FuelLogReportGridAdapter(context, fuelLog_list);
            fuellog_recycler_view.setAdapter(mAdapter);
        }
        else
        {
            fuellog_recycler_view.setVisibility(View.GONE);
            tv_emptymessage.setVisibility(View.VISIBLE);
        }
        fuelLog_Dialog.setContentView(view);
        fuelLog_Dialog.show();

    }

    private void callFuelLogDialog()
    {

    }


    //Get Truck Information Task//
    public class TruckInfoTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Runs on the UI thread before the download, so the dialog is visible while doInBackground
         * blocks.
         */
        @Override
        protected void onPreExecute() {
            pd.setMessage("Please Wait a moment...");
            pd.setTitle("Downloading Truck Information...");
            pd.show();
        }
        /**
         * Both downloads run one after the other on the worker thread. Either may leave its field
         * null, which onPostExecute checks before touching the views.
         */
        @Override
        protected Void doInBackground(Void... params) {
            //truck information
            tinfo = new AMSDownloadDOLs(context).getTruckInfo(tr_num);
            tcinfo = new AMSDownloadDOLs(context).getTruckConsumptionInfo(user_id);
            return null;
        }
        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void result) {
            // The dialog is dismissed first so that the result or error dialogs below are not
            // hidden behind it.
            pd.dismiss();

            try {
                // Both objects are required. If either is missing, the user gets a "No Details"
                // dialog and returns to FleetSystem.
                if (tinfo != null && tcinfo != null) {

                    relativeLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );

                     // Pump-in and new-balance ranges start at 0 KM. The new-balance range is
                     // overwritten a few lines down with the current balance range.
                     tv_pumpin_range.setText(" 0 KM");
                     tv_newbalance_range.setText(" 0 KM");

                     // The tank capacity is only used to size the pump-in field's length
                     // filter.
                     tank_capacity = tinfo.getFuelTankCapacity();
                     // Example: a capacity of 400 gives log10 = 2.60, plus 1 is 3.60, truncated to
                     // 3 digits. A capacity of 100 gives exactly 3.
                     if (tank_capacity > 0)
                     {
                         // number of digits of the tank capacity
                         length = (int) (Math.log10(tank_capacity) + 1);
                     }

                            // The voucher row is shown by default and hidden only when the status
                            // is neither Approved nor Redeemed, ignoring case. A null status
                            // throws here and is handled by the catch below.
                            tb_fuelrow4.setVisibility(View.VISIBLE);

                            tv_vouchercode.setText("" + tinfo.getVoucherNo());
                            tv_voucherstatus.setText("" + tinfo.getVoucherStatus());
                            if(tinfo.getVoucherStatus().equalsIgnoreCase("Approved"))
                            {
                                tv_voucherstatus.setTextColor(Color.parseColor("#03A9F4"));
                            }
                            else if(tinfo.getVoucherStatus().equalsIgnoreCase("Redeemed"))
                            {
                                tv_voucherstatus.setTextColor(Color.parseColor("#0A990A"));
                            }
                            else
                            {
                                tb_fuelrow4.setVisibility(View.GONE);
                            }
                            tv_odometerstart.setText("" + tinfo.getOdoStart());
                            tv_truckmileage.setText(" " + tinfo.getTruckMileage() + " KM");
                            tv_fuelbalance.setText(tinfo.getFuelBalance() + " Ltrs");
                            // Range is mileage times litres. For example, 4 KM per litre with 120
                            // litres gives 480 KM.
                            balance_range = tinfo.getTruckMileage() * tinfo.getFuelBalance();
                            tv_balance_range.setText(" " + balance_range + " KM");

                            tv_newbalance.setText(tinfo.getFuelBalance() + " Ltrs");
                            tv_newbalance_range.setText(" " + balance_range + " KM");
                            // Capacity minus balance. A value below 1 is shown as 0 Ltrs, so an
                            // overfilled tank never displays a negative figure.
                            avialable_fueltankcapacity = tinfo.getFuelTankCapacity() - tinfo.getFuelBalance();
                            if (avialable_fueltankcapacity<1)
                            {
                                tv_availablefuelcapacity.setText("0 Ltrs");
                            }
                            else
                            {
                                tv_availablefuelcapacity.setText(avialable_fueltankcapacity + " Ltrs");
                            }

                            //Setting the values for fuel consumption table for previous Month to Date//
                            tv_distance.setText(""+tcinfo.getTravelDistance());
                            tv_fuelburned.setText(""+tcinfo.getConsumptionFuelQuantity());
                            // Each divisor is guarded: zero or negative fuel gives a mileage of 0,
                            // and a non-positive truck mileage gives an expectation of 0, so no
                            // division by zero occurs.
                            if(tcinfo.getConsumptionFuelQuantityPrevMTD()<=0)
                            {
                                prevmtd_consumption_mileage = 0;
                            }
                            else
                            {
                                prevmtd_consumption_mileage = (float) tcinfo.getTravelDistancePrevMTD()/tcinfo.getConsumptionFuelQuantityPrevMTD();
                            }
                            if(tinfo.getTruckMileage()<=0)
                            {
                                float_perc_expectation_prevmtd = 0;
                            }
                            else
                            {
                                float_perc_expectation_prevmtd = prevmtd_consumption_mileage/tinfo.getTruckMileage();
                            }
                            // The percentage is truncated, not rounded. A ratio of 0.999 becomes
                            // 99 and counts as below expectation, so only exactly 100 selects the
                            // perfect icon.
                            perc_expectation_prevmtd = (int)(float_perc_expectation_prevmtd*100);

                            tv_expectation_percentage_prevmtd.setText(perc_expectation_prevmtd + "%");

                            if(perc_expectation_prevmtd < 100)
                            {
                                img_fuelconsumptionstatus_prevmtd.setImageResource(R.drawable.ic_belowexpectation);
                            }
                            else if(perc_expectation_prevmtd > 100)
                            {
                                img_fuelconsumptionstatus_prevmtd.setImageResource(R.drawable.ic_aboveexpectation);
                            }
                            else
                            {
                                img_fuelconsumptionstatus_prevmtd.setImageResource(R.drawable.ic_perfectexpectation);
                            }

                            //Setting the values for fuel consumption table for current Month to Date//
                            if(tcinfo.getConsumptionFuelQuantity()<=0)
                            {
                                consumption_mileage = 0;
                            }
                            else
                            {
                                // Example: 1200 km over 300 litres gives 4.0. With a truck mileage
                                // of 5 this is 0.8, so perc_expectation is 80.
                                consumption_mileage = (float) tcinfo.getTravelDistance()/tcinfo.getConsumptionFuelQuantity();
                            }
                            if(tinfo.getTruckMileage()<=0)
                            {
                                float_perc_expectation = 0;
                            }
                            else
                            {
                                float_perc_expectation = consumption_mileage/tinfo.getTruckMileage();
                            }
                            perc_expectation = (int)(float_perc_expectation*100);
                            tv_mileage.setText(""+ String.format("%.2f",consumption_mileage));
                            tv_expectation_percentage.setText(perc_expectation + "%");

                            // Below 100 is shown as Poor in red, above 100 as Very Good in green,
                            // and exactly 100 as Good in orange. The previous-month icon above
                            // uses the same thresholds.
                            if(perc_expectation < 100)
                            {
                                tv_performancevalue.setText("Poor");
                                tv_performancevalue.setTextColor(getResources().getColor(R.color.perf_ring_red));
                                img_fuelconsumptionstatus.setImageResource(R.drawable.ic_belowexpectation);
                            }
                            else if(perc_expectation > 100)
                            {
                                tv_performancevalue.setText("Very Good");
                                tv_performancevalue.setTextColor(getResources().getColor(R.color.perf_ring_green));
                                img_fuelconsumptionstatus.setImageResource(R.drawable.ic_aboveexpectation);
                            }
                            else
                            {
                                tv_performancevalue.setText("Good");
                                tv_performancevalue.setTextColor(getResources().getColor(R.color.perf_ring_orange));
                                img_fuelconsumptionstatus.setImageResource(R.drawable.ic_perfectexpectation);
                            }

                    //scGauge library//
                    final ScArcGauge gauge = (ScArcGauge)findViewById(R.id.gauge);
                    final TextView counter = (TextView)findViewById(R.id.counter);

                    final Bitmap indicator = BitmapFactory.decodeResource(getResources(), R.drawable.indicator);

                    // The high pointer is set to the fuel balance on a fixed 0 to 500 scale, which
                    // matches the six labels written below.
                    gauge.setHighValue((float)tinfo.getFuelBalance(),0,500);

                    ////Set up the ScBaseFeature////
                    base = gauge.findFeature("ScGauge_Base");
                    // An inner blur of radius 10 on the base arc's painter softens its inner edge.
                    BlurMaskFilter filter = new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER);
                    base.getPainter().setMaskFilter(filter);

                    ////Set up the ScBaseFeature////

                    ////Set up the ScFeature////
                    gauge.setStrokeColorsMode(ScFeature.ColorsMode.SOLID);

                    ////Set up the ScFeature////

                    /** You also can set your own text labels */
                    final String[] labels = new String[6];
                    // Produces the labels 0, 100, 200, 300, 400 and 500, one per sixth of the 0 to
                    // 500 range.
                    for (int i = 0; i < labels.length; i++) labels[i] = Integer.toString(i*100);
                    gauge.setTextTokens(labels);

                    // Ensure the last text token is fully visible.
                    final ScWriter notches = (ScWriter)gauge.findFeature("ScGauge_Writer");
                    notches.setLastTokenOnEnd(true);

                    // Show the current gauge value in the counter at the centre of the gauge.
                    gauge.setOnEventListener(new ScGauge.OnEventListener() {
                        @Override
                        public void onValueChange(float value, float percentage) {
                            // Maps the gauge percentage back onto 0 to 500 and rounds to one
                            // decimal. The label then truncates to an integer; for example, 25
                            // percent shows as 125.
                            value = Math.round(ScGauge.percentageToValue(percentage, 0.0F, 500.0F) * 10.0F) / 10.0F;
                            counter.setText("" + (int) value);
                        }

                    });

                    gauge.setOnDrawListener(new ScGauge.OnDrawListener() {
                        @Override
                        public void onBeforeDrawCopy(ScCopier.CopyInfo info) {
                            // Only the progress copy is rescaled and shifted, with the offset
                            // chosen by the density name set in onCreate. ldpi has no branch here
                            // and uses the default values.
                            if (info.source.getTag() == "ScGauge_Progress") {

                                if(str_screendpi.equalsIgnoreCase("hdpi"))
                                {
                                    info.scale = new PointF(1.1F, 1.1F);
                                    info.offset = new PointF(  -22, -22);
                                }
                                else if(str_screendpi.equalsIgnoreCase("mdpi"))
                                {
                                    info.scale = new PointF(1.13F, 1.13F);
                                    info.offset = new PointF( -20, -20);
                                }
                                else if(str_screendpi.equalsIgnoreCase("xhdpi"))
                                {
                                    info.scale = new PointF(1.1F, 1.1F);
                                    info.offset = new PointF(-30, -30);
                                }
                                else if(str_screendpi.equalsIgnoreCase("xxhdpi"))
                                {
                                    info.scale = new PointF(1.1F, 1.1F);
                                    info.offset = new PointF(-40, -40);

                                }
                                else if(str_screendpi.equalsIgnoreCase("xxxhdpi"))
                                {
                                    info.scale = new PointF(1.1F, 1.1F);
                                    info.offset = new PointF(- 53, -53);
                                }
                                else
                                {
                                    info.scale = new PointF(1.1F, 1.1F);
                                    info.offset = new PointF(-28, -28);
                                }

                                // Determine the gradient color. It will depend on the current gauge value,
                                // which can be obtained using the getHighValue method.
                                int color = base.getGradientColor(gauge.getHighValue(), 100);

                                // Change the color of the copied feature. You should access the painter
                                // of the source feature, and not the destination one.
                                info.source.getPainter().setColor(color);
                            }
                        }

                        // Invoked before drawing a notch.
                        @Override
                        public void onBeforeDrawNotch(ScNotches.NotchInfo info) {
                            // The offset is computed from the original length, which centres each
                            // notch on the arc. Every tenth notch gets size 6, notches at
                            // multiples of five keep their length, and the rest are shortened by
                            // 5.
                            info.offset = -info.length / 2F;

                            // Tune up a long notch - set its short length equal to the long one.
                            if (info.index % 10 == 0) info.size = 6; else
                            // Tune up a short notch - make it shorter.
                            if (info.index % 5 != 0) info.length -= 5;
                        }

                        // Invoked before drawing a pointer.
                        @Override
                        public void onBeforeDrawPointer(ScPointer.PointerInfo info) {

                            // Modify the pointer with tag "ScGauge_Pointer_High".
                            if (info.source.getTag() == "ScGauge_Pointer_High") {
                                // Centres the indicator bitmap horizontally on the pointer
                                // position, and lifts it by half its height plus the arc stroke
                                // size.
                                info.offset.x = -indicator.getWidth() / 2;
                                info.offset.y = -indicator.getHeight() / 2 - gauge.getStrokeSize();
                                info.bitmap = indicator;
                            }
                        }

                        // Invoked before drawing a token.
                        @Override
                        public void onBeforeDrawToken(ScWriter.TokenInfo info) {
                            Rect r = new Rect();
                            info.source.getPainter().getTextBounds(info.text, 0, info.text.length(), r);
                            // Shifts each label left by half its measured text width, plus one
                            // pixel, so the label centres on its tick.
                            info.offset.x = -r.width() / 2 - 1;
                        }

                    });

                    ////scgaugelibrary////
                    edit_pumpinValue.setFilters(new InputFilter[] {new InputFilter.LengthFilter(length)});
                    // Recomputes the three derived figures on each edit. An empty field counts as
                    // 0 pump-in and disables the save button, which was enabled in onCreate.
                    edit_pumpinValue.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    int editext_size = edit_pumpinValue.getText().toString().trim().length();
                                    int pumpin_value = 0;
                                    if (editext_size < 1)
                                    {
                                        btn_refuelsave.setEnabled(false);
                                    } else
                                    {
                                        // The length filter keeps the input within the digit count
                                        // of the tank capacity. Parsing uses the untrimmed text,
                                        // unlike the length check above.
                                        pumpin_value = Integer.parseInt(s.toString());
                                        btn_refuelsave.setEnabled(true);
                                    }

                                    // Example: a mileage of 4, pump-in of 50 and balance of 120
                                    // give a pump-in range of 200 KM, a new balance of 170 Ltrs
                                    // and a new range of 680 KM.
                                    pumpin_range = (tinfo.getTruckMileage()) * (pumpin_value);
                                    tv_pumpin_range.setText(" " + pumpin_range + " KM");

                                    newBalance = (tinfo.getFuelBalance()) + (pumpin_value);
                                    tv_newbalance.setText(newBalance + " Ltrs");

                                    newbalance_range = (tinfo.getTruckMileage()) * (pumpin_value + (tinfo.getFuelBalance()));
                                    tv_newbalance_range.setText(" " + newbalance_range + " KM");


                                }
                            });
                } else {
                    // OK starts FleetSystem and finishes this activity, so the user cannot stay on
                    // a screen without truck data.
                    CreateMessages.createOkWithActions(FuelRefillActivity.this.context, "No Details",
                            "No Information is available for the given Truck Id : " + tr_num, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(FuelRefillActivity.this.context, FleetSystem.class);
                                    context.startActivity(i);
                                    ((Activity) context).finish();
                                }
                            });
                }
            }

            catch (Exception e) {
                // Any exception thrown while filling the views or setting up the gauge ends here.
                // The outcome is the same as missing data, under a server error message.
                CreateMessages.createOkWithActions(FuelRefillActivity.this.context, "No Result",
                        "Unable To Download Truck Information from the Server,Check Server Details", new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(FuelRefillActivity.this.context, FleetSystem.class);
                                context.startActivity(i);
                                ((Activity) context).finish();
                            }
                        });
            }
        }

    }

    //Get Fuel log Task//
    public class FuelLogTask extends AsyncTask<Void, Integer, Void> {

        /**
         * The constructor runs on the UI thread before execute, so the new dialog is in pd by the
         * time onPreExecute shows it.
         */
        public FuelLogTask() {

            pd = new ProgressDialog(context);


        }

        @Override
        protected void onPreExecute() {
            pd.setMessage("Please Wait a moment...");
            pd.setTitle("Downloading Log Files...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
             // Overwrites the shared list field, so a failed download discards any earlier list.
             fuelLog_list = new AMSDownloadDOLs(context).getFuelLog(user_id);
            return null;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(Void result) {
            pd.dismiss();

            // Both branches pass the list on unchanged. showFuelLogDialog itself decides between
            // the list view and the empty message.
            if (fuelLog_list != null)
            {
                showFuelLogDialog(fuelLog_list);
            }
            else
            {
                showFuelLogDialog(fuelLog_list);
            }

        }

    }

    //re fuel task//
    public class RefuelTask extends AsyncTask<Void, Integer, Void> {
        String refill_status;
        String fuel;

        /**
         * Holds the litres as the raw trimmed text from the input. The caller validated it before
         * constructing the task.
         */
        public RefuelTask(String fuel) {
            pd = new ProgressDialog(context);
            this.fuel = fuel;
        }

        @Override
        protected void onPreExecute() {
            pd.setMessage("Please Wait a moment...");
            pd.setTitle("Saving Re Fuel Details...");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The server answer is a status word, compared ignoring case with "Success" and
            // "Exist". Any other value counts as failure.
            refill_status = new AMSDownloadDOLs(context).fuelRefill(fuel,user_id,tr_num);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pd.dismiss();

            if (refill_status.equalsIgnoreCase("Success")) {
                Toast.makeText(getApplicationContext(), "Request Sent" ,Toast.LENGTH_LONG).show();
                // Relaunching this activity's own intent with CLEAR_TOP reloads the screen, so the
                // new balance and voucher are downloaded again.
                Intent intent = getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            else if (refill_status.equalsIgnoreCase("Exist")){
                Toast.makeText(getApplicationContext(), "Request..Already Exists.!" ,Toast.LENGTH_LONG).show();
            }
            else{
                Toast.makeText(getApplicationContext(), "Request..Failed.!" ,Toast.LENGTH_LONG).show();
            }

        }

    }
}
