/*
 * Base fragment for screens hosted by EditionActivity. It rebuilds the options menu from the
 * activity's current editing state and keeps the first menu item so subclasses can enable or
 * disable it later. It also forwards back navigation, fragment swaps, seek bar actions and title
 * changes to the host. Most helpers first check that the fragment is attached and do nothing
 * otherwise.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.EditionActivity;
import com.dalneren.photo.animated.sticker.IFSeekBarAction;
import com.dalneren.photo.animated.sticker.R;

public class GenericFragment extends Fragment {

    private MenuItem menuItem;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (getActivity() != null && getActivity() instanceof EditionActivity) {
            final EditionActivity editionActivity = (EditionActivity) getActivity();

            // Remove o menu do fragmento anterior.
            menu.clear();

            // EDITION_ROOT gets the save menu, and GIF or video editing gets the done menu; both
            // keep their first item in menuItem. Any other state gets the done menu with its item
            // enabled but not stored in menuItem, so enableMenuItem and disableMenuItem do not
            // reach that item.
            if (editionActivity.getCurrentState() == CurrentState.EDITION_ROOT) {
                menuInflater.inflate(R.menu.menu_save, menu);
                // menu.getItem(0) requires the inflated menu to have at least one item, or it
                // throws IndexOutOfBoundsException.
                menuItem = menu.getItem(0);
            } else if (editionActivity.getCurrentState() == CurrentState.EDITION_GIF || editionActivity.getCurrentState() == CurrentState.EDITION_VIDEO) {
                menuInflater.inflate(R.menu.menu_done, menu);
                menuItem = menu.getItem(0);
            } else {
                menuInflater.inflate(R.menu.menu_done, menu);

                MenuItem item = menu.getItem(0);
                item.setEnabled(true);
            }
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * This is not a Fragment callback: callers invoke it to hand navigation to the host activity's
     * own back handling.
     */
    public void onBackPressed() {
        System.out.println("GenericFragment.onBackPressed");
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    protected void updateBottomMenu(CurrentState currentState, Fragment fragment) {
        if (getActivity() != null) {
            EditionActivity editionActivity = (EditionActivity) getActivity();
            editionActivity.updateFragments(currentState, fragment);
        }
    }

    /**
     * Works like updateBottomMenu but also passes fragmentBackResult on to
     * EditionActivity.updateFragments.
     */
    protected void updateCurrentEdition(CurrentState currentState, Fragment fragment, Fragment fragmentBackResult) {
        if (getActivity() != null) {
            EditionActivity editionActivity = (EditionActivity) getActivity();
            editionActivity.updateFragments(currentState, fragment, fragmentBackResult);
        } else {
            System.out.println("GenericFragment.updateBottomMenu evitando crash");
        }
    }


    protected void setIFSeekBarAction(IFSeekBarAction seekBarAction) {
        if (getActivity() != null && getActivity() instanceof EditionActivity) {
            ((EditionActivity) getActivity()).setCurrentSeekbarAction(seekBarAction);
        }
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    /**
     * Has no effect until onCreateOptionsMenu has stored an item, for example before the menu is
     * first created.
     */
    public void enableMenuItem() {
        System.out.println("GenericFragment.enableMenuItem menuItem " + this.menuItem);
        if (menuItem != null) {
            menuItem.setEnabled(true);
        }
    }

    public void disableMenuItem() {
        if (menuItem != null) {
            menuItem.setEnabled(false);
        }
    }

    public void setTitle(int actionBarTitle) {
        // requireActivity throws IllegalStateException when the fragment is not attached, unlike
        // the null checks used elsewhere here.
        EditionActivity activity = (EditionActivity) requireActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(actionBarTitle);
        }
    }

}
