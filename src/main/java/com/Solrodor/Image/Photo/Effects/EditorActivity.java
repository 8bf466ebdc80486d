/*
 * Runs the photo editing screen: it gets a source image from a picker action or from the camera,
 * decodes it using the screen width as both size bounds, and hands it to a FilterTask through
 * startLoadingBackground. onCreate builds a fixed catalogue of grid presets with
 * buildEffectLayout. The row chosen by currentRowIndex becomes EffectImageView cells through
 * addEffectViews and is redrawn by refreshEffectViews, while the drag callbacks forward each touch
 * position to every other cell of that row. Saving and sharing capture saveLayout into a JPEG
 * through saveBitmapToFile, and sharing narrows the system's image send targets by a name
 * fragment. onActivityResult routes results by request code, and any result that matches none of
 * its branches, including a cancelled pick or capture, closes the screen.
 */
package com.Solrodor.Image.Photo.Effects;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Solrodor.Image.Photo.Effects.adapters.EffectListAdapter;
import com.Solrodor.Image.Photo.Effects.customComponents.EffectImageView;
import com.Solrodor.Image.Photo.Effects.customComponents.HorizontalListView;
import com.Solrodor.Image.Photo.Effects.customComponents.OnEffectDragListener;
import com.Solrodor.Image.Photo.Effects.customComponents.OnEffectSelectListener;
import com.Solrodor.Image.Photo.Effects.customComponents.PhotoSortrView;
import com.Solrodor.Image.Photo.Effects.layout.LayoutItem;
import com.Solrodor.Image.Photo.Effects.layout.LayoutRow;
import com.Solrodor.Image.Photo.Effects.storage.BitmapDecoder;
import com.Solrodor.Image.Photo.Effects.storage.EventTracker;
import com.Solrodor.Image.Photo.Effects.storage.FileStore;
import com.Solrodor.Image.Photo.Effects.storage.ImageOrientationFixer;
import com.Solrodor.Image.Photo.Effects.storage.MediaScanNotifier;
import com.Solrodor.Image.Photo.Effects.storage.ShareFileWriter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EditorActivity extends Activity implements OnEffectSelectListener, OnEffectDragListener{
	int zoneMode = 1;
	int savedScrollX = 0;
	/**
	 * Working copy taken from sourceBitmap in startLoadingBackground. addEffectViews and
	 * refreshEffectViews draw every cell from it, and onDestroy recycles it.
	 */
	Bitmap scaledBitmap;
	/**
	 * The decoded input image. It stays null until a pick or capture decodes successfully, and
	 * startLoadingBackground closes the screen if it is still null.
	 */
	Bitmap sourceBitmap;
	/**
	 * Path of the image to decode. It is either set to the camera output file before capture in
	 * onCreate or taken from the picker's single_path extra, and the camera branch of
	 * onActivityResult decodes from it.
	 */
	String selectedPath;
	/**
	 * Size of the whole canvas in pixels; onCreate sets both to the screen width.
	 * buildEffectLayout divides them by 2, 3 or 4 to size cells, so they must be set before it
	 * runs, or every cell would be zero-sized.
	 */
	int cellWidth=0;
	int cellHeight=0;
	/**
	 * Last coordinates reported to onDragStart or onDragMove; both callbacks overwrite them before
	 * forwarding the drag.
	 */
	public float touchX;
	public float touchY;
	int sharePadding = 20;
	/**
	 * When true, a back press in preview closes the screen at once instead of showing the exit
	 * dialog.
	 */
	boolean exitConfirmed=false;
	RelativeLayout saveLayout;
	RelativeLayout containerLayout;
	RelativeLayout mainLayout;
	/**
	 * Screen metrics read in onCreate. widthPixels sizes the square canvas and is passed as both
	 * decode bounds; heightPixels also enters the diagonal estimate and the wallpaper decode.
	 */
	DisplayMetrics displayMetrics;
	ImageView shareButton;
	ImageView saveButton;
	RelativeLayout bgsContainer;
	ImageView closeButton;
	AdView adView;
	ImageView effectButton;
	ImageView resoButton;
	/**
	 * The FilterTask most recently started by startLoadingBackground, which cancels it before
	 * creating a replacement.
	 */
	FilterTask loadTask;
	ImageView pinsButton;
	ImageView modeButton;
	ImageView removeButton;
	EventTracker eventTracker;
	/**
	 * stickerAdapter, resoAdapter, modeAdapter and effectAdapter are all EffectListAdapter
	 * instances created in onCreate with the constructor arguments 2, 1, 0 and 3 respectively.
	 */
	BaseAdapter stickerAdapter;
	BaseAdapter resoAdapter;
	BaseAdapter modeAdapter;
	HorizontalScrollView horizontalScroll;
	HorizontalListView bgListView;
	BaseAdapter effectAdapter;
	/**
	 * Selects the back-button behaviour. True means back offers to leave. False means back first
	 * returns to the background panel and sets this to true again.
	 */
	boolean inPreview=true;
	WallpaperManager wallpaperManager;
	/**
	 * File name handed to the FileStore for the camera output. The same name builds EXTRA_OUTPUT
	 * in onCreate and is used for the media scan after capture.
	 */
	String cameraFileName = ".savecamera.jpg";
	int pendingIndex=0;
	/**
	 * Display density, doubled in onCreate for estimated diagonals above 9 inches and multiplied
	 * by 1.5 for those above 6 inches.
	 */
	float density;
	/**
	 * File prepared for sharing. When the chooser started with request code 100 returns,
	 * onActivityResult deletes it and passes it to MediaScanNotifier.
	 */
	File shareFile;
	Bitmap saveBitmap;
	/**
	 * Hidden when a share chooser returns while shareFile is set.
	 */
	ProgressBar progressBar;
	/**
	 * The request codes are 0 for camera capture and 1 for the picker. onActivityResult tests them
	 * alongside the literal codes 100 and 555.
	 */
	private static int cameraRequest=0;
	private static int pickRequest=1;
	/**
	 * Sticker view that receives this activity through setListener in onCreate; onDestroy unloads
	 * its stickers.
	 */
	PhotoSortrView sortView;
	/**
	 * Counters for buildEffectLayout. Neither is reset there, so a second call keeps numbering
	 * from where the first stopped instead of starting again at 0 and 100001.
	 */
	int nextRowId=0;
	int nextViewId=100001;
	/**
	 * Layout presets in build order. After a build, index 0 is the single full cell and index 17
	 * is the last four-by-four grid.
	 */
	ArrayList<LayoutRow> rows =  new ArrayList<LayoutRow>();
	/**
	 * Scratch references used while buildEffectLayout assembles each preset. After a build they
	 * point at the last row and its last item.
	 */
	LayoutRow currentRow;
	LayoutItem currentItem;
    /**
     * Assigned only on the camera path of onCreate; the camera branch of onActivityResult reads
     * it.
     */
    FileStore fileStore;
    /**
     * Index into rows of the preset that addEffectViews, refreshEffectViews and both drag
     * callbacks work on. It must lie between 0 and rows.size() - 1, or rows.get throws.
     */
    int currentRowIndex=0;
	/**
	 * Renders a view into a new bitmap through its drawing cache and returns null when no cache
	 * could be built. The view's caching flag and cache background colour are saved first and put
	 * back after a successful capture, so the view ends up configured as before.
	 */
	Bitmap captureView(View view) {
		  // Clearing focus and pressed state keeps focus or press highlights out of the captured
		  // pixels.
		  view.clearFocus();
		  view.setPressed(false);
		  boolean willNotCache = view.willNotCacheDrawing();
		  // getDrawingCache returns null for a view marked will-not-cache, so the flag is cleared
		  // for the length of the capture.
		  view.setWillNotCacheDrawing(false);
		  int color = view.getDrawingCacheBackgroundColor();
		  // The cache is built over a zero, transparent background. If the old colour was not
		  // zero, the existing cache was drawn over that colour, so it is thrown away and rebuilt.
		  view.setDrawingCacheBackgroundColor(0);
		  if (color != 0) {
		    view.destroyDrawingCache();
		  }
		  view.buildDrawingCache();
		  Bitmap cacheBitmap = view.getDrawingCache();
		  // With no cache bitmap, for example on a view that has zero size, the capture ends here
		  // with null.
		  if (cacheBitmap == null)
		  {
		  	 return null;
		  }
		  
		  // The result is derived from the cache before destroyDrawingCache below releases the
		  // cache.
		  Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		 
		  // Restore the view
		  view.destroyDrawingCache();
		  view.setWillNotCacheDrawing(willNotCache);
		  view.setDrawingCacheBackgroundColor(color);
		 
		  return bitmap;
		}
	/**
	 * Wraps getBackgroundFile in a file Uri pointing at Background.jpg inside a folder named after
	 * the package on external storage.
	 */
	final Uri getBackgroundUri() {
		return Uri.fromFile(getBackgroundFile());
	}
	/**
	 * Returns Background.jpg in a folder named after the package under the external storage root.
	 * The folder and an empty file are created when missing, and null is returned when external
	 * storage is not mounted.
	 */
	private File getBackgroundFile() {

		File fileObj = null;
		if (isSdCardMounted())
		{
			String path2 = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator+this.getPackageName()+ File.separator;
			File dirObj = new File(path2);
			if (!dirObj.exists()) {
				dirObj.mkdirs();
			}
			fileObj = new File(path2 , "Background.jpg");
			// An IOException from createNewFile is ignored, so the File object is returned even if
			// no file could be created on disk.
			try{
			fileObj.createNewFile();
			}catch(IOException ex)
			{
				
			}

		}

		return fileObj;
	}
	/**
	 * Only the MEDIA_MOUNTED state counts. A read-only card reports MEDIA_MOUNTED_READ_ONLY and
	 * yields false, so getBackgroundFile then returns null.
	 */
	private boolean isSdCardMounted(){
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
				return true;
			else
				return false;
	}
	 /**
	  * Captures saveLayout and writes it as a JPEG through a ShareFileWriter, returning
	  * writer.getFile for the chosen name. With state true the name is the fixed .share.jpg, so
	  * each share overwrites the last one. With state false the name is the current time in
	  * milliseconds plus .jpg, giving a new file per save. Both exception types are only printed,
	  * and the File for the name is returned even when writing failed.
	  */
	 public File saveBitmapToFile(boolean state) {
		 System.gc();
		 saveBitmap= captureView(saveLayout);
		
		 FileStore writer = new ShareFileWriter(EditorActivity.this);


		String saveName = "";
		OutputStream fosHd = null;
	     try {
			if (state)
		 	{
		 		saveName= ".share.jpg";
			
		 	
		 	}
			else
		 	{
	    	saveName= System.currentTimeMillis()+".jpg";
		 	
			}
	    	fosHd = writer.openOutput(saveName);

			
	    	// Quality 100 is the highest JPEG setting. The compressed bytes go straight into the
	    	// stream that the writer opened for saveName.
	    	saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosHd);
	       
	        fosHd.flush();
	        fosHd.close();
	        // The file reaches MediaScanNotifier only after the stream is flushed and closed, so
	        // it sees the finished JPEG.
	        new MediaScanNotifier(this, writer.getFile(saveName));
	        // Recycling frees the captured pixels at once, and nulling the field makes the check
	        // in onDestroy skip it.
	        saveBitmap.recycle();
	        saveBitmap=null;
	    } catch (FileNotFoundException e) {
	    	e.printStackTrace();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    } finally {
	    	// Closes the stream when writing fails too; a second close does nothing.
	    	if (fosHd != null) try { fosHd.close(); } catch (IOException e) { e.printStackTrace(); }
	    }
	    return writer.getFile(saveName);
	}
	 /**
	  * Creates one EffectImageView per item of the current preset and adds it to mainLayout, so
	  * the preset decides how many cells appear. For example, with currentRowIndex 1, two
	  * half-width views are added, and the second carries a RIGHT_OF rule on the first. Existing
	  * children of mainLayout are not removed here.
	  */
	 public void addEffectViews( )
	 {
		
		 // rows.get(currentRowIndex) is looked up afresh on every access inside the loop. After a
		 // build, valid indices run from 0 to 17.
		 for (int i=0; i<rows.get(currentRowIndex).getItems().size(); i++)
		 {
			EffectImageView childView = new EffectImageView(this, this, rows.get(currentRowIndex).getItems().get(i).getTypeCode());
			// Each view takes its item's id. This lets the RIGHT_OF and BELOW rules of its
			// siblings, which name these ids, resolve inside mainLayout, and lets findViewById in
			// the drag and refresh methods find the view again.
			childView.setId(rows.get(currentRowIndex).getItems().get(i).getViewId());
			if (rows.get(currentRowIndex).getItems().get(i).getLayoutParams()!= null)
			{
			
				childView.setLayoutParams(rows.get(currentRowIndex).getItems().get(i).getLayoutParams());
			}
			// The cell size comes from the item's layout params, for example 540 by 1080 for a
			// half-width cell on a 1080-pixel-wide screen. The last argument is true here, while
			// refreshEffectViews passes false.
			childView.setCellImage(scaledBitmap, rows.get(currentRowIndex).getItems().get(i).getLayoutParams().width, rows.get(currentRowIndex).getItems().get(i).getLayoutParams().height, true);
			
			
			// Views are added in the preset's item order. Every rule in the presets names an
			// earlier item, so each anchor is already present when the view that refers to it is
			// added.
			mainLayout.addView(childView);
			
		 }
		
	 }
	 /**
	  * Left empty: a cleared selection changes nothing in this activity.
	  */
	 @Override
	public void onSelectionCleared(int position)
	 {
	 }
	 /**
	  * Records the touch point and calls startDrag on every cell of the current preset except the
	  * one whose view id equals position. position is therefore matched against view ids, not list
	  * indices. Cells that findViewById cannot locate, for example before addEffectViews has run,
	  * come back null and are skipped.
	  */
	 @Override
	public void onDragStart(int position,float x,float y)
	 {
		 touchX=x;
		 touchY=y;
		 for (int i=0; i<rows.get(currentRowIndex).getItems().size(); i++)
		 {
			 if (position!=rows.get(currentRowIndex).getItems().get(i).getViewId())
			 {
				 EffectImageView childView = (EffectImageView) findViewById(rows.get(currentRowIndex).getItems().get(i).getViewId());
				 if (childView!=null)
				 {
			 
					 childView.startDrag(x, y);
				 }
			 }
		 }
		 
		 
		 
	 }
	 /**
	  * Builds one ACTION_SEND image/jpeg intent for each installed handler whose package name or
	  * activity class name, lowercased, contains packageName. Each intent is pinned to its package
	  * and offered in a chooser started with request code 100. Because only the installed names
	  * are lowercased, packageName must be lowercase to match; for example, abc matches both
	  * com.abc.app and an activity named com.other.AbcShare. remove(0) needs at least one match,
	  * and nothing is started when the system lists no handler at all.
	  */
	 public void shareImage(final String packageName, File file, String shareText) {
	    	List<Intent> targetShareIntents=new ArrayList<Intent>();
	    	 	Intent shareIntent = new Intent(Intent.ACTION_SEND);
	 			shareIntent.setType("image/jpeg");
	 			// The activities returned here are every handler that accepts an image/jpeg send,
	 			// and they form the pool filtered below.
	 			List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
	 			if (!resInfos.isEmpty()) {
	 				for (ResolveInfo resInfo : resInfos) {
	 					Intent intent = new Intent(Intent.ACTION_SEND);
	 					intent.setType("image/jpeg");
	 					// A handler is skipped only when neither its package name nor its activity
	 					// class name contains the fragment.
	 					if (!resInfo.activityInfo.packageName.toLowerCase().contains(packageName) && !resInfo.activityInfo.name.toLowerCase().contains(packageName)) continue; 
	 					
	 					intent.putExtra(Intent.EXTRA_TEXT, shareText);
	 					// The image is passed as a file Uri, so the receiving app opens it by
	 					// path.
	 					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	 				
	 					
	 					intent.setPackage(resInfo.activityInfo.packageName);
	 					targetShareIntents.add(intent);
	 				}
	 				// remove(0) takes the first intent out of the list, so it is not offered a
	 				// second time when the remainder becomes the initial intents.
	 				Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Select app to share");
	 				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {}));
	 				// Request code 100 makes onActivityResult delete shareFile when the chooser
	 				// returns, whatever its result code.
	 				startActivityForResult(chooserIntent, 100);
	 			} 
	      }
	 /**
	  * getApplicationInfo throws NameNotFoundException when the named package is absent, and that
	  * exception becomes false. Any other outcome of the lookup returns true.
	  */
	 boolean isFacebookInstalled(Context ctx) {
	      boolean installed = false;
	      try{
	                 ctx.getPackageManager().getApplicationInfo("com.facebook.katana", 0 );
	                 installed =true;
	              } catch(PackageManager.NameNotFoundException e ) {
	                 installed = false;
	              }
	        return installed;
	  }
	  /**
	   * Pushes scaledBitmap again into every existing cell of the current preset, passing false as
	   * the last argument where addEffectViews passes true. Ids with no view in the hierarchy are
	   * skipped, so this method updates cells but never creates them.
	   */
	  public void refreshEffectViews( )
		 {
			
			 for (int i=0; i<rows.get(currentRowIndex).getItems().size(); i++)
			 {
			
				 EffectImageView childView = (EffectImageView) findViewById(rows.get(currentRowIndex).getItems().get(i).getViewId());
					 if (childView!=null)
					 {
				
						 childView.setCellImage(scaledBitmap, rows.get(currentRowIndex).getItems().get(i).getLayoutParams().width, rows.get(currentRowIndex).getItems().get(i).getLayoutParams().height,false);
					 }
				
			 }
			
		 }
	 /**
	  * A position of -1 shows remove_btnsel. Any other value, including any valid view id, shows
	  * remove_btn.
	  */
	 @Override
	public void updateRemoveIcon(int position)
		 	{
		 	
		 		if (position==-1)
		 		{
		 			removeButton.setImageResource(R.drawable.remove_btnsel);
		 		}
		 		else
		 		{
		 			removeButton.setImageResource(R.drawable.remove_btn);
		 		}
		 	}
	 
	 /**
	  * Works like onDragStart but for movement. Every cell of the current preset other than the
	  * one whose view id is position receives dragTo with the same coordinates, keeping all other
	  * cells in step with the drag.
	  */
	 @Override
	public void onDragMove(int position,float x,float y)
	 {
		 touchX=x;
		 touchY=y;
		 for (int i=0; i<rows.get(currentRowIndex).getItems().size(); i++)
		 {
			 if (position!=rows.get(currentRowIndex).getItems().get(i).getViewId())
			 {
				 
				 EffectImageView childView = (EffectImageView) findViewById(rows.get(currentRowIndex).getItems().get(i).getViewId());
				 if (childView!=null)
				 {
					 childView.dragTo(x, y);
				 }
		 }
		 
		 }
	 }
	 /**
	  * Returns true when at least one ACTION_SEND image/jpeg handler has the fragment twi, in
	  * lowercase, in its package name or activity class name. Any handler whose names contain that
	  * fragment counts.
	  */
	 boolean hasTwitterShare(Context ctx) {
	      boolean installed = false;
	     
	     	List<Intent> targetShareIntents=new ArrayList<Intent>();
	 	 	Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				List<ResolveInfo> resInfos = ctx.getPackageManager().queryIntentActivities(shareIntent, 0);
			
				for (ResolveInfo resInfo : resInfos) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/jpeg");
					// The loop does not stop at the first match. Each later match sets installed
					// to true again, and nothing sets it back to false.
					if (!resInfo.activityInfo.packageName.toLowerCase().contains("twi") && !resInfo.activityInfo.name.toLowerCase().contains("twi")) continue; 
					
						
						
	 					intent.putExtra(Intent.EXTRA_TEXT, "Checkout my new photo! :) ");
	 					
	 				       
	 					
					
				
					
					intent.setPackage(resInfo.activityInfo.packageName);
					targetShareIntents.add(intent);
					installed=true;
				}
			
	        return installed;
	  }
	 // Builds every layout preset: each row lists its cells with a view id, a type code and position rules.
	 public void buildEffectLayout()
     {
		 
		 // Clearing rows makes a second call replace the catalogue rather than extend it, while
		 // row and view ids keep climbing. Eighteen presets follow in this order: one full cell;
		 // four pairs of half-width cells side by side; four pairs of half-height cells stacked;
		 // four two-by-two grids; a two-column, three-row grid; a three-column, two-row grid; a
		 // three-by-three grid; and two four-by-four grids.
		 rows.clear();
 	     currentRow = new LayoutRow();
         
 		currentRow.setId(nextRowId);
         nextRowId++;
        
 		// Preset 0 is a single cell the size of the whole canvas, for example 1080 by 1080 on a
 		// 1080-pixel-wide screen.
 		RelativeLayout.LayoutParams toAdd = new RelativeLayout.LayoutParams(
 				cellWidth, cellHeight);
        
         currentItem = new LayoutItem();
         // Each item is handed the current nextViewId before the counter advances. On a fresh
         // activity this first call passes 100001.
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
         currentRow.a(currentItem);
 		currentItem.a(toAdd);
         rows.add(currentRow);
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         // Preset 1 holds two half-width, full-height cells. The right cell is placed with
         // RIGHT_OF on the left cell's id.
         RelativeLayout.LayoutParams toAdd2 = new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight);
         
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         currentItem.b(0);
         
         currentItem.a(toAdd2);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd1= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight);
         // The id must be read now, because currentItem is reassigned two lines later and
         // getViewId would then return the new item's value.
         toAdd1.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
         // The counter passes the left cell's value only after the right cell's params are built.
         // On a fresh activity the left cell is handed 100002 and the right cell 100003.
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(1);
         
         currentItem.a(toAdd1);
         currentRow.a(currentItem);
         rows.add(currentRow);
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         // Presets 2 to 4 repeat the side-by-side pair with the same geometry; only the values
         // passed to b differ.
         RelativeLayout.LayoutParams toAdd3 = new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight);
         
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         
         currentItem.b(1);
       
         currentItem.a(toAdd3);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd4= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight);
         toAdd4.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd4);
         currentRow.a(currentItem);
         rows.add(currentRow);
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         RelativeLayout.LayoutParams toAdd5 = new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight);
        
        
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         
         currentItem.b(0);
       
         currentItem.a(toAdd5);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd6= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight);
         toAdd6.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(4);
         
         currentItem.a(toAdd6);
         currentRow.a(currentItem);
         rows.add(currentRow);
         
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         RelativeLayout.LayoutParams toAdd7 =new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight);
        
        
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
       
         currentItem.b(0);
        
         currentItem.a(toAdd7);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd8 = new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight);
         toAdd8.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
       
         currentItem.a(toAdd8);
         currentRow.a(currentItem);
         rows.add(currentRow);
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         // Presets 5 to 8 stack two full-width, half-height cells, with the lower one BELOW the
         // upper one, for example 1080 by 540 each on a 1080-pixel-wide screen. The presets differ
         // only in the values passed to b.
         RelativeLayout.LayoutParams toAdd9 = new RelativeLayout.LayoutParams(
 				cellWidth, cellHeight/2);
        
        
 		 currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         currentItem.b(0);
         
         currentItem.a(toAdd9);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd10= new RelativeLayout.LayoutParams(
 				cellWidth, cellHeight/2);
         // Without BELOW, both cells would sit at the top-left corner of mainLayout and overlap.
         toAdd10.addRule(RelativeLayout.BELOW, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd10);
         currentRow.a(currentItem);
         rows.add(currentRow);
         
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         
         RelativeLayout.LayoutParams toAdd11 = new RelativeLayout.LayoutParams(
 				cellWidth, cellHeight/2);
 		
        
 		 currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         currentItem.b(0);
         
         currentItem.a(toAdd11);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd12= new RelativeLayout.LayoutParams(
 				cellWidth, cellHeight/2);
         toAdd12.addRule(RelativeLayout.BELOW, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(4);
        
         currentItem.a(toAdd12);
         currentRow.a(currentItem);
         rows.add(currentRow);
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         RelativeLayout.LayoutParams toAdd13 = new RelativeLayout.LayoutParams(
 				cellWidth, cellHeight/2);
        
        
 		 currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         currentItem.b(2);
         
         currentItem.a(toAdd13);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd14= new RelativeLayout.LayoutParams(
 				cellWidth, cellHeight/2);
         toAdd14.addRule(RelativeLayout.BELOW, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd14);
         currentRow.a(currentItem);
         rows.add(currentRow);
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         RelativeLayout.LayoutParams toAdd15 = new RelativeLayout.LayoutParams(
 				cellWidth, cellHeight/2);
        
        
 		 currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         currentItem.b(0);
        
         currentItem.a(toAdd15);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd16= new RelativeLayout.LayoutParams(
 				cellWidth, cellHeight/2);
         toAdd16.addRule(RelativeLayout.BELOW, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(2);
         
         currentItem.a(toAdd16);
         currentRow.a(currentItem);
         rows.add(currentRow);
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         // Presets 9 to 12 are two-by-two grids of half-by-half cells, anchored on the top-left
         // cell. Its id is kept in next1, next2, next3 and next4 because currentItem moves on
         // before the later rules are built.
         RelativeLayout.LayoutParams toAdd17= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
        
        
 		 currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         
         currentItem.b(0);
       
         currentItem.a(toAdd17);
         currentRow.a(currentItem);
         // next1 keeps the top-left id. Both the cell below it and the cell to its right refer to
         // it after currentItem has been replaced.
         final int next1=currentItem.getViewId();
         RelativeLayout.LayoutParams toAdd18 = new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd18.addRule(RelativeLayout.BELOW, next1);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd18);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd19= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd19.addRule(RelativeLayout.RIGHT_OF, next1);
         // The counter advances both after the params are built and after each item, so ids in
         // these grids skip values. Starting from N, the four cells are handed N, N+1, N+3 and
         // N+5. The rules name ids directly and only need each id to be distinct.
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd19);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd20= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd20.addRule(RelativeLayout.BELOW, currentItem.getViewId());
         // The bottom-right cell needs two rules: BELOW the top-right cell and RIGHT_OF the
         // top-left one. Without RIGHT_OF it would sit at the left edge, over the bottom-left
         // cell.
         toAdd20.addRule(RelativeLayout.RIGHT_OF, next1);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd20);
         currentRow.a(currentItem);
         rows.add(currentRow);
         
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         RelativeLayout.LayoutParams toAdd21= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
        
        
 		 currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         currentItem.b(1);
        
         currentItem.a(toAdd21);
         currentRow.a(currentItem);
         // Presets 10 to 12 repeat preset 9's geometry and anchoring exactly; only the values
         // passed to b change from grid to grid.
         final int next2=currentItem.getViewId();
         RelativeLayout.LayoutParams toAdd22 = new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd22.addRule(RelativeLayout.BELOW, next2);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(3);
        
         currentItem.a(toAdd22);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd23= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd23.addRule(RelativeLayout.RIGHT_OF, next2);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd23);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd24= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd24.addRule(RelativeLayout.BELOW, currentItem.getViewId());
         toAdd24.addRule(RelativeLayout.RIGHT_OF, next2);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(2);
        
         currentItem.a(toAdd24);
         currentRow.a(currentItem);
        
         rows.add(currentRow);
         
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         RelativeLayout.LayoutParams toAdd25= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
        
        
 		 currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         
         currentItem.b(0);
        
         currentItem.a(toAdd25);
         currentRow.a(currentItem);
         final int next3=currentItem.getViewId();
         RelativeLayout.LayoutParams toAdd26 = new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd26.addRule(RelativeLayout.BELOW, next3);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(2);
        
         currentItem.a(toAdd26);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd27= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd27.addRule(RelativeLayout.RIGHT_OF, next3);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(1);
        
         currentItem.a(toAdd27);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd28= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd28.addRule(RelativeLayout.BELOW, currentItem.getViewId());
         toAdd28.addRule(RelativeLayout.RIGHT_OF, next3);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(3);
        
         currentItem.a(toAdd28);
         currentRow.a(currentItem);
        
         rows.add(currentRow);
 
         
         
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         RelativeLayout.LayoutParams toAdd29= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
        
        
 		 currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         currentItem.b(2);
        
         currentItem.a(toAdd29);
         currentRow.a(currentItem);
         final int next4=currentItem.getViewId();
         RelativeLayout.LayoutParams toAdd30 = new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd30.addRule(RelativeLayout.BELOW, next4);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd30);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd31= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd31.addRule(RelativeLayout.RIGHT_OF, next4);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(3);
        
         currentItem.a(toAdd31);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd32= new RelativeLayout.LayoutParams(
 				cellWidth/2, cellHeight/2);
         toAdd32.addRule(RelativeLayout.BELOW, currentItem.getViewId());
         toAdd32.addRule(RelativeLayout.RIGHT_OF, next4);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(1);
        
         currentItem.a(toAdd32);
         currentRow.a(currentItem);
        
         rows.add(currentRow);
         
         
         
         
  		
  	
        // Preset 13 has six half-width, third-height cells in two columns of three, for example
        // 540 by 360 on a 1080-pixel-wide screen. next5 holds the top-left id and next6 the
        // middle-right id.
        currentRow = new LayoutRow();
        currentRow.setId(nextRowId);
        nextRowId++;
        RelativeLayout.LayoutParams toAdd33= new RelativeLayout.LayoutParams(
				cellWidth/2, cellHeight/3);
       
       
		 currentItem = new LayoutItem();
        currentItem.a(nextViewId);
       
        currentItem.b(0);
       
        currentItem.a(toAdd33);
        currentRow.a(currentItem);
        final int next5=currentItem.getViewId();
        RelativeLayout.LayoutParams toAdd34 = new RelativeLayout.LayoutParams(
				cellWidth/2, cellHeight/3);
        // The second item goes BELOW the top-left cell and so becomes the middle-left cell. The
        // third item goes RIGHT_OF it and becomes the top-right cell.
        toAdd34.addRule(RelativeLayout.BELOW, next5);
        nextViewId++;
		 currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd34);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd35= new RelativeLayout.LayoutParams(
				cellWidth/2, cellHeight/3);
        toAdd35.addRule(RelativeLayout.RIGHT_OF, next5);
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd35);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd36= new RelativeLayout.LayoutParams(
				cellWidth/2, cellHeight/3);
        toAdd36.addRule(RelativeLayout.BELOW, currentItem.getViewId());
        toAdd36.addRule(RelativeLayout.RIGHT_OF, next5);
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        final int next6=nextViewId;
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd36);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd37= new RelativeLayout.LayoutParams(
				cellWidth/2, cellHeight/3);
        toAdd37.addRule(RelativeLayout.BELOW, currentItem.getViewId());
        // The bottom-left cell goes BELOW the middle-right cell, and ALIGN_PARENT_LEFT pulls it
        // back to the left edge. The last cell then goes BELOW next6 and RIGHT_OF this one.
        toAdd37.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd37);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd38= new RelativeLayout.LayoutParams(
				cellWidth/2, cellHeight/3);
        toAdd38.addRule(RelativeLayout.BELOW, next6);
        toAdd38.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd38);
        currentRow.a(currentItem);
        rows.add(currentRow);
  		
        
      currentRow = new LayoutRow();
        currentRow.setId(nextRowId);
        nextRowId++;
        // Preset 14 has three columns and two rows of cells a third of the width and half the
        // height, for example 360 by 540. The top row chains RIGHT_OF from cell to cell. Every
        // bottom cell is BELOW next11, the top-left cell, and the second and third bottom cells
        // also chain RIGHT_OF.
        RelativeLayout.LayoutParams toAdd39= new RelativeLayout.LayoutParams(
				cellWidth/3, cellHeight/2);
       
       
		 currentItem = new LayoutItem();
        currentItem.a(nextViewId);
       
        currentItem.b(0);
       
        currentItem.a(toAdd39);
        currentRow.a(currentItem);
         final int next11 =currentItem.getViewId();
        RelativeLayout.LayoutParams toAdd40 = new RelativeLayout.LayoutParams(
				cellWidth/3, cellHeight/2);
        toAdd40.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd40);
        currentRow.a(currentItem);
        // Thirds are truncated by integer division. On a 1000-pixel-wide screen each column is 333
        // pixels, so three columns cover 999 pixels and leave one pixel on the right.
        RelativeLayout.LayoutParams toAdd41= new RelativeLayout.LayoutParams(
				cellWidth/3, cellHeight/2);
        toAdd41.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd41);
        currentRow.a(currentItem);
        RelativeLayout.LayoutParams toAdd44= new RelativeLayout.LayoutParams(
				cellWidth/3, cellHeight/2);
        toAdd44.addRule(RelativeLayout.BELOW, next11);
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        final int next44 =nextViewId;
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd44);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd42= new RelativeLayout.LayoutParams(
				cellWidth/3, cellHeight/2);
        toAdd42.addRule(RelativeLayout.BELOW, next11);
        toAdd42.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd42);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd43= new RelativeLayout.LayoutParams(
				cellWidth/3, cellHeight/2);
        toAdd43.addRule(RelativeLayout.BELOW, next11);
        toAdd43.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd43);
        currentRow.a(currentItem);
        rows.add(currentRow);

  		
  	
         
         
         
         
         currentRow = new LayoutRow();
         currentRow.setId(nextRowId);
         nextRowId++;
         // Preset 15 is a three-by-three grid of third-by-third cells. The middle row hangs BELOW
         // next12, the top-left cell, and the bottom row hangs BELOW next50, the middle-right
         // cell. Within each row RIGHT_OF chains the cells, and the first cell has only BELOW, so
         // it stays at the left edge.
         RelativeLayout.LayoutParams toAdd45= new RelativeLayout.LayoutParams(
 				cellWidth/3, cellHeight/3);
        
        
 		 currentItem = new LayoutItem();
         currentItem.a(nextViewId);
        
         currentItem.b(0);
        
         currentItem.a(toAdd45);
         currentRow.a(currentItem);
          final int next12 =currentItem.getViewId();
         RelativeLayout.LayoutParams toAdd46 = new RelativeLayout.LayoutParams(
 				cellWidth/3, cellHeight/3);
         toAdd46.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd46);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd47= new RelativeLayout.LayoutParams(
 				cellWidth/3, cellHeight/3);
         toAdd47.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd47);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd48= new RelativeLayout.LayoutParams(
 				cellWidth/3, cellHeight/3);
         toAdd48.addRule(RelativeLayout.BELOW, next12);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         final int next48 =nextViewId;
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd48);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd49= new RelativeLayout.LayoutParams(
 				cellWidth/3, cellHeight/3);
         toAdd49.addRule(RelativeLayout.BELOW, next12);
         toAdd49.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd49);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd50= new RelativeLayout.LayoutParams(
 				cellWidth/3, cellHeight/3);
         toAdd50.addRule(RelativeLayout.BELOW, next12);
         toAdd50.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         final int next50= currentItem.getViewId();
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd50);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd51= new RelativeLayout.LayoutParams(
 				cellWidth/3, cellHeight/3);
         // Any cell of a full row gives the same vertical offset, so anchoring the bottom row on
         // the middle row's last cell places it exactly like anchoring on its first cell.
         toAdd51.addRule(RelativeLayout.BELOW, next50);
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         final int next51= nextViewId;
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd51);
         currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd52= new RelativeLayout.LayoutParams(
 				cellWidth/3, cellHeight/3);
         toAdd52.addRule(RelativeLayout.BELOW, next50);
         toAdd52.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd52);
         currentRow.a(currentItem);
          RelativeLayout.LayoutParams toAdd53= new RelativeLayout.LayoutParams(
 				cellWidth/3, cellHeight/3);
         toAdd53.addRule(RelativeLayout.BELOW, next50);
         toAdd53.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
         nextViewId++;
         currentItem = new LayoutItem();
         currentItem.a(nextViewId);
         final int next53= currentItem.getViewId();
         nextViewId++;
         currentItem.b(0);
        
         currentItem.a(toAdd53);
         currentRow.a(currentItem);
        
         
         rows.add(currentRow);
 		
 
        currentRow = new LayoutRow();
        currentRow.setId(nextRowId);
        nextRowId++;
        // Preset 16 is a four-by-four grid of quarter-by-quarter cells, for example 270 by 270 on
        // a 1080-pixel-wide screen. Row two goes BELOW next54, the top-left cell. Rows three and
        // four go BELOW next60 and next66, the last cell of the row above. The other three cells
        // of each row chain RIGHT_OF.
        RelativeLayout.LayoutParams toAdd54= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
       
       
		 currentItem = new LayoutItem();
        currentItem.a(nextViewId);
       
        currentItem.b(0);
       
        currentItem.a(toAdd54);
        currentRow.a(currentItem);
        final int next54 =currentItem.getViewId();
        RelativeLayout.LayoutParams toAdd55 = new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd55.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd55);
        currentRow.a(currentItem);
        RelativeLayout.LayoutParams toAdd56= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd56.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd56);
        currentRow.a(currentItem);
        RelativeLayout.LayoutParams toAdd57= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd57.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd57);
        currentRow.a(currentItem);
        RelativeLayout.LayoutParams toAdd58= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd58.addRule(RelativeLayout.BELOW, next54);
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd58);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd59= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd59.addRule(RelativeLayout.BELOW, next54);
        toAdd59.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd59);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd60= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd60.addRule(RelativeLayout.BELOW, next54);
        toAdd60.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd60);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd61= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd61.addRule(RelativeLayout.BELOW, next54);
        toAdd61.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        final int next60= currentItem.getViewId();
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd61);
        currentRow.a(currentItem);
        
        RelativeLayout.LayoutParams toAdd62= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        // This first cell of row three has only a BELOW rule, so it is placed at the left edge by
        // default.
        toAdd62.addRule(RelativeLayout.BELOW, next60);
       
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd62);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd63= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd63.addRule(RelativeLayout.BELOW, next60);
        toAdd63.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd63);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd64= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd64.addRule(RelativeLayout.BELOW, next60);
        toAdd64.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd64);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd65= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd65.addRule(RelativeLayout.BELOW, next60);
        toAdd65.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        final int next66= currentItem.getViewId();
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd65);
        currentRow.a(currentItem);
        
        RelativeLayout.LayoutParams toAdd67= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd67.addRule(RelativeLayout.BELOW, next66);
       
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd67);
        currentRow.a(currentItem);
        
        RelativeLayout.LayoutParams toAdd68= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd68.addRule(RelativeLayout.BELOW, next66);
        toAdd68.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd68);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd69= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd69.addRule(RelativeLayout.BELOW, next66);
        toAdd69.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd69);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd70= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd70.addRule(RelativeLayout.BELOW, next66);
        toAdd70.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd70);
        currentRow.a(currentItem);
        
        rows.add(currentRow);
       	
    	
    	
    	
    	
        currentRow = new LayoutRow();
        currentRow.setId(nextRowId);
        nextRowId++;
        // Preset 17 has the same four-by-four geometry as preset 16, anchored on next26, next78
        // and next82. It passes b the values 0, 1, 0, 1 along the first and third rows and 2, 3,
        // 2, 3 along the second and fourth.
        RelativeLayout.LayoutParams toAdd71= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
       
       
		 currentItem = new LayoutItem();
        currentItem.a(nextViewId);
       
        currentItem.b(0);
       
        currentItem.a(toAdd71);
        currentRow.a(currentItem);
        final int next26 =currentItem.getViewId();
        RelativeLayout.LayoutParams toAdd72= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd72.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(1);
       
        currentItem.a(toAdd72);
        currentRow.a(currentItem);
        RelativeLayout.LayoutParams toAdd73= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd73.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd73);
        currentRow.a(currentItem);
        RelativeLayout.LayoutParams toAdd74= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd74.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(1);
       
        currentItem.a(toAdd74);
        currentRow.a(currentItem);
        RelativeLayout.LayoutParams toAdd75= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd75.addRule(RelativeLayout.BELOW, next26);
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(2);
       
        currentItem.a(toAdd75);
        currentRow.a(currentItem);
        RelativeLayout.LayoutParams toAdd76= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd76.addRule(RelativeLayout.BELOW, next26);
        toAdd76.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(3);
       
        currentItem.a(toAdd76);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd77= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd77.addRule(RelativeLayout.BELOW, next26);
        toAdd77.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(2);
       
        currentItem.a(toAdd77);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd78= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd78.addRule(RelativeLayout.BELOW, next26);
        toAdd78.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        final int next78= currentItem.getViewId();
        nextViewId++;
        currentItem.b(3);
       
        currentItem.a(toAdd78);
        currentRow.a(currentItem);
        
        RelativeLayout.LayoutParams toAdd79= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd79.addRule(RelativeLayout.BELOW, next78);
       
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd79);
        currentRow.a(currentItem);
        
        RelativeLayout.LayoutParams toAdd80= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd80.addRule(RelativeLayout.BELOW, next78);
        toAdd80.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(1);
       
        currentItem.a(toAdd80);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd81= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd81.addRule(RelativeLayout.BELOW, next78);
        toAdd81.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(0);
       
        currentItem.a(toAdd81);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd82= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd82.addRule(RelativeLayout.BELOW, next78);
        toAdd82.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        final int next82= currentItem.getViewId();
        nextViewId++;
        currentItem.b(1);
       
        currentItem.a(toAdd82);
        currentRow.a(currentItem);
        
        RelativeLayout.LayoutParams toAdd83= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd83.addRule(RelativeLayout.BELOW, next82);
       
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(2);
       
        currentItem.a(toAdd83);
        currentRow.a(currentItem);
        
        RelativeLayout.LayoutParams toAdd84= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd84.addRule(RelativeLayout.BELOW, next82);
        toAdd84.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(3);
       
        currentItem.a(toAdd84);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd85= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd85.addRule(RelativeLayout.BELOW, next82);
        toAdd85.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(2);
       
        currentItem.a(toAdd85);
        currentRow.a(currentItem);
         RelativeLayout.LayoutParams toAdd86= new RelativeLayout.LayoutParams(
				cellWidth/4, cellHeight/4);
        toAdd86.addRule(RelativeLayout.BELOW, next82);
        toAdd86.addRule(RelativeLayout.RIGHT_OF, currentItem.getViewId());
        nextViewId++;
        currentItem = new LayoutItem();
        currentItem.a(nextViewId);
        nextViewId++;
        currentItem.b(3);
       
        currentItem.a(toAdd86);
        currentRow.a(currentItem);
        
        // The last preset lands at index 17, so currentRowIndex can range from 0 to 17 after a
        // build.
        rows.add(currentRow);
      }

	 /**
	  * Uses the same lookup as isFacebookInstalled with a different package name. A
	  * NameNotFoundException means the package is not installed.
	  */
	 boolean isInstagramInstalled(Context ctx) {
	      boolean installed = false;
	      try{
	                 ctx.getPackageManager().getApplicationInfo("com.instagram.android", 0 );
	                 installed =true;
	              } catch(PackageManager.NameNotFoundException e ) {
	                 installed = false;
	              }
	       return installed;
	 }
	 /**
	  * Shows the save and share buttons and removes bgsContainer from the layout with GONE.
	  * EditorStartRunnable is posted to bgListView, so it runs later on the UI thread rather than
	  * inside this call.
	  */
	 public void showBackgroundPanel()
	 {
		 saveButton.setVisibility(View.VISIBLE);
 			 shareButton.setVisibility(View.VISIBLE);
		 
		 bgsContainer.setVisibility(View.GONE);
			
			bgListView.post(new EditorStartRunnable(this));
			
	}
	 /**
	  * Starts processing the current sourceBitmap. scaledBitmap is taken from it, and bgsContainer
	  * is hidden with INVISIBLE, which keeps its space in the layout. Any previous FilterTask is
	  * cancelled, and a new one is executed with the arguments 0, 0. With no source image there is
	  * nothing to edit, so the screen closes instead.
	  */
	 public void startLoadingBackground( )
	 {
		 if (sourceBitmap==null)
		 {
			 finish();
			 return;
		 }
			// scaledBitmap is recreated on every call, so cells drawn or refreshed afterwards use
			// the newest source.
			scaledBitmap =Bitmap.createBitmap(sourceBitmap);
			bgsContainer.setVisibility(View.INVISIBLE);

			if (loadTask!=null)
			{
				// The previous task is cancelled before a new one replaces it in loadTask, so
				// loadTask always refers to the latest load.
				loadTask.cancel(true);
			}
			loadTask = new FilterTask(this);
			loadTask.execute(0, 0);
			
	 }
	 
    /**
     * Routes results by request code. Code 100 is the share chooser and is handled for any result
     * code. pickRequest needs RESULT_OK and a non-null intent, cameraRequest needs RESULT_OK, and
     * 555 needs RESULT_OK and reads Background.jpg. Anything else, such as a cancelled pick or
     * capture, reaches the final else and closes the screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
    {
    	super.onActivityResult(requestCode, resultCode, intent);
    	
       if (requestCode == 100)
       {
    	   if (shareFile!=null)
	        	{
	        	// The share file is deleted once the chooser returns and then passed to
	        	// MediaScanNotifier. The progress bar is hidden only when a share file existed.
	        	shareFile.delete();
	        	new MediaScanNotifier(this, shareFile);
	        	progressBar.setVisibility(View.GONE);
	        	}
    	// A click is counted on every chooser return, whether or not a share file was set.
    	eventTracker.trackClick(MainActivity.incrementClickCount());
    		
       }
       else if (requestCode == pickRequest && resultCode == RESULT_OK && intent != null) 
       {
	        		
		 // The picker reports its choice through the single_path and single_isOnSdCard extras.
		 // When the flag is missing it defaults to false, and the path is decoded as an asset
		 // instead of a file.
		 selectedPath = intent.getStringExtra("single_path");
		boolean isOnSdcard= intent.getBooleanExtra("single_isOnSdCard", false);
		if (isOnSdcard)
		{  		
			
  			// Both size arguments are the screen width, the same value that sizes the square
  			// canvas in onCreate.
  			sourceBitmap = BitmapDecoder.decodeFile(selectedPath, displayMetrics.widthPixels, displayMetrics.widthPixels);
  			if (sourceBitmap!=null)
  			{
  			// Orientation correction runs only for files and only after a successful decode. Asset
  			// images are used exactly as decoded.
  			sourceBitmap =ImageOrientationFixer.fixOrientation(selectedPath, sourceBitmap);
  			}
		}
		else
		{
			
			sourceBitmap = BitmapDecoder.decodeAsset(this, selectedPath, displayMetrics.widthPixels, displayMetrics.widthPixels);
		}
  			
			if (sourceBitmap!=null)
  			{
				startLoadingBackground( );
  			}
  			else
  			{
  	    		// A failed decode shows the loadImageError message and closes the screen instead
  	    		// of starting a task with no image.
  	    		Toast.makeText(this, getString(R.string.loadImageError), Toast.LENGTH_SHORT).show();
  	    		finish();
  			}
	        }
       else if (requestCode ==  cameraRequest && resultCode == RESULT_OK)
   
       {
   
    	   // fileStore is assigned only on the camera path of onCreate, which is the path that
    	   // issues cameraRequest, so it is set whenever this branch runs in the same activity
    	   // instance.
    	   new MediaScanNotifier(this, fileStore.getFile(cameraFileName));
    	   // selectedPath here is the file named by EXTRA_OUTPUT in onCreate, where the capture
    	   // intent was asked to write its image.
    	   sourceBitmap = BitmapDecoder.decodeFile(selectedPath, displayMetrics.widthPixels, displayMetrics.widthPixels);
   			sourceBitmap =ImageOrientationFixer.fixOrientation(selectedPath, sourceBitmap);
			startLoadingBackground( );
		  
    	  
    	 
       }
       else if (requestCode == 555 && resultCode == RESULT_OK)
	        {
 			   // The path rebuilt here is the same Background.jpg location that getBackgroundFile
 			   // produces.
 			   String wallPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+this.getPackageName()+ File.separator;
			    String mPath = wallPath+"Background.jpg";
 			   if (intent.getExtras()!=null)
 			   {
 				   // For the wallpaper, the decode uses the full screen width and height as bounds
 				   // instead of the square width-only bounds.
 				   Bitmap wallBitmap = BitmapDecoder.decodeFile(mPath, displayMetrics.widthPixels, displayMetrics.heightPixels);
    	 			   try {
							wallpaperManager.setBitmap(wallBitmap);
							Toast.makeText(this, getString(R.string.wallpaperSuccessfullySet), Toast.LENGTH_SHORT).show();
	 				 } catch (IOException e) {
							e.printStackTrace();
	 				 } finally {
	 		 				// The decoded bitmap is recycled in finally, whether setBitmap
	 		 				// succeeded or threw.
	 		 				if(wallBitmap != null){
	 								wallBitmap.recycle();
	 							}
						}
 				
 			   }	
 		}
       
      	else finish();
       
    }
    /**
     * In preview, back asks for confirmation unless exitConfirmed is already set, in which case
     * the screen closes at once. Outside preview, back returns to preview: inPreview becomes true,
     * the background panel is shown again, EditorScrollRunnable is posted to horizontalScroll and
     * a click is counted.
     */
    @Override
	public void onBackPressed()
	{

		if (inPreview)
		{
			if (exitConfirmed)
			{
			finish();
			}
			else
			{
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    // setCancelable(false) stops back presses and outside touches from dismissing the
		    // dialog, so one of the two buttons has to be chosen.
		    builder.setMessage(getString(R.string.exitDialog))
		           .setCancelable(false)
		           .setPositiveButton(R.string.yes, new EditorExitListener(this))
		           .setNegativeButton(R.string.no, new EditorDismissListener(this));
		    AlertDialog alert = builder.create();
		    alert.show();
			}
		}
		else
		{	
			inPreview=true;
			showBackgroundPanel();
			horizontalScroll.post(new EditorScrollRunnable(this));
			eventTracker.trackClick(MainActivity.incrementClickCount());
		}
	}



	/**
	 * Wires up the screen and then immediately requests an image. buildEffectLayout runs after
	 * cellWidth and cellHeight are set and before the picker or camera starts, so the presets
	 * already exist when a result arrives.
	 */
	protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.activity_editor); 
        eventTracker = new EventTracker(this);
        progressBar=(ProgressBar)findViewById(R.id.progress);
        wallpaperManager = WallpaperManager.getInstance(this);

        
        saveLayout=(RelativeLayout)findViewById(R.id.imageForSaveR);
        mainLayout=(RelativeLayout)findViewById(R.id.mainR);
        containerLayout=(RelativeLayout)findViewById(R.id.mainContainerR);
        adView=(AdView) findViewById(R.id.adView);
        Context context = getApplicationContext();
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // Ads load only when Play Services reports SUCCESS; otherwise no request is made and
        // adView stays empty.
        if (isAvailable == ConnectionResult.SUCCESS) {
        adView.loadAd(new AdRequest.Builder().build());
        }
        displayMetrics =getResources().getDisplayMetrics();
		// The diagonal in inches is the pixel diagonal divided by densityDpi. For a 1080 by 1920
		// screen at 480 dpi, sqrt(1166400 + 3686400) is about 2202.9 pixels, and dividing by 480
		// gives about 4.59 inches, so density stays as reported.
		double screenDiagonal = Math.sqrt((displayMetrics.widthPixels*displayMetrics.widthPixels)+(displayMetrics.heightPixels*displayMetrics.heightPixels));
		double diagonalInches = (screenDiagonal/(displayMetrics.densityDpi));
        
        density = displayMetrics.density;
        // For a 1600 by 2560 screen at 320 dpi, the diagonal is about 3018.9 / 320, or 9.43
        // inches, which is above 9, so density is doubled. Between 6 and 9 inches it is multiplied
        // by 1.5 instead.
        if (diagonalInches>9)
        {
      	  density*=2;
      	
        }
        else
        {
      	  if (diagonalInches>6)
      	  {
      		  density*=1.5;
      	  }
        }
        // Both dimensions take the width, which makes the canvas square. On a portrait 1080 by
        // 1920 screen it is 1080 by 1080.
        cellWidth=(displayMetrics.widthPixels);
	 	cellHeight=(displayMetrics.widthPixels);
	 	 shareButton=(ImageView)findViewById(R.id.shareI);
	 	 shareButton.setOnClickListener(new ShareClickListener(this));
	 	saveButton=(ImageView)findViewById(R.id.saveI);
	 	 saveButton.setOnClickListener(new SaveMenuListener(this));
	
	 	   horizontalScroll=(HorizontalScrollView)findViewById(R.id.horizontalScrollView1);
	  	 
	 	 bgsContainer=(RelativeLayout)findViewById(R.id.bgsContainerR);
	 	 bgsContainer.setVisibility(View.VISIBLE);
	 	stickerAdapter=new EffectListAdapter(this,2);
		resoAdapter=new EffectListAdapter(this,1);
 	       modeAdapter=new EffectListAdapter(this,0);
 	     effectAdapter=new EffectListAdapter(this,3);

	 	bgListView=(HorizontalListView)findViewById(R.id.bgListViewH);
	 	removeButton=(ImageView)findViewById(R.id.removeI);
	 	removeButton.setOnClickListener(new ClearClickListener(this));
	    effectButton=(ImageView)findViewById(R.id.effectI);
	 	effectButton.setOnClickListener(new EffectTabListener(this));
	 	pinsButton=(ImageView)findViewById(R.id.pinsI);
	 	pinsButton.setOnClickListener(new StickerTabListener(this));
	 	modeButton=(ImageView)findViewById(R.id.modeI);
	 	modeButton.setOnClickListener(new ModeTabListener(this));
	 	resoButton=(ImageView)findViewById(R.id.resoI);
	 	resoButton.setOnClickListener(new ResoTabListener(this));
	    closeButton=(ImageView)findViewById(R.id.closeI);
	    closeButton.setOnClickListener(new ShowScrollListener(this));
	 	 // stickerAdapter is the list shown first. The other adapters are kept for the tab
	 	 // listeners.
	 	 bgListView.setAdapter(stickerAdapter);
	 	bgListView.setOnItemClickListener(new ItemClickListener(this));
	 	
	 	// sortView starts with an empty sticker list, receives this activity through setListener,
	 	// and then loads its stickers; onDestroy unloads them again.
	 	final ArrayList<PhotoSortrView.Sticker> newChildrenDrawables = new ArrayList<PhotoSortrView.Sticker>();
		sortView  = (PhotoSortrView)findViewById(R.id.imageI);
		sortView.setListener(this);	
		sortView.setStickers(newChildrenDrawables);
		sortView.loadStickers();
		// Must stay after the cellWidth and cellHeight assignments, because every preset divides
		// those values.
		buildEffectLayout();
		// Without extras, or when the camera extra is false, the mirror.ACTION_PICK picker is
		// launched with pickRequest. When camera is true, the system capture intent is launched
		// with cameraRequest instead.
		final Bundle extras = getIntent().getExtras();
		if (extras!=null)
		{
		
		    boolean camera = extras.getBoolean("camera",false);
		    if (!camera)
		    {
		    	  Intent intent = new Intent("mirror.ACTION_PICK");
	    	       startActivityForResult(intent, pickRequest);
		    }
		    else
		    {
		    	final  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			     // fileStore is assigned only here, and the camera result branch needs it for the
			     // media scan. selectedPath is pointed at the output file in advance, so the same
			     // path can be decoded after capture.
			     fileStore = new ShareFileWriter(EditorActivity.this);
			    
			    selectedPath = fileStore.getFile(cameraFileName).getAbsolutePath();
			    // EXTRA_OUTPUT asks the camera app to write the full image to this file rather
			    // than return a small thumbnail in the result intent.
			    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileStore.getFile(cameraFileName))); 
			    startActivityForResult(intent,cameraRequest);
			    
		    }
			  
		}
		else
		{
    	
    	       Intent intent = new Intent("mirror.ACTION_PICK");
    	       startActivityForResult(intent, pickRequest);
		}
      
		 
	 	  
      						 
    }
    
    		  
    /**
     * Unloads the stickers and recycles the three bitmaps the activity holds. Each field is nulled
     * after recycling, so any later null check skips it.
     */
    @Override
  	protected void onDestroy() {
  		super.onDestroy();
      	 if (sortView!=null)
      	 {	sortView.unloadStickers();
      	 }
      		if (saveBitmap!=null)
        	{	saveBitmap.recycle();
        	saveBitmap=null;}
        	if (sourceBitmap!=null)
        	{	sourceBitmap.recycle();
        	sourceBitmap=null;}
        	if (scaledBitmap!=null)
        	{	scaledBitmap.recycle();
        	scaledBitmap=null;}
        
      	
  	}

        
		
}
