/*
 * Lets the user trim an animated GIF layer by choosing a start time on a slider and a clip length
 * from five radio buttons. Frame loading in the preview drives setup: the load callback sizes the
 * slider, labels the buttons, caches the length options and starts observing the chosen length,
 * and the all-frames callback reveals the play controls. The chosen length lives in the view
 * model; each change to it or to the slider runs configTimeLimit, which writes start and duration
 * into the layer and re-notifies its LiveData. Playback is kept inside the window from the slider
 * start to start plus length by the current-time observer.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalneren.photo.animated.sticker.GIFPreviewView;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.databinding.FragmentContentGifBinding;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.GifLayer;
import com.dalneren.photo.animated.sticker.util.MathUtil;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentContentGIF extends GenericFragment implements RadioGroup.OnCheckedChangeListener  {

    private FragmentContentGifBinding binding;
    private GifLayer gifLayer;
    private AnimationViewModel viewModel;
    /**
     * Shared LiveData wrapping the GIF layer; gifLayer is its value taken in onCreateView.
     */
    private MutableLiveData<GifLayer> animatedFile;
    /**
     * The five length options, longest first, cached in the load callback; onCheckedChanged
     * indexes into it, so it is empty of meaning until loading ends.
     */
    private List<Long> valuesList;

    /**
     * Cap in milliseconds on the longest length option for long GIFs.
     */
    public static final long MAX_TIME_GIF = 9999;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(R.string.title_trim_gif);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentContentGifBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
        viewModel.setPlayingAll(false);
        animatedFile = viewModel.getAnimatedFile();
        System.out.println("FragmentContentGIF.onCreateView animatedFile "+animatedFile);
        if (animatedFile != null){
            gifLayer = viewModel.getAnimatedFile().getValue();
            System.out.println("FragmentContentGIF.onCreateView frames extraidos ? "+animatedFile.getValue().isExtractedAllFrames());
            // With every frame already extracted the media shows at once. Otherwise a loader shows.
            // Either way the play controls stay hidden until the extraction-finished callback,
            // which shows them and undoes the enableDisable call below.
            if (animatedFile.getValue().isExtractedAllFrames()){
                if (binding.clMediaContainer.getVisibility() != View.VISIBLE){
                    binding.clMediaContainer.setVisibility(View.VISIBLE);
                    binding.loadingMidia.hide();
                }
                binding.includePlay.getRoot().setVisibility(View.GONE);
            } else { // Começa a configurar o preview
                binding.loadingMidia.show();
                binding.includePlay.getRoot().setVisibility(View.GONE);
            }
            extractFrames();
            // Arguments being present means an existing layer is reopened, so the slider and radio
            // selection are restored from its saved start time and length.
            if (getArguments() != null){ // Edit mode
                long gifLayerTotalTime = gifLayer.getTotalTime();
                long gifLayerStartTime = viewModel.getAnimatedFile().getValue().getStartTime();
                binding.sliderStartGif.setValueTo(gifLayerTotalTime);
                binding.sliderStartGif.setValue(gifLayerStartTime);
                toggleCheckButton(viewModel.getStickerTotalTime().getValue());
                viewModel.setSelected(false);
            }
            enableDisable();
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.radioGroupGif.setOnCheckedChangeListener(this);
        binding.textStartMs.setReference(binding.sliderStartGif);
        setupListener();
    }

    /**
     * Checks the button whose option equals value; options are longest first, so index 0 maps to
     * the 5s button and 4 to 1s. A value not among the options leaves the group unchanged.
     */
    private void toggleCheckButton(long value){
        if (getOptionValues().contains(value)){
            int index = getOptionValues().indexOf(value);
            switch (index){
                case 0: binding.radioGroupGif.check(R.id.button5s); break;
                case 1: binding.radioGroupGif.check(R.id.button4s); break;
                case 2: binding.radioGroupGif.check(R.id.button3s); break;
                case 3: binding.radioGroupGif.check(R.id.button2s); break;
                case 4: binding.radioGroupGif.check(R.id.button1s); break;
            }
        }
    }

    /**
     * Returns five lengths in descending order. A 4000 ms GIF gives a step of 800 and the list
     * 4000, 3200, 2400, 1600, 800; integer division makes 4003 give 4003, 3203, 2403, 1603, 803.
     * Past the cap, a 12000 ms GIF gives 9999, 8000, 6001, 4002, 2003.
     */
    private List<Long> getOptionValues(){
        long gifTotalTime = gifLayer.getTotalTime();
        long ms = gifTotalTime / 5;
        List<Long> list = new ArrayList<>();
        if (gifTotalTime > MAX_TIME_GIF){
            long value = MAX_TIME_GIF;
            for (int a = 4; a >= 0; a--){
                list.add(value);
                value -= 1999;
            }
        } else {
            for (int a = 4; a >= 0; a--){
                list.add(gifTotalTime);
                gifTotalTime -= ms;
            }
        }
        return list;
    }

    private void setupButtonsOptions(){
        int childCount = binding.radioGroupGif.getChildCount();
        int optionIndex = 0;
        for (int a = 0; a <= childCount - 1; a++){
            // Reads the list from its end, so the first radio child gets the shortest length and
            // the last child the longest.
            long realValue = getOptionValues().get(getOptionValues().size() - 1 - a);
            ((RadioButton)binding.radioGroupGif.getChildAt(optionIndex)).setText(MathUtil.formatMiliseconds(realValue));
            optionIndex++;
        }
    }

    private void configTimeSlider(){
        long gifTotalTime = gifLayer.getTotalTime();
        binding.sliderStartGif.setValueTo(gifTotalTime);
    }

    private void setupListener(){
        binding.sliderStartGif.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull CustomSeekBar slider, float value, boolean fromUser) {
                // Only user drags dismiss the keyboard of the typed start field; programmatic
                // slider moves leave it alone.
                if (fromUser){
                    binding.textStartMs.hideKeyboard();
                }
                System.out.println("FragmentContentGIF.onValueChange");
                long selectedTotalTime = viewModel.getStickerTotalTime().getValue();
                // Every slider move re-checks the window against the selected length, which is
                // what stores the new start time in the layer.
                configTimeLimit(selectedTotalTime);
            }

            @Override
            public void onStopTrackingTouch(CustomSeekBar slider) {
                Handler handler = new Handler(Looper.getMainLooper());
                // Playback restarts from the slider start once the drag ends, posted to the main
                // looper rather than run inside the touch callback.
                handler.post(() -> {
                    if (!gifLayer.isPlaying()){
                        play();
                    }
                });
            }
        });
    }

    private void setupLabelValues(){
        float progressStart = binding.sliderStartGif.getValue();
        // End label is start plus selected length, e.g. start 1000 and length 2400 show 3400.
        float progressEnd = binding.sliderStartGif.getValue() + viewModel.getStickerTotalTime().getValue();
        binding.textStartMs.setText(MathUtil.formatMiliseconds((long)progressStart));
        // Moves the cursor to the end of the freshly set text.
        binding.textStartMs.setSelection(binding.textStartMs.getText().length());
        binding.txtEndMs.setText(MathUtil.formatMiliseconds((long)progressEnd));
    }

    private void startObserving(){
        System.out.println("FragmentContentGIF.startObserving");
        (viewModel.getAnimatedFile().getValue()).jumpToFrame(0);
        viewModel.getCurrentTime().observe(getViewLifecycleOwner(), value -> {
            updatePlayStop();
        });
    }

    private void updatePlayStop(){
        // Stops at the end of the trimmed window and rewinds: with start 1000 and length 2400,
        // reaching 3400 pauses and jumps back to 1000.
        if (gifLayer.getCurrentTime() >= binding.sliderStartGif.getValue() + viewModel.getStickerTotalTime().getValue()){
            gifLayer.pause();
            gifLayer.jumpToMilisecond((long)binding.sliderStartGif.getValue());
        }
        if (gifLayer.isPlaying()){
            binding.includePlay.exoPlay.setVisibility(View.GONE);
            binding.includePlay.exoPause.setVisibility(View.VISIBLE);
        } else {
            binding.includePlay.exoPlay.setVisibility(View.VISIBLE);
            binding.includePlay.exoPause.setVisibility(View.GONE);
        }
        setupLabelTimes(gifLayer.getCurrentTime(), gifLayer.getTotalTime());
    }

    private void setupLabelTimes(int currentTime, long totalTime){
        // Pads to four digits, so 750 shows as 0750; values of 10000 or more print with more
        // digits.
        String formattedCurrentTime = String.format(Locale.US,"%04d", currentTime);
        String formattedFullTime = String.format(Locale.US, "%04d", totalTime);
        binding.txtCurrentTime.setText(formattedCurrentTime);
        binding.txtFullTime.setText(formattedFullTime);
    }

    private void extractFrames(){
        GIFPreviewView view = binding.animatedPreview;
        System.out.println("FragmentContentGIF.extractFrames POSSUI TODOS OS FRAMES ? "+animatedFile.getValue().isExtractedAllFrames());
        // The callback runs when loading ends and receives the total duration used below for the
        // slider maximum.
        animatedFile.getValue().loadFrames(view, (totalFrames, totalTime) -> {
            System.out.println("FragmentContentGIF.onCreateView.endLoad");
            configTimeSlider();
            configurePlayPause();
            setupButtonsOptions();
            valuesList = getOptionValues();
            viewModel.getStickerTotalTime().observe(getViewLifecycleOwner(), value -> {
                // A length of -1 means none has been chosen; the middle option (the 3s button) is
                // then set, which fires this observer again with a real value.
                if (value != -1){
                    viewModel.setTotalTime(value);
                    binding.sliderStartGif.setValueTo(totalTime);
                    configTimeLimit(value);
                    play();
                } else {
                    viewModel.setStickerTotalTime(valuesList.get(2));
                }
            });
            viewModel.getCurrentTime().observe(getViewLifecycleOwner(), time -> {
                setupLabelTimes(time, gifLayer.getTotalTime());
            });
            // Registered after load so the controls appear only once every frame exists; the
            // visibility check makes the enable toggle and reveal happen a single time even if
            // this runs again.
            view.setExtractFrames(true, () -> {
                System.out.println("FragmentContentGIF.end TODOS OS FRAMES EXTRAIDOS");
                if (binding.includePlay.getRoot().getVisibility() != View.VISIBLE){
                    enableDisable();
                    binding.loadingMidia.hide();
                    binding.includePlay.getRoot().setVisibility(View.VISIBLE);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        if (!gifLayer.isPlaying()){
                            play();
                        }
                    });
                }
                startObserving();
            });
        });
        // The file is handed to the preview after the load callback is set up.
        view.setAnimatedFile(animatedFile);
    }

    private void configurePlayPause(){
        updatePlayStop();
        binding.includePlay.exoPause.setOnClickListener(v -> {
            System.out.println("FragmentContentGIF.configurePlayPause.onClick imgStop");
            pause();
        });
        binding.includePlay.exoPlay.setOnClickListener(v -> {
            System.out.println("FragmentContentGIF.configurePlayPause.onClick imgPlay");
            play();
            binding.textStartMs.hideKeyboard();
        });
    }

    private void play(){
        // Playing always restarts from the slider start, not from where playback stopped.
        gifLayer.jumpToMilisecond((long)binding.sliderStartGif.getValue());
        gifLayer.play();
    }

    private void pause(){
        gifLayer.pause();
        gifLayer.jumpToMilisecond((long)binding.sliderStartGif.getValue());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.button1s){
            // valuesList is longest first, so the 1s button takes the last, shortest entry.
            viewModel.setStickerTotalTime(valuesList.get(4));
        } else if (checkedId == R.id.button2s){
            viewModel.setStickerTotalTime(valuesList.get(3));
        } else if (checkedId == R.id.button3s){
            viewModel.setStickerTotalTime(valuesList.get(2));
        } else if (checkedId == R.id.button4s){
            viewModel.setStickerTotalTime(valuesList.get(1));
        } else if (checkedId == R.id.button5s){
            viewModel.setStickerTotalTime(valuesList.get(0));
        }
    }

    private void configTimeLimit(long maxOver) {
        binding.sliderStartGif.setOverColorValue(maxOver);
        // The limit state is read before enforcing it, so the layer is updated only when the start
        // plus length already fit within the GIF.
        boolean overLimit = binding.sliderStartGif.isLimitValue();
        binding.sliderStartGif.enforceLimitValue();
        if (!overLimit) { // Se a pontuacao atual nao for maior que o limite.
            long startTime = (long)binding.sliderStartGif.getValue();
            animatedFile.getValue().setStartTime(startTime);
            animatedFile.getValue().setDuration((int) maxOver);
            // Setting the same object again is what notifies the LiveData's observers of the new
            // start and duration.
            animatedFile.setValue(animatedFile.getValue());
            setupLabelValues();
            setupLabelTimes(gifLayer.getCurrentTime(), gifLayer.getTotalTime());
            float progressStart = binding.sliderStartGif.getValue();
            float progressEnd = binding.sliderStartGif.getValue() + viewModel.getStickerTotalTime().getValue();
            binding.textStartMs.setTime((int) progressStart, (int) progressEnd);
        }
    }

    /**
     * Flips each control's current enabled state instead of setting a fixed one, so two calls
     * restore the original state; the calls in onCreateView and the extraction callback form such
     * a pair.
     */
    private void enableDisable(){
        binding.sliderStartGif.setEnabled(!binding.sliderStartGif.isEnabled());
        binding.textStartMs.setEnabled(!binding.textStartMs.isEnabled());
        MenuItem item = getMenuItem();
        if (item != null){
            item.setEnabled(!item.isEnabled());
        }
        for (int a = 0; a < binding.radioGroupGif.getChildCount(); a++){
            View view = binding.radioGroupGif.getChildAt(a);
            view.setEnabled(!view.isEnabled());
        }
    }

}
