/*
 * Drives the Login activity and the admin Settings screen by clicks, touches and list picks. It
 * checks the preferences written, the requests the backend recorded for each method name, toasts,
 * dialogs and started activities. Inherited helpers open screens, choose accounts, type
 * credentials and wait on conditions; the local helpers read a dialog's list entries, click an
 * options entry and send a touch at a chosen x. Order matters: an account type must be chosen
 * before the version check and interval requests go out, and the shift tests start a shift as one
 * driver before Login is opened again.
 */
package com.daldeto.icom3.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.Dashboard;
import com.daldeto.icom3.v2.activity.Login;
import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.activity.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The jobs of the Login screen and the admin Settings, against the backend replacement. */
public class LoginTest extends AppHarness {

    @Test
    public void accountTypesAreListedAndTheChosenOneSetsTheServer() {
        Login login = openLogin();
        // Opening Login sends exactly one getAccountTypeList request, before anything is clicked.
        assertEquals(1, backend.requests("getAccountTypeList").size());

        // The rl_editthree row opens the dialog whose spinner_listview holds the account types in
        // the order the backend returned them.
        login.findViewById(R.id.rl_editthree).performClick();
        assertEquals("[Yeos, Dairy]", listed(R.id.spinner_listview).toString());
        pickFromList("Yeos");
        // The service name is stored as ICOM3_ followed by the chosen type, here ICOM3_Yeos.
        assertEquals("ICOM3_Yeos", prefs.getString("customerservicename", ""));
        // the version check and the interval go to the service chosen
        waitFor("the interval", () -> !backend.requests("GetTimeSet").isEmpty());

        chooseAccount(login, "Dairy");
        assertEquals("Dairy", ((TextView) login.findViewById(R.id.txt_spinner)).getText().toString());
        assertEquals("ICOM3_Dairy", prefs.getString("customerservicename", ""));
        // Choosing a type also stores the loopback address and the backend's port, so later
        // requests go to the backend this test inspects.
        assertEquals("127.0.0.1", prefs.getString("ip", ""));
        assertEquals("" + backend.port(), prefs.getString("port", ""));
    }

    @Test
    public void oneAccountTypeIsChosenAtOnce() throws Exception {
        // Blanking every seed line that starts with the Dairy account leaves Yeos as the only
        // type. Login then takes it as the choice without the list being opened.
        serveSeed(line -> line.startsWith("account|AccountType=Dairy") ? "" : line);
        Login login = openLogin();

        assertEquals("Yeos", ((TextView) login.findViewById(R.id.txt_spinner)).getText().toString());
        assertEquals("ICOM3_Yeos", prefs.getString("customerservicename", ""));
        // the version check went to the chosen service, and the interval follows it
        waitFor("the interval", () -> !backend.requests("GetTimeSet").isEmpty());
    }

    @Test
    public void anotherServerVersionShowsTheStorePrompt() throws Exception {
        // Raising VersionCode in the config line from 1 to 2 makes the server's version differ
        // from the app's, which brings up the store prompt.
        serveSeed(line -> line.startsWith("config|") ? line.replace("VersionCode=1", "VersionCode=2") : line);
        Login login = openLogin();
        chooseAccount(login, "Yeos");
        waitForDialog("New version available");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // consumes the intent, so it must be captured in the same call that tests it, and a
        // captured local must be effectively final.
        Intent[] store = new Intent[1];
        waitFor("the store", () -> (store[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, store[0].getAction());
        assertTrue(store[0].getDataString().startsWith("https://play.google.com/store/apps/details"));

        // the login button checks it again and goes no further
        typeLogin(login, "DRV01", "pass01");
        // The dialog must be a different instance from the first prompt, so the old prompt still
        // being latest cannot satisfy the wait.
        waitFor("the prompt again", () -> ShadowDialog.getLatestDialog() != prompt
                && dialogText().contains("New version available"));
        // No interval or attendance request was sent, which shows the login stopped at the version
        // check.
        assertTrue(backend.requests("GetTimeSet").isEmpty());
        assertTrue(backend.requests("AttendanceDetails").isEmpty());
    }

    @Test
    public void driverLogsInToTheDashboardWithTheirName() {
        Dashboard dashboard = logIn("drv04", "pass04", "Dairy");

        assertTrue(screenText(dashboard).contains("Eko Prasetyo"));
        Map<String, String> login = backend.requests("getDriverLogin").get(0);
        // The user name was typed as drv04 but is sent as DRV04, while the password is sent
        // exactly as typed.
        assertEquals("DRV04", login.get("UserName"));
        assertEquals("pass04", login.get("Password"));
        // A full login sends two AttendanceDetails requests and one GetTimeSet.
        assertEquals(2, backend.requests("AttendanceDetails").size());
        assertEquals(1, backend.requests("GetTimeSet").size());
    }

    @Test
    public void loginChecksItsFieldsAndThePassword() {
        Login login = openLogin();
        EditText id = login.findViewById(R.id.edit_userid);
        EditText password = login.findViewById(R.id.edit_password);

        typeLogin(login, "", "pass01");
        assertEquals("Cannot be Empty!", "" + id.getError());
        // A password of a single space is rejected as empty, just as the empty user id was above.
        typeLogin(login, "DRV01", " ");
        assertEquals("Cannot be Empty!", "" + password.getError());
        typeLogin(login, "DRV01", "pass01");
        // With valid fields but no account type chosen, the dialog asks for the operation type and
        // no attendance request is sent.
        assertTrue(dialogText().contains("Select Operation Type!"));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(backend.requests("AttendanceDetails").isEmpty());

        chooseAccount(login, "Yeos");
        waitFor("the interval", () -> !backend.requests("GetTimeSet").isEmpty());
        // pass02 is a wrong password for DRV01. The toast text, including its leading and trailing
        // spaces, must match exactly, and no activity may start.
        typeLogin(login, "DRV01", "pass02");
        waitForToast(" Invalid Credentials/Contact Admin ");
        assertEquals("pass02", backend.requests("getDriverLogin").get(0).get("Password"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theEyeShowsThePasswordWhileTouched() {
        Login login = openLogin();
        EditText password = login.findViewById(R.id.edit_password);
        password.setText("pass01");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // A press at x = 1 keeps the password masked. A press two pixels inside the right end
        // unmasks it, and releasing there masks it again.
        touch(password, MotionEvent.ACTION_DOWN, 1);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        touch(password, MotionEvent.ACTION_DOWN, password.getRight() - 2);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        touch(password, MotionEvent.ACTION_UP, password.getRight() - 2);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void optionsShowDeviceInfoVersionAndManuals() {
        // The device id and ANDROID_ID are set before Login opens so that the Device Info dialog
        // can show both values.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        Secure.putString(app.getContentResolver(), Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        Login login = openLogin();

        option(login, "Manual Document");
        assertEquals("Manual Document", toastText());
        option(login, "Manual Video");
        assertEquals("Manual Video", toastText());
        option(login, "Version");
        assertEquals("Version:: 1.0.1", toastText());
        option(login, "Device Info");
        String info = dialogText();
        assertTrue(info.contains("Device Info"));
        assertTrue(info.contains("358240051111110"));
        assertTrue(info.contains("a1b2c3d4e5f60708"));
    }

    @Test
    public void adminSavesTheServerSettings() {
        Login login = openLogin();
        // The admin/admin pair opens Settings instead of logging a driver in.
        typeLogin(login, "admin", "admin");
        Settings settings = next(Settings.class);
        EditText ip = settings.findViewById(R.id.edit_serverip), port = settings.findViewById(R.id.edit_serverport),
                service = settings.findViewById(R.id.edit_servicename), session = settings.findViewById(R.id.edit_server_sessionid);

        ip.setText("127.0.0.1");
        port.setText("" + backend.port());
        // An empty service name sets an error on that field, and the save goes no further, so the
        // valid save below is the first to write the preferences.
        service.setText("");
        session.setText("S-42");
        settings.findViewById(R.id.btn_settings_save).performClick();
        assertEquals("Cannot be Empty!", "" + service.getError());

        service.setText("ICOM3_Dairy");
        settings.findViewById(R.id.btn_settings_save).performClick();
        assertEquals("Settings SAVED", toastText());
        assertEquals("127.0.0.1", prefs.getString("ip", ""));
        assertEquals("" + backend.port(), prefs.getString("port", ""));
        assertEquals("ICOM3_Dairy", prefs.getString("customerservicename", ""));

        // the services send the saved session id
        settings.finish();
        chooseAccount(login, "Yeos");
        List<Map<String, String>> checks = backend.requests("getVersionSelect");
        assertEquals("S-42", checks.get(checks.size() - 1).get("Id"));
    }

    @Test
    public void aShiftOfAnotherOperationIsEndedAtLogin() {
        // Starts a shift as DRV01 under Yeos and leaves it running. Login is then opened afresh in
        // the same run.
        leave(startShift(logIn("DRV01", "pass01", "Yeos")));
        Login login = openLoginAgain();
        // Dairy is a different operation from the running Yeos shift, so logging in asks for that
        // shift to be ended.
        chooseAccount(login, "Dairy");
        typeLogin(login, "DRV01", "pass01");
        waitFor("the end-shift dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.end) != null);
        Dialog shift = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("Shift Details"));

        // With only the network provider allowed, ending the shift is refused with the GPS toast.
        // Adding gps lets the stop go through and send StopDetails.
        Secure.putString(app.getContentResolver(), Secure.LOCATION_PROVIDERS_ALLOWED, "network");
        shift.findViewById(R.id.end).performClick();
        assertEquals("GPS Disabled\nPlease Enable..!!", toastText());
        Secure.putString(app.getContentResolver(), Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
        shift.findViewById(R.id.end).performClick();
        waitForToast("Shift ENDED Successfully");
        Map<String, String> stop = backend.requests("StopDetails").get(0);
        assertEquals("DRV01", stop.get("userid"));
        assertEquals("-6.29", stop.get("stopLatitude"));

        // with no shift running the driver goes on
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The empty loop just above drains the activity intents queued while ending the shift, so
        // next(Dashboard.class) can only see the one started by this login.
        typeLogin(login, "DRV01", "pass01");
        next(Dashboard.class);
        // Ending the shift removed the adate key completely.
        assertFalse(prefs.contains("adate"));
    }

    @Test
    public void aShiftOfTheChosenOperationGoesOnAtLogin() {
        leave(startShift(logIn("DRV02", "pass02", "Yeos")));
        Login login = openLoginAgain();
        chooseAccount(login, "Yeos");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        typeLogin(login, "DRV02", "pass02");

        next(Dashboard.class);
        // When the shift of the chosen operation goes on, adate stays present but empty, and no
        // stop is sent.
        assertEquals("", prefs.getString("adate", null));
        assertTrue(backend.requests("StopDetails").isEmpty());
    }

    @Test
    public void aVersionCheckTheServerFailedStopsTheLoginAtTheVersionPrompt() {
        Login login = openLogin();
        synchronized (backend) {
            // Under the backend's monitor, removing getVersionSelect from its icom map by
            // reflection makes the version check fail on the next account choice.
            ReflectionHelpers.<Map<String, ?>>getField(backend, "icom").remove("getVersionSelect");
        }
        login.findViewById(R.id.rl_editthree).performClick();
        pickFromList("Yeos");
        // The wait lasts until no progress dialog is showing, that is, until the failed check has
        // finished.
        waitFor("the version check", () -> !progressShowing());
        typeLogin(login, "DRV01", "pass01");
        // After the failed check, the login shows the version prompt and sends no attendance
        // request.
        assertTrue(dialogText().contains("New version available"));
        assertTrue(backend.requests("AttendanceDetails").isEmpty());
    }

    @Test
    public void loginFollowsTheLocationOnlyWhileItIsSeen() {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // setup drives the activity through create, start and resume.
        ActivityController<Login> screen = Robolectric.buildActivity(Login.class).setup();
        // The activity itself is a location listener while visible. It is removed on pause and
        // stop and added back on restart and resume.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(screen.get()));
        screen.pause().stop();
        assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(screen.get()));
        screen.restart().resume();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(screen.get()));
    }

    // ------------------------------------------------------------------ helpers of this class

    /** Opens Login once more in the same run and waits for its account types and version check. */
    private Login openLoginAgain() {
        // Counts the GetTimeSet requests before opening. A rise in that count marks the account
        // types and version check of the new Login as done.
        int intervals = backend.requests("GetTimeSet").size();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        waitFor("the account types", () -> backend.requests("GetTimeSet").size() > intervals);
        return login;
    }

    /** The entries of the list in the dialog showing. */
    private static List<String> listed(int listId) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // populateItems makes the shadow list build its item views before the entries are read
        // through the adapter.
        shadowOf(list).populateItems();
        return IntStream.range(0, list.getCount())
                .mapToObj(i -> list.getItemAtPosition(i).toString()).collect(Collectors.toList());
    }

    /** Opens the options dialog and clicks one entry. */
    private static void option(Login login, String entry) {
        login.findViewById(R.id.img_login_options).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.options_listview);
        shadowOf(list).performItemClick(listed(R.id.options_listview).indexOf(entry));
    }

    private static void touch(EditText field, int action, int x) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are both now, and y is the field's vertical middle. The meta state
        // is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, field.getHeight() / 2f, 0);
        field.dispatchTouchEvent(event);
        // recycle returns the event to the pool, so it must not be used after this point.
        event.recycle();
    }
}
