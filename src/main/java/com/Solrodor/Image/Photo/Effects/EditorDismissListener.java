/*
 * Click handler for an editor dialog button that closes the dialog and leaves the editor open.
 */
package com.Solrodor.Image.Photo.Effects;

import android.content.DialogInterface;

class EditorDismissListener implements DialogInterface.OnClickListener
{
    final EditorActivity editor;
    EditorDismissListener(EditorActivity editor) {
        this.editor = editor;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
