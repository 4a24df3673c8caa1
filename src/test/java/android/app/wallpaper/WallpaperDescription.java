package android.app.wallpaper;

/** Test host only: the API 36 class that Robolectric 4.18.1 names in ShadowWallpaperManager; android-all 15 lacks it. */
public final class WallpaperDescription {
}
