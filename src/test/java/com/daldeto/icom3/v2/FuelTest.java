/*
 * Tests the fleet overview, the fuel refill screen with its fuel log dialog, and the fleet fuel
 * record that UpdateDetails sends, all against the inherited fake backend. Each scenario puts a
 * driver on shift with a truck and waits for the fresh Dashboard's calls. It then opens
 * FleetSystem, waits for its truck info, and clicks the refuel image to reach FuelRefillActivity,
 * waiting until its consumption call has answered. Assertions read table cells by view id, the
 * gauge value, drawable resource ids and the rows the log's RecyclerView lays out, and they check
 * the fields of the last recorded request. A submitted request reloads the refill screen, which
 * the tests detect by counting consumption calls.
 */
package com.daldeto.icom3.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.Dashboard;
import com.daldeto.icom3.v2.activity.FleetSystem;
import com.daldeto.icom3.v2.activity.FuelRefillActivity;
import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.services.UpdateDetails;
import com.sccomponents.gauges.ScArcGauge;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Fleet overview, fuel refill request and fuel log: FleetSystem, which nothing in the app starts,
 * opened directly once the driver is on shift with the truck picked.
 */
public class FuelTest extends AppHarness {

    @Test
    public void fleetOverviewShowsTheStoredTruck() {
        FleetSystem fleet = fleet("DRV01", "pass01", "Yeos", "B9101KA");

        String screen = screenText(fleet);
        assertTrue(screen, screen.contains("Budi Santoso"));
        assertEquals("05/02/2025", text(fleet, R.id.tb_fleetrowitem13));
        assertEquals("80 Ltrs", text(fleet, R.id.tb_fleetrowitem23));
        assertEquals("200 Ltrs", text(fleet, R.id.tb_fleetrowitem33));
        assertEquals("120 Ltrs", text(fleet, R.id.tb_fleetrowitem43));
        // The overview asked for the truck's info under the stored truck number.
        assertEquals("B9101KA", last("GetTruckInfo").get("TruckNo"));
    }

    @Test
    public void refillRequestFillsTheTableAndIsSent() {
        FuelRefillActivity refill = refill(fleet("DRV01", "pass01", "Yeos", "B9101KA"));

        // These cells are read untrimmed, so the leading space in " 6 KM" and " 720 KM" is part of
        // the text. The range is litres times km per litre: 120 × 6 = 720.
        assertEquals("105230", text(refill, R.id.tb_fuelrowitem12));
        assertEquals(" 6 KM", text(refill, R.id.tb_fuelrowitem14));
        assertEquals("120 Ltrs", text(refill, R.id.tb_fuelrowitem22));
        assertEquals(" 720 KM", text(refill, R.id.tb_fuelrowitem24));
        assertEquals("80 Ltrs", text(refill, R.id.tb_fuelrowitem32));
        assertEquals("Approved", text(refill, R.id.tb_fuelrowitem43));
        // Kilometres 1800 over litres 400 gives 4.50 km per litre. That is 75% of the 6 km per
        // litre shown above, hence "Poor" and the below-expectation icon.
        assertEquals("1800", text(refill, R.id.fuel_tb_fuelrowitem12));
        assertEquals("400", text(refill, R.id.fuel_tb_fuelrowitem22));
        assertEquals("4.50", text(refill, R.id.fuel_tb_fuelrowitem32));
        assertEquals("Poor", text(refill, R.id.fuel_tb_fuelrowitem_perfval));
        assertEquals("75%", text(refill, R.id.tv_consumptionexpectationperc));
        assertEquals("74%", text(refill, R.id.tv_consumptionexpectationperc_pmtd));
        assertEquals(R.drawable.ic_belowexpectation, icon(refill, R.id.fuelconsumption_status));
        assertEquals(R.drawable.ic_belowexpectation, icon(refill, R.id.fuelconsumption_status_pmtd));
        // The consumption figures were asked for the logged-in driver.
        assertEquals("DRV01", last("GetFuelConsumption").get("UserID"));
        // the gauge keeps 120 of 0..500 litres as 24 %, and its counter shows the litres
        assertEquals(24f, ((ScArcGauge) refill.findViewById(R.id.gauge)).getHighValue(), 0.01f);
        assertEquals("120", text(refill, R.id.counter));

        // Typing 50 litres updates the derived cells without a submit: 50 × 6 = 300 km, 120 + 50 =
        // 170 litres, and 170 × 6 = 1020 km.
        type(refill, "50");
        assertEquals(" 300 KM", text(refill, R.id.tb_fuelrowitem54));
        assertEquals("170 Ltrs", text(refill, R.id.tb_fuelrowitem62));
        assertEquals(" 1020 KM", text(refill, R.id.tb_fuelrowitem64));
        refill.findViewById(R.id.btn_submit).performClick();
        // The toast confirms the backend accepted the insert whose fields are checked next.
        waitForToast("Request Sent");

        Map<String, String> sent = last("GetFuelRequestInsert");
        assertEquals("50", sent.get("FuelQty"));
        assertEquals("DRV01", sent.get("UserID"));
        assertEquals("B9101KA", sent.get("TruckNo"));
        // the screen reloads: the truck's latest voucher is now the pending request, not shown
        FuelRefillActivity reloaded = loaded(next(FuelRefillActivity.class), 2);
        assertEquals(View.GONE, reloaded.findViewById(R.id.tb_fuelrow4).getVisibility());
    }

    @Test
    public void fuelLogListsTheRequestsWithTheOneJustSent() {
        FuelRefillActivity refill = refill(fleet("DRV01", "pass01", "Yeos", "B9101KA"));
        // 40 litres fits the tank, since 120 + 40 is at most 200, so the request is sent.
        type(refill, "40");
        refill.findViewById(R.id.btn_submit).performClick();
        waitForToast("Request Sent");
        // A second consumption call marks the reload after the submit.
        refill = loaded(next(FuelRefillActivity.class), 2);

        String[] rows = fuelLog(refill);
        // Four rows: the three requests already on record and, last, the 40-litre one just sent,
        // still pending.
        assertEquals(4, rows.length);
        assertRow(rows[0], "150", "Rejected", "Rejected on");
        assertRow(rows[1], "100", "Approved (100 Ltrs.)", "Redeemed (100 Ltrs.)", "#V00002", "10:00 AM");
        assertRow(rows[2], "70", "Approved (60 Ltrs.)", "#V00003", "08:45 AM");
        assertRow(rows[3], "40", "Pending", "Approval", "Redeem");
        assertEquals("DRV01", last("GetFuelRequest").get("UserID"));
    }

    @Test
    public void theFleetFuelRecordCarriesThePumpOutReading() {
        logIn("DRV01", "pass01", "Yeos");
        prefs.edit().putString("truckid", "T01").commit();
        // UpdateDetails is called directly once the truck id is stored, and it reports true for
        // the record it sent.
        assertTrue(new UpdateDetails(app).fuelRefill("D001", "80", "20", "120"));
        Map<String, String> sent = last("getFleetFuelInsert");
        // The second and third arguments arrive as FuelPumpIn and FuelPumpOut. They are compared
        // joined so a failure shows both.
        assertEquals("80 20", sent.get("FuelPumpIn") + " " + sent.get("FuelPumpOut"));
    }

    @Test
    public void unknownTruckShowsNoDetailsAndGoesBackToDashboard() {
        onShiftWithTruck("DRV01", "pass01", "Yeos", "B9101KA");
        // Waits for the Dashboard's calls, which store the truck again, before the stale values
        // are written; otherwise those calls would overwrite them.
        dashboardDone();
        // a stale pick: the stored truck is one the server does not know
        prefs.edit().putString("trucknum", "B0000XX").putString("truckid", "T99").commit();
        FleetSystem fleet = open(FleetSystem.class);
        waitForDialog("No Details");

        assertTrue(dialogText().contains("B0000XX"));
        // Without truck info, the refuel image stays disabled.
        assertFalse(fleet.findViewById(R.id.img_refuel_request).isEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The dialog's neutral button opens the Dashboard and finishes FleetSystem.
        next(Dashboard.class);
        assertTrue(fleet.isFinishing());
    }

    @Test
    public void pendingRequestAlreadyExists() {
        FleetSystem fleet = fleet("DRV02", "pass02", "Yeos", "B9102KA");
        // B9102KA holds 150 litres in a 400-litre tank.
        assertEquals("150 Ltrs", text(fleet, R.id.tb_fleetrowitem43));
        assertEquals("400 Ltrs", text(fleet, R.id.tb_fleetrowitem33));
        FuelRefillActivity refill = refill(fleet);
        // Its latest voucher is a pending request, so the voucher row is hidden.
        assertEquals(View.GONE, refill.findViewById(R.id.tb_fuelrow4).getVisibility());

        // 150 + 100 = 250 fits 400, so the local checks pass and the server refuses the request as
        // a duplicate.
        type(refill, "100");
        refill.findViewById(R.id.btn_submit).performClick();
        waitForToast("Request..Already Exists.!");
        assertEquals("B9102KA", last("GetFuelRequestInsert").get("TruckNo"));
    }

    @Test
    public void checksRefuseEmptyZeroAndOverflowingQuantities() {
        FuelRefillActivity refill = refill(fleet("DRV01", "pass01", "Yeos", "B9101KA"));

        // The button is enabled while the field is empty; the checks run on click.
        assertTrue(refill.findViewById(R.id.btn_submit).isEnabled());
        refill.findViewById(R.id.btn_submit).performClick();
        waitForToast("Please Fill Data");
        type(refill, "0");
        refill.findViewById(R.id.btn_submit).performClick();
        waitForToast("Please Fill Correct Details");
        // 120 in the tank plus 81 is more than its 200
        type(refill, "81");
        refill.findViewById(R.id.btn_submit).performClick();
        waitForToast("Requested Fuel exceeding available tank capacity");
        // None of the three refused quantities reached the backend.
        assertTrue(backend.requests("GetFuelRequestInsert").isEmpty());
    }

    @Test
    public void driverWithoutRequestsSeesTheEmptyLog() {
        FuelRefillActivity refill = refill(fleet("DRV03", "pass03", "Dairy", "B9103KA"));
        // 1650 km on 390 litres against 4 km a litre
        assertEquals("Very Good", text(refill, R.id.fuel_tb_fuelrowitem_perfval));
        assertEquals("105%", text(refill, R.id.tv_consumptionexpectationperc));
        assertEquals(R.drawable.ic_aboveexpectation, icon(refill, R.id.fuelconsumption_status));

        refill.findViewById(R.id.ll_fuel_log).performClick();
        // Waits for both the log request and the log dialog, because the empty case has no rows to
        // wait on.
        waitFor("the fuel log", () -> !backend.requests("GetFuelRequest").isEmpty() && logShowing());
        Dialog log = ShadowDialog.getLatestDialog();
        // With no requests, the empty message shows and the list is hidden.
        assertEquals(View.VISIBLE, log.findViewById(R.id.fuellog_emptymessage).getVisibility());
        assertEquals(View.GONE, log.findViewById(R.id.fuellog_recycler_view).getVisibility());
    }

    @Test
    public void fuelLogListsAnApprovalWhoseTimeHasNoAmPm() throws Exception {
        // Seeds one approved request for DRV03 whose approval time is "14:30", with no AM/PM part.
        // The row shows it as given, after a space.
        serveSeed(line -> line, "fuel|UserID=DRV03|TruckNo=B9103KA|DaysAgo=1|ReqQty=90|ApprovedQty=90"
                + "|AprrovedStatus=Approved|ApprovedAt=14:30");
        String[] rows = fuelLog(refill(fleet("DRV03", "pass03", "Dairy", "B9103KA")));
        assertEquals(1, rows.length);
        assertRow(rows[0], "90", "Approved (90 Ltrs.)", "Approved on", " 14:30");
    }

    // ------------------------------------------------------------------ steps

    /** On shift with the truck, FleetSystem opened directly, its truck info in. */
    private FleetSystem fleet(String user, String password, String account, String truckNo) {
        onShiftWithTruck(user, password, account, truckNo);
        dashboardDone();
        FleetSystem fleet = open(FleetSystem.class);
        // An enabled refuel image marks the truck info as loaded; the unknown-truck test shows it
        // stays disabled without that info.
        waitFor("the truck info", () -> fleet.findViewById(R.id.img_refuel_request).isEnabled());
        return fleet;
    }

    /** Waits for the fresh Dashboard's allocation and checklist calls, which store the truck again. */
    private void dashboardDone() {
        waitFor("the dashboard", () -> !backend.requests("GetTruckCheckLists").isEmpty() && !progressShowing());
    }

    /** The refuel image on FleetSystem, then the refill screen with its truck and consumption in. */
    private FuelRefillActivity refill(FleetSystem fleet) {
        fleet.findViewById(R.id.img_refuel_request).performClick();
        return loaded(next(FuelRefillActivity.class), 1);
    }

    private FuelRefillActivity loaded(FuelRefillActivity refill, int loads) {
        // Waits for exactly `loads` consumption calls, no progress dialog, and a counter that is
        // neither empty nor "0". A first load passes 1 and a reload after a submit passes 2.
        waitFor("the consumption", () -> backend.requests("GetFuelConsumption").size() == loads && !progressShowing()
                && text(refill, R.id.counter).length() > 0 && !text(refill, R.id.counter).equals("0"));
        return refill;
    }

    private static void type(FuelRefillActivity refill, String litres) {
        ((EditText) refill.findViewById(R.id.tb_fuelrowitem52)).setText(litres);
    }

    /** Opens the fuel log and gives the texts of its rows, one string a row. */
    private String[] fuelLog(FuelRefillActivity refill) {
        refill.findViewById(R.id.ll_fuel_log).performClick();
        waitFor("the fuel log", this::logShowing);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.fuellog_recycler_view);
        // Measures and lays out the list at 1000 × up to 5000 pixels so the RecyclerView creates
        // its row views. The text of each child then becomes one row string.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 5000);
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = texts(list.getChildAt(i));
        return rows;
    }

    private boolean logShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The log counts as shown only when the latest showing dialog holds the log's
        // empty-message view. This tells it apart from other dialogs such as the progress one.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.fuellog_emptymessage) != null;
    }

    private static void assertRow(String row, String... parts) {
        // Each part only has to appear somewhere in the row; their order is not checked.
        for (String part : parts) assertTrue(row, row.contains(part));
    }

    private static String text(android.app.Activity screen, int id) {
        // Untrimmed, unlike the Dashboard test's helper, so leading spaces stay in comparisons.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int icon(android.app.Activity screen, int id) {
        // Reads the resource id the drawable was created from, through its Robolectric shadow, to
        // compare with R.drawable ids.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
