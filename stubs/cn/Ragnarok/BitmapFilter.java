// Small working replacement for the published image-filter library's BitmapFilter, which no
// registry here serves. Only the styles the app calls are done: 7 (an old TV look) and 17 (a
// pencil sketch); any other style gives an unchanged copy.
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public class BitmapFilter {
    public static final int OLD_STYLE = 7;
    public static final int SKETCH_STYLE = 17;

    public static Bitmap changeStyle(Bitmap src, int style) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        if (style == OLD_STYLE) {
            oldTv(pixels, width, height);
        } else if (style == SKETCH_STYLE) {
            sketch(pixels, width, height);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    // Grey picture with noise, and every second row darkened like a scan line.
    private static void oldTv(int[] pixels, int width, int height) {
        Random random = new Random(width * 31L + height);
        for (int y = 0; y < height; y++) {
            float line = y % 2 == 0 ? 1f : 0.7f;
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int p = pixels[i];
                int grey = grey(p);
                int v = clamp((int) ((grey + random.nextInt(41) - 20) * line));
                pixels[i] = Color.argb(Color.alpha(p), v, v, v);
            }
        }
    }

    // Grey picture colour-dodged with a blurred copy of its negative: flat areas turn white and
    // only the edges stay as pencil lines.
    private static void sketch(int[] pixels, int width, int height) {
        int[] grey = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            grey[i] = grey(p);
        }
        int radius = 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sum = 0, count = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= height) continue;
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= width) continue;
                        sum += 255 - grey[yy * width + xx];
                        count++;
                    }
                }
                int blurred = sum / count;
                int base = grey[y * width + x];
                int v = blurred >= 255 ? 255 : clamp(base * 255 / (255 - blurred));
                pixels[y * width + x] = Color.argb(Color.alpha(pixels[y * width + x]), v, v, v);
            }
        }
    }

    private static int grey(int p) {
        return (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
