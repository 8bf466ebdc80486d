package com.Solrodor.Image.Photo.Effects.storage;

import android.graphics.Bitmap;

/**
 * Colour filters. Each gives a new bitmap of the source's size and leaves the source as it is;
 * alpha is kept.
 */
public class ImageFilters {

    public static Bitmap applyGrayscale(Bitmap src) {
        // rgb holds three ints per pixel (red, green, blue), so stepping i by 3 moves one pixel.
        int[] rgb = channels(src);
        for (int i = 0; i < rgb.length; i += 3) {
            // The weights add up to 1, so the grey keeps roughly the pixel's lightness.
            rgb[i] = rgb[i + 1] = rgb[i + 2] =
                    (int) (0.299 * rgb[i] + 0.587 * rgb[i + 1] + 0.114 * rgb[i + 2]);
        }
        return bitmap(src, rgb);
    }

    /**
     * Spreads the channels away from the middle grey by ((100 + value) / 100) squared; value 0
     * leaves them.
     */
    public static Bitmap applyContrast(Bitmap src, double value) {
        // A value of 0 gives 1, 100 gives 4, and -100 gives 0, which turns every channel to 127.
        double contrast = Math.pow((100 + value) / 100, 2);
        int[] rgb = channels(src);
        for (int i = 0; i < rgb.length; i++) {
            // With contrast 4, a channel of 200 becomes 417, which bitmap() cuts to 255.
            rgb[i] = (int) (((rgb[i] / 255.0 - 0.5) * contrast + 0.5) * 255);
        }
        return bitmap(src, rgb);
    }

    public static Bitmap applyInvert(Bitmap src) {
        int[] rgb = channels(src);
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = 255 - rgb[i];
        }
        return bitmap(src, rgb);
    }

    /**
     * Lifts the light tones (above the middle) half way to white; darker ones stay.
     */
    public static Bitmap applyHighlight(Bitmap src) {
        int[] rgb = channels(src);
        for (int i = 0; i < rgb.length; i++) {
            // A channel of 200 gains 27 and becomes 227; channels of 128 and below stay as they
            // are.
            rgb[i] += rgb[i] > 128 ? (255 - rgb[i]) / 2 : 0;
        }
        return bitmap(src, rgb);
    }

    /**
     * Each channel to the power 1/gamma, so a gamma under 1 darkens and over 1 lightens.
     */
    public static Bitmap applyGamma(Bitmap src, double red, double green, double blue) {
        double[] gamma = {red, green, blue};
        int[] rgb = channels(src);
        for (int i = 0; i < rgb.length; i++) {
            // i % 3 picks the channel's gamma. A gamma of 2 takes 64 to 127.
            rgb[i] = (int) (255 * Math.pow(rgb[i] / 255.0, 1 / gamma[i % 3]));
        }
        return bitmap(src, rgb);
    }

    /**
     * Scales each channel by its factor.
     */
    public static Bitmap applyColorFilter(Bitmap src, double red, double green, double blue) {
        double[] factor = {red, green, blue};
        int[] rgb = channels(src);
        for (int i = 0; i < rgb.length; i++) {
            // Factors above 1 can push a channel past 255; bitmap() cuts it back.
            rgb[i] = (int) (rgb[i] * factor[i % 3]);
        }
        return bitmap(src, rgb);
    }

    /**
     * Rounds each channel down to a multiple of step.
     */
    public static Bitmap applyColorDepth(Bitmap src, int step) {
        int[] rgb = channels(src);
        for (int i = 0; i < rgb.length; i++) {
            // A step of 64 takes 200 to 192. A step of 0 throws ArithmeticException.
            rgb[i] -= rgb[i] % step;
        }
        return bitmap(src, rgb);
    }

    /**
     * Tints with the colour: each channel is multiplied by the colour's channel over 255.
     */
    public static Bitmap applyShading(Bitmap src, int color) {
        // The colour's alpha is dropped. White leaves the picture as it is.
        int[] tint = {color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF};
        int[] rgb = channels(src);
        for (int i = 0; i < rgb.length; i++) {
            // Multiplying before dividing keeps integer precision: a channel of 200 with a tint
            // channel of 128 gives 100.
            rgb[i] = rgb[i] * tint[i % 3] / 255;
        }
        return bitmap(src, rgb);
    }

    /**
     * Multiplies one channel (1 red, 2 green, 3 blue) by 1 + percent.
     */
    public static Bitmap applyBoost(Bitmap src, int type, float percent) {
        int[] rgb = channels(src);
        // type is the offset of the first channel touched, so it must be 1, 2 or 3. percent is a
        // fraction, so 0.5 adds half.
        for (int i = type - 1; i < rgb.length; i += 3) {
            rgb[i] = (int) (rgb[i] * (1 + percent));
        }
        return bitmap(src, rgb);
    }

    /**
     * Adds value to every channel.
     */
    public static Bitmap applyBrightness(Bitmap src, int value) {
        int[] rgb = channels(src);
        for (int i = 0; i < rgb.length; i++) {
            // A negative value darkens. Results are cut to 0..255 in bitmap().
            rgb[i] += value;
        }
        return bitmap(src, rgb);
    }

    /**
     * Grey picture with depth times each colour amount added to its channel.
     */
    public static Bitmap applySepiaToning(Bitmap src, int depth, double red, double green, double blue) {
        int[] rgb = channels(src);
        for (int i = 0; i < rgb.length; i += 3) {
            double grey = 0.3 * rgb[i] + 0.59 * rgb[i + 1] + 0.11 * rgb[i + 2];
            // A depth of 20 with red at 1 adds 20 to the grey in the red channel.
            rgb[i] = (int) (grey + depth * red);
            rgb[i + 1] = (int) (grey + depth * green);
            rgb[i + 2] = (int) (grey + depth * blue);
        }
        return bitmap(src, rgb);
    }

    public static Bitmap applyEmboss(Bitmap src) {
        // The kernel sums to 0, so a flat area comes out at the offset, a mid grey.
        return convolve(src, new int[]{-1, 0, -1, 0, 4, 0, -1, 0, -1}, 127);
    }

    public static Bitmap applyEngrave(Bitmap src) {
        // This kernel also sums to 0, so flat areas come out at 95.
        return convolve(src, new int[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 95);
    }

    /**
     * A 3x3 kernel over each channel plus offset; the border pixels keep their colour.
     */
    private static Bitmap convolve(Bitmap src, int[] kernel, int offset) {
        int width = src.getWidth();
        int[] in = channels(src);
        // out starts as a copy so the border pixels keep their colour. Reads always come from in,
        // never from results already written.
        int[] out = in.clone();
        for (int y = 1; y < src.getHeight() - 1; y++) {
            // An index step of 3 moves one pixel, so each channel mixes only the same channel of
            // its neighbours. Pictures under 3 pixels wide or high come back unchanged.
            for (int i = (y * width + 1) * 3; i < (y * width + width - 1) * 3; i++) {
                out[i] = offset;
                for (int k = 0; k < 9; k++) {
                    // Kernel cell k sits at row k/3 - 1 and column k%3 - 1 from the pixel, times 3
                    // channels.
                    out[i] += kernel[k] * in[i + ((k / 3 - 1) * width + k % 3 - 1) * 3];
                }
            }
        }
        return bitmap(src, out);
    }

    private static int[] channels(Bitmap src) {
        int[] pixels = pixels(src);
        int[] rgb = new int[pixels.length * 3];
        for (int i = 0; i < rgb.length; i++) {
            // Shifts of 16, 8 and 0 give red, green and blue. Alpha is left out here and taken
            // back from src in bitmap().
            rgb[i] = pixels[i / 3] >> (16 - 8 * (i % 3)) & 0xFF;
        }
        return rgb;
    }

    /**
     * The source's alpha with the channels (each pixel's red, green, blue) cut to 0..255.
     */
    private static Bitmap bitmap(Bitmap src, int[] rgb) {
        int[] pixels = pixels(src);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] & 0xFF000000 | clamp(rgb[3 * i]) << 16 | clamp(rgb[3 * i + 1]) << 8
                    | clamp(rgb[3 * i + 2]);
        }
        // This is always a mutable ARGB_8888 copy, so src is left as it is.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return out;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static int[] pixels(Bitmap src) {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }
}
