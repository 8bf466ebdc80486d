/*
 * Scrolls the editor's horizontal scroll view back to savedScrollX, the offset a tab listener
 * recorded before opening its list.
 */
package com.Solrodor.Image.Photo.Effects;

class ScrollRestoreRunnable implements Runnable {
    final ShowScrollListener parent;

    ScrollRestoreRunnable(final ShowScrollListener parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.activity.horizontalScroll.scrollTo(this.parent.activity.savedScrollX, 0);
    }
}
