/*
 * Lets the user choose a segment of the shared video layer to turn into an animated sticker,
 * previewing it in an ExoPlayer. A start slider and a row of duration radio buttons set the
 * segment: the buttons write the AnimationViewModel's sticker total time, and an observer on that
 * value, the slider listener and the play button all pass through configTimeLimit. configTimeLimit
 * writes the layer's start time and duration, refreshes the labels, seeks the player and sets
 * stopTime, where a 50 ms polling task pauses playback. startCutProcess then samples frames from
 * that range on a background task and stores them, with a per-frame delay, on the same layer. The
 * player is built and released in onStart/onStop or onResume/onPause, depending on whether the SDK
 * level is above 23.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.databinding.FragmentContentVideoBinding;
import com.dalneren.photo.animated.sticker.databinding.PlayerControllerVideoBinding;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.layer.VideoLayer;
import com.dalneren.photo.animated.sticker.util.MathUtil;
import com.dalneren.photo.animated.sticker.view.CustomMultipleColorSeekBar;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Also the radio group's listener, so every duration button change arrives in onCheckedChanged.
 */
public class FragmentContentVideo extends GenericFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Created in initializePlayer and released in releasePlayer without being cleared.
     * configTimeLimit, startCutProcess and the polling task dereference it directly, so they
     * assume initializePlayer has already run.
     */
    private ExoPlayer simpleExoPlayer;
    /**
     * Read from the view model in onCreateView and reread in initializePlayer. It is the same
     * object animatedVideo holds, so configTimeSlider sees the total time written in STATE_READY.
     */
    private VideoLayer videoLayer;

    // to control video position
    private Handler mHandler = new Handler();
    /**
     * Built by configureThread and kept in this field so releasePlayer can remove its pending run
     * from mHandler.
     */
    private Runnable updateTimeTask = null;
    /**
     * Cleared only in onDestroy, after which the polling task stops reposting itself.
     */
    private boolean running = true;

    /**
     * Frames are sampled every 120 ms, so 60 frames span about 7.1 s of video when every sample
     * decodes.
     */
    private static final int FRAME_LIMIT = 60;

    private FragmentContentVideoBinding binding;
    private PlayerControllerVideoBinding controllerPlayerBinding;

    /**
     * Changes are made by mutating the held VideoLayer and then calling setValue with the same
     * object, which republishes it to observers.
     */
    private MutableLiveData<VideoLayer> animatedVideo;
    private AnimationViewModel viewModel;

    /**
     * Set on each STATE_READY when the duration is under 6000 ms. In onCheckedChanged it chooses
     * fractions of the video over fixed seconds.
     */
    private boolean isShortVideo;
    /**
     * Five durations in descending order, from the full length down to one fifth, as built by
     * getOptionValues.
     */
    private List<Long> valueOptions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(R.string.title_trim_video);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentContentVideoBinding.inflate(inflater, container, false);
        // Binds the controller layout inside the player view so exoPlayPause and exoBottomBar can
        // be reached directly.
        controllerPlayerBinding = PlayerControllerVideoBinding.bind(binding.videoPreview);
        viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
        videoLayer = viewModel.getAnimatedVideo().getValue();
        viewModel.setPlayingAll(false);
        animatedVideo = viewModel.getAnimatedVideo();
        Uri uriVideo = animatedVideo.getValue().getUri();

        // Only with arguments: the slider range and value are restored from the layer's saved
        // total and start times, and the saved duration button is checked again. setValueTo runs
        // before setValue so that the range already covers the restored start.
        if (getArguments() != null) {
            long startTime = viewModel.getAnimatedVideo().getValue().getStartTime();
            long totalTime = videoLayer.getTotalTime();
            System.out.println("FragmentContentVideo.onCreateView startTime startTime = " + startTime);
            System.out.println("FragmentContentVideo.onCreateView startTime totalTime = " + totalTime);

            binding.sliderStartVideo.setValueTo(totalTime);
            binding.sliderStartVideo.setValueFrom(0);
            binding.sliderStartVideo.setValue(startTime);

            System.out.println("FragmentContentVideo.onCreateView 2 = " + binding.sliderStartVideo.getValue());
            toggleCheckButton();
            viewModel.setSelected(false);
        }

        return binding.getRoot();
    }

    private void toggleCheckButton() {
        // The radio group listener is attached later, in onViewCreated, so this restore does not
        // fire onCheckedChanged or rewrite the sticker time.
        binding.radioGroupVideo.check(viewModel.getIdButtonChecked());
    }

    /**
     * Steps down from totalTime in fifths, using integer division. For example, 4000 gives a step
     * of 800 and the list [4000, 3200, 2400, 1600, 800]. 4003 gives [4003, 3203, 2403, 1603, 803],
     * because the remainder stays in every entry.
     */
    private List<Long> getOptionValues(long totalTime) {
        long greatestDivisor = 5L;
        long time = totalTime / greatestDivisor;
        long totalTimeEvolution = totalTime;
        List<Long> valuesList = new ArrayList<>();
        for (int i = 4; i >= 0; i--) {
            valuesList.add(totalTimeEvolution);
            totalTimeEvolution = totalTimeEvolution - time;
        }

        return valuesList;
    }

    /**
     * Relabels every child except the last one. Child k gets list element size-1-k, so labels
     * ascend: for 4000 ms, child 0 shows 800 and child 4 shows 4000. This matches
     * onCheckedChanged, where button1s reads index 4.
     */
    private void setupButtonsOptions(long totalTime) {
        int countRadioButtons = binding.radioGroupVideo.getChildCount() - 1;

        for (int times = 0; times <= countRadioButtons - 1; times++) {
            long time = getOptionValues(totalTime).get(getOptionValues(totalTime).size() - 1 - times);
            MaterialRadioButton rb = (MaterialRadioButton) binding.radioGroupVideo.getChildAt(times);
            rb.setText(MathUtil.formatMiliseconds(time));
        }
    }

    private void setupToggleButton(long totalTime) {
        // Uses the same 6000 ms threshold as isShortVideo. Only videos that get fractional options
        // have the 6 s button hidden and the other labels replaced.
        if (totalTime < 6000) {
            binding.button6s.setVisibility(View.GONE);
            setupButtonsOptions(totalTime);
        }
    }

    /**
     * Hides each button whose index is at least delta, so delta is the number of leading buttons
     * left unchanged.
     */
    private void changeVisibilityButtons(View[] buttons, int delta) {
        for (int i = buttons.length - 1; i >= delta; i--) {
            buttons[i].setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the layer or its URI is null. Otherwise each call builds a new player, so
     * it must be paired with releasePlayer.
     */
    private void initializePlayer() {
        videoLayer = animatedVideo.getValue();
        if (videoLayer != null && videoLayer.getUri() != null) {
            Uri uri = videoLayer.getUri();

            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(requireContext());
            ProgressiveMediaSource mediaSource =
                    new ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(uri));

            DefaultMediaSourceFactory defaultMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);

            simpleExoPlayer = new ExoPlayer.Builder(requireContext())
                    .setMediaSourceFactory(defaultMediaSourceFactory)
                    .build();

            simpleExoPlayer.addMediaSource(mediaSource);
            simpleExoPlayer.setPlayWhenReady(true);
            // Strips the built-in controls so that, of these options, only play/pause remains.
            // Progress is shown in llTimeBar by the polling task, which is why the bottom bar is
            // hidden below.
            binding.videoPreview.setShowFastForwardButton(false);
            binding.videoPreview.setShowMultiWindowTimeBar(false);
            binding.videoPreview.setShowPreviousButton(false);
            binding.videoPreview.setShowNextButton(false);
            binding.videoPreview.setShowSubtitleButton(false);
            binding.videoPreview.setShowVrButton(false);
            binding.videoPreview.setShowRewindButton(false);
            binding.videoPreview.setShowShuffleButton(false);

            controllerPlayerBinding.exoBottomBar.setVisibility(View.GONE);

            binding.videoPreview.setPlayer(simpleExoPlayer);
            binding.videoPreview.requestFocus();

            // Adds the state listener and starts the 50 ms polling task against this new player.
            setupPlayerLisneter();

            // Nothing above calls prepare. This simulated click runs the play handler from
            // setupListener, where dispatchPlay sees STATE_IDLE and prepares the player, and
            // configTimeLimit seeks to the slider start. Posting to the view delays the click
            // until the view is attached.
            binding.videoPreview.post(() -> requireActivity().runOnUiThread(() -> {
                controllerPlayerBinding.exoPlayPause.performClick();
                binding.llTimeBar.setVisibility(View.VISIBLE);
            }));


        }
    }

    /**
     * The field is left pointing at the released player until initializePlayer replaces it.
     * Removing updateTimeTask stops polling for this player, and the next initializePlayer starts
     * a new task.
     */
    private void releasePlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
        mHandler.removeCallbacks(updateTimeTask);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The SDK checks pair each lifecycle start with its matching stop, so every
        // initializePlayer is followed by exactly one releasePlayer.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    private void setupPlayerLisneter() {
        System.out.println("FragmentContentVideo.setupPlayerLisneter");
        simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                Player.Listener.super.onIsLoadingChanged(isLoading);
                System.out.println("FragmentContentVideo.onIsLoadingChanged isLoading " + isLoading);
                if (isLoading) {
                    binding.loadingMidia.show();
                } else {
                    binding.loadingMidia.hide();
                    binding.clMediaContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                System.out.println("FragmentContentVideo.onPlaybackStateChanged playbackState " + state);
                Player.Listener.super.onPlaybackStateChanged(state);

                // Any playback state change enables the confirm menu item.
                MenuItem itemEditionConfirm = getMenuItem();

                if (itemEditionConfirm != null && !itemEditionConfirm.isEnabled()) {
                    itemEditionConfirm.setEnabled(true);
                }

                // Runs on every transition into READY. The duration is copied into the layer, and
                // the short-video flag and option list are rebuilt. A default sticker time is
                // written only while it is still -1, so a user's choice survives: a 4000 ms video
                // gets valueOptions.get(3) = 1600, and longer videos get 2000. Writing it fires
                // the observer from onViewCreated, which calls configTimeLimit.
                if (state == Player.STATE_READY) {
                    if (binding.clMediaContainer.getVisibility() != View.VISIBLE) {
                        binding.clMediaContainer.setVisibility(View.VISIBLE);
                        binding.loadingMidia.hide();
                    }

                    animatedVideo.getValue().setTotalTime(simpleExoPlayer.getDuration());
                    isShortVideo = simpleExoPlayer.getDuration() < 6000L;
                    valueOptions = getOptionValues(simpleExoPlayer.getDuration());

                    if (viewModel.getStickerTotalTime().getValue() == -1) {
                        viewModel.setStickerTotalTime(isShortVideo ? valueOptions.get(3) : 2000L);
                    }

                    setupToggleButton(animatedVideo.getValue().getTotalTime());

                    // Republishes the layer so observers see the new total time.
                    animatedVideo.setValue(animatedVideo.getValue());

                    configTimeSlider();
                }

                if (state == Player.STATE_ENDED) {
                    // Reset the player to the initial configuration and lets the user click
                    // the button again.
                    simpleExoPlayer.seekTo((long) binding.sliderStartVideo.getValue());
                    simpleExoPlayer.setPlayWhenReady(false);
                }
            }
        });

        configureThread(simpleExoPlayer);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached here, after onCreateView has restored the checked button, so only user changes
        // and later checks reach onCheckedChanged.
        this.binding.radioGroupVideo.setOnCheckedChangeListener(this);
        CustomMultipleColorSeekBar labelHelperStartVideo = binding.sliderStartVideo;
        binding.textStartMs.setReference(binding.sliderStartVideo);

        // -1 means no sticker time has been chosen yet. The work is posted to the slider so it
        // runs after pending view updates. The segment runs from the slider value to that value
        // plus the chosen time: start 1500 with 2000 gives 1500..3500.
        viewModel.getStickerTotalTime().observe(getViewLifecycleOwner(), value -> {
            if (value != -1) {
                labelHelperStartVideo.post(() -> {
                    viewModel.setTotalTime(value);
                    configTimeLimit((long) labelHelperStartVideo.getValue(), (long) (labelHelperStartVideo.getValue() + value), value);
                });
            }
        });

        setupListener();
    }

    /**
     * Plays when the player is idle, has ended or is not set to play, and pauses otherwise. The
     * returned BUTTON_STATE_* tells the caller which of the two happened.
     */
    private int dispatchPlayPause(Player player) {
        @Player.State int state = player.getPlaybackState();
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED || !player.getPlayWhenReady()) {
            return dispatchPlay(player);
        } else {
            return dispatchPause(player);
        }
    }

    private int dispatchPlay(Player player) {
        @Player.State int state = player.getPlaybackState();
        if (state == Player.STATE_IDLE) {
            player.prepare();
        } else if (state == Player.STATE_ENDED) {
            // C.TIME_UNSET asks the player for the current item's default position, restarting an
            // ended item.
            seekTo(player, player.getCurrentMediaItemIndex(), C.TIME_UNSET);
        }
        player.play();
        return BUTTON_STATE_PLAY;
    }

    private int dispatchPause(Player player) {
        player.pause();
        return BUTTON_STATE_PAUSE;
    }

    private void seekTo(Player player, int currentWindowIndex, long positionMs) {
        player.seekTo(currentWindowIndex, positionMs);
    }

    /**
     * Return codes of dispatchPlay and dispatchPause, compared in the play button handler.
     */
    private static final int BUTTON_STATE_PLAY = 0;
    private static final int BUTTON_STATE_PAUSE = 1;

    private void setupListener() {
        // After a play, the segment is recomputed from the slider and the sticker time, and
        // configTimeLimit seeks to its start. stopTime is set so polling pauses at the end: start
        // 1000 with 2000 gives a pause at 3000.
        controllerPlayerBinding.exoPlayPause.setOnClickListener(v -> {
            int playerAction = dispatchPlayPause(simpleExoPlayer);
            if (playerAction == BUTTON_STATE_PLAY) {
                long startTimeMillis = (long) binding.sliderStartVideo.getValue();
                long endTimeMiilis = startTimeMillis + viewModel.getStickerTotalTime().getValue();
                binding.textStartMs.hideKeyboard();
                configTimeLimit(startTimeMillis, endTimeMiilis, viewModel.getStickerTotalTime().getValue());
                simpleExoPlayer.setPlayWhenReady(true);
                stopTime = (int) endTimeMiilis;
            }
        });

        binding.sliderStartVideo.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
            @Override
            public void onValueChange(CustomSeekBar slider, float value, boolean fromUser) {
                // The keyboard is hidden only for user drags. Programmatic value changes still
                // reapply the segment below.
                if (fromUser) {
                    binding.textStartMs.hideKeyboard();
                }

                long startTimeMillis = (long) binding.sliderStartVideo.getValue();
                long endTimeMiilis = (long) (binding.sliderStartVideo.getValue() + viewModel.getStickerTotalTime().getValue());
                configTimeLimit(startTimeMillis, endTimeMiilis, viewModel.getStickerTotalTime().getValue());
            }

            @Override
            public void onStopTrackingTouch(CustomSeekBar slider) {
            }
        });
    }

    /**
     * min and max let callers pass the bounds in either order. overLimit is read before
     * enforceLimitValue, so it reflects the slider before enforcement. When it is set, the layer,
     * labels and player position are left alone and only stopTime changes.
     */
    private void configTimeLimit(long start, long end, long timeLimit) {
        long startRealValue = Math.min(start, end);
        long endRealValue = Math.max(start, end);

        binding.sliderStartVideo.setOverColorValue(timeLimit);
        boolean overLimit = binding.sliderStartVideo.isLimitValue();
        binding.sliderStartVideo.enforceLimitValue();

        if (!overLimit) {
            animatedVideo.getValue().setStartTime(startRealValue);
            animatedVideo.getValue().setDuration(viewModel.getStickerTotalTime().getValue().intValue());
            animatedVideo.setValue(animatedVideo.getValue());
            // The latest allowed start for the text field, for example a total of 10000 minus a
            // sticker time of 2000 gives 8000.
            long maximunStartTime = animatedVideo.getValue().getTotalTime() - viewModel.getStickerTotalTime().getValue();

            // For a video shorter than 1 s, the text field and the seek are skipped, although the
            // labels are still refreshed.
            isTimeSmall = simpleExoPlayer.getDuration() < 1000L;

            setupLabelValues();

            if (!isTimeSmall) {
                binding.textStartMs.setTime(startRealValue, maximunStartTime);
                this.simpleExoPlayer.seekTo(startRealValue);
            }
        }

        // Set on every call, even over the limit, so polling always pauses at the newest segment
        // end.
        stopTime = (int) endRealValue;
    }

    /**
     * Recomputed on each configTimeLimit call from the player's duration.
     */
    boolean isTimeSmall = false;

    /**
     * A position in milliseconds, narrowed to int.
     */
    private int stopTime = -1;

    /**
     * Polls every 50 ms on the main thread to refresh the time labels and pause once the position
     * reaches stopTime. -1 means no stop is pending, and it is reset after each pause. The first
     * run happens immediately; releasing the player removes the pending run, and after onDestroy
     * clears running nothing is rescheduled.
     */
    private void configureThread(ExoPlayer player) {
        updateTimeTask = new Runnable() {
            public void run() {
                updateVideoTime();

                if (stopTime != -1 && player.getCurrentPosition() >= stopTime) {
                    player.setPlayWhenReady(false);
                    stopTime = -1;
                    System.out.println("MainActivity.run PAUSANDO VIDEO");
                }

                if (running) {
                    mHandler.postDelayed(this, 50);
                } else {
                    System.out.println("FragmentContentVideo.run cancelando handler");
                }
            }
        };
        updateTimeTask.run();
    }

    @Override
    public void onDetach() {
        System.out.println("FragmentContentVideo.onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        System.out.println("FragmentContentVideo.onDestroy");
        // The polling task checks this flag on its next tick and stops reposting itself.
        running = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        ((EditionActivity) requireActivity()).confirmReturn();
        super.onBackPressed();
    }

    /**
     * The id is saved so toggleCheckButton can restore it. For short videos, buttons map from the
     * smallest fifth (button1s, index 4) up to the full length (button5s, index 0): with 4000 ms,
     * button2s gives 1600. Before the first READY, isShortVideo is false, so the fixed values are
     * used and valueOptions is never read. Each write fires the sticker time observer.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        viewModel.setIdButtonChecked(checkedId);
        switch (checkedId) {
            case R.id.button1s:
                viewModel.setStickerTotalTime(isShortVideo ? valueOptions.get(4) : 1000L);
                break;
            case R.id.button2s:
                viewModel.setStickerTotalTime(isShortVideo ? valueOptions.get(3) : 2000L);
                break;
            case R.id.button3s:
                viewModel.setStickerTotalTime(isShortVideo ? valueOptions.get(2) : 3000L);
                break;
            case R.id.button4s:
                viewModel.setStickerTotalTime(isShortVideo ? valueOptions.get(1) : 4000L);
                break;
            case R.id.button5s:
                viewModel.setStickerTotalTime(isShortVideo ? valueOptions.get(0) : 5000L);
                break;
            case R.id.button6s:
                viewModel.setStickerTotalTime(6000L);
                break;
            default:
        }
    }

    /**
     * Frame extraction runs in doInBackground behind a progress dialog. Any failure is kept in
     * error and reported in onPostExecute on the main thread.
     */
    private static class AsyncTaskCutVideo extends AsyncTask<FragmentContentVideo, Void, Void> {

        private final WeakReference<EditionActivity> activityReference;

        /**
         * Segment bounds in milliseconds, taken from the slider as floats.
         */
        private final float start;
        private final float end;

        private ProgressDialog progressdialog = null;
        private Throwable error = null;

        public AsyncTaskCutVideo(EditionActivity activtiy, float start, float end) {
            // only retain a weak reference to the activity
            activityReference = new WeakReference<>(activtiy);
            this.start = start;
            this.end = end;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Context context = activityReference.get();
            progressdialog = new ProgressDialog(context);
            progressdialog.setMessage(context.getString(R.string.processing_video));
            progressdialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            System.out.println("AsyncTaskCutVideo.onPostExecute v2 state : " + activityReference.get().getCurrentState() + " ; progressdialog showing  ? " + progressdialog.isShowing());
            super.onPostExecute(aVoid);

            if (progressdialog.isShowing()) {
                try {
                    progressdialog.dismiss();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                } finally {
                    progressdialog = null;
                }
            }

            if (activityReference.get().getCurrentState() == CurrentState.EDITION_VIDEO && error == null) {
                activityReference.get().onBackPressed();
            }

            if (error != null) {
                activityReference.get().showAlertDialog(error.getMessage());
            }
        }

        @Override
        protected Void doInBackground(FragmentContentVideo... fragments) {
            try {
                // Catching Throwable also captures errors such as running out of memory while
                // scaling, so they reach onPostExecute instead of ending the task.
                internalCutProcess(fragments[0]);
            } catch (Throwable e) {
                e.printStackTrace();
                this.error = e;
            }
            return null;
        }

        /**
         * The ViewModel is reached through the fragment's activity. When the fragment has no
         * activity, nothing is written to the layer.
         */
        private void internalCutProcess(FragmentContentVideo fragmentContentVideo) {
            System.out.println("FragmentContentVideo.startCutProcess");
            AppCompatActivity activity = (AppCompatActivity) fragmentContentVideo.getActivity();

            if (activity != null) {
                AnimationViewModel model = new ViewModelProvider(activity).get(AnimationViewModel.class);
                MutableLiveData<VideoLayer> animatedVideo = model.getAnimatedVideo();
                Uri uriVideo = animatedVideo.getValue().getUri();

                MediaMetadataRetriever mmr;

                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(fragmentContentVideo.getContext(), uriVideo);

                System.out.println("FragmentContentVideo.startCutProcess START : " + start + " END : " + end);

                List<Bitmap> frameListInternal = new ArrayList<>();
                // frame times are in microseconds, one frame every 120 ms
                for (long i = (long) Math.ceil(start * 1000); i <= (long) Math.ceil(end * 1000); i += 120000) {
                    // OPTION_CLOSEST returns the frame nearest each timestamp rather than the
                    // nearest sync frame. Null results are skipped and do not count toward the
                    // limit.
                    Bitmap frame = mmr.getFrameAtTime(i, MediaMetadataRetriever.OPTION_CLOSEST);
                    if (frame != null) {

                        int frameFinalSize = 512;
                        // Scales the longer side to exactly 512, keeping the aspect ratio. A
                        // 1920x1080 frame becomes 512x288, and a 320x240 frame is enlarged to
                        // 512x384.
                        float maxSize = (float) (frameFinalSize) / (frame.getWidth() > frame.getHeight() ? frame.getWidth() : frame.getHeight());
                        int width = frame.getWidth();
                        int height = frame.getHeight();
                        int newWidth = (int) (frame.getWidth() * maxSize);
                        int newHeight = (int) (frame.getHeight() * maxSize);
                        // creating a bitmap with the
                        // new width and height
                        frame = Bitmap.createScaledBitmap(
                                frame, newWidth, newHeight,
                                true);

                        frameListInternal.add(frame);
                        System.out.println("FragmentContentVideo.loadAndPlayVideo frame ok : " + frameListInternal.size()
                                + " tamanho original do bitmap : " + width + " x " + height + " tamanho ajustado : " + frame.getWidth() + " x " + frame.getHeight());
                        if (frameListInternal.size() >= FRAME_LIMIT) {
                            System.out.println("FragmentContentVideo.loadAndPlayVideo LIMITE DE FRAMES ATINGIDO");
                            break;
                        }
                    }
                }
                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The delay spreads the sticker time over the frames collected: 2000 ms over 17
                // frames gives 117 ms. With no frames, the delay is the whole sticker time.
                long totalTime = model.getStickerTotalTime().getValue();

                long frameDelayMs = totalTime;

                if (frameListInternal.size() != 0) {
                    frameDelayMs = totalTime / frameListInternal.size();
                }

                animatedVideo.getValue().setBitmapList(frameListInternal);
                animatedVideo.getValue().setFrameDelayMs((int) frameDelayMs);
            } else {
                System.out.println("FragmentContentVideo.startCutProcess EVITANDO CRASH");
            }
        }
    }

    /**
     * The end is the slider start plus the sticker time, raised to the playback position if the
     * player is already past it. For example, start 1000, sticker 2000 and position 3400 give an
     * end of 3400.
     */
    public void startCutProcess() {
        float start = binding.sliderStartVideo.getValue();
        float end = (binding.sliderStartVideo.getValue() + viewModel.getStickerTotalTime().getValue());

        end = Math.max(end, simpleExoPlayer.getCurrentPosition());

        new AsyncTaskCutVideo((EditionActivity) getActivity(), start, end).execute(this);
    }

    /**
     * Both labels come from the slider value, not from configTimeLimit's ordered bounds. The
     * cursor is moved to the end of the start text.
     */
    private void setupLabelValues() {
        float labelHelperStartVideoValueStart = binding.sliderStartVideo.getValue();
        float labelHelperStartVideoValueEnd = binding.sliderStartVideo.getValue() + viewModel.getStickerTotalTime().getValue();

        System.out.println("FragmentContentVideo.setupLabelValues start: " + labelHelperStartVideoValueStart);
        System.out.println("FragmentContentVideo.setupLabelValues end: " + labelHelperStartVideoValueEnd);
        System.out.println("FragmentContentVideo.setupLabelValues duration: " + (labelHelperStartVideoValueEnd - labelHelperStartVideoValueStart));

        binding.textStartMs.setText(MathUtil.formatMiliseconds((long) labelHelperStartVideoValueStart));
        binding.textStartMs.setSelection(binding.textStartMs.getText().length());
        binding.txtEndMs.setText(MathUtil.formatMiliseconds((long) labelHelperStartVideoValueEnd));
    }

    /**
     * The slider maximum comes from the total time the STATE_READY handler wrote into the layer.
     */
    private void configTimeSlider() {
        long totalTime = videoLayer.getTotalTime();
        binding.sliderStartVideo.setValueTo(totalTime);
    }

    /**
     * Called on every polling tick, so the labels follow playback at 50 ms resolution.
     */
    private void updateVideoTime() {
        String textCurrentTime = MathUtil.formatMiliseconds(simpleExoPlayer.getCurrentPosition());
        String textFullTime = MathUtil.formatMiliseconds(simpleExoPlayer.getDuration());
        binding.txtCurrentTime.setText(textCurrentTime);
        binding.txtFullTime.setText(textFullTime);
    }

}
