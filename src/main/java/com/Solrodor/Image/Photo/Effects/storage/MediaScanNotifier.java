package com.Solrodor.Image.Photo.Effects.storage;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Hands a file to the media scanner, so the gallery shows a new picture and drops a deleted one.
 */
public class MediaScanNotifier {
    public MediaScanNotifier(Context context, File file) {
        // The scan runs in the background. The constructor returns before it ends, and nothing
        // reports back.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
