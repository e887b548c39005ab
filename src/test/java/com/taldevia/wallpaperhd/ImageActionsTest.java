/*
 * Exercises the gallery's image actions on a launched app with native graphics. Set writes the
 * selected image through WallpaperManager. Save copies it into the public Downloads folder and
 * registers it with MediaStore. Share sends a PNG through the FileProvider inside a chooser. Set
 * and save end by opening the exit screen. Without storage permission, save and share ask first
 * and go on from onRequestPermissionsResult. Images are told apart by GalleryTest's centre-pixel
 * colour helpers.
 */
package com.taldevia.wallpaperhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Set as wallpaper, save, share, and the folder check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageActionsTest extends AppTest {

    /**
     * Both storage permissions are granted together, and the results passed back cover both.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** FileProvider keeps each authority's roots for the process; every test has its own folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reads the static sCache map by reflection and clears it; otherwise a later test would
        // reuse roots resolved for an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static fittings startAt(int position) throws Exception {
        fittings activity = (fittings) Start.launch();
        ((Gallery) activity.findViewById(R.id.associate)).setSelection(position);
        // Idling lets the gallery handle the new selection, so the large image shows that position
        // before any button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int shown(fittings activity) {
        // Centre colour of the large image, the reference for what was set, saved or shared.
        return GalleryTest.color((ImageView) activity.findViewById(R.id.doctors));
    }

    static void assertNextIs(fittings activity, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setAsWallpaperSetsTheSelectedImageAndOpensTheExitScreen() throws Exception {
        fittings activity = startAt(2);
        activity.findViewById(R.id.lolitas).performClick();
        // Robolectric's WallpaperManager keeps the bitmap set for the system screen. It must have
        // a height of 640 and the shown image's centre colour.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(640, wallpaper.getHeight());
        assertEquals(shown(activity), GalleryTest.center(wallpaper));
        SharedPreferences prefs = activity.getSharedPreferences("leone", 0);
        // Setting counts one in nazis and one in prayers, and leaves the exit screen's message in
        // noaa.
        assertEquals(1, prefs.getLong("nazis", 0));
        assertEquals(1, prefs.getLong("prayers", 0));
        assertEquals("Wallpaper set", prefs.getString("noaa", ""));
        assertNextIs(activity, antiques.class);
    }

    static void assertSaved(fittings activity, String name) throws Exception {
        // The saved name is WallpaperHD_, then the drawable name, then _hd.png.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WallpaperHD_" + name + "_hd.png");
        try (InputStream image = activity.getResources().openRawResource(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()))) {
            // A byte-for-byte match with the raw drawable shows the image bytes are copied as they
            // are.
            assertArrayEquals(image.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // The first insert registers the file with MediaStore by its absolute path and a generic
        // image type.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals(file.getAbsolutePath(), inserts.get(0).getContentValues().getAsString("_data"));
        assertEquals("image/*", inserts.get(0).getContentValues().getAsString("mime_type"));
        SharedPreferences prefs = activity.getSharedPreferences("leone", 0);
        // The message left for the exit screen is the path relative to external storage, and
        // scandal counts one save.
        assertEquals("Download/WallpaperHD_" + name + "_hd.png", prefs.getString("noaa", ""));
        assertEquals(1, prefs.getLong("scandal", 0));
        assertNextIs(activity, antiques.class);
    }

    @Test
    public void saveWithPermissionCopiesTheImageIntoDownloads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        fittings activity = startAt(1);
        // A three-byte file is written under the same name first, so the later match shows that
        // saving replaces an earlier copy.
        File earlier = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WallpaperHD_wall_green_hd.png");
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), new byte[]{1, 2, 3});
        activity.findViewById(R.id.headsets).performClick();
        assertSaved(activity, "wall_green");
    }

    static void grantAfterAsking(fittings activity) {
        // Without permission, the first press asks for write access through the permission request
        // activity. Granting and then calling onRequestPermissionsResult with the stored request
        // code lets the action go on.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void saveAsksForPermissionAndGoesOnOnceGranted() throws Exception {
        // Position 0 holds wall_red and position 1 holds wall_green, the names assertSaved checks.
        fittings activity = startAt(0);
        activity.findViewById(R.id.headsets).performClick();
        grantAfterAsking(activity);
        assertSaved(activity, "wall_red");
    }

    static void assertShared(fittings activity) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the send intent. Its stream URI must use this app's FileProvider
        // authority and must decode to the shown image.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.taldevia.wallpaperhd", uri.getAuthority());
        assertEquals("image/png", share.getType());
        try (InputStream png = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(png);
            assertEquals(shown(activity), GalleryTest.center(bitmap));
        }
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        fittings activity = startAt(3);
        activity.findViewById(R.id.protesters).performClick();
        assertShared(activity);
    }

    @Test
    public void shareAsksForPermissionAndGoesOnOnceGranted() throws Exception {
        fittings activity = startAt(1);
        activity.findViewById(R.id.protesters).performClick();
        grantAfterAsking(activity);
        assertShared(activity);
    }

    @Test
    public void reportersMakesAMissingFolder() throws Exception {
        // reporters makes a missing nested path and returns true again once the path exists. It
        // returns false when a plain file stands where a parent folder should be.
        File base = Files.createTempDirectory("reporters").toFile();
        File folder = new File(base, "a/b");
        assertTrue(fittings.reporters(folder.getPath()));
        assertTrue(folder.isDirectory());
        assertTrue(fittings.reporters(folder.getPath()));
        File plain = new File(base, "file");
        assertTrue(plain.createNewFile());
        assertFalse(fittings.reporters(new File(plain, "c").getPath()));
    }
}
