/*
 * Loads the image named by the hosting Activity's intent, taken from the "uri" extra, else the
 * "filePath" extra, else the intent data. getBitmapOptions and specificLoad check these sources in
 * the same order. A bounds-only decode gives the stored size, from which an integer inSampleSize
 * is chosen against a target size. The image is then decoded at that sampling and turned upright
 * using the MediaStore orientation column or, failing that, the EXIF tag. loadCroppedBitmap ties
 * these steps together: it picks the sample size, loads the bitmap, wraps it in a Layer and
 * applies a crop rectangle rescaled to the decoded bitmap's size.
 */
package com.dalneren.photo.animated.sticker.crop.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dalneren.photo.animated.sticker.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BmpUtil {

	/**
	 * Intent extra keys: the crop Rect, the width and height of the bitmap that Rect was drawn on,
	 * and a requested sample size.
	 */
	public final static String CROP_RECT = "crop";
	public final static String CROP_BMP_WIDTH = "cropBmpWidth";
	public final static String CROP_BMP_HEIGHT = "cropBmpHeight";
	public final static String IN_SAMPLE_SIZE = "inSampleSize";

	public static boolean BITMAP_HAS_ALPHA = true;
	private Activity ac;
	/**
	 * The Activity supplies the source intent, the content resolver and the error message string.
	 */
	public BmpUtil(Activity ac){
		this.ac = ac;
	}

	public int calculateSampleSize(float width, float height, float reqWidth, float reqHeight, int rotate) {
		// Swapping for 90 and 270 compares the upright size with the target, since the bitmap is
		// rotated after decoding.
		if(rotate == 90 || rotate == 270){
			float temp = height;
			height = width;
			width = temp;
		}
		// Example: 4000x3000 against 1080x1920 gives ratios 3.70 and 1.56, so 4; rotated 90 it
		// becomes 3000x4000, giving 2.78 and 2.08, so 3. A side smaller than its target counts as
		// 1.
		float widthRatio = width > reqWidth ? width / reqWidth : 1.0f;
		float heightRatio = height > reqHeight ? height / reqHeight : 1.0f;
		// Rounding goes to the nearest integer rather than up, so a ratio of 3.4 yields 3 and the
		// decoded image can stay somewhat larger than the target.
		return (int) Math.round((double) Math.max(widthRatio, heightRatio));
	}

	private int getFileOrientation(Uri photoUri) {
		// No row, a null cursor or any exception leaves 0, which callers treat the same as no
		// rotation found.
		ContentResolver cr = ac.getContentResolver();
		int rotate = 0;
		try {
			Cursor cur = cr.query(photoUri,
					new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				rotate = cur.getInt(0);
			}
			if (cur != null) cur.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return rotate;
	}

	/**
	 * Reads the rotation in degrees from the EXIF orientation tag of the file.
	 */
	public int getFileOrientation(String filePath) {
		// Orientation values other than the three rotations, such as mirrored ones, and any read
		// error yield 0.
		int rotate = 0;
		try {
			ExifInterface ei = new ExifInterface(filePath);
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				rotate = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotate = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				rotate = 270;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return rotate;
	}

	
	/**
	 * Returns null when the intent names no image; a "uri" extra wins over "filePath", which wins
	 * over the intent data.
	 */
	public BitmapFactory.Options getBitmapOptions(int screenWidth, int screenHeight)throws FileNotFoundException  {
    	Intent intent = ac.getIntent();
        Bundle extras = intent.getExtras();
        System.out.println("BmpUtil.getBitmapOptions intent.getData : "+intent.getData());
		if (extras != null && extras.getParcelable("uri") != null) {
			return getBitmapSize((Uri) extras.getParcelable("uri"), screenWidth, screenHeight);
		} else if(extras!=null && extras.containsKey("filePath")){
			return getBitmapSize(extras.get("filePath").toString(), screenWidth, screenHeight);
		} else if (intent.getData() != null){
			return getBitmapSize(intent.getData(), screenWidth, screenHeight);
		}
		return null;
	}
	
    private BitmapFactory.Options getBitmapSize(String targetPath){
    	BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(targetPath, bitmapOptions);
		return bitmapOptions;
    }

	private BitmapFactory.Options getBitmapSize(Uri targetUri, float targetWidth, float targetHeight) throws FileNotFoundException {
		InputStream stream = ac.getContentResolver().openInputStream(targetUri);
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds the decode fills only outWidth and outHeight and allocates no
		// pixels.
		bitmapOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(stream, null, bitmapOptions);
		try { stream.close(); } catch (IOException e) { e.printStackTrace(); }
		 
		// A 0 from MediaStore falls back to the EXIF tag of the URI's path.
		int rotate = getFileOrientation(targetUri);
		if(rotate == 0){
			System.out.println("BmpUtil.getBitmapSize tentando por file "+targetUri.getPath());
			rotate = getFileOrientation(targetUri.getPath());
			System.out.println("BmpUtil.getBitmapSize new rotate por file : "+rotate);
		}
		System.out.println("BmpUtil.getBitmapSize URI rotate : "+rotate);
		// The sample size is computed from the stored dimensions because calculateSampleSize does
		// its own swap; the swap below then reports the upright size to callers.
		int sampleSize = calculateSampleSize(bitmapOptions.outWidth, bitmapOptions.outHeight, targetWidth, targetHeight, rotate);
		if (rotate == 90 || rotate == 270){
			System.out.println("BmpUtil.getBitmapSize INVERTENDO ORIENTACAO DA FOTO URI");
			int tempHeight = bitmapOptions.outHeight;
			bitmapOptions.outHeight = bitmapOptions.outWidth;
			bitmapOptions.outWidth = tempHeight;
		}

		// inJustDecodeBounds stays true on these options; callers here read only inSampleSize and
		// the out dimensions.
		bitmapOptions.inSampleSize = sampleSize;
		return bitmapOptions;
    	
    }
    
    private BitmapFactory.Options getBitmapSize(String targetPath, float targetWidth, float targetHeight){
		System.out.println("BmpUtil.getBitmapSize STRING target : "+targetWidth +" x "+targetHeight);
    	BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(targetPath, bitmapOptions);
						
		// Unlike the Uri version, orientation comes only from the file's EXIF tag.
		int rotateCode = getFileOrientation(targetPath);
	    System.out.println("BmpUtil.getBitmapSize STRING rotate : "+rotateCode);
		int sampleSize = calculateSampleSize(bitmapOptions.outWidth, bitmapOptions.outHeight, targetWidth, targetHeight, rotateCode);
		if (rotateCode == 90 || rotateCode == 270){
			System.out.println("CameraUtil.getBitmapSize INVERTENDO ORIENTACAO DA FOTO String");
			
			int tempHeight = bitmapOptions.outHeight;
			bitmapOptions.outHeight = bitmapOptions.outWidth;
			bitmapOptions.outWidth = tempHeight;
		}

		bitmapOptions.inSampleSize = sampleSize;
		return bitmapOptions;
    }

	/**
	 * Decodes from the same source order as getBitmapOptions and records which URI or path was
	 * used; returns null when the intent names no image.
	 */
	public LoadedBitmap specificLoad(int inSampleSize) throws Throwable {
		System.out.println("BmpUtil.specificLoad inSampleSize " +
				""+inSampleSize);
		Intent intent = ac.getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null && extras.getParcelable("uri") != null) {
			System.out.println("BmpUtil.specificLoad URI");
			Uri uri = (Uri) extras.getParcelable("uri");
			LoadedBitmap loadedBitmap = specificLoad(uri, inSampleSize);
			loadedBitmap.sourceUri = uri;
			return loadedBitmap;
		} else if(extras!=null && extras.containsKey("filePath")){
			System.out.println("BmpUtil.specificLoad filePath");
			String filePath = extras.get("filePath").toString();
			LoadedBitmap loadedBitmap = specificLoad(filePath, inSampleSize);
			loadedBitmap.sourceFilePath = filePath;
			return loadedBitmap;
		} else if (intent.getData() != null){
			System.out.println("BmpUtil.specificLoad getIntent().getData()");
			Uri dataUri = intent.getData();
			LoadedBitmap loadedBitmap = specificLoad(dataUri, inSampleSize);
			loadedBitmap.sourceUri = dataUri;
			return loadedBitmap;
		}
		return null;
	}
	
	/**
	 * A failed decode becomes an IOException carrying the localized invalid-image message.
	 */
	private LoadedBitmap specificLoad(String filePath, int inSampleSize) throws Throwable{
		Bitmap bmp = loadSample(filePath, inSampleSize);
		if(bmp == null){
			throw new IOException(ac.getString(R.string.invalid_image));
		}
		return getBitmap(bmp, inSampleSize);
	}

	private LoadedBitmap specificLoad(Uri uri, int inSampleSize) throws Throwable {
		Bitmap bmp = loadStream(uri, inSampleSize);
		if(bmp == null){
			throw new IOException(ac.getString(R.string.invalid_image));
		}
		return getBitmap(bmp, inSampleSize);
	}
	
	/**
	 * Builds fresh options holding the requested sample size and the dimensions after rotation,
	 * since the decode options are not kept.
	 */
	private LoadedBitmap getBitmap (Bitmap bmp, int inSampleSize){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		options.outWidth = bmp.getWidth();
		options.outHeight = bmp.getHeight();
		return new LoadedBitmap(options, bmp);
	}
	

	
	private Bitmap loadStream(Uri uri, int inSampleSize) throws Throwable {
		InputStream stream = ac.getContentResolver().openInputStream(uri);
		// Orientation is looked up before decoding, with the same MediaStore-then-EXIF fallback as
		// getBitmapSize.
		int rotate = getFileOrientation(uri);
		if(rotate == 0){
			System.out.println("BmpUtil.getBitmapSize loadStream por file "+uri.getPath());
			rotate = getFileOrientation(uri.getPath());
			System.out.println("BmpUtil.getBitmapSize loadStream por file : "+rotate);
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		options.inMutable = true;
		
		Bitmap bmp = BitmapFactory.decodeStream(stream, null, options);
		stream.close();
		
		// The unrotated bitmap is recycled once the rotated copy exists; a null decode skips
		// rotation and reaches the caller's null check.
		if (rotate != 0 && bmp != null){
			Bitmap rotatedBitmap = rotate(bmp,rotate);
			bmp.recycle();
			System.gc();
			bmp = rotatedBitmap;
		}
		return bmp;
	}

	public Bitmap rotate(Bitmap bmp, int rotate){
		System.out.println("CameraUtil.rotate "+rotate);
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		Matrix mtx = new Matrix();
		mtx.postRotate(rotate);
		// createBitmap fits the rotated result into new bounds, so a 400x300 bitmap at 90 degrees
		// comes back 300x400.
		return Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
	}
	
	private Bitmap loadSample(String filePath, int inSampleSize) {
		System.out.println("CameraUtil.loadSample() inSampleSize "+inSampleSize);
		
		// Orientation is read first; a failed decode returns null without rotating.
		int rotate = getFileOrientation(filePath);

		Bitmap bmp = loadBitmap(filePath, inSampleSize);
		if (bmp == null) {
			return null;
		}
		System.out.println("CameraUtil.loadSample() loadBitmap() retorno : "+bmp.getWidth() + " x "+bmp.getHeight());
		if (rotate != 0){
			Bitmap rotatedBitmap = rotate(bmp, rotate);
			bmp.recycle();
			System.gc();
			bmp = rotatedBitmap;
		}
		System.out.println("CameraUtil.loadSample retorno REAL "+bmp.getWidth() + " x "+bmp.getHeight());
		return bmp;
	}
	
	private Bitmap loadBitmap(String filePath, int inSampleSize) {
		System.out.println("CameraUtil.loadBitmap() inSampleSize : "+inSampleSize);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		options.inMutable = true;
		return BitmapFactory.decodeFile(filePath, options);
	}
	
	public static final int QTD_OPCOES = 5;
    public Layer loadCroppedBitmap(Intent intent, int minWidth, int minHeight) throws Throwable{
    	// A missing IN_SAMPLE_SIZE extra (-1) derives the sample size from minWidth and minHeight;
    	// a given value is used only when the Activity's intent has no crop rect. The image source
    	// always comes from the Activity's intent, while the sample size and crop extras come from
    	// the intent argument.
    	int inSampleSize = intent.getIntExtra(IN_SAMPLE_SIZE, -1);
    	System.out.println("AsyncTaskBitmapLoad.doInBackground inSampleSize : "+inSampleSize);
    	LoadedBitmap loadedBitmap;
    	if(inSampleSize == -1){
    		BitmapFactory.Options bitmapOptions = getBitmapOptions(minWidth, minHeight);
    		System.out.println("AsyncTaskBitmapLoad.doInBackground bitmapOptions.inSampleSize : "+bitmapOptions.inSampleSize);
    		loadedBitmap = specificLoad(bitmapOptions.inSampleSize);
    	}
    	else {
    		// Targets of 0 make the size ratios infinite; this result's dimensions are only
    		// printed.
    		BitmapFactory.Options bitmapOptions = getBitmapOptions(0,0);
    		System.out.println("AsyncTaskBitmapLoad.doInBackground "+bitmapOptions.outWidth + " x "+bitmapOptions.outHeight);
    		if(ac.getIntent().hasExtra(BmpUtil.CROP_RECT)){
    			
    			// Passing the crop bitmap's own size makes both scales 1, so cropRect stays in the
    			// coordinates it was drawn in.
    			Rect cropRect = getScaledCropRect(intent, intent.getIntExtra(CROP_BMP_WIDTH, -1), 
						intent.getIntExtra(CROP_BMP_HEIGHT, -1));
    			
    			int cropArea = cropRect.width()*cropRect.height();
				int screenArea = minWidth*minHeight*3;
				
				System.out.println("AsyncTaskBitmapLoad.doInBackground cropRect : "+cropRect);
				System.out.println("AsyncTaskBitmapLoad.doInBackground tamanho da tela : "+minWidth+" x "+minHeight);
				System.out.println("AsyncTaskBitmapLoad.doInBackground pixelsCrop : "+cropArea+" pixelsTela : "+screenArea);

				// The crop's pixel count is compared with three screens' worth. Example: a
				// 1080x1920 screen gives 6,220,800, so a 2000x1500 crop (3,000,000) loads at full
				// size, while a 4000x3000 crop (12,000,000) gets 12,000,000/6,220,800+1 = 2.
				if(cropArea <= screenArea) {
					System.out.println("AsyncTaskBitmapLoad.doInBackground inSampleSizeOtimizado CARREGANDO IMAGEM NO TAMANHO ORIGINAL");
					loadedBitmap = specificLoad(1);
				} else {
					// sample size based on the screen area
					int inSampleSizeOtimizado = (cropArea / screenArea) + 1;
				
					loadedBitmap = specificLoad(inSampleSizeOtimizado);
					System.out.println("AsyncTaskBitmapLoad.doInBackground inSampleSizeOtimizado "+(inSampleSizeOtimizado));
    			}
    		}
    		else {
		    	System.out.println("AsyncTaskBitmapLoad.doInBackground carregando inSampleSize FORÇADO : "+inSampleSize);
    			loadedBitmap = specificLoad(inSampleSize);
    		}
    	}
    	
    	System.out.println("AsyncTaskBitmapLoad.doInBackground verificando loadedBitmap");
    	// Any missing part of the result becomes one generic exception, so callers see a single
    	// failure path.
    	if(loadedBitmap == null || loadedBitmap.bmp == null || loadedBitmap.options == null){
    		System.out.println("AsyncTaskBitmapLoad.onPostExecute ERROOOO NAO DEVERIA ACONTECER");
    		throw new Exception("Could not load image");
    	}else {
    		System.out.println("AsyncTaskBitmapLoad.doInBackground loadedBitmap OK "
					+ ""+loadedBitmap.bmp.getWidth()+" x "+loadedBitmap.bmp.getHeight()+" ; inSampleSize : "+loadedBitmap.options.inSampleSize);
    	}    				
    	
    	BitmapFactory.Options options = loadedBitmap.options;
    	
    	Layer bmpLayer = new Layer();
        Bitmap bmp = loadedBitmap.bmp;
    	bmpLayer.setBmp(bmp);
    	bmpLayer.setInSampleSize(options.inSampleSize);
    	bmpLayer.setSourceUri(loadedBitmap.sourceUri);
    	
    	// The crop is rescaled against the bitmap actually decoded, whose sample size can differ
    	// from the one the crop was drawn on; without CROP_RECT this is null and the whole bitmap
    	// is kept.
    	Rect scaledCropRect = getScaledCropRect(intent, bmp.getWidth(), bmp.getHeight());
    	System.out.println("AsyncTaskBitmapLoad.doInBackground scaledCropRect : "+scaledCropRect+"  bmpLayer.bmp : "+bmpLayer.getBmp());
    	if (scaledCropRect != null) {
    		bmpLayer.setCropRect(scaledCropRect);
    		bmpLayer.replaceWithCrop();

    	}
    	return bmpLayer;
    }
    
    private Rect getScaledCropRect(Intent intent, int bmpWidth, int bmpHeight) {
        if (intent.hasExtra(CROP_RECT)) {
            // The rect's coordinates refer to a bitmap of CROP_BMP_WIDTH x CROP_BMP_HEIGHT pixels.
            Rect rect = (Rect) intent.getExtras().get(CROP_RECT);
            int cropBmpWidth = intent.getIntExtra(CROP_BMP_WIDTH, -1);
            int cropBmpHeight = intent.getIntExtra(CROP_BMP_HEIGHT, -1);

            // Example: a crop drawn on a 1000-wide bitmap and a 2000-wide loaded bitmap give
            // scaleX 0.5, so left 100 becomes 200; the int casts drop any fraction.
            float scaleX = (float) cropBmpWidth / (float) bmpWidth;
            float scaleY = (float) cropBmpHeight / (float) bmpHeight;

            // maps the crop rect from the crop bitmap size to the given bitmap size
            Rect scaledRect = new Rect(
                    (int) (rect.left / scaleX),
                    (int) (rect.top / scaleY),
                    (int) (rect.right / scaleX),
                    (int) (rect.bottom / scaleY));

            return scaledRect;
        } else {
            return null;
        }
    }

}
