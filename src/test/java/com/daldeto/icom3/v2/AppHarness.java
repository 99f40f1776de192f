package com.daldeto.icom3.v2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import backend.SoapBackend;

import com.daldeto.icom3.v2.activity.Attendance;
import com.daldeto.icom3.v2.activity.ChecklistSmall;
import com.daldeto.icom3.v2.activity.Dashboard;
import com.daldeto.icom3.v2.activity.Login;
import com.daldeto.icom3.v2.activity.OrderCreateDownload;
import com.daldeto.icom3.v2.activity.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * The host's part for the jobs' tests: the backend replacement on this machine, the app pointed
 * at it through its settings, and the device (network, GPS, a location fix, permissions).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHarness.StreetMap.class)
public abstract class AppHarness {
    static final String STREET = "Jl. Industri 1, Cikarang";

    /** The device's geocoder: the street of the fix the harness sets. */
    @Implements(Geocoder.class)
    public static class StreetMap {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, Math.abs(latitude + 6.29) < 0.01 && Math.abs(longitude - 107.15) < 0.01 ? STREET : "");
            return Collections.singletonList(address);
        }
    }
    protected SoapBackend backend;
    protected Application app;
    protected SharedPreferences prefs;

    @Before
    public void startDevice() throws Exception {
        backend = SoapBackend.start(0, Paths.get("stubs/server/seed.txt"));
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        prefs.edit().putString("ams_ip", "127.0.0.1").putString("ams_port", "" + backend.port()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.29);
        fix.setLongitude(107.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
    }

    /** Lets the app's calls still under way finish against this test's backend, then stops it. */
    @After
    public void stopBackend() throws InterruptedException {
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        drained.await(20, TimeUnit.SECONDS);
        backend.stop();
    }

    // ------------------------------------------------------------------ the driver's steps

    /** Opens the launcher screen and waits until the account types are in and the version checked. */
    protected Login openLogin() {
        Dialog before = ShadowDialog.getLatestDialog();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        waitFor("the account types", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog && !progressShowing());
        return login;
    }

    /** Picks an operation (account) type in Login's "Account Type" dialog. */
    protected void chooseAccount(Login login, String account) {
        int checks = backend.requests("getVersionSelect").size();
        login.findViewById(R.id.rl_editthree).performClick();
        pickFromList(account);
        waitFor("the version check", () -> backend.requests("getVersionSelect").size() > checks && !progressShowing());
    }

    /** Clicks the row with this text in the list of the dialog showing. */
    protected static void pickFromList(String text) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_listview);
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(list.getItemAtPosition(i).toString())) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(text + " is not in the list");
    }

    /** Types the id and password on Login and presses the login button. */
    protected void typeLogin(Login login, String user, String password) {
        ((EditText) login.findViewById(R.id.edit_userid)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in through Login and opens the Dashboard it starts. */
    protected Dashboard logIn(String user, String password, String account) {
        Login login = openLogin();
        chooseAccount(login, account);
        waitFor("the interval", () -> !backend.requests("GetTimeSet").isEmpty());
        typeLogin(login, user, password);
        return next(Dashboard.class);
    }

    /** From Dashboard, opens Attendance, starts the shift and waits for the allocation. */
    protected Attendance startShift(Dashboard dashboard) {
        dashboard.findViewById(R.id.ll_attendance).performClick();
        Attendance attendance = next(Attendance.class);
        attendance.findViewById(R.id.img_attendance_start).performClick();
        waitFor("the allocation", () -> !backend.requests("AllocationDetails").isEmpty() && !progressShowing());
        return attendance;
    }

    /** Logs in DRV06, whom no truck is assigned to, starts a shift and waits for the allocation poll it schedules. */
    protected Attendance waitingForATruck() {
        Dashboard dashboard = logIn("DRV06", "pass06", "Yeos");
        dashboard.findViewById(R.id.ll_attendance).performClick();
        Attendance attendance = next(Attendance.class);
        attendance.findViewById(R.id.img_attendance_start).performClick();
        waitFor("the allocation poll", () -> ReflectionHelpers.getField(attendance, "timer_task") != null);
        return attendance;
    }

    /** Scans the QR code of the assigned truck on Attendance and waits for its truck info. */
    protected void pickTruck(Attendance attendance, String truckNo) {
        int infos = backend.requests("GetTruckInfo").size();
        scanQr(attendance, "x_y_" + truckNo + "_k");
        waitFor("the truck info", () -> backend.requests("GetTruckInfo").size() > infos && !progressShowing());
    }

    /** Clicks the scanner icon and hands back what the scanner read. */
    protected void scanQr(Attendance attendance, String contents) {
        attendance.findViewById(R.id.img_attendance_pickup_scanner).performClick();
        Intent scan = shadowOf(attendance).getNextStartedActivity();
        shadowOf(attendance).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
    }

    /** Logs in, starts a shift, picks the driver's truck and comes back to a fresh Dashboard. */
    protected Dashboard onShiftWithTruck(String user, String password, String account, String truckNo) {
        Attendance attendance = startShift(logIn(user, password, account));
        pickTruck(attendance, truckNo);
        leave(attendance);
        return next(Dashboard.class);
    }

    /** Waits for the app to start this activity, then creates it. */
    protected <T extends Activity> T next(Class<T> screen) {
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return create(screen, started[0]);
    }

    /** Opens a screen directly, as Android does for an activity that nothing in the app starts. */
    protected <T extends Activity> T open(Class<T> screen) {
        return create(screen, new Intent(app, screen));
    }

    /**
     * Attendance re-posts its clock every 0 ms while a shift runs (the code's own, left as it is).
     * A device's looper goes on between those runs, but Robolectric's idle, with which a screen
     * is made visible, would never return: so Attendance is brought up to resumed without it,
     * and its clock is taken off the looper when the driver leaves it (see leave).
     */
    private static <T extends Activity> T create(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        if (screen == Attendance.class) {
            return controller.create().start().postCreate(null).resume().postResume().get();
        }
        return controller.setup().get();
    }

    /** The driver goes back from Attendance to Dashboard, and its clock stops running on the looper. */
    protected static void leave(Attendance attendance) {
        attendance.onBackPressed();
        stopClock(attendance);
    }

    /**
     * Takes a left screen's 0 ms clock (Attendance's shift clock, OrderCreateDownload's pickup idle
     * timer: both customHandler re-posting updateTimerThread) off the looper, so idle returns.
     */
    protected static void stopClock(Activity screen) {
        Handler handler = ReflectionHelpers.getField(screen, "customHandler");
        handler.removeCallbacks(ReflectionHelpers.<Runnable>getField(screen, "updateTimerThread"));
    }

    /** DRV01 on shift with B9101KA, its checklist submitted, then the Dashboard's Orders tile. */
    protected OrderCreateDownload openOrders() {
        Dashboard dashboard = onShiftWithTruck("DRV01", "pass01", "Yeos", "B9101KA");
        waitFor("the checklist status", () -> backend.requests("GetTruckCheckLists").size() == 1 && !progressShowing());
        dashboard.findViewById(R.id.ll_checklist).performClick();
        ChecklistSmall checklist = next(ChecklistSmall.class);
        ((EditText) checklist.findViewById(R.id.edit_odometerreading)).setText("105300");
        checklist.findViewById(R.id.btn_checklist_submit).performClick();
        dashboard = next(Dashboard.class);
        waitFor("the checklist status", () -> backend.requests("GetTruckCheckLists").size() == 2 && !progressShowing());
        dashboard.findViewById(R.id.ll_orderdownload).performClick();
        return next(OrderCreateDownload.class);
    }

    /** Taps a date field, picks the day in the date picker the app shows and presses OK. */
    protected void pickDate(Activity screen, int field, Calendar day) {
        screen.findViewById(field).performClick();
        waitFor("the date picker", () -> {
            DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("DatePickerDialog");
            return picker != null && picker.getView() != null;
        });
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        waitFor("the picker to close", () -> screen.getFragmentManager().findFragmentByTag("DatePickerDialog") == null);
    }

    /** Replaces this test's backend with one on the seed with lines edited ("" drops one) and added. */
    protected void serveSeed(UnaryOperator<String> edit, String... added) throws IOException {
        backend.stop();
        Path seed = Files.createTempFile("seed", ".txt");
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/seed.txt")).stream().map(edit)
                .collect(Collectors.toList());
        lines.addAll(Arrays.asList(added));
        Files.write(seed, lines);
        backend = SoapBackend.start(0, seed);
        prefs.edit().putString("ams_port", "" + backend.port()).commit();
    }

    /** The properties of the latest request a web method took. */
    protected Map<String, String> last(String method) {
        List<Map<String, String>> requests = backend.requests(method);
        return requests.get(requests.size() - 1);
    }

    protected static boolean progressShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** Runs the main looper task by task, while the app's background calls go on, until done. */
    protected void waitFor(String what, BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** The text of the latest toast, plain or with the app's own view. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        return toast.getView() != null ? texts(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }

    protected void waitForToast(String text) {
        waitFor("toast " + text, () -> toastText().contains(text));
    }

    /** All texts of the latest dialog still showing, or "". */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    protected void waitForDialog(String text) {
        waitFor("dialog " + text, () -> dialogText().contains(text));
    }

    protected static String screenText(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews under a view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
