/*
 * Checks how the start reconciles the remote settings node in Firebase with the cache in the leone
 * preferences, which holds JSON under levin and the version under hanna. remote writes a node,
 * cache seeds the local copy and read fetches a node synchronously; AdsTest and Start reuse remote
 * and read.
 */
package com.taldevia.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote settings node against the cached settings, on start. */
@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest extends AppTest {

    /** hereafter + tarpan of the bundled settings. */
    static final String NODE = "wallpaperhd/settings";

    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("leone", 0);

    static <T> T read(String path, Class<T> type) {
        // A one-element array lets the anonymous listener hand its value out.
        final Object[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(type);
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The callback arrives through the main looper, so idling before returning lets it run. A
        // missing node, or a callback that never runs, returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(value[0]);
    }

    /** Stores a remote node of the given version and settings. */
    static void remote(long version, lego settings) {
        cairns node = new cairns();
        node.allow = version;
        node.micah = settings;
        FirebaseDatabase.getInstance().getReference(NODE).setValue(node);
    }

    /** Remote settings like the defaults, whose rule for the gallery's preload loads an AdMob ad. */
    static lego preloading() {
        lego settings = AdsTest.settings();
        // The gallery's preload rule gets chance 3 and the admob network.
        settings.refund22 = "5, 0, 5, 0, 1, 3, admob, unit";
        return settings;
    }

    void cache(long version, long aliases, String packing) {
        // Only version, aliases and packing are set; every other field is left at its default.
        lego cached = new lego();
        cached.aliases = aliases;
        cached.packing = packing;
        prefs.edit().putString("levin", new Gson().toJson(cached)).putLong("hanna", version).apply();
    }

    @Test
    public void missingNodeIsCreatedFromTheDefaults() throws Exception {
        Start.launch();
        cairns node = read(NODE, cairns.class);
        // A missing node is written with version 100 and the bundled settings, and the cache takes
        // version 100.
        assertEquals(100, node.allow);
        assertEquals(3, node.micah.belgium);
        assertEquals("release", node.micah.packing);
        assertEquals(Long.valueOf(100), read(NODE + "/allow", Long.class));
        assertEquals(100, prefs.getLong("hanna", 0));
        assertTrue(prefs.getBoolean("maltese", false));
        assertFalse(prefs.getBoolean("galleries", true));
    }

    @Test
    public void otherRemoteVersionIsFetchedStoredAndApplied() throws Exception {
        // Version 5 differs from the bundled one, so the fetched settings replace the cache and
        // the gallery preloads with the fetched rule.
        remote(5, preloading());
        fittings activity = (fittings) Start.launch();
        assertEquals(5, prefs.getLong("hanna", 0));
        assertEquals("5, 0, 5, 0, 1, 3, admob, unit", new Gson().fromJson(prefs.getString("levin", ""), lego.class).refund22);
        assertTrue(hips.isPreloaded(activity));
    }

    @Test
    public void version999KeepsACurrentCacheAndAppliesItsDraw() throws Exception {
        // With remote version 999, a cache of version 100 stays as it was, and the fetched preload
        // rule never reaches it.
        cache(100, 0, "release");
        remote(999, preloading());
        Start.launch();
        assertEquals(100, prefs.getLong("hanna", 0));
        assertNull(new Gson().fromJson(prefs.getString("levin", ""), lego.class).refund22);
        assertFalse(prefs.getBoolean("maltese", true));
    }

    @Test
    public void offlineAppliesTheCacheWithoutAskingTheDatabase() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network: the cache with packing debug is applied, and reading afterwards shows
        // the node was never created.
        shadowOf(manager).setActiveNetworkInfo(null);
        cache(100, 100, "debug");
        Start.launch();
        assertNull(read(NODE, cairns.class));
        assertTrue(prefs.getBoolean("galleries", false));
    }
}
