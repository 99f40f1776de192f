package com.daldeto.icom3.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.daldeto.icom3.v2.activity.CheckList;
import com.daldeto.icom3.v2.activity.ChecklistBW;
import com.daldeto.icom3.v2.activity.ChecklistForty;
import com.daldeto.icom3.v2.activity.ChecklistFortyPlus;
import com.daldeto.icom3.v2.activity.ChecklistSmall;
import com.daldeto.icom3.v2.activity.Dashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The truck checklist, on each of the five screens Dashboard's Checklist tile routes to by truck
 * size: items rated good/bad, tyres rated on the screen and in the full-truck view, the odometer
 * checks, the upload the server stores, and the screen refusing a second checklist.
 */
public class ChecklistTest extends AppHarness {

    @Test
    public void smallTruck() {
        Map<String, String> sent = checklist("DRV01", "pass01", "Yeos", "B9101KA", "TR-01", ChecklistSmall.class,
                R.id.tyre_s1, R.id.tyre_d1, R.id.fullview_tyre_t1);
        // its tyres: S1 S2, D1-D4, T1-T4; 2 items + 3 tyres rated of 15 + 10
        assertEquals("S 10 D 20003333 T 200033333333333333333333", tyres(sent));
        assertEquals("5", sent.get("CheckedCount"));
        assertEquals("25", sent.get("TotalCheckBox"));
    }

    @Test
    public void fortyFootTruck() {
        Map<String, String> sent = checklist("DRV02", "pass02", "Yeos", "B9102KA", "TR-02", ChecklistForty.class,
                R.id.tyre_s2, R.id.tyre_t8, R.id.fullview_tyre_d4);
        // its tyres: S1 S2, D1-D4, T1-T8; 2 items + 3 tyres rated of 15 + 14
        assertEquals("S 01 D 00023333 T 000000023333333333333333", tyres(sent));
        assertEquals("5", sent.get("CheckedCount"));
        assertEquals("29", sent.get("TotalCheckBox"));
    }

    @Test
    public void fortyPlusTruck() {
        Map<String, String> sent = checklist("DRV03", "pass03", "Yeos", "B9103KA", "TR-03", ChecklistFortyPlus.class,
                R.id.tyre_d8, R.id.tyre_t12, R.id.fullview_tyre_s1);
        // its tyres: S1 S2, D1-D8, T1-T12; 2 items + 3 tyres rated of 15 + 22
        assertEquals("S 20 D 00000001 T 000000000002333333333333", tyres(sent));
        assertEquals("5", sent.get("CheckedCount"));
        assertEquals("37", sent.get("TotalCheckBox"));
    }

    @Test
    public void bwTruck() {
        Map<String, String> sent = checklist("DRV04", "pass04", "Dairy", "B9104KA", "TR-04", ChecklistBW.class,
                R.id.tyre1, R.id.tyre34, R.id.fullview_tyre10);
        // all 34 positions are its own: tyre1-2 S, tyre3-10 D, tyre11-34 T; 2 items + 3 tyres of 15 + 34
        assertEquals("S 10 D 00000002 T 000000000000000000000002", tyres(sent));
        assertEquals("5", sent.get("CheckedCount"));
        assertEquals("49", sent.get("TotalCheckBox"));
    }

    @Test
    public void generalTruck() {
        Map<String, String> sent = checklist("DRV05", "pass05", "Dairy", "B9105KA", "TR-05", CheckList.class,
                R.id.tyre3, R.id.tyre22, R.id.fullview_tyre11);
        // tyre1-22 fill S1 S2, D1-D8, T1-T12, each "3" until rated; only the items are counted, of 15
        assertEquals("S 33 D 13333333 T 233333333332333333333333", tyres(sent));
        assertEquals("2", sent.get("CheckedCount"));
        assertEquals("15", sent.get("TotalCheckBox"));
    }

    /**
     * The driver's whole checklist on the screen a truck routes to: on shift with the truck, from
     * Dashboard's tile; Engine Oil good, GPS bad, Puspakom ticked then unticked; one tyre good and
     * one not good on the screen, one not good in the full-truck view; the odometer left empty,
     * then 0, then too long for a number, then a reading, sent in the afternoon. Back on Dashboard
     * the server reports the checklist done, and the screen opened again sends the driver back.
     * Returns what the server took.
     */
    private Map<String, String> checklist(String user, String password, String account, String truckNo,
            String trailerNo, Class<? extends Activity> screenClass, int good, int bad, int inFullView) {
        Dashboard dashboard = onShiftWithTruck(user, password, account, truckNo);
        waitFor("the checklist status", () -> backend.requests("GetTruckCheckLists").size() == 1 && !progressShowing());
        dashboard.findViewById(R.id.ll_checklist).performClick();
        Activity screen = next(screenClass);
        String texts = screenText(screen);
        assertTrue(texts, texts.contains(truckNo) && texts.contains(trailerNo));

        tick(screen, R.id.engine_oil, "Engine Oil", R.id.btn_check_good);
        tick(screen, R.id.gps, "GPS/Panic Button", R.id.btn_check_bad);
        tick(screen, R.id.puspakom, "Puspakom", R.id.btn_check_good);
        screen.findViewById(R.id.puspakom).performClick();
        assertEquals("", dialogText());

        rate((ImageView) screen.findViewById(good), R.id.tyre_good, R.drawable.img_tyre_ok);
        rate((ImageView) screen.findViewById(bad), R.id.tyre_bad, R.drawable.img_tyre_not_ok);
        screen.findViewById(R.id.full_window).performClick();
        Dialog fullView = ShadowDialog.getLatestDialog();
        rate((ImageView) fullView.findViewById(inFullView), R.id.tyre_bad, R.drawable.img_tyre_not_ok);
        fullView.findViewById(R.id.txtbtn_fullview_ok).performClick();
        assertFalse(fullView.isShowing());

        EditText odometer = screen.findViewById(R.id.edit_odometerreading);
        screen.findViewById(R.id.btn_checklist_submit).performClick();
        assertEquals("ODOMETER field cannot be EMPTY..!!", toastText());
        assertEquals(Color.RED, ((ColorDrawable) screen.findViewById(R.id.view_odometercolor).getBackground()).getColor());
        odometer.setText("0");
        screen.findViewById(R.id.btn_checklist_submit).performClick();
        assertEquals("Please enter Correct Odometer..!", toastText());
        assertTrue(backend.requests("TruckCheckListInsert").isEmpty());
        // a reading past what an int holds gets the same refusal, not a crash
        odometer.setText("4001230000");
        ShadowToast.reset();
        screen.findViewById(R.id.btn_checklist_submit).performClick();
        assertEquals("Please enter Correct Odometer..!", toastText());
        assertTrue(backend.requests("TruckCheckListInsert").isEmpty());
        odometer.setText("400123");
        // submitted at half past two in the afternoon, the device's time
        TimeZone zone = TimeZone.getDefault();
        // in whole seconds, rounded up, and named as java.time reads it: the backend's clock uses it too
        int seconds = (int) -Math.floorDiv(System.currentTimeMillis() % 86400000L - (14 * 60 + 30) * 60000L, 1000L);
        TimeZone.setDefault(new SimpleTimeZone(seconds * 1000, ZoneId.ofOffset("GMT", ZoneOffset.ofTotalSeconds(seconds)).getId()));
        try {
            screen.findViewById(R.id.btn_checklist_submit).performClick();
        } finally {
            TimeZone.setDefault(zone);
        }
        waitForToast("Details Updated");

        dashboard = next(Dashboard.class);
        waitFor("the checklist status", () -> backend.requests("GetTruckCheckLists").size() == 2 && !progressShowing());
        assertTrue(prefs.contains("achecklist"));
        dashboard.findViewById(R.id.ll_checklist).performClick();
        next(screenClass);
        assertTrue(dialogText().contains("Checklist Already Submitted..!"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next(Dashboard.class);

        assertEquals(1, backend.requests("TruckCheckListInsert").size());
        Map<String, String> sent = backend.requests("TruckCheckListInsert").get(0);
        assertEquals(truckNo, sent.get("TruckNo"));
        assertEquals(trailerNo, sent.get("TrailerNo"));
        assertEquals(user, sent.get("userID"));
        assertEquals("400123", sent.get("Odometer"));
        assertTrue(sent.get("CheckListDate"), sent.get("CheckListDate").endsWith(" 14:30"));
        assertEquals("1 2 0 0", sent.get("EngineOil") + " " + sent.get("GpsPanicButton") + " "
                + sent.get("Puspakom") + " " + sent.get("Diesel"));
        return sent;
    }

    /** Ticks a checklist item and answers its good/bad sheet. */
    private static void tick(Activity screen, int item, String label, int answer) {
        screen.findViewById(item).performClick();
        assertTrue(dialogText().contains(label));
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        assertEquals("", dialogText());
    }

    /** Taps a tyre, answers the tyre-condition sheet and checks the tyre's new picture. */
    private static void rate(ImageView tyre, int answer, int picture) {
        tyre.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("Tyre Condition"));
        sheet.findViewById(answer).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(picture, shadowOf(tyre.getDrawable()).getCreatedFromResId());
    }

    /** The 34 tyre slots as sent: S1-S2, D1-D8, T1-T24. */
    private static String tyres(Map<String, String> sent) {
        StringBuilder out = new StringBuilder("S ");
        for (int i = 1; i <= 2; i++) out.append(sent.get("S" + i));
        out.append(" D ");
        for (int i = 1; i <= 8; i++) out.append(sent.get("D" + i));
        out.append(" T ");
        for (int i = 1; i <= 24; i++) out.append(sent.get("T" + i));
        return out.toString();
    }
}
