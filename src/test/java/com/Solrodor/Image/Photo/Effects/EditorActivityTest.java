/*
 * Drives the photo editor activity under Robolectric through its whole life: loading a picture
 * from the picker, a bundled asset or the camera, choosing presets from the thumbnail tabs, moving
 * stickers and cells, saving, setting wallpaper, sharing and leaving. Most tests begin with
 * loaded(), which starts the editor in gallery mode, answers its pick request and runs the main
 * looper, so the picture is decoded and laid out before anything is asserted. The tests then act
 * through real clicks and motion events via choose() and touch(), and call idle() to flush work
 * the activity posted to the main looper.
 */
package com.Solrodor.Image.Photo.Effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.Solrodor.Image.Photo.Effects.customComponents.EffectImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    @Before
    public void setUp() {
        // The editor writes the camera file, saved pictures, the share file and the crop target
        // under external storage, so every test starts with it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FilterTask's work runs at once, its result through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Runs every task queued on the main looper, including FilterTask results and anything the
     * activity posted, so assertions after it see the finished state.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume, and visible() attaches and
     * shows its window so views get real sizes. The "camera" extra chooses the capture request
     * (true) or the picker request (false) as the first started activity.
     */
    static EditorActivity start(boolean camera) {
        return Robolectric.buildActivity(EditorActivity.class,
                new Intent().putExtra("camera", camera)).setup().visible().get();
    }

    /** The editor started from the gallery button, with the picker's answer delivered. */
    static EditorActivity loaded(String path, boolean onSdCard) {
        EditorActivity activity = start(false);
        // The first request the gallery-mode editor starts is the picker; taking it both checks
        // its action and gives the intent to answer.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("mirror.ACTION_PICK", pick.getAction());
        // With single_isOnSdCard false the path is a bundled asset name such as mirror1.jpg; with
        // true it is a file path on the device.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("single_path", path).putExtra("single_isOnSdCard", onSdCard));
        // Decoding and layout finish on the main looper, so callers get an editor that already
        // shows the picture.
        idle();
        return activity;
    }

    /**
     * Writes a single-colour JPEG at quality 90; decoded pixels come back close to the colour, not
     * exactly equal, which is why the camera test checks channel ranges.
     */
    static void writeJpeg(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Opens a tab and taps one of its thumbnails. */
    static void choose(EditorActivity activity, int tab, int position) {
        // The tab click fills bgListView with that tab's thumbnails; its first child is the row
        // holding them, so position counts within that row.
        activity.findViewById(tab).performClick();
        ((ViewGroup) activity.bgListView.getChildAt(0)).getChildAt(position).performClick();
        idle();
    }

    static EffectImageView cell(EditorActivity activity, int index) {
        // Cells are mainLayout's children in creation order, so index 0 is the top-left cell of a
        // grid.
        return (EffectImageView) activity.mainLayout.getChildAt(index);
    }

    static boolean touch(View view, int action, float x, float y) {
        // Down time and meta state are 0; the returned flag says whether the view consumed the
        // event, which the sticker test uses to tell a hit from a miss.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static int resId(View image) {
        // Gives the resource id the ImageView's drawable was created from, so tests can tell which
        // image the remove button shows.
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loadsADevicePictureTurnedByItsExifAndABundledOne() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
        // 640 wide by 320 high, tagged as turned a quarter, so the loaded picture must come back
        // 320 wide and 640 high.
        writeJpeg(file, 640, 320, Color.RED);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        EditorActivity activity = loaded(file.getAbsolutePath(), true);
        assertEquals(320, activity.sourceBitmap.getWidth());
        assertEquals(640, activity.sourceBitmap.getHeight());
        assertEquals(1, activity.mainLayout.getChildCount());

        // A bundled asset is scaled to the screen width, and the single cell is that wide and
        // shows scaledBitmap itself.
        activity = loaded("mirror1.jpg", false);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, activity.sourceBitmap.getWidth());
        assertEquals(width, cell(activity, 0).getLayoutParams().width);
        assertSame(activity.scaledBitmap, ((BitmapDrawable) cell(activity, 0).getDrawable()).getBitmap());
    }

    @Test
    public void anUndecodablePictureToastsAndCloses() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // Bytes that no decoder accepts, so loading fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a picture".getBytes());
        }
        EditorActivity activity = loaded(file.getAbsolutePath(), true);
        assertEquals(activity.getString(R.string.loadImageError), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledPickCloses() {
        EditorActivity activity = start(false);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Cancelling the pick leaves nothing to edit, so the editor finishes without a result
        // intent.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCameraWritesItsFileAndTheEditorLoadsIt() throws Exception {
        EditorActivity activity = start(true);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        // The capture target lies in a folder named after the package, under external storage.
        assertEquals(activity.getPackageName(), file.getParentFile().getName());
        writeJpeg(file, 320, 320, Color.BLUE);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        int pixel = activity.sourceBitmap.getPixel(10, 10);
        // Blue written at quality 90 decodes only near pure blue, hence the channel ranges instead
        // of an exact colour.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16);
        assertEquals(1, activity.mainLayout.getChildCount());
        // The camera file is handed to the media scanner after loading.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }

    @Test
    public void aModeThumbnailLaysOutThatPreset() {
        EditorActivity activity = loaded("mirror1.jpg", false);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Mode thumbnail 10 gives a 2×2 grid of square cells, each half the screen width;
        // thumbnail 15 gives nine cells of a third.
        choose(activity, R.id.modeI, 10);
        assertEquals(4, activity.mainLayout.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(width / 2, cell(activity, i).getLayoutParams().width);
            assertEquals(width / 2, cell(activity, i).getLayoutParams().height);
        }
        choose(activity, R.id.modeI, 15);
        assertEquals(9, activity.mainLayout.getChildCount());
        assertEquals(width / 3, cell(activity, 8).getLayoutParams().height);
    }

    @Test
    public void aResoThumbnailResizesTheCellsClampedToTheContainer() {
        EditorActivity activity = loaded("mirror1.jpg", false);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Resolution thumbnail 1 is a 4:3 cell: on a 1080-pixel screen it is 1080 wide and 810
        // high.
        choose(activity, R.id.resoI, 1);
        assertEquals(width, cell(activity, 0).getLayoutParams().width);
        assertEquals(3 * width / 4, cell(activity, 0).getLayoutParams().height);

        choose(activity, R.id.resoI, 8);
        // Padding is 20dp rounded to pixels. Thumbnail 8 wants a cell twice as tall as wide; a
        // full-width cell would exceed the container height less padding, so height is clamped to
        // that and width becomes half of it.
        int padding = (int) (20 * activity.density + 0.5f);
        int height = activity.containerLayout.getHeight() - padding;
        assertTrue(2 * (width - padding) > height);
        assertEquals(height, cell(activity, 0).getLayoutParams().height);
        assertEquals(height / 2, cell(activity, 0).getLayoutParams().width);
    }

    @Test
    public void effectThumbnailsFilterEveryCellOrSetATexture() {
        EditorActivity activity = loaded("mirror1.jpg", false);
        choose(activity, R.id.modeI, 10);
        // Source colour read from the unfiltered picture after the 2×2 layout, so later filters
        // can be compared with it.
        int source = activity.sourceBitmap.getPixel(5, 5);
        // Effect thumbnail 4 inverts each channel; every one of the four cells keeps showing the
        // same scaledBitmap instance.
        choose(activity, R.id.effectI, 4);
        assertEquals(Color.rgb(255 - Color.red(source), 255 - Color.green(source), 255 - Color.blue(source)),
                activity.scaledBitmap.getPixel(5, 5));
        for (int i = 0; i < 4; i++) {
            assertSame(activity.scaledBitmap, ((BitmapDrawable) cell(activity, i).getDrawable()).getBitmap());
        }

        // Thumbnail 21 changes no pixels and instead sets texture1 as sortView's background.
        choose(activity, R.id.effectI, 21);
        assertEquals(source, activity.scaledBitmap.getPixel(5, 5));
        assertEquals(R.drawable.texture1, shadowOf(activity.sortView.getBackground()).getCreatedFromResId());

        // Thumbnail 0 brings scaledBitmap back to the source colour.
        choose(activity, R.id.effectI, 0);
        assertEquals(source, activity.scaledBitmap.getPixel(5, 5));
    }

    @Test
    public void aStickerIsAddedSelectedDraggedAndRemoved() {
        EditorActivity activity = loaded("mirror1.jpg", false);
        // Pin thumbnail 0 adds a sticker that starts selected, shown by the selected remove-button
        // image.
        choose(activity, R.id.pinsI, 0);
        assertEquals(R.drawable.remove_btnsel, resId(activity.removeButton));
        float x = activity.sortView.getWidth() / 2f;
        float y = activity.sortView.getHeight() / 2f;
        // The down at sortView's centre is consumed, so the new sticker sits there.
        assertTrue(touch(activity.sortView, MotionEvent.ACTION_DOWN, x, y));
        touch(activity.sortView, MotionEvent.ACTION_MOVE, x + 100, y);
        touch(activity.sortView, MotionEvent.ACTION_UP, x + 100, y);
        // Nothing is left at the old place: the touch drops the selection and passes on.
        assertFalse(touch(activity.sortView, MotionEvent.ACTION_DOWN, x, y));
        assertEquals(R.drawable.remove_btn, resId(activity.removeButton));
        // Touching the sticker's new place selects it again.
        assertTrue(touch(activity.sortView, MotionEvent.ACTION_DOWN, x + 100, y));
        assertEquals(R.drawable.remove_btnsel, resId(activity.removeButton));

        // The remove button deletes the selected sticker and shows the plain image; a touch at its
        // old place is then not consumed.
        activity.removeButton.performClick();
        assertEquals(R.drawable.remove_btn, resId(activity.removeButton));
        assertFalse(touch(activity.sortView, MotionEvent.ACTION_DOWN, x + 100, y));
    }

    @Test
    public void aDragInOneCellPansEveryCellInStep() {
        // A 4:3 picture in square cells leaves room to pan sideways.
        EditorActivity activity = loaded("mirror2.jpg", false);
        choose(activity, R.id.modeI, 10);
        float[] before = new float[4];
        for (int i = 0; i < 4; i++) {
            // Starting offsets differ between cells, so only the change is compared.
            before[i] = translateX(cell(activity, i));
        }
        touch(cell(activity, 0), MotionEvent.ACTION_DOWN, 50, 50);
        touch(cell(activity, 0), MotionEvent.ACTION_MOVE, 60, 50);
        for (int i = 0; i < 4; i++) {
            // A 10-pixel move in cell 0 shifts every cell's horizontal offset by 10; the absolute
            // value allows cells whose image is mirrored to move the other way.
            assertEquals(10f, Math.abs(translateX(cell(activity, i)) - before[i]), 0.01f);
        }
    }

    private static float translateX(EffectImageView view) {
        // Reads the horizontal translation out of the 3×3 values of the cell's image matrix.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void closeAndBackReturnToThePreviewWithTheTabBarScroll() {
        EditorActivity activity = loaded("mirror1.jpg", false);
        // Scrolling the tab bar to 60 before opening a tab lets the test check that the offset is
        // put back on leaving.
        activity.horizontalScroll.scrollTo(60, 0);
        activity.findViewById(R.id.modeI).performClick();
        // An open tab hides the save button and shows the thumbnail strip.
        assertEquals(View.GONE, activity.saveButton.getVisibility());
        assertEquals(View.VISIBLE, activity.bgsContainer.getVisibility());
        // The scroll is moved away so that restoring it to 60 can be seen.
        activity.horizontalScroll.scrollTo(0, 0);
        activity.closeButton.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.saveButton.getVisibility());
        assertEquals(View.VISIBLE, activity.shareButton.getVisibility());
        assertEquals(View.GONE, activity.bgsContainer.getVisibility());
        assertEquals(60, activity.horizontalScroll.getScrollX());
        // After closing, the thumbnail list's first item is marked selected.
        assertTrue(((ViewGroup) activity.bgListView.getChildAt(0)).getChildAt(0).isSelected());

        activity.findViewById(R.id.resoI).performClick();
        activity.horizontalScroll.scrollTo(0, 0);
        // Back from an open tab closes the tab only, with the same scroll restore, and does not
        // finish the activity.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.bgsContainer.getVisibility());
        assertEquals(60, activity.horizontalScroll.getScrollX());
        // The stored clickCount preference matches MainActivity.clickCount at this point.
        assertEquals(MainActivity.clickCount, android.preference.PreferenceManager
                .getDefaultSharedPreferences(activity).getInt("clickCount", 0));
    }

    static File appFolder(EditorActivity activity) {
        // Folder named after the package under external storage, where saved, shared and cropped
        // files go.
        return new File(Environment.getExternalStorageDirectory(), activity.getPackageName());
    }

    @Test
    public void saveWritesANewJpegInTheAppFolder() {
        EditorActivity activity = loaded("mirror1.jpg", false);
        activity.saveButton.performClick();
        // Item 0 of the save dialog saves to the gallery.
        shadowOf(latestAlert()).clickOnItem(0);
        // Saved names are all digits plus .jpg; exactly one must exist.
        File[] files = appFolder(activity).listFiles((dir, name) -> name.matches("\\d+\\.jpg"));
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getAbsolutePath());
        // The saved picture is as wide as saveLayout, so the whole editing area is captured.
        assertEquals(activity.saveLayout.getWidth(), saved.getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
        assertEquals(activity.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWallpaperComesFromTheCroppedBackground() throws Exception {
        EditorActivity activity = loaded("mirror1.jpg", false);
        activity.saveButton.performClick();
        // Item 1 of the save dialog sets the wallpaper through a crop request with code 555.
        shadowOf(latestAlert()).clickOnItem(1);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(555, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra("output");
        assertEquals(new File(appFolder(activity), "Background.jpg").getAbsolutePath(), output.getPath());
        // The test plays the crop app by writing its output file before returning.
        writeJpeg(new File(output.getPath()), 1100, 1100, Color.GREEN);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", output));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // An 1100-pixel-wide crop is expected to become a 550-pixel-wide wallpaper.
        assertEquals(550, wallpaper.getWidth());
        assertEquals(activity.getString(R.string.wallpaperSuccessfullySet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoCropActivityTheWallpaperIsTheCapture() {
        EditorActivity activity = loaded("mirror1.jpg", false);
        // With activity checking on, starting an intent no activity resolves throws, so the crop
        // request fails.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.saveButton.performClick();
        shadowOf(latestAlert()).clickOnItem(1);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The fallback wallpaper is the captured view, as tall as the display.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, wallpaper.getHeight());
    }

    private static void installShareApp(EditorActivity activity, String packageName) {
        // Registers an installed package plus a ResolveInfo so it answers ACTION_SEND for
        // image/jpeg.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".ShareActivity";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/jpeg"), resolve);
    }

    @Test
    public void shareToAnInstalledAppOpensAChooserLimitedToItAndDeletesTheFileOnReturn() {
        EditorActivity activity = loaded("mirror1.jpg", false);
        installShareApp(activity, "com.example.mail");
        installShareApp(activity, "com.facebook.katana");
        activity.shareButton.performClick();
        // Share dialog item 0 targets the second package installed above; the first, also
        // answering image sends, is not offered in the chooser's initial intents.
        shadowOf(latestAlert()).clickOnItem(0);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        Intent target = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", target.getPackage());
        assertEquals(0, chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        // The shared picture is written as a hidden file in the app folder before the chooser
        // starts.
        File shared = new File(appFolder(activity), ".share.jpg");
        assertEquals(Uri.fromFile(shared), target.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.exists());
        // The chooser's result, with request code 100, deletes the shared file.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertFalse(shared.exists());
    }

    @Test
    public void shareToAMissingAppAlerts() {
        EditorActivity activity = loaded("mirror1.jpg", false);
        activity.shareButton.performClick();
        // Item 2 names an app that is not installed here, so no activity starts and an alert says
        // so.
        shadowOf(latestAlert()).clickOnItem(2);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.instagram_not_installed), shadowOf(latestAlert()).getMessage().toString());
    }

    @Test
    public void backInThePreviewAsksUnlessSaved() {
        EditorActivity activity = loaded("mirror1.jpg", false);
        activity.onBackPressed();
        Dialog ask = latestAlert();
        // Back in the preview with nothing saved asks before leaving.
        assertEquals(activity.getString(R.string.exitDialog), shadowOf(latestAlert()).getMessage().toString());
        // The negative button only dismisses; the positive one finishes the activity.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        activity = loaded("mirror1.jpg", false);
        activity.saveButton.performClick();
        shadowOf(latestAlert()).clickOnItem(0);
        Dialog last = ShadowDialog.getLatestDialog();
        // After a save, Back finishes at once and opens no dialog, so the latest dialog is still
        // the one from saving.
        activity.onBackPressed();
        assertSame(last, ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }
}
