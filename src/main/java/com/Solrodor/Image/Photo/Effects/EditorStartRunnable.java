/*
 * Runnable that, when run, selects the first item of the editor's bgListView.
 */
package com.Solrodor.Image.Photo.Effects;

class EditorStartRunnable implements Runnable
{
    final EditorActivity editor;
    EditorStartRunnable(EditorActivity editor) {
        this.editor = editor;
    }
    @Override
    public void run()
    {
        editor.bgListView.selectItem(0);
    }
}
