/*
 * Runs either a layout pass or a filter pass for the editor on a background thread, then updates
 * the editor's views on the main thread. The first parameter picks the pass and is also the
 * result. Pass 1 sizes the effect cell to an aspect ratio and calls buildEffectLayout; pass 2
 * writes a filtered image from sourceBitmap into scaledBitmap. onPostExecute hands the result to
 * updateViews, which refreshes effect views after pass 2 and adds them otherwise, then shows the
 * main and sort views and hides the progress bar. All other data moves only through the editor's
 * fields.
 */
package com.Solrodor.Image.Photo.Effects;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.Solrodor.Image.Photo.Effects.storage.ImageFilters;

import cn.Ragnarok.BitmapFilter;

class FilterTask extends AsyncTask<Integer, Integer, Integer> {

    final EditorActivity editorActivity;

    FilterTask(EditorActivity editorActivity) {
        this.editorActivity = editorActivity;
    }

    /**
     * Works only when given exactly two parameters, a pass number and a choice within that pass.
     * With any other count nothing is changed and params[0] is returned as is, so a call with no
     * parameters throws when reading it.
     */
    protected Integer applyFilter(Integer... params) {
        if (params.length == 2) {
            if (params[0] == 1) {
                // Cancellation is checked before and after the layout work, and a cancelled task
                // returns 0. AsyncTask calls onCancelled rather than onPostExecute for a cancelled
                // task, so updateViews does not run then.
                if (isCancelled()) return 0;

                int xRatio = 1;
                int yRatio = 1;

                // Each choice sets height to xRatio/yRatio of the width. Choices 0 to 4 give cells
                // no taller than wide and use no padding; choices 5 to 8 give taller cells and use
                // 20 padding. Choices outside 0 to 8 set both ratios to 0 and keep the previous
                // sharePadding.
                switch (params[1]) {
                    case 0:
                        xRatio = 1;
                        yRatio = 1;
                        editorActivity.sharePadding = 0;
                        break;
                    case 1:
                        xRatio = 3;
                        yRatio = 4;
                        editorActivity.sharePadding = 0;
                        break;
                    case 2:
                        xRatio = 2;
                        yRatio = 3;
                        editorActivity.sharePadding = 0;
                        break;
                    case 3:
                        xRatio = 3;
                        yRatio = 5;
                        editorActivity.sharePadding = 0;
                        break;
                    case 4:
                        xRatio = 1;
                        yRatio = 2;
                        editorActivity.sharePadding = 0;
                        break;
                    case 5:
                        xRatio = 4;
                        yRatio = 3;
                        editorActivity.sharePadding = 20;
                        break;
                    case 6:
                        xRatio = 3;
                        yRatio = 2;
                        editorActivity.sharePadding = 20;
                        break;
                    case 7:
                        xRatio = 5;
                        yRatio = 3;
                        editorActivity.sharePadding = 20;
                        break;
                    case 8:
                        xRatio = 2;
                        yRatio = 1;
                        editorActivity.sharePadding = 20;
                        break;
                    default:
                        xRatio = 0;
                        yRatio = 0;
                        break;
                }

                // Width is the screen width minus the padding scaled by density and rounded. For
                // example, padding 20 at density 2.0 gives 40 px, so a 720 px screen yields 680.
                editorActivity.cellWidth = editorActivity.displayMetrics.widthPixels - (int)(editorActivity.sharePadding * editorActivity.density + 0.5f);
                // Uses integer math. For choice 1 on a 720 px width with no padding, height =
                // 3*720/4 = 540.
                editorActivity.cellHeight = xRatio * editorActivity.cellWidth / yRatio;
                // If the cell would be taller than the container minus the padding, height is
                // clamped to that limit and width is recomputed from the same ratio. For example,
                // choice 8 at width 680 wants height 1360; a 1000 px container with 40 px padding
                // gives height 960 and width 1*960/2 = 480.
                if (editorActivity.cellHeight > editorActivity.containerLayout.getHeight() - (int)(editorActivity.sharePadding * editorActivity.density + 0.5f)) {
                    editorActivity.cellHeight = editorActivity.containerLayout.getHeight() - (int) (editorActivity.sharePadding * editorActivity.density + 0.5f);
                    editorActivity.cellWidth = yRatio * editorActivity.cellHeight / xRatio;
                }
                if (isCancelled()) return 0;
                // Called on this background thread, after both cell size fields have been set.
                editorActivity.buildEffectLayout();
                if (isCancelled()) return 0;

            } else if (params[0] == 2){
                // Choices up to the number in the number_of_filter string resource reach the
                // switch. Larger choices, and in-range choices without a case, fall back to
                // createBitmap on sourceBitmap with no transform, which gives the unfiltered
                // image.
                if (params[1] <= Integer.valueOf(editorActivity.getString(R.string.number_of_filter))) {
                    switch (params[1]) {
                        // Every case reads sourceBitmap rather than scaledBitmap, so picking a new
                        // filter starts from the original image instead of stacking on the
                        // previous filter.
                        case 0:
                            editorActivity.scaledBitmap = Bitmap
                                    .createBitmap(editorActivity.sourceBitmap);
                            break;
                        case 1:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyGrayscale(editorActivity.sourceBitmap);
                            break;
                        case 2:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyContrast(editorActivity.sourceBitmap, 80.0D);
                            break;
                        case 3:
                            editorActivity.scaledBitmap = BitmapFilter.changeStyle(editorActivity.sourceBitmap,
                                    BitmapFilter.SKETCH_STYLE);
                            break;
                        case 4:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyInvert(editorActivity.sourceBitmap);
                            break;
                        case 5:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyHighlight(editorActivity.sourceBitmap);
                            break;
                        case 6:
                            editorActivity.scaledBitmap = ImageFilters.applyGamma(
                                    editorActivity.sourceBitmap, 0.5D, 0.5D, 0.5D);
                            break;
                        case 7:
                            editorActivity.scaledBitmap = ImageFilters.applyColorFilter(
                                    editorActivity.sourceBitmap, 0.6D, 0.6D, 0.6D);
                            break;
                        case 8:
                            editorActivity.scaledBitmap = ImageFilters.applyColorDepth(
                                    editorActivity.sourceBitmap, 5);
                            break;
                        // Choices 9 to 13 all use applyShading and differ only in the colour
                        // resource passed.
                        case 9:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyShading(editorActivity.sourceBitmap,
                                            editorActivity.getResources().getColor(
                                                    R.color.Beige));
                            break;
                        case 10:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyShading(editorActivity.sourceBitmap,
                                            editorActivity.getResources().getColor(
                                                    R.color.Bisque));
                            break;
                        case 11:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyShading(editorActivity.sourceBitmap,
                                            editorActivity.getResources().getColor(
                                                    R.color.DarkSeaGreen));
                            break;
                        case 12:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyShading(editorActivity.sourceBitmap,
                                            editorActivity.getResources().getColor(
                                                    R.color.BurlyWood));
                            break;
                        case 13:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyShading(editorActivity.sourceBitmap,
                                            editorActivity.getResources().getColor(
                                                    R.color.DarkKhaki));
                            break;
                        case 14:
                            editorActivity.scaledBitmap = ImageFilters.applyBoost(
                                    editorActivity.sourceBitmap, 2, 0.5f);
                            break;
                        case 15:
                            editorActivity.scaledBitmap = ImageFilters.applyBrightness(
                                    editorActivity.sourceBitmap, 50);
                            break;
                        case 16:
                            editorActivity.scaledBitmap = ImageFilters.applyBoost(
                                    editorActivity.sourceBitmap, 3, 6.7f);
                            break;
                        case 17:
                            editorActivity.scaledBitmap = ImageFilters.applySepiaToning(
                                    editorActivity.sourceBitmap, 1, 100.0D, 80.0D, 200.0D);
                            break;
                        case 18:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyEmboss(editorActivity.sourceBitmap);
                            break;
                        case 19:
                            editorActivity.scaledBitmap = ImageFilters
                                    .applyEngrave(editorActivity.sourceBitmap);
                            break;
                        case 20:
                            editorActivity.scaledBitmap = BitmapFilter.changeStyle(editorActivity.sourceBitmap,
                                    BitmapFilter.OLD_STYLE);
                            break;
                        default:
                            editorActivity.scaledBitmap = Bitmap
                                    .createBitmap(editorActivity.sourceBitmap);
                            break;
                    }
                } else {
                    editorActivity.scaledBitmap = Bitmap
                            .createBitmap(editorActivity.sourceBitmap);
                }
            }
        }
        // Returns the pass number unchanged; updateViews uses it to choose between refreshing and
        // adding effect views.
        return params[0];
    }

    /**
     * Runs on the main thread through onPostExecute. A result of 2 refreshes the existing effect
     * views; any other value, including 1, adds them. In both cases the main layout and sort view
     * are then shown and the progress bar is hidden.
     */
    protected void updateViews(Integer result) {
        if (result == 2) {
            editorActivity.refreshEffectViews();
        } else {
            editorActivity.addEffectViews();
        }

        editorActivity.mainLayout.setVisibility(View.VISIBLE);
        editorActivity.sortView.setVisibility(View.VISIBLE);

        editorActivity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // The editor fields written off the main thread here are read on the main thread only
        // afterwards, when onPostExecute calls updateViews.
        return applyFilter(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        updateViews(result);
    }
}
