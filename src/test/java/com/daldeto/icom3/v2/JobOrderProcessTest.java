/*
 * Takes a driver through the job order lifecycle under Robolectric: creating an order through
 * NewOrder, listing orders in JobOrderProcess, GO, arrival, unloading, closing as delivered,
 * undelivered or partly delivered, and sending the e-DO. At each step it checks the requests
 * recorded by the backend replacement, the local Orders table, the preferences, the dialogs and
 * the row buttons. The private helpers at the bottom chain into larger steps (createOrder,
 * orderList, go, arrive, unload, close), and unloadingOrder and deliveredOrder compose them, so
 * each test starts from a chosen point in the lifecycle. Most helpers count recorded requests or
 * toasts before acting and wait for that count to grow, because the app's work finishes
 * asynchronously. stopped drains the recorded service stops, so callers drain it before the step
 * whose stops they assert.
 */
package com.daldeto.icom3.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.daldeto.icom3.v2.activity.EDo;
import com.daldeto.icom3.v2.activity.EDoExtension;
import com.daldeto.icom3.v2.activity.JobOrderProcess;
import com.daldeto.icom3.v2.activity.NewOrder;
import com.daldeto.icom3.v2.activity.OrderCreateDownload;
import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.database.DBAdapter;
import com.daldeto.icom3.v2.service.UpdateLocation;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Job order processing and e-DO: the order list, GO, arrival and unloading, closing an order and
 * the e-DO after a delivery, run as DRV01 with truck B9101KA against the backend replacement.
 */
public class JobOrderProcessTest extends AppHarness {

    @Test
    public void theOrderListShowsEachOrderWithItsStatusAndGoWaitsUntilThePendingEdoIsSent() {
        // One order is delivered with its e-DO left pending, then a second is created, so the list
        // holds one finished row and one waiting row.
        OrderCreateDownload orders = deliveredOrder(openOrders(), "DO7001");
        JobOrderProcess list = orderList(createOrder(orders, "Cikarang - Bogor", "Canned Drinks", "DO7002", "4"));

        // the server's orders, in the local Orders table and on the screen
        Cursor table = new DBAdapter(app).open().getOrders();
        // The screen also writes the server's orders to the local Orders table; here it holds
        // exactly the two created.
        assertEquals(2, table.getCount());
        table.moveToFirst();
        // Columns 1, 6 and 8 of the cursor give the DO number, a status code and an e-DO state:
        // the delivered order shows status 2 with its e-DO Not Submitted, and the waiting order
        // shows 0 and NA.
        assertEquals("DO7001 2 Not Submitted", table.getString(1) + " " + table.getString(6) + " " + table.getString(8));
        table.moveToNext();
        assertEquals("DO7002 0 NA", table.getString(1) + " " + table.getString(6) + " " + table.getString(8));
        View delivered = row(list, "DO7001"), waiting = row(list, "DO7002");
        String job = jobOf(delivered), next = jobOf(waiting);
        // background reads which drawable resource the pallet-count view was given, and that
        // drawable differs by order status.
        assertEquals(R.drawable.ic_status_complete, background(delivered));
        assertTrue(delivered.findViewById(R.id.btn_submit_edo).isShown());
        assertFalse(delivered.findViewById(R.id.btn_go).isShown());
        assertEquals(R.drawable.ic_status_pending, background(waiting));
        assertTrue(waiting.findViewById(R.id.btn_go).isShown() && waiting.findViewById(R.id.btn_go).isEnabled());
        // Arrival stays disabled until GO has taken the order out.
        assertFalse(waiting.findViewById(R.id.btn_arrival).isEnabled());
        assertTrue(texts(waiting).contains("Cikarang - Bogor\nCargo\nCanned Drinks\nPallet Docket\nPD-DO7002\nPallets\n4"));

        // a row the list takes again for another order shows that order's buttons
        rebind(list, delivered, 1);
        assertEquals("DO7002", ((TextView) delivered.findViewById(R.id.txt_do_no)).getText().toString());
        assertTrue(delivered.findViewById(R.id.btn_go).isShown());
        assertFalse(delivered.findViewById(R.id.btn_submit_edo).isShown());
        rebind(list, delivered, 0);

        // The count before GO lets the test prove that the refused GO sent no status update.
        int updates = backend.requests("getStatusUpdate").size();
        waiting.findViewById(R.id.btn_go).performClick();
        // While an e-DO is pending, GO is refused with this toast.
        assertEquals("e-DO update pending", toastText());
        assertEquals(updates, backend.requests("getStatusUpdate").size());

        // the row's e-DO button: the delivery details from the server, then the receiver's OTP
        row(list, "DO7001").findViewById(R.id.btn_submit_edo).performClick();
        assertEquals("e-DO preparing...", toastText());
        EDo edo = next(EDo.class);
        // The e-DO screen asks getePODInfo for the delivered row's job order.
        assertEquals(job, last("getePODInfo").get("JobOrderNo"));
        assertTrue(screenText(edo).contains(job + "\nFrom Contact\nAndi\nReceiver\nSari (021222001)\n"));
        // Submitting with the OTP field empty only toasts.
        edo.findViewById(R.id.btn_edo_submit_otp).performClick();
        assertEquals("Please enter the receiver's OTP", toastText());
        ((EditText) edo.findViewById(R.id.edo_txt_otp)).setText("4321");
        edo.findViewById(R.id.btn_edo_submit_otp).performClick();
        EDoExtension form = next(EDoExtension.class);
        waitForToast("e-Delivery Order, Submitted..!!");
        assertEquals("4321", ((TextView) form.findViewById(R.id.ex_txt_OTP)).getText().toString());
        Map<String, String> pod = last("getProofOfDelivery");
        // The proof of delivery records OTP as the validation type and the entered code as the
        // validation message.
        assertEquals(job + " OTP 4321", pod.get("JobOrderNo") + " " + pod.get("ValidationType") + " " + pod.get("ValidationMessage"));

        // back on the list, GO takes the next order out
        list = nextList();
        // With the e-DO sent, GO on the waiting order now goes through and sends status 1.
        go(list, "DO7002");
        assertEquals(next + " 1", statusSent());
    }

    @Test
    public void goSendsThePickupIdleTimeThenTakesTheOrderOutAndSendsWhereTheTruckIs() {
        OrderCreateDownload orders = openOrders();
        // The pickup tile starts the pickup idle timer, which the app records as "started" under
        // idletimestatus.
        orders.findViewById(R.id.newo_pickup).performClick();
        waitFor("the pickup idle timer", () -> "started".equals(prefs.getString("idletimestatus", "")));
        JobOrderProcess list = orderList(createOrder(orders, "Cikarang - Bekasi", "Milk Powder", "DO7001", "10"));
        String job = jobOf(row(list, "DO7001"));

        list = go(list, "DO7001");
        // GO first reports the pickup idle time for the job and marks the timer ended.
        assertEquals(job, backend.requests("updatePickUpIdealTime").get(0).get("JobOrderNo"));
        assertEquals("ended", prefs.getString("idletimestatus", ""));
        assertEquals(job + " 1", statusSent());
        // The order taken out becomes the current_order preference.
        assertEquals(job, prefs.getString("current_order", ""));
        Map<String, String> where = last("getJobOrderTracking");
        // The tracking request sends the test location -6.29, 107.15 and truck T01, and its
        // address text must contain STREET.
        assertEquals(job + " -6.29 107.15 T01", where.get("JobOrderNo") + " " + where.get("Latitude") + " "
                + where.get("Longitude") + " " + where.get("TruckID"));
        assertTrue(where.get("CurrentLocation").contains(STREET));
        View taken = row(list, "DO7001");
        // Once taken out, the row shows the in-progress drawable, GO is disabled and Arrival is
        // enabled.
        assertEquals(R.drawable.ic_status_inprogress, background(taken));
        assertFalse(taken.findViewById(R.id.btn_go).isEnabled());
        assertTrue(taken.findViewById(R.id.btn_arrival).isEnabled());
    }

    @Test
    public void arrivalAndUnloadingCountTheIdleAndUnloadTimesOfTheOrderActedOn() {
        unloadingOrder(openOrders(), "Cikarang - Bekasi", "Milk Powder", "DO7001", "10");
        // The first order is closed as undelivered so the app returns to order creation; the
        // timings checked below belong to the second order, which proves that they follow the
        // order acted on.
        ShadowDialog.getLatestDialog().findViewById(R.id.status_undel).performClick();
        chooseReason("WRONG ROUTE");
        close(R.id.status_submit);
        JobOrderProcess list = orderList(createOrder(next(OrderCreateDownload.class), "Cikarang - Bogor", "Canned Drinks", "DO7002", "4"));
        list = go(list, "DO7002");
        String job = jobOf(row(list, "DO7002"));

        arrive(list, "DO7002");
        // Arrival sends status 5 and opens the idle dialog, which starts at zero and lists the
        // order's fields.
        assertEquals(job + " 5", statusSent());
        String idle = dialogText();
        assertTrue(idle, idle.startsWith("Idle Time : 00:00:00\nJob Order\n: " + job + "\nDO No\n: DO7002\n"
                + "Route\n: Cikarang - Bogor\nCargo Type\n: Canned Drinks\n"));
        // Advancing the main looper three seconds runs the timer's ticks; the pattern accepts 02
        // or 03, so the check does not depend on where the ticks fall within a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(dialogText(), dialogText().matches("(?s)Idle Time : 00:00:0[23]\n.*"));

        unload();
        // Unloading sends status 6 along with the idle time counted so far, which lies between two
        // and four seconds.
        assertEquals(job + " 6", statusSent());
        String idled = last("getStatusUpdate").get("TruckIdealTime");
        assertTrue(idled, idled.matches("00:00:0[234]"));
        String unloading = dialogText();
        // The unloading dialog repeats the order fields and adds the idle time that was sent.
        assertTrue(unloading, unloading.startsWith("Unloading Time : 00:00:00\nJob Order\n: " + job + "\nDO No\n: DO7002\n"
                + "Route\n: Cikarang - Bogor\nCargo Type\n: Canned Drinks\nIdle Time\n: " + idled + "\n"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds of looper time move the unloading timer to 00:00:02.
        assertTrue(dialogText(), dialogText().startsWith("Unloading Time : 00:00:02"));
    }

    @Test
    public void theArrivalTimeOfAnAfternoonArrivalReadsAsAfternoon() {
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now past two in the afternoon
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 14 - hour)));
        try {
            OrderCreateDownload orders = openOrders();
            JobOrderProcess list = go(orderList(createOrder(orders, "Cikarang - Bekasi", "Milk Powder", "DO7001", "10")), "DO7001");
            arrive(list, "DO7001");
            // The arrival time must show an hour of 14 or 15 (15 covers an hour passing during the
            // run), so an afternoon hour written in 12-hour form would fail.
            assertTrue(dialogText(), dialogText().matches("(?s).*\n: \\d\\d-\\d\\d-\\d{4} 1[45]:\\d\\d:\\d\\d\n.*"));
        } finally {
            // Restoring the zone in finally keeps the changed default from leaking into later
            // tests, even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void closingAnOrderStoresItsStatusAndTimesAndGoesBackToTheOrders() {
        // undelivered: a reason is asked for first
        unloadingOrder(openOrders(), "Cikarang - Bekasi", "Milk Powder", "DO7001", "10");
        // Five seconds of unloading pass before the close, so the unload time sent reads 00:00:05
        // or 00:00:06.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int updates = backend.requests("getStatusUpdate").size();
        ShadowDialog.getLatestDialog().findViewById(R.id.status_undel).performClick();
        // Submitting as undelivered before choosing a reason is refused, and no update is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.status_submit).performClick();
        assertEquals("Please select Reason", toastText().trim());
        assertEquals(updates, backend.requests("getStatusUpdate").size());
        chooseReason("WRONG ROUTE");
        close(R.id.status_submit);
        Map<String, String> sent = last("getStatusUpdate");
        // Undelivered sends status 4 with the reason and zero undelivered pallets.
        assertEquals("4 WRONG ROUTE 0", sent.get("Status") + " " + sent.get("Reason") + " " + sent.get("UnDeliveredPallets"));
        assertTrue(sent.get("TruckUnLoadTime"), sent.get("TruckUnLoadTime").matches("00:00:0[56]"));

        // an Empty Run delivered: no e-DO, the order list opens again
        unloadingOrder(next(OrderCreateDownload.class), "Cikarang - Bogor", "Empty Run", "DO7002", "6");
        // An Empty Run closed as delivered sends status 2 and opens the order list instead of an
        // e-DO.
        close(R.id.status_del);
        assertEquals("2", last("getStatusUpdate").get("Status"));
        JobOrderProcess list = nextList();
        assertEquals(R.drawable.ic_status_undeliver, background(row(list, "DO7001")));
        assertEquals(R.drawable.ic_status_complete, background(row(list, "DO7002")));
        // No e-DO waits for the Empty Run, so its bottom bar with the e-DO button stays hidden.
        assertFalse(row(list, "DO7002").findViewById(R.id.rl_Bottom).isShown());
        // Back from the list returns to OrderCreateDownload, which the next step takes up.
        list.onBackPressed();

        // partly delivered: a count below the order's 4 pallets and a reason
        unloadingOrder(next(OrderCreateDownload.class), "Karawang - Depok", "Cooking Oil", "DO7003", "4");
        ShadowDialog.getLatestDialog().findViewById(R.id.status_part).performClick();
        Dialog partial = ShadowDialog.getLatestDialog();
        ((EditText) partial.findViewById(R.id.undel_count)).setText("5");
        // Typing 5 for a 4-pallet order is refused at once, before any submit.
        assertEquals("Number of Undelivered Pallets Should be Less than Toatal Number of Pallets(4 )", toastText().trim());
        ((EditText) partial.findViewById(R.id.undel_count)).setText("");
        chooseReason("WRONG QUANTITY");
        partial.findViewById(R.id.status_submit).performClick();
        // After the count is cleared, submitting with only a reason asks for all fields.
        assertEquals("Please fill all the fields", toastText().trim());
        ((EditText) partial.findViewById(R.id.undel_count)).setText("1");
        close(R.id.status_submit);
        sent = last("getStatusUpdate");
        // One of four pallets undelivered is accepted as status 3, together with the reason and
        // the count.
        assertEquals("3 WRONG QUANTITY 1", sent.get("Status") + " " + sent.get("Reason") + " " + sent.get("UnDeliveredPallets"));
        // A partial delivery is followed by the e-DO for the same job order.
        assertEquals(sent.get("JobOrderNo"), ((TextView) next(EDo.class).findViewById(R.id.txt_edo_joborder)).getText().toString());
    }

    @Test
    public void theEdoAfterADeliveryIsSignedShownWithItsBarcodeAndSent() {
        unloadingOrder(openOrders(), "Cikarang - Bekasi", "Milk Powder", "DO7001", "10");
        close(R.id.status_del);
        EDo edo = next(EDo.class);
        String job = ((TextView) edo.findViewById(R.id.txt_edo_joborder)).getText().toString();
        assertEquals("Andi", ((TextView) edo.findViewById(R.id.txt_edo_fromcontact)).getText().toString());
        assertEquals("Sari (021222001)", ((TextView) edo.findViewById(R.id.txt_edo_tocontact)).getText().toString());
        edo.findViewById(R.id.btn_edo_submit_signature).performClick();
        // The signature is required before submitting.
        assertEquals("Please get the receiver's signature", toastText());
        // A single stroke on the pad is enough for the submit to go through.
        sign(edo.findViewById(R.id.edo_signature_pad));
        edo.findViewById(R.id.btn_edo_submit_signature).performClick();

        EDoExtension form = next(EDoExtension.class);
        waitForToast("e-Delivery Order, Submitted..!!");
        String shown = screenText(form);
        // The e-DO form must show each of these order, truck, driver, place, distance and address
        // fields.
        for (String field : new String[]{job, "DO7001", "PD-DO7001", "Cikarang - Bekasi", "Milk Powder", "10", "B9101KA",
                "Budi Santoso", "DRV01", "Cikarang DC", "Bekasi Store", "42 KM", STREET}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
        // The job order barcode image has a drawable, and the signature image is visible.
        assertNotNull(((ImageView) form.findViewById(R.id.img_joborder_code)).getDrawable());
        assertTrue(form.findViewById(R.id.img_sign).isShown());
        Map<String, String> pod = last("getProofOfDelivery");
        // The signature proof sends the driver's user id and the test location along with the job.
        assertEquals(job + " Signature DRV01 -6.29 107.15", pod.get("JobOrderNo") + " " + pod.get("ValidationType") + " "
                + pod.get("UserID") + " " + pod.get("Latitude") + " " + pod.get("Longitude"));
        assertFalse(pod.get("ValidationMessage").isEmpty() || pod.get("OrderUrl").isEmpty());

        // back on the order list, the order no longer waits for its e-DO
        JobOrderProcess list = nextList();
        assertFalse(row(list, "DO7001").findViewById(R.id.rl_Bottom).isShown());
        assertFalse(new DBAdapter(app).open().isEDOPendingExist());
    }

    @Test
    public void aStatusUpdateWaitsForNetworkAndGpsAndShowsWhenTheServerDidNotTakeIt() {
        unloadingOrder(openOrders(), "Cikarang - Bekasi", "Milk Powder", "DO7001", "10");
        Dialog unloading = ShadowDialog.getLatestDialog();
        int updates = backend.requests("getStatusUpdate").size();
        // A provider list without gps makes the app report GPS as disabled.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network");
        unloading.findViewById(R.id.status_del).performClick();
        assertEquals("GPS Disabled\nPlease Enable..!!", toastText());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network, the app reports the network as unavailable; neither refusal sent
        // an update.
        shadowOf(network).setActiveNetworkInfo(null);
        unloading.findViewById(R.id.status_del).performClick();
        assertEquals("Network Un-Available\nPlease Check..!!", toastText());
        assertEquals(updates, backend.requests("getStatusUpdate").size());

        shadowOf(network).setActiveNetworkInfo(connected);
        // peek leaves the started-activity queue untouched, so comparing it again after the failed
        // update shows the head of the queue unchanged.
        Intent shown = shadowOf(app).peekNextStartedActivity();
        // Stopping the backend makes the update request fail; the app then toasts, stops no
        // service and moves to no other screen.
        backend.stop();
        unloading.findViewById(R.id.status_del).performClick();
        waitForToast("Status is Not Updated");
        assertEquals(Collections.emptyList(), stopped());
        assertSame(shown, shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void anEmptyOrderListSaysSo() {
        // With no orders for the truck, the list only toasts that it is empty.
        openOrders().findViewById(R.id.ll_download_order).performClick();
        next(JobOrderProcess.class);
        waitForToast("Empty..!!");
    }

    @Test
    public void aPartialDeliveryLeavesFewerPalletsThanTheOrderHasAndTheClosedScreenCountsNoMore() {
        JobOrderProcess list = go(orderList(createOrder(openOrders(), "Karawang - Depok", "Cooking Oil", "DO7001", "4")), "DO7001");
        // Draining the stops made by earlier steps lets close assert only its own.
        stopped(); // only what closing the order stops counts
        arrive(list, "DO7001");
        // The timer views are kept now, because the latest dialog changes with each later step.
        TextView idle = ShadowDialog.getLatestDialog().findViewById(R.id.idle_time);
        unload();
        TextView unloading = ShadowDialog.getLatestDialog().findViewById(R.id.unload_time);

        // all 4 pallets undelivered is no partial delivery: nothing is sent
        int updates = backend.requests("getStatusUpdate").size();
        ShadowDialog.getLatestDialog().findViewById(R.id.status_part).performClick();
        Dialog partial = ShadowDialog.getLatestDialog();
        ((EditText) partial.findViewById(R.id.undel_count)).setText("4");
        chooseReason("WRONG QUANTITY");
        partial.findViewById(R.id.status_submit).performClick();
        assertEquals("Number of Undelivered Pallets Should be Less than Toatal Number of Pallets(4 )", toastText().trim());
        assertTrue(partial.isShowing());
        assertEquals(updates, backend.requests("getStatusUpdate").size());
        ((EditText) partial.findViewById(R.id.undel_count)).setText("3");
        close(R.id.status_submit);
        // Three of four is accepted and sent as status 3.
        assertEquals("3 3", last("getStatusUpdate").get("Status") + " " + last("getStatusUpdate").get("UnDeliveredPallets"));

        // the closed screen, once destroyed, counts neither its idle nor its unloading time on
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(list);
        String idled = idle.getText().toString(), unloaded = unloading.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(idled, idle.getText().toString());
        assertEquals(unloaded, unloading.getText().toString());
    }

    // ------------------------------------------------------------------ the driver's steps

    /** Creates an order through NewOrder from OrderCreateDownload's create tile; back on OrderCreateDownload. */
    private OrderCreateDownload createOrder(OrderCreateDownload orders, String route, String cargo, String doNo, String pallets) {
        // The create tile opens NewOrder; OrderCreateDownload is then finished and its clock
        // stopped, so only the form stays active.
        orders.findViewById(R.id.ll_create_order).performClick();
        NewOrder form = next(NewOrder.class);
        orders.finish();
        stopClock(orders);
        // The pickers can be used only once getCargoList is recorded and the progress indicator is
        // gone.
        waitFor("routes and cargo", () -> !backend.requests("getCargoList").isEmpty() && !progressShowing());
        form.findViewById(R.id.txt_route).performClick();
        pickFromList(route);
        form.findViewById(R.id.txt_cargo).performClick();
        pickFromList(cargo);
        pickDate(form, R.id.txt_pickup_date, Calendar.getInstance());
        ((EditText) form.findViewById(R.id.edit_dono)).setText(doNo);
        ((EditText) form.findViewById(R.id.edit_pallet_dono)).setText("PD-" + doNo);
        ((EditText) form.findViewById(R.id.edit_noof_pallets)).setText(pallets);
        form.findViewById(R.id.btn_create).performClick();
        // When a prompt about continuing the idle time shows, its positive button is pressed so
        // the creation goes on.
        if (dialogText().contains("continue idle time")) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The confirmation dialog names the new DO number, and its neutral button leads back to
        // OrderCreateDownload.
        waitFor("the new order", () -> dialogText().contains(": " + doNo));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        return next(OrderCreateDownload.class);
    }

    /** The download tile: JobOrderProcess with the truck's orders listed. */
    private JobOrderProcess orderList(OrderCreateDownload orders) {
        orders.findViewById(R.id.ll_download_order).performClick();
        orders.finish();
        stopClock(orders);
        return nextList();
    }

    /** The JobOrderProcess the app starts, once its orders are in. */
    private JobOrderProcess nextList() {
        // Counting getOrderView requests first lets the wait require a fresh load, since one test
        // opens the list several times.
        int views = backend.requests("getOrderView").size();
        JobOrderProcess list = next(JobOrderProcess.class);
        waitFor("the order list", () -> backend.requests("getOrderView").size() > views && !progressShowing());
        return list;
    }

    /** The row of the order with this DO number, scrolling the list to it. */
    private View row(JobOrderProcess list, String doNo) {
        RecyclerView rows = list.findViewById(R.id.joborder_process_rv);
        View[] found = new View[1];
        waitFor("the row of " + doNo, () -> {
            // Each poll scans the laid-out children, and a recycled row may hold any order, so the
            // DO text is matched on every pass.
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (doNo.equals(((TextView) rows.getChildAt(i).findViewById(R.id.txt_do_no)).getText().toString())) {
                    found[0] = rows.getChildAt(i);
                }
            }
            if (found[0] == null) {
                // If the DO is not on screen, the list scrolls down half its height, or back to
                // the top once it can scroll no further, so repeated polls cycle through every
                // row.
                rows.scrollBy(0, rows.canScrollVertically(1) ? rows.getHeight() / 2 : -rows.computeVerticalScrollOffset());
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The order and the status of the last status update the server took. */
    private String statusSent() {
        Map<String, String> sent = last("getStatusUpdate");
        return sent.get("JobOrderNo") + " " + sent.get("Status");
    }

    /** The job order number shown on a row. */
    private static String jobOf(View row) {
        return ((TextView) row.findViewById(R.id.txt_joborder_no)).getText().toString();
    }

    private static int background(View row) {
        // getCreatedFromResId gives the drawable resource that the pallet-count background was
        // created from, which tests compare with the status drawables.
        return shadowOf(row.findViewById(R.id.txt_noofpallets).getBackground()).getCreatedFromResId();
    }

    /** Binds a row again for another position, as the list does with a row scrolled away. */
    @SuppressWarnings("unchecked")
    private static void rebind(JobOrderProcess list, View row, int position) {
        RecyclerView rows = list.findViewById(R.id.joborder_process_rv);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter()).onBindViewHolder(rows.getChildViewHolder(row), position);
    }

    /** GO on an order: the app opens the list again, with the order in progress. */
    private JobOrderProcess go(JobOrderProcess list, String doNo) {
        row(list, doNo).findViewById(R.id.btn_go).performClick();
        return nextList();
    }

    /** Arrival on an order: the idle-time dialog, once the server has taken status 5. */
    private void arrive(JobOrderProcess list, String doNo) {
        row(list, doNo).findViewById(R.id.btn_arrival).performClick();
        // Arrival is known to be done once the arrivalidle preference key exists.
        waitFor("the arrival", () -> prefs.contains("arrivalidle"));
    }

    /** Unload on the idle-time dialog: the unloading dialog. */
    private void unload() {
        ShadowDialog.getLatestDialog().findViewById(R.id.unload).performClick();
        waitForDialog("Unloading Time");
    }

    /**
     * Taps a button of the dialog showing that closes the unloading order: "Order Status is
     * Updated", location updates stop and OrderCreateDownload starts (then the e-DO, or for an
     * Empty Run the order list again).
     */
    private void close(int button) {
        // Counting the toasts before the click lets the wait catch the new one, which must be the
        // update message.
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        waitFor("the order closed", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Order Status is Updated", toastText().trim());
        // Closing stops exactly one service, UpdateLocation; this holds only if the caller drained
        // the earlier stops.
        assertEquals(Collections.singletonList(UpdateLocation.class.getName()), stopped());
    }

    /** The services the app stopped since the last look. */
    private List<String> stopped() {
        List<String> services = new ArrayList<>();
        // getNextStoppedService consumes each entry, so the loop empties the record and a later
        // call sees only newer stops.
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
            services.add(stop.getComponent().getClassName());
        }
        return services;
    }

    /** The receiver signs on the pad: one stroke. */
    private static void sign(View pad) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one down time with rising event times, making a single
        // continuous stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 80, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 140, 50, 0));
    }

    /** Picks the reason in the dialog of a partial or undelivered order. */
    private void chooseReason(String reason) {
        Dialog form = ShadowDialog.getLatestDialog();
        Spinner reasons = form.findViewById(R.id.undel_reason);
        // A reason not in the spinner leaves the selection as it was.
        for (int i = 0; i < reasons.getAdapter().getCount(); i++) {
            if (reason.equals(reasons.getAdapter().getItem(i))) {
                reasons.setSelection(i);
            }
        }
    }

    /** An order created, taken out, arrived and unloading: its unloading dialog shows. */
    private void unloadingOrder(OrderCreateDownload orders, String route, String cargo, String doNo, String pallets) {
        JobOrderProcess list = go(orderList(createOrder(orders, route, cargo, doNo, pallets)), doNo);
        // The drain happens after GO, so the close that follows sees only its own stops.
        stopped(); // only what closing the order stops counts
        arrive(list, doNo);
        unload();
    }

    /** An order of DO doNo created, taken out, unloaded and delivered; its e-DO left for later. */
    private OrderCreateDownload deliveredOrder(OrderCreateDownload orders, String doNo) {
        unloadingOrder(orders, "Cikarang - Bekasi", "Milk Powder", doNo, "10");
        // The order is closed as delivered, and the test takes the OrderCreateDownload that
        // closing starts; the e-DO it also starts is left unsent.
        close(R.id.status_del);
        return next(OrderCreateDownload.class);
    }
}
