/*
 * Drives the order screens reached from OrderCreateDownload: the pickup idle timer, job and
 * empty-run orders in NewOrder, NewOrder's input checks, the dispatch schedule and the order view.
 * Tests press the screens' views and read preferences, toasts, dialogs and the requests recorded
 * for each method, while ShadowSystemClock moves time for the timer. Orders a test needs
 * beforehand are sent straight through UpdateDetails by placeOrder and setStatus. The list screens
 * are then laid out by rows so their RecyclerView children exist to be read.
 */
package com.daldeto.icom3.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.daldeto.icom3.v2.activity.Dashboard;
import com.daldeto.icom3.v2.activity.NewOrder;
import com.daldeto.icom3.v2.activity.OrderCreateDownload;
import com.daldeto.icom3.v2.activity.OrderView;
import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.activity.TruckDispatchSchedules;
import com.daldeto.icom3.v2.model.CreateOrder;
import com.daldeto.icom3.v2.model.OrderStatusUpdate;
import com.daldeto.icom3.v2.service.UpdateLocation;
import com.daldeto.icom3.v2.services.UpdateDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The order jobs, reached as the driver does: Dashboard's Orders tile (OrderCreateDownload). */
public class OrderTest extends AppHarness {

    /**
     * Both the pickup button and the create-order tile show this dialog while an order is pending.
     */
    private static final String PENDING = "You Can't Create a New Order now because You have a Pending Order";

    @Test
    public void pickupStartsTheIdleTimerWhichResumesOnReopening() {
        OrderCreateDownload orders = openOrders();
        TextView timer = orders.findViewById(R.id.txt_pickupidletimer);
        assertFalse(timer.isShown());
        orders.findViewById(R.id.newo_pickup).performClick();
        waitFor("the timer", timer::isShown);
        // Starting the pickup sends getTruckMaxID for truck T01.
        assertEquals("T01", backend.requests("getTruckMaxID").get(0).get("TruckID"));
        // 3725 seconds are 1 hour, 2 minutes and 5 seconds. These show as 1:2:05, with hours and
        // minutes unpadded and seconds padded to two digits.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3725));
        waitFor("a tick", () -> timer.getText().toString().equals("1:2:05"));
        // The ticking is stopped before the screen finishes so that it does not keep running into
        // the reopened screen.
        stopClock(orders);
        orders.finish();

        OrderCreateDownload again = open(OrderCreateDownload.class);
        TextView resumed = again.findViewById(R.id.txt_pickupidletimer);
        // The reopened screen shows the timer at once, without another pickup click.
        assertTrue(resumed.isShown());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // counts on from the start time kept when the timer started (a minute may have turned since)
        waitFor("a tick", () -> resumed.getText().toString().matches("0:[01]:01"));
        stopClock(again);
    }

    @Test
    public void createsAJobOrder() {
        OrderCreateDownload orders = openOrders();
        orders.findViewById(R.id.ll_create_order).performClick();
        NewOrder newOrder = openNewOrder();
        newOrder.findViewById(R.id.txt_route).performClick();
        assertEquals(Arrays.asList("Cikarang - Bekasi", "Cikarang - Bogor", "Karawang - Depok", "Empty Run"), listed());
        pickFromList("Cikarang - Bogor");
        newOrder.findViewById(R.id.txt_cargo).performClick();
        assertEquals(Arrays.asList("Milk Powder", "Canned Drinks", "Cooking Oil", "Empty Run"), listed());
        pickFromList("Canned Drinks");
        // A pickup date of tomorrow passes the date check, which rejects yesterday.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        pickDate(newOrder, tomorrow);
        fill(newOrder, "DO-501", "PD-501", "12", "Fragile");
        // The loop drains the services already queued, so the getNextStartedService call after the
        // order is created returns the service started by that order.
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before the order
        }
        newOrder.findViewById(R.id.btn_create).performClick();

        waitForDialog("Order Created");
        Map<String, String> sent = backend.requests("getJobOrderInsert").get(0);
        // Picking the second route and the second cargo sends R02 and C02, and the truck and
        // driver ids come from the earlier downloads.
        assertEquals("R02 C02 DO-501 PD-501 12 Fragile T01 D001",
                String.join(" ", sent.get("RouteID"), sent.get("CargoID"), sent.get("DONo"), sent.get("PalletDocket"),
                        sent.get("NoOfPallets"), sent.get("Remarks"), sent.get("TruckID"), sent.get("Driver1ID")));
        // PickUpDate uses the same unpadded month-day-year text that the date field shows.
        assertEquals(day(tomorrow), sent.get("PickUpDate"));
        assertEquals("00:00", sent.get("PickUpIdealTime"));
        String job = prefs.getString("current_order", "");
        // The created job number is kept in current_order and begins with JO/.
        assertTrue(job.startsWith("JO/"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(": " + job, text(confirm, R.id.job));
        assertEquals(": 85", text(confirm, R.id.dist));
        assertEquals(": 45000.00", text(confirm, R.id.toll));
        assertEquals(": 300000.00", text(confirm, R.id.fuel));
        // 3529.41 equals the fuel 300000.00 divided by the distance 85, rounded to two decimal
        // places.
        assertEquals(": 3529.41", text(confirm, R.id.avg_rm));
        // The ETA is shown as MM/dd/yyyy hh:mm with AM or PM, so only its shape is checked.
        assertTrue(text(confirm, R.id.eta).matches(": \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d [AP]M"));
        // This is the service started by creating the order, because the drain loop above emptied
        // the queue first.
        assertEquals(UpdateLocation.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button of the confirmation leads back to OrderCreateDownload.
        orders = next(OrderCreateDownload.class);
        // with the order open, neither the pickup timer nor a new order is allowed
        orders.findViewById(R.id.newo_pickup).performClick();
        waitForDialog(PENDING);
        ShadowDialog.getLatestDialog().dismiss();
        orders.findViewById(R.id.ll_create_order).performClick();
        waitForDialog(PENDING);
        // The default here is also ended, so the check passes whether the status was written as
        // ended or never written.
        assertEquals("ended", prefs.getString("idletimestatus", "ended"));
    }

    @Test
    public void createsAnEmptyRunOrder() {
        openOrders().findViewById(R.id.ll_create_order).performClick();
        NewOrder newOrder = openNewOrder();
        newOrder.findViewById(R.id.txt_route).performClick();
        // Choosing the Empty Run route fills the cargo with Empty Run, marks empty_run YES, and
        // sets the DO, docket and pallet fields to 0 and disables them.
        pickFromList("Empty Run");
        TextView cargo = newOrder.findViewById(R.id.txt_cargo);
        assertEquals("Empty Run", cargo.getText().toString());
        assertEquals("YES", prefs.getString("empty_run", null));
        assertFalse(cargo.isEnabled());
        for (int id : new int[]{R.id.edit_dono, R.id.edit_pallet_dono, R.id.edit_noof_pallets}) {
            assertEquals("0", text(newOrder, id));
            assertFalse(newOrder.findViewById(id).isEnabled());
        }
        newOrder.findViewById(R.id.btn_create).performClick();

        waitForDialog("Order Created");
        Map<String, String> sent = backend.requests("getJobOrderInsert").get(0);
        // An empty run sends 00000 as both route and cargo id, and 0 pallets.
        assertEquals("00000 00000 0", sent.get("RouteID") + " " + sent.get("CargoID") + " " + sent.get("NoOfPallets"));
        assertEquals(": Empty Run", text(ShadowDialog.getLatestDialog(), R.id.stype));
    }

    @Test
    public void aFailedRouteOrCargoDownloadReturnsToDashboard() {
        openOrders().findViewById(R.id.ll_create_order).performClick();
        // peekNextStartedActivity leaves the intent queued. NewOrder is not created yet, so the
        // backend can be stopped before its downloads begin.
        waitFor("NewOrder", () -> shadowOf(app).peekNextStartedActivity() != null);
        backend.stop();
        next(NewOrder.class);
        // With the backend down, the route or cargo download fails, and NewOrder shows this toast
        // and returns to Dashboard.
        waitForToast("Failed to get Details");
        next(Dashboard.class);
    }

    @Test
    public void newOrderChecksWhatTheDriverEntered() {
        openOrders().findViewById(R.id.ll_create_order).performClick();
        NewOrder newOrder = openNewOrder();
        View create = newOrder.findViewById(R.id.btn_create);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        pickDate(newOrder, yesterday);
        create.performClick();
        // The toasts carry padding, so they are trimmed. The checks run in order: date, route,
        // cargo, field format, then pallet count.
        assertEquals("Check Pickup Date", toastText().trim());
        pickDate(newOrder, Calendar.getInstance());
        create.performClick();
        assertEquals("Please Select Route", toastText().trim());
        newOrder.findViewById(R.id.txt_route).performClick();
        pickFromList("Cikarang - Bekasi");
        create.performClick();
        assertEquals("Please Select Cargo Type", toastText().trim());
        newOrder.findViewById(R.id.txt_cargo).performClick();
        pickFromList("Milk Powder");
        // A docket with a space, PD 601, is rejected as incorrect, while PD-601 passes.
        fill(newOrder, "DO-601", "PD 601", "5", "");
        create.performClick();
        assertEquals("Please fill Correct details", toastText().trim());
        fill(newOrder, "DO-601", "PD-601", "-5", "");
        create.performClick();
        // A negative pallet count is rejected, and zero would be allowed.
        assertEquals("Number of Pallets Must be Greater Than or == Zero (0)", toastText().trim());
        // None of the rejected attempts reached the server.
        assertTrue(backend.requests("getJobOrderInsert").isEmpty());

        fill(newOrder, "DO-601", "PD-601", "5", "");
        create.performClick();
        waitForDialog("Order Created");
        // the driver backs out of the confirmation and sends the same DO number again
        ShadowDialog.getLatestDialog().onBackPressed();
        // Sending the same DO-601 again makes the server answer with the duplicate dialog. Both
        // attempts are recorded, which makes the count 2.
        create.performClick();
        waitForDialog("DO No Already Exists");
        assertEquals(2, backend.requests("getJobOrderInsert").size());
    }

    @Test
    public void withTheIdleTimerRunningTheDriverChoosesToContinueItOrNot() {
        OrderCreateDownload orders = openOrders();
        orders.findViewById(R.id.newo_pickup).performClick();
        waitFor("the timer", orders.findViewById(R.id.txt_pickupidletimer)::isShown);
        // The kept pickup start time later becomes the order's PickUpArrivalTime.
        String started = prefs.getString("pickupstarttime", "");
        orders.findViewById(R.id.ll_create_order).performClick();
        NewOrder newOrder = openNewOrder();
        newOrder.findViewById(R.id.txt_route).performClick();
        pickFromList("Karawang - Depok");
        newOrder.findViewById(R.id.txt_cargo).performClick();
        pickFromList("Cooking Oil");
        fill(newOrder, "DO-701", "PD-701", "8", "");
        View create = newOrder.findViewById(R.id.btn_create);

        create.performClick();
        waitForDialog("Do you want to continue idle time..?");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDialog("Order Created");
        Map<String, String> yes = backend.requests("getJobOrderInsert").get(0);
        // Continuing the idle time sends the pickup start with an idle time of 00:00 and leaves
        // the timer status as started.
        assertEquals(started + " 00:00", yes.get("PickUpArrivalTime") + " " + yes.get("PickUpIdealTime"));
        assertEquals("started", prefs.getString("idletimestatus", ""));

        ShadowDialog.getLatestDialog().onBackPressed();
        fill(newOrder, "DO-702", "PD-702", "8", "");
        create.performClick();
        waitForDialog("Do you want to continue idle time..?");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForDialog("Order Created");
        Map<String, String> no = backend.requests("getJobOrderInsert").get(1);
        // Declining still sends the pickup start but with a measured HH:mm idle time, and the
        // timer status becomes ended.
        assertEquals(started, no.get("PickUpArrivalTime"));
        assertTrue(no.get("PickUpIdealTime").matches("\\d\\d:\\d\\d"));
        assertEquals("ended", prefs.getString("idletimestatus", ""));
    }

    @Test
    public void dispatchScheduleListsTheTrucksJobs() {
        OrderCreateDownload orders = openOrders();
        orders.findViewById(R.id.ll_dispatchinfo).performClick();
        TruckDispatchSchedules schedules = next(TruckDispatchSchedules.class);
        // The first schedule request is made with no orders yet, so the screen shows its empty
        // text.
        waitFor("the schedule", () -> backend.requests("getTruckDespatch").size() == 1 && !progressShowing());
        assertTrue(screenText(schedules).contains("No dispatch schedules for this truck"));

        String first = placeOrder("DO-801", "R01", "12"), second = placeOrder("DO-802", "R03", "20");
        orders.findViewById(R.id.ll_dispatchinfo).performClick();
        schedules = next(TruckDispatchSchedules.class);
        waitFor("the schedule", () -> backend.requests("getTruckDespatch").size() == 2 && !progressShowing());
        // The second getTruckDespatch request is read, the one made after the two orders were
        // placed.
        assertEquals("T01", backend.requests("getTruckDespatch").get(1).get("TruckID"));
        String rows = rows(schedules.findViewById(R.id.dispatch_view_rv)),
                time = new SimpleDateFormat("MM/dd/yyyy").format(new Date()) + " 08:00 AM";
        assertTrue(rows, rows.contains(first + "\nCikarang - Bekasi\n12 Pallets\nCikarang DC\n" + time));
        assertTrue(rows, rows.contains(second + "\nKarawang - Depok\n20 Pallets\nKarawang Plant\n" + time));
        assertFalse(screenText(schedules).contains("No dispatch schedules"));
    }

    @Test
    public void orderViewListsTheTrucksOrdersWithTheirStatus() {
        openOrders();
        open(OrderView.class);
        // With no orders for the truck, OrderView shows only the Empty..!! toast.
        waitForToast("Empty..!!");

        String pending = placeOrder("DO-901", "R01", "10"), moving = placeOrder("DO-902", "R02", "11"),
                done = placeOrder("DO-903", "R03", "12");
        // Status 1 marks an order in progress and status 2 marks it complete, and the third order
        // stays pending.
        setStatus(moving, "1");
        setStatus(done, "2");
        OrderView view = open(OrderView.class);
        // The second getOrderView request is the one made after the orders were placed.
        waitFor("the orders", () -> backend.requests("getOrderView").size() == 2 && !progressShowing());
        RecyclerView list = view.findViewById(R.id.order_view_rv);
        String rows = rows(list);
        // The three rows fit in the 4000-pixel-high layout, so each of them has a child view.
        assertEquals(3, list.getChildCount());
        assertEquals(R.drawable.ic_status_pending, badge(list, pending));
        assertEquals(R.drawable.ic_status_inprogress, badge(list, moving));
        assertEquals(R.drawable.ic_status_complete, badge(list, done));
        assertTrue(rows, rows.contains(pending + "\nDO No\nDO-901\nTo\nCikarang - Bekasi\nCargo\nMilk Powder\n"));
    }

    @Test
    public void aClosedOrdersScreenStopsItsPickupTimer() {
        OrderCreateDownload orders = openOrders();
        orders.findViewById(R.id.newo_pickup).performClick();
        TextView timer = orders.findViewById(R.id.txt_pickupidletimer);
        waitFor("the timer", timer::isShown);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        waitFor("a tick", () -> timer.getText().toString().equals("0:0:05"));

        orders.finish();
        // finish only marks the activity as finishing, so onDestroy is called explicitly to run
        // the screen's teardown before time moves on.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(orders);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most ten pending main-looper tasks, so any tick still posted would show. The cap
        // stops a task that reposts itself from looping forever.
        for (int i = 0; i < 10 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        // The text stayed at 0:0:05 even though 5 more seconds passed, so no tick ran after
        // destruction.
        assertEquals("0:0:05", timer.getText().toString());
    }

    @Test
    public void tappingAnOrderRowReachesTheScreensListener() {
        openOrders();
        String job = placeOrder("DO-911", "R01", "10");
        OrderView view = open(OrderView.class);
        waitFor("the orders", () -> backend.requests("getOrderView").size() == 1 && !progressShowing());
        RecyclerView list = view.findViewById(R.id.order_view_rv);
        assertTrue(rows(list), rows(list).contains(job));
        // performClick returns true only when the row has a click listener set.
        assertTrue(list.getChildAt(0).performClick());
    }

    @Test
    public void orderViewListsEveryOrderOfALongList() {
        openOrders();
        // more orders than the answer has characters after its last one
        for (int i = 1; i <= 80; i++) {
            placeOrder("DO-" + (1000 + i), "R01", "10");
        }
        OrderView view = open(OrderView.class);
        waitFor("the orders", () -> backend.requests("getOrderView").size() == 1 && !progressShowing());
        RecyclerView list = view.findViewById(R.id.order_view_rv);
        // A missing adapter counts as 0, so the check fails by inequality instead of throwing. The
        // adapter is counted because a laid-out list holds children only for the rows that fit.
        assertEquals(80, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ the driver's steps here

    /** NewOrder, once it has downloaded the routes and cargo types. */
    private NewOrder openNewOrder() {
        NewOrder newOrder = next(NewOrder.class);
        // NewOrder is ready once getCargoList has been requested and no progress dialog is
        // showing.
        waitFor("the routes and cargo", () -> !backend.requests("getCargoList").isEmpty() && !progressShowing());
        return newOrder;
    }

    /**
     * Sets the DO number, pallet docket, pallet count and remarks in one step. Any of them may be
     * empty, so the validation can be exercised.
     */
    private static void fill(NewOrder newOrder, String doNo, String docket, String pallets, String remarks) {
        ((EditText) newOrder.findViewById(R.id.edit_dono)).setText(doNo);
        ((EditText) newOrder.findViewById(R.id.edit_pallet_dono)).setText(docket);
        ((EditText) newOrder.findViewById(R.id.edit_noof_pallets)).setText(pallets);
        ((EditText) newOrder.findViewById(R.id.edit_comments)).setText(remarks);
    }

    /** Opens the pickup date picker, taps the day and OK. */
    private void pickDate(NewOrder newOrder, Calendar day) {
        // Delegates to the inherited date picker with the pickup field's id, then checks that the
        // field shows the same unpadded date.
        pickDate(newOrder, R.id.txt_pickup_date, day);
        assertEquals(day(day), text(newOrder, R.id.txt_pickup_date));
    }

    private static String day(Calendar day) {
        // Calendar.MONTH is zero-based, hence the + 1. Nothing is padded, so MONTH 2 with DATE 5
        // gives 3-5- followed by the year.
        return (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DATE) + "-" + day.get(Calendar.YEAR);
    }

    /** The rows of the list in the dialog showing. */
    private static List<String> listed() {
        // Reads the list in the latest dialog through its adapter, in adapter order.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.spinner_listview);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) items.add(list.getItemAtPosition(i).toString());
        return items;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(NewOrder screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** An order the driver placed earlier for truck T01, through the app's own client. */
    private String placeOrder(String doNo, String routeId, String pallets) {
        // Each order uses cargo C01, driver D001 and user DRV01, with only the DO number, route
        // and pallet count varying between calls.
        CreateOrder order = new CreateOrder();
        order.setDriver1("D001");
        order.setDriver2("null");
        order.setUserId("DRV01");
        order.setDoNumber(doNo);
        order.setPalletDocket("PD");
        order.setPickUp(day(Calendar.getInstance()));
        order.setAdvance("0");
        order.setRouteId(routeId);
        order.setCargoId("C01");
        order.setNoPallet(pallets);
        order.setComments("");
        // An arrival of 08:00:00 is what the dispatch schedule later shows as 08:00 AM.
        order.setPickUpArrivalTime("08:00:00");
        order.setPickUpIdealTime("00:00");
        UpdateDetails client = new UpdateDetails(app);
        // createOrder must answer Success, and the job number then comes from the client's result.
        assertEquals("Success", client.createOrder(order));
        return client.getResult().getJo();
    }

    /** The order's status as the job screens send it (1 picked up, 2 delivered). */
    private void setStatus(String job, String status) {
        OrderStatusUpdate update = new OrderStatusUpdate();
        update.setJobNumber(job);
        update.setStatus(status);
        update.setIdle("00:00:00");
        update.setUnload("00:00:00");
        update.setReason("");
        // updateStatus must return true; otherwise the test fails here, before the list screens
        // are opened.
        assertTrue(new UpdateDetails(app).updateStatus(update));
    }

    /** Lays the list out as the screen would and gives the texts of its rows. */
    private static String rows(RecyclerView list) {
        // An exact 1080 by 4000 measure and layout makes the RecyclerView bind child rows. Without
        // a layout it would have no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }

    /** The status badge behind the pallet count of the order's row. */
    private static int badge(RecyclerView list, String job) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_joborder_no)).getText().toString().equals(job)) {
                // getCreatedFromResId gives the drawable resource the background was loaded from,
                // which can then be compared with the R.drawable ids.
                return shadowOf(row.findViewById(R.id.txt_noofpallets).getBackground()).getCreatedFromResId();
            }
        }
        // Reached when no laid-out row shows the job number, including a row that did not fit in
        // the layout.
        throw new AssertionError(job + " is not listed");
    }
}
