package com.Solrodor.Image.Photo.Effects;

/**
 * Scrolls horizontally to savedScrollX, which is used as an x offset in pixels.
 */
class EditorScrollRunnable implements Runnable
{
    final EditorActivity editor;
    EditorScrollRunnable(EditorActivity editor) {
        this.editor = editor;
    }
    @Override
    public void run()
    {
        editor.horizontalScroll.scrollTo(editor.savedScrollX, 0);
    }
}
