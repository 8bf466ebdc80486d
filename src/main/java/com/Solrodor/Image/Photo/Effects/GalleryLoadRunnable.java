package com.Solrodor.Image.Photo.Effects;

/**
 * Fills the adapter with the image list, updates the empty view, then ends the loader thread.
 */
class GalleryLoadRunnable implements Runnable {
    final GalleryLoaderThread galleryLoaderThread;

    GalleryLoadRunnable(GalleryLoaderThread galleryLoaderThread) {
        this.galleryLoaderThread = galleryLoaderThread;
    }

    @Override
    public void run() {
        galleryLoaderThread.activity.adapter.setPhotos(galleryLoaderThread.activity.loadImages());
        // Must follow setPhotos, which is what makes the adapter non-empty.
        galleryLoaderThread.activity.updateEmptyView();
        galleryLoaderThread.looper.quit();
    }
}
