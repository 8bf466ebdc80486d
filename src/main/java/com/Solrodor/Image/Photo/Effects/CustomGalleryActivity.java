/*
 * Shows device images and bundled images in a grid so the user can pick one or several, then
 * returns the picked paths to the caller. onCreate loads a banner ad when Play services are
 * available and finishes at once when the launching intent has no action. Otherwise it initialises
 * the image loader before the views, because the adapter and the scroll listener take the loader.
 * The intent action selects single-pick or multi-pick mode, which sets the item click listener,
 * the bottom bar's visibility and the adapter's selection mode. A loader thread posts loadImages
 * back through the handler, and updateEmptyView then shows the no-media image when the adapter is
 * empty.
 */
package com.Solrodor.Image.Photo.Effects;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.Solrodor.Image.Photo.Effects.adapters.GalleryAdapter;
import com.Solrodor.Image.Photo.Effects.layout.ImageItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;

public class CustomGalleryActivity extends Activity {

	GridView gridView;
	GalleryAdapter adapter;
	Handler handler;
	ImageView noMediaImage, nextImage;
	AdView adView;
	String action;
	AdapterView.OnItemClickListener multiPickListener = new MultiPickClickListener(this);
	AdapterView.OnItemClickListener singlePickListener = new SinglePickClickListener(this);
	private ImageLoader imageLoader;

	/**
	 * Builds display options with a loading placeholder, memory caching, exact scaling and RGB_565
	 * bitmaps, then initialises the ImageLoader singleton with them. Any exception is swallowed,
	 * so setup simply continues.
	 */
	private void initImageLoader() {
		try {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.loading)
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getBaseContext()).defaultDisplayImageOptions(options).build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {
		}
	}

	private void initViews() {
		handler = new Handler();
		gridView = (GridView) findViewById(R.id.gridGallery);
		gridView.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
		gridView.setOnScrollListener(listener);
		// Only these two action strings set a mode. Any other action leaves the grid with no item
		// click listener and the bottom bar as the layout declares it.
		if (action.equalsIgnoreCase("mirror.ACTION_MULTIPLE_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			gridView.setOnItemClickListener(multiPickListener);
			adapter.setMultiSelect(true);
		} else if (action.equalsIgnoreCase("mirror.ACTION_PICK")) {
			findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
			gridView.setOnItemClickListener(singlePickListener);
			adapter.setMultiSelect(false);
		}
		gridView.setAdapter(adapter);
		noMediaImage = (ImageView) findViewById(R.id.imgNoMedia);
		nextImage = (ImageView) findViewById(R.id.nextI);
		nextImage.setOnTouchListener(new MultiPickDoneTouchListener(this));
		// Started last, because the loader posts through handler and fills adapter, and both are
		// assigned above.
		new GalleryLoaderThread(this).start();
	}

	final void updateEmptyView() {

		if (adapter.isEmpty()) {
			noMediaImage.setVisibility(View.VISIBLE);
		} else {
			noMediaImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Lists media-store image paths ordered by id, skipping paths under hidden folders, then
	 * appends the customImages array entries marked as not on the SD card. The list is reversed at
	 * the end. For example, media ids 1 and 2 plus custom entries a and b give [m1, m2, a, b],
	 * which returns as [b, a, m2, m1].
	 */
	final ArrayList<ImageItem> loadImages() {
		final ArrayList<ImageItem> temp = new ArrayList<>();
		try {
			String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
			String orderBy = MediaStore.Images.Media._ID;
			Cursor imagecursor = managedQuery(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
					null, null, orderBy);
			// A null or empty cursor skips straight to the bundled entries. The cursor comes from
			// managedQuery, so the activity manages its lifecycle and it is not closed here.
			if (imagecursor != null && imagecursor.getCount() > 0) {
				while (imagecursor.moveToNext()) {
					ImageItem item = new ImageItem();
					int dataColumnIndex = imagecursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					item.path = imagecursor.getString(dataColumnIndex);
					// Skip files inside hidden folders.
					if (item.path != null && !item.path.contains("/.")) {
						temp.add(item);
					}
				}
			}
			String[] customImageList = getResources().getStringArray(R.array.customImages);
			for (int i = 0; i < customImageList.length; i++) {
				ImageItem item = new ImageItem();
				item.path = customImageList[i];
				item.onSdCard = false;
				temp.add(item);
			}
		} catch (Exception e) {
			// On any failure the items gathered so far are still reversed and returned.
			e.printStackTrace();
		}
		Collections.reverse(temp);
		return temp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_gallery);
		adView = (AdView) findViewById(R.id.adView);
		// The ad is requested only when Play services report SUCCESS; otherwise the ad view stays
		// empty.
		if (GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		action = getIntent().getAction();
		// Without an action there is no pick mode, and initViews would call equalsIgnoreCase on
		// null, so the activity closes before any setup.
		if (action == null) {
			finish();
			return;
		}
		initImageLoader();
		initViews();
	}
}
