/*
 * Checks the start screen: sizing of the title image and position of the bottom buttons, which
 * screen the gallery and camera buttons open under different storage and camera conditions, and
 * that Back is counted. Buttons are pressed with release(), a touch down and up at one point, and
 * each test builds its own activity; storage state and the camera feature are set on the shadows
 * before the press they affect.
 */
package com.Solrodor.Image.Photo.Effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.Solrodor.Image.Photo.Effects.storage.EventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void release(View view) {
        // Both events use time 0 at (1, 1), inside the view, so the up counts as a release on it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void sizesTheTitleAndCentresTheButtonsBelowIt() {
        MainActivity activity = start();
        // The sizing is asserted after the window gains focus, so that callback is invoked
        // directly.
        activity.onWindowFocusChanged(true);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams title = (RelativeLayout.LayoutParams) activity.titleImage.getLayoutParams();
        assertEquals(width, title.width);
        // The title keeps a 720:920 shape at full width: a 1080-pixel screen gives 1380 pixels of
        // height, cast down to an int.
        assertEquals((int) (width / 720.0F * 920.0F), title.height);
        assertEquals(View.VISIBLE, activity.galleryImage.getVisibility());
        RelativeLayout.LayoutParams bottom = (RelativeLayout.LayoutParams) activity.bottomContainer.getLayoutParams();
        // The bottom container is pinned to the bottom of its parent.
        assertEquals(RelativeLayout.TRUE, bottom.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void galleryOpensTheEditorWhenStorageIsMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = start();
        release(activity.galleryImage);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
        // Gallery mode is requested with the camera extra set to false.
        assertFalse(started.getBooleanExtra("camera", true));
    }

    @Test
    public void galleryShowsTheStorageStateWhenUnmounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity activity = start();
        release(activity.galleryImage);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The alert text is the resource message followed by the raw storage state string.
        assertEquals(activity.getString(R.string.external_storage_message) + Environment.MEDIA_UNMOUNTED,
                shadowOf(alert).getMessage().toString());
    }

    @Test
    public void cameraOpensTheEditorInCameraModeOrAlerts() {
        MainActivity activity = start();
        // With no camera no activity starts and an alert explains why; the same activity is reused
        // after the feature is switched on.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        release(activity.cameraImage);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.noCamera),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        release(activity.cameraImage);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("camera", false));
    }

    @Test
    public void backCountsAnExit() {
        MainActivity activity = start();
        activity.onBackPressed();
        activity.onBackPressed();
        // Each Back adds one to the exit counter in the default preferences, so two presses store
        // 2.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt(EventTracker.KEY_EXITS, 0));
    }
}
