/*
 * Downloads the dispatch schedule list for the truck whose id is stored in preferences and shows
 * it in a single-column RecyclerView. onCreate shows the stored truck number, then starts
 * WsTruckDispatchAsyncTask. The task shows a progress dialog, fetches the list on a background
 * thread through DownloadDOLs and, back on the UI thread, dismisses the dialog. It then shows
 * either the list or an empty-message panel. Both the Up button and Back lead to
 * OrderCreateDownload.
 */
package com.daldeto.icom3.v2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.icom3.v2.adapter.TruckDispatchGridAdapter;
import com.daldeto.icom3.v2.model.TruckDispatch;
import com.daldeto.icom3.v2.services.DownloadDOLs;

import java.util.ArrayList;

public class TruckDispatchSchedules extends AppCompatActivity {
    Context context;

    // GET ICOM3 PREFERENCE
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;

    TextView txt_truck_number;
    /**
     * Replaced by the download result, which can be null; onPostExecute treats null like an empty
     * list.
     */
    ArrayList<TruckDispatch> truckDispatch_list = new ArrayList<>();
    String str_Truck_id;
    RelativeLayout rl_dispatchemptymessage;

    // PROGRESS BAR
    ProgressDialog progressdialog;

    // REYCLERVIEW
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_dispatch_schedules);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();
        // When no "truckid" is stored, "0" is sent to the service.
        str_Truck_id = icom3_prefs.getString("truckid", "0");

        // SET TEXT
        txt_truck_number = (TextView) findViewById(R.id.txt_truck_number);
        rl_dispatchemptymessage = (RelativeLayout) findViewById(R.id.rl_dispatchemptymessage);

        //RECYCLERVIEW
        mRecyclerView = (RecyclerView) findViewById(R.id.dispatch_view_rv);

        // SET TEXT
        txt_truck_number.setText("" + icom3_prefs.getString("trucknum", "N/A"));
        // The download runs on every onCreate, so a recreated activity fetches the list again.
        new WsTruckDispatchAsyncTask().execute();
    }

    /**
     * Inflate Menu Bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    /**
     * Instantiate menu bar action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_logout:
                Intent Login_Intent = new Intent(context, Login.class);
                // Closing all the Activities
                Login_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Staring Login Activity
                startActivity(Login_Intent);
                break;
            case android.R.id.home:
                Intent upIntent = new Intent(context, OrderCreateDownload.class);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity first; OrderCreateDownload is then started in
        // a fresh task, which clears any other activities in the task.
        Intent spintent = new Intent(context, OrderCreateDownload.class);
        spintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(spintent);
    }

    // ######## WEB SERVICE TRUCK MASTER ###########################
    public class WsTruckDispatchAsyncTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            // Kept in a field so onPostExecute can dismiss it; both branches there dismiss it.
            progressdialog = ProgressDialog.show(context, "", "DownLoading...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread and only assigns the field; the views are touched in
            // onPostExecute.
            truckDispatch_list = new DownloadDOLs(context).getTruckDispatchList(str_Truck_id);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Null and empty results both take the else branch, which hides the list and shows the
            // empty message.
            if (truckDispatch_list != null && truckDispatch_list.size() > 0) {
                progressdialog.dismiss();
                rl_dispatchemptymessage.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                // RECYCLERVIEW
                // improve performance if you know that changes in content do
                // not change the layout size of the RecyclerView
                mRecyclerView.setHasFixedSize(true);
                // use a single-column grid layout manager
                mLayoutManager = new GridLayoutManager(context, 1);
                mRecyclerView.setLayoutManager(mLayoutManager);
                // specify an adapter
                mAdapter = new TruckDispatchGridAdapter(context, truckDispatch_list);
                mRecyclerView.setAdapter(mAdapter);

            } else {
                progressdialog.dismiss();
                mRecyclerView.setVisibility(View.GONE);
                rl_dispatchemptymessage.setVisibility(View.VISIBLE);
            }
        }
    }
}
