package com.Solrodor.Image.Photo.Effects.customComponents;

/**
 * Told by a cell when a drag in it starts and moves, with the cell's view id and the touch point.
 */
public interface OnEffectDragListener {
    /**
     * position is the cell's view id from getId(), not an index.
     */
    void onDragStart(int position, float x, float y);

    void onDragMove(int position, float x, float y);
}
