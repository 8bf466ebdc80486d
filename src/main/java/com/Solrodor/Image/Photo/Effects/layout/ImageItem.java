package com.Solrodor.Image.Photo.Effects.layout;

/**
 * One picture in the picker: its path, whether it is a device file (true) or a bundled asset
 * (false), and its multi pick mark.
 */
public class ImageItem {
    public String path;
    /**
     * A new item counts as a device file until set otherwise.
     */
    public boolean onSdCard = true;
    public boolean selected = false;
}
