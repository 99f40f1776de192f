/*
 * Lists orders fetched by DownloadDOLs.getViewOrders in a one-column grid. onCreate starts
 * WsAyncJobOrdersListTask, which shows a progress dialog and downloads the list on a worker
 * thread. Back on the main thread it either binds the list to an OrderViewGridAdapter or shows an
 * "Empty..!!" toast when the list is null or empty. Up goes to Dashboard, logout goes to Login in
 * a new task, and back finishes this screen before starting Dashboard in a fresh task.
 */
package com.daldeto.icom3.v2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.daldeto.icom3.v2.adapter.OrderViewGridAdapter;
import com.daldeto.icom3.v2.model.JobOrder;
import com.daldeto.icom3.v2.services.DownloadDOLs;

import java.util.ArrayList;

public class OrderView extends AppCompatActivity {

	/**
	 * Starts as an empty list and is replaced whole by the download result, which may be null.
	 */
	ArrayList<JobOrder> joborder_process_list = new ArrayList<>();
	RecyclerView mRecyclerView;
	RecyclerView.Adapter mAdapter;
	RecyclerView.LayoutManager mLayoutManager;
	Context context;

	ProgressDialog progressdialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_view);
		
		context = this;
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		new WsAyncJobOrdersListTask().execute();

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
		super.onBackPressed();
		Intent myintent = new Intent(context, Dashboard.class);
		myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK	| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(myintent);
	}
	
	public class WsAyncJobOrdersListTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			// Kept in a field so that onPostExecute can dismiss it on both outcomes.
			progressdialog = ProgressDialog.show(context, "", "DownLoading...");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread; the new list is read only in onPostExecute, after
			// doInBackground has returned.
			joborder_process_list = new DownloadDOLs(context).getViewOrders();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The null check comes first, so a null result falls into the empty branch instead of
			// throwing on size().
			if (joborder_process_list != null && joborder_process_list.size() > 0) {
				progressdialog.dismiss();

				// The RecyclerView is set up only when there is data; with no orders it never gets
				// a layout manager or an adapter.
				mRecyclerView = (RecyclerView) findViewById(R.id.order_view_rv);

				mRecyclerView.setHasFixedSize(true);

				// A span count of 1 makes the grid a single column, with one order per row.
				mLayoutManager = new GridLayoutManager(context, 1);
				mRecyclerView.setLayoutManager(mLayoutManager);

				mAdapter = new OrderViewGridAdapter(context,joborder_process_list);
				mRecyclerView.setAdapter(mAdapter);

				((OrderViewGridAdapter) mAdapter)
						.setOnItemClickListener(new OrderViewGridAdapter.MyClickListener() {

							// Taps on an item are received but do nothing.
							@Override
							public void onItemClick(int position, View v) {
							}
						});
			} else {
				progressdialog.dismiss();
				Toast.makeText(getApplicationContext(), "Empty..!!",Toast.LENGTH_LONG).show();
			}

		}
	}

}
