package com.Solrodor.Image.Photo.Effects.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One cell of a layout preset: shows the picture scaled to cover the cell, mirrored by its type
 * code (0 as it is, 1 left to right, 2 top to bottom, 3 both, 4 a quarter turn), and pans it on a
 * drag. Every cell keeps its pan in the picture's own orientation, so cells panned by the same
 * move show the same part of the picture, each through its own mirroring.
 */
public class EffectImageView extends ImageView {
    private final OnEffectDragListener dragListener;
    private final int typeCode;
    private Bitmap bitmap;
    private int cellWidth;
    private int cellHeight;
    private float panX;
    private float panY;
    private float lastX;
    private float lastY;

    public EffectImageView(Context context, OnEffectDragListener dragListener, int typeCode) {
        super(context);
        this.dragListener = dragListener;
        this.typeCode = typeCode;
        // Without the MATRIX scale type, the image matrix set in updateMatrix is not used for
        // drawing.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Shows the bitmap in a cell of that size, centred when reset is true, else keeping the pan.
     */
    public void setCellImage(Bitmap bitmap, int width, int height, boolean reset) {
        this.bitmap = bitmap;
        cellWidth = width;
        cellHeight = height;
        // When reset is false the old pan is kept, and updateMatrix cuts it back to the range of
        // the new cell size.
        if (reset) {
            panX = 0;
            panY = 0;
        }
        setImageBitmap(bitmap);
        updateMatrix();
    }

    /**
     * Starts a drag handed on from another cell at that point.
     */
    public void startDrag(float x, float y) {
        lastX = x;
        lastY = y;
    }

    /**
     * Pans by the move from the last point of a drag.
     */
    public void dragTo(float x, float y) {
        // The finger move goes into the pan unchanged. The mirroring applied after it in
        // updateMatrix flips it on screen in mirrored cells.
        panX += x - lastX;
        panY += y - lastY;
        lastX = x;
        lastY = y;
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event.getX(), event.getY());
                dragListener.onDragStart(getId(), event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getX(), event.getY());
                dragListener.onDragMove(getId(), event.getX(), event.getY());
                return true;
            // Up, cancel and other actions are consumed too; only down and move change the pan.
            default:
                return true;
        }
    }

    private void updateMatrix() {
        // Nothing is drawn until both a bitmap and a positive cell size are known.
        if (bitmap == null || cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        boolean turned = typeCode == 4;
        // A quarter turn swaps the sides the cell sees.
        float shownWidth = turned ? bitmap.getHeight() : bitmap.getWidth();
        float shownHeight = turned ? bitmap.getWidth() : bitmap.getHeight();
        // This uses max, not min, so the picture covers the cell. A 400x300 picture in a 200x200
        // cell scales by max(0.5, 0.667) to about 267x200.
        float scale = Math.max(cellWidth / shownWidth, cellHeight / shownHeight);
        // The pan never uncovers the cell.
        float maxX = (shownWidth * scale - cellWidth) / 2;
        // In that example maxX is about 33 and maxY is 0, so the picture pans only sideways.
        float maxY = (shownHeight * scale - cellHeight) / 2;
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
        Matrix matrix = new Matrix();
        // Order matters here. The centre goes to the origin so scale, turn and mirroring act about
        // it. The mirroring comes after the pan, so the pan is mirrored with the picture. The last
        // step moves the centre to the cell's centre.
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        if (turned) {
            matrix.postRotate(90);
        }
        matrix.postTranslate(panX, panY);
        matrix.postScale(typeCode == 1 || typeCode == 3 ? -1 : 1, typeCode == 2 || typeCode == 3 ? -1 : 1);
        matrix.postTranslate(cellWidth / 2f, cellHeight / 2f);
        setImageMatrix(matrix);
    }
}
