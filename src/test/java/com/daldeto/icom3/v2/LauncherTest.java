/*
 * Resolves the app's launch intent through the package manager, builds and sets up whichever
 * activity it names, and waits until the latest dialog is a progress dialog that has stopped
 * showing. Then it draws the decor view into a bitmap, saves it as a PNG, and prints the screen's
 * texts. Finally it asserts that the activity is Login, that the user id and password fields are
 * shown, and that the words Select and Login appear.
 */
package com.daldeto.icom3.v2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daldeto.icom3.v2.activity.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher activity, as the package manager resolves it from the manifest, shown
 * against the backend replacement. Writes target/start/first-screen.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest extends AppHarness {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A launch intent without a component throws before this point. asSubclass throws
        // ClassCastException when the resolved launcher is not an Activity, so either failure
        // stops the test here.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // the account types are loaded, then the version check runs under its progress dialog
        waitFor("the account types", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the NATIVE graphics mode makes draw
        // fill it with real pixels. A zero width or height would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/start/first-screen.png");
        // mkdirs creates target/start on a first run. Its result is ignored; if the folder cannot
        // be made, the stream below throws instead.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String texts = screenText(activity);
        System.out.println("Screen " + launcher.getSimpleName() + " (" + png + "):\n" + texts);

        assertTrue(activity instanceof Login);
        assertTrue(activity.findViewById(R.id.edit_userid).isShown());
        assertTrue(activity.findViewById(R.id.edit_password).isShown());
        assertTrue(texts.contains("Select"));
        assertTrue(texts.contains("Login"));
    }
}
