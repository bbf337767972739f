/*
 * Holds one animated layer of a composition: its main layer (or a GIF or video layer) and a
 * start-to-end animation step, each wrapped in MutableLiveData. Each constructor takes one layer
 * kind, builds the step's start and end layers from it with fixed or caller-given positions and
 * app string resources, and stores the main layer. getType picks the kind from whichever wrapper
 * is set, and executeLayerDraw uses that kind to draw the item onto a Canvas for one time step.
 * For unlocked shape, image and text layers, position, rotation, alpha and scale come from the
 * getStateForTime methods, which interpolate linearly between the step's start and end states;
 * locked layers are drawn from the step's start state.
 */
package com.dalneren.photo.animated.sticker.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;

import androidx.lifecycle.MutableLiveData;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.layer.EmojiLayer;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;
import com.dalneren.photo.animated.sticker.model.layer.GifLayer;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.model.layer.VideoLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepEmoji;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepGif;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepImage;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepShape;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepText;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepVideo;
import com.dalneren.photo.animated.sticker.model.util.ParceablePointF;
import com.dalneren.photo.animated.sticker.model.util.SerialPointF;
import com.dalneren.photo.animated.sticker.util.ParcelableHelper;
import com.dalneren.photo.animated.sticker.util.TextUtil;

public class AnimationItem {

    /**
     * Main layer for emoji, image, text and shape items, whose type getType reports and whose
     * state supplies appearance values when drawing; the GIF and video constructors leave it
     * without a value.
     */
    private final MutableLiveData<GenericLayer> properties = new MutableLiveData<>();

    //GIF
    private MutableLiveData<GifLayer> animatedFile = null;
    //VIDEO
    private MutableLiveData<VideoLayer> animatedVideo = null;
    /**
     * Every constructor sets this, and the step's concrete class matches the constructor's layer
     * kind, which the toStep casts in the time and draw methods rely on; animatedFile and
     * animatedVideo stay null except in the GIF and video constructors, and that null test is what
     * getType checks.
     */
    private MutableLiveData<GenericAnimationStep> animationStep = null;

    /**
     * Kept so getResumeString can resolve string resources after construction.
     */
    private Application application;

    /**
     * EMOJI
     */
    public AnimationItem(Application application, EmojiLayer layer, int videoLength){
        this.application = application;
        // The start and end titles and texts are looked up once per item and handed to the step;
        // the image, text and shape constructors repeat the same four lookups.
        String startTitle = application.getResources().getString(R.string.start);
        String endTitle = application.getResources().getString(R.string.end);
        String animationStartText = application.getResources().getString(R.string.animation_start);
        String animationEndText = application.getResources().getString(R.string.animation_end);

        System.out.println("AnimationItem.AnimationItem "+layer.getBmp());
        // Both step layers are new EmojiLayers sharing the source layer's bitmap; only the end one
        // is moved, so the start keeps whatever position a new EmojiLayer has and the motion ends
        // at (256, 150).
        EmojiLayer startEmoji = new EmojiLayer();
        startEmoji.setEmojiBitmap(layer.getBmp());
        EmojiLayer endEmoji = new EmojiLayer();
        endEmoji.setEmojiBitmap(layer.getBmp());

        endEmoji.getState().toEmoji().setPosition(new ParceablePointF(256,150f));

        animationStep = new MutableLiveData<>();
        animationStep.setValue(new AnimationStepEmoji(0, videoLength, startTitle, animationStartText, endTitle,animationEndText, startEmoji, endEmoji));

        // The passed-in layer itself becomes the main layer, not one of the two step layers.
        this.properties.setValue(layer);
    }

    /**
     * GIF
     */
    public AnimationItem(Application application, GifLayer layer, int videoLength) {
        this.application = application;
        // A GIF item has no start or end layers; its step carries only 0 and videoLength, and the
        // GIF draws itself per time step.
        animationStep = new MutableLiveData<>();
        animationStep.setValue(new AnimationStepGif(0, videoLength));

        // Setting animatedFile while properties stays empty is what makes getType report
        // LAYER_ANIMATED_FILE for this item.
        this.animatedFile = new MutableLiveData<>();
        this.animatedFile.setValue(layer);
    }

    /**
     * IMAGE
     */
    public AnimationItem(Application application, ImageLayer layer, int videoLength) {
        this.application = application;
        String startTitle = application.getResources().getString(R.string.start);
        String endTitle = application.getResources().getString(R.string.end);
        String animationStartText = application.getResources().getString(R.string.animation_start);
        String animationEndText = application.getResources().getString(R.string.animation_end);

        // As with emoji, both step layers share the source bitmap and only the end one is placed
        // at (256, 150).
        ImageLayer startImage = new ImageLayer();
        startImage.setBmp(layer.getBmp());
        ImageLayer endImage = new ImageLayer();
        endImage.setBmp(layer.getBmp());

        endImage.getState().toImage().setPosition(new SerialPointF(256,150f));

        animationStep = new MutableLiveData<>();
        animationStep.setValue(new AnimationStepImage(0, videoLength, startTitle, animationStartText, endTitle,animationEndText, startImage, endImage));

        this.properties.setValue(layer);
    }

    /**
     * TEXT
     */
    public AnimationItem(Application application, String text, int videoLength) {
        this.application = application;


        String startTitle = application.getResources().getString(R.string.start);
        String endTitle = application.getResources().getString(R.string.end);
        String animationStartText = application.getResources().getString(R.string.animation_start);
        String animationEndText = application.getResources().getString(R.string.animation_end);


        // Three separate layers are built from the same text: this one and the repositioned
        // startText go into the step, and endText becomes the main layer in properties.
        TextLayer layer =  TextUtil.createNewText(text, application.getBaseContext());

        TextLayer startText = TextUtil.createNewText(text, application.getBaseContext());
        TextLayer endText = TextUtil.createNewText(text, application.getBaseContext());
        // startX is 256 minus the measured width of the text view, so a width of 100 gives 156;
        // the position is then written to both the state and the text view so they agree.
        int startX = 256 - startText.textView.getMeasuredWidth();

        startText.state.setPosition(new SerialPointF(startX,150));
        startText.textView.setPosition(new SerialPointF(startX,150));

        animationStep = new MutableLiveData<>();
        animationStep.setValue(new AnimationStepText(0, videoLength, startTitle, animationStartText, endTitle , animationEndText,layer, startText));

        this.properties.setValue(endText);
    }

    /**
     * Shape
     */
    public AnimationItem(Application application, ShapeLayer layer, int videoLength) {
        this.application = application;
        animationStep = new MutableLiveData<>();
        String startTitle = application.getResources().getString(R.string.start);
        String endTitle = application.getResources().getString(R.string.end);
        String animationStartText = application.getResources().getString(R.string.animation_start);
        String animationEndText = application.getResources().getString(R.string.animation_end);

        // Both step layers come from the same given layer, so they share its shape settings; the
        // start is then set to (128, 80) and the end to (128, 10).
        ShapeLayer startLayer = (ShapeLayer) ParcelableHelper.immediateDeepCopy(layer);
        ShapeLayer endLayer = (ShapeLayer) ParcelableHelper.immediateDeepCopy(layer);

        endLayer.setPosition(128, 10f);
        startLayer.setPosition(128, 80f);

        animationStep.setValue(new AnimationStepShape(0, videoLength, startTitle, animationStartText, endTitle,animationEndText,startLayer, endLayer));
        this.properties.setValue(layer);
    }

    /**
     * Like the shape constructor above, but the caller picks both positions; the argument order
     * puts the destination (moveToX, moveToY) before the origin (moveFromX, moveFromY).
     */
    public AnimationItem(Application applicationContext, ShapeLayer properties, int moveToX, int moveToY, int moveFromX, int moveFromY, int videoLength) {
        this.application = applicationContext;
        animationStep = new MutableLiveData<>();
        String startTitle = application.getResources().getString(R.string.start);
        String endTitle = application.getResources().getString(R.string.end);
        String animationStartText = application.getResources().getString(R.string.animation_start);
        String animationEndText = application.getResources().getString(R.string.animation_end);

        ShapeLayer startLayer = (ShapeLayer) ParcelableHelper.immediateDeepCopy(properties);
        ShapeLayer endLayer = (ShapeLayer) ParcelableHelper.immediateDeepCopy(properties);

        endLayer.setPosition(moveToX, moveToY);
        startLayer.setPosition(moveFromX, moveFromY);

        animationStep.setValue(new AnimationStepShape(0, videoLength, startTitle, animationStartText, endTitle,animationEndText,startLayer, endLayer));
        this.properties.setValue(properties);
    }

    /**
     * A video item takes no length; its step is a default AnimationStepVideo and the video layer
     * handles its own timing when drawn.
     */
    public AnimationItem(Application application, VideoLayer layer) {
        this.application = application;
        animationStep = new MutableLiveData<>();
        animationStep.setValue(new AnimationStepVideo());

        this.animatedVideo = new MutableLiveData<>();
        this.animatedVideo.setValue(layer);
    }


    public MutableLiveData<VideoLayer> getAnimatedVideo() {
        return animatedVideo;
    }
    /**
     * The video check comes first, then the GIF check, and only then the main layer's own type, so
     * a set wrapper always wins over properties.
     */
    public int getType(){
        if(this.animatedVideo != null)
            return LayerTypes.LAYER_ANIMATED_VIDEO;
        if(this.animatedFile != null)
            return LayerTypes.LAYER_ANIMATED_FILE;
        return this.properties.getValue().getType();
    }

    public MutableLiveData<GenericAnimationStep> getAnimationStep() {
        return animationStep;
    }

    public MutableLiveData<GenericLayer> getProperties() {
        return properties;
    }

    public MutableLiveData<GifLayer> getAnimatedFile() {
        return animatedFile;
    }

    /**
     * Assigns only when no GIF wrapper exists yet, so a GIF item keeps its first wrapper; on a
     * non-video item a non-null argument makes getType report LAYER_ANIMATED_FILE from then on.
     */
    public void setAnimatedFile(MutableLiveData<GifLayer> animatedFile) {
        if (this.animatedFile == null)
            this.animatedFile = animatedFile;
    }

    /**
     * Gives a short label for the item: the text itself for text layers, a fixed name per shape
     * type, the literal "emoji" for emoji, and string resources for the other kinds; a type not
     * handled here throws RuntimeException.
     */
    public String getResumeString() {
        if (getType() == LayerTypes.LAYER_TEXT)
            return this.properties.getValue().toStepText().state.getText();
        else if (getType() == LayerTypes.LAYER_ANIMATED_VIDEO)
            return application.getString(R.string.video);
        else if (getType() == LayerTypes.LAYER_EMOJI)
            return "emoji";
        else if (getType() == LayerTypes.LAYER_SHAPE){
            // Shape types map 1 rectangle, 2 circle, 3 star, 4 heart, 5 triangle, 6 arrow; any
            // other value returns a fixed non-resource string instead of throwing.
            switch (this.properties.getValue().getState().toShape().getShapeType()){
                case 6:
                    return application.getString(R.string.arrow);
                case 2:
                    return application.getString(R.string.circle);
                case 4:
                    return application.getString(R.string.heart);
                case 1:
                    return application.getString(R.string.rectangle);
                case 3:
                    return application.getString(R.string.star);
                case 5:
                    return application.getString(R.string.triangle);
                default:
                    return "AnimationIntem.getResumeString() -> DEFINIR NOME DO SHAPE";
            }
        }
        else if (getType() == LayerTypes.LAYER_ANIMATED_FILE)
            return application.getString(R.string.animated_file);
        else if (getType() == LayerTypes.LAYER_IMAGE)
            return application.getString(R.string.image);
        else
            throw new RuntimeException("AnimationIntem.getResumeString() -> DEFINIR NOME v2");
    }




    /**
     * Computes the shape's transform at timeStep from the step's start and end shape states and
     * writes it onto the main layer's state passed through immediateDeepCopy, so all other shape
     * settings come from the main layer. Returns null when the step has no value, or when timeStep
     * lies outside startTime..endTime and the matching keep-visible flag is off.
     */
    public ShapeLayerState getStateForTimeShape(int timeStep){
        ShapeLayerState returnState = null;
        if (animationStep.getValue() == null){
            return null;
        }
        AnimationStepShape stepShape = animationStep.getValue().toStepShape();
        ShapeLayer layer = this.properties.getValue().toStepShape();

        layer.getState().getShapeType();

        // With keepVisibleBeforeStart an early time is held at startTime, so the start pose shows
        // instead of nothing; keepVisibleAfterEnd holds a late time at endTime the same way.
        if (timeStep < stepShape.startTime && stepShape.keepVisibleBeforeStart){
            timeStep = stepShape.startTime;
        }

        if (timeStep > stepShape.endTime && stepShape.keepVisibleAfterEnd){
            timeStep = stepShape.endTime;
        }

        // Only times still outside the window after clamping give null, which executeLayerDraw
        // treats as nothing to draw.
        if (timeStep < stepShape.startTime || timeStep > stepShape.endTime)
            return returnState;

        // Every value uses start + (end - start) / duration * (timeStep - startTime); for example
        // start y 80, end y 10, startTime 0, endTime 100 and timeStep 25 give 80 + (-70 / 100) *
        // 25 = 62.5, stored as 62 by the int cast.
        float duration = stepShape.endTime - stepShape.startTime;

        ShapeLayerState startShape = stepShape.startShape.getState();
        ShapeLayerState endShape = stepShape.endShape.getState();

        // linear interpolation between the start and end states
        float distanceX = endShape.getX() - startShape.getX();
        float distanceY = endShape.getY() - startShape.getY();

        float newX = (startShape.getX() + (distanceX/duration) * (timeStep - stepShape.startTime));
        float newY = (startShape.getY() + (distanceY/duration) * (timeStep - stepShape.startTime));
        float newRotate = (startShape.getRotate() + ((endShape.getRotate() - startShape.getRotate()) /duration) * (timeStep - stepShape.startTime));
        // Background alpha is truncated by the int cast, with no added one or cap, unlike the
        // image and text paths.
        int newBackgroundAlpha = (int) (startShape.getBackgroundAlpha() + ((endShape.getBackgroundAlpha() - startShape.getBackgroundAlpha()) /duration) * (timeStep - stepShape.startTime));
        float newScaleX = (startShape.getScaleX() + ((endShape.getScaleX() - startShape.getScaleX()) /duration) * (timeStep - stepShape.startTime));
        float newScaleY = (startShape.getScaleY() + ((endShape.getScaleY() - startShape.getScaleY()) /duration) * (timeStep - stepShape.startTime));

        returnState = (ShapeLayerState) ParcelableHelper.immediateDeepCopy(layer.getState());

        // X, Y and rotation are truncated to int when stored; the two scales stay float.
        returnState.setX((int) newX);
        returnState.setY((int) newY);
        returnState.setRotate((int) newRotate);
        returnState.setBackgroundAlpha(newBackgroundAlpha);
        returnState.setScaleX(newScaleX);
        returnState.setScaleY(newScaleY);

        // Width and height are not interpolated; they always come from the start shape.
        returnState.setWidth(startShape.getWidth());
        returnState.setHeight(startShape.getHeight());

        return returnState;
    }

    /**
     * Same clamping and null rules as the shape method, but builds a new ImageLayerState holding
     * only position, rotation, alpha and scale; executeLayerDraw copies flip, lightness,
     * saturation and hue onto it from the main layer.
     */
    private ImageLayerState getStateForTimeImage(int timeStep){
        if (animationStep.getValue()==null){
            return null;
        }
        AnimationStepImage stepImage = animationStep.getValue().toStepImage();

        if (timeStep < stepImage.startTime && stepImage.keepVisibleBeforeStart){
            timeStep = stepImage.startTime;
        }

        if (timeStep > stepImage.endTime && stepImage.keepVisibleAfterEnd){
            timeStep = stepImage.endTime;
        }

        if (timeStep < stepImage.startTime || timeStep > stepImage.endTime)
            return null;

        float duration = stepImage.endTime - stepImage.startTime;

        ImageLayerState startState = stepImage.startImage.getState().toImage();
        ImageLayerState endState = stepImage.endImage.getState().toImage();

        float distanceX = endState.getPosition().x - startState.getPosition().x;
        float distanceY = endState.getPosition().y - startState.getPosition().y;

        float newX = (startState.getPosition().x + (distanceX/duration) * (timeStep-stepImage.startTime));
        float newY = (startState.getPosition().y + (distanceY/duration) * (timeStep-stepImage.startTime));
        int newRotate = (int) (startState.getRotate() + ((endState.getRotate() - startState.getRotate()) /duration) * (timeStep-stepImage.startTime));
        // One is added before the int cast and the result is capped at 255: start alpha 0, end
        // 255, startTime 0, endTime 100 and timeStep 50 give 127.5 + 1 = 128.5, so 128; at
        // timeStep 100 the sum is 256, capped to 255.
        int newAlpha = (int) (startState.getAlpha() + ((endState.getAlpha() - startState.getAlpha()) /duration) * (timeStep-stepImage.startTime)+1);
        newAlpha = Math.min(255, newAlpha);
        float newScaleX = (startState.getScaleX() + ((endState.getScaleX() - startState.getScaleX()) /duration) * (timeStep-stepImage.startTime));
        float newScaleY = (startState.getScaleY() + ((endState.getScaleY() - startState.getScaleY()) /duration) * (timeStep-stepImage.startTime));

        ImageLayerState newState = new ImageLayerState();

        newState.setPosition(new SerialPointF(newX, newY));
        newState.setRotate(newRotate);
        newState.setAlpha(newAlpha);
        newState.setScaleX(newScaleX);
        newState.setScaleY(newScaleY);

        return newState;
    }

    /**
     * Same clamping as the other time methods; returns a new TextLayerState with interpolated
     * position, font rotation, alpha and text size, or null when the step has no value or timeStep
     * stays outside the window.
     */
    public TextLayerState getStateForTimeText(int timeStep){
        if (this.animationStep.getValue() != null) {
            AnimationStepText stepText = this.animationStep.getValue().toStepText();

            if (timeStep < stepText.startTime && stepText.keepVisibleBeforeStart){
                timeStep = stepText.startTime;
            }

            if (timeStep > stepText.endTime && stepText.keepVisibleAfterEnd){
                timeStep = stepText.endTime;
            }

            if (timeStep < stepText.startTime || timeStep > stepText.endTime)
                return null;

            float duration = stepText.endTime - stepText.startTime;

            TextLayerState startState = stepText.startText.state;
            TextLayerState endState = stepText.endText.state;

            float distanceX = endState.getPosition().x - startState.getPosition().x;
            float distanceY = endState.getPosition().y - startState.getPosition().y;

            float newX = (startState.getPosition().x + (distanceX / duration) * (timeStep - stepText.startTime));
            float newY = (startState.getPosition().y + (distanceY / duration) * (timeStep - stepText.startTime));
            int newFontRotate = (int) (startState.getFontRotate() + ((endState.getFontRotate() - startState.getFontRotate()) / duration) * (timeStep - stepText.startTime));
            // One is added here too, with the same cap: an end alpha of 255 at endTime gives 256,
            // capped to 255.
            int newAlpha = (int) (startState.getAlpha() + ((endState.getAlpha() - startState.getAlpha()) / duration) * (timeStep - stepText.startTime)) + 1;
            newAlpha = Math.min(255, newAlpha);
            float newTextSize = (startState.getTextSize() + ((endState.getTextSize() - startState.getTextSize()) / duration) * (timeStep - stepText.startTime));

            TextLayerState newState = new TextLayerState();

            newState.setPosition(new SerialPointF(newX, newY));
            newState.setFontRotate(newFontRotate);
            newState.setAlpha(newAlpha);
            newState.setTextSize(newTextSize);
            // Text is not interpolated; the end layer's text is used at every time.
            newState.setText(endState.getText());

            return newState;
        } else {
            System.out.println("AnimationViewModel.getStepForTime EVITANDO CRASH V1");
            return null;
        }
    }

    /**
     * Draws this item for one time step, choosing the path by getType. Locked text, emoji, shape
     * and image layers are drawn from the step's start layer whatever timeStep is; unlocked ones
     * use the matching getStateForTime result and draw nothing when it is null, and GIF and video
     * layers receive the raw timeStep.
     */
    public void executeLayerDraw(Context context, Canvas canvas, int timeStep, int canvasSize){
        if (getType() == LayerTypes.LAYER_TEXT){

            if (getProperties().getValue().getState().toText().isLocked()) {
                System.out.println("AnimationItem.executeLayerDraw locked true");
                AnimationStepText stepText = getAnimationStep().getValue().toStepText();
                TextLayer layer = TextUtil.createFromState(context,stepText.getStartLayer().toStepText().getState());
                layer.textView.customDraw(canvas, 0, 0, canvasSize, false);

            } else {
                System.out.println("AnimationItem.executeLayerDraw locked false");
                TextLayer layer =  getProperties().getValue().toStepText();

                TextLayerState state = getStateForTimeText(timeStep);

                if (state != null) {


                    // Starts from the main layer's state via copy() so its other settings are
                    // kept, then overlays the four interpolated values and clears selection before
                    // TextUtil builds a drawable layer from it.
                    TextLayerState newState = layer.state.copy();
                    newState.setTextSize(state.getTextSize());
                    newState.setPosition(state.getPosition());
                    newState.setFontRotate(state.getFontRotate());
                    newState.setAlpha(state.getAlpha());
                    newState.setSelected(false);
                    layer = TextUtil.createFromState(context,newState);

                    layer.textView.customDraw(canvas, 0, 0, canvasSize, false);

                }
            }
        } else if (getType() == LayerTypes.LAYER_EMOJI){
            EmojiLayer layer = getProperties().getValue().toStepEmoji();

            if (getProperties().getValue().getState().toEmoji().isLocked()){
                EmojiLayer newLayer = new EmojiLayer(context);
                // The main layer's size, flip, lightness, brightness, saturation, hue, emoji
                // string, scales and w are set on the step's start state through its setters
                // before drawing, so edits to the main layer show in the locked pose.
                EmojiState state = getAnimationStep().getValue().toStepEmoji().getStartLayer().toStepEmoji().getState();
                EmojiState mainState = layer.getState().toEmoji();
                state.setTextSize(mainState.getTextSize());
                state.setFlip(mainState.isFlip());
                state.setLightness(mainState.getLightness());
                state.setBrightness(mainState.getBrightness());
                state.setSaturation(mainState.getSaturation());
                state.setHue(mainState.getHue());
                state.setEmojiString(mainState.getEmojiString());
                state.setScaleX(mainState.getScaleX());
                state.setScaleY(mainState.getScaleY());
                state.setW(mainState.getW());

                newLayer.setState(state);
                newLayer.setEmojiBitmap(layer.getBmp());

                newLayer.customDraw(context, canvas, false);
            } else {
                // Unlocked emoji layers are not drawn on this path.
                System.out.println("AnimationItem.executeLayerDraw LayerTypes.LAYER_EMOJI locked false");
            }

        } else if (getType() == LayerTypes.LAYER_SHAPE){
            if (getProperties().getValue().getState().toShape().isLocked()){
                // A locked shape is drawn from the step's start state as is, without values from
                // the main layer.
                ShapeLayerState state = getAnimationStep().getValue().toStepShape().getStartLayer().toStepShape().getState();

                ShapeLayer layer = new ShapeLayer();
                layer.setState(state);

                layer.customDraw(context, canvas, false);
            } else {
                // The interpolated state already starts from the main layer's state, so nothing
                // more is copied over here.
                ShapeLayerState state = getStateForTimeShape(timeStep);

                if (state != null){

                    ShapeLayer layer = new ShapeLayer();
                    layer.setState(state);

                    layer.customDraw(context, canvas, false);
                }
            }
        } else if (getType() == LayerTypes.LAYER_IMAGE) {
            ImageLayer layer = getProperties().getValue().toStepImage();

            if (getProperties().getValue().getState().toImage().isLocked()){
                // As for emoji, flip, lightness, saturation and hue from the main layer are set on
                // the step's start state, and the bitmap comes from the main layer.
                ImageLayerState state = getAnimationStep().getValue().toStepImage().getStartLayer().toStepImage().getState();
                ImageLayerState mainState = layer.getState().toImage();
                state.setFlip(mainState.isFlip());
                state.setLightness(mainState.getLightness());
                state.setSaturation(mainState.getSaturation());
                state.setHue(mainState.getHue());

                ImageLayer newLayer = new ImageLayer();
                newLayer.setBmp(layer.getBmp());
                newLayer.setState(state);

                newLayer.customDraw(context, canvas, false);
            } else {
                ImageLayerState state = getStateForTimeImage(timeStep);
                System.out.println("AnimationItem.executeLayerDraw");
                if (state != null) {
                    ImageLayerState mainState = layer.getState().toImage();
                    // The interpolated state has no flip or colour settings of its own, so they
                    // are taken from the main layer here.
                    state.setFlip(mainState.isFlip());
                    state.setLightness(mainState.getLightness());
                    state.setSaturation(mainState.getSaturation());
                    state.setHue(mainState.getHue());

                    ImageLayer newLayer = new ImageLayer();
                    newLayer.setBmp(layer.getBmp());
                    newLayer.setState(state);

                    newLayer.customDraw(context, canvas, false);
                }
            }
        } else if (getType() == LayerTypes.LAYER_ANIMATED_FILE){
            // GIF and video layers get the raw timeStep and draw their own frame for it.
            getAnimatedFile().getValue().customDraw(canvas, timeStep);
        } else if (getType() == LayerTypes.LAYER_ANIMATED_VIDEO) {
            getAnimatedVideo().getValue().customDraw(canvas, timeStep);
        } else {
            // Any other type draws nothing; this branch only logs.
            System.out.println("AnimationItem.executeLayerDraw  IMPLEMENTAR DESENHO PARA O NOVO TIPO DE CAMADA");
        }

    }

}
