/*
 * Empties the editor's sortView when the button is clicked, and does nothing while sortView is
 * still null.
 */
package com.Solrodor.Image.Photo.Effects;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final EditorActivity activity;

    ClearClickListener(final EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    public void onClick(final View v) {
        if (this.activity.sortView != null) {
            this.activity.sortView.clear();
        }
    }
}
