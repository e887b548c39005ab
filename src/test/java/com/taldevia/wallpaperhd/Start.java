/*
 * Starts the app the way the launcher does and is the shared entry point for the other tests
 * through start and launch. Run as a test, showScreen prints the visible view tree and the remote
 * settings node, then saves a PNG screenshot. It runs at a fixed 360 by 640 dp xhdpi size with
 * native graphics, so drawing produces real pixels.
 */
package com.taldevia.wallpaperhd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does (mvn test -Dtest=Start), prints what the screen shows and
 * saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /** Starts the launcher activity and runs the main thread until idle. */
    static ActivityController<? extends Activity> start() throws Exception {
        // The wallpaper's decode runs at once instead of on a pool thread; its result still comes
        // through the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The launcher activity is looked up from the manifest instead of being named, so the
        // tests follow whatever activity the package declares for launching.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.taldevia.wallpaperhd");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        // Idling runs the work the start posted to the main thread before the caller looks at the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static Activity launch() throws Exception {
        return start().get();
    }

    @Test
    public void showScreen() throws Exception {
        Activity activity = launch();
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        System.out.println("Remote settings node " + RemoteSettingsTest.NODE + ": "
                + new Gson().toJson(RemoteSettingsTest.read(RemoteSettingsTest.NODE, cairns.class)));
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the decor view into a bitmap of its laid-out size.
        root.draw(new Canvas(shot));
        // The path is relative to the working directory.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void print(View view, String indent) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = view.getClass().getSimpleName();
        // Views without an id hold View.NO_ID, which is -1, so only positive ids get a resource
        // name.
        if (view.getId() > 0) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        // Prints the drawable's intrinsic size, which can differ from the view's size on screen.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line += " showing " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
                    + ((ImageView) view).getDrawable().getIntrinsicHeight();
        }
        System.out.println(indent + line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each deeper level is indented by two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
