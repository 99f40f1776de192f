/*
 * Acts as an HR menu screen: onCreate wires four tappable rows to this activity's single onClick,
 * which opens the info, leave or commission screen, or shows a toast for notifications. The up
 * arrow returns to Dashboard, the logout item starts Login in a fresh task, and the back key
 * finishes this screen before launching Dashboard in a new, cleared task.
 */
package com.daldeto.icom3.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

public class HR extends AppCompatActivity implements View.OnClickListener {
	LinearLayout ll_MyInfo, ll_ApplyLeave, ll_CommissionReport, ll_Notifications;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hr);
		
		context = this;
		
		// Shows the up arrow, whose press arrives in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		ll_MyInfo = (LinearLayout) findViewById(R.id.ll_my_info);
		ll_ApplyLeave = (LinearLayout) findViewById(R.id.ll_apply_leave);
		ll_CommissionReport = (LinearLayout) findViewById(R.id.ll_commission_report);
		ll_Notifications = (LinearLayout) findViewById(R.id.ll_notifications);
		
		
		// All four rows share this activity as their listener, so onClick tells them apart by view
		// id.
		ll_MyInfo.setOnClickListener(this);
		ll_ApplyLeave.setOnClickListener(this);
		ll_CommissionReport.setOnClickListener(this);
		ll_Notifications.setOnClickListener(this);
		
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
			// CLEAR_TOP reuses a Dashboard already in this task and drops the screens above it.
			myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(myintent);
		}

		if (id == R.id.action_logout) {
			Intent myintent = new Intent(context, Login.class);
			// Logout starts Login as the root of a new task and clears every screen of the current
			// task.
			myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(myintent);
		}

		// Every item is reported as handled, including one that matches neither branch.
		return true;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this screen first, and Dashboard is then started as the
		// only activity of a fresh task.
		super.onBackPressed();
		Intent myintent = new Intent(context, Dashboard.class);
		myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK	| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(myintent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_my_info:
			Intent intent_myinfo = new Intent(context,MyInfo.class);
			startActivity(intent_myinfo);
			break;
			
		case R.id.ll_apply_leave:
			Intent intent_applyleave = new Intent(context,ApplyLeave.class);
			startActivity(intent_applyleave);
			break;
			
		case R.id.ll_commission_report:
			Intent intent_commissionreport = new Intent(context,Commission.class);
			startActivity(intent_commissionreport);
			break;
			
		case R.id.ll_notifications:
			// Notifications opens no screen; tapping that row only shows a short toast.
			Toast.makeText(this, "Currently Under Maintenance",Toast.LENGTH_SHORT).show();
			break;
		}
		
	}
}
