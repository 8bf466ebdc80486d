package com.Solrodor.Image.Photo.Effects.customComponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The sticker layer over the cells. A touch on a sticker selects it and drags it; a touch
 * elsewhere drops the selection and passes on to the views below. The selected sticker has a
 * frame, which is dropped before a save or share.
 */
public class PhotoSortrView extends View {

    /**
     * One sticker: its drawable resource, its centre, and the drawable while loaded.
     */
    public static class Sticker {
        final int drawableId;
        float centerX;
        float centerY;
        Drawable drawable;

        Sticker(int drawableId, float centerX, float centerY) {
            this.drawableId = drawableId;
            this.centerX = centerX;
            this.centerY = centerY;
        }
    }

    /**
     * List order is drawing order: the last sticker is drawn on top and is the first one hit.
     */
    private ArrayList<Sticker> stickers = new ArrayList<Sticker>();
    private OnEffectSelectListener listener;
    /**
     * An index into stickers, or -1 for none.
     */
    private int selected = -1;
    private float lastX;
    private float lastY;
    private final Paint framePaint = new Paint();

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.YELLOW);
    }

    public void setListener(OnEffectSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Hands over the list that holds the stickers.
     */
    public void setStickers(ArrayList<Sticker> list) {
        // The list is kept by reference, so stickers added or removed here also show in the
        // caller's list.
        stickers = list;
    }

    /**
     * Loads the drawables of the stickers in the list.
     */
    public void loadStickers() {
        for (Sticker sticker : stickers) {
            // Only missing drawables are loaded, so repeated calls keep the ones already present.
            if (sticker.drawable == null) {
                sticker.drawable = getResources().getDrawable(sticker.drawableId);
            }
        }
        invalidate();
    }

    /**
     * Frees the loaded drawables.
     */
    public void unloadStickers() {
        for (Sticker sticker : stickers) {
            if (sticker.drawable != null) {
                // Clears the callback so the drawable no longer refers to this view. The sticker
                // keeps its id and centre, so loadStickers can bring it back.
                sticker.drawable.setCallback(null);
                sticker.drawable = null;
            }
        }
    }

    /**
     * Puts the drawable in the middle of the layer, selected when select is true.
     */
    public void addSticker(int drawableId, boolean select) {
        // The centre comes from the current size. Before layout both sides are 0, so the sticker
        // lands at the top left corner.
        stickers.add(new Sticker(drawableId, getWidth() / 2f, getHeight() / 2f));
        // This also loads any other sticker whose drawable is missing.
        loadStickers();
        if (select) {
            select(stickers.size() - 1);
        }
    }

    /**
     * Removes the selected sticker.
     */
    public void clear() {
        if (selected >= 0) {
            // Later stickers shift down one index. Selecting -1 right after means no index points
            // at the wrong sticker, and the listener gets the removed index.
            stickers.remove(selected);
            select(-1);
        }
    }

    public void closeMenu() {
        select(-1);
    }

    /**
     * Drops the selection so the frame is not drawn into what gets saved.
     */
    public void prepareForSave() {
        select(-1);
    }

    /**
     * An index of -1 clears the selection. The listener hears of the old index only when it
     * changes, and gets a remove icon update on every call.
     */
    private void select(int index) {
        int previous = selected;
        selected = index;
        if (listener != null) {
            if (previous >= 0 && previous != index) {
                listener.onSelectionCleared(previous);
            }
            listener.updateRemoveIcon(index >= 0 ? -1 : 0);
        }
        invalidate();
    }

    private Rect bounds(Sticker sticker) {
        // The halves use integer division, so an odd size loses a pixel: 101 wide gives a rect 100
        // wide. A drawable with no intrinsic size (-1) gives an empty rect that a touch never
        // hits.
        int halfWidth = sticker.drawable.getIntrinsicWidth() / 2;
        int halfHeight = sticker.drawable.getIntrinsicHeight() / 2;
        return new Rect((int) sticker.centerX - halfWidth, (int) sticker.centerY - halfHeight,
                (int) sticker.centerX + halfWidth, (int) sticker.centerY + halfHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            // Unloaded stickers are neither drawn nor hit by a touch.
            if (sticker.drawable == null) {
                continue;
            }
            Rect rect = bounds(sticker);
            sticker.drawable.setBounds(rect);
            sticker.drawable.draw(canvas);
            if (i == selected) {
                // The frame is drawn over its own sticker, but stickers later in the list are
                // drawn over it.
                canvas.drawRect(rect, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The topmost sticker under the finger, the last one drawn.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    Sticker sticker = stickers.get(i);
                    // Rect.contains leaves out the right and bottom edges.
                    if (sticker.drawable != null && bounds(sticker).contains((int) x, (int) y)) {
                        select(i);
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                }
                // The listener is told only when a selection existed.
                if (selected >= 0) {
                    select(-1);
                }
                // Returning false lets the touch reach the views below; this view then gets no
                // more events from that gesture.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (selected >= 0) {
                    Sticker sticker = stickers.get(selected);
                    // Moves by the finger's step, so the grabbed point stays under the finger. The
                    // sticker is not kept inside the view's edges.
                    sticker.centerX += x - lastX;
                    sticker.centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                // Moves with no sticker selected are still consumed.
                return true;
            default:
                return true;
        }
    }
}
