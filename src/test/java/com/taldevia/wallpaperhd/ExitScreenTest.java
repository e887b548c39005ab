/*
 * Checks the exit screen antiques and the more-apps screen biological. The exit screen is reached
 * by clicking the set-wallpaper button in the gallery. exitScreen launches the app, optionally
 * rewrites harmless in the settings cached as JSON under levin, clicks the button and builds the
 * exit screen from the started intent. Tests then click buttons and read the started intents, the
 * layout, and the counters and marker in the leone preferences. installStore decides whether a
 * store link resolves to the store app or falls back to the web page.
 */
package com.taldevia.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The exit screen, reached by setting a wallpaper, and the more-apps screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest extends AppTest {

    /**
     * Links are these prefixes followed by a package name; the web form is used when no app
     * handles the store form.
     */
    static final String STORE = "market://details?id=";
    static final String WEB = "https://play.google.com/store/apps/details?id=";

    /**
     * Set by exitScreen, so a test must call exitScreen before reading it.
     */
    SharedPreferences prefs;

    /** Starts the app, with another "harmless" in the cached settings if given, and sets a wallpaper. */
    ActivityController<antiques> exitScreen(String harmless) throws Exception {
        fittings gallery = (fittings) Start.launch();
        prefs = gallery.getSharedPreferences("leone", 0);
        if (harmless != null) {
            // The settings cached during launch are read back, changed and written again before
            // the button is clicked, so the exit screen sees the new value.
            lego config = new Gson().fromJson(prefs.getString("levin", ""), lego.class);
            config.harmless = harmless;
            prefs.edit().putString("levin", new Gson().toJson(config)).apply();
        }
        gallery.findViewById(R.id.lolitas).performClick();
        // Building from the started intent gives the screen the same intent a real set-wallpaper
        // click would.
        return Robolectric.buildActivity(antiques.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    /**
     * Returns the intent the click started, so a test can check its target or data.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers the store app only for this exact view intent. Other pages still go to the web, as
     * the minimal tile shows.
     */
    static void installStore(String page) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
    }

    @Test
    public void rateOpensThisAppInTheStoreApp() throws Exception {
        // Registered before the launch so the rate button finds the store app. Rating raises the
        // bows counter to 1.
        installStore(STORE + "com.taldevia.wallpaperhd");
        antiques exit = exitScreen(null).get();
        assertEquals("Rate us", ((TextView) exit.findViewById(R.id.aladdin)).getText().toString());
        Intent rate = click(exit, R.id.aladdin);
        assertEquals("com.android.vending", rate.getComponent().getPackageName());
        assertEquals(STORE + "com.taldevia.wallpaperhd", rate.getDataString());
        assertEquals(1, prefs.getLong("bows", 0));
    }

    @Test
    public void rateOnTheWebThenTheMoreAppsScreen() throws Exception {
        antiques exit = exitScreen(null).get();
        // With no store app the first press rates through the web page; pressed again, the same
        // button opens the more-apps screen.
        assertEquals(WEB + "com.taldevia.wallpaperhd", click(exit, R.id.aladdin).getDataString());
        assertEquals(biological.class.getName(), click(exit, R.id.aladdin).getComponent().getClassName());
    }

    @Test
    public void afterRatingTheMainButtonOpensTheLink() throws Exception {
        // With harmless set to Always, the press after rating opens the fixed link in a new task
        // and sets the marker to link.
        antiques exit = exitScreen("Always").get();
        click(exit, R.id.aladdin);
        Intent link = click(exit, R.id.aladdin);
        assertEquals("https://www.example.com/wallpapers", link.getDataString());
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("link", prefs.getString("aviv", ""));
    }

    @Test
    public void closeAndSecondButtonWithoutAdCloseTheScreen() throws Exception {
        antiques exit = exitScreen(null).get();
        exit.findViewById(R.id.utanka).performClick();
        assertTrue(exit.isFinishing());
        // An exit screen built without an intent checks the second button alone; with no ad ready,
        // that button also closes the screen.
        exit = Robolectric.buildActivity(antiques.class).setup().get();
        exit.findViewById(R.id.elil).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void layoutFollowsTheCounters() throws Exception {
        antiques exit = exitScreen(null).get();
        // Defaults: the rating bar and the second button show, with the rating prompt and the
        // message left by setting the wallpaper.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.lowell).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.elil).getVisibility());
        assertEquals("Enjoying the wallpapers? Rate us 5 stars!", ((TextView) exit.findViewById(R.id.kelly)).getText().toString());
        assertEquals("Wallpaper set", ((TextView) exit.findViewById(R.id.livecam)).getText().toString());

        // more set or saved this launch than "post": the second button goes, the main one centres
        prefs.edit().putLong("nazis", 3).apply();
        // Each change is followed by a rebuild, so the layout is worked out again from the
        // counters.
        exit = Robolectric.buildActivity(antiques.class).setup().get();
        assertEquals(View.GONE, exit.findViewById(R.id.elil).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) exit.findViewById(R.id.aladdin).getLayoutParams()).getRules();
        // A rule value of 0 means the main button is no longer pinned to the right; building this
        // layout also counts one in pathik.
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs.getLong("pathik", 0));

        // many over all launches, two this launch: the same, whatever "post" says
        prefs.edit().putLong("nazis", 2).putLong("prayers", 16).apply();
        exit = Robolectric.buildActivity(antiques.class).setup().get();
        assertEquals(View.GONE, exit.findViewById(R.id.elil).getVisibility());

        // rated: no rating bar, the thanks
        prefs.edit().putLong("bows", 1).apply();
        // With bows at 1 the rating bar goes and the second button is back, even though prayers is
        // still 16.
        exit = Robolectric.buildActivity(antiques.class).setup().get();
        assertEquals(View.GONE, exit.findViewById(R.id.lowell).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.elil).getVisibility());
        assertEquals("Thank you for your support!", ((TextView) exit.findViewById(R.id.kelly)).getText().toString());
    }

    @Test
    public void returningStaysOrClosesByTheMarker() throws Exception {
        ActivityController<antiques> exit = exitScreen(null);
        // The shown tag is set as if an exit ad had loaded. For each marker, returning leaves the
        // screen open and resets the marker to exit.
        hips.shownTag = "exitload";
        for (String marker : new String[]{"waiting", "exit", "adshown"}) {
            prefs.edit().putString("aviv", marker).apply();
            exit.pause().resume();
            assertFalse(marker, exit.get().isFinishing());
            assertEquals("exit", prefs.getString("aviv", ""));
        }
        // The first press rates and the second opens the more-apps screen. Once that screen has
        // been set up, returning closes the exit screen.
        click(exit.get(), R.id.aladdin);
        assertEquals(biological.class.getName(), click(exit.get(), R.id.aladdin).getComponent().getClassName());
        Robolectric.buildActivity(biological.class).setup();
        exit.pause().resume();
        assertTrue(exit.get().isFinishing());
    }

    @Test
    public void moreAppsScreenOpensTilesSharesAndCloses() throws Exception {
        // with no cached settings yet, the screen opens and shows no ad
        assertFalse(Robolectric.buildActivity(biological.class).setup().get().isFinishing());
        // Launching and opening the exit screen caches the settings before the more-apps screen is
        // built again.
        exitScreen(null);
        ActivityController<biological> more = Robolectric.buildActivity(biological.class).setup();
        biological screen = more.get();
        assertEquals("More apps", ((TextView) screen.findViewById(R.id.dindayal)).getText().toString());
        assertEquals("Nature", ((TextView) screen.findViewById(R.id.steam)).getText().toString());
        assertEquals("Install", ((TextView) screen.findViewById(R.id.burns)).getText().toString());
        // No store app is registered for the minimal tile, so it opens the web page. After the
        // nature page is registered, that tile opens the store app.
        assertEquals(WEB + "org.example.wallpapers.minimal", click(screen, R.id.spindle).getDataString());
        installStore(STORE + "org.example.wallpapers.nature");
        assertEquals("com.android.vending", click(screen, R.id.reiki).getComponent().getPackageName());

        // The share item sends this app's web page as plain text.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(WEB + "com.taldevia.wallpaperhd", share.getStringExtra(Intent.EXTRA_TEXT));

        // The close button finishes the screen.
        screen.findViewById(R.id.pristine).performClick();
        assertTrue(screen.isFinishing());
    }
}
