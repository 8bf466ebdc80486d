/*
 * Each name resolves to a File in the folder fixed at construction; openOutput goes through
 * getFile, so the folder is made first when missing, and a file already of that name is
 * overwritten.
 */
package com.Solrodor.Image.Photo.Effects.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files in the app's folder on external storage, &lt;external storage&gt;/&lt;package name&gt;/,
 * which is created when missing.
 */
public class ShareFileWriter implements FileStore {
    private final File folder;

    public ShareFileWriter(Context context) {
        folder = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
    }

    @Override
    public File getFile(String name) {
        // Checked on each call, so a folder removed later is made again.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    @Override
    public OutputStream openOutput(String name) throws IOException {
        return new FileOutputStream(getFile(name));
    }
}
