package com.Solrodor.Image.Photo.Effects.storage;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.function.IntUnaryOperator;

/**
 * Colour filters. Each gives a new bitmap of the source's size and leaves the source as it is;
 * alpha is kept.
 */
public class ImageFilters {

    public static Bitmap applyGrayscale(Bitmap src) {
        return map(src, p -> {
            int grey = clamp(0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
            return Color.argb(Color.alpha(p), grey, grey, grey);
        });
    }

    /**
     * Spreads the channels away from the middle grey by ((100 + value) / 100) squared; value 0
     * leaves them.
     */
    public static Bitmap applyContrast(Bitmap src, double value) {
        double contrast = Math.pow((100 + value) / 100, 2);
        int[] table = table(c -> clamp(((c / 255.0 - 0.5) * contrast + 0.5) * 255));
        return applyTables(src, table, table, table);
    }

    public static Bitmap applyInvert(Bitmap src) {
        int[] table = table(c -> 255 - c);
        return applyTables(src, table, table, table);
    }

    /**
     * Lifts the light tones (above the middle) half way to white; darker ones stay.
     */
    public static Bitmap applyHighlight(Bitmap src) {
        int[] table = table(c -> c > 128 ? c + (255 - c) / 2 : c);
        return applyTables(src, table, table, table);
    }

    /**
     * Each channel to the power 1/gamma, so a gamma under 1 darkens and over 1 lightens.
     */
    public static Bitmap applyGamma(Bitmap src, double red, double green, double blue) {
        return applyTables(src, table(c -> clamp(255 * Math.pow(c / 255.0, 1 / red))),
                table(c -> clamp(255 * Math.pow(c / 255.0, 1 / green))),
                table(c -> clamp(255 * Math.pow(c / 255.0, 1 / blue))));
    }

    /**
     * Scales each channel by its factor.
     */
    public static Bitmap applyColorFilter(Bitmap src, double red, double green, double blue) {
        return applyTables(src, table(c -> clamp(c * red)), table(c -> clamp(c * green)),
                table(c -> clamp(c * blue)));
    }

    /**
     * Rounds each channel down to a multiple of step.
     */
    public static Bitmap applyColorDepth(Bitmap src, int step) {
        int[] table = table(c -> c - c % step);
        return applyTables(src, table, table, table);
    }

    /**
     * Tints with the colour: each channel is multiplied by the colour's channel over 255.
     */
    public static Bitmap applyShading(Bitmap src, int color) {
        return applyTables(src, table(c -> c * Color.red(color) / 255),
                table(c -> c * Color.green(color) / 255), table(c -> c * Color.blue(color) / 255));
    }

    /**
     * Multiplies one channel (1 red, 2 green, 3 blue) by 1 + percent.
     */
    public static Bitmap applyBoost(Bitmap src, int type, float percent) {
        int[] same = table(c -> c);
        int[] boosted = table(c -> clamp(c * (1 + percent)));
        return applyTables(src, type == 1 ? boosted : same, type == 2 ? boosted : same,
                type == 3 ? boosted : same);
    }

    /**
     * Adds value to every channel.
     */
    public static Bitmap applyBrightness(Bitmap src, int value) {
        int[] table = table(c -> clamp(c + value));
        return applyTables(src, table, table, table);
    }

    /**
     * Grey picture with depth times each colour amount added to its channel.
     */
    public static Bitmap applySepiaToning(Bitmap src, int depth, double red, double green, double blue) {
        return map(src, p -> {
            double grey = 0.3 * Color.red(p) + 0.59 * Color.green(p) + 0.11 * Color.blue(p);
            return Color.argb(Color.alpha(p), clamp(grey + depth * red),
                    clamp(grey + depth * green), clamp(grey + depth * blue));
        });
    }

    public static Bitmap applyEmboss(Bitmap src) {
        return convolve(src, new int[]{-1, 0, -1, 0, 4, 0, -1, 0, -1}, 127);
    }

    public static Bitmap applyEngrave(Bitmap src) {
        return convolve(src, new int[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 95);
    }

    private interface PixelOp {
        int apply(int pixel);
    }

    private static int clamp(double value) {
        return value < 0 ? 0 : (value > 255 ? 255 : (int) value);
    }

    private static int[] table(IntUnaryOperator channel) {
        int[] table = new int[256];
        for (int c = 0; c < 256; c++) {
            table[c] = channel.applyAsInt(c);
        }
        return table;
    }

    private static Bitmap applyTables(Bitmap src, int[] red, int[] green, int[] blue) {
        return map(src, p -> Color.argb(Color.alpha(p), red[Color.red(p)], green[Color.green(p)],
                blue[Color.blue(p)]));
    }

    private static Bitmap map(Bitmap src, PixelOp op) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] row = new int[width];
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            src.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                row[x] = op.apply(row[x]);
            }
            out.setPixels(row, 0, width, 0, y, width, 1);
        }
        return out;
    }

    /**
     * A 3x3 kernel over each channel plus offset; the border pixels keep their colour.
     */
    private static Bitmap convolve(Bitmap src, int[] kernel, int offset) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);
        int[] out = in.clone();
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int p = in[(y + k / 3 - 1) * width + x + k % 3 - 1];
                    r += kernel[k] * Color.red(p);
                    g += kernel[k] * Color.green(p);
                    b += kernel[k] * Color.blue(p);
                }
                out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]), clamp(r + offset),
                        clamp(g + offset), clamp(b + offset));
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }
}
