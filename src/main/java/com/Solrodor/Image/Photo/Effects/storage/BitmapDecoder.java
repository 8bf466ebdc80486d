package com.Solrodor.Image.Photo.Effects.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures subsampled to about the size they are shown at. Gives null when the picture
 * can't be decoded.
 */
public class BitmapDecoder {

    /**
     * Decodes a picture file.
     */
    public static Bitmap decodeFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight. No pixels are decoded
        // and null comes back.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the file can't be read, the sizes stay -1. For a positive asked size the sample size
        // then stays 1, and the second pass gives null.
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes a picture bundled in the app's assets.
     */
    public static Bitmap decodeAsset(Context context, String name, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getAssets().open(name);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            in = context.getAssets().open(name);
            // Decodes from a freshly opened stream, since the size pass has already read through
            // the first one.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // A missing asset or a failed read gives null, the same as an undecodable file.
            return null;
        }
    }

    /**
     * The largest power of two that keeps both sides of the picture at least the asked size,
     * e.g. 4000x3000 asked at 1000x1000 gives 2 (2000x1500), not 4 (1000x750).
     */
    static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        // Each round halves both sides again. The loop stops before either side would fall below
        // the asked size.
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
