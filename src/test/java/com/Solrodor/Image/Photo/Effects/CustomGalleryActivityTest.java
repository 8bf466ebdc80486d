/*
 * Robolectric tests of the picture picker against a fake MediaStore provider that is registered
 * before each test. The open helper starts the picker with a pick action and waits until its
 * loader fills the adapter; tap then clicks a grid position. Single pick checks the listing order,
 * that the loader thread ends, and the path and on-card flag sent back; multi pick checks the
 * six-picture limit, unmarking, the click count stored under the tracker's key and the arrays
 * returned on Done.
 */
package com.Solrodor.Image.Photo.Effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.Solrodor.Image.Photo.Effects.storage.EventTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.preference.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class CustomGalleryActivityTest {

    /** The device's picture store: six pictures in id order, one of them in a hidden folder. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection and sort order are ignored, so rows come in ascending id order; each row
            // holds a path then an id, so the projection must name exactly two columns in that
            // order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int id = 1; id <= 6; id++) {
                // Picture 3 lies in a folder whose name starts with a dot, and no expected list
                // below contains it.
                cursor.addRow(new Object[]{id == 3 ? "/sdcard/.hidden/p3.jpg" : "/sdcard/DCIM/p" + id + ".jpg", id});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Runs before each test so the picker's queries to the MediaStore authority reach this
        // fake.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
    }

    static CustomGalleryActivity open(String action) throws InterruptedException {
        CustomGalleryActivity activity = Robolectric.buildActivity(CustomGalleryActivity.class,
                new Intent(action)).setup().get();
        // The pictures arrive through the loader thread's post to the main looper.
        for (int i = 0; i < 200 && activity.adapter.isEmpty(); i++) {
            // Up to 200 rounds of 10 ms, about 2 seconds, each draining the main looper; if
            // nothing arrives the loop just ends and the checks that follow fail.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void tap(CustomGalleryActivity activity, int position) {
        View row = activity.adapter.getView(position, null, activity.gridView);
        activity.gridView.performItemClick(row, position, position);
    }

    @Test
    public void singlePickListsBundledThenNewestDevicePicturesAndReturnsTheTappedOne() throws Exception {
        CustomGalleryActivity activity = open("mirror.ACTION_PICK");
        // Both bundled pictures first, then device ones newest id first (p6 down to p1), without
        // p3.
        String[] expected = {"mirror2.jpg", "mirror1.jpg", "/sdcard/DCIM/p6.jpg", "/sdcard/DCIM/p5.jpg",
                "/sdcard/DCIM/p4.jpg", "/sdcard/DCIM/p2.jpg", "/sdcard/DCIM/p1.jpg"};
        assertEquals(expected.length, activity.adapter.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], activity.adapter.getPhoto(i).path);
        }
        // A non-empty list keeps the no-pictures image hidden.
        assertEquals(View.GONE, activity.noMediaImage.getVisibility());
        // Once the load has run, the loader thread ends.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matched on its activity field, so loader threads of other activities are not joined.
            if (thread instanceof GalleryLoaderThread && ((GalleryLoaderThread) thread).activity == activity) {
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }

        // Position 2 is p6, the first device picture after the two bundled ones.
        tap(activity, 2);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/p6.jpg", result.getStringExtra("single_path"));
        assertTrue(result.getBooleanExtra("single_isOnSdCard", false));
    }

    @Test
    public void singlePickOfABundledPictureSaysItIsNotOnTheCard() throws Exception {
        CustomGalleryActivity activity = open("mirror.ACTION_PICK");
        tap(activity, 0);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("mirror2.jpg", result.getStringExtra("single_path"));
        // The default of true means this passes only when the extra is sent and false.
        assertFalse(result.getBooleanExtra("single_isOnSdCard", true));
    }

    @Test
    public void multiPickTogglesUpToSixAndReturnsThemOnDone() throws Exception {
        CustomGalleryActivity activity = open("mirror.ACTION_MULTIPLE_PICK");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottomContainer).getVisibility());
        // The seventh tap goes over the limit of six, so that picture stays unmarked and the max
        // alert is the latest toast.
        for (int i = 0; i < 7; i++) {
            tap(activity, i);
        }
        assertEquals(6, activity.adapter.getSelectedCount());
        assertFalse(activity.adapter.getPhoto(6).selected);
        assertEquals(activity.getString(R.string.max_photo_alert), ShadowToast.getTextOfLatestToast());
        // A second tap unmarks: positions 0 (mirror2) and 2 (p6) drop out, leaving four of six.
        tap(activity, 0);
        tap(activity, 2);
        assertEquals(4, activity.adapter.getSelectedCount());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getInt(EventTracker.KEY_CLICKS, 0) > 0);

        // The arrays keep list order and pair by index: mirror1 is the only bundled one, so its
        // flag alone is false.
        MainActivityTest.release(activity.nextImage);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertArrayEquals(new String[]{"mirror1.jpg", "/sdcard/DCIM/p5.jpg", "/sdcard/DCIM/p4.jpg", "/sdcard/DCIM/p2.jpg"},
                result.getStringArrayExtra("all_path"));
        assertArrayEquals(new boolean[]{false, true, true, true}, result.getBooleanArrayExtra("all_bolean"));
    }

    @Test
    public void doneWithNothingMarkedStaysAndAsks() throws Exception {
        CustomGalleryActivity activity = open("mirror.ACTION_MULTIPLE_PICK");
        MainActivityTest.release(activity.nextImage);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.min_photo_alert), ShadowToast.getTextOfLatestToast());
    }
}
