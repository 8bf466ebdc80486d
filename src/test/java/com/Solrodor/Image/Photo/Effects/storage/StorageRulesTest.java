/*
 * Checks the storage package's picture helpers with exact numbers. BitmapDecoder is shown to
 * choose power-of-two subsampling from files and assets; ImageOrientationFixer turns an in-memory
 * bitmap by the EXIF tag of a separate file; ImageFilters' colour and convolution filters are
 * applied to a uniform bitmap and the centre pixel compared with hand-computed channel values.
 * Each filter returns a new bitmap, and the source must come out unchanged.
 */
package com.Solrodor.Image.Photo.Effects.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {

    /**
     * Uniform input colour whose channels make filter results easy to trace by hand.
     */
    private static final int BASE = Color.rgb(201, 102, 53);

    /**
     * Writes a blank JPEG; only its size and EXIF tag matter to the tests.
     */
    private static File jpeg(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void theDecoderSubsamplesByPowersOfTwoWithoutGoingUnderTheAskedSize() throws Exception {
        String path = jpeg("big.jpg", 400, 300).getAbsolutePath();
        // For 400×300 asked at 100×100, a factor of 4 would give 75 rows, under the request, so 2
        // is used: 200×150. Asked at 300×200, even 2 goes under, so the full 400 is kept.
        assertEquals(200, BitmapDecoder.decodeFile(path, 100, 100).getWidth());
        assertEquals(150, BitmapDecoder.decodeFile(path, 100, 100).getHeight());
        assertEquals(400, BitmapDecoder.decodeFile(path, 300, 200).getWidth());
        // Missing files and missing assets both return null.
        assertNull(BitmapDecoder.decodeFile(path + ".missing", 100, 100));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals(160, BitmapDecoder.decodeAsset(context, "mirror1.jpg", 100, 100).getWidth());
        assertNull(BitmapDecoder.decodeAsset(context, "missing.jpg", 100, 100));
    }

    private static Bitmap redLeftBlueRight() {
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < 2; y++) {
            bitmap.setPixel(2, y, Color.BLUE);
            bitmap.setPixel(3, y, Color.BLUE);
        }
        return bitmap;
    }

    private static Bitmap turned(int orientation) throws IOException {
        // The file gives only the orientation tag; the turned pixels come from the in-memory 4×2
        // bitmap, red in its left half and blue in its right.
        File file = jpeg("exif" + orientation + ".jpg", 4, 2);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return ImageOrientationFixer.fixOrientation(file.getAbsolutePath(), redLeftBlueRight());
    }

    @Test
    public void theOrientationFixerTurnsAsTheExifSays() throws Exception {
        // A clockwise quarter turn makes the bitmap 2 wide and 4 high, with the red left half on
        // top and blue below.
        Bitmap quarter = turned(ExifInterface.ORIENTATION_ROTATE_90);
        assertEquals(2, quarter.getWidth());
        assertEquals(Color.RED, quarter.getPixel(0, 0));
        assertEquals(Color.BLUE, quarter.getPixel(0, 3));
        Bitmap half = turned(ExifInterface.ORIENTATION_ROTATE_180);
        assertEquals(Color.BLUE, half.getPixel(0, 0));
        // Three quarters puts blue on top and red at the bottom.
        Bitmap threeQuarters = turned(ExifInterface.ORIENTATION_ROTATE_270);
        assertEquals(Color.BLUE, threeQuarters.getPixel(0, 0));
        assertEquals(Color.RED, threeQuarters.getPixel(0, 3));

        Bitmap plain = redLeftBlueRight();
        // With no orientation tag the very same bitmap is returned, and a null bitmap yields null.
        assertSame(plain, ImageOrientationFixer.fixOrientation(jpeg("plain.jpg", 4, 2).getAbsolutePath(), plain));
        assertNull(ImageOrientationFixer.fixOrientation(jpeg("none.jpg", 4, 2).getAbsolutePath(), null));
    }

    private static void assertRgb(int red, int green, int blue, Bitmap bitmap) {
        assertEquals(Color.rgb(red, green, blue), bitmap.getPixel(1, 1));
    }

    @Test
    public void eachColourFilterAppliesItsRuleToANewBitmap() {
        Bitmap src = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        src.eraseColor(BASE);
        Bitmap grey = ImageFilters.applyGrayscale(src);
        assertNotSame(src, grey);
        // Grey is the luma-weighted sum 0.3 × 201 + 0.59 × 102 + 0.11 × 53 = 126.3, cut to 126.
        assertRgb(126, 126, 126, grey);
        // Contrast 80 scales each channel's distance from 0.5 by (180 / 100)² = 3.24: green 0.4
        // gives 0.176 → 44, red clamps at 255 and blue at 0.
        assertRgb(255, 44, 0, ImageFilters.applyContrast(src, 80.0D));
        assertRgb(54, 153, 202, ImageFilters.applyInvert(src));
        assertRgb(228, 102, 53, ImageFilters.applyHighlight(src));
        // Gamma 0.5 squares each normalised channel: red 255 × (201 / 255)² ≈ 158.4 → 158, green
        // 40.8 → 40.
        assertRgb(158, 40, 11, ImageFilters.applyGamma(src, 0.5D, 0.5D, 0.5D));
        // Each channel is multiplied by 0.6 and truncated: 120.6 → 120, 61.2 → 61, 31.8 → 31.
        assertRgb(120, 61, 31, ImageFilters.applyColorFilter(src, 0.6D, 0.6D, 0.6D));
        // A depth of 5 drops each channel to a multiple of 5 at or below it: 201 → 200, 53 → 50.
        assertRgb(200, 100, 50, ImageFilters.applyColorDepth(src, 5));
        // Shading multiplies each channel by the shade's channel over 255: 201 × 128 / 255 ≈ 100.9
        // → 100, and a 0 shade blue gives 0.
        assertRgb(100, 102, 0, ImageFilters.applyShading(src, Color.rgb(128, 255, 0)));
        // Boost type 2 raises green by half (102 → 153); type 1 raises red, 301.5 clamping to 255.
        assertRgb(201, 153, 53, ImageFilters.applyBoost(src, 2, 0.5f));
        assertRgb(255, 102, 53, ImageFilters.applyBoost(src, 1, 0.5f));
        // Brightness adds 50 to every channel.
        assertRgb(251, 152, 103, ImageFilters.applyBrightness(src, 50));
        // Sepia adds 100, 80 and 200 to the grey 126: 226, 206, and 326 clamped to 255.
        assertRgb(226, 206, 255, ImageFilters.applySepiaToning(src, 1, 100.0D, 80.0D, 200.0D));
        assertEquals(BASE, src.getPixel(1, 1));
    }

    @Test
    public void embossAndEngraveConvolveTheInnerPixelsAndKeepTheBorder() {
        Bitmap src = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        src.eraseColor(BASE);
        // Only the top-left neighbour of the centre differs from BASE: red 10 lower, blue 10
        // higher.
        src.setPixel(0, 0, Color.rgb(191, 102, 63));
        Bitmap emboss = ImageFilters.applyEmboss(src);
        // Uniform areas emboss to 127; the one differing neighbour shows as 127 ± 10 in red and
        // blue.
        assertRgb(137, 127, 117, emboss);
        // Border pixels are copied from the source instead of being convolved.
        assertEquals(Color.rgb(191, 102, 63), emboss.getPixel(0, 0));
        // Engrave maps uniform areas to 95 and shows the neighbour's difference doubled: 115 red
        // and 75 blue.
        assertRgb(115, 95, 75, ImageFilters.applyEngrave(src));
    }
}
