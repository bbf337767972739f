/*
 * Shows an image in a CropView and returns the chosen crop to the caller. onCreate first adopts an
 * image shared or opened from another app as the intent data. It then posts loadImage to the image
 * view, so the view's measured size is known, and loadImage starts AsyncTaskBitmapLoad with a
 * listener that fills the view and sets loadedImage. The done button works only once loadedImage
 * is true: it returns the crop Rect, the layer's sample size and the bitmap size under the keys
 * AsyncTaskBitmapLoad reads, with result code CROP_RESULT. If loadImage throws, read-storage
 * permission is requested and the load is retried on grant.
 */
package com.dalneren.photo.animated.sticker.crop;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.crop.util.Layer;
import com.dalneren.photo.animated.sticker.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropActivity extends AppCompatActivity {
	
	/**
	 * True once a layer is in the CropView; guards evtDone and is cleared when a load starts or a
	 * result is returned.
	 */
	private boolean loadedImage = false;
    private final static int REQUEST_EXTERNAL_STORAGE = 43;
	public final static int CROP_RESULT = 120;

	@Override
	protected void onStart() {
		super.onStart();
		// Re-derived from the view each time onStart runs, so a layer already present counts as
		// loaded.
		loadedImage = ((CropView)findViewById(R.id.image)).getLayer() != null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        System.out.println("CropActivity.onCreate");
 		setContentView(R.layout.activity_crop);
 		this.setTitle(R.string.crop_image);
		
		/**
		 * we shall have data filled here only if it was invoked by an external app.
		 */
        try {
			Uri uri = receiveOutsideImage();
	        // The imported Uri replaces the intent data, which evtDone later copies into the
	        // result intent.
	        if(uri != null)
	        	getIntent().setData(uri);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
 		
		findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        System.out.println("CropActivity.onClick btnDone");
				evtDone(v);
			}
		});
		
        showWaitAndLoad();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The up arrow closes the screen without setting a crop result.
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Handles only ACTION_SEND or ACTION_VIEW with a MIME type; other intents give null. The
	 * intent's data Uri is preferred. Otherwise the EXTRA_STREAM content is copied into the temp
	 * dir and a file Uri to the copy is returned, or the stream Uri itself if no copy was made.
	 */
	private Uri receiveOutsideImage() throws IOException {
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		System.out.println("CropActivity.receiveOutsideImage "+action+" type : "+type);
	    if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action))  && type != null) {
	        Uri uri = intent.getData();
	        System.out.println("CropActivity.receiveOutsideImage uri "+uri);
			if(uri == null){
				uri = (Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM);
				String fileName = handleRemoteFile(getContentResolver(), uri);
				System.out.println("CropActivity.receiveOutsideImage arquivo gerado : "+fileName);
				if(fileName != null){
					uri = Uri.fromFile(new File(fileName));
					System.out.println("CropActivity.receiveOutsideImage uri local : "+uri);
				}
			}
			return uri;
	    }else
	    	return null;
	}

	/**
	 * Returns the path of a local copy of the content, or null when the resolver, Uri, cursor or
	 * stream is missing.
	 */
	private String handleRemoteFile(ContentResolver cr, Uri uri) throws IOException {
		if(cr != null && uri != null){
			// The cursor only checks that the resolver answers for this Uri; it is closed without
			// reading any column.
			Cursor query = cr.query(uri, null, null, null, null);
			if(query != null){
				query.moveToFirst();
				query.close();
				InputStream openInputStream = cr.openInputStream(uri);
				if(openInputStream != null){
					int bufferSize = 10000;
					byte[] buffer = new byte[bufferSize];
					
					// only the last name part is kept so the copy stays inside the temp dir
					String fileName = new FileUtil().getTempDir(this).getAbsolutePath()+"/"+new File(String.valueOf(uri.getLastPathSegment())).getName();
					FileOutputStream fos = new FileOutputStream(new File(fileName));
					
					System.out.println("CropActivity.handleRemoteFile escrevendo bytes para : "+fileName);
					
					int read;
					// Copies in 10000-byte chunks until read returns 0 or -1.
					while ((read = openInputStream.read(buffer)) > 0)
						fos.write(buffer, 0, read);
					fos.close();
					openInputStream.close();
					
					System.out.println("CropActivity.handleRemoteFile fim da operacao");
					
					return fileName;
				}
			}
		}
		return null;
	}
	
	/**
	 * Posting to the view defers loading until after layout, so loadImage reads the laid-out size.
	 * An exception thrown by loadImage here is treated as missing storage access and triggers the
	 * permission request.
	 */
	private void showWaitAndLoad(){
		final View image = findViewById(R.id.image);
		image.post(new Runnable() {
			@Override
			public void run() {
				try{
					loadImage();
				}catch(Exception e){
                    ActivityCompat.requestPermissions(CropActivity.this, 
                    		new String[]{Manifest.permission.READ_EXTERNAL_STORAGE} , REQUEST_EXTERNAL_STORAGE);
				}
			}
		});
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("CropActivity.onRequestPermissionsResult "+requestCode);
	    // Only the storage request is handled here. A single granted result retries the load; a
	    // denial leaves the screen without an image.
	    if(requestCode == REQUEST_EXTERNAL_STORAGE && grantResults != null){
	        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        	System.out.println("CropActivity.onRequestPermissionsResult permissão recebida");
	        	loadImage();
	        }else{
	        	System.out.println("CropActivity.onRequestPermissionsResult permissão negada");
	        }
	    }
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
    public void showWait(boolean mostrar){
    	ProgressBar wait = (ProgressBar)findViewById(R.id.wait);
		executeWait(wait, mostrar);
	}

	/**
	 * Tints the spinner with colorAccent on every call, then shows or hides it; a missing
	 * ProgressBar is skipped.
	 */
	private void executeWait(ProgressBar wait, boolean mostrar){
		if(wait != null){
			if(wait.getIndeterminateDrawable() != null){
			    int barColor = ContextCompat.getColor(this, R.color.colorAccent);
	    		wait.getIndeterminateDrawable().setColorFilter(barColor, PorterDuff.Mode.SRC_ATOP);
			}
			if(mostrar){
	        	wait.setVisibility(View.VISIBLE);
	        } else {
	        	wait.setVisibility(View.GONE);
	        }
		}else{
			System.out.println("CropActivity.executeWait EVITANDO CRASH");
		}
	}

	/**
	 * Used for load errors: the dialog cannot be cancelled, and OK closes the activity.
	 */
	public void showAlertDialog(String msg){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                	@Override
                	public void onClick(DialogInterface dialog, int which) {
                		finish();
                	}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
	}

	/**
	 * Used for an invalid crop: OK only dismisses, so the user can adjust the selection.
	 */
	public void showAlertDialog(int id){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(id);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                	@Override
                	public void onClick(DialogInterface dialog, int which) {
                	}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
	}

	private void loadImage(){
        loadedImage = false;
		final CropView imageView = (CropView)findViewById(R.id.image);
		int measuredWidth = imageView.getMeasuredWidth();
		int measuredHeight = imageView.getMeasuredHeight();
		// These callbacks are invoked from onPostExecute on the main thread, so they may touch
		// views directly.
		AsyncTaskDoneListener listener = new AsyncTaskDoneListener() {
			@Override
			public void showWait(boolean mostrar) {
				System.out.println("CropActivity.showWait "+mostrar);
				CropActivity.this.showWait(mostrar);
			}
			@Override
			public void setImageBitmap(Layer bmpLayer) {
				System.out.println("CropActivity.setImageBitmap "+bmpLayer);
	            imageView.setImageBitmap(bmpLayer);
	            imageView.invalidate();
	            loadedImage = true;
			}
			@Override
			public void showError(Throwable t) {
		        System.out.println("CropActivity.showError ");
				showAlertDialog(t.getMessage());
			}
		};
		new AsyncTaskBitmapLoad(this, listener, measuredWidth, measuredHeight).execute();
	}
	
	/**
	 * Resolves a color resource and sets it as the background of the view with the given id.
	 */
	private void setColor(int id, int dimGreyColor){
		int color = ContextCompat.getColor(this, dimGreyColor);
		findViewById(id).setBackgroundColor(color);
	}
	
	/**
	 * Acts only after a layer has loaded. The Rect from CropView must be non-null and not
	 * inverted; a zero width or height still passes.
	 */
	public void evtDone(View view){
		System.out.println("CropActivity.evtDone");
		if(loadedImage){
			CropView imageView = (CropView)findViewById(R.id.image);
				Rect rect = imageView.getCropRect();
				if(rect != null){
					if(rect.top <= rect.bottom && rect.left <= rect.right){
						Bitmap bmp = imageView.getLayer().getBmp();
						int bmpWidth = bmp.getWidth();
						int bmpHeight = bmp.getHeight();
						// The sample size and bitmap size travel with the Rect so a later load can
						// rescale it, as getScaledCropRect does.
						int inSampleSize = imageView.getLayer().getInSampleSize();
				        System.out.println("CropActivity.evtDone inSampleSize = "+inSampleSize);
						Intent intent = new Intent();
						// Data and action are copied from the incoming intent, so the result
						// refers to the same image.
						intent.setData(getIntent().getData());
						intent.setAction(getIntent().getAction());
						intent.putExtra(AsyncTaskBitmapLoad.CROP_RECT, rect);
						intent.putExtra(AsyncTaskBitmapLoad.IN_SAMPLE_SIZE, inSampleSize);
						intent.putExtra(AsyncTaskBitmapLoad.CROP_BMP_WIDTH, bmpWidth);
						intent.putExtra(AsyncTaskBitmapLoad.CROP_BMP_HEIGHT, bmpHeight);
						// Cleared before finishing, so a second tap before the activity closes
						// does nothing.
						loadedImage = false;
						setResult(CROP_RESULT, intent);
						finish();
					}else{
						// An inverted Rect shows both a dialog and a toast with the crop title
						// string.
						showAlertDialog(R.string.crop_image);
						Toast.makeText(this, R.string.crop_image, Toast.LENGTH_LONG).show();
					}
				}
		}
	}
	
}
