// Test-only placeholder: Robolectric 4.18.1's wallpaper shadow names this Android 16 class in
// its method signatures, and SDK 35 lacks it, so the shadow can't be read without it.
package android.app.wallpaper;

/**
 * No members are needed: only the type has to exist for the shadow's signatures to load.
 */
public final class WallpaperDescription {
}
