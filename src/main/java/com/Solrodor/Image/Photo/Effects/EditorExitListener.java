/*
 * Click handler for an editor dialog button that closes the dialog and then finishes the editor
 * activity, leaving that screen.
 */
package com.Solrodor.Image.Photo.Effects;

import android.content.DialogInterface;

class EditorExitListener implements DialogInterface.OnClickListener
{
    final EditorActivity editor;
    EditorExitListener(EditorActivity editor) {
        this.editor = editor;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        editor.finish();
    }
}
