/*
 * Runs a driver's shift screen: starting attendance, counting active time, following truck
 * assignment, confirming a truck pickup by QR scan and ending the shift. Starting sends the
 * current fix and geocoded address through AMSDownloadDOLs, and then a server check stores the
 * "adate" preference that marks the shift as active. On the way in, setStarted or setStopped is
 * chosen from whether "adate" is present. After setStarted, a chain of AsyncTasks runs in order:
 * allocation status, allocation details, pickup details, truck id, truck info. While no truck is
 * assigned, a two-minute Timer repeats the status query. The scan result, the shared location
 * fields and the "icom3" preferences carry state between these steps, and ending the shift clears
 * the shift keys and relaunches the screen.
 */
package com.daldeto.icom3.v2.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.database.DBAdapter;
import com.daldeto.icom3.v2.model.AllocationDetails;
import com.daldeto.icom3.v2.model.AllocationStatus;
import com.daldeto.icom3.v2.model.DriverAttendance;
import com.daldeto.icom3.v2.model.EndShift;
import com.daldeto.icom3.v2.model.InsertPickUP;
import com.daldeto.icom3.v2.model.PickUPDetails;
import com.daldeto.icom3.v2.model.TruckInfo;
import com.daldeto.icom3.v2.model.TruckList;
import com.daldeto.icom3.v2.service.UpdateLocation;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;
import com.daldeto.icom3.v2.utils.CreateMessages;
import com.daldeto.icom3.v2.utils.GpsTest;
import com.daldeto.icom3.v2.utils.NetworkTest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the four action images and as the LocationListener for the
 * chosen provider; the Google API and ResultCallback methods below have empty bodies except
 * onConnectionSuspended.
 */
public class Attendance extends AppCompatActivity implements View.OnClickListener, LocationListener,GoogleApiClient.ConnectionCallbacks,
														GoogleApiClient.OnConnectionFailedListener,
														ResultCallback<Status>{//4 methods for implements  LocationListener
	Context context;
	DBAdapter db;
	Cursor c;
	/**
	 * Latest fix, seeded by getLastKnownLocation in onCreate and replaced by onLocationChanged;
	 * when it is null, starting attendance is refused, while pickup and end shift send the text
	 * "null" as coordinates.
	 */
	Location location;
	private LocationManager locationManager;
	private String provider;
	private GoogleApiClient mGoogleApiClient;
	SharedPreferences icom3_prefs;
	SharedPreferences.Editor icom3_editor;
	/**
	 * Created once with the activity, so str_date built from it in saveAttendance reflects when
	 * this screen opened, not when start was tapped.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Overwritten by saveAttendance, CheckPickupValidity and both end-shift branches just before
	 * each builds its model; str_Address changes only when the geocoder returns, so after an
	 * exception it keeps its earlier value.
	 */
	String str_Lat,str_Long,str_Address;
	String str_DriverName,str_AttendanceTime;
	/**
	 * str_StartedDateTime uses the "MM/dd/yyyy hh:mm:ss aaa" pattern because getActiveSince parses
	 * it with that same pattern.
	 */
	String str_driverID = "",str_UserName,str_date,str_runningtimer,str_StartedDateTime,str_OperationName,str_Last_login,str_Current_login;
	CoordinatorLayout attendance_coordinate;
	LinearLayout ll_attendance_startstop,ll_attend_assign_waiting,ll_attend_assign_assigned_detail,ll_attendance_pickup_detail;
	RelativeLayout rl_attend_assign_disable,rl_attend_assign_enable,rl_attend_pick_disable,rl_attend_pick_enable;
	/**
	 * Runs updateTimerThread on the main thread; setStarted posts it and setStopped removes it.
	 */
	private Handler customHandler = new Handler();
	TextView txt_attendance_starttime,txt_attendance_stoptime,txt_attendance_activesince,tv_lastlogin;
	TextView txt_waiting_for_assign,txt_assigned_truck,txt_assigned_truck_location,txt_assigned_truck_time,txt_attend_picked_truck,txt_attend_picked_truck_location,txt_attend_picked_truck_time,txt_location;
	String str_StartedTime,str_activeSince,str_AssignStatus,str_PickStatus;

	ImageView img_attendance_start,img_attendance_stop,img_assigned_refresh,img_attendance_pickup_scanner;
	View view_end_shift;
	Dialog dialog_end;
	/**
	 * Each list is replaced wholesale by the matching background task, by null when the network
	 * is down. Readers use only the first element.
	 */
	ArrayList<AllocationStatus> allocationStatus_list = new ArrayList<>();
	ArrayList<AllocationDetails> allocationDetails_list = new ArrayList<>();
	ArrayList<PickUPDetails> pickupDetails_list = new ArrayList<>();
	ArrayList<TruckList> truck_list = new ArrayList<>();
	ProgressDialog allocation_progressdialog;
	ProgressDialog pickup_progressdialog;
	/**
	 * pd belongs to AMSEndShiftTask; pd1 is replaced by the constructor of each
	 * SaveAMSAttendanceTask and WsInsertPickupAsyncTask.
	 */
	ProgressDialog pd;
	ProgressDialog pd1;

	private IntentIntegrator qrScan;
	public static final String BARCODE_KEY = "BARCODE";

	/**
	 * str_QR_Value is filled by onActivityResult; TruckNo is set by setPickUpEnable and read by
	 * both truck lookup tasks; TruckID comes from WsAyncGetTruckIDTask.
	 */
	String str_QR_Value,str_PickupLoc,TruckID,TruckNo;
	String[] words;
	/**
	 * timer_handler belongs to the main thread, so TimerTask bodies post through it. Calling
	 * timer.cancel() ends this Timer for good, and a later schedule on it throws
	 * IllegalStateException. timer_task.cancel() stops only the current poll.
	 */
	final Handler timer_handler = new Handler();
	Timer timer = new Timer();
	TimerTask timer_task;
	int i_prev_odometer = 0;
	/**
	 * Scratch values written by getActiveSince on each tick.
	 */
	int days = 0, hours = 0, min = 0;
	/**
	 * Filled by WsGetTruckInfoAsyncTask; null when the server has no details for TruckNo.
	 */
	TruckInfo tinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag goes on the window before super.onCreate and setContentView build
		// the layout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance);
		context = Attendance.this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Shared preference file for the app; keys read here include lastlogin, currentlogin,
		// login_name, login_user, starteddatetime, startedtime, accounttype, adate and achecklist.
		icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
		icom3_editor = icom3_prefs.edit();
		db = new DBAdapter(context);
		db.open();
		str_Last_login = icom3_prefs.getString("lastlogin", "");
		str_Current_login = icom3_prefs.getString("currentlogin", "");
		qrScan = new IntentIntegrator(this);
		qrScan.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES );

		attendance_coordinate = (CoordinatorLayout) findViewById(R.id.attendance_coordinate);
		ll_attendance_startstop = (LinearLayout) findViewById(R.id.ll_attendance_startstop);
		ll_attend_assign_waiting = (LinearLayout) findViewById(R.id.ll_attend_assign_waiting);
		ll_attend_assign_assigned_detail = (LinearLayout) findViewById(R.id.ll_attend_assign_assigned_detail);
		ll_attendance_pickup_detail = (LinearLayout) findViewById(R.id.ll_attendance_pickup_detail);

		rl_attend_assign_disable = (RelativeLayout) findViewById(R.id.rl_attend_assign_disable);
		rl_attend_assign_enable = (RelativeLayout) findViewById(R.id.rl_attend_assign_enable);
		rl_attend_pick_disable = (RelativeLayout) findViewById(R.id.rl_attend_pick_disable);
		rl_attend_pick_enable = (RelativeLayout) findViewById(R.id.rl_attend_pick_enable);

		txt_attendance_starttime = (TextView) findViewById(R.id.txt_attendance_starttime);
		txt_attendance_stoptime= (TextView) findViewById(R.id.txt_attendance_stoptime);
		txt_attendance_activesince= (TextView) findViewById(R.id.txt_attendance_activesince);

		txt_waiting_for_assign= (TextView) findViewById(R.id.txt_waiting_for_assign);
		txt_assigned_truck= (TextView) findViewById(R.id.txt_assigned_truck);
		txt_assigned_truck_location= (TextView) findViewById(R.id.txt_assigned_truck_location);
		txt_assigned_truck_time= (TextView) findViewById(R.id.txt_assigned_truck_time);

		txt_attend_picked_truck= (TextView) findViewById(R.id.txt_attend_picked_truck);
		txt_attend_picked_truck_location= (TextView) findViewById(R.id.txt_attend_picked_truck_location);
		txt_attend_picked_truck_time= (TextView) findViewById(R.id.txt_attend_picked_truck_time);
		tv_lastlogin = (TextView) findViewById(R.id.txt_lastlogin);
		txt_location = (TextView) findViewById(R.id.txt_location);
		img_attendance_start= (ImageView) findViewById(R.id.img_attendance_start);
		img_attendance_stop= (ImageView) findViewById(R.id.img_attendance_stop);
		img_assigned_refresh= (ImageView)findViewById(R.id.img_assigned_refresh);
		img_attendance_pickup_scanner= (ImageView)findViewById(R.id.img_attendance_pickup_scanner);

		str_DriverName = icom3_prefs.getString("login_name","");
		str_driverID = icom3_prefs.getString("login_did","");
		str_UserName = icom3_prefs.getString("login_user","");
		// With no stored start, the current time is the default, so the active-since counter then
		// starts from when the screen opened.
		str_StartedDateTime = icom3_prefs.getString("starteddatetime",getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));
		str_StartedTime = icom3_prefs.getString("startedtime",getCurrentTimeInAmPm());
		str_OperationName = icom3_prefs.getString("accounttype","");


		// Precedence is lastlogin, then currentlogin, then "Not Available"; for example, with
		// lastlogin empty and currentlogin set, the current login time is shown.
		if (str_Last_login.equalsIgnoreCase("")){
			if (str_Current_login.equalsIgnoreCase("")){
				tv_lastlogin.setText("Not Available");
			}else {
				tv_lastlogin.setText(str_Current_login);
			}

		}else {
			tv_lastlogin.setText(str_Last_login);

		}

		// "adate" is written by WsAttendanceDetailsAsyncTask on an Active reply and removed by
		// AMSEndShiftTask and by the InActive branch, so its presence means a shift is open.
		if (icom3_prefs.contains("adate")) {
			setStarted();

		} else {
			setStopped();

		}

		img_attendance_start.setOnClickListener(this);
		img_attendance_stop.setOnClickListener(this);
		img_assigned_refresh.setOnClickListener(this);
		img_attendance_pickup_scanner.setOnClickListener(this);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// An empty Criteria with enabledOnly false lets getBestProvider return a provider even if
		// it is switched off.
		provider = locationManager.getBestProvider(criteria, false);
		// With neither fine nor coarse permission granted, onCreate ends here: the click listeners
		// are set, but location stays null and no updates are requested.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// May be null when the provider has no cached fix; onLocationChanged fills it in later.
		location = locationManager.getLastKnownLocation(provider);
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		// Updates come at most every 400 ms and after at least 1 m of movement. onStop removes
		// them and onRestart asks them again.
		locationManager.requestLocationUpdates(provider, 400, 1, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dashboard_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home returns to Dashboard with CLEAR_TOP; logout stops the poll Timer before opening
		// Login in a cleared task. Every item reports itself handled.
		int id = item.getItemId();
		switch(id){
			case android.R.id.home:
				Intent intb = new Intent(context, Dashboard.class);
				intb. setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intb);
				break;
			case R.id.action_logout:
				if (timer_task != null)
					timer.cancel();
				Intent intent_login = new Intent(context, Login.class);
				intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent_login);
				break;
		}

		return true;
	}
	@Override
	public void onBackPressed() {
		// The base call finishes this activity, and Dashboard is then started in a fresh task with
		// the Timer already stopped.
		super.onBackPressed();
		if (timer_task != null)
			timer.cancel();
		Intent intb = new Intent(context, Dashboard.class);
		intb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intb);
	}
	public void onClick(View v) {

		// Start, refresh and scan first check for a network and then for GPS, in that order, and
		// show a toast for the first one missing; stop makes the same checks only when its
		// dialog's End button is pressed.
		switch (v.getId()){

			case R.id.img_attendance_start:{
				if (!NetworkTest.isNetworkAvailable(context)){
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
				}else if (!GpsTest.isGPSEnabled(getApplicationContext())){
					Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
				}else{
					saveAttendance();
				}

			}
			break;
			case R.id.img_attendance_stop:{

				// A new bottom-anchored dialog with a dimmed background is built on each tap,
				// showing the start time beside the current time as the end.
				dialog_end = new Dialog(context,R.style.Theme_Dialog);
				Window window = dialog_end.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.BOTTOM;
				wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);
				dialog_end.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LayoutInflater layoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view_end_shift = layoutInflater.inflate(R.layout.end_shift, null,false);
				final TextView txt_inflater_header = (TextView) view_end_shift.findViewById(R.id.txt_inflater_header);
				final TextView txt_starttime = (TextView) view_end_shift.findViewById(R.id.txt_starttime);
				final TextView txt_endtime = (TextView) view_end_shift.findViewById(R.id.txt_endtime);

				final LinearLayout ll_odometer_end = (LinearLayout) view_end_shift.findViewById(R.id.ll_odometer_end);
				final TextInputLayout odometer_textinputlayout = (TextInputLayout) view_end_shift.findViewById(R.id.odometer_textinputlayout);
				final TextInputEditText odometer_textinputedittext = (TextInputEditText) view_end_shift.findViewById(R.id.odometer_textinputedittext);
				// The "achecklist" key decides both whether the odometer field is shown and
				// whether the End button demands a reading.
				if (icom3_prefs.contains("achecklist")){
					ll_odometer_end.setVisibility(View.VISIBLE);

				}else {
					ll_odometer_end.setVisibility(View.GONE);
				}
				txt_starttime.setText(str_StartedTime);
				txt_endtime.setText(getCurrentTimeInAmPm());
				txt_inflater_header.setText("Shift Details");
				Button end = (Button) view_end_shift
						.findViewById(R.id.end);
				Button end_cancel = (Button) view_end_shift
						.findViewById(R.id.end_cancel);
				dialog_end.setContentView(view_end_shift);
				dialog_end.show();



				end.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View activeview) {
						if (!NetworkTest.isNetworkAvailable(context)){
							Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
						}else if (!GpsTest.isGPSEnabled(getApplicationContext())){
							Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
						}else {
							if (icom3_prefs.contains("achecklist")){
								// The trimmed text must be a decimal integer for parseInt; 0 or a
								// negative value sets the "Cannot be 0" error and leaves the
								// dialog open.
								if (!odometer_textinputedittext.getText().toString().trim().equalsIgnoreCase("")) {
									if (Integer.parseInt(odometer_textinputedittext.getText().toString().trim()) < 1) {
										odometer_textinputlayout.setError("Cannot be 0.!");
									} else {

										// Reverse geocoding asks for one result and keeps its
										// first address line as str_Address; with no result the
										// address becomes empty.
										if (location != null) {
											str_Lat = "" + location.getLatitude();
											str_Long = "" + location.getLongitude();
											Geocoder geocoder = new Geocoder(context, Locale.getDefault());
											try {
												List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
												if ((addresses != null) && (addresses.size() > 0)) {
													Address address = addresses.get(0);
													String addressLine = address.getAddressLine(0);
													str_Address = addressLine + "";

												} else {
													str_Address = "";
												}

											} catch (NullPointerException npe) {
												Log.v(npe.getClass().getName(), "No data available....." + npe.getMessage());

											} catch (Exception e) {
												Log.v(e.getClass().getName(), "##############" + e.getMessage());

											}

										} else {
											// Without a fix the literal text "null" is sent as
											// both coordinates.
											str_Lat = "null";
											str_Long = "null";

										}
										EndShift shiftend = new EndShift();
										shiftend.setDriverID(str_UserName);

										shiftend.setUserName(str_UserName);
										shiftend.setStopDateTime(getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));
										shiftend.setLatitude(str_Lat);
										shiftend.setLongitude(str_Long);
										shiftend.setAddress(str_Address);
										shiftend.setOdometer(odometer_textinputedittext.getText().toString().trim());

										// The dialog is closed before the task starts, so only the
										// task's progress dialog stays on screen.
										dialog_end.dismiss();
										new AMSEndShiftTask(shiftend).execute();
									}
								}else{
									odometer_textinputlayout.setError("Cannot be EMPTY.!");
								}
							}
							else{
								if (location != null) {
									str_Lat = "" + location.getLatitude();
									str_Long = "" + location.getLongitude();
									Geocoder geocoder = new Geocoder(context, Locale.getDefault());
									try {
										List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
										if ((addresses != null) && (addresses.size() > 0)) {
											Address address = addresses.get(0);
											String addressLine = address.getAddressLine(0);
											str_Address = addressLine + "";

										} else {
											str_Address = "";
										}

									} catch (NullPointerException npe) {
										Log.v(npe.getClass().getName(), "No data available....." + npe.getMessage());

									} catch (Exception e) {
										Log.v(e.getClass().getName(), "##############" + e.getMessage());

									}

								} else {
									str_Lat = "null";
									str_Long = "null";

								}
								EndShift shiftend = new EndShift();
								shiftend.setDriverID(str_UserName);

								shiftend.setUserName(str_UserName);
								shiftend.setStopDateTime(getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));
								shiftend.setLatitude(str_Lat);
								shiftend.setLongitude(str_Long);
								shiftend.setAddress(str_Address);
								// Without a checklist no reading is asked for, and "0" is sent as
								// the odometer.
								shiftend.setOdometer("0");

								dialog_end.dismiss();

								new AMSEndShiftTask(shiftend).execute();
							}

						}

					}
				});

				end_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View endview) {
						dialog_end.dismiss();

					}
				});

			}
			break;
			case R.id.img_assigned_refresh:{
				if (!NetworkTest.isNetworkAvailable(context)){
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
				}else if (!GpsTest.isGPSEnabled(getApplicationContext())){
					Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
				}else{
					// A manual refresh runs one status query, which follows the same branches as
					// the automatic poll.
					new WsAllocationStatusAsyncTask().execute();
				}

			}
			break;
			case R.id.img_attendance_pickup_scanner:{
				if (!NetworkTest.isNetworkAvailable(context)){
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
				}else if (!GpsTest.isGPSEnabled(getApplicationContext())){
					Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
				}else {
					// Opens the QR scanner; its answer comes back through onActivityResult.
					qrScan.initiateScan();
				}

			}
			break;


		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// parseActivityResult returns null for results that did not come from the scanner, and
		// those go to the superclass.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (scanResult != null) {
			if (scanResult.getContents() == null) {
				Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
			} else {
				// JSON content supplies its "name" field, and anything that is not JSON is used as
				// scanned; for example, {"name":"A_B_T7_K"} gives "A_B_T7_K".
				try {
					JSONObject obj = new JSONObject(scanResult.getContents());
					str_QR_Value = obj.getString("name");
				} catch (JSONException e) {
					e.printStackTrace();
					str_QR_Value = scanResult.getContents();

				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}

		// str_QR_Value is a field, so this check sees whatever value was stored last.
		if (str_QR_Value != null) {
			CheckPickupValidity(str_QR_Value);
		}
	}

	/**
	 * Accepts a pickup only when the third "_"-separated part of the scan matches the assigned
	 * truck shown on screen. The comparison trims the displayed text and ignores case, so
	 * "A_B_trk12_K" matches a displayed "TRK12".
	 */
	private void CheckPickupValidity(String str_QR_Value)
	{
		String[] words = str_QR_Value.split("_"); // Splits the string into words
		// A value of fewer parts names no truck, so it is refused as a mismatch below.
		String str_Assigned_truck = words.length < 4 ? null : words[2];
		String str_PickKey = words.length < 4 ? null : words[3];
		if ((txt_assigned_truck.getText().toString().trim()).equalsIgnoreCase(str_Assigned_truck))
		{
			if (location != null) {
				str_Lat = "" + location.getLatitude();
				str_Long = "" + location.getLongitude();
				Geocoder geocoder = new Geocoder(context, Locale.getDefault());
				try {
					List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if ((addresses != null) && (addresses.size() > 0)) {
						Address address = addresses.get(0);
						String addressLine = address.getAddressLine(0);
						str_Address = addressLine + "";

					} else {
						str_Address = "";
					}

				} catch (NullPointerException npe) {
					Log.v(npe.getClass().getName(), "No data available....." + npe.getMessage());

				} catch (Exception e) {
					Log.v(e.getClass().getName(), "##############" + e.getMessage());

				}

			} else {
				str_Lat = "null";
				str_Long = "null";

			}
			// The pickup record carries the user name as both driver and user, with the current
			// time in the server's date pattern.
			InsertPickUP pickUP = new InsertPickUP();
			pickUP.setDriverID(str_UserName);
			pickUP.setUserName(str_UserName);
			pickUP.setPickupDateTime(getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));
			pickUP.setPickupLatitude(str_Lat);
			pickUP.setPickupLongitude(str_Long);
			pickUP.setPickupAddress(str_Address);

			// A successful insert reloads pickup details, which drives setPickUpEnable.
			new WsInsertPickupAsyncTask(pickUP).execute();
		}else {
			CreateMessages.createOkDialog(this,"Try Again..!!","Assign truck MISMATCH");
		}
	}

	/**
	 * Unlike pickup and end shift, a missing fix here sets empty coordinates, and the check below
	 * then blocks sending.
	 */
	private void saveAttendance() {
		if (location != null) {
			str_Lat = "" + location.getLatitude();
			str_Long = "" + location.getLongitude();
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			try {
				List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if ((addresses != null) && (addresses.size() > 0)) {
					Address address = addresses.get(0);
					String addressLine = address.getAddressLine(0);
					str_Address = addressLine + "";

				} else {
					str_Address = "";
				}

			}catch (NullPointerException npe) {
				Log.v(npe.getClass().getName(), "No data available....." + npe.getMessage());

			} catch (Exception e) {
				Log.v(e.getClass().getName(), "##############" + e.getMessage());

			}

		}else {
			str_Lat="";
			str_Long="";

		}
		if (!str_Lat.equalsIgnoreCase("")&&!str_Long.equalsIgnoreCase("")){
			// MONTH is zero-based, hence the +1, and no part is zero-padded; for example, month
			// index 2 and day 5 give "3-5-" followed by the year.
			str_date = calendar.get(calendar.MONTH)
					+ 1
					+ "" + "-" + calendar.get(calendar.DAY_OF_MONTH) + "-"
					+ calendar.get(calendar.YEAR) ;
			// The login time uses the same pattern that getActiveSince parses, and the account
			// type goes with it as the operation name.
			DriverAttendance attendance = new DriverAttendance();
			attendance.setUserID(str_UserName);
			attendance.setDriverName(str_DriverName);
			attendance.setLoginDateTime(getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));
			attendance.setLatitude(str_Lat);
			attendance.setLongitude(str_Long);
			attendance.setAddress(str_Address);
			attendance.setOperationName(str_OperationName);

			new SaveAMSAttendanceTask(attendance).execute();
		}else {
			Toast.makeText(context,"Location unavailable",Toast.LENGTH_SHORT).show();
		}


	}

	/**
	 * Posts the attendance record. Success starts the UpdateLocation service and runs
	 * WsAttendanceDetailsAsyncTask, which is the step that marks the shift as started.
	 */
	public class SaveAMSAttendanceTask extends AsyncTask<Void, Integer, Void> {
		boolean att_AMSSave;
		DriverAttendance dr_AMSAttendance;

		public SaveAMSAttendanceTask(DriverAttendance dattendance) {
			super();
			this.dr_AMSAttendance=dattendance;
			// Built in the constructor, which runs on the calling UI thread, so onPreExecute can
			// show it at once.
			pd1 = new ProgressDialog(context);

		}

		@Override
		protected void onPreExecute() {
			pd1.setMessage("Please Wait a moment...");
			pd1.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			att_AMSSave = new AMSDownloadDOLs(context).saveAMSAttendance(dr_AMSAttendance);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			pd1.dismiss();

			if (att_AMSSave==true) {
				// The location service and the confirmation query start only after the server has
				// accepted the attendance record.
				startService(new Intent(context, UpdateLocation.class));
				new WsAttendanceDetailsAsyncTask().execute();
				CreateMessages.createToastMessage(context,"Attendance is Saved Successfully");
			} else {
				CreateMessages.createOkDialog(Attendance.this,"Failed","Attendance is not Saved, Try Again");

			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			pd.setMessage("Please Wait a Moment...");

		}

	}
	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
		if (location != null) {
			txt_location.setText("Available");
		} else {
			txt_location.setText("Not Available");
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onStop() {
		super.onStop();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// onStop removed the updates; they start again on the way back, as onCreate asks them.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// Either permission is enough to ask again, which matches onCreate, where only both
			// missing skips the request.
			locationManager.requestLocationUpdates(provider, 400, 1, this);
		}
	}

	@Override
	protected void onDestroy() {
		// The timer check that follows stops polling after the screen is destroyed.
		super.onDestroy();
		// The screen is gone, so a scheduled two-minute poll ends with it, as on back and logout.
		if (timer_task != null)
			timer.cancel();
	}

	@Override
	public void onConnectionSuspended(int i) {
		mGoogleApiClient.connect();

	}

	/**
	 * Idle layout: only the start button shows, the active-since text is reset and hidden, the
	 * ticker is removed, and both assignment and pickup panels show their disabled forms.
	 */
	private void setStopped() {
		img_attendance_start.setVisibility(View.VISIBLE);
		img_attendance_stop.setVisibility(View.GONE);
		ll_attendance_startstop.setVisibility(View.GONE);
		txt_attendance_activesince.setText("0 Min");
		txt_attendance_activesince.setVisibility(View.GONE);
		customHandler.removeCallbacks(updateTimerThread);
		rl_attend_assign_enable.setVisibility(View.GONE);
		rl_attend_assign_disable.setVisibility(View.VISIBLE);
		rl_attend_pick_enable.setVisibility(View.GONE);
		rl_attend_pick_disable.setVisibility(View.VISIBLE);
	}

	/**
	 * Active layout: shows the start time and the running clock, resets assignment to waiting and
	 * pickup to disabled, starts the ticker after 100 ms, and then asks for the allocation status.
	 * It is called both from onCreate and after an Active confirmation.
	 */
	private void setStarted() {
		img_attendance_start.setVisibility(View.GONE);
		img_attendance_stop.setVisibility(View.VISIBLE);
		ll_attendance_startstop.setVisibility(View.VISIBLE);
		txt_attendance_activesince.setVisibility(View.VISIBLE);
		txt_attendance_activesince.setText("0 Min");
		txt_attendance_starttime.setText(""+str_StartedTime);
		rl_attend_assign_disable.setVisibility(View.VISIBLE);
		rl_attend_assign_enable.setVisibility(View.GONE);
		rl_attend_pick_enable.setVisibility(View.GONE);
		rl_attend_pick_disable.setVisibility(View.VISIBLE);
		ll_attend_assign_assigned_detail.setVisibility(View.GONE);
		ll_attend_assign_waiting.setVisibility(View.VISIBLE);
		ll_attendance_pickup_detail.setVisibility(View.GONE);
		customHandler.postDelayed(updateTimerThread, 100);
		new WsAllocationStatusAsyncTask().execute();
	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	@Override
	public void onResult(@NonNull Status status) {

	}

	/**
	 * Parses both times with the shared pattern and uses their difference only when the end is
	 * later, otherwise zero. Whole days are folded into hours. For example, 1 day, 2 h and 5 min
	 * become "26 Hr : 5 Min", while 45 minutes give "45 Min".
	 */
	private String getActiveSince(String start_time, String end_time) {
		days = 0;
		hours = 0;
		min = 0;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"MM/dd/yyyy hh:mm:ss aaa", Locale.US);

		Date date_one = null;
		Date date_two = null;

		try {
			date_one = simpleDateFormat.parse(start_time);
			date_two = simpleDateFormat.parse(end_time);
		} catch (ParseException e) {
			e.printStackTrace();
		}


		long difference = 0;
		if (date_two.compareTo(date_one) > 0) {
			difference = Math.abs(date_two.getTime() - date_one.getTime());
		} else {
			difference = 0;
		}

		// 1000 * 60 * 60 * 24 is 86,400,000, which still fits in an int before the long division.
		days = (int) (difference / (1000 * 60 * 60 * 24));
		hours = (int) (difference / (1000 * 60 * 60) % 24);
		min = (int) (difference / (1000 * 60) % 60);
		if (days > 0) {
			hours += 24 * days;
		}

		if (hours < 1) {
			str_activeSince = min + " Min";
		} else {
			str_activeSince = hours + " Hr : " + min + " Min";
		}
		return str_activeSince;
	}

	/**
	 * Each run formats the current time twice, once for parsing and once for display, updates both
	 * labels and reposts itself with no delay. It keeps running until setStopped removes it.
	 */
	private Runnable updateTimerThread = new Runnable() {
		public void run() {
			str_runningtimer = (new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", Locale.US)).format(new Date());
			str_runningShowtimer = (new SimpleDateFormat("hh:mm:ss aaa", Locale.US)).format(new Date());
			String active_since = getActiveSince(str_StartedDateTime,str_runningtimer);
			txt_attendance_stoptime.setText(str_runningShowtimer);
			txt_attendance_activesince.setText(active_since);
			customHandler.postDelayed(this, 0);
		}
	};

	String str_runningShowtimer;

	/**
	 * The display time uses the device locale, unlike getCurrentDateTime, which fixes Locale.US.
	 */
	private String getCurrentTimeInAmPm() {
		Calendar now = Calendar.getInstance();
		return (String) DateFormat.format("hh:mm:ss aaa", now.getTime());
	}

	/**
	 * Locale.US keeps the AM/PM markers parseable by getActiveSince and consistent in values sent
	 * to the server.
	 */
	private String getCurrentDateTime(String datetimepattern) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(datetimepattern, Locale.US);
		return dateFormat.format(new Date());

	}

	/**
	 * Reads only the first element, so the list must be non-empty. "Running" shows the assignment
	 * and loads pickup details, and "Assigned" enables the scanner for a pickup. Any other status
	 * either waits with a two-minute poll while a shift is open or falls back to the idle layout.
	 */
	private void setAllocationEnable(ArrayList<AllocationDetails> allocationDetails_list) {
		if (allocationDetails_list.get(0).getAssignStatus().equalsIgnoreCase("Running"))
		{
			rl_attend_assign_disable.setVisibility(View.GONE);
			rl_attend_assign_enable.setVisibility(View.VISIBLE);
			rl_attend_pick_enable.setVisibility(View.GONE);
			rl_attend_pick_disable.setVisibility(View.VISIBLE);
			ll_attend_assign_assigned_detail.setVisibility(View.VISIBLE);
			ll_attend_assign_waiting.setVisibility(View.GONE);
			txt_assigned_truck.setText(allocationDetails_list.get(0).getTruckNo());
			txt_assigned_truck_location.setText(allocationDetails_list.get(0).getBaseStation());
			txt_assigned_truck_time.setText(allocationDetails_list.get(0).getAssignedTime());
			new WsPickUPDetailsAsyncTask().execute();

		} else if (allocationDetails_list.get(0).getAssignStatus().equalsIgnoreCase("Assigned")){
			rl_attend_assign_disable.setVisibility(View.GONE);
			rl_attend_assign_enable.setVisibility(View.VISIBLE);
			ll_attend_assign_assigned_detail.setVisibility(View.VISIBLE);
			ll_attend_assign_waiting.setVisibility(View.GONE);
			rl_attend_pick_enable.setVisibility(View.VISIBLE);
			rl_attend_pick_disable.setVisibility(View.GONE);
			ll_attendance_pickup_detail.setVisibility(View.GONE);
			// The scanner becomes tappable here; setPickUpEnable turns it off again once a pickup
			// succeeds.
			ll_attendance_pickup_detail.setClickable(false);
			img_attendance_pickup_scanner.setClickable(true);
			txt_assigned_truck.setText(allocationDetails_list.get(0).getTruckNo());
			txt_assigned_truck_location.setText(allocationDetails_list.get(0).getBaseStation());
			txt_assigned_truck_time.setText(allocationDetails_list.get(0).getAssignedTime());

		}else {
			if (icom3_prefs.contains("adate")){

				rl_attend_assign_disable.setVisibility(View.GONE);
				rl_attend_assign_enable.setVisibility(View.VISIBLE);
				rl_attend_pick_enable.setVisibility(View.GONE);
				rl_attend_pick_disable.setVisibility(View.VISIBLE);
				ll_attend_assign_assigned_detail.setVisibility(View.GONE);
				ll_attend_assign_waiting.setVisibility(View.VISIBLE);
				// The task body runs on the Timer thread, and timer_handler moves the AsyncTask
				// start back to the main thread.
				timer_task = new TimerTask() {
					@Override
					public void run() {
						timer_handler.post(new Runnable() {

							@Override
							public void run() {
								try {
									new WsAllocationStatusAsyncTask().execute();
								} catch (Exception e) {
								}
							}

						});
					}
				};
				// 120000 ms is two minutes, used both as the first delay and as the period.
				timer.schedule(timer_task, 120000, 120000);

			}else {
				setStopped();

			}
		}
	}
	/**
	 * Reads only the first element. "Success" shows the picked truck, locks the scanner and goes
	 * on to resolve the truck id; any other status shows a toast and returns to Dashboard.
	 */
	private void setPickUpEnable(ArrayList<PickUPDetails> pickupDetails_list) {

		if (pickupDetails_list.get(0).getStatus().equalsIgnoreCase("Success"))
		{
			rl_attend_pick_enable.setVisibility(View.VISIBLE);
			rl_attend_pick_disable.setVisibility(View.GONE);
			ll_attendance_pickup_detail.setVisibility(View.VISIBLE);
			str_PickupLoc = pickupDetails_list.get(0).getPickupAddress();
			txt_attend_picked_truck.setText(pickupDetails_list.get(0).getPickedTruck());
			txt_attend_picked_truck_location.setText(str_PickupLoc);
			// The address may be longer than the row, so tapping it shows the full text in a
			// Snackbar.
			txt_attend_picked_truck_location.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Snackbar.make(attendance_coordinate, ""+str_PickupLoc, Snackbar.LENGTH_LONG).show();
				}
			});
			txt_attend_picked_truck_time.setText(pickupDetails_list.get(0).getPickupDateTime());
			ll_attendance_pickup_detail.setClickable(false);
			img_attendance_pickup_scanner.setClickable(false);
			// The picked truck number becomes TruckNo for WsAyncGetTruckIDTask and
			// WsGetTruckInfoAsyncTask.
			TruckNo = pickupDetails_list.get(0).getPickedTruck();
			new WsAyncGetTruckIDTask().execute();
		}else {
			Toast.makeText(context, "Server busy, Try Again...!!", Toast.LENGTH_SHORT).show();
			Intent int_dashboard = new Intent(context, Dashboard.class);
			int_dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(int_dashboard);
		}
	}

	/**
	 * Queries allocation and pickup status for the user and account type. Assigned or Running
	 * cancels the poll and loads details; any other status re-arms the two-minute poll while
	 * "adate" is present.
	 */
	private class WsAllocationStatusAsyncTask extends AsyncTask<Void, Void, Void> {


		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if (!NetworkTest.isNetworkAvailable(context)){

				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_LONG).show();
					}
				});
				// A null list makes onPostExecute do nothing, so no new poll is scheduled from
				// this run.
				allocationStatus_list = null;
			} else {
				allocationStatus_list= new AMSDownloadDOLs(context).getAllocationStatus(str_UserName,str_OperationName);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			if (allocationStatus_list != null) {
				// The first element carries both the allocation status and the pickup status.
				str_AssignStatus = allocationStatus_list.get(0).getAllocationStatus();
				str_PickStatus = allocationStatus_list.get(0).getPickUpStatus();
				if (str_AssignStatus.equalsIgnoreCase("Assigned")||(str_AssignStatus.equalsIgnoreCase("Running"))){

					// Only the poll is cancelled; the timer stays usable for a later one.
					if (timer_task != null)
						timer_task.cancel();
					new WsAllocationDetailsAsyncTask().execute();
				}else {
					if (icom3_prefs.contains("adate")){
						rl_attend_assign_disable.setVisibility(View.GONE);
						rl_attend_assign_enable.setVisibility(View.VISIBLE);
						rl_attend_pick_enable.setVisibility(View.GONE);
						rl_attend_pick_disable.setVisibility(View.VISIBLE);
						ll_attend_assign_assigned_detail.setVisibility(View.GONE);
						ll_attend_assign_waiting.setVisibility(View.VISIBLE);
						// The task body runs on the Timer thread, so it posts to timer_handler to
						// execute the AsyncTask on the main thread. The last poll makes way for it.
						if (timer_task != null)
							timer_task.cancel();
						timer_task = new TimerTask() {
							@Override
							public void run() {
								timer_handler.post(new Runnable() {

									@Override
									public void run() {
										try {
											new WsAllocationStatusAsyncTask().execute();
										} catch (Exception e) {
										}
									}

								});
							}
						};
						timer.schedule(timer_task, 120000, 120000);

					}else {
						setStopped();
					}

				}
			}


		}
	}

	/**
	 * Loads the assignment (truck number, base station and assigned time) behind a blocking
	 * progress dialog.
	 */
	private class WsAllocationDetailsAsyncTask extends AsyncTask<Void, Void, Void> {


		@Override
		protected void onPreExecute() {
			allocation_progressdialog = ProgressDialog.show(context, "", "Downloading List...");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if (!NetworkTest.isNetworkAvailable(context)){

				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_LONG).show();
					}
				});
				allocationDetails_list = null;
			} else {
				// The current time in the server pattern is sent along with the user name.
				allocationDetails_list= new AMSDownloadDOLs(context).getAllocationDetails(str_UserName,getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			allocation_progressdialog.dismiss();
			// A null result leaves the layout unchanged.
			if (allocationDetails_list != null)
				setAllocationEnable(allocationDetails_list);

		}
	}

	/**
	 * Loads the pickup record after a Running status or a successful pickup insert and hands it to
	 * setPickUpEnable.
	 */
	private class WsPickUPDetailsAsyncTask extends AsyncTask<Void, Void, Void> {


		@Override
		protected void onPreExecute() {
			pickup_progressdialog = ProgressDialog.show(context, "", "Downloading List...");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if (!NetworkTest.isNetworkAvailable(context)){

				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_LONG).show();
					}
				});
				pickupDetails_list = null;
			} else {
				pickupDetails_list= new AMSDownloadDOLs(context).getPickUPDetails(str_UserName,getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			pickup_progressdialog.dismiss();
			if (pickupDetails_list != null)
				setPickUpEnable(pickupDetails_list);

		}
	}
	/**
	 * Sends the end-of-shift record. On success it stops the location service, copies currentlogin
	 * into lastlogin, removes the shift and truck keys and relaunches its own intent, so the
	 * screen is rebuilt without "adate" and shows the idle state. On failure the shift stays open.
	 */
	public class AMSEndShiftTask extends AsyncTask<Void, Integer, Void> {
		boolean end;
		EndShift shiftend;

		public AMSEndShiftTask(EndShift shiftend) {
			super();
			this.shiftend=shiftend;
			pd = new ProgressDialog(context);

		}

		@Override
		protected void onPreExecute() {
			pd.setMessage("Please Wait a moment...");
			pd.setTitle("Ending Shift...");
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			end = new AMSDownloadDOLs(context).EndAMSAttendance(shiftend);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			pd.dismiss();

			if (end==true) {
				context.stopService(new Intent(context, UpdateLocation.class));

				// lastlogin is copied before the removals, so the next onCreate shows this shift's
				// login time; each commit writes to storage before the next line runs.
				icom3_editor.putString("lastlogin", icom3_prefs.getString("currentlogin", "")).commit();
				icom3_editor.remove("adate").commit();
				icom3_editor.remove("achecklist").commit();
				icom3_editor.remove("truckid").commit();
				icom3_editor.remove("trucknum").commit();

				Toast.makeText(context, "Shift ENDED Successfully",Toast.LENGTH_LONG).show();

				// CLEAR_TOP on this screen's own intent brings it back with the cleared
				// preferences.
				Intent intent = getIntent();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {

				Toast.makeText(context, "Failure, Shift is not ended\nTry Again",Toast.LENGTH_LONG).show();

			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			pd.setMessage("Please Wait a Moment...");

		}

	}
	/**
	 * Confirms attendance with the server. "Active" records the current time as currentlogin and
	 * adate and then calls setStarted; "InActive" clears the shift keys and opens Login; any other
	 * reply shows a failure dialog.
	 */
	public class WsAttendanceDetailsAsyncTask extends AsyncTask<Void, Integer, Void> {
		String active_status;

		@Override
		protected Void doInBackground(Void... voids) {
			active_status = new AMSDownloadDOLs(context).getAttendanceDetails(str_UserName,getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));

			return null;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {

			if (active_status.equalsIgnoreCase("Active")){
				str_AttendanceTime = getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa");
				// This task writes neither key, so these stay at the current time unless another
				// part of the app stored them.
				str_StartedTime = icom3_prefs.getString("startedtime", getCurrentTimeInAmPm());
				str_StartedDateTime = icom3_prefs.getString("starteddatetime", getCurrentDateTime("MM/dd/yyyy hh:mm:ss aaa"));

				// A fresh editor is taken before the writes, and "adate" is stored last, just
				// before setStarted reads the layout state.
				icom3_editor=icom3_prefs.edit();
				icom3_editor.putString("currentlogin", str_AttendanceTime).commit();

				icom3_editor.putString("adate", str_AttendanceTime);
				icom3_editor.commit();
				setStarted();
			}else if (active_status.equalsIgnoreCase("InActive")){
				icom3_editor.remove("adate").commit();
				icom3_editor.remove("achecklist").commit();

				Toast.makeText(context, "Server busy, Try Again...!!", Toast.LENGTH_SHORT).show();
				Intent intent_login = new Intent(context, Login.class);
				intent_login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent_login);
			}else {
				CreateMessages.createOkDialog(context,"Failure","Contact Admin");
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

	}
	/**
	 * Posts the pickup record built in CheckPickupValidity; success reloads pickup details,
	 * failure asks for a new scan.
	 */
	public class WsInsertPickupAsyncTask extends AsyncTask<Void, Integer, Void> {
		boolean pickup_status;
		InsertPickUP pickUP;

		public WsInsertPickupAsyncTask(InsertPickUP pick_up) {
			super();
			this.pickUP=pick_up;
			pd1 = new ProgressDialog(context);

		}

		@Override
		protected void onPreExecute() {
			pd1.setMessage("Please Wait a moment...");
			pd1.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			pickup_status = new AMSDownloadDOLs(context).insertPickup(pickUP);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			pd1.dismiss();

			if (pickup_status==true) {

				CreateMessages.createToastMessage(context,"Truck Picked Successfully");
				new WsPickUPDetailsAsyncTask().execute();
			} else {

				CreateMessages.createOkDialog(Attendance.this,"Failed","Scan Again...!!");

			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			pd.setMessage("Please Wait a Moment...");

		}

	}
	/**
	 * Resolves the truck id for TruckNo within the stored account type, stores "truckid" and
	 * "trucknum", and then loads the truck's details.
	 */
	private class WsAyncGetTruckIDTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			if (!NetworkTest.isNetworkAvailable(context)){

				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_LONG).show();
					}
				});
				truck_list = null;
			} else {
				truck_list= new AMSDownloadDOLs(context).getTruckContains(str_UserName,icom3_prefs.getString("accounttype",""),TruckNo);
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void param) {
			if (truck_list != null) {
				// Only the first match is used; its id goes into the preferences together with the
				// truck number it was looked up by.
				TruckID = truck_list.get(0).getTruckID();
				icom3_editor.putString("truckid", TruckID).commit();
				icom3_editor.putString("trucknum", TruckNo).commit();
				new WsGetTruckInfoAsyncTask().execute();
			}

		}
	}
	/**
	 * Fetches details for TruckNo and copies them into the preferences for use after the pickup.
	 */
	public class WsGetTruckInfoAsyncTask extends AsyncTask<Void, Integer, Void> {


		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			tinfo = new AMSDownloadDOLs(context).getTruckInfo(TruckNo);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				if (tinfo == null) {
					CreateMessages.createOkDialog(context,"No Details", "No Information is available for the given Truck No: "+TruckNo);
				} else {
					// String concatenation stores a null value as the text "null"; truck size is
					// kept as an int under "truck_size".
					icom3_editor.putString("odometerstart",""+ tinfo.getOdoStart()).commit();
					icom3_editor.putString("trailernumber",""+ tinfo.getTrailerNumber()).commit();
					icom3_editor.putString("bfnumber",""+ tinfo.getBFNo()).commit();
					icom3_editor.putInt("truck_size",tinfo.getTruckSize()).commit();


				}
			} catch (Exception e) {
				// An exception while storing the details shows this alert instead of the
				// no-details dialog.
				new AlertDialog.Builder(context)
						.setTitle("No Result")
						.setMessage("Unable To Download Truck Information from the Server,Check Server Details in the Settings Page")
						.setNeutralButton("Ok", null).show();
			}
		}

	}
}
