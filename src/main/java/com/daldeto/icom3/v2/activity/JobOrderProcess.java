/*
 * Runs a driver's work on job orders from one screen: a background task downloads the order list,
 * the local order table is replaced with it, and the table is read back into a one-column
 * RecyclerView. Buttons on each order row, then buttons in the dialogs this screen opens, move the
 * order through status codes that updateStatus hands to ch_status for the server: "1" go, "5"
 * arrival with an idle-time ticker, "6" unload with an unload-time ticker, then "2", "3" or "4"
 * for delivered, partly delivered or undelivered. The shared field ch carries each server result
 * into the Runnable passed with that update, and that Runnable decides whether the next dialog
 * opens or the order is closed. Arrival and unload start moments are kept in the "icom3"
 * preferences so the tickers can resume when an order is reopened. An order row must be tapped
 * first, because that tap sets jo_no, order and current_stat, which every later action reads.
 */
package com.daldeto.icom3.v2.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.R;
import com.daldeto.icom3.v2.adapter.JobOrderProcessViewGridAdapter;
import com.daldeto.icom3.v2.database.DBAdapter;
import com.daldeto.icom3.v2.model.CurrentLocation;
import com.daldeto.icom3.v2.model.JobOrder;
import com.daldeto.icom3.v2.model.OrderStatusUpdate;
import com.daldeto.icom3.v2.service.UpdateLocation;
import com.daldeto.icom3.v2.services.DownloadDOLs;
import com.daldeto.icom3.v2.services.UpdateDetails;
import com.daldeto.icom3.v2.utils.CreateMessages;
import com.daldeto.icom3.v2.utils.DateOperations;
import com.daldeto.icom3.v2.utils.GpsTest;
import com.daldeto.icom3.v2.utils.NetworkTest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implementing OnClickListener lets the unload button of the arrival dialog and the three result
 * buttons of the unload dialog all reach the onClick below, which switches on the view id.
 */
public class JobOrderProcess extends AppCompatActivity implements View.OnClickListener {
	Context context;
	SharedPreferences.Editor icom3_editor;
	SharedPreferences icom3_prefs;

	ProgressDialog progressdialog;

	/**
	 * Set by updateStatus on each send; ch_status.onPostExecute reads them to choose where to go
	 * after a delivery.
	 */
	String str_JobSubmitStatus, str_JobNo;

	TextView logout, home, idle_time, unload_time, stats, time, nodols;

	/**
	 * Both are set from the tapped row in onItemClick. Status dialogs, location reports and the
	 * e-DO download all use the job number of the last tapped order.
	 */
	String jo_no, current_stat;

	RecyclerView mRecyclerView;
	RecyclerView.Adapter mAdapter;
	RecyclerView.LayoutManager mLayoutManager;

	/**
	 * dialog shows the arrival and idle time, dialog_unload shows the unload time and result
	 * buttons, and dialog_status holds the shared partial or undelivered form built from
	 * view_status.
	 */
	Dialog dialog, dialog_status, dialog_unload;
	DBAdapter db;

	JobOrder order;

	/**
	 * Replaced by the download task and then cleared and refilled by getOrders. Click positions
	 * from the adapter index into it.
	 */
	ArrayList<JobOrder> joborder_process_list = new ArrayList<>();
	ArrayList<String> e_pod_list = new ArrayList<>();

	View view_map, view_status;
	LayoutInflater inflator;

	/**
	 * idle_t is the formatted idle time that goes with status 6 and onto the unload dialog.
	 * str_idle_time keeps the last result of getGap.
	 */
	String get_idletime, idle_t = "0:0", str_timestatus, started_time, str_idle_time;

	/**
	 * Whole seconds shown by the two tickers. Each ticker adds one per second, and the stored
	 * start moments in preferences can set them to a new value.
	 */
	int idle_secs = 0, unload_secs = 0;
	int color;
	private Handler mHandler = new Handler();
	private Handler mHandlerUnload = new Handler();
	/**
	 * Result of the most recent ch_status: true only when the server accepted the update. The
	 * follow-up Runnables read it, and so does the navigation in onPostExecute.
	 */
	boolean ch;

	DownloadDOLs down;
	UpdateDetails update;

	ArrayAdapter<String> adapter;
	ArrayList<String> list1 = new ArrayList<>(), list2 = new ArrayList<>();
	/**
	 * Entry 0 is a placeholder. Both submit handlers reject spinner position 0, so only a real
	 * reason is sent.
	 */
	ArrayList<String> undel_codes = new ArrayList<>();

	Cursor c;
	Resources res;


	double doub_latitude;
	double doub_longitude;
	/**
	 * Last known fix, read once in onCreate. updateLocation() reports nothing while it is null.
	 */
	private Location updateLocation;
	private LocationManager locationManager;
	private Criteria criteria = new Criteria();
	private String jo;
	/**
	 * Geocoded address text of the last report, or "-" when the geocoder finds no address.
	 */
	String result = null;
	private CurrentLocation currentLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is added before super.onCreate and setContentView, so the window is
		// created without the status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_order_process);
		context = this;
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// These private preferences hold the arrival and unload start moments, the pickup idle
		// flag and time, the current order and the last idle and unload times sent.
		icom3_prefs = context.getSharedPreferences("icom3", MODE_PRIVATE);
		icom3_editor = icom3_prefs.edit();
		dialog = new Dialog(context);
		dialog_unload = new Dialog(context);
		inflator = getLayoutInflater();
		// The partial/undelivered form is inflated once and reused. Each action sets the title,
		// the row visibility and the submit listener again before showing it.
		view_status = inflator.inflate(R.layout.layout_partial, null);
		dialog_status = new Dialog(context);
		dialog_status.setContentView(view_status);
		db = new DBAdapter(context);
		// Opened once here; the order table methods and the e-DO pending check below all use this
		// connection.
		db.open();
		update = new UpdateDetails(context);
		list1.add("In-Transit");
		list2.add("Arrived");

		// The position of each code in this list is what the spinner reports. Position 0 stands
		// for no choice.
		undel_codes.add("Select Reason");
		undel_codes.add("CANCEL ORDER");
		undel_codes.add("CLOSE");
		undel_codes.add("CUSTOMER REJECT UNREASON");
		undel_codes.add("DIRECT REJECT");
		undel_codes.add("DOUBLE ORDER");
		undel_codes.add("DOUBLE SUPPLY");
		undel_codes.add("MONTHLY CLOSING");
		undel_codes.add("NO DEPARTMENT");
		undel_codes.add("NO ORDER");
		undel_codes.add("NO PIC");
		undel_codes.add("OVER QUANTITY");
		undel_codes.add("REJECT");
		undel_codes.add("RETURN 2 DESPATCH");
		undel_codes.add("WRONG ADDRESS");
		undel_codes.add("WRONG ITEM");
		undel_codes.add("WRONG ORDER");
		undel_codes.add("WRONG QUANTITY");
		undel_codes.add("WRONG ROUTE");

		// download Joborders List
		new WsAyncJobOrdersListTask().execute();

		// Both the partial and the undelivered spinner get this same adapter.
		adapter = new ArrayAdapter<String>(context, R.layout.spinner_item, undel_codes);
		color = getResources().getColor(R.color.new_row);

		locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// With enabledOnly set to false the best provider may be a disabled one, and its last
		// known location can then be null.
		String provider = locationManager.getBestProvider(criteria, false);
		// Without either location permission, onCreate stops here and updateLocation stays null.
		// The download task and the reason adapter are already set up by this point, so the list
		// still loads.
		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		updateLocation = locationManager.getLastKnownLocation(provider);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dashboard_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home returns to OrderCreateDownload, clearing activities above it. Logout starts Login
		// in a fresh task that replaces the current one.
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent intent = new Intent(context, OrderCreateDownload.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return true;
			case R.id.action_logout:
				Intent Login_Intent = new Intent(context, Login.class);
				Login_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(Login_Intent);
				return true;
		}
		// Every item is reported as handled, including ids not matched above.
		return true;
	}

	@Override
	public void onBackPressed() {
		// super finishes this screen; OrderCreateDownload is then started as the only activity of
		// a new task.
		super.onBackPressed();
		Intent intent = new Intent(context, OrderCreateDownload.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// The idle and unload tickers re-post themselves; a closed screen stops them.
		mHandler.removeCallbacks(mUpdate);
		mHandlerUnload.removeCallbacks(mUpdateUnload);
		super.onDestroy();
	}

	/**
	 * @param v represent current element view id
	 *          check for network and gps enables
	 *          depend upon user interaction will open dialog for performing action on order
	 */
	@Override
	public void onClick(View v) {
		// Each of the four buttons needs both network and GPS; otherwise only a toast appears and
		// no status is sent.
		switch (v.getId()) {
			case R.id.status_del:
				if (NetworkTest.isNetworkAvailable(context)) {
					if (GpsTest.isGPSEnabled(getApplicationContext())) {
						actionDelivered();
					} else {
						Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.status_part:
				if (NetworkTest.isNetworkAvailable(context)) {
					if (GpsTest.isGPSEnabled(getApplicationContext())) {
						actionPartialDelivered();
					} else {
						Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.status_undel:
				if (NetworkTest.isNetworkAvailable(context)) {
					if (GpsTest.isGPSEnabled(getApplicationContext())) {
						actionUnDelivered();
					} else {
						Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.unload:
				if (NetworkTest.isNetworkAvailable(context)) {
					if (GpsTest.isGPSEnabled(getApplicationContext())) {
						// The arrival dialog is closed first, then a location report is sent, then
						// status 6 goes out through actionUnLoad.
						dialog.dismiss();
						updateLocation();
						actionUnLoad();
					} else {
						Toast.makeText(context, "GPS Disabled\nPlease Enable..!!", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	/**
	 * @param joborder list of download joborders
	 *                 delete existing existing data from order table
	 *                 fill new list of joborders into order table
	 */
	private void pushToOrderTableDB(ArrayList<JobOrder> joborder) {
		// The table is emptied before any insert, so afterwards it holds only this download. If an
		// insert throws, the rows already written stay, getOrders is skipped and only the alert
		// appears.
		db.deleteOrders();
		try {
			// Fields are inserted in the same order that getOrders later reads back by column
			// index 0 to 8.
			for (int i = 0; i < joborder.size(); i++) {
				String jon = joborder.get(i).getJobOrderNo();
				String don = joborder.get(i).getDoNo();
				String palletsdockerno = joborder.get(i).getPalletDocket();
				String dest = joborder.get(i).getDestination();
				String cargoname = joborder.get(i).getCargoName();
				String nopallets = joborder.get(i).getNoofPallets();
				String status = joborder.get(i).getStatusCode();
				String remarks = joborder.get(i).getRemarks();
				String edo_status = joborder.get(i).getEDOStatus();

				// insert the new order list in db
				db.insertOrder(jon, don, palletsdockerno, dest, cargoname, nopallets, status, remarks, edo_status);
			}
			// fetch the joborders from order table
			getOrders();
		} catch (Exception e) {
			new AlertDialog.Builder(context).setTitle("No Result").setMessage("DB operation Failed")
					.setNeutralButton("Ok", null).show();
		}
	}

	/**
	 * fetch the joborders from db table
	 * and pass to method for showing data on recycler view
	 */
	private void getOrders() {
		try {
			// When the table is empty, the list and the RecyclerView are left as they are.
			if (db.getOrdersTableCount() > 0) {
				c = db.getOrders();
				// Cleared before refilling, so repeated calls do not duplicate rows.
				joborder_process_list.clear();
				// Columns are read by position. They must follow the insertOrder argument order:
				// job order number, DO number, pallet docket, destination, cargo, pallets, status,
				// remarks, e-DO status.
				if (c != null && c.moveToFirst()) {
					do {
						JobOrder order = new JobOrder();
						order.setJobOrderNo(c.getString(0));
						order.setDoNo(c.getString(1));
						order.setPalletDocket(c.getString(2));
						order.setDestination(c.getString(3));
						order.setCargoName(c.getString(4));
						order.setNoofPallets(c.getString(5));
						order.setStatusCode(c.getString(6));
						order.setRemarks(c.getString(7));
						order.setEDOStatus(c.getString(8));
						joborder_process_list.add(order);
					} while (c.moveToNext());
				}
				// show data on ui
				ShowOrdersFromDB(joborder_process_list);

			}
		} catch (Exception e) {
			new AlertDialog.Builder(context).setTitle("No Result").setMessage("DB operation Failed")
					.setNeutralButton("Ok", null).show();
		}
	}

	/**
	 * @param orders setup recyclerview for showing joborders
	 *              set input list data into recyclerview
	 *              set adapter for capturing user interaction
	 *              and open dialog for performing actions after order finish
	 */
	private void ShowOrdersFromDB(ArrayList<JobOrder> orders) {
		// Called after each reload. A new layout manager and adapter are attached each time, so
		// the previous click listener goes with the old adapter.
		mRecyclerView = (RecyclerView) findViewById(R.id.joborder_process_rv);
		mRecyclerView.setHasFixedSize(true);

		// layout manager
		mLayoutManager = new GridLayoutManager(context, 1);
		mRecyclerView.setLayoutManager(mLayoutManager);

		// adapter
		mAdapter = new JobOrderProcessViewGridAdapter(context, orders);
		mRecyclerView.setAdapter(mAdapter);

		((JobOrderProcessViewGridAdapter) mAdapter).setOnItemClickListener(new JobOrderProcessViewGridAdapter
				.MyClickListener() {
			@Override
			public void onItemClick(int position, View v) {
				// Positions index joborder_process_list. When called from getOrders, that list is
				// the same object as orders, so rows and data match.
				jo_no = joborder_process_list.get(position).getJobOrderNo();
				JobOrderProcess.this.order = joborder_process_list.get(position);
				current_stat = joborder_process_list.get(position).getStatusCode();
				switch (v.getId()) {
					case R.id.btn_go:
						// Go is refused while any e-DO update is still pending in the local
						// database.
						if (db.isEDOPendingExist()) {
							Toast.makeText(context, "e-DO update pending", Toast.LENGTH_SHORT).show();
						} else {
							// When a pickup idle period is marked "started", its length is sent
							// before status 1. ch_updateIdleTime marks it "ended" on success, so
							// the next go does not send it again.
							str_timestatus = icom3_prefs.getString("idletimestatus", "ended");
							if (str_timestatus.equalsIgnoreCase("started")) {
								started_time = icom3_prefs.getString("pickupstarttime", "no");
								Calendar c = Calendar.getInstance();
								SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
								String formattedDate = df.format(c.getTime());
								String ended_time = "" + formattedDate;
								get_idletime = getGap(ended_time, "" + started_time);
								new ch_updateIdleTime(jo_no, get_idletime).execute();
							}
							updateLocation();
							// Go sends status 1 with zero times. When the server accepts,
							// ch_status stores current_order and starts this screen again.
							updateStatus(jo_no, "1", "0:0:0", "0:0:0",
									0, "", "go", null);
						}
						break;

					case R.id.btn_arrival:
						updateLocation();
						dialog.dismiss();
						dialog_unload.dismiss();
						// current_stat : current status code of the order
						if (current_stat.equals("6")) {
							actionUnLoad();
						} else {
							// The Runnable runs only after the server has answered. The dialog
							// below opens at once, so its ticker starts from the current idle_secs
							// and is corrected when the reply sets idle_secs.
							updateStatus(jo_no, "5", "0:0:0",
									"0:0:0", 0, "", "arrival", new Runnable() {
								@Override
								public void run() {
									if (ch) {
										current_stat = "5";
										// Saves the arrival moment so the idle count can be rebuilt
										// later; idle_secs restarts at 0 for a fresh arrival.
										icom3_editor.putString("arrivalidle", ""
												+ Calendar.getInstance().getTimeInMillis()).commit();
										idle_secs = 0;
									} else if (current_stat.equals("5")) {
										// Resumes the idle timer from the arrival timestamp saved in
										// preferences, so reopening the screen keeps counting. Saved
										// 1,000,000 ms and now 1,090,000 ms give idle_secs = 90.
										idle_secs = (int) (Calendar.getInstance().getTimeInMillis() - Long
												.parseLong(icom3_prefs.getString("arrivalidle", "0"))) / 1000;
									}
								}
							});
							View view = inflator.inflate(R.layout.idle_time, null);
							dialog.setContentView(view);
							idle_time = (TextView) view.findViewById(R.id.idle_time);
							// Removing the pending runnable before posting keeps a single ticker
							// running; a second one would add two seconds per second to idle_secs.
							mHandler.removeCallbacks(mUpdate);
							mHandler.post(mUpdate);
							TextView unload = (TextView) view.findViewById(R.id.unload);

							((TextView) view.findViewById(R.id.job)).setText(": " + jo_no);
							((TextView) view.findViewById(R.id.donum)).setText(": " + JobOrderProcess.this.order.getDoNo());
							((TextView) view.findViewById(R.id.route)).setText(": " + JobOrderProcess.this.order.getDestination());
							((TextView) view.findViewById(R.id.stype)).setText(": " + JobOrderProcess.this.order.getCargoName());
							((TextView) view.findViewById(R.id.arrival)).setText(": " + DateOperations
									.currentDate());
							dialog.show();
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							// The cast works because context is this activity, so the unload
							// button reaches onClick.
							unload.setOnClickListener((View.OnClickListener) context);
						}
						break;

					case R.id.btn_submit_edo:
						Toast.makeText(context, "e-DO preparing...", Toast.LENGTH_SHORT).show();
						// Downloads the e-DO details for jo_no and opens the e-DO screen on
						// success.
						new WSgetEPODDetailsAsyncTask().execute();
						break;
				}
			}
		});
	}

	//get the idle time
	public String getGap(String end, String str_start) {
		int idle_min;
		int idle_hour;
		try {
			// Only hours and minutes are parsed. parse(String) stops after the pattern, so
			// "01:10:30" reads as 01:10 and the seconds are dropped.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date d1 = sdf.parse(end);
			Calendar endTime = Calendar.getInstance();
			endTime.setTime(d1);

			Date d2 = sdf.parse(str_start);
			Calendar startTime = Calendar.getInstance();
			startTime.setTime(d2);

			Date date1 = endTime.getTime();
			Date date2 = startTime.getTime();

			// Both times fall on the same base day, so only clock times are compared. Example: end
			// 01:10 and start 23:50 give -1360 minutes, plus 1440 gives 80, so the result is
			// "1:20".
			long diff = date1.getTime() - date2.getTime();
			// An idle period across midnight is counted into the next day.
			if (diff < 0) {
				diff += 24 * 60 * 60 * 1000;
			}
			final int MILLI_TO_MIN = 1000 * 60;
			diff = diff / MILLI_TO_MIN;
			idle_min = (int) diff;
			idle_hour = idle_min / 60;
			// Minutes are not padded here, so 5 minutes give "0:5".
			str_idle_time = "" + idle_hour + ":" + idle_min % 60;
		} catch (ParseException e) {
			// When parsing fails, for example with the "no" default start time, the method returns
			// str_idle_time from the previous call, or null if there was none.
			e.printStackTrace();
		}
		return str_idle_time;
	}

	// to update the device location
	public void updateLocation() {
		final JobOrderProcess activity = this;
		// With no stored fix, nothing is geocoded or sent.
		if (updateLocation != null) {
			doub_latitude = updateLocation.getLatitude();
			doub_longitude = updateLocation.getLongitude();

			Geocoder geocoder;
			List<android.location.Address> addresses;
			geocoder = new Geocoder(activity, Locale.getDefault());

			try {
				// Only the first match is asked for. A geocoder failure lands in the catch below,
				// and no location is sent.
				addresses = geocoder.getFromLocation(doub_latitude, doub_longitude, 1);
				if (addresses != null && addresses.size() > 0) {
					android.location.Address address = addresses.get(0);
					StringBuilder strReturnedAddress = new StringBuilder();
					// getMaxAddressLineIndex is the last valid index, hence the inclusive bound.
					// Each address line ends with a newline.
					for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
						strReturnedAddress.append(address.getAddressLine(i)).append("\n");
					}
					result = strReturnedAddress.toString();
				} else {
					result = "-";
				}
				// The report is tagged with the job number of the last tapped order and the
				// current local time.
				currentLocation = new CurrentLocation();
				currentLocation.setJo(jo_no);
				currentLocation.setLatitude(String.valueOf(updateLocation.getLatitude()));
				currentLocation.setLongitude(String.valueOf(updateLocation.getLongitude()));
				currentLocation.setLocationAddress(result);
				Calendar cal = Calendar.getInstance();
				DateFormat df = new SimpleDateFormat("MM-dd-yyyy hh:mm");
				currentLocation.setTime(df.format(cal.getTime()));
				if (NetworkTest.isNetworkAvailable(activity)) {
					new update_location(currentLocation).execute();
				} else {
					Toast.makeText(activity, "Network is Not available \n Please check Network connection" +
							"", Toast.LENGTH_LONG).show();
				}
			} catch (NullPointerException e) {
				Log.v(e.getClass().getName(), "No data available....." + e.getMessage());
			} catch (Exception ex) {
				Log.v(ex.getClass().getName(), "##############" + ex.getMessage());
			}
		}
	}

	// perform unloading step after arrival
	// show unload dailog ui to perform unload after arrival
	// capture user interaction for logging into database
	private void actionUnLoad() {
		// Idle seconds become hh:mm:ss; 4000 seconds give "01:06:40".
		idle_t = twoDigits(idle_secs / 3600) + ":" + twoDigits(idle_secs % 3600 / 60) + ":" + twoDigits(idle_secs % 60);
		// A stored unload start means the order was already unloading, so the count resumes.
		// Stored 5,000,000 ms and now 5,300,000 ms give unload_secs = 300. Without a stored start,
		// the count begins at 0.
		if (icom3_prefs.contains("arrivalUnload")) {
			unload_secs = (int) (Calendar.getInstance().getTimeInMillis() - Long.parseLong(icom3_prefs.getString("arrivalUnload", "0"))) / 1000;
		} else {
			unload_secs = 0;
		}
		// Status 6 carries the idle time, which updateStatus also stores as "idling_time". The
		// dialog only opens once the server has answered.
		updateStatus(jo_no, "6", idle_t, "0:0:0", 0, "", "unload", new Runnable() {
			@Override
			public void run() {
				unloadStatusUpdated();
			}
		});
	}

	// once status 6 is stored: the unload dialog, counting the unload time
	private void unloadStatusUpdated() {
		// When the server rejects status 6, no dialog opens and current_stat keeps its old value.
		if (ch) {
			// Overwritten only after unload_secs has been read above, so the elapsed count is taken before
			// the new start time is stored.
			icom3_editor.putString("arrivalUnload", "" + Calendar.getInstance().getTimeInMillis()).commit();
			current_stat = "6";
			View view = inflator.inflate(R.layout.unload_time, null);
			dialog_unload.setContentView(view);
			unload_time = (TextView) view.findViewById(R.id.unload_time);

			((TextView) view.findViewById(R.id.job)).setText(": " + jo_no);
			((TextView) view.findViewById(R.id.donum)).setText(": " + order.getDoNo());
			((TextView) view.findViewById(R.id.route)).setText(": " + order.getDestination());
			((TextView) view.findViewById(R.id.stype)).setText(": " + order.getCargoName());
			((TextView) view.findViewById(R.id.idle_time)).setText(": " + idle_t);
			((TextView) view.findViewById(R.id.arrival)).setText(": " + DateOperations.currentDate());

			// The pending tick is removed before posting, so only one unload ticker runs.
			mHandlerUnload.removeCallbacks(mUpdateUnload);
			mHandlerUnload.post(mUpdateUnload);

			TextView status_del = (TextView) view.findViewById(R.id.status_del);
			TextView status_part = (TextView) view.findViewById(R.id.status_part);
			TextView status_undel = (TextView) view.findViewById(R.id.status_undel);

			dialog_unload.show();
			dialog_unload.setCancelable(false);
			dialog_unload.setCanceledOnTouchOutside(false);
			// All three result buttons go to this activity's onClick, which checks network and GPS
			// before acting.
			status_del.setOnClickListener(this);
			status_part.setOnClickListener(this);
			status_undel.setOnClickListener(this);
		}
	}

	// show all undelivered reason list to select user for undeliver order
	private void actionUnDelivered() {

		dialog_status.setTitle("Un Delivered");
		dialog_status.show();
		// The count row is hidden because an undelivered order sends 0 as its undelivered
		// quantity.
		view_status.findViewById(R.id.row_count).setVisibility(View.GONE);
		final Spinner tv_preason = (Spinner) view_status.findViewById(R.id.undel_reason);
		tv_preason.setAdapter(adapter);

		// This replaces any listener left by the partial form on the same shared submit button.
		view_status.findViewById(R.id.status_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str_tvRemarks = tv_preason.getSelectedItem().toString().trim();
				// A position of 0 or lower means no real reason is chosen, so nothing is sent.
				if (tv_preason.getSelectedItemPosition() <= 0) {
					CreateMessages.createErrorToast(context, "Please select Reason");
				} else {
					// Unload time comes from the running unload_secs counter and is sent with status 4.
					updateStatus(jo_no, "4", "0:0:0", twoDigits(unload_secs / 3600) + ":"
									+ twoDigits(unload_secs % 3600 / 60) + ":" + twoDigits(unload_secs % 60), 0, str_tvRemarks,
							"undeliver", new Runnable() {
						@Override
						public void run() {
							if (ch) {
								current_stat = "4";
								afterOrderClosed("4");
							} else {
								CreateMessages.createToastMessage(context, "Status is Not Updated");
							}
						}
					});
					// Both dialogs close right away, before the server answers. A rejected update
					// only shows a toast.
					dialog_status.dismiss();
					dialog_unload.dismiss();
				}
			}
		});
	}

	private void afterOrderClosed(String order_status) {
		CreateMessages.createToastMessage(context, "Order Status is Updated");
		// Removing both stored start moments makes the next order's tickers start fresh. A single
		// commit writes both removals.
		if (icom3_prefs.contains("arrivalUnload")) {
			icom3_editor.remove("arrivalUnload");
		}
		if (icom3_prefs.contains("arrivalidle")) {
			icom3_editor.remove("arrivalidle");
		}
		icom3_editor.commit();
		// The location service is stopped, and the home screen is brought forward with activities
		// above it cleared before this one finishes.
		stopService(new Intent(context, UpdateLocation.class));
		Intent homepage = new Intent(context, OrderCreateDownload.class);
		homepage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homepage);
		finish();
	}

	// perform partial delivery of the order
	public void actionPartialDelivered() {

		dialog_status.setTitle("Partial Delivered");
		dialog_status.show();
		// The count row is shown because a partial delivery sends the number of undelivered
		// pallets.
		view_status.findViewById(R.id.row_count).setVisibility(View.VISIBLE);
		final EditText tv_pcount = (EditText) view_status.findViewById(R.id.undel_count);
		final Spinner tv_preason = (Spinner) view_status.findViewById(R.id.undel_reason);

		tv_preason.setAdapter(adapter);

		// warn when the undelivered count is not less than the total number of pallets
		tv_pcount.addTextChangedListener(new TextWatcher() {
			// The watcher only warns. The submit handler below checks the count again before
			// sending. With 10 pallets, typing 10 warns and typing 9 does not.
			int undel_palets = 0;
			// The pallet total is read once, from the order acted on, when the dialog is set up.
			int nopalets = Integer.parseInt(
					order.getNoofPallets());

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String undel_count = s.toString();
				if (undel_count != null && undel_count.length() > 0) {
					undel_palets = Integer.parseInt(undel_count);
					if (nopalets <= undel_palets) {

						CreateMessages.createErrorToast(context, "Number of Undelivered Pallets Should " +
								"be Less than Toatal Number of Pallets(" +
								nopalets + " )");


					}
				}
			}
		});


		view_status.findViewById(R.id.status_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str_tvCount = tv_pcount.getText().toString().trim();
				String str_tvRemarks = tv_preason.getSelectedItem().toString().trim();


				// Both a count below the order's pallets and a real reason are required before
				// status 3 is sent.
				if (str_tvCount.length() > 0 && Integer.parseInt(str_tvCount) >= Integer.parseInt(order.getNoofPallets())) {
					CreateMessages.createErrorToast(context, "Number of Undelivered Pallets Should " +
							"be Less than Toatal Number of Pallets(" + order.getNoofPallets() + " )");
				} else if (str_tvCount.length() > 0
						&& tv_preason.getSelectedItemPosition() > 0) {

					// Status 3 sends the undelivered count as the quantity and the chosen reason
					// as the remarks.
					updateStatus(jo_no, "3", "0:0:0", twoDigits(unload_secs / 3600) + ":"
									+ twoDigits(unload_secs % 3600 / 60) + ":" + twoDigits(unload_secs % 60),
							Integer.parseInt(str_tvCount
							), str_tvRemarks, "partdeliver", new Runnable() {
						@Override
						public void run() {
							if (ch) {
								current_stat = "3";
								afterOrderClosed("3");
							} else {
								CreateMessages.createToastMessage(context, "Status is Not Updated");
							}
						}
					});

					dialog_status.dismiss();
					dialog_unload.dismiss();

				} else {
					CreateMessages.createErrorToast(context, "Please fill all the fields");
				}

			}
		});
	}

	// update the order as delivered into database
	public void actionDelivered() {
		// Status 2 carries the unload time counted by mUpdateUnload and no undelivered quantity or
		// reason.
		updateStatus(jo_no, "2", "0:0:0", twoDigits(unload_secs / 3600) + ":"
						+ twoDigits(unload_secs % 3600 / 60) + ":" + twoDigits(unload_secs % 60)
				, 0, "", "deliver", new Runnable() {
			@Override
			public void run() {
				if (ch) {
					current_stat = "2";
					afterOrderClosed("2");
				} else {
					CreateMessages.createToastMessage(context, "Status is Not Updated");
				}
			}
		});
		// The unload dialog closes before the server answers; success later goes through
		// afterOrderClosed.
		dialog_unload.dismiss();
	}

	// get values need to be update after performing action on order
	// and send these data to the server; then (if given) goes on once the server has answered,
	// with the result in ch
	private void updateStatus(String str_JobNo, String str_JobSubmitStatus,
							  String str_idletime, String str_unloadtime, int undq, String str_undrsn, String str_cameFrom,
							  Runnable then) {
		// Packs every field of one status change; the server call itself happens in ch_status.
		OrderStatusUpdate ch_up = new OrderStatusUpdate();
		ch_up.setIdle(str_idletime);
		ch_up.setJobNumber(str_JobNo);
		ch_up.setReason(str_undrsn);
		ch_up.setStatus(str_JobSubmitStatus);
		ch_up.setUndeliver(undq);
		ch_up.setUnload(str_unloadtime);
		ch_up.setCameFrom(str_cameFrom);
		// Kept in fields so ch_status.onPostExecute can see which status and job were sent last.
		this.str_JobNo = str_JobNo;
		this.str_JobSubmitStatus = str_JobSubmitStatus;
		// Unload stores the idle time it sends. Deliver and partdeliver store the unload time they
		// send.
		if (str_cameFrom.equalsIgnoreCase("unload")) {
			icom3_editor.putString("idling_time", str_idletime).commit();
		}
		if (str_cameFrom.equalsIgnoreCase("deliver")) {
			icom3_editor.putString("unload_time", str_unloadtime).commit();
		}
		if (str_cameFrom.equalsIgnoreCase("partdeliver")) {
			icom3_editor.putString("unload_time", str_unloadtime).commit();
		}
		new ch_status(ch_up, then).execute();
	}

	/**
	 * Pads values below 10 with one leading zero, so the timers read as hh:mm:ss; s = 3725 gives
	 * twoDigits(1) + ":" + twoDigits(2) + ":" + twoDigits(5) = "01:02:05".
	 */
	public String twoDigits(int n) {
		if (n < 10) {
			return ("0" + n);
		} else {
			return ("" + n);
		}
	}

	// count for idle time
	private Runnable mUpdate = new Runnable() {
		@Override
		public void run() {
			// Shows idle_secs and then counts it up once a second while the arrival dialog is open.
			idle_time.setText("Idle Time : " + twoDigits(idle_secs / 3600) + ":" + twoDigits(idle_secs % 3600 / 60) + ":" + twoDigits(idle_secs % 60));
			idle_secs++;
			// Re-posts itself every second until onDestroy or the next start removes it.
			mHandler.postDelayed(this, 1000L);
		}
	};

	// count for unload time
	private Runnable mUpdateUnload = new Runnable() {
		@Override
		public void run() {
			// Shows unload_secs and then counts it up once a second while the unload dialog is open.
			unload_time.setText("Unloading Time : " + twoDigits(unload_secs / 3600) + ":" + twoDigits(unload_secs % 3600 / 60) + ":" + twoDigits(unload_secs % 60));
			unload_secs++;
			mHandlerUnload.postDelayed(this, 1000L);
		}
	};

	/**
	 * Sends one status update off the UI thread, then runs the caller's follow-up and picks the
	 * next screen on the UI thread.
	 */
	public class ch_status extends AsyncTask<Void, Integer, Void> {
		boolean bool_networkAvail, bool_updateStatus, bool_dbInsert;
		OrderStatusUpdate ch_status_up;
		Runnable then;

		public ch_status(OrderStatusUpdate ch_status_up, Runnable then) {
			this.ch_status_up = ch_status_up;
			this.then = then;
		}

		@Override
		protected Void doInBackground(Void... v) {
			// Network state is checked first, then the update is sent through UpdateDetails.
			bool_networkAvail = NetworkTest.isNetworkAvailable(context);
			bool_updateStatus = update.updateStatus(ch_status_up);
			if ((bool_networkAvail && bool_updateStatus) || bool_dbInsert) {
				ch = true;
			} else {
				ch = false;
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(Void r) {
			// The action that sent this update goes on with the result of this update.
			ch = (bool_networkAvail && bool_updateStatus) || bool_dbInsert;
			if (then != null) {
				then.run();
			}
			// Navigation happens only when the network was up and the server accepted the update.
			if (ch) {
				// Go stores the order as current_order and starts a new instance of this screen.
				if (ch_status_up.getCameFrom()
						.equalsIgnoreCase("go")) {
					current_stat = "1";
					icom3_editor.putString("current_order", jo_no);
					icom3_editor.commit();
					Intent intent = new Intent(context, JobOrderProcess.class);
					startActivity(intent);
				} else if (ch_status_up.getCameFrom().equalsIgnoreCase("deliver")
						|| ch_status_up.getCameFrom().equalsIgnoreCase("partdeliver")) {
					if (str_JobSubmitStatus == "2" || str_JobSubmitStatus == "3") {
						// With "empty_run" set to YES, the driver returns to this screen and does
						// not go to the e-DO screen.
						String empty_run = icom3_prefs.getString("empty_run", "NO");
						if (empty_run.equalsIgnoreCase("YES")) {
							Intent intent = new Intent(context, JobOrderProcess.class);
							startActivity(intent);
						} else {
							// Opens the e-DO screen as a new cleared task for the job number just
							// sent.
							Intent intent = new Intent(context, EDo.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intent.putExtra("edo_joborder", str_JobNo);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(context, JobOrderProcess.class);
						startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Sends the pickup idle gap for a job. On success it marks the idle period "ended" in
	 * preferences.
	 */
	public class ch_updateIdleTime extends AsyncTask<Void, Integer, Void> {
		boolean bool_networkAvail, bool_updateIdleTimeStatus;
		String str_jobNumber, str_idleTime;

		public ch_updateIdleTime(String str_jobNumber, String str_idleTime) {
			this.str_jobNumber = str_jobNumber;
			this.str_idleTime = str_idleTime;
		}

		@Override
		protected Void doInBackground(Void... v) {
			bool_networkAvail = NetworkTest.isNetworkAvailable(context);
			bool_updateIdleTimeStatus = update.updateIdleTimeStatus(str_jobNumber, str_idleTime);

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(Void r) {
			if (bool_updateIdleTimeStatus) {
				icom3_editor.putString("idletimestatus", "ended").commit();
			}
		}
	}

	/**
	 * Posts one CurrentLocation to the server off the UI thread.
	 */
	public class update_location extends AsyncTask<Void, Integer, Void> {
		boolean bool_update_location;
		CurrentLocation current_location;

		public update_location(CurrentLocation current_location) {
			this.current_location = current_location;
		}

		@Override
		protected Void doInBackground(Void... v) {
			bool_update_location = update.updateLocation(current_location);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(Void r) {
		}
	}

	public class WsAyncJobOrdersListTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			// The progress dialog stays until onPostExecute, whether or not the download returns
			// rows.
			progressdialog = ProgressDialog.show(context, "", "DownLoading...");
		}

		@Override
		protected Void doInBackground(Void... v) {

			// The list field is replaced by the download result, which may be null.
			joborder_process_list = new DownloadDOLs(context).getViewOrders();
			return null;
		}

		@Override
		protected void onPostExecute(Void r) {
			// With a null or empty download, the local table is left untouched and no list is
			// built; only a toast appears.
			if (joborder_process_list != null
					&& joborder_process_list.size() > 0) {
				progressdialog.dismiss();
				pushToOrderTableDB(joborder_process_list);
			} else {
				progressdialog.dismiss();
				Toast.makeText(getApplicationContext(), "Empty..!!", Toast.LENGTH_LONG).show();

			}
		}
	}

	/**
	 * shows a progress dialog while the e-DO details of the selected job order are downloaded;
	 * on success opens the e-DO screen, otherwise asks to try again
	 */
	public class WSgetEPODDetailsAsyncTask extends AsyncTask<Void, Integer, Void> {
		boolean bool_epod_status = false;

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(context, "", "Preparing e-DO...");
		}

		@Override
		protected Void doInBackground(Void... v) {
			// Uses jo_no as it is when the task runs, which is the last tapped order.
			bool_epod_status = new DownloadDOLs(context).getEPOD(jo_no);
			return null;
		}

		@Override
		protected void onPostExecute(Void r) {
			if(bool_epod_status) {
				progressdialog.dismiss();
				Intent intent=new Intent(context,EDo.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("edo_joborder", jo_no);
				startActivity(intent);
			}else {
				progressdialog.dismiss();
				Toast.makeText(context, "Try again...!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
