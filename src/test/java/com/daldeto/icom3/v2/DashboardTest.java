/*
 * Checks the Dashboard activity under Robolectric against the fake backend that the tests inherit.
 * Each test logs a driver in, may start a shift and pick a truck, then opens the Dashboard. It
 * checks the view texts, the shared preferences written, the requests the backend recorded by
 * name, and the screens, dialogs or toasts the tiles give. Because the backend keeps every call,
 * tests compare call counts before and after, or read the fields of the latest call through
 * last(...). Some tests edit the backend's private maps through ReflectionHelpers inside
 * synchronized(backend) before opening the screen. The Dashboard's calls finish asynchronously, so
 * waits poll until its progress dialogs close.
 */
package com.daldeto.icom3.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.ApplyLeave;
import com.daldeto.icom3.v2.activity.Attendance;
import com.daldeto.icom3.v2.activity.CheckList;
import com.daldeto.icom3.v2.activity.ChecklistBW;
import com.daldeto.icom3.v2.activity.ChecklistForty;
import com.daldeto.icom3.v2.activity.ChecklistFortyPlus;
import com.daldeto.icom3.v2.activity.ChecklistSmall;
import com.daldeto.icom3.v2.activity.Commission;
import com.daldeto.icom3.v2.activity.CommissionItemized;
import com.daldeto.icom3.v2.activity.Dashboard;
import com.daldeto.icom3.v2.activity.EDo;
import com.daldeto.icom3.v2.activity.FleetSystem;
import com.daldeto.icom3.v2.activity.FuelRefillActivity;
import com.daldeto.icom3.v2.activity.HR;
import com.daldeto.icom3.v2.activity.JobOrderProcess;
import com.daldeto.icom3.v2.activity.Login;
import com.daldeto.icom3.v2.activity.MyInfo;
import com.daldeto.icom3.v2.activity.NewOrder;
import com.daldeto.icom3.v2.activity.OrderCreateDownload;
import com.daldeto.icom3.v2.activity.OrderView;
import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.activity.SOS;
import com.daldeto.icom3.v2.activity.TruckDispatchSchedules;
import com.daldeto.icom3.v2.database.DBAdapter;
import com.daldeto.icom3.v2.service.UpdateLocation;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Dashboard: what it shows and stores on opening, the account change, its tiles and their gates. */
public class DashboardTest extends AppHarness {

    @Test
    public void onOpeningWithAShiftThePickedTruckIsShownStoredAndItsInfoAndChecklistAsked() {
        // DRV02 goes on shift in Yeos and picks B9102KA on the Attendance screen before leaving
        // it, so the Dashboard opens with both a shift and a truck stored.
        Attendance attendance = startShift(logIn("DRV02", "pass02", "Yeos"));
        pickTruck(attendance, "B9102KA");
        leave(attendance);
        // Clears the services started so far, so the next started service read below is the one
        // the Dashboard itself starts.
        shadowOf(app).clearStartedServices();
        // Counts the GetTruckInfo calls the pick already made, so the check below shows the
        // Dashboard adds exactly one of its own.
        int infos = backend.requests("GetTruckInfo").size();
        Dashboard dashboard = settled(open(Dashboard.class));

        assertEquals("B9102KA", text(dashboard, R.id.txt_truck_no));
        assertEquals("T02", prefs.getString("truckid", ""));
        assertEquals("B9102KA", prefs.getString("trucknum", ""));
        assertEquals(UpdateLocation.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("Yeos", last("AllocationStatus").get("OperationName"));
        assertEquals(infos + 1, backend.requests("GetTruckInfo").size());
        assertEquals("B9102KA", last("GetTruckInfo").get("TruckNo"));
        // The odometer, trailer and size values come after the GetTruckInfo check because they are
        // expected from that call's answer for B9102KA.
        assertEquals("208400", prefs.getString("odometerstart", ""));
        assertEquals("TR-02", prefs.getString("trailernumber", ""));
        assertEquals(40, prefs.getInt("truck_size", 0));
        assertEquals("DRV02", last("GetTruckCheckLists").get("UserID"));
        // The backend has no checklist record for DRV02, so the achecklist key is absent rather
        // than holding any value.
        assertFalse(prefs.contains("achecklist"));
    }

    @Test
    public void withoutAShiftNoTruckIsShownAndTheAccountsTrucksAreListed() {
        // DRV05 has no shift: the Dashboard says so by toast and instead asks for the account's
        // truck list.
        Dashboard dashboard = logIn("DRV05", "pass05", "Dairy");
        assertEquals("Attendance NOT available", ShadowToast.getTextOfLatestToast());
        // The list arrives asynchronously, so the test waits until the call is recorded and its
        // progress dialog is gone.
        waitFor("the truck list", () -> !backend.requests("getTruckList").isEmpty() && !progressShowing());

        // The text is read untrimmed here, unlike with text(...), so that the label's leading
        // space is pinned.
        assertEquals(" Not Assigned", ((TextView) dashboard.findViewById(R.id.txt_truck_no)).getText().toString());
        assertEquals("Dairy", last("getTruckList").get("AccountType"));
        List<String> trucks = new ArrayList<>();
        // Reads the truck rows back from the local database, each as truck number then id, to show
        // the list was stored in the order asserted.
        Cursor rows = new DBAdapter(app).open().getTruckData();
        while (rows.moveToNext()) {
            trucks.add(rows.getString(0) + "=" + rows.getString(1));
        }
        assertEquals(Arrays.asList("B9103KA=T03", "B9104KA=T04", "B9105KA=T05"), trucks);
        // No truck was picked, so no truck id is stored.
        assertFalse(prefs.contains("truckid"));
    }

    @Test
    public void changingTheAccountChecksTheDriverAndTheTruckThereThenSwitches() {
        Dashboard dashboard = settled(onShiftWithTruck("DRV03", "pass03", "Dairy", "B9103KA"));
        // Opening the account drop-down and picking Yeos starts the change, which runs
        // asynchronously until the operation label shows Yeos.
        dashboard.findViewById(R.id.ll_operationdrop).performClick();
        pickFromList("Yeos");
        waitFor("the switch", () -> text(dashboard, R.id.txt_operation_name).equals("Yeos"));

        // The driver is checked on the new account first. The truck lookup then goes out under the
        // display name "Yeo's", not the key "Yeos", and the change request is sent last. The
        // refusal tests below show this order.
        assertEquals("DRV03", last("getDriverLogin").get("UserName"));
        assertEquals("Yeo's", last("GetTruckNoCheckByOperation").get("OperationName"));
        assertEquals("B9103KA", last("GetTruckNoCheckByOperation").get("TruckNo"));
        assertEquals("DRV03", last("GetDriverAccountChange").get("UserID"));
        assertEquals("Yeos", last("GetDriverAccountChange").get("OperationName"));
        // Both preferences follow the new account: the service name is "ICOM3_" plus the account
        // key. The truck id is kept.
        assertEquals("Yeos", prefs.getString("accounttype", ""));
        assertEquals("ICOM3_Yeos", prefs.getString("customerservicename", ""));
        assertEquals("T03", prefs.getString("truckid", ""));
    }

    @Test
    public void anAccountWhoseServiceDoesNotKnowTheDriverIsRefused() {
        // DRV02 is known to the Yeo's service only
        Dashboard dashboard = settled(onShiftWithTruck("DRV02", "pass02", "Yeos", "B9102KA"));
        dashboard.findViewById(R.id.ll_operationdrop).performClick();
        pickFromList("Dairy");
        // The refusal dialog names the account. The label and both preferences keep Yeos.
        waitForDialog("Not available in: Dairy");
        assertEquals("Yeos", text(dashboard, R.id.txt_operation_name));
        assertEquals("Yeos", prefs.getString("accounttype", ""));
        assertEquals("ICOM3_Yeos", prefs.getString("customerservicename", ""));
        // The single truck lookup is the one made when the truck was picked, so a refused driver
        // check stops before any lookup on the new account.
        assertEquals("the pick-up's lookup only", 1, backend.requests("GetTruckNoCheckByOperation").size());
    }

    @Test
    public void anAccountWithoutTheTruckIsRefused() {
        // B9104KA serves Dairy only
        Dashboard dashboard = settled(onShiftWithTruck("DRV04", "pass04", "Dairy", "B9104KA"));
        dashboard.findViewById(R.id.ll_operationdrop).performClick();
        pickFromList("Yeos");
        // A refused truck lookup leaves the label and preferences on Dairy, and no change request
        // is ever sent.
        waitForDialog("Truck NOT AVAILABLE in: Yeos");
        assertEquals("Dairy", text(dashboard, R.id.txt_operation_name));
        assertEquals("Dairy", prefs.getString("accounttype", ""));
        assertEquals("ICOM3_Dairy", prefs.getString("customerservicename", ""));
        assertTrue(backend.requests("GetDriverAccountChange").isEmpty());
    }

    @Test
    public void theTilesOpenTheirScreensOnceTheShiftTruckAndChecklistAreThere() {
        Attendance attendance = startShift(logIn("DRV01", "pass01", "Yeos"));
        pickTruck(attendance, "B9101KA");
        // Gives DRV01 an empty checklist record, keyed by user id. Having a record is enough for
        // the Dashboard to store achecklist "true", which the tiles below require.
        synchronized (backend) {
            ReflectionHelpers.<Map<String, Map<String, String>>>getField(backend, "checklists").put("DRV01", new HashMap<>());
        }
        leave(attendance);
        Dashboard dashboard = settled(open(Dashboard.class));
        assertEquals("true", prefs.getString("achecklist", ""));

        // Each tile opens its screen. opens(...) drains the earlier started activities, so the
        // class it reads comes from this click.
        assertEquals(HR.class, opens(dashboard, R.id.ll_hr));
        assertEquals(Attendance.class, opens(dashboard, R.id.ll_attendance));
        assertEquals(SOS.class, opens(dashboard, R.id.ll_sos));
        // For B9101KA as first served, the checklist tile gives ChecklistSmall. The choice by size
        // is covered in theChecklistTileOpensTheScreenForTheTrucksSize.
        assertEquals(ChecklistSmall.class, opens(dashboard, R.id.ll_checklist));
        assertEquals(OrderCreateDownload.class, opens(dashboard, R.id.ll_orderdownload));
        // The fleet fuel tile passes every gate but shows a maintenance dialog instead of opening
        // a screen.
        dashboard.findViewById(R.id.ll_fleetfuel).performClick();
        assertTrue(dialogText().contains("Currently Under Maintenance"));
    }

    @Test
    public void aTruckTheServerHasNoInformationOnIsNamedInTheMessage() {
        Attendance attendance = startShift(logIn("DRV01", "pass01", "Yeos"));
        pickTruck(attendance, "B9101KA");
        leave(attendance);
        // the service has no truck information to give any more
        synchronized (backend) {
            // With GetTruckInfo gone from the backend's ams map, the Dashboard's dialog names the
            // stored truck number.
            ReflectionHelpers.<Map<String, ?>>getField(backend, "ams").remove("GetTruckInfo");
        }
        open(Dashboard.class);
        waitForDialog("No Information is available for the given Truck No: B9101KA");
    }

    @Test
    public void aChecklistStatusCallThatFailsCountsAsNoChecklist() {
        Attendance attendance = startShift(logIn("DRV01", "pass01", "Yeos"));
        pickTruck(attendance, "B9101KA");
        leave(attendance);
        // The flag is set first so the test shows it is removed, not merely never written, when
        // the status call fails.
        prefs.edit().putString("achecklist", "true").commit();
        // the service fails on this call
        synchronized (backend) {
            ReflectionHelpers.<Map<String, ?>>getField(backend, "ams").remove("GetTruckCheckLists");
        }
        settled(open(Dashboard.class));
        assertFalse(prefs.contains("achecklist"));
    }

    @Test
    public void theChecklistTileOpensTheScreenForTheTrucksSize() {
        onShiftWithTruck("DRV01", "pass01", "Yeos", "B9101KA");
        // Pairs of TruckSizeNo and the expected screen: 17 gives CheckList, 40 gives
        // ChecklistForty, 41 gives ChecklistFortyPlus and 82 gives ChecklistBW. Only these sizes
        // are tested.
        Object[][] sizes = {{17, CheckList.class}, {40, ChecklistForty.class}, {41, ChecklistFortyPlus.class},
                {82, ChecklistBW.class}};
        for (Object[] size : sizes) {
            synchronized (backend) {
                // The backend's row for T01 holds the size as a string, so the number is
                // concatenated onto "".
                truck("T01").put("TruckSizeNo", "" + size[0]);
            }
            // A fresh Dashboard is opened for each size because the size is read when the screen
            // opens.
            Dashboard dashboard = settled(open(Dashboard.class));
            assertEquals("size " + size[0], size[1], opens(dashboard, R.id.ll_checklist));
        }
    }

    @Test
    public void theTilesRefuseWithoutNetworkGpsShiftTruckOrChecklist() {
        // DRV06 has no shift. The gated tiles refuse with a dialog, and the account drop-down
        // refuses because no truck was picked.
        Dashboard dashboard = logIn("DRV06", "pass06", "Yeos");
        waitFor("the truck list", () -> !backend.requests("getTruckList").isEmpty() && !progressShowing());
        assertEquals("Please Provide Attendance", refusal(dashboard, R.id.ll_checklist));
        assertEquals("Please Provide Attendance", refusal(dashboard, R.id.ll_fleetfuel));
        assertEquals("Please Provide Attendance", refusal(dashboard, R.id.ll_orderdownload));
        assertEquals("Truck Not Picked", refusal(dashboard, R.id.ll_operationdrop));

        // Keeps the active network info so it can be put back after simulating no network.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, the HR tile only toasts.
        shadowOf(network).setActiveNetworkInfo(null);
        dashboard.findViewById(R.id.ll_hr).performClick();
        assertEquals("Network Un-Available\nPlease Check..!!", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(connected);
        // The network is back, but the allowed location providers are set to "network" alone, so
        // the SOS tile refuses with the GPS toast.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network");
        // Resets the toasts so the latest toast read below is the one from the SOS click.
        ShadowToast.reset();
        dashboard.findViewById(R.id.ll_sos).performClick();
        assertEquals("GPS Disabled\nPlease Enable..!!", ShadowToast.getTextOfLatestToast());
        // The started-activity queue is empty, so none of the refused clicks opened a screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withAShiftButNoTruckTheTruckTilesRefuse() {
        // The shift is started, but the truck pick is backed out of with the back button, so the
        // Dashboard opens with a shift and no truck.
        Attendance attendance = waitingForATruck();
        attendance.onBackPressed();
        leave(attendance);
        Dashboard dashboard = settled(open(Dashboard.class));

        assertEquals("Not Assigned", text(dashboard, R.id.txt_truck_no));
        // With a shift, fleet fuel and order download refuse for the missing checklist. Without a
        // shift they refuse for attendance, so the shift gate is checked first.
        assertEquals("Truck Not Assigned/Picked", refusal(dashboard, R.id.ll_checklist));
        assertEquals("Please Provide Checklist", refusal(dashboard, R.id.ll_fleetfuel));
        assertEquals("Please Provide Checklist", refusal(dashboard, R.id.ll_orderdownload));
        assertEquals("Truck Not Picked", refusal(dashboard, R.id.ll_operationdrop));
    }

    @Test
    public void logoutReturnsToLoginFromEveryScreenWithTheMenu() {
        onShiftWithTruck("DRV01", "pass01", "Yeos", "B9101KA");
        // Every screen that carries the logout menu item.
        List<Class<? extends Activity>> screens = Arrays.asList(Dashboard.class, Attendance.class, HR.class, SOS.class,
                MyInfo.class, Commission.class, CommissionItemized.class, ApplyLeave.class, CheckList.class,
                ChecklistSmall.class, ChecklistForty.class, ChecklistFortyPlus.class, ChecklistBW.class,
                FleetSystem.class, FuelRefillActivity.class, OrderCreateDownload.class, NewOrder.class,
                OrderView.class, JobOrderProcess.class, EDo.class, TruckDispatchSchedules.class,
                com.daldeto.icom3.v2.activity.Settings.class);
        for (Class<? extends Activity> screen : screens) {
            Activity activity = open(screen);
            // Drains the screens started while opening, so the next started activity is the one
            // the logout click starts.
            drainStarted();
            shadowOf(activity).clickMenuItem(R.id.action_logout);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(screen.getSimpleName(), Login.class.getName(), intent.getComponent().getClassName());
            // Attendance screens are passed to leave(...), as the other tests do after using one.
            if (activity instanceof Attendance) {
                leave((Attendance) activity);
            }
        }
    }

    @Test
    public void anAccountChangeTheServerRefusesPutsBackTheAccountShown() {
        Dashboard dashboard = settled(onShiftWithTruck("DRV03", "pass03", "Dairy", "B9103KA"));
        synchronized (backend) {
            // With GetDriverAccountChange removed, the last step of the change fails after the
            // driver and truck checks pass.
            ReflectionHelpers.<Map<String, ?>>getField(backend, "ams").remove("GetDriverAccountChange");
        }
        dashboard.findViewById(R.id.ll_operationdrop).performClick();
        pickFromList("Yeos");
        // accounttype switches to Yeos as soon as the account is picked, before the server
        // answers. The failure then restores Dairy, its service name and the label.
        assertEquals("Yeos", prefs.getString("accounttype", ""));
        waitFor("the account shown again", () -> prefs.getString("accounttype", "").equals("Dairy"));
        assertEquals("ICOM3_Dairy", prefs.getString("customerservicename", ""));
        assertEquals("Dairy", text(dashboard, R.id.txt_operation_name));
    }

    @Test
    public void callsMadeWhileTheNetworkIsLostSayItAndKeepTheDriverSafe() {
        Dashboard dashboard = settled(onShiftWithTruck("DRV03", "pass03", "Dairy", "B9103KA"));
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored between the three offline cases.
        NetworkInfo connected = network.getActiveNetworkInfo();

        // the truck lookup of an account change: the account shown stays
        dashboard.findViewById(R.id.ll_operationdrop).performClick();
        // The network is dropped after the drop-down opens but before the pick, so the change's
        // truck lookup is the call that finds no network.
        shadowOf(network).setActiveNetworkInfo(null);
        pickFromList("Yeos");
        waitForToast("Network Not Available");
        waitFor("the account shown again", () -> prefs.getString("accounttype", "").equals("Dairy"));
        assertEquals("Dairy", text(dashboard, R.id.txt_operation_name));

        // the checklist status, asked after the allocation status
        shadowOf(network).setActiveNetworkInfo(connected);
        ShadowToast.reset();
        // Counts the allocation calls before opening, so the wait below sees the new Dashboard's
        // own call.
        int asked = backend.requests("AllocationStatus").size();
        synchronized (backend) {
            open(Dashboard.class);
        }
        waitFor("the allocation status", () -> backend.requests("AllocationStatus").size() > asked);
        // The network is dropped only once the allocation status has been asked, so the checklist
        // status call that follows finds none.
        shadowOf(network).setActiveNetworkInfo(null);
        waitForToast("Network Not Available");
        waitFor("the checklist status", () -> !progressShowing());
        // The single recorded checklist call is from the first opening; the one attempted offline
        // never reached the backend.
        assertTrue(backend.requests("GetTruckCheckLists").size() == 1);

        // opening with the shift stored: back to Login
        drainStarted();
        ShadowToast.reset();
        // A third opening while still offline: with a shift stored, it toasts and sends the driver
        // back to Login.
        open(Dashboard.class);
        waitForToast("Network Not Available");
        // A one-element array lets the polling lambda hand back the intent it found.
        Intent[] started = new Intent[1];
        waitFor("Login", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Login.class.getName(), started[0].getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** Waits until the Dashboard has its answers (each call it starts on opening shows a progress dialog). */
    private Dashboard settled(Dashboard dashboard) {
        waitFor("the dashboard", () -> !progressShowing());
        return dashboard;
    }

    /**
     * Trims the text, so labels such as " Not Assigned" compare without their leading space.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /**
     * Finds the backend's truck row by TruckID in its private trucks list and fails the test when
     * none matches. The row is returned live, so edits change what the backend serves.
     */
    private Map<String, String> truck(String id) {
        for (Map<String, String> t : ReflectionHelpers.<List<Map<String, String>>>getField(backend, "trucks")) {
            if (t.get("TruckID").equals(id)) {
                return t;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Each poll removes one started intent, so the empty loop drains the queue and later reads see
     * only what a later click starts.
     */
    private void drainStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started before
        }
    }

    /** Clicks a tile and gives the screen it opens. */
    private Class<?> opens(Dashboard dashboard, int tile) {
        drainStarted();
        dashboard.findViewById(tile).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // Turns the started intent's component name into a class so tests compare classes. A
            // click that started nothing leaves intent null and fails here.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a tile that refuses and gives its message, the dialog closed again. */
    private String refusal(Dashboard dashboard, int tile) {
        dashboard.findViewById(tile).performClick();
        // Refusing tiles show an AlertDialog. It is dismissed after its message is read, so the
        // next click acts on the Dashboard with no dialog up.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }
}
