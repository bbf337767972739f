/*
 * A titled slider menu. The newInstance factories store the title, start value, maximum, optional
 * minimum and optional back-fragment class in the arguments. The getters read these back with
 * defaults of 50, 100, 0 and "". Each slider change goes live to the host's IFSeekBarAction and to
 * the value label. Both buttons return through the activity's onBackPressed, and Cancel also
 * reports the starting value to an optional listener so the caller can restore it.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.IFSeekBarAction;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;

public class FragmentBottomMenuSeekBar extends GenericFragment {
    //currentProgress : define o ponto inicial da barra (posição)
    private static final String CURRENT_PROGRESS = "CURRENT_PROGRESS";
    private static final String TITLE = "TITLE";
    private static final String BACK_FRAGMENT = "BACK_FRAGMENT";

    private static final String MAX_PROGRESS = "MAX_PROGRESS";
    private static final String MIN_PROGRESS = "MIN_PROGRESS";

    /**
     * Set in onAttach only when the host implements IFSeekBarAction. onValueChange calls it
     * without a null check, so the host must implement that interface.
     */
    private IFSeekBarAction action;
    private OnSeekBarClickListener onSeekBarClickListener;

    /**
     * The getters expect arguments set by a newInstance method, and they fall back to defaults for
     * missing keys.
     */
    private float getCurrentProgress() {
        return getArguments().getFloat(CURRENT_PROGRESS,50f);
    }

    private float getMaxProgress() {
        return getArguments().getFloat(MAX_PROGRESS,100f);
    }

    private float getMinProgress() {
        return getArguments().getFloat(MIN_PROGRESS,0f);
    }

    private String getTitle() {
        return getArguments().getString(TITLE,"");
    }

    /**
     * This float variant stores no minimum, so getMinProgress falls back to 0.
     */
    public static FragmentBottomMenuSeekBar newInstance(String title, float currentProgress, float maxProgress, Class<? extends Fragment> backFragment) {
        FragmentBottomMenuSeekBar fragment = new FragmentBottomMenuSeekBar();
        Bundle args = new Bundle();
        args.putFloat(CURRENT_PROGRESS, currentProgress);
        args.putFloat(MAX_PROGRESS, maxProgress);
        args.putString(TITLE, title);
        args.putSerializable(BACK_FRAGMENT, backFragment);
        fragment.setArguments(args);
        System.out.println("FragmentMenuScrollApplyCancelOptions.newInstance currentProgress "+currentProgress+ " , maxProgress "+maxProgress);
        return fragment;

    }

    /**
     * Uses no back-fragment class and the default minimum of 0.
     */
    public static FragmentBottomMenuSeekBar newInstance(String title, float currentProgress, float maxProgress) {
        return newInstance(title, currentProgress, maxProgress, null);

    }

    /**
     * The int variant stores a minimum too; the ints are widened to floats, so all getters read
     * floats.
     */
    public static FragmentBottomMenuSeekBar newInstance(String title, int currentProgress, int minProgress, int maxProgress, Class<? extends Fragment> backFragment) {
        FragmentBottomMenuSeekBar fragment = new FragmentBottomMenuSeekBar();
        Bundle args = new Bundle();
        args.putFloat(CURRENT_PROGRESS, currentProgress);
        args.putFloat(MAX_PROGRESS, maxProgress);
        args.putFloat(MIN_PROGRESS, minProgress);
        args.putString(TITLE, title);
        args.putSerializable(BACK_FRAGMENT, backFragment);
        fragment.setArguments(args);
        System.out.println("FragmentMenuScrollApplyCancelOptions.newInstance currentProgress "+currentProgress+ " , maxProgress : "+maxProgress +" ; minProgress "+minProgress);
        return fragment;
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        System.out.println("FragmentBottomMenuSeekBar.onAttachFragment child "+childFragment.getClass());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        System.out.println("FragmentBottomMenuSeekBar.onAttach "+context.getClass());
        if (context instanceof IFSeekBarAction) this.action = (IFSeekBarAction)context;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bottom_menu_seekbar, container, false);
        final CustomSeekBar seekBar = view.findViewById(R.id.seekProgress);
        final TextView textSeekValue = view.findViewById(R.id.seekValue);
        TextView title = view.findViewById(R.id.seekTitle);
        final float currentProgress = getCurrentProgress();
        title.setText(getTitle());
        // Minimum and maximum are set before the start value. For example, defaults give a range
        // of 0..100 starting at 50.
        seekBar.setValueFrom(getMinProgress());
        seekBar.setValueTo(getMaxProgress());
        seekBar.setValue(currentProgress);
        textSeekValue.setText(String.valueOf(seekBar.formatValue((currentProgress))));

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel reports getCurrentProgress(), which is the starting argument, not the
                // slider's present value. This lets the listener undo the live changes.
                executeBackFragment();
                if(onSeekBarClickListener != null) onSeekBarClickListener.onClick(getCurrentProgress());
            }
        });

        view.findViewById(R.id.btnCommit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Commit only navigates back, because every change has already been sent through
                // onSeekChange.
                executeBackFragment();
            }
        });

        seekBar.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
            @Override
            public void onValueChange(CustomSeekBar customSeekBar, float value, boolean fromUser) {
                // Called for every change, including ones not made by the user, with fromUser
                // telling them apart.
                action.onSeekChange(value,fromUser);
                textSeekValue.setText(String.valueOf(seekBar.formatValue((value))));
            }

            @Override
            public void onStopTrackingTouch(CustomSeekBar customSeekBar) {
            }
        });

        return view;
    }

    /**
     * Returns through the host activity's onBackPressed; nothing happens once the fragment is
     * detached.
     */
    private void executeBackFragment() {
        System.out.println("FragmentBottomMenuSeekBar.executeBackFragment");
        EditionActivity activity = (EditionActivity) getActivity();
        if(activity != null) activity.onBackPressed();
    }

    public interface OnSeekBarClickListener {
        void onClick(float progress);
    }

    /**
     * Optional; when unset or null, Cancel only navigates back.
     */
    public void setOnSeekBarClickListener(OnSeekBarClickListener onSeekBarClickListener) {
        this.onSeekBarClickListener = onSeekBarClickListener;
    }


}
