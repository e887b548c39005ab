// Test host fix: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the
// SDK 35 android-all lacks, so WallpaperManager could not load and no wallpaper could be set.
package android.app.wallpaper;

public final class WallpaperDescription {
}
