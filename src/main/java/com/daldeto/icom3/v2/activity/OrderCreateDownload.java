/*
 * Offers four order actions and runs a pickup idle timer. Each action checks the network first and
 * then GPS, and shows a toast for the first check that fails. Dispatch info and download open
 * their screens directly, while create and pickup ask UpdateDetails.canCreateOrder on a worker
 * thread. A permitted create opens NewOrder, and a permitted pickup stores "started" and the
 * current HH:mm:ss in the "icom3" preferences and starts the timer. updateTimerThread, posted on
 * customHandler, writes the elapsed time into tv_pickupIdleTimer, and onCreate resumes it from the
 * stored start while the status is still "started".
 */
package com.daldeto.icom3.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.database.TimeDBAdapter;
import com.daldeto.icom3.v2.services.UpdateDetails;
import com.daldeto.icom3.v2.utils.CreateMessages;
import com.daldeto.icom3.v2.utils.GpsTest;
import com.daldeto.icom3.v2.utils.NetworkTest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrderCreateDownload extends AppCompatActivity {

	Context context;
	/**
	 * Opened in onCreate and closed in onDestroy; those are the only places this screen touches
	 * it.
	 */
	TimeDBAdapter db;
	SharedPreferences icom3_prefs;
	SharedPreferences.Editor icom3_editor;
	String current_user, str_DeviceTime;
	/**
	 * get_idletime holds the seconds between the stored pickup start and now, computed once in
	 * onCreate; diffInSecs is where getGap keeps its result.
	 */
	int get_idletime, diffInSecs;
	LinearLayout ll_Create_Order, ll_Download_Order, ll_dispatchinfo, ll_Pickup_Order;
	TextView tv_pickupIdleTimer;
	String str_timestatus, end_time, str_pick_time, start_time;
	/**
	 * hours, mins and seconds are rewritten on every timer tick and reset to zero by
	 * CheckCanCreateOrder.
	 */
	int hours = 0, mins = 0, seconds = 0, s, y, p, n;
	private long startTime = 0;
	/**
	 * Created on the main thread, so every posted tick runs on the UI thread, where the timer text
	 * view may be updated.
	 */
	private Handler customHandler = new Handler();
	long timeInMilliseconds = 0;
	int secs_before_start = 0;
	/**
	 * Last text shown by the timer, as hours:minutes:seconds with only the seconds zero-padded.
	 */
	String str_runningtimer = "0:0:0";
	String str_bookingid = "1";

	/**
	 * Elapsed time is counted since startTime, plus secs_before_start, the seconds already elapsed before this
	 * screen started.
	 */
	private Runnable updateTimerThread = new Runnable() {

		public void run() {

			// uptimeMillis does not advance while the device is in deep sleep, so time spent
			// asleep is not counted in this run.
			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
			seconds = (int) (timeInMilliseconds / 1000);
			seconds = secs_before_start + seconds;
			mins = seconds / 60;
			int totalMins = mins;
			// Example with secs_before_start=0 and 3725 s elapsed: mins=62, seconds=5, hours=1, displayMins=2,
			// giving "1:2:05". Math.abs keeps the seconds part non-negative when secs_before_start makes the
			// total negative.
			seconds = Math.abs(seconds - (mins*60));
				hours = mins / 60;
				// minutes shown are the remainder within the current hour
				int displayMins = totalMins >= 60 ? Math.abs(totalMins - (60*hours)) : totalMins;
				str_runningtimer = hours + ":" + displayMins + ":" + String.format("%02d", seconds);
			tv_pickupIdleTimer.setText(str_runningtimer);

			// Reposts itself with no delay, so the text is recomputed on every pass of the main
			// loop until removeCallbacks is called.
			customHandler.postDelayed(this, 0);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_create_download);

		context = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
		icom3_editor = icom3_prefs.edit();

		current_user = icom3_prefs.getString("current_user", "no user");

		db = new TimeDBAdapter(context);
		db.open();

		ll_dispatchinfo = (LinearLayout) findViewById(R.id.ll_dispatchinfo);
		ll_Pickup_Order = (LinearLayout) findViewById(R.id.newo_pickup);
		ll_Create_Order = (LinearLayout) findViewById(R.id.ll_create_order);
		ll_Download_Order = (LinearLayout) findViewById(R.id.ll_download_order);
		tv_pickupIdleTimer = (TextView) findViewById(R.id.txt_pickupidletimer);

		ll_dispatchinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Network is checked before GPS, so with both off only the network toast appears.
				if (!NetworkTest.isNetworkAvailable(context))
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!",Toast.LENGTH_LONG).show();
				else if (!GpsTest.isGPSEnabled(getApplicationContext()))
					Toast.makeText(context, "GPS Disabled\nPlease Enable..!!",Toast.LENGTH_LONG).show();
				else {
					Intent myintent = new Intent(context,TruckDispatchSchedules.class);
					myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myintent);
				}
			}

		});

		ll_Pickup_Order.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				if (!NetworkTest.isNetworkAvailable(context))
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!",Toast.LENGTH_LONG).show();
				else if (!GpsTest.isGPSEnabled(getApplicationContext()))
					Toast.makeText(context, "GPS Disabled\nPlease Enable..!!",Toast.LENGTH_LONG).show();
				else {
					// Whether a pickup may start is decided in CheckCanCreateOrder, off the main
					// thread.
					new CheckCanCreateOrder().execute();
				}
			}

		});

		ll_Create_Order.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				if (!NetworkTest.isNetworkAvailable(context))
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!",Toast.LENGTH_LONG).show();
				else if (!GpsTest.isGPSEnabled(getApplicationContext()))
					Toast.makeText(context, "GPS Disabled\nPlease Enable..!!",Toast.LENGTH_LONG).show();
				else {
					new CheckNewOrderCreation().execute();
				}
			}
		});

		ll_Download_Order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (!NetworkTest.isNetworkAvailable(context))
					Toast.makeText(context, "Network Un-Available\nPlease Check..!!",Toast.LENGTH_LONG).show();
				else if (!GpsTest.isGPSEnabled(getApplicationContext()))
					Toast.makeText(context, "GPS Disabled\nPlease Enable..!!",Toast.LENGTH_LONG).show();
				else {

					Intent myintent = new Intent(context,JobOrderProcess.class);
					myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myintent);
				}

			}
		});
		
		// The default "ended" means the timer does not run until a pickup has been started.
		str_timestatus = icom3_prefs.getString("idletimestatus","ended");

		if (str_timestatus.equalsIgnoreCase("started")) {

			tv_pickupIdleTimer.setVisibility(View.VISIBLE);

			// The start is stored as HH:mm:ss, but getGap parses only the leading HH:mm of both
			// strings, so seconds are dropped.
			str_pick_time = icom3_prefs.getString("pickupstarttime", "no");

			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			String deviceTime = sdf.format(cal.getTime());

			// Example: a start of 10:15:40 and a device time of 10:17:05 parse as 10:15 and 10:17,
			// giving 120 seconds rather than the true 85.
			get_idletime = getGap("" + deviceTime, "" + str_pick_time);

			secs_before_start = get_idletime;

			// The first tick is posted one second out, and later ticks follow with no delay.
			startTime = SystemClock.uptimeMillis();
			customHandler.postDelayed(updateTimerThread, 1000);
		} else {
			// With no pickup running, any tick still queued from this handler is removed.
			if (customHandler != null)
				customHandler.removeCallbacks(updateTimerThread);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dashboard_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			Intent myintent = new Intent(context, Dashboard.class);
			myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myintent);
		}

		if (id == R.id.action_logout) {
			Intent myintent = new Intent(context, Login.class);
			myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(myintent);
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		// Finishing this screen leads to onDestroy, which stops the timer; Dashboard then starts
		// as the root of a new task.
		super.onBackPressed();
		Intent myintent = new Intent(context, Dashboard.class);
		myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(myintent);
	}

	@Override
	protected void onDestroy() {
		// A closed screen stops its pickup idle timer (it resumes from the saved start time when
		// the screen is opened again) and releases its database.
		customHandler.removeCallbacks(updateTimerThread);
		db.close();
		super.onDestroy();
	}

	public class CheckCanCreateOrder extends AsyncTask<Void, Integer, Void> {

		/**
		 * Set on the worker thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground has returned.
		 */
		boolean canCreate;

		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			canCreate = new UpdateDetails(context).canCreateOrder();
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (canCreate) {
				// Clears every timer value so that a new pickup counts from zero instead of
				// continuing the previous run.
				hours = 0;
				mins = 0;
				seconds = 0;
				startTime = 0;
				timeInMilliseconds = 0;
				secs_before_start = 0;
				str_runningtimer = "0:0:0";
				
				tv_pickupIdleTimer.setVisibility(View.VISIBLE);

				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
				// Saved from the device clock as HH:mm:ss; onCreate reads it back later to resume
				// the timer.
				start_time = sdf.format(cal.getTime());

				// Status and start time are each committed synchronously, so both are written
				// before the timer starts.
				icom3_editor.putString("idletimestatus", "started").commit();

				icom3_editor.putString("pickupstarttime","" + start_time).commit();

				/* ---------- start the pickup idle timer ------------------ */

				startTime = SystemClock.uptimeMillis();
				customHandler.postDelayed(updateTimerThread, 1000);
			} else {
				// A refused check leaves any running timer and the stored status unchanged.
				CreateMessages
						.createOkDialog(
								context,
								"I am Sorry",
								"You Can't Create a New Order now because You have a Pending Order");
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

	}

	public class CheckNewOrderCreation extends AsyncTask<Void, Integer, Void> {

		boolean canCreate;

		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// This is the same check the pickup action uses, but only a permitted result opens
			// NewOrder.
			canCreate = new UpdateDetails(context).canCreateOrder();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (canCreate) {
				Intent intent = new Intent(context, NewOrder.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			} else {
				CreateMessages
						.createOkDialog(
								context,
								"I am Sorry",
								"You Can't Create a New Order now because You have a Pending Order");
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

	}

	/**
	 * Returns endClock minus startClock in seconds, using hour and minute only. Both times fall on
	 * the same parsed day, so a gap across midnight is counted into the next day: start 23:50 and
	 * end 00:10 give 1200.
	 */
	@SuppressWarnings("deprecation")
	public int getGap(String endClock, String startClock) {
		Date d1;
		Date d2;
		try {
			d1 = new SimpleDateFormat("HH:mm").parse(endClock);
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(d1);
			d2 = new SimpleDateFormat("HH:mm").parse(startClock);
			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(d2);
			Date currentTime1 = cal1.getTime();
			Date currentTime2 = cal2.getTime();
			long l1 = currentTime1.getTime();
			long l2 = currentTime2.getTime();
			// Both strings are parsed without a date part, so they fall on the same day and the
			// difference is time of day only; an end of 10:17 and a start of 10:15 give 120.
			diffInSecs = (int) ((l1 - l2) / 1000);
			if (diffInSecs < 0) {
				diffInSecs += 24 * 60 * 60;
			}
		} catch (ParseException e) {
			// On a parse failure, such as the "no" default for the stored start, the stack trace
			// is printed and the field's last value is returned, which is 0 if it was never set.
			e.printStackTrace();
		}
		return diffInSecs;
	}

}
