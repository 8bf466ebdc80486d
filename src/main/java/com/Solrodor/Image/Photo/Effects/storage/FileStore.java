package com.Solrodor.Image.Photo.Effects.storage;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Names the files of one folder and opens them for writing.
 */
public interface FileStore {
    /**
     * The file of that name.
     */
    File getFile(String name);

    /**
     * The file of that name, opened for writing.
     */
    OutputStream openOutput(String name) throws IOException;
}
