/*
 * Builds an electronic delivery order form on screen and uploads it once the form has been laid
 * out. onCreate gathers values from intent extras, the "icom3" shared preferences and a local
 * order row, then fills the text views. It also renders a PDF417 barcode of the job summary and
 * shows either the signature image or the OTP text. A one-shot layout listener captures the whole
 * form as a Base64 PNG and passes it, with the job details, to update_edo, which uploads off the
 * main thread. After the upload the user is sent to JobOrderProcess in a cleared task, whatever
 * the result.
 */
package com.daldeto.icom3.v2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.icom3.v2.database.DBAdapter;
import com.daldeto.icom3.v2.model.EDoData;
import com.daldeto.icom3.v2.services.UpdateDetails;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.ByteArrayOutputStream;

public class EDoExtension extends AppCompatActivity {
    Context context;
    TextView ex_txt_date, ex_txt_jo, ex_txt_customertype, ex_txt_from, ex_txt_fromloc,
            ex_txt_fromcontact, ex_txt_to, ex_txt_toloc, ex_txt_tocontact, ex_txt_do,
            ex_txt_paldock, ex_txt_cargotype, ex_txt_route, ex_txt_noofpallets,
            ex_txt_remarks, ex_txt_truckno, ex_txt_drivername, ex_txt_driverid,
            ex_txt_pickupdate, ex_txt_deliverydate, ex_txt_deliverytimetaken, ex_txt_distance, ex_txt_idling,
            ex_txt_unload, ex_txt_ifot, ex_txt_terms, ex_txt_locationtimestamp, ex_txt_location, ex_txt_OTP;
    ImageView img_joborder_code, img_sign;
    /**
     * Raw image bytes from the "signature" extra; they are decoded with BitmapFactory only when
     * the verification type is "Signature".
     */
    byte[] signatureArray;
    Bitmap signature;
    DBAdapter db;
    Cursor c;
    SharedPreferences icom3_prefs;
    SharedPreferences.Editor icom3_editor;
    String str_DoNo, str_PalletDocketNo, str_RouteName, str_CargoType, str_NoofPallets,
            str_Remarks, str_TruckNo, str_DriverName, str_PickupDate, str_DeliveryDate,
            str_DeliveryTimeTaken ,str_Lat, str_Long;
    String str_jobNo, str_currentDate, str_from_Name, str_from_location, str_from_contact, str_to_Name, str_to_location, str_to_contact;
    String str_Idling, str_UnloadTime, str_Distances, str_IFOT;
    String str_customerType, str_VerificationType, str_VerificationMessage, str_TimeStamp, str_LocationAddress;

    String str_ScreenshotData;

    String user_id;

    LinearLayout full_screenshot_view;
    /**
     * Measured size of the form, set in the layout listener; they stay 0 until layout has run, and
     * the screenshot bitmap is created at this size.
     */
    int full_screenshot_view_width, full_screenshot_view_height;

    /**
     * Upload helper; its updateEDo call returns a boolean that decides which toast update_edo
     * shows.
     */
    UpdateDetails update;
    ProgressDialog progressdialog;

    /**
     * These defaults are replaced in onCreate by the intent extras; the address is shown after a
     * "Location   : " label and sent without it.
     */
    public EDoExtension() {
        this.str_VerificationType = "Signature";
        this.str_LocationAddress = "Not Available";
    }

    //Barcode Declaration
    int width, height;
    Bitmap barCode;
    /**
     * Multi-line job summary that is encoded into the barcode image.
     */
    String code_text = "";
    MultiFormatWriter multiFormatWriter = new MultiFormatWriter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is added before super.onCreate and setContentView so the window
        // starts without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edo_extension);
        context = this;
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        icom3_editor = icom3_prefs.edit();
        db = new DBAdapter(context);
        // The database stays open for the life of the activity and is closed in onDestroy; it must
        // be open before getOrderRowData is called below.
        db.open();
        update = new UpdateDetails(context);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen width in pixels becomes the barcode width; the height is read but the barcode
        // is always drawn 80 pixels tall.
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        //Reading Current Date & Time from Previous Page
        Intent intent = getIntent();
        str_currentDate = intent.getStringExtra("ex_currenttime");
        str_jobNo = intent.getStringExtra("ex_joborder");
        str_DeliveryTimeTaken = intent.getStringExtra("ex_deliverytimetaken");
        str_Idling = intent.getStringExtra("ex_idlingtime");
        str_UnloadTime = intent.getStringExtra("ex_unloadingtime");

        // Only the on-screen time stamp carries this label; the raw date goes into ex_txt_date.
        str_TimeStamp = "Time Stamp : " + str_currentDate;
        str_Lat = intent.getStringExtra("ex_lat");
        str_Long = intent.getStringExtra("ex_long");
        str_LocationAddress = intent.getStringExtra("ex_location");

        str_VerificationType = intent.getStringExtra("ex_verificationtype");
        // The case-insensitive verification type chooses which extra is read: "Signature" reads
        // the byte array and "OTP" reads the message string. Any other value leaves both unset,
        // and the upload then carries a null message.
        if(str_VerificationType.equalsIgnoreCase("Signature")){
            signatureArray = getIntent().getByteArrayExtra("signature");
        }else if(str_VerificationType.equalsIgnoreCase("OTP")){
            str_VerificationMessage = intent.getStringExtra("ex_verificationmessage");
        }
        //eDO Details
        //Account Info
        str_customerType = icom3_prefs.getString("accounttype", "");
        user_id = icom3_prefs.getString("login_user", "");
        //Date Info
        str_PickupDate = icom3_prefs.getString("pickupdate", "");
        str_DeliveryDate = icom3_prefs.getString("delivereddate", "");
        // The stored distance gets a unit suffix, so a stored "12" shows "12 KM" and a missing
        // value shows "< 1 KM".
        str_Distances = icom3_prefs.getString("distance", "< 1") + " KM" ;
        // IFOT is not read from anywhere; it is always shown as "100 %".
        str_IFOT = "100 %";

        //Truck & Driver Info
        str_TruckNo = icom3_prefs.getString("trucknum", "-");
        str_DriverName = icom3_prefs.getString("login_name", "-");
        str_from_Name = icom3_prefs.getString("from_factoryname", "-");
        str_from_location = icom3_prefs.getString("from_locationname", "-");
        str_from_contact = icom3_prefs.getString("from_contactno", "-");
        str_to_Name = icom3_prefs.getString("to_factoryname", "-");
        str_to_location = icom3_prefs.getString("to_locationname", "-");
        str_to_contact = icom3_prefs.getString("to_contactno", "-");
        //Job Info
        try {
            // Columns are read by position: 1 to 5 and 7, with column 6 skipped. If no row
            // matches, these fields stay null, the text views show empty, and the barcode text
            // contains "Do No: null" and similar lines.
            c = db.getOrderRowData(str_jobNo);
            if (c != null) {
                if (c.moveToFirst()) {
                    str_DoNo = c.getString(1);
                    str_PalletDocketNo = c.getString(2);
                    str_RouteName = c.getString(3);
                    str_CargoType = c.getString(4);
                    str_NoofPallets = c.getString(5);
                    str_Remarks = c.getString(7);
                }
                // The cursor is closed whether or not a row was found.
                c.close();
            }
        } catch (Exception e) {

            // A failed lookup only shows a dialog; onCreate carries on and builds the form with
            // the job fields left null.
            new AlertDialog.Builder(context)
                    .setTitle("No Result")
                    .setMessage("DB operation Failed")
                    .setNeutralButton("Ok", null).show();
        }

        //Barcode Info
        code_text = "Driver Name: " + str_DriverName + "\n" +
                "Truck No: " + str_TruckNo + "\n" +
                "Job Order: " + str_jobNo + "\n" +
                "Do No: " + str_DoNo + "\n" +
                "Pallet Docket: " + str_PalletDocketNo + "\n" +
                "Cargo Type: " + str_CargoType + "\n" +
                "Route: " + str_RouteName + "\n" +
                "Pallets: " + str_NoofPallets;
        //EDO Info
        full_screenshot_view = (LinearLayout) findViewById(R.id.full_screenshot_view);
        ex_txt_date = findViewById(R.id.ex_txt_date);
        ex_txt_jo = findViewById(R.id.ex_txt_jo);
        ex_txt_customertype = findViewById(R.id.ex_txt_customertype);
        ex_txt_from = findViewById(R.id.ex_txt_from);
        ex_txt_fromloc = findViewById(R.id.ex_txt_fromloc);
        ex_txt_fromcontact = findViewById(R.id.ex_txt_fromcontact);
        ex_txt_to = findViewById(R.id.ex_txt_to);
        ex_txt_toloc = findViewById(R.id.ex_txt_toloc);
        ex_txt_tocontact = findViewById(R.id.ex_txt_tocontact);
        ex_txt_do = findViewById(R.id.ex_txt_do);
        ex_txt_paldock = findViewById(R.id.ex_txt_paldock);
        ex_txt_cargotype = findViewById(R.id.ex_txt_cargotype);
        ex_txt_route = findViewById(R.id.ex_txt_route);
        ex_txt_noofpallets = findViewById(R.id.ex_txt_noofpallets);
        ex_txt_remarks = findViewById(R.id.ex_txt_remarks);
        ex_txt_truckno = findViewById(R.id.ex_txt_truckno);
        ex_txt_drivername = findViewById(R.id.ex_txt_drivername);
        ex_txt_driverid = findViewById(R.id.ex_txt_driverid);
        ex_txt_pickupdate = findViewById(R.id.ex_txt_pickupdate);
        ex_txt_deliverydate = findViewById(R.id.ex_txt_deliverydate);
        ex_txt_deliverytimetaken = findViewById(R.id.ex_txt_deliverytimetaken);
        ex_txt_distance = findViewById(R.id.ex_txt_distance);
        ex_txt_idling = findViewById(R.id.ex_txt_idling);
        ex_txt_unload = findViewById(R.id.ex_txt_unload);
        ex_txt_ifot = findViewById(R.id.ex_txt_ifot);
        ex_txt_terms = findViewById(R.id.ex_txt_terms);
        ex_txt_locationtimestamp = findViewById(R.id.ex_txt_locationtimestamp);
        ex_txt_location = findViewById(R.id.ex_txt_location);
        ex_txt_OTP = findViewById(R.id.ex_txt_OTP);

        img_joborder_code = findViewById(R.id.img_joborder_code);
        img_sign = findViewById(R.id.img_sign);

        //Reading All The Details Above to Display in the EDO Form
        ex_txt_date.setText(str_currentDate);
        ex_txt_jo.setText(str_jobNo);
        ex_txt_customertype.setText(str_customerType);
        ex_txt_from.setText(str_from_Name);
        ex_txt_fromloc.setText(str_from_location);
        ex_txt_fromcontact.setText(str_from_contact);
        ex_txt_to.setText(str_to_Name);
        ex_txt_toloc.setText(str_to_location);
        ex_txt_tocontact.setText(str_to_contact);
        ex_txt_do.setText(str_DoNo);
        ex_txt_paldock.setText(str_PalletDocketNo);
        ex_txt_cargotype.setText(str_CargoType);
        ex_txt_route.setText(str_RouteName);
        ex_txt_noofpallets.setText(str_NoofPallets);
        ex_txt_remarks.setText(str_Remarks);
        ex_txt_truckno.setText(str_TruckNo);
        ex_txt_drivername.setText(str_DriverName);
        ex_txt_driverid.setText(user_id);
        ex_txt_pickupdate.setText(str_PickupDate);
        ex_txt_deliverydate.setText(str_DeliveryDate);
        ex_txt_deliverytimetaken.setText(str_DeliveryTimeTaken);
        ex_txt_distance.setText(str_Distances);
        ex_txt_idling.setText(str_Idling);
        ex_txt_unload.setText(str_UnloadTime);
        ex_txt_ifot.setText(str_IFOT);
        ex_txt_terms.setText(getResources().getString(R.string.txt_terms_value));


        try {
            //Convert Text To Bar Code
            BitMatrix bitMatrix = multiFormatWriter.encode(code_text, BarcodeFormat.PDF_417, width, 80);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);

            //Set barcode
            img_joborder_code.setImageBitmap(bitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        //get signature
        if (str_VerificationType.equalsIgnoreCase("Signature")) {
            signatureArray = getIntent().getByteArrayExtra("signature");
            Bitmap bitmap = BitmapFactory.decodeByteArray(signatureArray, 0, signatureArray.length);

            ex_txt_OTP.setVisibility(View.INVISIBLE);
            img_sign.setVisibility(View.VISIBLE);
            img_sign.setImageBitmap(bitmap);
            str_VerificationMessage = BitMapToString(bitmap);
        } else if (str_VerificationType.equalsIgnoreCase("OTP")) {
            // An OTP message is shown and uploaded exactly as received.
            str_VerificationMessage = intent.getStringExtra("ex_verificationmessage");

            img_sign.setVisibility(View.INVISIBLE);
            ex_txt_OTP.setVisibility(View.VISIBLE);
            ex_txt_OTP.setText(str_VerificationMessage);
        }
        ex_txt_locationtimestamp.setText(str_TimeStamp);
        // The label appears only on screen; callUpdateService sends the bare address.
        ex_txt_location.setText("Location   : " + str_LocationAddress);
        // Measured sizes are 0 until the first layout pass, so the screenshot and the upload wait
        // for this callback.
        full_screenshot_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout change, so the listener removes itself
                // first; this makes the upload start only once.
                full_screenshot_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                full_screenshot_view_width = full_screenshot_view.getMeasuredWidth();
                full_screenshot_view_height = full_screenshot_view.getMeasuredHeight();
                callUpdateService();
            }
        });
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value of 100 has no effect. Base64.DEFAULT
     * wraps the output with line breaks.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Must run only after the layout listener has stored a non-zero size, because
     * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
     */
    private String getScreenshotData(){
        return BitMapToString(TakeBitmapFromView(
                full_screenshot_view,
                full_screenshot_view_width,
                full_screenshot_view_height)
        );
    }

    /**
     * Draws the view, with all its children, into a new ARGB_8888 bitmap of 4 bytes per pixel. For
     * example, a 1080 x 2400 form takes 1080 * 2400 * 4 = 10,368,000 bytes before PNG compression.
     */
    public Bitmap TakeBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    //update edo
    private void callUpdateService() {
        // Builds the payload on the main thread, because drawing the view for the screenshot must
        // happen there; only the network call is moved into the background task.
        EDoData up_edo_data = new EDoData();

        //setting values
        up_edo_data.setJobOrderNo(str_jobNo);
        up_edo_data.setValidationType(str_VerificationType);
        up_edo_data.setValidationMessage(str_VerificationMessage);
        up_edo_data.setScreenshotData(getScreenshotData());
        // Only latitude is tested. When it is null or empty, both coordinates are sent as empty
        // strings, whatever the longitude holds.
        if(str_Lat != null && !str_Lat.equalsIgnoreCase("")){
            up_edo_data.setLatitude(str_Lat);
            up_edo_data.setLongitude(str_Long);
        }
        else{
            up_edo_data.setLatitude("");
            up_edo_data.setLongitude("");
        }
        // The "Not Available" placeholder, which the constructor also sets as the default, is sent
        // as an empty address, just like null or empty.
        if(str_LocationAddress != null && !str_LocationAddress.equalsIgnoreCase("")
                && !str_LocationAddress.equalsIgnoreCase("Not Available")){
            up_edo_data.setLocationAddress(str_LocationAddress);
        }
        else{
            up_edo_data.setLocationAddress("");
        }
        up_edo_data.setUserID(user_id);

        new update_edo(up_edo_data).execute();
    }

    /**
     * Runs updateEDo on a background thread and reports and navigates on the main thread when it
     * finishes.
     */
    public class update_edo extends AsyncTask<Void, Integer, Void> {
        EDoData up_edo_data;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that
         * order.
         */
        boolean bool_updateStatus;

        public update_edo(EDoData up_edo_data) {
            this.up_edo_data = up_edo_data;
        }

        @Override
        protected void onPreExecute(){
        }

        @Override
        protected Void doInBackground(Void... params) {
            bool_updateStatus = update.updateEDo(up_edo_data);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Void result) {

            // Both outcomes open JobOrderProcess with flags that clear the task, so this form
            // cannot be returned to; only the toast text differs.
            if (bool_updateStatus) {
                Toast.makeText(context, "e-Delivery Order, Submitted..!!", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(context, JobOrderProcess.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Toast.makeText(context, "Failed, Please try again", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(context, JobOrderProcess.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate before the activity is torn down.
        db.close();
        super.onDestroy();
    }

    // to prevent to go back to job order process page at any condition
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key cannot leave this screen; it only
        // shows a non-cancelable dialog whose OK button just dismisses it.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Please wait..!");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.create().show();
    }
}
