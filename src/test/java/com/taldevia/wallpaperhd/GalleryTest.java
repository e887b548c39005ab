/*
 * Launches the app at a fixed 360 by 640 dp xhdpi size with native graphics, so bitmaps carry real
 * pixels. Images are compared by the colour of their centre pixel. The test checks the counters
 * the start writes, that every thumbnail differs and that the large image matches the selected
 * thumbnail.
 */
package com.taldevia.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/** The start decodes the bundled settings and shows the gallery and the selected wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryTest extends AppTest {

    static int center(Bitmap bitmap) {
        // Reads the pixel at half width and half height; for a 9 by 9 bitmap that is pixel 4, 4.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int color(ImageView view) {
        return center(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void startFillsGalleryAndShowsSelectedWallpaper() throws Exception {
        fittings activity = (fittings) Start.launch();
        SharedPreferences prefs = activity.getSharedPreferences("leone", 0);
        assertEquals("facebook", prefs.getString("turtle", ""));
        assertEquals(1, prefs.getLong("ebooks", 0));
        // The key is darth followed by the tag stored under netbsd, and the start puts a number
        // from 1 to 100 there.
        long draw = prefs.getLong("darth" + prefs.getString("netbsd", ""), 0);
        assertTrue(draw >= 1 && draw <= 100);

        Gallery gallery = (Gallery) activity.findViewById(R.id.associate);
        int count = gallery.getAdapter().getCount();
        assertEquals(activity.getResources().getStringArray(R.array.adventure).length, count);
        Set<Integer> colors = new HashSet<Integer>();
        for (int i = 0; i < count; i++) {
            colors.add(color((ImageView) gallery.getAdapter().getView(i, null, gallery)));
        }
        // As many distinct centre colours as positions shows each thumbnail is a different image.
        assertEquals(count, colors.size());

        ImageView doctors = (ImageView) activity.findViewById(R.id.doctors);
        assertEquals(640, doctors.getDrawable().getIntrinsicHeight());
        assertEquals(color((ImageView) gallery.getSelectedView()), color(doctors));
    }
}
