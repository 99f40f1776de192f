/*
 * Drives the HR screens under Robolectric as a logged-in driver and checks what each screen shows
 * and what it sends to the backend replacement, whose recorded requests are read through
 * backend.requests. Each test logs in and then calls an open helper, which clicks through
 * Dashboard and HR and waits until the screen's first request is recorded and no progress
 * indicator shows, so the assertions only ever see loaded data. Dates that the app derives from
 * the current day are rebuilt here from the same clock, through the Calendar and java.time helpers
 * at the end, rather than written as fixed values.
 */
package com.daldeto.icom3.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.ApplyLeave;
import com.daldeto.icom3.v2.activity.Commission;
import com.daldeto.icom3.v2.activity.CommissionItemized;
import com.daldeto.icom3.v2.activity.Dashboard;
import com.daldeto.icom3.v2.activity.HR;
import com.daldeto.icom3.v2.activity.MyInfo;
import com.daldeto.icom3.v2.activity.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * The HR jobs, reached from Dashboard: my info, leave (form and history), commission (summary and
 * itemized). On a phone of 360 x 640 dp: on Robolectric's smaller default screen the leave form
 * leaves the history list no height.
 */
@Config(qualifiers = "w360dp-h640dp")
public class HrTest extends AppHarness {

    @Test
    public void hrMenuOpensMyInfoLeaveAndCommission() {
        HR hr = openHr(logIn("DRV02", "pass02", "Yeos"));
        hr.findViewById(R.id.ll_my_info).performClick();
        // Each click queues a started activity, and getNextStartedActivity takes them off in
        // order, so each assertion checks only the activity started by the click just before it.
        assertEquals(MyInfo.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        hr.findViewById(R.id.ll_apply_leave).performClick();
        assertEquals(ApplyLeave.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        hr.findViewById(R.id.ll_commission_report).performClick();
        assertEquals(Commission.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The notifications tile starts nothing and only shows a toast; the null at the end proves
        // that no fourth activity was queued.
        hr.findViewById(R.id.ll_notifications).performClick();
        assertEquals("Currently Under Maintenance", toastText());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void myInfoShowsTheDriversProfile() {
        MyInfo info = openMyInfo(logIn("DRV02", "pass02", "Yeos"));
        assertEquals("Agus Setiawan", text(info, R.id.tv_myinfo_driver_name));
        // The request carries D002 although the login used the user name DRV02, so the profile is
        // looked up by driver id, not by user name.
        assertEquals("D002", backend.requests("getDriversInfo").get(0).get("DriverID"));
        assertEquals("3201010202820002", text(info, R.id.txt_myinfo_icno));
        // Profile dates show as month/day/year with leading zeros and a four-digit year.
        assertEquals("02/20/1982", text(info, R.id.txt_myinfo_dob));
        assertEquals("081200000002", text(info, R.id.txt_myinfo_phoneno));
        assertEquals("11/30/2030", text(info, R.id.txt_myinfo_gdlexpiry));
        assertEquals("05/31/2031", text(info, R.id.txt_myinfo_lcexpiry));
        assertEquals("081200000092", text(info, R.id.txt_myinfo_emergencycontact));
        assertEquals("A+", text(info, R.id.txt_myinfo_bloodgroup));
    }

    @Test
    public void myInfoOfADriverWithoutAProfileSaysNoDetails() throws Exception {
        // The seed line gives DRV07 only a login, a name, a contact number and an operation, and
        // the expected dialog then quotes that name.
        serveSeed(line -> line, "driver|UserName=DRV07|Password=pass07|DriverName=Rina Marlina|ContactNo=081200000007|Operation=Yeos");
        openMyInfo(logIn("DRV07", "pass07", "Yeos"));
        assertTrue(dialogText().contains("No Details"));
        assertTrue(dialogText().contains("No Information is available for the given driver : Rina Marlina"));
    }

    @Test
    public void applyLeaveWithTheDatePickerAndSeeItPending() {
        Dashboard dashboard = logIn("DRV02", "pass02", "Yeos");
        ApplyLeave leave = openApplyLeave(dashboard);
        assertTrue(leave.findViewById(R.id.ll_leaveemptymessage).isShown());
        // Three and five days ahead keep both dates in the future and in order, so the form's date
        // check passes.
        Calendar from = daysFromNow(3), to = daysFromNow(5);
        pickDate(leave, R.id.fromdate_value, from);
        pickDate(leave, R.id.todate_value, to);
        ((EditText) leave.findViewById(R.id.edit_ls_reason)).setText("Family wedding");
        leave.findViewById(R.id.btn_submit).performClick();
        waitForToast("Leave APPLIED Successfully");
        Map<String, String> sent = backend.requests("getDriverLeaveInsert").get(0);
        assertEquals("DRV02", sent.get("UserID"));
        assertEquals(mdy(from), sent.get("LeaveFrom"));
        assertEquals(mdy(to), sent.get("LeaveTo"));
        assertEquals(mdy(Calendar.getInstance()), sent.get("AppliedDate"));
        assertEquals("Family wedding", sent.get("Reason"));

        // Reopening from the Dashboard that next returns makes the screen fetch its history again,
        // which now includes the leave just applied.
        leave = openApplyLeave(next(Dashboard.class));
        String history = screenText(leave);
        // History rows write the range with slashes, without leading zeros and with two spaces on
        // each side of "to", which is the format slashed rebuilds.
        assertTrue(history, history.contains(slashed(from) + "  to  " + slashed(to)));
        assertTrue(history, history.contains("Pending"));
    }

    @Test
    public void leaveHistoryListsTheDriversLeavesWithTheirStatus() {
        ApplyLeave leave = openApplyLeave(logIn("DRV01", "pass01", "Yeos"));
        RecyclerView rows = leave.findViewById(R.id.leavehistory_view_rv);
        // With DRV01's seeded leaves present, the empty-list message must be hidden.
        assertFalse(leave.findViewById(R.id.ll_leaveemptymessage).isShown());
        // rowText strips the labels, leaving the applied date, the range and the status; row 0 is
        // the later of the two applications.
        assertEquals("05/06/2025\n5/19/2025  to  5/20/2025\nRejected\n", rowText(rows, 0));
        assertEquals("04/02/2025\n4/10/2025  to  4/11/2025\nApproved\n", rowText(rows, 1));
    }

    @Test
    public void leaveFormChecksDatesAndFields() {
        ApplyLeave leave = openApplyLeave(logIn("DRV02", "pass02", "Yeos"));
        // Tapping To before any From is chosen is refused with a toast, and the null lookup proves
        // that no date picker fragment was added.
        leave.findViewById(R.id.todate_value).performClick();
        assertEquals("Select From Date", toastText());
        assertNull(leave.getFragmentManager().findFragmentByTag("DatePickerDialog"));

        pickDate(leave, R.id.fromdate_value, daysFromNow(5));
        // The To date lies three days before the From date, so the range is reversed on purpose.
        pickDate(leave, R.id.todate_value, daysFromNow(2));
        leave.findViewById(R.id.btn_submit).performClick();
        // With the reason still empty, the empty-field message comes first, ahead of any date
        // comparison.
        assertEquals("Please Fill all the fields", toastText().trim());

        ((EditText) leave.findViewById(R.id.edit_ls_reason)).setText("Sick");
        leave.findViewById(R.id.btn_submit).performClick();
        // Once the reason is filled, the reversed range is caught; trim drops the whitespace
        // around the message.
        assertEquals("Please Enter Correct Dates", toastText().trim());
        // Neither refusal recorded an insert request.
        assertTrue(backend.requests("getDriverLeaveInsert").isEmpty());
    }

    @Test
    public void commissionShowsThePreviousAndCurrentMonth() {
        Commission commission = openCommission(logIn("DRV01", "pass01", "Yeos"));
        // The summary covers the previous and the current month; YearMonth.minusMonths rolls
        // January back to December of the year before.
        YearMonth now = YearMonth.now(), before = now.minusMonths(1);
        assertEquals("Commission for Months: " + monthName(before) + " & " + monthName(now),
                text(commission, R.id.txt_comsum_header));
        assertEquals(shortMonth(before), text(commission, R.id.txt_comsum_prevmonth));
        assertEquals(shortMonth(now), text(commission, R.id.txt_comsum_currentmonth));
        // The figures are the seeded values for DRV01, shown as plain integers without grouping
        // separators.
        assertEquals("900000", text(commission, R.id.txt_comsum_tc_prevmonth));
        assertEquals("400000", text(commission, R.id.txt_comsum_tc_curmonth));
        assertEquals("4300000", text(commission, R.id.txt_comsum_gp_prevmonth));
        assertEquals("3470000", text(commission, R.id.txt_comsum_gp_curmonth));
        assertEquals("200000", text(commission, R.id.txt_comsum_ab_curmonth));
        // The itemized button shows only when the summary loaded both months.
        assertTrue(commission.findViewById(R.id.btn_itemized).isShown());
    }

    @Test
    public void commissionWithoutTwoMonthsShowsNoDetails() {
        Commission commission = openCommission(logIn("DRV04", "pass04", "Dairy"));
        assertEquals("No Details to Show", toastText());
        // Without the two months, the button stays hidden, so the itemized report cannot be opened
        // from here.
        assertFalse(commission.findViewById(R.id.btn_itemized).isShown());
    }

    @Test
    public void itemizedCommissionListsTheJobOrdersAndOpensTheirDetail() {
        Commission commission = openCommission(logIn("DRV01", "pass01", "Yeos"));
        commission.findViewById(R.id.btn_itemized).performClick();
        CommissionItemized itemized = next(CommissionItemized.class);
        RecyclerView rows = itemized.findViewById(R.id.comm_view_rv);
        // The rows arrive asynchronously, so the test waits for two children before reading any of
        // them.
        waitFor("two job orders", () -> rows.getChildCount() == 2);
        Map<String, String> asked = backend.requests("getDriverCommissionReport").get(0);
        LocalDate today = LocalDate.now();
        // The report is asked for the span from the first day of the previous month to the last
        // day of the current one, both written yyyy/MM/dd, which are the same two months the
        // summary covers.
        assertEquals(today.minusMonths(1).withDayOfMonth(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), asked.get("FromDate"));
        assertEquals(today.withDayOfMonth(today.lengthOfMonth()).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), asked.get("ToDate"));

        View second = rows.getChildAt(1);
        String jobOrder = text(second, R.id.txt_comm_joborderno);
        // The second job order's seeded pickup lies 20 days before today and is shown as
        // MM/dd/yyyy.
        String pickup = today.minusDays(20).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        assertEquals(pickup + " | B9101KA | Cikarang - Bogor", text(second, R.id.txt_comm_seqdata));
        second.performClick();
        // Tapping a row opens a dialog whose decor view holds the detail fields.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(jobOrder, text(sheet, R.id.txt_comm_jo));
        assertEquals(pickup + " | B9101KA | Cikarang - Bogor", text(sheet, R.id.txt_comm_sequence));
        assertEquals("80000", text(sheet, R.id.txt_comm_commission));
        assertEquals("15000", text(sheet, R.id.txt_comm_loading));
        assertEquals("0", text(sheet, R.id.txt_comm_overtime));
        assertEquals("0", text(sheet, R.id.txt_comm_sunday));
        assertEquals("0", text(sheet, R.id.txt_comm_pubholiday));
        assertEquals("0", text(sheet, R.id.txt_comm_misc));
        assertEquals("20000", text(sheet, R.id.txt_comm_advance));
        assertEquals("45000", text(sheet, R.id.txt_comm_spentexpenses));
        // The numbers agree with commission plus loading less the advance: 80000 + 15000 - 20000 =
        // 75000.
        assertEquals("75000", text(sheet, R.id.txt_comm_tot_payable));
    }

    @Test
    public void itemizedCommissionWithoutJobOrdersSaysEmpty() {
        // DRV03 on Dairy has a summary, so the button works, but its itemized list comes back
        // empty.
        Commission commission = openCommission(logIn("DRV03", "pass03", "Dairy"));
        commission.findViewById(R.id.btn_itemized).performClick();
        next(CommissionItemized.class);
        waitForToast("Empty..!!");
    }

    private HR openHr(Dashboard dashboard) {
        dashboard.findViewById(R.id.ll_hr).performClick();
        return next(HR.class);
    }

    private MyInfo openMyInfo(Dashboard dashboard) {
        openHr(dashboard).findViewById(R.id.ll_my_info).performClick();
        MyInfo info = next(MyInfo.class);
        // The wait needs the getDriversInfo request recorded and the progress indicator gone, so
        // the profile fields are filled before the caller reads them.
        waitFor("the profile", () -> !backend.requests("getDriversInfo").isEmpty() && !progressShowing());
        return info;
    }

    private ApplyLeave openApplyLeave(Dashboard dashboard) {
        // Counting the requests before opening lets the wait tell a fresh history request apart
        // from one made on an earlier visit; the apply test opens this screen twice.
        int asked = backend.requests("getDriverLeaveHistory").size();
        openHr(dashboard).findViewById(R.id.ll_apply_leave).performClick();
        ApplyLeave leave = next(ApplyLeave.class);
        waitFor("the leave history", () -> backend.requests("getDriverLeaveHistory").size() > asked && !progressShowing());
        return leave;
    }

    private Commission openCommission(Dashboard dashboard) {
        openHr(dashboard).findViewById(R.id.ll_commission_report).performClick();
        Commission commission = next(Commission.class);
        // As with MyInfo, the wait ends only once the summary request is recorded and the progress
        // indicator is gone.
        waitFor("the summary", () -> !backend.requests("getDriverCommissionSummary").isEmpty() && !progressShowing());
        return commission;
    }

    /** The values of a list row, scrolled into view. */
    private String rowText(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        // A row scrolled to is laid out only on a later pass, so the wait polls until its view
        // holder exists.
        waitFor("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        // The label lines are removed, leaving only the values, one per line.
        return texts(rows.findViewHolderForAdapterPosition(position).itemView).replaceAll("(Applied|Leave|Status)\n", "");
    }

    private static Calendar daysFromNow(int days) {
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over into the next month or year when needed.
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    /** The app's own date form: month-day-year without leading zeros. */
    private static String mdy(Calendar day) {
        // Calendar.MONTH counts from zero, hence the +1: month index 2 gives 3, and day 5 stays 5
        // without padding, so the result reads 3-5-year.
        return (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH) + "-" + day.get(Calendar.YEAR);
    }

    private static String slashed(Calendar day) {
        return mdy(day).replace('-', '/');
    }

    private static String monthName(YearMonth month) {
        // Locale.US pins English month names whatever the device's default locale is.
        return month.getMonth().getDisplayName(TextStyle.FULL, Locale.US);
    }

    private static String shortMonth(YearMonth month) {
        return month.format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.US));
    }

    /**
     * Activity and View each declare their own findViewById without a common type, hence the two
     * overloads.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
