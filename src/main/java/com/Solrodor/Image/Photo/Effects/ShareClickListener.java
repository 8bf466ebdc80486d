/*
 * Share button handler for the editor. It closes the sort view's menu, then shows a three-network
 * list with nothing preselected. A pick from the list goes to ShareChoiceListener, and cancelling
 * the list goes to ShareCancelListener.
 */
package com.Solrodor.Image.Photo.Effects;

import android.app.AlertDialog;
import android.view.View;

class ShareClickListener implements View.OnClickListener
{
    final EditorActivity editor;
    ShareClickListener(EditorActivity editor) {
        this.editor = editor;
    }
    @Override
    public void onClick(View v) {
                editor.sortView.closeMenu();
                final CharSequence[] socialNetwork = new CharSequence[]{
                        "Facebook", "Twitter", "Instagram"
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(editor);
                // -1 leaves every item unchecked at first.
                builder.setSingleChoiceItems(socialNetwork, -1, new ShareChoiceListener(this));
                AlertDialog shareDialog = builder.create();
                shareDialog.setOnCancelListener(new ShareCancelListener(this));
                shareDialog.show();
            }
        }
