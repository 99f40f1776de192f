/*
 * Shows the logged-in driver's personal details. onCreate reads the driver name and id from the
 * "icom3" preferences, puts the name on screen with a slide-in animation, and starts MyInfoTask
 * with the id. The task shows a progress dialog and fetches a MyInfoList through DownloadDOLs on a
 * worker thread. Back on the main thread it fills seven text views, or, when nothing came back,
 * shows a dialog that returns to Dashboard. The up arrow goes to HR and logout goes to Login in a
 * new task.
 */
package com.daldeto.icom3.v2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.daldeto.icom3.v2.model.MyInfoList;
import com.daldeto.icom3.v2.services.DownloadDOLs;
import com.daldeto.icom3.v2.utils.CreateMessages;

public class MyInfo extends AppCompatActivity implements Animation.AnimationListener {

	Context context;
	SharedPreferences icom3_prefs;
	SharedPreferences.Editor icom3_editor;
	String str_dr1name, str_dr1ID;
	Animation slideLeft, slideRight, slideup;
	TextView txt_myinfo_driver_name;
	/**
	 * Written by MyInfoTask.doInBackground and read in onPostExecute; null means no details were
	 * returned.
	 */
	MyInfoList myinfo;
	/**
	 * Created once in onCreate so the task can show it before downloading and dismiss it
	 * afterwards.
	 */
	ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);

		context = this;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		

		// The "icom3" file also holds login_name and login_did, which this
		// screen reads.
		icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
		icom3_editor = icom3_prefs.edit();

		pd = new ProgressDialog(context);

		// The name falls back to "Not Available" and the id to "0" when a key is absent, so the
		// task never receives a null id.
		str_dr1name = icom3_prefs.getString("login_name", "Not Available");

		str_dr1ID = icom3_prefs.getString("login_did", "0");

		txt_myinfo_driver_name = (TextView) findViewById(R.id.tv_myinfo_driver_name);

		slideLeft = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_left);

			slideLeft.setAnimationListener(this);
		

		txt_myinfo_driver_name.setText(str_dr1name);
		
		txt_myinfo_driver_name.startAnimation(slideLeft);

		// Starts only after the name is set, so the name stays visible while the details download;
		// the id is passed into the task rather than read from the field later.
		new MyInfoTask(str_dr1ID).execute();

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
			Intent myintent = new Intent(context, HR.class);
			// Up goes to HR rather than Dashboard and reuses an HR instance already in the task.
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
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	public class MyInfoTask extends AsyncTask<Void, Integer, Void> {
		String str_driverID;

		public MyInfoTask(String driverID) {
			str_driverID = driverID;
		}

		protected void onPreExecute() {
			pd.setMessage("Please Wait a moment...");
			pd.setTitle("Downloading Information...");
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread; the result is stored in the activity field rather than
			// returned, so onPostExecute reads it from there.
			myinfo = new DownloadDOLs(context).getMyInfo(str_driverID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The dialog is dismissed before the result is handled, so it closes on success, on an
			// empty result and on an exception.
			pd.dismiss();
			try {
				if (myinfo != null) {
					TextView txt = (TextView) MyInfo.this.findViewById(R.id.txt_myinfo_icno);
					// Concatenating with "" turns each value into text, so a null value shows as
					// the word "null".
					txt.setText("" + myinfo.getICNo());

					txt = (TextView) MyInfo.this.findViewById(R.id.txt_myinfo_dob);
					txt.setText("" + myinfo.getDOB());

					txt = (TextView) MyInfo.this.findViewById(R.id.txt_myinfo_phoneno);
					txt.setText("" + myinfo.getPhoneNo());

					txt = (TextView) MyInfo.this.findViewById(R.id.txt_myinfo_gdlexpiry);
					txt.setText("" + myinfo.getGDLExpiry());

					txt = (TextView) MyInfo.this.findViewById(R.id.txt_myinfo_emergencycontact);
					txt.setText("" + myinfo.getEmergencyContactNo());

					txt = (TextView) MyInfo.this.findViewById(R.id.txt_myinfo_bloodgroup);
					txt.setText("" + myinfo.getBloodGroup());

					txt = (TextView) MyInfo.this.findViewById(R.id.txt_myinfo_lcexpiry);
					txt.setText("" + myinfo.getLCExpiryDate());
					
				} else {
					// With no details, the only choice offered is OK, which opens Dashboard and
					// finishes this screen.
					CreateMessages.createOkWithActions(context, "No Details",
							"No Information is available for the given driver : " + str_dr1name,
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,	int which) {
									startActivity(new Intent(context,Dashboard.class));
									((Activity) context).finish();
								}
							});
				}
			} catch (Exception e) {
				// Any exception while filling the views lands here, for example a view id the
				// layout lacks, which makes findViewById return null. The plain dialog shown here
				// leaves this screen open.
				new AlertDialog.Builder(context)
						.setTitle("No Result")
						.setMessage(
								"Unable To Download Truck Information from the Server,Check Server Details in the Settings Page")
						.setNeutralButton("Ok", null).show();

			}
		}
	}

}
