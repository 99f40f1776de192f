/*
 * Reads the job order from its intent and the contact names, phone, idling and unloading times
 * from the shared icom3 preferences, then waits for one of two submit buttons. Each button first
 * needs input, either a stroke on the embedded SignaturePad or a non-blank OTP. It then builds the
 * EDoExtension intent in newExtensionIntent, starts it and finishes this screen. The last known
 * location is read once in onCreate and only turned into coordinate and address strings at submit
 * time. SignaturePad keeps finished strokes in its own bitmap and the stroke in progress as a
 * path, and the activity reads its empty flag and PNG bytes.
 */
package com.daldeto.icom3.v2.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * e-DO verification step between JobOrderProcess and EDoExtension. The receiver either signs on
 * the pad or gives the OTP, which is typed in; both go on to EDoExtension with the times and
 * location of the delivery.
 */
public class EDo extends AppCompatActivity implements View.OnClickListener {
    Context context;
    SharedPreferences icom3_prefs;
    /**
     * The fix read once in onCreate; null when location permission is missing or the provider has
     * none, and getLocationDetails then sends empty coordinates with "Not Available".
     */
    Location location;
    private LocationManager locationManager;
    private String provider;
    String str_jobNo, str_IdlingTime, str_UnloadTime, str_PhoneNumber, str_FromContactName, str_ToContactName;
    /**
     * Reset and refilled by getLocationDetails on every submit, so they are only meaningful after
     * newExtensionIntent has run.
     */
    String str_Lat, str_Long, str_Address;
    TextView txt_edo_joborder, txt_edo_fromcontact, txt_edo_tocontact;
    EditText edo_txt_otp;
    SignaturePad edo_signature_pad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edo);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);

        str_jobNo = getIntent().getStringExtra("edo_joborder");
        // Left by JobOrderProcess (idling at unload, unloading at delivery) and by the e-DO
        // details download.
        str_IdlingTime = icom3_prefs.getString("idling_time", "-");
        str_UnloadTime = icom3_prefs.getString("unload_time", "-");
        str_PhoneNumber = icom3_prefs.getString("edo_phonenumber", "-");
        str_FromContactName = icom3_prefs.getString("from_contactname", "-");
        str_ToContactName = icom3_prefs.getString("to_contactname", "-");

        txt_edo_joborder = (TextView) findViewById(R.id.txt_edo_joborder);
        txt_edo_fromcontact = (TextView) findViewById(R.id.txt_edo_fromcontact);
        txt_edo_tocontact = (TextView) findViewById(R.id.txt_edo_tocontact);
        edo_txt_otp = (EditText) findViewById(R.id.edo_txt_otp);
        edo_signature_pad = (SignaturePad) findViewById(R.id.edo_signature_pad);

        txt_edo_joborder.setText(str_jobNo);
        txt_edo_fromcontact.setText(str_FromContactName);
        // With nothing stored, both preferences fall back to "-", so the line reads "- (-)".
        txt_edo_tocontact.setText(str_ToContactName + " (" + str_PhoneNumber + ")");

        findViewById(R.id.btn_edo_clear).setOnClickListener(this);
        findViewById(R.id.btn_edo_submit_signature).setOnClickListener(this);
        findViewById(R.id.btn_edo_submit_otp).setOnClickListener(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Passing false lets a disabled provider be chosen, and getLastKnownLocation may then give
        // null.
        provider = locationManager.getBestProvider(new Criteria(), false);
        // Without location permission the e-DO goes on without coordinates.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Read only here, so a fix that arrives while the screen stays open is not used; every
        // submit uses this one.
        location = locationManager.getLastKnownLocation(provider);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(context, JobOrderProcess.class);
                // CLEAR_TOP brings the JobOrderProcess already in the task to the front with this
                // screen removed, instead of stacking a second copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.action_logout:
                Intent Login_Intent = new Intent(context, Login.class);
                // Clearing the whole task means back from Login cannot return to this or any
                // earlier screen.
                Login_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(Login_Intent);
                return true;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edo_clear:
                edo_signature_pad.clear();
                break;
            case R.id.btn_edo_submit_signature:
                // isEmpty turns false once a finger has moved or lifted on the pad, so even a
                // single tap counts as a signature.
                if (edo_signature_pad.isEmpty()) {
                    Toast.makeText(context, "Please get the receiver's signature", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = newExtensionIntent("Signature");
                    intent.putExtra("signature", edo_signature_pad.getSignature());
                    startActivity(intent);
                    // Finishing means back from EDoExtension does not reopen this screen; both
                    // submit branches do it.
                    finish();
                }
                break;
            case R.id.btn_edo_submit_otp:
                // Trimmed, so an OTP of only spaces counts as empty and gets the toast.
                String str_OTP = edo_txt_otp.getText().toString().trim();
                if (str_OTP.length() == 0) {
                    Toast.makeText(context, "Please enter the receiver's OTP", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = newExtensionIntent("OTP");
                    intent.putExtra("ex_verificationmessage", str_OTP);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * getLocationDetails runs first because the location extras below read the strings it sets;
     * the verification type is "Signature" or "OTP" as onClick passes it.
     */
    private Intent newExtensionIntent(String str_VerificationType) {
        getLocationDetails();
        Intent intent = new Intent(context, EDoExtension.class);
        // The US locale keeps the digits and the AM/PM marker in the same form whatever the device
        // language; seconds are included here, unlike in the minute-precision preference dates.
        intent.putExtra("ex_currenttime", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa", Locale.US).format(new Date()));
        intent.putExtra("ex_joborder", str_jobNo);
        intent.putExtra("ex_deliverytimetaken", getDeliveryTimeTaken());
        intent.putExtra("ex_idlingtime", str_IdlingTime);
        intent.putExtra("ex_unloadingtime", str_UnloadTime);
        intent.putExtra("ex_lat", str_Lat);
        intent.putExtra("ex_long", str_Long);
        intent.putExtra("ex_location", str_Address);
        intent.putExtra("ex_verificationtype", str_VerificationType);
        return intent;
    }

    /**
     * Coordinates come from the fix alone and only the address needs the geocoder, so a lookup
     * that fails or finds nothing keeps the coordinates with "Not Available".
     */
    private void getLocationDetails() {
        str_Lat = "";
        str_Long = "";
        str_Address = "Not Available";
        if (location != null) {
            str_Lat = "" + location.getLatitude();
            str_Long = "" + location.getLongitude();
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if ((addresses != null) && (addresses.size() > 0)) {
                    // Appending "" turns a null first address line into the text "null" rather
                    // than leaving str_Address null.
                    str_Address = addresses.get(0).getAddressLine(0) + "";
                }
            } catch (Exception e) {
                Log.v(e.getClass().getName(), "##############" + e.getMessage());
            }
        }
    }

    // time from pickup to delivery as hh:mm:ss, like the idling and unloading times
    private String getDeliveryTimeTaken() {
        // Both preferences are parsed with this minute-precision pattern, so the seconds part of
        // the result is always 00; a missing or unparsable value throws into the catch and gives
        // "-".
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm aaa", Locale.US);
        try {
            long s = (sdf.parse(icom3_prefs.getString("delivereddate", "")).getTime()
                    - sdf.parse(icom3_prefs.getString("pickupdate", "")).getTime()) / 1000;
            // Example: pickup at 09:15 AM and delivery at 11:47 AM the same day give 9120 s, so
            // 9120/3600 = 2 hours, 9120%3600/60 = 32 minutes and 0 seconds, printed as "02:32:00";
            // hours above 99 print with more digits.
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
        } catch (Exception e) {
            return "-";
        }
    }

    /**
     * Records the receiver's strokes onto a white bitmap of the view's size.
     */
    public static class SignaturePad extends View {
        /**
         * Holds every finished stroke; it is created in onSizeChanged, so clear, a finished stroke
         * and getSignature all need the view to have been laid out first.
         */
        Bitmap bitmap;
        Canvas canvas;
        /**
         * Only the stroke under the finger; it is drawn into the bitmap and reset when the finger
         * lifts.
         */
        Path path = new Path();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean empty = true;

        public SignaturePad(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // Four density-independent pixels in screen pixels, e.g. 8 px on a density of 2.0.
            paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new blank bitmap on each size change, so anything signed before a resize is
            // dropped, and clear sets empty back to true.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            clear();
        }

        @Override
        protected void onDraw(Canvas c) {
            c.drawBitmap(bitmap, 0, 0, null);
            c.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // getAction is not masked, so a second finger going down or up matches no case and
            // only causes the redraw below.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // keeps the ScrollView from taking the stroke as a scroll
                    getParent().requestDisallowInterceptTouchEvent(true);
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    break;
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    canvas.drawPath(path, paint);
                    // Resetting after committing keeps onDraw from drawing the same stroke twice
                    // and starts the next stroke empty.
                    path.reset();
                    empty = false;
                    break;
            }
            invalidate();
            // Returning true for every event keeps the rest of the gesture coming to this view.
            return true;
        }

        public void clear() {
            path.reset();
            // Painting white rather than leaving the new bitmap transparent gives the PNG a white
            // background.
            canvas.drawColor(Color.WHITE);
            empty = true;
            invalidate();
        }

        public boolean isEmpty() {
            return empty;
        }

        // the signature as PNG bytes
        public byte[] getSignature() {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }
    }
}
