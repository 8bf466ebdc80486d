package com.Solrodor.Image.Photo.Effects.customComponents;

/**
 * Told by the sticker layer when a selection ends, and which remove icon to show: -1 while a
 * sticker is selected, another value while none is.
 */
public interface OnEffectSelectListener {
    /**
     * position is the index the selected sticker had. This is called only when the selection moves
     * away from it.
     */
    void onSelectionCleared(int position);

    void updateRemoveIcon(int position);
}
