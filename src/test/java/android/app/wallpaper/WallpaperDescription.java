// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its method signatures, and
// android-all 15 (sdk 35) lacks it, so WallpaperManager can't load in tests without an empty class of this name.
package android.app.wallpaper;

/**
 * Keep the package and the exact class name, because the shadow's signatures resolve against them;
 * no members are needed.
 */
public final class WallpaperDescription {
}
