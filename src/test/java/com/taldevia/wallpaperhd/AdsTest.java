/*
 * Drives the app's ad rules end to end under Robolectric. Each test writes remote settings through
 * RemoteSettingsTest.remote, starts the launcher through Start, and then checks several results:
 * preloading through hips.isPreloaded, the marker and daily counters in the "leone" preferences,
 * the herald waiting screen and the FacebookAds log. The rule strings put in refund21, refund22
 * and refund32 use the field order that fields reads back: shows per day, wait time, clicks per
 * day, start, interval, chance, network and placement. Counters seeded before a start gate that
 * start.
 */
package com.taldevia.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Ads by the rules of the remote settings, through hips and the waiting screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTest {

    /**
     * Mode 0 is the private mode; the file is opened from the application, so it can be read
     * before any activity exists.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("leone", 0);

    /** Remote settings like the defaults. */
    static lego settings() {
        // Only these fields are set. Rule fields such as refund21 stay null unless a test fills
        // them, so each test turns on only the rule it exercises.
        lego settings = new lego();
        settings.aliases = 100;
        settings.belgium = 3;
        settings.shoppe = 5;
        settings.post = 2;
        settings.packing = "release";
        settings.harmless = "apps";
        settings.shuddhashil = "compact";
        return settings;
    }

    /** Starts the app with the given remote settings, of another version than the bundled one. */
    static ActivityController<? extends Activity> start(lego settings) throws Exception {
        // Version 5 differs from the bundled version 100, which RemoteSettingsTest sees written to
        // a missing node. The start therefore fetches, stores and applies these settings instead
        // of keeping the cache.
        RemoteSettingsTest.remote(5, settings);
        return Start.start();
    }

    /** Today's count of the counter ("sitting" for shows, "decreases" for clicks and finishes) for the tag. */
    static String key(String counter, String tag) {
        // java.sql.Date prints as year-month-day with dashes, and dropping the dashes leaves eight
        // digits. The key is the counter, then that date, then the tag, as in sitting, the digits,
        // then browse.
        return counter + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + tag;
    }

    /**
     * Gives 0 when nothing has been counted under that key today.
     */
    long today(String counter, String tag) {
        return prefs.getLong(key(counter, tag), 0);
    }

    /** The waiting screen that the activity started: its message, its time, its result handed back. */
    static void waitingScreen(Activity activity, long ms) {
        // The next activity started for a result must be herald. Its intent is reused both to
        // build that screen and to match the result handed back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(herald.class.getName(), started.intent.getComponent().getClassName());
        herald waiting = Robolectric.buildActivity(herald.class, started.intent).setup().get();
        // The content frame's first child is the screen's own layout, and that layout's first
        // child carries the message.
        ViewGroup layout = (ViewGroup) ((ViewGroup) waiting.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Loading ad...", ((TextView) layout.getChildAt(0)).getText().toString());
        // Pins the close time to a 100 ms window. With ms = 800 the screen must still be open
        // after 750 ms and must be finishing by 850 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms - 50));
        assertFalse(waiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(waiting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
        // Delivers the waiting screen's result to the caller as the system would, so the caller
        // can go on to show the ad.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(waiting).getResultIntent());
    }

    @Test
    public void browsingShowsThePreloadedAdOnScheduleAndComingBackPreloadsAgain() throws Exception {
        // Wait time 0 and chance 101 with the AdMob network. Network names are lower-cased when
        // the rule is parsed, so AdMob matches as admob does.
        lego settings = settings();
        settings.refund22 = "5, 0, 5, 0, 1, 101, AdMob, gallery-unit";
        ActivityController<? extends Activity> controller = start(settings);
        fittings gallery = (fittings) controller.get();
        assertTrue(hips.isPreloaded(gallery));
        assertEquals(9, browseUntilShown(gallery)); // lois 3: after 3 + 5 views, the ninth shows it
        assertEquals("adshown", prefs.getString("aviv", ""));
        assertEquals(1, today("sitting", "browse"));

        // Pausing and resuming brings the gallery back. Idling lets the new preload finish before
        // it is checked.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hips.isPreloaded(gallery));
        assertEquals(6, browseUntilShown(gallery)); // soak 5: the sixth view after that
    }

    /** Views thumbnails as browsing does, counted from now, until the preloaded ad is shown. */
    static int browseUntilShown(fittings gallery) {
        Gallery thumbnails = (Gallery) gallery.findViewById(R.id.associate);
        // Zeroing the activity's hardi counter keeps views from start or an earlier round from
        // counting.
        gallery.hardi = 0;
        int views = 0;
        // Each getView call counts as one view, and positions cycle 0 to 3. The cap of 20 ends the
        // loop if the ad never shows, and the returned 20 then fails the caller's expected count.
        while (hips.isPreloaded(gallery) && views < 20) {
            thumbnails.getAdapter().getView(views++ % 4, null, thumbnails);
        }
        return views;
    }

    @Test
    public void startLoadsAdMobAndShowsItAfterTheWaitingScreen() throws Exception {
        lego settings = settings();
        // Wait time 800 with admob. The launch show is counted at once, and the marker stays at
        // waiting until the waiting screen hands back its result.
        settings.refund21 = "5, 800, 5, 0, 1, 101, admob, start-unit";
        Activity gallery = start(settings).get();
        assertEquals(1, today("sitting", "launch"));
        assertEquals("waiting", prefs.getString("aviv", ""));
        waitingScreen(gallery, 800);
        assertEquals("adshown", prefs.getString("aviv", ""));
    }

    @Test
    public void startLoadsAndShowsFacebookAtOnce() throws Exception {
        lego settings = settings();
        // Same wait time, but the test expects the Facebook ad to be shown during start itself,
        // with no waiting screen to step through.
        settings.refund21 = "5, 800, 5, 0, 1, 101, facebook, start-placement";
        start(settings);
        assertEquals("shown start-placement", ShadowLog.getLogsForTag("FacebookAds").get(0).msg);
    }

    @Test
    public void startShowsUnityWhenItsPlacementIsReady() throws Exception {
        lego settings = settings();
        // The Unity ad is counted under decreases, once for the launch tag and once for the all
        // tag.
        settings.refund21 = "5, 0, 5, 0, 1, 101, unity, 1234567#video";
        start(settings);
        assertEquals(1, today("decreases", "launch"));
        assertEquals(1, today("decreases", "all"));
    }

    @Test
    public void exitScreenSecondButtonShowsItsAdAfterTheWaitingScreen() throws Exception {
        lego settings = settings();
        // Wait time 1500 for the rule behind the exit screen's second button.
        settings.refund32 = "5, 1500, 5, 0, 1, 101, facebook, exit-placement";
        Activity gallery = start(settings).get();
        gallery.findViewById(R.id.lolitas).performClick();
        // Setting a wallpaper starts the exit screen, which is built from that intent; idling lets
        // its preload finish.
        antiques exit = Robolectric.buildActivity(antiques.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hips.isPreloaded(exit));
        exit.findViewById(R.id.elil).performClick();
        // With an ad ready, the second button keeps the screen open and starts the waiting screen
        // instead of closing.
        assertFalse(exit.isFinishing());
        waitingScreen(exit, 1500);
        assertEquals("shown exit-placement", ShadowLog.getLogsForTag("FacebookAds").get(0).msg);
        assertEquals("adshown", prefs.getString("aviv", ""));
        assertEquals(1, today("sitting", "exitpreload"));
    }

    @Test
    public void warmthStartsLateThenEveryNthCallUnderTheDrawsCap() throws Exception {
        // The stored draw for the tag is set to 10, then isAdDue is called six times with 2, 3 and
        // 50. The first due call is the third and then every third call after it, giving ffTffT.
        Activity gallery = Start.launch();
        prefs.edit().putLong("darthtag", 10).apply();
        StringBuilder due = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            due.append(hips.isAdDue(gallery, "tag", 2L, 3L, 50L) ? 'T' : 'f');
        }
        assertEquals("ffTffT", due.toString());
        // With the draw at 50 and bandstag at 2, the same call is no longer due.
        prefs.edit().putLong("darthtag", 50).putLong("bandstag", 2).apply();
        assertFalse(hips.isAdDue(gallery, "tag", 2L, 3L, 50L));
    }

    @Test
    public void aromaticParsesAFullRuleAndZerosAMalformedOne() {
        // The full rule shows the cleanup: interval 0 is read as 1, the network is lower-cased and
        // spaces are removed from the placement.
        assertEquals("1 2 3 4 1 6 ab cd", fields("1, 2, 3, 4, 0, 6, AB, c d"));
        // Each malformed rule has one bad or empty number, or has only seven fields. Every one
        // resets all numbers to 0 and both strings to empty, which prints as six zeros followed by
        // two spaces.
        for (String malformed : new String[]{"x, 2, 3, 4, 5, 6, ab, cd", "1, 2, 3, , 5, 6, ab, cd", "1, 2, 3, 4, x, 6, ab, cd", "1, 2, 3, 4, 5, , ab, cd", "1, 2, 3, 4, 5, 6, ab"}) {
            assertEquals(malformed, "0 0 0 0 0 0  ", fields(malformed));
        }
    }

    /**
     * Joins the eight parsed fields with single spaces in rule order, so one string compares the
     * whole parse.
     */
    static String fields(String text) {
        aromatic rule = new aromatic(text);
        return rule.maxShowsPerDay + " " + rule.waitTime + " " + rule.maxClicksPerDay + " " + rule.startAt
                + " " + rule.interval + " " + rule.chance + " " + rule.network + " " + rule.placementId;
    }

    @Test
    public void networkIsChosenByNameAndDailyCountsGate() throws Exception {
        lego settings = settings();
        // An unknown network name leaves nothing preloaded.
        settings.refund22 = "5, 0, 5, 0, 1, 101, nowhere, gallery-unit";
        Activity gallery = start(settings).get();
        assertFalse(hips.isPreloaded(gallery));

        settings.refund22 = "5, 0, 5, 0, 1, 101, facebook, gallery-placement";
        // The network is known, but today's browse show count is preset to the rule's limit of 5
        // shows per day, so the preload is blocked.
        prefs.edit().putLong(key("sitting", "browse"), 5).apply();
        gallery = start(settings).get();
        assertFalse(hips.isPreloaded(gallery));
    }
}
