/*
 * Supplies thumbnails for the editor's horizontal list, with the mode number choosing the set: 0
 * mode images, 1 reso images, 2 pins, 3 a no-texture slot followed by filters and then textures.
 * Each item's drawable is found by name from a prefix and a 1-based number, then displayed through
 * the shared Universal Image Loader. Items have no data object or id, so callers go by position
 * alone.
 */
package com.Solrodor.Image.Photo.Effects.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Solrodor.Image.Photo.Effects.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class EffectListAdapter extends BaseAdapter {

    Context context;
    /**
     * Fixed at construction; any value other than 0 to 3 gives an empty list.
     */
    int mode = 0;
    ImageLoaderConfiguration loaderConfiguration;
    DisplayImageOptions imageOptions;
    ImageLoader imageLoader;

    public EffectListAdapter(Context context, int mode) {
        super();
        this.context = context;
        this.mode = mode;

        loaderConfiguration = new ImageLoaderConfiguration.Builder(this.context).build();

        // Thumbnails are cached on disc but not in memory, and views keep their old image until
        // the new one is set.
        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(false).cacheOnDisc(true).build();
        // The shared loader instance keeps the first configuration it is given; the init of
        // every later adapter is ignored.
        ImageLoader.getInstance().init(loaderConfiguration);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        if (mode == 2) {
            // The pin count comes from a string resource and must parse as an integer, or
            // Integer.valueOf throws NumberFormatException.
            return Integer.valueOf(context.getString(R.string.number_of_pins));
        } else if (mode == 0) {
            return 18;
        } else if (mode == 1) {
            return 9;
        } else if (mode == 3) {
            // The extra 1 is the no-texture slot at position 0; with 10 filters and 5 textures the
            // list has 16 items.
            return Integer.valueOf(context.getString(R.string.number_of_filter)) + Integer.valueOf(context.getString(R.string.number_of_texture)) + 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.horizontal_listview_item, null);
        ImageView imageI = (ImageView) v.findViewById(R.id.imageI);

        if (mode == 2) {
            // Position 0 maps to pin1; getIdentifier returns 0 for a missing name, and the item is
            // then left without an image.
            int resIdS = context.getResources().getIdentifier("pin" + String.valueOf(position + 1), "drawable", context.getPackageName());
            if (resIdS > 0) {
                imageLoader.displayImage("drawable://" + resIdS, imageI, imageOptions);
            }
        } else if (mode == 0) {
            int resIdZ = context.getResources().getIdentifier("mode" + String.valueOf(position + 1), "drawable", context.getPackageName());
            if (resIdZ > 0) {
                imageLoader.displayImage("drawable://" + resIdZ, imageI, imageOptions);
            }

        } else if (mode == 1) {
            int resIdO = context.getResources().getIdentifier("reso" + String.valueOf(position + 1), "drawable", context.getPackageName());
            if (resIdO > 0) {
                imageLoader.displayImage("drawable://" + resIdO, imageI, imageOptions);
            }

        } else if (mode == 3) {
            int resIdE = 0;
            // In mode 3, position 0 is no_texture, positions 1 to the filter count are filter1
            // onward, and later ones are texture1 onward; with 10 filters, position 11 is
            // texture1.
            if (position > 0) {
                if (position <= Integer.valueOf(context.getString(R.string.number_of_filter))) {
                    resIdE = context.getResources().getIdentifier("filter" + String.valueOf(position), "drawable", context.getPackageName());
                } else {
                    resIdE = context.getResources().getIdentifier("texture" + String.valueOf(position - Integer.valueOf(context.getString(R.string.number_of_filter))), "drawable", context.getPackageName());
                }
            } else {
                resIdE = context.getResources().getIdentifier("no_texture", "drawable", context.getPackageName());
            }
            if (resIdE > 0) {
                imageLoader.displayImage("drawable://" + resIdE, imageI, imageOptions);
            }
        }
        return v;
    }

}
