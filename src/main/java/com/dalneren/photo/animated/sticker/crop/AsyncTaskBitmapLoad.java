/*
 * Loads the crop screen's image off the main thread and hands it to an AsyncTaskDoneListener.
 * doInBackground picks a sample size from the host activity's intent extras or the view size, and
 * asks BmpUtil to decode at that size. It wraps the bitmap in a Layer and, when the intent carries
 * a crop rectangle, rescales it to the decoded size and crops the layer. Any failure is caught
 * into erro, and onPostExecute calls showWait(false) and then showError or setImageBitmap, but
 * only while the activity and listener are still reachable.
 */
package com.dalneren.photo.animated.sticker.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.dalneren.photo.animated.sticker.crop.util.BmpUtil;
import com.dalneren.photo.animated.sticker.crop.util.Layer;
import com.dalneren.photo.animated.sticker.crop.util.LoadedBitmap;

import java.lang.ref.WeakReference;

public class AsyncTaskBitmapLoad extends AsyncTask<Void, Void, Layer> {
	
	/**
	 * Intent extra keys shared with CropActivity's result intent: the crop Rect, the sample size
	 * it was shown at, and the bitmap width and height the Rect was measured against.
	 */
	public static final String CROP_RECT = "crop";
	public static final String IN_SAMPLE_SIZE = "inSampleSize";
	public static final String CROP_BMP_WIDTH = "cropBmpWidth";
	public static final String CROP_BMP_HEIGHT = "cropBmpHeight";
	
    private Activity activity;
    private BitmapFactory.Options bitmapOptions;
    private LoadedBitmap loadedBitmap;
    /**
     * Size of the target view: the decode bounds on a first load, and the pixel budget when a crop
     * is present.
     */
    private final int measuredWidth;
    private final int measuredHeight;
    /**
     * The weak references are re-read at each use and may return null once the activity or
     * listener has been collected.
     */
    private WeakReference<Activity> activityReference;
    private WeakReference<AsyncTaskDoneListener> listenerReference;
    private AsyncTaskDoneListener listener;
	/**
	 * Set when doInBackground catches any Throwable; onPostExecute uses it to choose between
	 * showError and setImageBitmap.
	 */
	private Throwable erro;

	public AsyncTaskBitmapLoad(Activity activity, AsyncTaskDoneListener listener, int measuredWidth, int measuredHeight){
		this.activity = activity;
		this.listener = listener;
		System.out.println("AsyncTaskBitmapLoad.AsyncTaskBitmapLoad construtor");
		this.measuredWidth = measuredWidth;
		this.measuredHeight = measuredHeight;
		activityReference = new WeakReference<Activity>(activity);
		listenerReference = new WeakReference<AsyncTaskDoneListener>(listener);
	}
    
	@Override
	protected Layer doInBackground(Void... params) {
        try {
        	Activity activity = activityReference.get();
        	if(activity != null){
        		// -1 means no sample size was passed, which selects loading sized to the view; any
        		// other value means a previous crop result is being reloaded.
        		int inSampleSize = activity.getIntent().getIntExtra(IN_SAMPLE_SIZE, -1);
        		System.out.println("AsyncTaskBitmapLoad.doInBackground inSampleSize : "+inSampleSize);
        		BmpUtil bmpUtil = new BmpUtil(activity);
        		if(inSampleSize == -1){
        			BitmapFactory.Options bitmapOptions = bmpUtil.getBitmapOptions(measuredWidth, measuredHeight);
        			System.out.println("AsyncTaskBitmapLoad.doInBackground bitmapOptions.inSampleSize : "+bitmapOptions.inSampleSize);
        			loadedBitmap = bmpUtil.specificLoad(bitmapOptions.inSampleSize);
        		}else{
        			// outWidth and outHeight from this call are the reference size the crop
        			// rectangle is scaled to for the budget check.
        			bitmapOptions = bmpUtil.getBitmapOptions(0, 0);
        			System.out.println("AsyncTaskBitmapLoad.doInBackground "+bitmapOptions.outWidth+" x "+bitmapOptions.outHeight);
        			if(activity.getIntent().hasExtra(CROP_RECT)){
    					activity.getIntent().getIntExtra(CROP_BMP_WIDTH, -1);
    					activity.getIntent().getIntExtra(CROP_BMP_HEIGHT, -1);
    					Rect scaledCropRect = getScaledCropRect(activity, bitmapOptions.outWidth, bitmapOptions.outHeight);
    					
    					int pixelsCrop = scaledCropRect.width() * scaledCropRect.height();
        				// Budget of three views' worth of pixels. Example: a 1080 x 1920 view
        				// gives 6,220,800; a 4000 x 3000 crop is 12,000,000, the integer quotient
        				// is 1, so the sample size becomes 2.
        				int pixelsTela = measuredWidth * measuredHeight * 3;
        				System.out.println("AsyncTaskBitmapLoad.doInBackground cropRect : "+scaledCropRect);
        				System.out.println("AsyncTaskBitmapLoad.doInBackground tamanho da tela : "+measuredWidth+" x "+measuredHeight);
        				System.out.println("AsyncTaskBitmapLoad.doInBackground pixelsCrop : "+pixelsCrop+" pixelsTela : "+pixelsTela);
        				// A crop within the budget is decoded at full resolution, sample size 1.
        				if(pixelsCrop <= pixelsTela){
        					System.out.println("AsyncTaskBitmapLoad.doInBackground inSampleSizeOtimizado CARREGANDO IMAGEM NO TAMANHO ORIGINAL");
        					loadedBitmap = bmpUtil.specificLoad(1);
        				}else{
        					// sample size grows with how many times the crop exceeds three screens of pixels
        					int inSampleSizeOtimizado = (pixelsCrop/pixelsTela)+1;
        					loadedBitmap = bmpUtil.specificLoad(inSampleSizeOtimizado);
                			System.out.println("AsyncTaskBitmapLoad.doInBackground inSampleSizeOtimizado "+inSampleSizeOtimizado);
        				}
        			}else{
        				System.out.println("AsyncTaskBitmapLoad.doInBackground carregando inSampleSize FORÇADO : "+inSampleSize);
        				loadedBitmap = bmpUtil.specificLoad(inSampleSize);
        			}
        		}
        		System.out.println("AsyncTaskBitmapLoad.doInBackground verificando loadedBitmap");
        		// A missing bitmap or options is turned into an exception so it reaches the
        		// listener through erro.
        		if(loadedBitmap == null || loadedBitmap.bmp == null || loadedBitmap.options == null){
        			System.out.println("AsyncTaskBitmapLoad.onPostExecute ERROOOO NAO DEVERIA ACONTECER");
        			throw new Exception("Could not load image");
        		}else{
        			System.out.println("AsyncTaskBitmapLoad.doInBackground loadedBitmap OK "+loadedBitmap.bmp.getWidth()+" x "+loadedBitmap.bmp.getHeight()+" ; inSampleSize : "+loadedBitmap.options.inSampleSize);
        			BitmapFactory.Options options = loadedBitmap.options;
        			Bitmap bmp = loadedBitmap.bmp;
        			Layer bmpLayer = new Layer();
        			bmpLayer.setBmp(bmp);
        			bmpLayer.setInSampleSize(options.inSampleSize);
        			bmpLayer.setSourceUri(loadedBitmap.sourceUri);
        			// The rectangle is scaled again to the decoded bitmap, whose size depends on
        			// the sample size chosen above; null means there is no crop extra and the
        			// layer stays uncropped.
        			Rect scaledCropRect = getScaledCropRect(activity, bmp.getWidth(), bmp.getHeight());
        			System.out.println("AsyncTaskBitmapLoad.doInBackground scaledCropRect : "+scaledCropRect+"  bmpLayer.bmp : "+bmpLayer.getBmp());
        			if(scaledCropRect != null){
        				bmpLayer.setCropRect(scaledCropRect);
        				bmpLayer.replaceWithCrop();
        			}
        			return bmpLayer;
        		}
        	}
        } catch (Throwable e) {
        	e.printStackTrace();
        	this.erro = e; 
        }
		// Reached when the activity is gone or an error was caught; erro tells the two apart in
		// onPostExecute.
		return null;
	}

    /**
     * Maps the stored crop Rect from the bitmap it was drawn on (CROP_BMP_WIDTH x CROP_BMP_HEIGHT)
     * to currentWidth x currentHeight by dividing each edge by the width or height ratio. Example:
     * left 100 on a 1000-wide bitmap, mapped to 2000 wide, gives stretchW 0.5 and left 200. The
     * int casts truncate toward zero, and the result is null when the intent has no crop extra.
     */
    private Rect getScaledCropRect(Activity activity, int currentWidth , int currentHeight){
    	if(activity.getIntent().hasExtra(CROP_RECT)){
			Rect rect = (Rect)activity.getIntent().getExtras().get(CROP_RECT);
			int cropBmpWidth = activity.getIntent().getIntExtra(CROP_BMP_WIDTH, -1);
			int cropBmpHeight = activity.getIntent().getIntExtra(CROP_BMP_HEIGHT, -1);
			float stretchW = (float)cropBmpWidth/(float)currentWidth;
			float stretchH = (float)cropBmpHeight/(float)currentHeight;
			rect = new Rect(
					(int)(rect.left/stretchW), (int)(rect.top/stretchH), 
					(int)(rect.right/stretchW), (int)(rect.bottom/stretchH)
					);
			
			return rect;
    	}else
    		return null;
    }
	
	@Override
    protected void onPostExecute(Layer bmpLayer) {
		Activity activity = activityReference.get();
		AsyncTaskDoneListener listener = listenerReference.get();
		// A null layer with no error means doInBackground found no activity; in that case, or if
		// either reference was cleared, no callback is made.
		if(activity != null && listener != null && (bmpLayer != null || erro != null)){
			System.out.println("AsyncTaskBitmapLoad.onPostExecute tem erro ? "+erro);
			listener.showWait(false);
			if(erro != null){
	        	listener.showError(erro);
			}else{
				listener.setImageBitmap(bmpLayer);
			}
		}else{
			System.out.println("AsyncTaskBitmapLoad.onPostExecute ERROOOO evitando crash ac : "+activity+" listener : "+listener+" layer : "+bmpLayer);
		}
		super.onPostExecute(bmpLayer);
	}
}
