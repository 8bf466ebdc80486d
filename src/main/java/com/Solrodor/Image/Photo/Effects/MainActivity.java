/*
 * Start screen with a title image plus gallery and camera buttons, each button wired to its own
 * touch listener. The three images start invisible in onCreate. When the window gains focus they
 * are shown and sized from the display metrics, and the button row is positioned. The class also
 * holds shared helpers: a static click counter used when tracking the share dialogs and a camera
 * feature check. Pressing back reports an exit to the event tracker.
 */
package com.Solrodor.Image.Photo.Effects;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Solrodor.Image.Photo.Effects.storage.EventTracker;

public class MainActivity extends Activity
{
	EventTracker eventTracker;

	// Counter that is incremented before each tracker update.
	public static int clickCount = 0;
	/**
	 * Pre-increments, so the first call returns 1. The counter is static, so it is shared across
	 * activity instances for the life of the process.
	 */
	public static int incrementClickCount() { return ++MainActivity.clickCount; }

	// External storage state of the device.
	String storageState;

	// UI references.
	ImageView cameraImage, titleImage, galleryImage;
	LinearLayout bottomContainer;

	/**
	 * Checks only the FEATURE_CAMERA system feature through the package manager.
	 */
	public static boolean hasCamera(Context context) {
		return context.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	@Override
	public void onBackPressed() { eventTracker.trackExit(); super.onBackPressed(); }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		eventTracker = new EventTracker(this);

		// Gather device info on file storage.
		storageState = Environment.getExternalStorageState();

		// View references.
		titleImage = (ImageView)findViewById(R.id.titleI);
		titleImage.setVisibility(View.INVISIBLE);
		galleryImage = (ImageView)findViewById(R.id.galeryI);
		galleryImage.setVisibility(View.INVISIBLE);
		cameraImage = (ImageView)findViewById(R.id.cameraI);
		cameraImage.setVisibility(View.INVISIBLE);
		bottomContainer = (LinearLayout)findViewById(R.id.bottomContainerL);

		// Touch listeners for gallery and camera.
		galleryImage.setOnTouchListener(new GalleryButtonTouchListener(this));
		cameraImage.setOnTouchListener(new CameraButtonTouchListener(this));
	}

	// Resizes images based on size of screen.
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus)
		{
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			float screenWidth = displayMetrics.widthPixels;
			float screenHeight = displayMetrics.heightPixels;
			titleImage.setVisibility(View.VISIBLE);
			galleryImage.setVisibility(View.VISIBLE);
			cameraImage.setVisibility(View.VISIBLE);

			// Keeps a 720 by 920 aspect at full screen width; for example, a 1080 px wide screen
			// gives 1080/720*920 = 1380 px of height.
			int titleImageHeight = (int)(screenWidth / 720.0F * 920.0F);
			RelativeLayout.LayoutParams titleImageLayout = new RelativeLayout.LayoutParams(
					(int)screenWidth, titleImageHeight);
			titleImageLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			titleImageLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			titleImage.setLayoutParams(titleImageLayout);

			// Half the height left below the title, minus half the gallery button height. For
			// example, (1920-1380)/2 - 100/2 = 220 with a 100 px button.
			int marginTop = (int)((screenHeight - titleImageHeight) / 2.0F)
					- this.galleryImage.getHeight() / 2;
			RelativeLayout.LayoutParams bottomLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			bottomLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			// When the title leaves too little room the margin is zero or negative and is skipped,
			// so the row stays flush with the bottom.
			if (marginTop > 0) {
				bottomLayout.setMargins(0, 0, 0, marginTop);
			}
			this.bottomContainer.setLayoutParams(bottomLayout);
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
