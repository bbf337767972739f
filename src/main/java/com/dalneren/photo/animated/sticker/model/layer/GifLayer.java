/*
 * Steps through an animated image's frames with a Fresco controller and draws cached frame bitmaps
 * for a timeline time. loadFrames must run first: it builds the controller, and its load callback
 * fills in the frame count, loop duration, average frame delay and size, then notifies the
 * listener. jumpToFrame, nextFrame and play dereference the controller and fail before that.
 * Drawing skips the controller and looks up frames by index in the bitmap map, which callers fill
 * through getMapBitmaps.
 */
package com.dalneren.photo.animated.sticker.model.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dalneren.photo.animated.sticker.view.GIFLoadListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GifLayer implements Parcelable, Serializable {
    /**
     * Offset in ms added to the canvas time before a frame is chosen; customDraw clamps negative
     * values to 0.
     */
    private long startTime = 0;
    private int duration = 0;

    private transient DraweeController controller;
    private transient Uri uri ;
    /**
     * Not parcelled or serialized, so a restored layer starts with an empty map.
     */
    private transient Map<Integer, Bitmap> mapBitmaps = new HashMap<>();

    /**
     * Frame shown by the controller; nextFrame can push it to frameCount or beyond.
     */
    private int currentFrame = 0;

    private boolean playing = false;
    /**
     * Stays -1 until a load sets it, and it is not parcelled, so a restored layer reports a
     * current time of 0 until it is loaded again.
     */
    private float frameDelay = -1;
    private long totalTime = 0;
    private int frameCount = 0;
    private int w;
    private int h;

    public GifLayer() {
        super();
    }

    /**
     * Reads in the order writeToParcel writes; frameDelay, uri, controller and cached bitmaps are
     * not restored.
     */
    protected GifLayer(Parcel in) {
        startTime = in.readLong();
        totalTime = in.readLong();
        duration = in.readInt();
        currentFrame = in.readInt();
        frameCount = in.readInt();
        w = in.readInt();
        h = in.readInt();
        playing = in.readByte() != 0;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public DraweeController getController() {
        return controller;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public Map<Integer, Bitmap> getMapBitmaps() {
        // Java deserialization leaves transient fields null without running their initializers, so
        // the map is recreated here on demand.
        if (mapBitmaps == null) mapBitmaps = new HashMap<>();
        return mapBitmaps;
    }

    public float getFrameDelay() {
        return frameDelay;
    }

    /**
     * Turns playback on and advances a single frame; later frames need further nextFrame calls.
     */
    public void play() {
        playing = true;
        nextFrame();
    }

    public long getTotalTime() {
        return totalTime;
    }

    public int getCurrentTime() {
        // Example: 10 frames over 400 ms give a delay of 40, so frame 5 reports 200 ms.
        if (frameDelay == -1) {
            return 0;
        }
        return (int) (currentFrame * getFrameDelay());
    }

    public int getFrameCount() {
        return frameCount;
    }

    public boolean isExtractedAllFrames() {
        System.out.println("GifLayer.isExtractedAllFrames frameCount : " + frameCount + " ; mapBitmaps.size() : " + getMapBitmaps().size());
        // False until a load sets frameCount; after that only the number of cached entries is
        // compared, not which indices they cover.
        if (frameCount == 0) {
            return false;
        }
        return getMapBitmaps().size() >= frameCount;
    }



    private int milisecondToFramePosition(long milisecond) {

        // Long arithmetic truncates: with 10 frames over 1000 ms, 250 ms maps to frame 2 and 999
        // ms to frame 9, while 1000 ms gives 10, one past the last index. A zero total time, as
        // before loading, maps every time to frame 0.
        if (totalTime == 0) {
            System.out.println("GifLayer.milisecondToFramePosition EVITANDO CRASH");
            return 0;
        } else {
            return (int) (float) (milisecond * frameCount / totalTime);
        }
    }

    public void jumpToMilisecond(long milisecond) {

        System.out.println("GifLayer.jumpToMilisecond " + milisecond);
        jumpToFrame(milisecondToFramePosition(milisecond));
    }

    public void jumpToFrame(int frame) {
        // Only the upper end is clamped, to the last frame, and playback stops; if the animatable
        // is not an AnimatedDrawable2, nothing changes.
        if (getController().getAnimatable() instanceof AnimatedDrawable2) {
            AnimatedDrawable2 ad = (AnimatedDrawable2) getController().getAnimatable();

            if (frame >= ad.getFrameCount()) {
                frame = ad.getFrameCount() - 1;
            }
            ad.jumpToFrame(frame);

            currentFrame = frame;

            if (playing) {
                playing = false;
            }
        }
    }

    public void nextFrame() {
        if (getController().getAnimatable() instanceof AnimatedDrawable2) {
            AnimatedDrawable2 ad = (AnimatedDrawable2) getController().getAnimatable();

            // Past the last frame the drawable keeps its current frame and playback stops, but
            // currentFrame keeps counting up on each call.
            currentFrame++;

            if (currentFrame >= ad.getFrameCount()) {
                if (playing) {
                    playing = false;
                }

            } else {
                ad.jumpToFrame(currentFrame);
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public Uri getUri() {
        return uri;

    }

    public void loadFrames(SimpleDraweeView simpleDraweeView, GIFLoadListener listener)
    {
        System.out.println("GifLayer.setUri");



        // Autoplay is off so frames change only through jumpToFrame and nextFrame. The listener is
        // called only when the final image is an AnimatedDrawable2; failures are just logged.
        controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(false)
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        System.out.println("GifLayer.onSubmit");
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        System.out.println("GifLayer.onFinalImageSet");
                        if (animatable instanceof AnimatedDrawable2) {
                            AnimatedDrawable2 ad = ((AnimatedDrawable2) animatable);
                            frameCount = ad.getFrameCount();
                            totalTime = ad.getLoopDurationMs();

                            // Computed on each load, as the average frame duration.
                            if (frameCount > 0) {
                                frameDelay = (float) totalTime / (float) frameCount;
                            }

                            w = ad.getIntrinsicWidth();
                            h = ad.getIntrinsicHeight();

                            ad.setBounds(new Rect(0, 0, w,h));

                            listener.endLoad(frameCount, ad.getLoopDurationMs());


                            System.out.println("GifLayer.onFinalImageSet animatedDrawable intrisicSize : "+ad.getIntrinsicWidth()+" x "+ad.getIntrinsicHeight());
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                        System.out.println("GifLayer.onIntermediateImageSet");
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        System.out.println("GifLayer.onIntermediateImageFailed");
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        System.out.println("GifLayer.onFailure");
                    }

                    @Override
                    public void onRelease(String id) {
                        System.out.println("GifLayer.onRelease");
                    }
                })
                .build();

        simpleDraweeView.setController(controller);

    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public void pause() {
        playing = false;
    }

    public void customDraw(Canvas canvas, long currentTimeCanvas) {

        // The canvas time plus startTime picks a frame index, and that cached frame is drawn
        // fitted to a 512x512 box; a missing frame or a canvas time past totalTime draws nothing.
        if (startTime < 0) startTime = 0;

        long timePreview = currentTimeCanvas + startTime;

        int position = milisecondToFramePosition(timePreview);
        // startTime is on both sides, so this is true only when the canvas time exceeds totalTime.
        boolean crash = (startTime + currentTimeCanvas) > (startTime + totalTime);

        if (getMapBitmaps().containsKey(position) && !crash) {

            Matrix m = new Matrix();
            Bitmap b = this.getMapBitmaps().get(position);



            float scale;

            // The longer side is scaled to 512 and the other centered: a 256x128 frame scales by 2
            // to 512x256 and is placed at (0, 128).
            if (b.getWidth() > b.getHeight())
            {
                scale = 512F / b.getWidth();
            }else
                {
                scale = 512F / b.getHeight();
            }


            float posY = (512F-(b.getHeight()*scale))/2;
            float posX = (512F-(b.getWidth()*scale))/2;

            m.postScale(scale, scale);
            m.postTranslate(posX, posY);

            canvas.drawBitmap(b, m, null);

        } else {
            System.out.println("GifLayer.customDraw EVITANDO CRASH position : " + position);
        }

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(totalTime);
        dest.writeInt(duration);
        dest.writeInt(currentFrame);
        dest.writeInt(frameCount);
        dest.writeInt(w);
        dest.writeInt(h);

        dest.writeByte((byte) (playing ? 1 : 0));
    }

    public static final Creator<GifLayer> CREATOR = new Creator<GifLayer>() {
        @Override
        public GifLayer createFromParcel(Parcel in) {
            return new GifLayer(in);
        }

        @Override
        public GifLayer[] newArray(int size) {
            return new GifLayer[size];
        }
    };
}
