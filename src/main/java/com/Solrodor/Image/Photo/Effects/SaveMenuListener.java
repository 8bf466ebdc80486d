/*
 * Opens a dialog with two choices, save to gallery and set as wallpaper. SaveOptionListener acts
 * on the tapped choice and SaveCancelListener counts a cancel.
 */
package com.Solrodor.Image.Photo.Effects;

import android.app.AlertDialog;
import android.view.View;

class SaveMenuListener implements View.OnClickListener {
    final EditorActivity activity;

    SaveMenuListener(final EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    public void onClick(final View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // Checked item -1 means no choice is preselected, so the first tap picks an option.
        builder.setSingleChoiceItems(new CharSequence[]{this.activity.getResources().getString(R.string.saveToGalery), this.activity.getResources().getString(R.string.setAsWp)}, -1, new SaveOptionListener(this));
        final AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new SaveCancelListener(this));
        dialog.show();
    }
}
