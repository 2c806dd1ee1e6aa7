/*
 * Runs the app's start screen and the game setup screen, which share one ViewSwitcher, and starts
 * PuzzleActivity once a picture is chosen. The user picks a picture from the gallery or takes a
 * photo with the camera. onActivityResult decodes that picture into a reduced bitmap in
 * selectedImage, keeps its URI and enables Play. playOnClick passes the game size, the URI and an
 * orientation flag taken from the bitmap's shape. The shouldSwitch flag lets onResume decide
 * whether to return to the start screen. StartApp interstitial and native ads are loaded
 * alongside.
 */
package com.L2.photopuzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Main menu activity class, consisting of two views, the start screen with play button 
 * and game configuration screen
 *
 */
public class MainMenuActivity extends Activity {
	/**
	 * ID of request to choose an image for the puzzle from the memory
	 */
	public static final int PHOTO_FROM_MEMORY_REQUESTED = 10;
	/**
	 * Request code for the camera capture, which onActivityResult tells apart from the gallery
	 * request.
	 */
	public static final int PHOTO_FROM_CAMERA_REQUESTED = 20;
	/**
	 * Folder under external storage that holds captured photos, joined directly to the storage
	 * path, so both slashes are needed.
	 */
	public static final String MAIN_FOLDER = "/GTpuzzle/";
	/**
	 * Extra key holding 1 when the chosen bitmap is wider than tall, else 0.
	 */
	public static final String EXTRA_BOARD_ORIENTATION
  = "com.GT.photopuzzle.BOARD_ORIENTATION";
	public static final String EXTRA_GAMESIZE
  = "com.GT.photopuzzle.GAMESIZE";
	public static final String EXTRA_IMGURI
  = "com.GT.photopuzzle.IMGURI";
	/**
	 * When true, onResume returns from the setup screen to the start screen. The picker and camera
	 * handlers set it false so the user comes back to the setup screen after choosing a picture;
	 * playOnClick sets it true.
	 */
	private boolean shouldSwitch = true;
	/**
	 * ViewSwitcher that switches between main menu and new game configuration menu
	 */
	private ViewSwitcher menuViewSwitcher;
	
	/**
	 * Dropdown list for selecting game size
	 */
	private Spinner gameSizeSpinner;
	
	/**
	 * "play" button which activate game screen
	 */
	private Button playButton;
	Button btn;
	private Bitmap selectedImage;
	private Uri imageUri;
	/**
	 * Camera output URI, kept from the moment the camera starts until its result arrives, because
	 * the result is read from this file.
	 */
	private Uri tempPictureUri;
	public File mFileTemp;
	public static Bitmap thumbnail = null;
	Typeface custom_font;
	public static float width , height;
	TextView camera,gallery,text1,text2 ,text3,text4;
	
	
	/* StartApp */
	private StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	private NativeAdDetails nativeAd = null;
	/**
	 * Keeps the first ad from the loaded native list and reports an impression for it. If the list
	 * is empty, any earlier ad is kept.
	 */
	private AdEventListener nativeAdListener = new AdEventListener(){
		@Override
		public void onReceiveAd(Ad ad){
	        ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds(); // get ads list
	        if (nativeAdsList.size() > 0) {
	        	nativeAd = nativeAdsList.get(0);
	        }
			if (nativeAd != null){
		        nativeAd.sendImpression(MainMenuActivity.this);
			}
		}
		@Override
		public void onFailedToReceiveAd(Ad ad){
			
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
			// A window feature must be requested before setContentView, so this call comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    super.onCreate(savedInstanceState);
		    // The SDK is set up here, before any ad is loaded below.
		    StartAppSDK.init(this, AppConstants.DEVELOPER_ID, AppConstants.APP_ID,true);
		    setContentView(R.layout.activity_main_menu);
		    startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setImageSize(NativeAdPreferences.NativeAdBitmapSize.SIZE150X150), nativeAdListener); //Initialize the NativeAd object and load
		    
		    custom_font = Typeface.createFromAsset(getAssets(),  "nexalight.otf");
		    //buttons
		    menuViewSwitcher = (ViewSwitcher) findViewById(R.id.mainMenuViewSwitcher);
		    gameSizeSpinner = (Spinner) findViewById(R.id.newGameMenuGameSizeSpinner);
		    playButton = (Button) findViewById(R.id.playButton);
		    playButton.setTypeface(custom_font);
		    // Play stays off until onActivityResult has a usable bitmap, since playOnClick reads
		    // selectedImage's size.
		    playButton.setEnabled(false);
		    camera=(TextView)findViewById(R.id.camera);
		    camera.setTypeface(custom_font);
		    gallery=(TextView)findViewById(R.id.gallery);
		    gallery.setTypeface(custom_font);
		    //text views
		    text1=(TextView)findViewById(R.id.textView1);
		    text1.setTypeface(custom_font);
		    text1.setPaintFlags(text1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		    
		    text2=(TextView)findViewById(R.id.TextView01);
		    text2.setTypeface(custom_font);
		    
		    text3=(TextView)findViewById(R.id.textv);
		    text3.setTypeface(custom_font);
		    
		    text4=(TextView)findViewById(R.id.textView2);
		    text4.setTypeface(custom_font);
		    
		    mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		    
		    /*Check Width & height of the device*/
		    Display display = getWindowManager().getDefaultDisplay();
		    width= display.getWidth();  // deprecated
		    height= display.getHeight();  // deprecated
		    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(3.4*(width*0.1)),(int)(width*0.1));
		    layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
		    
		    // The flipper cycles its child views on its own from here on.
		    ViewFlipper flip = (ViewFlipper) findViewById(R.id.flipper1);
		    flip.startFlipping();
	}
	
	/**
	 * Switches to the game configuration screen
	 */
	public void newGameButtonOnClick(View view) {
		menuViewSwitcher.showNext();
	}
	
	public void backToMainOnClick(View view) {
		menuViewSwitcher.showPrevious();
	}
	
	/**
	 * The intent's action ends up as GET_CONTENT for any image type, so it opens a content picker,
	 * not the camera.
	 */
	public void pickImageOnClick(View view) {
		this.shouldSwitch = false;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, PHOTO_FROM_MEMORY_REQUESTED);
	}
	
	/**
	 * Starts the camera with a fixed output file in the app folder. If that file cannot be
	 * prepared, nothing happens.
	 */
	public void TakePhotoOnClick(View view) 
  {
		this.shouldSwitch = false;
		
		 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	     File file;
	        
	     try
	     {
	    	 file = createGameFile("puzzle", ".jpg");
	    	 // Removes any earlier capture at the same path so the camera writes a new file.
	    	 file.delete();
	     }
	     catch (Exception e)
	     {
	    	 return;
	     }
	        
	     tempPictureUri = Uri.fromFile(file);
	   
	     intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPictureUri);
        intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        startActivityForResult(intent, PHOTO_FROM_CAMERA_REQUESTED);
    }
	/**
	 * Builds the path MAIN_FOLDER plus basename and ext under external storage, creating only the
	 * last folder level when it is absent. The file itself is not created.
	 */
	private File createGameFile(String basename, String ext)
	    throws Exception
	{
		File sdCardDirectory = Environment.getExternalStorageDirectory();
		File directory = new File(sdCardDirectory.getAbsolutePath() + MAIN_FOLDER);
		
	    if (!directory.exists()) 
	    { 
	    	directory.mkdir();
	    }
	   	File file = new File(directory.getAbsolutePath(),basename + ext);	
	  	return file;
	}
	
	/**
	 * Starts game and sends important parameters like image URI and board orientation
	 */
	public void playOnClick(View view) {
		Intent intent = new Intent(this, PuzzleActivity.class);
		String[] gameSizes = getResources().getStringArray(R.array.gamesizes);
		intent.putExtra(EXTRA_GAMESIZE, gameSizes[gameSizeSpinner.getSelectedItemPosition()]);
		intent.putExtra(EXTRA_IMGURI,imageUri);
		// Landscape if width is greater than height; a square picture counts as 0.
		intent.putExtra(EXTRA_BOARD_ORIENTATION, (selectedImage.getWidth() > selectedImage.getHeight()) ? 1 : 0);
		// Returning from the game should land on the start screen again.
		shouldSwitch = true;
		startActivity(intent);
		startAppAd.showAd();
		startAppAd.loadAd(); // load the next ad
	}
	
	/**
	 * This function is to receive an image selected by user. It is called internally when user return from dialog window
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{ 
		// Gallery result: the URI comes from the returned intent.
		if(requestCode == PHOTO_FROM_MEMORY_REQUESTED) {
		if (resultCode == Activity.RESULT_OK) {
			try {
				imageUri = data.getData();
		        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
				// BitmapFactory rounds this down to a power of two, so each side is read at about
				// one eighth.
				bmpFactoryOptions.inSampleSize = 9;
				
				InputStream in = getContentResolver().openInputStream(imageUri);
				selectedImage = BitmapFactory.decodeStream(in, null, bmpFactoryOptions);
				in.close();
				if (selectedImage.getHeight() > 1200) {
					// Caps height at 1200 and keeps the aspect ratio. For example, 1000x1500
					// becomes 1000*1200/1500 = 800 by 1200. The multiplication runs before the
					// division.
					selectedImage = Bitmap.createScaledBitmap(selectedImage, selectedImage.getWidth() * 1200 / selectedImage.getHeight(), 1200, false);
				}
				System.gc();
				
				playButton.setEnabled(true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	// Camera result: the returned intent is not used; the picture is read back from the URI saved
	// when the camera started.
	if(requestCode==PHOTO_FROM_CAMERA_REQUESTED)
	{
		if (resultCode==Activity.RESULT_OK)
		{
			updateSelectedPicture(tempPictureUri);
			// Play is enabled only if the photo decoded.
			playButton.setEnabled(selectedImage != null);
		}
	}
}
	
	/**
	 * Reads the image under the given URI and stores a downsampled copy as the selected image.
	 * @param imageUri
	 */
	private void updateSelectedPicture(Uri imageUri) {
		try {
			this.imageUri = imageUri;
	        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
			bmpFactoryOptions.inSampleSize = 9;
			
			InputStream in = getContentResolver().openInputStream(imageUri);
			selectedImage = BitmapFactory.decodeStream(in, null, bmpFactoryOptions);
			in.close();
			// Unlike the gallery branch, this one checks for null, since a decode that fails
			// yields null rather than an exception.
			if (selectedImage != null && selectedImage.getHeight() > 1200) {
				selectedImage = Bitmap.createScaledBitmap(selectedImage, selectedImage.getWidth() * 1200 / selectedImage.getHeight(), 1200, false);
			}
			System.gc();
			
		} catch (IOException e) {
			// Clearing the bitmap leaves Play disabled in the camera branch.
			selectedImage = null;
			Log.e("File not found", "Cannot find a file under received URI");
		}	
	}
	
	
	/**
	 * First reads only the bounds, then decodes with a sample size of the longer side divided by
	 * 64. A 3000x2000 image gives 46, which BitmapFactory rounds down to 32, so about 94x62. Below
	 * 64 pixels the size is 0, which is treated as 1. Returns null when the bounds cannot be read.
	 */
	public Bitmap getPreview(String path) {
	    File image = new File(path);

	    BitmapFactory.Options bounds = new BitmapFactory.Options();
	    bounds.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(image.getPath(), bounds);
	    if ((bounds.outWidth == -1) || (bounds.outHeight == -1))
	        return null;

	    int originalSize = (bounds.outHeight > bounds.outWidth) ? bounds.outHeight
	            : bounds.outWidth;

	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    opts.inSampleSize = originalSize / 64;
	    return BitmapFactory.decodeFile(image.getPath(), opts);
	}
	
	

	/**
	 * Resolves the file path of a media content URI.
	 * @param contentUri
	 * @return
	 */
	public String getPath(Uri contentUri) {
		// Gets the file path from the DATA column of the first row; the cursor is managed by the
		// activity.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	
	/**
	 * Decodes in RGB_565 with one sample size picked to fit both limits. For 4000x3000 and a
	 * 800x600 limit, the height gives round(5.0) = 5, and 4000/5 = 800 is not above 800, so 5
	 * stays. For 4000x1000, the height gives 2, but 4000/2 = 2000 exceeds 800, so the width sets
	 * it to round(5.0) = 5.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Calculate inSampleSize
		int width = options.outWidth, height = options.outHeight;
 		options.inPreferredConfig = Bitmap.Config.RGB_565;
		int inSampleSize = 1;
		if (height > reqHeight) {
			inSampleSize = Math.round((float) height / (float) reqHeight);
		}
		if (width / inSampleSize > reqWidth)
		{
			inSampleSize = Math.round((float) width / (float) reqWidth);
		}
		options.inSampleSize = inSampleSize;

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	protected void onResume() {
		System.gc();
		super.onResume();
		// Child 1 is the setup screen; it is left only when no picker or camera result is
		// expected.
		if (shouldSwitch && menuViewSwitcher.getDisplayedChild() == 1) {
			menuViewSwitcher.showPrevious();
		}
		startAppAd.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	    System.gc();
	    startAppAd.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	 @Override
	public void onBackPressed() {
		 // The ad gets first use of the back press before the activity handles it.
		 startAppAd.onBackPressed();
		 super.onBackPressed();
	}
}
