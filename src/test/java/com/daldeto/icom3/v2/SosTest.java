/*
 * Drives the SOS screen through Robolectric and checks what each tap on its circle menu does. Most
 * tests log a driver in through the harness, click the SOS entry on Dashboard, and then click
 * children of the circle menu layout. `tapCentre` clicks the centre child, and `tapItem` finds a
 * labelled item among the children after it. Each test then checks the toast shown, the intents
 * the app started and the alert requests the backend recorded. `install` and `installSender`
 * register packages, and an activity that takes `ACTION_SEND` text/html, with the shadow package
 * manager. This controls which chat and mail apps the screen finds.
 */
package com.daldeto.icom3.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.icom3.v2.activity.Dashboard;
import com.daldeto.icom3.v2.activity.R;
import com.daldeto.icom3.v2.activity.SOS;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** SOS, reached from Dashboard: the alert from the centre of the circle menu and the contact channels. */
public class SosTest extends AppHarness {

    @Test
    public void sosCentreSendsTheAlertWithDriverTruckContactAndLocation() {
        // The driver name, contact number and coordinates asserted below are not set in this
        // class; they come from the harness and the backend it starts.
        SOS sos = openSos(onShiftWithTruck("DRV01", "pass01", "Yeos", "B9101KA"));
        tapCentre(sos);
        waitForToast("Alert Sent..!!");
        // get(0) is the oldest `GetSOSAlert` request recorded for this test's backend.
        Map<String, String> alert = backend.requests("GetSOSAlert").get(0);
        assertEquals("DRV01", alert.get("userid"));
        assertEquals("Budi Santoso", alert.get("drivername"));
        assertEquals("B9101KA", alert.get("truckno"));
        assertEquals("081200000001", alert.get("contactno"));
        assertEquals("-6.29", alert.get("latitude"));
        assertEquals("107.15", alert.get("longitude"));
        assertEquals("Help", alert.get("message"));
    }

    @Test
    public void sosAlertThatDoesNotReachTheServerAsksToCallAgain() {
        SOS sos = openSos(logIn("DRV02", "pass02", "Yeos"));
        // Stopping the backend before the tap makes the alert request fail, so the screen must
        // show its retry toast.
        backend.stop();
        tapCentre(sos);
        waitForToast("Failed, Call Again..!!");
    }

    @Test
    public void sosContactItemsWithoutWhatsAppSkypeOrAnEmailApp() {
        SOS sos = openSos(logIn("DRV01", "pass01", "Yeos"));
        // `tapItem` resets the shadow toasts first, so each assertion reads only the toast raised
        // by its own tap.
        tapItem(sos, "Whatsapp");
        assertEquals("WhatsApp not Installed", toastText());
        tapItem(sos, "Skype");
        assertEquals("Skype not Available..!!", toastText());
        tapItem(sos, "Message");
        assertEquals("Stopped service, this may cost you..!!", toastText());
        tapItem(sos, "Gmail");
        assertEquals("Under Maintainence..!!", toastText());
        // With no e-mail app installed, the Email item starts nothing, so the started-activity
        // queue stays empty.
        tapItem(sos, "Email");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sosContactItemsOpenTheInstalledAppsAndTheDialer() {
        SOS sos = openSos(logIn("DRV01", "pass01", "Yeos"));
        // `install` registers only a `PackageInfo`; the mail apps below also get an activity that
        // accepts `ACTION_SEND` text/html.
        install("com.whatsapp");
        install("com.skype.raider");
        installSender("com.android.email", "com.android.email.activity.ComposeActivityEmail");
        // This second text/html sender is not a mail app; the last check shows the Email tap
        // targets the mail package and starts nothing else.
        installSender("com.example.notes", "com.example.notes.ShareActivity");

        tapItem(sos, "Whatsapp");
        // `getNextStartedActivity` takes the oldest intent not yet read, so each read below pairs
        // with the tap just before it.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("smsto:0300000000", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());

        tapItem(sos, "Call");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0300000000", dial.getDataString());

        tapItem(sos, "Skype");
        Intent skype = shadowOf(app).getNextStartedActivity();
        assertEquals("skype:sos-support-desk", skype.getDataString());
        assertEquals("Getting Skype support, Please WAIT..!!", toastText());

        tapItem(sos, "Email");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in `EXTRA_INTENT`; its package pins it to the
        // e-mail app, with the support address as its first recipient.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.email", mail.getPackage());
        assertEquals("sos@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertNull("only apps named for e-mail", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutTheLocationPermissionTheChannelsWorkAndTheAlertGoesWithoutALocation() {
        Dashboard dashboard = logIn("DRV01", "pass01", "Yeos");
        // Location permissions are denied after login but before SOS opens, so the screen starts
        // without location access.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SOS sos = openSos(dashboard);
        tapItem(sos, "Call");
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        tapCentre(sos);
        waitForToast("Alert Sent..!!");
        // A missing location reaches the request as the literal text "null", not as an empty or
        // absent field.
        assertEquals("null", backend.requests("GetSOSAlert").get(0).get("latitude"));
    }

    @Test
    public void sosFollowsTheLocationOnlyWhileItIsSeen() {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // `setup()` runs create, start and resume on SOS directly, without Dashboard or a login.
        ActivityController<SOS> screen = Robolectric.buildActivity(SOS.class).setup();
        // The activity itself is the listener registered with the location manager once it is
        // resumed.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(screen.get()));
        // Pausing and stopping must remove the listener; restarting and resuming must register it
        // again.
        screen.pause().stop();
        assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(screen.get()));
        screen.restart().resume();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(screen.get()));
    }

    private SOS openSos(Dashboard dashboard) {
        // `ll_sos` is Dashboard's SOS entry; `next(SOS.class)` is then used to get the SOS
        // activity this click starts.
        dashboard.findViewById(R.id.ll_sos).performClick();
        return next(SOS.class);
    }

    /**
     * Child 0 of the circle menu layout is the centre button; the labelled items follow it.
     */
    private static void tapCentre(SOS sos) {
        ((ViewGroup) sos.findViewById(R.id.id_menulayout)).getChildAt(0).performClick();
    }

    /** Taps the circle menu item with this label. */
    private static void tapItem(SOS sos, String label) {
        // Clearing the toasts first stops a toast from an earlier tap being read as this tap's
        // result.
        ShadowToast.reset();
        ViewGroup menu = sos.findViewById(R.id.id_menulayout);
        // The loop starts at 1 to skip the centre child.
        for (int i = 1; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            // Children that are not `TextView`s are skipped, and the label must match the shown
            // text exactly, case included.
            if (item instanceof TextView && label.equals(((TextView) item).getText().toString())) {
                item.performClick();
                return;
            }
        }
        // A missing label fails the test at once instead of letting it pass with no click.
        throw new AssertionError(label + " is not on the circle menu");
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Installing through the shadow package manager makes the package visible to the app's
        // package lookups.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** An app whose activity takes text/html sent to it (ACTION_SEND). */
    private void installSender(String packageName, String activity) {
        install(packageName);
        ComponentName component = new ComponentName(packageName, activity);
        // The component has to be registered before an intent filter can be attached to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            // `MalformedMimeTypeException` is checked, and "text/html" is well-formed, so the
            // catch only turns it into an assertion failure.
            filter.addDataType("text/html");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        // Implicit intents passed to `startActivity` carry `CATEGORY_DEFAULT`, so a filter without
        // it would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
