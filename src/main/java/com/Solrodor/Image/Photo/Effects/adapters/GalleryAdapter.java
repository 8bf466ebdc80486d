/*
 * Backs a gallery grid of ImageItems, loading each thumbnail through the given ImageLoader and
 * tracking which items are selected. Selection lives in each item's selected flag, with
 * selectedCount as a running total capped at six. toggleSelection updates both values and the
 * tapped cell's mark, and getSelectedPhotos collects the flagged items. setMultiSelect should be
 * called before any cells are created, because mark visibility is set only when a cell is first
 * inflated.
 */
package com.Solrodor.Image.Photo.Effects.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.Solrodor.Image.Photo.Effects.MainActivity;
import com.Solrodor.Image.Photo.Effects.R;
import com.Solrodor.Image.Photo.Effects.layout.ImageItem;
import com.Solrodor.Image.Photo.Effects.storage.EventTracker;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    private LayoutInflater inflater;
    private Context context;
    private boolean multiSelect;
    ImageLoader imageLoader;
    /**
     * Changed only by toggleSelection; setPhotos leaves it as it is.
     */
    int selectedCount = 0;

    public int getSelectedCount() {
        return selectedCount;
    }

    EventTracker eventTracker;

    public GalleryAdapter(Context context, ImageLoader imageLoader) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        eventTracker = new EventTracker(context);
        this.imageLoader = imageLoader;

    }

    public ImageItem getPhoto(int position) {
        return items.get(position);
    }

    /**
     * v must be a cell from getView, whose tag holds its GalleryViewHolder.
     */
    public void toggleSelection(View v, int pos) {
        eventTracker.trackClick(MainActivity.incrementClickCount());
        if (items.get(pos).selected) {
            items.get(pos).selected = false;
            selectedCount--;
        } else {
            // With six selected, a further select only shows the max_photo_alert toast;
            // deselecting is always allowed.
            if (selectedCount < 6) {
                items.get(pos).selected = true;
                selectedCount++;
            } else {
                Toast.makeText(context,
                        context.getString(R.string.max_photo_alert),
                        Toast.LENGTH_SHORT).show();
            }
        }
        ((GalleryViewHolder) v.getTag()).selectedMark.setSelected(items.get(pos).selected);
    }

    public void setPhotos(ArrayList<ImageItem> photos) {
        try {
            // The list is cleared before copying, so if addAll fails, for example on a null list,
            // the adapter ends up empty and observers are still notified.
            items.clear();
            items.addAll(photos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public ArrayList<ImageItem> getSelectedPhotos() {
        ArrayList<ImageItem> selectedPhotos = new ArrayList<ImageItem>();
        // Selected items come back in gallery order, not in the order they were picked.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                selectedPhotos.add(items.get(i));
            }
        }
        return selectedPhotos;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getPhoto(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when setPhotos replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;
        // Cells are reused: a new one is inflated, and its holder stored as the tag, only when no
        // recycled view is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.custom_gallery_item, null);
            holder = new GalleryViewHolder(this);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.imgQueue);
            holder.selectedMark = (ImageView) convertView
                    .findViewById(R.id.imgQueueMultiSelected);

            if (multiSelect) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }
        // The thumbnail is tagged with the position it now shows.
        holder.thumbnail.setTag(position);
        try {
            // Items on the device load from the file system, the others from the app's assets
            if (items.get(position).onSdCard) {
                imageLoader.displayImage("file://" + items.get(position).path, holder.thumbnail, new FileLoadListener(this, holder));
            } else {
                imageLoader.displayImage("assets://" + items.get(position).path, holder.thumbnail, new AssetLoadListener(this, holder));
            }
            // A reused cell takes the selection state of its new item.
            if (multiSelect) {
                holder.selectedMark.setSelected(items.get(position).selected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
