/*
 * Tests two custom views on their own, with no activity around them. EffectImageView is built with
 * each type code, given a picture split into four coloured quarters, laid out at 20×20, drawn into
 * a bitmap and sampled at the centre of each quarter, which shows how the code mirrors or turns
 * the image. HorizontalListView is measured and laid out by hand so selectItem() and a tap can be
 * compared.
 */
package com.Solrodor.Image.Photo.Effects.customComponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectViewsTest {

    /**
     * Ignores all drag callbacks; a listener is needed only to construct cells.
     */
    private static final OnEffectDragListener NO_DRAG = new OnEffectDragListener() {
        @Override
        public void onDragStart(int position, float x, float y) {
        }

        @Override
        public void onDragMove(int position, float x, float y) {
        }
    };

    /** The four corners of a cell showing a picture in quarters: red, green over blue, yellow. */
    private static int[] corners(int typeCode) {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        int[] quarters = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 64; i++) {
            // Index i covers pixel (i % 8, i / 8); top rows pick red or green, bottom rows blue or
            // yellow. For i = 37, x = 5 and y = 4, so index (1 × 2 + 1) = 3 selects yellow.
            picture.setPixel(i % 8, i / 8, quarters[(i / 32) * 2 + (i % 8) / 4]);
        }
        EffectImageView cell = new EffectImageView(RuntimeEnvironment.getApplication(), NO_DRAG, typeCode);
        // The 8×8 picture is fitted to a 20×20 cell; measuring and laying out at the same size
        // makes the drawn cell fill the bitmap.
        cell.setCellImage(picture, 20, 20, true);
        cell.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 20, 20);
        Bitmap shown = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(shown));
        // Points 5 and 15 are the centres of the four 10-pixel quarters.
        return new int[]{shown.getPixel(5, 5), shown.getPixel(15, 5), shown.getPixel(5, 15), shown.getPixel(15, 15)};
    }

    @Test
    public void eachTypeCodeMirrorsOrTurnsThePicture() {
        // Code 0 shows the picture as is, 1 mirrors left and right, 2 top and bottom, 3 both (a
        // half turn), and 4 turns it a quarter clockwise, moving red from top-left to top-right.
        assertEquals(List.of(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW), asList(corners(0)));
        assertEquals(List.of(Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE), asList(corners(1)));
        assertEquals(List.of(Color.BLUE, Color.YELLOW, Color.RED, Color.GREEN), asList(corners(2)));
        assertEquals(List.of(Color.YELLOW, Color.BLUE, Color.GREEN, Color.RED), asList(corners(3)));
        assertEquals(List.of(Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN), asList(corners(4)));
    }

    private static List<Integer> asList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    @Test
    public void selectItemMarksAndScrollsWithoutAClickWhileATapClicks() {
        Context context = RuntimeEnvironment.getApplication();
        HorizontalListView list = new HorizontalListView(context, null);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new String[]{"a long first thumbnail", "a long second thumbnail", "a long third thumbnail"}));
        List<Integer> clicks = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> clicks.add(position));
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        // The list has no parent, so measure and layout are called here to give it a 100×50 size.
        list.layout(0, 0, 100, 50);
        // The list's only child is the row that holds the item views.
        ViewGroup row = (ViewGroup) list.getChildAt(0);

        // selectItem marks the item and scrolls to it but does not call the click listener.
        list.selectItem(1);
        assertTrue(clicks.isEmpty());
        assertTrue(row.getChildAt(1).isSelected());
        assertFalse(row.getChildAt(0).isSelected());
        // Selection scrolls so the chosen item's left edge lies at the list's left edge.
        assertEquals(row.getChildAt(1).getLeft(), list.getScrollX());

        // A real tap does reach the listener, with that item's position.
        row.getChildAt(2).performClick();
        assertEquals(List.of(2), clicks);
    }
}
