// Stand-in for Android 16's WallpaperDescription, which android-all 15 lacks: Robolectric 4.18.1's
// ShadowWallpaperManager names it in its signatures, so WallpaperManager can't load without it.
// Nothing calls it on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
