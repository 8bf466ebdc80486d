package com.Solrodor.Image.Photo.Effects.storage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a decoded picture upright as its file's EXIF orientation says.
 */
public class ImageOrientationFixer {

    /**
     * Gives the bitmap turned, or as it is when the file has no turn (or no EXIF data), and null
     * for a null bitmap.
     */
    public static Bitmap fixOrientation(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int orientation;
        try {
            // A file with no orientation tag reads as normal and is returned unturned.
            orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // An unreadable file gives the bitmap back unturned.
            return bitmap;
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                // Normal, unknown and mirrored orientations come back as they are.
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The old bitmap is recycled only when a new one came back, so after a turn the caller
        // must use only the result.
        if (turned != bitmap) {
            bitmap.recycle();
        }
        return turned;
    }
}
