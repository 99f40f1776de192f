/*
 * Lets the user view and edit the server connection values (ip, port, customer service name and
 * session id) kept in the "icom3" preferences. onCreate reads the four keys; if "ip" is empty it
 * first writes a default set and reads them again, so the fields show what is stored. The save
 * button trims each field, marks the first empty one with an inline error, and otherwise commits
 * all four keys.
 */
package com.daldeto.icom3.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Settings extends AppCompatActivity {
    Context context;
    // PREFERENCE
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;

    // SETTING
    EditText edit_ip, edit_port, edit_servicename, edit_sessionID;
    Button btn_save;
    String str_ip, str_port, str_servicename, str_sessionID;

    /**
     * Values as read from preferences at startup; str_servicename above holds the service name
     * both when read and when saved.
     */
    String str_pref_ip, str_pref_port, str_pref_session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        context = this;

        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();

        edit_ip = (EditText) findViewById(R.id.edit_serverip);
        edit_port = (EditText) findViewById(R.id.edit_serverport);
        edit_servicename = (EditText) findViewById(R.id.edit_servicename);
        edit_sessionID = (EditText) findViewById(R.id.edit_server_sessionid);
        btn_save = (Button) findViewById(R.id.btn_settings_save);

        str_pref_ip = icom3_prefs.getString("ip", "");
        str_pref_port = icom3_prefs.getString("port", "");
        str_servicename = icom3_prefs.getString("customerservicename", "");
        str_pref_session = icom3_prefs.getString("id", "");

        // Only "ip" is tested: if it is empty, all four keys are overwritten with defaults, even
        // ones that already held values.
        if (str_pref_ip.equalsIgnoreCase("")) {
            // DEFAULT SERVER SETTINGS
            icom3_editor.putString("ip", "203.0.113.10").commit();
            icom3_editor.putString("port", "65").commit();
            icom3_editor.putString("customerservicename", "Customer_Service").commit();
            icom3_editor.putString("id", "SESSION_ID_PLACEHOLDER").commit();

            str_pref_ip = icom3_prefs.getString("ip", "");
            str_pref_port = icom3_prefs.getString("port", "");
            str_servicename = icom3_prefs.getString("customerservicename", "");
            str_pref_session = icom3_prefs.getString("id", "");
        }
        // SET TEXT
        edit_ip.setText(str_pref_ip);
        edit_port.setText(str_pref_port);
        edit_servicename.setText(str_servicename);
        edit_sessionID.setText(str_pref_session);

        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                str_ip = edit_ip.getText().toString().trim();
                str_port = edit_port.getText().toString().trim();
                str_servicename = edit_servicename.getText().toString().trim();
                str_sessionID = edit_sessionID.getText().toString().trim();

                // Checks run in field order and stop at the first empty one, so only that field
                // shows an error and nothing is saved. For example, an empty port and an empty
                // session id flag only the port.
                if (str_ip.equalsIgnoreCase("")) {
                    edit_ip.setError("Cannot be Empty!");
                } else if (str_port.equalsIgnoreCase("")) {
                    edit_port.setError("Cannot be Empty!");
                } else if (str_servicename.equalsIgnoreCase("")) {
                    edit_servicename.setError("Cannot be Empty!");
                } else if (str_sessionID.equalsIgnoreCase("")) {
                    edit_sessionID.setError("Cannot be Empty!");
                } else {
                    // The stored values are the trimmed texts.
                    icom3_editor.putString("ip", str_ip).commit();
                    icom3_editor.putString("port", str_port).commit();
                    icom3_editor.putString("customerservicename", str_servicename).commit();
                    icom3_editor.putString("id", str_sessionID).commit();
                    Toast.makeText(context, "Settings SAVED", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Instantiate menu bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    /**
     * Instantiate menu bar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only logout is handled, and true is returned for any item.
        switch (item.getItemId()) {
            case R.id.action_logout:
                Intent Login_Intent = new Intent(context, Login.class);
                // Closing all the Activities
                Login_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Staring Login Activity
                startActivity(Login_Intent);
                break;
        }
        return true;
    }
}
