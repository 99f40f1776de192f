/*
 * These tests drive the Attendance screen under Robolectric against a backend that records each
 * request's parameters by method name. They cover the shift from start to end: saving attendance
 * with the device's location, waiting for a truck by the refresh icon or the allocation poll,
 * picking the truck up by QR code, and ending the shift with or without an odometer reading. They
 * also cover the UpdateLocation service's point interval, polls made while offline, a non-English
 * locale and what happens when the screen is torn down. The helpers read Attendance's private
 * `timer` and `timer_task` fields by reflection. They change the backend's tables while holding
 * the backend's lock.
 */
package com.daldeto.icom3.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.Attendance;
import com.daldeto.icom3.v2.activity.Dashboard;
import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.model.PickUPDetails;
import com.daldeto.icom3.v2.service.UpdateLocation;
import com.daldeto.icom3.v2.services.AMSDownloadDOLs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** The shift on Attendance: start, truck allocation, pick-up by QR code, end; and the location updates. */
public class AttendanceTest extends AppHarness {
    @Test
    public void startingTheShiftSavesAttendanceWhereTheDriverIsAndShowsWhenItStarted() {
        Attendance attendance = startShift(logIn("DRV01", "pass01", "Yeos"));

        // The first DriverLogin the backend received carries the driver, the position, the street
        // and the operation name given at login.
        Map<String, String> sent = backend.requests("DriverLogin").get(0);
        assertEquals("DRV01", sent.get("userid"));
        assertEquals("-6.29", sent.get("latitude"));
        assertEquals("107.15", sent.get("longitude"));
        assertEquals(STREET, sent.get("address"));
        assertEquals("Yeos", sent.get("operationname"));
        assertTrue(toastText().contains("Attendance is Saved Successfully"));
        assertEquals(View.VISIBLE, attendance.findViewById(R.id.img_attendance_stop).getVisibility());
        String started = text(attendance, R.id.txt_attendance_starttime);
        // Expects a 12-hour clock with two-digit fields and an AM/PM marker, for example "08:15:03
        // PM".
        assertTrue(started, started.matches("\\d\\d:\\d\\d:\\d\\d [AP]M"));
        // The request's timestamp must end with the same text the screen shows, so the shown start
        // time and the saved one cannot drift apart.
        assertTrue(sent.get("logdatetime").endsWith(started));
        // Saving the attendance also starts the location service, and it is the next service the
        // app started.
        assertEquals(UpdateLocation.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        leave(attendance);
    }

    @Test
    public void withoutAFixOrGpsTheShiftIsNotStarted() {
        Dashboard dashboard = logIn("DRV01", "pass01", "Yeos");
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Removing the last known fix from every provider leaves the screen with no position, so
        // the first tap gets "Location unavailable".
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setLastKnownLocation(provider, null);
        }
        dashboard.findViewById(R.id.ll_attendance).performClick();
        Attendance attendance = next(Attendance.class);
        attendance.findViewById(R.id.img_attendance_start).performClick();
        assertEquals("Location unavailable", toastText());

        // With only the network provider allowed, GPS counts as disabled, and the second tap stops
        // at that check.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network");
        attendance.findViewById(R.id.img_attendance_start).performClick();
        assertEquals("GPS Disabled\nPlease Enable..!!", toastText());
        // Neither refused tap reached the backend.
        assertTrue(backend.requests("DriverLogin").isEmpty());
    }

    @Test
    public void aWaitingDriverSeesTheTruckOnceAssignedByTheRefreshIconOrTheTwoMinutePoll() {
        Attendance attendance = waitingForATruck();
        assertTrue(screenText(attendance).contains("Waiting for a truck to be assigned"));

        // still waiting at the refresh: the poll is scheduled anew, and the earlier one stopped
        TimerTask first = poll(attendance);
        attendance.findViewById(R.id.img_assigned_refresh).performClick();
        // The refresh reschedules the poll off the test thread, so the test polls until the field
        // holds a different task object.
        waitFor("the next poll", () -> poll(attendance) != first);
        // cancel() returns true only when it stops a run still pending, so false shows the refresh
        // already cancelled the first task.
        assertFalse("the earlier poll still runs", first.cancel());

        assign("DRV06", "T02");
        // Runs the scheduled task directly instead of waiting two minutes for the timer.
        poll(attendance).run();
        // The label shows the truck's number, not the TruckID "T02" that the allocation holds.
        waitFor("the assigned truck", () -> text(attendance, R.id.txt_assigned_truck).equals("B9102KA"));
        assertEquals("Cikarang Depot", text(attendance, R.id.txt_assigned_truck_location));
        // Only the end is checked: the AssignedTime "08:00 AM" from assign follows a prefix.
        assertTrue(text(attendance, R.id.txt_assigned_truck_time).endsWith(" 08:00 AM"));
        assertEquals(View.VISIBLE, attendance.findViewById(R.id.rl_attend_pick_enable).getVisibility());

        // the assignment withdrawn and given again: waiting, then the truck, by the refresh icon
        synchronized (backend) {
            // Withdrawing DRV06's allocation makes the next status check report waiting again.
            server("allocations").remove("DRV06");
        }
        attendance.findViewById(R.id.img_assigned_refresh).performClick();
        waitFor("waiting again", () -> attendance.findViewById(R.id.ll_attend_assign_waiting).getVisibility() == View.VISIBLE);
        assign("DRV06", "T03");
        attendance.findViewById(R.id.img_assigned_refresh).performClick();
        waitFor("the new truck", () -> text(attendance, R.id.txt_assigned_truck).equals("B9103KA"));
        // Back is pressed before the screen is left, as a driver would leave it.
        attendance.onBackPressed();
        leave(attendance);
    }

    @Test
    public void scanningTheAssignedTrucksCodePicksItUpAndAnotherTrucksCodeIsRefused() {
        Attendance attendance = startShift(logIn("DRV02", "pass02", "Yeos"));
        // DRV02 arrives already assigned B9102KA, so any other truck's code must be refused.
        assertEquals("B9102KA", text(attendance, R.id.txt_assigned_truck));

        // The third underscore-separated field names a different truck, so the mismatch dialog
        // appears and no PickUpDetails is sent.
        scanQr(attendance, "x_y_B9101KA_k");
        assertTrue(dialogText().contains("Assign truck MISMATCH"));
        assertTrue(backend.requests("PickUpDetails").isEmpty());
        ShadowDialog.getLatestDialog().dismiss();
        // Even the assigned number is refused when it comes bare rather than in the accepted form.
        scanQr(attendance, "B9102KA");
        assertTrue(dialogText().contains("Assign truck MISMATCH"));
        ShadowDialog.getLatestDialog().dismiss();

        // Accepted: a JSON object whose "name" holds underscore-separated fields with the assigned
        // number third.
        scanQr(attendance, "{\"name\":\"x_y_B9102KA_k\"}");
        // truck_size is awaited because pick-up runs in the background and storing the truck info
        // is its last step.
        waitFor("the truck info stored", () -> prefs.getInt("truck_size", 0) == 40);
        Map<String, String> sent = backend.requests("PickUpDetails").get(0);
        assertEquals("DRV02", sent.get("userid"));
        assertEquals(STREET, sent.get("pickupaddress"));
        assertEquals("-6.29", sent.get("PickupLatitude"));
        assertEquals("DRV02", backend.requests("GetPickUpDetails").get(0).get("userid"));
        assertEquals("B9102KA", text(attendance, R.id.txt_attend_picked_truck));
        assertEquals(STREET, text(attendance, R.id.txt_attend_picked_truck_location));
        // After pick-up the truck's id, number, starting odometer and trailer are kept in prefs
        // for the rest of the shift.
        assertEquals("T02", prefs.getString("truckid", ""));
        assertEquals("B9102KA", prefs.getString("trucknum", ""));
        assertEquals("208400", prefs.getString("odometerstart", ""));
        assertEquals("TR-02", prefs.getString("trailernumber", ""));
        // The scanner stops taking taps, so a second pick-up cannot be started.
        assertFalse(attendance.findViewById(R.id.img_attendance_pickup_scanner).isClickable());
        leave(attendance);
    }

    @Test
    public void thePickUpDetailsGiveThePickUpPointAsTaken() {
        Attendance attendance = startShift(logIn("DRV01", "pass01", "Yeos"));
        pickTruck(attendance, "B9101KA");
        leave(attendance);
        // Reads the pick-up back through AMSDownloadDOLs, outside the screen, with an empty second
        // argument.
        PickUPDetails pickUp = new AMSDownloadDOLs(app).getPickUPDetails("DRV01", "").get(0);
        // Joining both coordinates lets one assertion show a swap or a loss in either.
        assertEquals("-6.29 107.15", pickUp.getPickupLatitude() + " " + pickUp.getPickupLongitude());
    }

    @Test
    public void endingTheShiftAfterAChecklistAsksTheOdometerThenClearsTheShift() {
        Attendance picked = startShift(logIn("DRV01", "pass01", "Yeos"));
        pickTruck(picked, "B9101KA");
        synchronized (backend) {
            // Any entry for DRV01 in the checklists table, even an empty one, counts as a
            // submitted checklist.
            server("checklists").put("DRV01", new HashMap<>());
        }
        leave(picked);
        open(Dashboard.class);
        // Opening Dashboard asks the server for the checklist and stores the answer in
        // "achecklist", which decides whether the end sheet asks for the odometer.
        waitFor("the checklist answer", () -> prefs.contains("achecklist"));
        Attendance attendance = reopen();

        attendance.findViewById(R.id.img_attendance_stop).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("Shift Details"));
        TextInputLayout odometer = sheet.findViewById(R.id.odometer_textinputlayout);
        sheet.findViewById(R.id.end).performClick();
        // getError() returns a CharSequence that may be null, so "" + turns it into a string that
        // can be compared.
        assertEquals("Cannot be EMPTY.!", "" + odometer.getError());
        ((EditText) sheet.findViewById(R.id.odometer_textinputedittext)).setText("0");
        sheet.findViewById(R.id.end).performClick();
        assertEquals("Cannot be 0.!", "" + odometer.getError());
        // Neither the empty reading nor the 0 reading sent StopDetails. Validation runs empty
        // first, then zero.
        assertTrue(backend.requests("StopDetails").isEmpty());

        ((EditText) sheet.findViewById(R.id.odometer_textinputedittext)).setText("105400");
        sheet.findViewById(R.id.end).performClick();
        waitForToast("Shift ENDED Successfully");
        Map<String, String> sent = backend.requests("StopDetails").get(0);
        assertEquals("DRV01", sent.get("userid"));
        assertEquals("105400", sent.get("OdometerEnd"));
        assertEquals(STREET, sent.get("stopaddress"));
        // Ending the shift removes the shift's date, truck and checklist keys, so nothing carries
        // over to the next shift.
        assertFalse(prefs.contains("adate") || prefs.contains("truckid") || prefs.contains("achecklist"));
        // The location service started with the shift is stopped with it.
        assertEquals(UpdateLocation.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        leave(attendance);
        Attendance after = next(Attendance.class);
        // A fresh Attendance offers the start button again, showing that no shift is running.
        assertEquals(View.VISIBLE, after.findViewById(R.id.img_attendance_start).getVisibility());
    }

    @Test
    public void withoutAChecklistTheShiftEndsWithNoOdometer() {
        onShiftWithTruck("DRV04", "pass04", "Dairy", "B9104KA");
        Attendance attendance = reopen();
        attendance.findViewById(R.id.img_attendance_stop).performClick();
        // With no checklist the odometer section of the end sheet is hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_odometer_end).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.end).performClick();
        waitForToast("Shift ENDED Successfully");
        // The reading is then sent as "0" rather than left out.
        assertEquals("0", backend.requests("StopDetails").get(0).get("OdometerEnd"));
        leave(attendance);
    }

    @Test
    public void whileUpdateLocationRunsTheServerGetsThePointsAtTheStoredInterval() throws Exception {
        logIn("DRV03", "pass03", "Dairy");
        // An interval of 1 should put the points about a second apart. The window of 500 to 3000
        // ms allows for scheduling slack.
        prefs.edit().putInt("icom3_timeinterval", 1).commit();
        // Only onCreate is run, and that alone starts the sending.
        ServiceController<UpdateLocation> service = Robolectric.buildService(UpdateLocation.class).create();
        waitFor("the first point", () -> backend.requests("UserLocationUpdate").size() == 1);
        // Timing starts when the first point arrives, so start-up delay is not counted.
        long first = System.currentTimeMillis();
        waitFor("the second point", () -> backend.requests("UserLocationUpdate").size() == 2);
        long apart = System.currentTimeMillis() - first;
        assertTrue("points " + apart + " ms apart", apart > 500 && apart < 3000);
        Map<String, String> point = backend.requests("UserLocationUpdate").get(1);
        assertEquals("DRV03", point.get("userid"));
        assertEquals("-6.29", point.get("Latitude"));
        assertEquals("107.15", point.get("Longitude"));
        assertEquals(STREET, point.get("Address"));

        service.destroy();
        // The 500 ms grace lets a send already in flight land before the count is taken.
        Thread.sleep(500);
        int sent = backend.requests("UserLocationUpdate").size();
        Thread.sleep(2000);
        // Two more seconds, about two intervals, must add no points once the service is destroyed.
        assertEquals(sent, backend.requests("UserLocationUpdate").size());
    }

    @Test
    public void pollsWhileTheNetworkIsLostSayItAndTheDriverKeepsWaiting() {
        Attendance attendance = waitingForATruck();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();

        // the two-minute poll, offline
        int asked = backend.requests("AllocationStatus").size();
        // A null active network is what the screen reads as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        poll(attendance).run();
        waitForToast("Network Not Available");
        // The offline poll never reached AllocationStatus and left the driver waiting.
        assertEquals(asked, backend.requests("AllocationStatus").size());
        assertEquals(View.VISIBLE, attendance.findViewById(R.id.ll_attend_assign_waiting).getVisibility());

        // the truck assigned, and the network lost between the status and its details
        shadowOf(network).setActiveNetworkInfo(connected);
        assign("DRV06", "T02");
        // Clearing old toasts makes the wait below need a new "Network Not Available".
        ShadowToast.reset();
        poll(attendance).run();
        waitFor("the status", () -> backend.requests("AllocationStatus").size() > asked);
        // The network is cut after the status request but before the details are fetched.
        shadowOf(network).setActiveNetworkInfo(null);
        waitForToast("Network Not Available");
        // The progress indicator closing marks the end of the details task, so the checks below
        // see its final state.
        waitFor("the details task", () -> !progressShowing());
        // No AllocationDetails request was made, so the truck was never shown.
        assertTrue(backend.requests("AllocationDetails").isEmpty());
        assertEquals(View.VISIBLE, attendance.findViewById(R.id.ll_attend_assign_waiting).getVisibility());
        leave(attendance);
    }

    @Test
    public void theShiftClockRunsOnADeviceInAnotherLanguage() {
        Locale before = Locale.getDefault();
        // A Korean default locale tests that the clock formats and reads times without depending
        // on English AM/PM text.
        Locale.setDefault(Locale.KOREA);
        try {
            Attendance attendance = startShift(logIn("DRV01", "pass01", "Yeos"));
            // the clock first runs 100 ms after the start
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            waitFor("the running time", () -> !text(attendance, R.id.txt_attendance_stoptime).isEmpty());
            // After 100 ms the running time reads "0 Min".
            assertEquals("0 Min", text(attendance, R.id.txt_attendance_activesince));
            leave(attendance);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void leavingByTheUpButtonEndsTheAllocationPollWithTheScreen() {
        logIn("DRV06", "pass06", "Yeos");
        // The screen is built by hand so the test keeps the controller and can pause, stop and
        // destroy it itself.
        ActivityController<Attendance> screen = Robolectric.buildActivity(Attendance.class, new Intent(app, Attendance.class))
                .create().start().postCreate(null).resume().postResume();
        Attendance attendance = screen.get();
        attendance.findViewById(R.id.img_attendance_start).performClick();
        // timer_task is null until the first poll is scheduled.
        waitFor("the allocation poll", () -> poll(attendance) != null);

        shadowOf(attendance).clickMenuItem(android.R.id.home);
        assertEquals(Dashboard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The clock is stopped first, so only the allocation timer is under test.
        stopClock(attendance);
        screen.pause().stop().destroy();
        Timer timer = ReflectionHelpers.getField(attendance, "timer");
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled, so a dummy
            // task shows whether destroying the screen ended it. The two-minute delay keeps the
            // task from running if scheduling succeeds.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 120000);
            fail("the poll's timer still runs");
        } catch (IllegalStateException ended) {
            // the timer ended with the screen
        }
    }

    @Test
    public void backFromTheScannerTheShiftFollowsTheDriversLocationAgain() {
        logIn("DRV01", "pass01", "Yeos");
        ActivityController<Attendance> screen = Robolectric.buildActivity(Attendance.class, new Intent(app, Attendance.class))
                .create().start().postCreate(null).resume().postResume();
        Attendance attendance = screen.get();
        // the scanner covers the screen, then the driver comes back
        screen.pause().stop();
        screen.restart().resume();

        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(-6.31);
        moved.setLongitude(107.17);
        // The new fix is dated a second ahead so that it is later than the fix already known.
        moved.setTime(System.currentTimeMillis() + 1000);
        shadowOf(locations).simulateLocation(moved);
        // Idling the main looper delivers the simulated fix to the screen's listeners.
        shadowOf(Looper.getMainLooper()).idle();
        attendance.findViewById(R.id.img_attendance_start).performClick();
        waitFor("the attendance", () -> !backend.requests("DriverLogin").isEmpty());
        // The new latitude shows the screen listened for locations again after the restart.
        assertEquals("-6.31", backend.requests("DriverLogin").get(0).get("latitude"));
        // The test waits for the allocation task to finish before leaving, so nothing runs against
        // a closed screen.
        waitFor("the allocation", () -> !backend.requests("AllocationStatus").isEmpty() && !progressShowing());
        leave(attendance);
    }

    // ------------------------------------------------------------------ helpers

    private static String text(android.app.Activity activity, int id) {
        // Trimmed so that padding in a label's text does not affect comparisons.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** Opens Attendance on a running shift and waits for its picked truck's info. */
    private Attendance reopen() {
        // Counting first lets the wait below need a GetTruckInfo made by this opening.
        int infos = backend.requests("GetTruckInfo").size();
        Attendance attendance = open(Attendance.class);
        waitFor("the picked truck", () -> backend.requests("GetTruckInfo").size() > infos && !progressShowing());
        return attendance;
    }

    /** The two-minute allocation poll Attendance has scheduled last. */
    private static TimerTask poll(Attendance attendance) {
        // Returns null before any poll has been scheduled. The test on leaving by the Up button
        // waits on that.
        return ReflectionHelpers.getField(attendance, "timer_task");
    }

    /** A table of the backend's state, changed as the back office would. */
    @SuppressWarnings("unchecked")
    private <T> Map<String, T> server(String table) {
        // The cast is unchecked: each caller chooses the value type that fits the table it names.
        return (Map<String, T>) ReflectionHelpers.getField(backend, table);
    }

    /** The back office assigns a truck to the driver. */
    private void assign(String user, String truckId) {
        Map<String, String> allocation = new HashMap<>();
        allocation.put("UserID", user);
        // AssignID is fixed, and AssignedTime is fixed so that the shown time can be matched
        // exactly.
        allocation.put("AssignID", "9");
        allocation.put("TruckID", truckId);
        allocation.put("BaseStation", "Cikarang Depot");
        allocation.put("AssignedTime", "08:00 AM");
        synchronized (backend) {
            server("allocations").put(user, allocation);
        }
    }
}
