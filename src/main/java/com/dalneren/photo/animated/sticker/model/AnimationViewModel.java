/*
 * Holds the sticker editor's state as LiveData. This state is an ordered list of layer items with
 * a separately held current selection, one standalone GIF or video item, and shared playback data
 * (current time, max time, playing flags). The add methods wrap a layer in an AnimationItem built
 * with the current maxTime and append it to the list. The selection methods clear the select flags
 * on an item's properties layer and on its step's start and end layers. The timing methods clamp
 * times to maxTime. Most methods change the held object in place and then set or post that same
 * instance again so observers fire. Methods such as getProperties, copyProperties and selectLayer
 * dereference the current item without checks, so one must be selected first.
 */
package com.dalneren.photo.animated.sticker.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.layer.EmojiLayer;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;
import com.dalneren.photo.animated.sticker.model.layer.GifLayer;
import com.dalneren.photo.animated.sticker.model.layer.ImageLayer;
import com.dalneren.photo.animated.sticker.model.layer.ShapeLayer;
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.model.layer.VideoLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepImage;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepShape;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepText;
import com.dalneren.photo.animated.sticker.util.LayerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnimationViewModel extends AndroidViewModel {

	/**
	 * Created by whichever of the getter or setter runs first. addGIF reads it as the GIF item's
	 * time argument.
	 */
	private MutableLiveData<Long> stickerTotalTime;
	/**
	 * Layer list in stacking order. bringToFront appends an entry at the end and sendToBack
	 * inserts it at index 0.
	 */
	private MutableLiveData<AnimationList> itens = new MutableLiveData<>(new AnimationList());

	/**
	 * Re-emits the properties layer after notifyPropertiesChange and unselectAllLayers, so one
	 * observer can follow changes to any item.
	 */
	private final MutableLiveData<GenericLayer> changesProperties = new MutableLiveData<>();

	/**
	 * Playback data, created in the constructor. Its fields are changed in place and then the same
	 * instance is posted again.
	 */
	private MutableLiveData<AnimationData> animationData = null;

	private MutableLiveData<Boolean> selected = new MutableLiveData<>(false);

	/**
	 * The single GIF or video item, kept outside the layer list. addGIF and addVideo replace it.
	 */
	private MutableLiveData<AnimationItem> animatedFile = new MutableLiveData<AnimationItem>(null);

	/**
	 * Lazily created. nextFrame copies the GIF's time here. The setter swaps the holder, so
	 * observers of the old holder stop receiving updates.
	 */
	private MutableLiveData<Integer> currentTime;

	/**
	 * -1 means unset. The getter substitutes R.id.button2s on first read and keeps it.
	 */
	private int idButtonChecked = -1;

	public int getIdButtonChecked() {
		if (idButtonChecked == -1) idButtonChecked = R.id.button2s;
		return idButtonChecked;
	}

	public void setIdButtonChecked(int idButtonChecked) {
		this.idButtonChecked = idButtonChecked;
	}

	public MutableLiveData<Boolean> getSelected() {
		return selected;
	}

	public void setSelected(boolean value) {
		// postValue delivers the value later on the main thread, so observers and getValue may see
		// the old value just after this call.
		this.selected.postValue(value);
	}

	public AnimationViewModel(Application application) {
		super(application);
		animationData = new MutableLiveData<AnimationData>();
		animationData.setValue(new AnimationData());
	}

	public LiveData<Long> getStickerTotalTime() {
		// Created lazily and seeded with -1.
		if (stickerTotalTime == null) {
			stickerTotalTime = new MutableLiveData<>();
			// Goes through setValue, so the first call to this getter must run on the main thread.
			setStickerTotalTime(-1L);
		}
		return stickerTotalTime;
	}

	public void setStickerTotalTime(long stickerTotalTime) {
		if (this.stickerTotalTime == null) this.stickerTotalTime = new MutableLiveData<>();
		this.stickerTotalTime.setValue(stickerTotalTime);
	}

	/**
	 * Builds numbered labels for the list and skips GIF and video items. The number counts only
	 * kept items. For example, [text, gif, shape] gives "1 - …" for the text and "2 - …" for the
	 * shape.
	 */
	public static String[] getStringArray(List<MutableLiveData<AnimationItem>> list) {
		List<String> labels = new ArrayList<>();
		int numero = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getValue().getType() != LayerTypes.LAYER_ANIMATED_FILE && list.get(i).getValue().getType() != LayerTypes.LAYER_ANIMATED_VIDEO) {
				System.out.println("AnimationViewModel getStringArray " + list.get(i).getValue().getResumeString());
				numero++;
				labels.add(numero + " - " + list.get(i).getValue().getResumeString());
			}
		}
		// Converts the Object[] from toArray into a real String[] of the same length.
		return Arrays.copyOf(labels.toArray(), labels.size(), String[].class);
	}

	public MutableLiveData<AnimationItem> getAnimatedItem() {
		return animatedFile;
	}

	public MutableLiveData<GifLayer> getAnimatedFile() {
		// animatedFile starts with a null value, so addGIF or addVideo must have run first.
		return animatedFile.getValue().getAnimatedFile();
	}

	public MutableLiveData<VideoLayer> getAnimatedVideo() {
		return animatedFile.getValue().getAnimatedVideo();
	}

	/**
	 * Acts on the current list item, not on animatedFile. It moves the GifLayer in place and then
	 * posts the same instance.
	 */
	public void jumpToFrame(int currentTime) {
		if (getCurrentItem().getValue().getType() == LayerTypes.LAYER_ANIMATED_FILE) {
			GifLayer value = getCurrentItem().getValue().getAnimatedFile().getValue();
			value.jumpToFrame(currentTime);
			getCurrentItem().getValue().getAnimatedFile().postValue(value);
		} else {
			System.out.println("AnimationViewModel.jumpToFrame evitando crash");
		}
	}

	public MutableLiveData<Integer> getCurrentTime() {
		if (currentTime == null) currentTime = new MutableLiveData<>();
		return currentTime;
	}

	public void setCurrentTime(MutableLiveData<Integer> currentTime) {
		this.currentTime = currentTime;
	}

	/**
	 * Unlike jumpToFrame, this acts on animatedFile and uses setValue, so it must run on the main
	 * thread. Its guard reads animatedFile's value without a null check.
	 */
	public void nextFrame() {
		if (animatedFile.getValue().getType() == LayerTypes.LAYER_ANIMATED_FILE) {
			GifLayer value = animatedFile.getValue().getAnimatedFile().getValue();
			value.nextFrame();
			getCurrentTime().setValue(value.getCurrentTime());
			animatedFile.getValue().getAnimatedFile().setValue(value);
		} else {
			System.out.println("AnimationViewModel.jumpToFrame evitando crash");
		}
	}

	public List<MutableLiveData<AnimationItem>> getItens() {
		return itens.getValue().getItens();
	}

	public MutableLiveData<AnimationList> getAnimationList() {
		return itens;
	}

	/**
	 * Removal matches the holder instance itself, not its value. Observers of itens are not
	 * notified of the reorder.
	 */
	public void bringToFront(MutableLiveData<AnimationItem> value) {
		System.out.println("AnimationViewModel.bringToFront");
		itens.getValue().getItens().remove(value);
		itens.getValue().getItens().add(value);
	}

	public void sendToBack(MutableLiveData<AnimationItem> value) {
		System.out.println("AnimationViewModel.sendToBack");
		itens.getValue().getItens().remove(value);
		itens.getValue().getItens().add(0, value);
	}

	public int getItensCount(){
		return itens.getValue().getItensCount();
	}

	public void addGIF(GifLayer gifLayer) {
		System.out.println("AnimationViewModel.addGIF");
		// Unless setStickerTotalTime ran earlier, this passes -1 as the time.
		AnimationItem animationItem = new AnimationItem(getApplication(), gifLayer, getStickerTotalTime().getValue().intValue());
		animatedFile.setValue(animationItem);
	}

	public void addVideo(VideoLayer videoLayer) {
		System.out.println("AnimationViewModel.addVideo");
		AnimationItem animationItem = new AnimationItem(getApplication(), videoLayer);
		animatedFile.setValue(animationItem);
	}

	/**
	 * Unlike addShape, this also makes the new item current by setting the list's current holder
	 * to it.
	 */
	public void addShapeLayer(ShapeLayer shapeLayer, int moveToX, int moveToY, int moveFromX, int moveFromY) {
		System.out.println("AnimationViewModel.addShapeLayer");
		AnimationItem animationItem = new AnimationItem(getApplication(), shapeLayer, moveToX, moveToY, moveFromX, moveFromY, animationData.getValue().maxTime);
		MutableLiveData<AnimationItem> mLayer = new MutableLiveData<>();
		mLayer.setValue(animationItem);
		this.itens.getValue().addItem(mLayer);
		this.itens.getValue().getCurrent().setValue(animationItem);
	}

	/**
	 * Appends a 256×256 shape filled with opaque red (ARGB). It neither notifies itens observers
	 * nor changes the selection.
	 */
	public void addShape(int shape) {
		AnimationList currentList = this.itens.getValue();
		System.out.println("AnimationViewModel.addShape");
		if (currentList != null) {
			ShapeLayer shapeLayer = new ShapeLayer(shape);
			shapeLayer.getState().setWidth(256);
			shapeLayer.getState().setHeight(256);
			shapeLayer.getState().setBackgroundColor(0xffff0000);
			AnimationItem animationItem = new AnimationItem(getApplication(), shapeLayer, animationData.getValue().maxTime);
			MutableLiveData<AnimationItem> mLayer = new MutableLiveData<>();
			mLayer.setValue(animationItem);
			currentList.addItem(mLayer);
			System.out.println("AnimationViewModel.addShape DONE");
		} else {
			System.out.println("AnimationViewModel.addShape evitando crash");
		}
	}

	public void addText(String text) {
		AnimationList currentList = this.itens.getValue();
		System.out.println("AnimationViewModel.addText");
		if (currentList != null) {
			AnimationItem animationItem = new AnimationItem(getApplication(), text, animationData.getValue().maxTime);
			// The new text layer's state starts locked.
			animationItem.getProperties().getValue().getState().toText().setLocked(true);
			MutableLiveData<AnimationItem> mLayer = new MutableLiveData<>();
			mLayer.setValue(animationItem);
			currentList.addItem(mLayer);
			// Setting the same list instance again fires itens observers for the append.
			this.itens.setValue(this.itens.getValue());
			System.out.println("AnimationViewModel.addText DONE");
		} else {
			System.out.println("AnimationViewModel.addText evitando crash");
		}
	}

	public MutableLiveData<GenericAnimationStep> getAnimationStep() {
		return getCurrentItem().getValue().getAnimationStep();
	}

	public MutableLiveData<GenericLayer> getProperties() {
		return getCurrentItem().getValue().getProperties();
	}

	/**
	 * This holder is separate from the holders in the list. getCurrentListItem maps it back by
	 * comparing AnimationItem identity.
	 */
	public MutableLiveData<AnimationItem> getCurrentItem() {
		return itens.getValue().getCurrent();
	}

	/**
	 * The list's own holder of the current item, the one bringToFront and sendToBack move.
	 */
	public MutableLiveData<AnimationItem> getCurrentListItem() {
		// Returns null when no entry in the list holds the current item, for example after
		// deleteLayer.
		for (MutableLiveData<AnimationItem> listed : getItens()) {
			if (listed.getValue() == getCurrentItem().getValue()) return listed;
		}
		return null;
	}

	public MutableLiveData<AnimationData> getAnimationData() {
		return animationData;
	}

	public MutableLiveData<GenericLayer> getChangesProperties() {
		return changesProperties;
	}

	/**
	 * Sets the properties LiveData to its own value to re-trigger its observers, then mirrors that
	 * layer onto changesProperties. Only the holder and the properties LiveData are null-checked.
	 */
	public void notifyPropertiesChange() {
		System.out.println("AnimationViewModel.notifyPropertiesChange");
		if (itens.getValue().getCurrent() != null) {
			if (itens.getValue().getCurrent().getValue().getProperties() != null) {
				itens.getValue().getCurrent().getValue().getProperties().setValue(itens.getValue().getCurrent().getValue().getProperties().getValue());
				changesProperties.setValue(getProperties().getValue());
			}
		}
	}

	public void setTotalTime(long time) {
		MutableLiveData<AnimationData> liveData = getAnimationData();
		if (liveData != null) {
			AnimationData data = liveData.getValue();
			if (data != null) {
				// The long is narrowed to int.
				data.maxTime = (int) time;
				liveData.postValue(data);
			}
			// Pulls each step's end down to the new total and never pushes one up. With time 3000,
			// a step ending at 5000 becomes 3000 and one ending at 2000 stays. Start times are not
			// touched.
			for (MutableLiveData<AnimationItem> animationItemMutableLiveData : itens.getValue().getItens()) {
				if (animationItemMutableLiveData.getValue().getAnimationStep() != null) {
					GenericAnimationStep step = animationItemMutableLiveData.getValue().getAnimationStep().getValue();
					if (step.getEndTime() > time) {
						step.setEndTime((int) time);
						animationItemMutableLiveData.getValue().getAnimationStep().postValue(step);
					}
				}
			}
		}
	}

	public void setPlaying(boolean playing) {
		MutableLiveData<AnimationData> liveData = getAnimationData();
		if (liveData != null) {
			AnimationData data = liveData.getValue();
			// Assumes the data value is non-null. setPlayingAll and resetPlay make the same
			// assumption.
			data.playing = playing;
			liveData.postValue(data);
		}
	}

	public void setPlayingAll(boolean playing) {
		MutableLiveData<AnimationData> liveData = getAnimationData();
		if (liveData != null) {
			AnimationData data = liveData.getValue();
			data.playingAll = playing;
			liveData.postValue(data);

		}
	}

	public void resetPlay() {
		MutableLiveData<AnimationData> liveData = getAnimationData();
		if (liveData != null) {
			AnimationData data = liveData.getValue();
			// Rewinds to 0 and starts playing in one post, so observers see both changes together.
			data.currentTime = 0;
			data.playing = true;
			liveData.postValue(data);

		}
	}


	public void setCurrentTime(int currentTime) {
		MutableLiveData<AnimationData> liveData = getAnimationData();
		if (liveData != null) {
			AnimationData data = liveData.getValue();
			// Clamps at the end and stops. With maxTime 2000, 2500 gives currentTime 2000 and
			// playing false. 1500 is stored as is and the playing flag is left alone.
			if (currentTime >= data.maxTime) {
				data.currentTime = data.maxTime;
				data.playing = false;
			} else {
				data.currentTime = currentTime;
			}
			liveData.postValue(data);
		} else {
			System.out.println("AnimationViewModel.setCurrentTime EVITANDO CRASH");
		}
	}

	/**
	 * Copies the current properties layer's look onto both the start and end layers of its step,
	 * so the animation keeps that look at both ends.
	 */
	public void copyProperties() {
		AnimationStepText currentText;
		AnimationStepShape currentShape;
		AnimationStepImage currentImage;
		TextLayer textLayer;
		ShapeLayer shapeLayer;
		ImageLayer imageLayer;
		if (getCurrentItem().getValue().getType() == LayerTypes.LAYER_TEXT) {
			currentText = getCurrentItem().getValue().getAnimationStep().getValue().toStepText();
			textLayer = getCurrentItem().getValue().getProperties().getValue().toStepText();
			if (currentText != null && textLayer != null) {
				TextLayerState state = textLayer.state;
				LayerUtil.copyTextProperties(state, currentText.endText.state);
				LayerUtil.copyTextProperties(state, currentText.startText.state);
				// Text layers are rebuilt after the copy so the new state takes effect.
				currentText.endText.recreate(getApplication().getBaseContext());
				currentText.startText.recreate(getApplication().getBaseContext());
			}
		} else if (getCurrentItem().getValue().getType() == LayerTypes.LAYER_SHAPE) {
			currentShape = getCurrentItem().getValue().getAnimationStep().getValue().toStepShape();
			shapeLayer = getCurrentItem().getValue().getProperties().getValue().toStepShape();
			if (currentShape != null && shapeLayer != null) {
				ShapeLayerState state = shapeLayer.getState();
				LayerUtil.copyShapeProperties(state, currentShape.endShape.getState());
				LayerUtil.copyShapeProperties(state, currentShape.startShape.getState());
			}
		} else if (getCurrentItem().getValue().getType() == LayerTypes.LAYER_IMAGE) {
			currentImage = getCurrentItem().getValue().getAnimationStep().getValue().toStepImage();
			imageLayer = getCurrentItem().getValue().getProperties().getValue().toStepImage();
			if (currentImage != null && imageLayer != null) {
				// For images only flip, hue, saturation and lightness are copied, so each end
				// keeps its own position and size.
				ImageLayerState state = imageLayer.getState().toImage();
				ImageLayerState endState = currentImage.endImage.getState().toImage();
				ImageLayerState beginState = currentImage.startImage.getState().toImage();
				endState.setFlip(state.isFlip());
				endState.setHue(state.getHue());
				endState.setSaturation(state.getSaturation());
				endState.setLightness(state.getLightness());
				beginState.setFlip(state.isFlip());
				beginState.setHue(state.getHue());
				beginState.setSaturation(state.getSaturation());
				beginState.setLightness(state.getLightness());
			}
		}
		// Posts the step even when the item type matched no branch.
		getCurrentItem().getValue().getAnimationStep().postValue(getCurrentItem().getValue().getAnimationStep().getValue());
	}

	public MutableLiveData<AnimationItem> selectLayerPosition(int position) {
		// Clears the old current item's select flags before the selection moves, so it does not
		// stay highlighted.
		unselectAll();
		return itens.getValue().setCurrentSelected(position);
	}

	public MutableLiveData<AnimationItem> getLayerPosition(int position) {
		return itens.getValue().getItens().get(position);
	}

	/**
	 * Selects exactly the layer among properties, step end and step start that equals the given
	 * layer, and unselects the other two. The three checks are independent. If nothing matches,
	 * the flags stay as they were, but the step is still posted.
	 */
	public void selectLayer(GenericLayer layer) {
		GenericLayer properties = getCurrentItem().getValue().getProperties().getValue();
		MutableLiveData<GenericAnimationStep> stepMutable = getCurrentItem().getValue().getAnimationStep();
		final GenericAnimationStep step = stepMutable.getValue();
		if (layer.equals(properties)) {
			properties.select();
			step.getEndLayer().unselect();
			step.getStartLayer().unselect();
		}
		if (layer.equals(step.getEndLayer())) {
			properties.unselect();
			step.getEndLayer().select();
			step.getStartLayer().unselect();
		}
		if (layer.equals(step.getStartLayer())) {
			properties.unselect();
			step.getEndLayer().unselect();
			step.getStartLayer().select();
		}
		stepMutable.postValue(step);
	}

	/**
	 * Without playback data this reports true, so callers treat playback as finished.
	 */
	public boolean isMaxTime() {
		MutableLiveData<AnimationData> liveData = getAnimationData();
		if (liveData != null) {
			AnimationData data = liveData.getValue();
			return data.currentTime >= data.maxTime;
		} else {
			System.out.println("AnimationViewModel.isMaxTime EVITANDO CRASH");
			return true;
		}
	}

	/**
	 * Clears select flags on every list item except GIF and video items. changesProperties ends up
	 * holding the last cleared layer. All updates use setValue, so this needs the main thread.
	 */
	public void unselectAllLayers() {
		for (MutableLiveData<AnimationItem> item : getItens()) {
			if (item.getValue().getType() != LayerTypes.LAYER_ANIMATED_VIDEO && item.getValue().getType() != LayerTypes.LAYER_ANIMATED_FILE) {
				GenericLayer genericLayer = item.getValue().getProperties().getValue();
				MutableLiveData<GenericAnimationStep> animationStepMutable = item.getValue().getAnimationStep();
				GenericAnimationStep genericAnimationStep = animationStepMutable.getValue();
				genericLayer.unselect();
				genericAnimationStep.getEndLayer().unselect();
				genericAnimationStep.getStartLayer().unselect();
				animationStepMutable.setValue(genericAnimationStep);
				item.getValue().getProperties().setValue(genericLayer);
				changesProperties.setValue(genericLayer);
			}
		}
	}

	/**
	 * Only the current item is cleared, and unlike unselectAllLayers changesProperties is left
	 * untouched. The guards cover the properties chain but not the animation step.
	 */
	public void unselectAll() {

		MutableLiveData<AnimationItem> current = getCurrentItem();

		if (current == null) return;
		if (current.getValue() == null) return;
		if (current.getValue().getProperties() == null) return;
		if (current.getValue().getProperties().getValue() == null) return;

		GenericLayer genericLayer = current.getValue().getProperties().getValue();
		MutableLiveData<GenericAnimationStep> animationStepMutable = current.getValue().getAnimationStep();
		GenericAnimationStep genericAnimationStep = animationStepMutable.getValue();
		genericLayer.unselect();
		genericAnimationStep.getEndLayer().unselect();
		genericAnimationStep.getStartLayer().unselect();
		animationStepMutable.setValue(genericAnimationStep);
		current.getValue().getProperties().setValue(genericLayer);
	}

	public void addEmoji(EmojiLayer emojiLayer) {
		AnimationList currentList = this.itens.getValue();
		System.out.println("AnimationViewModel.addEmoji");
		if (currentList != null) {
			AnimationItem animationItem = new AnimationItem(getApplication(), emojiLayer, animationData.getValue().maxTime);
			// Sets the emoji step's end time to maxTime explicitly after construction.
			animationItem.getAnimationStep().getValue().toStepEmoji().endTime = animationData.getValue().maxTime;
			animationItem.getProperties().getValue().getState().toEmoji().setLocked(true);
			MutableLiveData<AnimationItem> mLayer = new MutableLiveData<>();
			mLayer.setValue(animationItem);
			currentList.addItem(mLayer);
			this.itens.setValue(this.itens.getValue());
			System.out.println("AnimationViewModel.addEmoji DONE");
		} else {
			System.out.println("AnimationViewModel.addEmoji evitando crash");
		}
	}

	public void addImageLayer(ImageLayer imageLayer) {
		AnimationList currentList = this.itens.getValue();
		System.out.println("AnimationViewModel.addImageLayer");
		if (currentList != null) {
			AnimationItem animationItem = new AnimationItem(getApplication(), imageLayer, animationData.getValue().maxTime);
			MutableLiveData<AnimationItem> mLayer = new MutableLiveData<>();
			mLayer.setValue(animationItem);
			currentList.addItem(mLayer);
			System.out.println("AnimationViewModel.addImageLayer DONE");
		} else {
			System.out.println("AnimationViewModel.addImageLayer evitando crash");
		}
	}

	/**
	 * Removes by holder instance and returns quietly when it is absent. Neither the list's current
	 * holder nor itens observers are updated.
	 */
	public void deleteLayer(MutableLiveData<AnimationItem> animationItemMutableLiveData) {
		System.out.println("AnimationViewModel.deleteLayer");
		boolean removed = this.itens.getValue().getItens().remove(animationItemMutableLiveData);
		System.out.println("AnimationViewModel.deleteLayer removeu : " + removed);
	}

}
