/*
 * Drives the sticker preview screen: a preview that can play, pause and be scrubbed with a seek
 * bar, a seek bar for the total duration, and a dropdown listing the layers. onCreateView wires
 * these through configurePreviewPlayer, configureAnimationProperties and configureComboLayers,
 * then observes the activity-scoped AnimationViewModel to redraw the preview, rebuild the layer
 * list and swap the bottom menu. Picking a dropdown row selects that layer and sets the model's
 * selected flag; the selected observer then shows a properties menu and uses updateDeleteOption to
 * hook its delete button to evtDelete. The reorder and delete dialogs both end by replaying the
 * preview and rebuilding the dropdown through updateCombo.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationData;
import com.dalneren.photo.animated.sticker.model.AnimationItem;
import com.dalneren.photo.animated.sticker.model.AnimationList;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.GenericAnimationStep;
import com.dalneren.photo.animated.sticker.model.LayerTypes;
import com.dalneren.photo.animated.sticker.model.layer.GenericLayer;
import com.dalneren.photo.animated.sticker.view.AnimatedPreviewView;
import com.dalneren.photo.animated.sticker.view.CustomSeekBar;
import com.dalneren.photo.animated.sticker.view.CutEditionZoomView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentContentRoot extends GenericFragment {
	
	/**
	 * Set in onCreateView; only the dropdown row click handler reads this field, while the other
	 * methods look the preview up again from the view.
	 */
	private AnimatedPreviewView animatedPreviewView;
	/**
	 * Layers shown in the dropdown: every model item except animated-file and video items.
	 * configureComboLayers replaces it on each rebuild, and updateDeleteOption scans it to find
	 * the selected layer.
	 */
	private List<MutableLiveData<AnimationItem>> itensList;
	/**
	 * Stays null until onCreateView, so setLoading and onResume both return early before the view
	 * exists.
	 */
	private CircularProgressIndicator circularProgress;

    /**
     * Runs before any view exists; it only asks for options-menu callbacks and sets the preview
     * title.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(R.string.preview);
    }
	
	
	/**
	 * Makes the item current and opens the edit screen that matches its type, passing the new
	 * state and a content fragment to updateCurrentEdition. Text, shape and image also get a
	 * bottom menu; GIF and video pass null for it.
	 */
	private void evtEditItem(MutableLiveData<AnimationItem> item) {
		System.out.println("FragmentContentRoot.evtEditItem SELECIONOU position : " + item.getValue());
		// A detached fragment has no activity to scope the view model, so the call does nothing.
		if (getActivity() != null) {
			AnimationViewModel viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
			
			// item.getValue() must be non-null. It becomes the current item with none of its layers
			// selected, so the edit screen opens on its first-level menu.
			viewModel.getAnimationList().getValue().setSelected(item.getValue());
			viewModel.unselectAll();
			MutableLiveData<AnimationItem> mutableCurrentItem = viewModel.getCurrentItem();
			System.out.println("FragmentContentRoot.evtEditItem getType : " + mutableCurrentItem.getValue().getType());
			// item types: 1 text, 4 shape, 5 GIF, 6 video, 2 image
			if (mutableCurrentItem.getValue().getType() == LayerTypes.LAYER_TEXT) {
				this.updateCurrentEdition(CurrentState.EDITION_TEXT, new FragmentContentText(), new FragmentBottomMenuText());
			}
			else if (mutableCurrentItem.getValue().getType() == LayerTypes.LAYER_SHAPE) {
				this.updateCurrentEdition(CurrentState.EDITION_SHAPE, new FragmentContentShape(), new FragmentBottomMenuShape());
			}
			else if (mutableCurrentItem.getValue().getType() == LayerTypes.LAYER_ANIMATED_FILE) {
				this.updateCurrentEdition(CurrentState.EDITION_GIF, new FragmentContentGIF(), null);
			}
			else if (mutableCurrentItem.getValue().getType() == LayerTypes.LAYER_ANIMATED_VIDEO) {
				this.updateCurrentEdition(CurrentState.EDITION_VIDEO, new FragmentContentVideo(), null);
			}
			else if (mutableCurrentItem.getValue().getType() == LayerTypes.LAYER_IMAGE) {
				this.updateCurrentEdition(CurrentState.EDITION_IMAGE, new FragmentContentImage(), new FragmentBottomMenuImage());
			}
			else {
				// Any type without an edit screen ends here, and the unchecked exception
				// propagates out of the click handler that called this method.
				throw new RuntimeException("SEM ACAO PARA O ITEM SELECIONADO");
			}
			
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// The root is not attached to the container here; the fragment manager attaches it.
		View view = inflater.inflate(R.layout.fragment_content_root, container, false);
		
		this.animatedPreviewView = view.findViewById(R.id.animatedPreview);
		circularProgress = view.findViewById(R.id.loadingMidia);
		// The indicator starts hidden and is shown only through setLoading.
		circularProgress.hide();
		
		final AppCompatActivity activity = (AppCompatActivity) getActivity();
		
		// The activity is null only when the fragment is detached; the view is then returned with
		// none of its controls wired.
		if (activity != null) {
			final AnimationViewModel viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);

			configurePreviewPlayer(activity, view, viewModel);
			configureAnimationProperties(activity, view, viewModel);
			configureComboLayers(view, activity, viewModel);
			
			// The bottom menu title belongs to the activity layout, not this fragment, and is
			// hidden while this screen is up.
			View txtBottomMenuTitle = activity.findViewById(R.id.txtBottomMenuTitle);
			txtBottomMenuTitle.setVisibility(View.GONE);

	        // Observers are tied to the fragment view's lifecycle, so they end with this view.
	        viewModel.getAnimationList().observe(getViewLifecycleOwner(), (newAnimationList) -> {

				System.out.println("FragmentContentRoot.onChanged animationList " + newAnimationList);
				// Rebuilds the dropdown from the new list, redraws the preview, and shows the
				// layer panel only while the model reports at least one item.
				if (view != null) {
					AnimatedPreviewView animatedPreviewView = view.findViewById(R.id.animatedPreview);

					if (animatedPreviewView != null) {
						updateCombo();
						animatedPreviewView.invalidate();
					}
					if (viewModel.getItensCount() > 0) {
						view.findViewById(R.id.viewLayers).setVisibility(View.VISIBLE);
					}
					else {
						view.findViewById(R.id.viewLayers).setVisibility(View.GONE);
					}

				}
			
	        });

			// This observes the current-item LiveData of the list object held when the view is
			// created, so getAnimationList must already hold a value; a list object set later is
			// not followed by this observer.
			viewModel.getAnimationList().getValue().getCurrent().observe(getViewLifecycleOwner(), (currentItemEvt) -> {
				AnimatedPreviewView animatedPreviewView = view.findViewById(R.id.animatedPreview);
				animatedPreviewView.invalidate();
				
				if (viewModel.getItensCount() > 0) {
					view.findViewById(R.id.viewLayers).setVisibility(View.VISIBLE);
				}
				else {
					view.findViewById(R.id.viewLayers).setVisibility(View.GONE);
				}
				System.out.println("EditionActivity.onChanged novo item selecionado");
			});
			
			// Any property change copies the properties in the model and, if the zoom view is
			// open, swaps back to the preview card before redrawing.
			viewModel.getChangesProperties().observe(getViewLifecycleOwner(), (animationPropertie) -> {
				System.out.println("FragmentContentRoot.onCreateView getChangesProperties changed");
				
				
				viewModel.copyProperties();
				
				AnimatedPreviewView animatedPreviewView = view.findViewById(R.id.animatedPreview);
				
				CutEditionZoomView imgZoom = view.findViewById(R.id.imgZoom);
				MaterialCardView previewPlayer = view.findViewById(R.id.previewPlayer);
				if (imgZoom.getVisibility() == View.VISIBLE) {
					imgZoom.setVisibility(View.GONE);
					previewPlayer.setVisibility(View.VISIBLE);
				}
				
				animatedPreviewView.invalidate();
			});
			
			// false puts back the root bottom menu. true, with a current item, shows that type's
			// properties menu. For a type with no case, menuBottomFragment stays null: the menu is
			// left as it was and updateDeleteOption returns at once.
			viewModel.getSelected().observe(getViewLifecycleOwner(), (newSelected) -> {
				AnimationItem currentItem = viewModel.getAnimationList().getValue().getCurrent().getValue();
				GenericFragment menuBottomFragment = null;
				
				if (newSelected == false) {
					updateBottomMenu(CurrentState.EDITION_ROOT, new FragmentBottomMenuRoot());
				}
				else if (currentItem != null) {
					// item types: 1 text, 4 shape, 2 image, 3 emoji
					switch (currentItem.getType()) {
					case LayerTypes.LAYER_TEXT:
						menuBottomFragment = new FragmentBottomMenuTextProperties();
						updateBottomMenu(CurrentState.EDITION_TEXT_PROPERTIES, menuBottomFragment);
						break;
					case LayerTypes.LAYER_SHAPE:
						menuBottomFragment = new FragmentBottomMenuShapeProperties();
						updateBottomMenu(CurrentState.EDITION_SHAPE_PROPERTIES, menuBottomFragment);
						break;
					case LayerTypes.LAYER_IMAGE:
						menuBottomFragment = new FragmentBottomMenuImageProperties();
						updateBottomMenu(CurrentState.EDITION_IMAGE_PROPERTIES, menuBottomFragment);
						break;
					case LayerTypes.LAYER_EMOJI:
						menuBottomFragment = new FragmentBottomMenuEmojiProperties();
						updateBottomMenu(CurrentState.EDITION_EMOJI_PROPERTIES, menuBottomFragment);
						break;
					}
					// Runs after updateBottomMenu, so the delete listener is set on the same
					// instance that was just shown.
					updateDeleteOption(menuBottomFragment);
				}
			});
			
		}
		
		return view;
	}
	
	/**
	 * Hooks the properties menu's delete button to evtDelete for each dropdown item whose start
	 * layer is selected. Items without an animation step are skipped, and GIF and video items
	 * never get a delete listener here because itensList excludes them.
	 */
	private void updateDeleteOption(final Fragment menuBottomFragment) {
		
		if (menuBottomFragment == null) {
			return;
		}
		
		if (itensList != null) {
			
			for (final MutableLiveData<AnimationItem> item : itensList) {
				if (item.getValue() != null && item.getValue().getAnimationStep().getValue() != null && item.getValue().getAnimationStep().getValue().getStartLayer().isSelected()) {
					if (menuBottomFragment instanceof FragmentBottomMenuTextProperties) {
						
						FragmentBottomMenuTextProperties fragmentBottomMenuTextProperties = (FragmentBottomMenuTextProperties) menuBottomFragment;
						whenDeleteTextLayer(fragmentBottomMenuTextProperties, item);
					}
					else if (menuBottomFragment instanceof FragmentBottomMenuShapeProperties) {
						FragmentBottomMenuShapeProperties fragmentBottomMenuShapeProperties = (FragmentBottomMenuShapeProperties) menuBottomFragment;
						whenDeleteShape(fragmentBottomMenuShapeProperties, item);
					}
					else if (menuBottomFragment instanceof FragmentBottomMenuImageProperties) {
						FragmentBottomMenuImageProperties fragmentBottomMenuImageProperties = (FragmentBottomMenuImageProperties) menuBottomFragment;
						whenDeleteImageLayer(fragmentBottomMenuImageProperties, item);
					}
					else if (menuBottomFragment instanceof FragmentBottomMenuEmojiProperties) {
						FragmentBottomMenuEmojiProperties fragmentBottomMenuEmojiProperties = (FragmentBottomMenuEmojiProperties) menuBottomFragment;
						whenDeleteEmojiLayer(fragmentBottomMenuEmojiProperties, item);
					}
				}
			}
		}
		
	}
	
	/**
	 * Each helper captures the item in a lambda, so the delete button acts on the layer that was
	 * selected when the menu was built, not on whatever is selected at click time.
	 */
	private void whenDeleteTextLayer(final FragmentBottomMenuTextProperties menuBottomFragment, final MutableLiveData<AnimationItem> item) {
		menuBottomFragment.setOnClickDeleteTextListener(() -> {
			evtDelete(item);
		});
	}
	
	private void whenDeleteShape(final FragmentBottomMenuShapeProperties menuBottomFragmentShape, final MutableLiveData<AnimationItem> item) {
		menuBottomFragmentShape.setOnClickDeleteShapeListener(() -> {
			evtDelete(item);
		});
	}
	
	private void whenDeleteImageLayer(final FragmentBottomMenuImageProperties menuBottomFragment, final MutableLiveData<AnimationItem> item) {
		menuBottomFragment.setOnClickDeleteImageListener(() -> {
			evtDelete(item);
		});
	}
	
	/**
	 * The emoji properties menu exposes its delete callback under setOnClickDeleteImageListener.
	 */
	private void whenDeleteEmojiLayer(final FragmentBottomMenuEmojiProperties menuBottomFragment, final MutableLiveData<AnimationItem> item) {
		menuBottomFragment.setOnClickDeleteImageListener(() -> {
			evtDelete(item);
		});
	}

	/**
	 * Rebuilds itensList and installs a new adapter on the dropdown on every call. Row numbers
	 * come from the filtered list: for items [text, GIF, image] the dropdown shows two rows, "1 -
	 * …" for the text and "2 - …" for the image.
	 */
	private void configureComboLayers(View parent, FragmentActivity activity, AnimationViewModel viewModel) {
		
		// parent is null when updateCombo runs after the view is destroyed, because getView then
		// returns null.
		if (parent == null) {
			System.out.println("FragmentContentRoot.configureComboLayers parent is null");
			return;
		}

		
		System.out.println("FragmentContentRoot.configureComboLayers viewModel.getItensCount() : " + viewModel.getItensCount());
		final List<MutableLiveData<AnimationItem>> itens = viewModel.getItens();
	
		itensList = new ArrayList<>();
		
		for (int i = 0; i < itens.size(); i++) {
			// Every entry must hold a value, since the type check dereferences it.
			if (itens.get(i).getValue().getType() == LayerTypes.LAYER_ANIMATED_FILE || itens.get(i).getValue().getType() == LayerTypes.LAYER_ANIMATED_VIDEO) {
				//IGNORANDO OS ITENS DE TIPO GIF OU VIDEO
				continue;
			}
			itensList.add(itens.get(i));
			System.out.println("FragmentContentRoot.configureComboLayers adicionando itens " + itens.get(i));
		}
		
		AnimationViewModel.getStringArray(itens);

		AutoCompleteTextView autoText = parent.findViewById(R.id.filled_exposed_dropdown);
		// The adapter keeps a reference to this list object, so a later rebuild gives the new
		// adapter a new list and leaves the old one unchanged.
		ClientListAdapter adapter = new ClientListAdapter(autoText, activity, itensList) ;
        autoText.setAdapter(adapter);
	}
	
	/**
	 * Shows the sticker's total time and lets the user change it with the duration seek bar.
	 */
	private void configureAnimationProperties(AppCompatActivity activity, View parent, AnimationViewModel viewModel) {
		
		TextView txtTotalTime = parent.findViewById(R.id.txtTotalTime);
		CustomSeekBar seekbarDuration = parent.findViewById(R.id.seekbarDuration);
		AnimationData animationData = viewModel.getAnimationData().getValue();
		// Unboxing the model value requires getStickerTotalTime to hold a value before the view is
		// created.
		long stickerTotalTime = viewModel.getStickerTotalTime().getValue();
		txtTotalTime.setText(String.valueOf(stickerTotalTime));
		seekbarDuration.setValue(stickerTotalTime);
		
		seekbarDuration.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
			
			@Override
			public void onValueChange(CustomSeekBar slider, float value, boolean fromUser) {
				System.out.println("FragmentContentRoot.configureAnimationProperties.onValueChange ");
				// Only user drags reach the model; other value changes are ignored.
				if (fromUser) {
					// The cast truncates the float, so 1500.7 becomes 1500.
					int newTime = (int) value;
					// The playhead goes back to 0 so it does not sit past a shortened total.
					viewModel.setCurrentTime(0);
					viewModel.setTotalTime(newTime);
					viewModel.setStickerTotalTime(newTime);
					// The total is zero-padded to four digits, so 750 shows as "0750".
					String newTimeStr = String.format(Locale.US, "%04d", newTime);
					TextView textView = parent.findViewById(R.id.txtTotalTime);
					textView.setText(newTimeStr);
				}
			}

			@Override
			public void onStopTrackingTouch(CustomSeekBar slider) {
				
			}
			
		});
	}
	
	/**
	 * A tap on the preview opens the layer dropdown. The full-preview seek bar spans 0 to the
	 * sticker total time; scrubbing sets the current time and pauses playback. The animation-data
	 * observer keeps the bar, the time labels and the play/stop buttons in step with the model.
	 */
	private void configurePreviewPlayer(AppCompatActivity activity, View parent, AnimationViewModel viewModel) {
		final AnimatedPreviewView animatedPreviewView = parent.findViewById(R.id.animatedPreview);
		animatedPreviewView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("FragmentContentRoot.onClick CRICOU NO PREVIEW");
				System.out.println("FragmentContentRoot.onClick quntidade " + viewModel.getItens().size());
				
				AutoCompleteTextView autoText = parent.findViewById(R.id.filled_exposed_dropdown);
				if (autoText != null) {
					autoText.showDropDown();
				}
			}
		});
		AnimationData animationData = viewModel.getAnimationData().getValue();
		final CustomSeekBar seekbarFullPreview = parent.findViewById(R.id.seekbarFullPreview);
		
		// Sets the initial upper bound; the observer below resets the range on every
		// animation-data change, so a new total also takes effect there.
		seekbarFullPreview.setValueTo(viewModel.getStickerTotalTime().getValue());
		
		seekbarFullPreview.setOnChangeListener(new CustomSeekBar.OnChangeListener() {
			
			@Override
			public void onValueChange(CustomSeekBar slider, float value, boolean fromUser) {
				if (fromUser) {
					int newTime = (int) value;
					viewModel.setCurrentTime(newTime);
					animatedPreviewView.pause();
				}
			}

			@Override
			public void onStopTrackingTouch(CustomSeekBar slider) {
				
			}
		});
		
		viewModel.getAnimationData().observe(getViewLifecycleOwner(), (newAnimationData) -> {
			seekbarFullPreview.setValueFrom(0);
			seekbarFullPreview.setValueTo(viewModel.getStickerTotalTime().getValue());
			
			// The thumb moves only while the current time is within the range. With a total of
			// 1000 and a current time of 1200, the thumb stays where it was.
			if (newAnimationData.currentTime <= viewModel.getStickerTotalTime().getValue()) {
				seekbarFullPreview.setValue(newAnimationData.currentTime);
			}
			
			this.updatePlayStop(activity, parent, viewModel);
		});
		viewModel.setPlayingAll(true);
		View imgPlay = parent.findViewById(R.id.imgPlay);
		imgPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("FragmentContentRoot.onClick imgPlay");
				playPreview();
			}
		});
		
		View imgStop = parent.findViewById(R.id.imgStop);
		imgStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("FragmentContentRoot.onClick imgStop");
				// The icons are refreshed at once here rather than left to the animation-data
				// observer.
				animatedPreviewView.pause();
				updatePlayStop(activity, parent, viewModel);
			}
		});
	}
	
	/**
	 * Looks the view model up again and rebuilds the dropdown; after the view is gone, getView
	 * returns null and configureComboLayers returns early.
	 */
	private void updateCombo() {
		if (getActivity() != null) {
			AnimationViewModel viewModel = new ViewModelProvider(getActivity()).get(AnimationViewModel.class);
			configureComboLayers(getView(), getActivity(), viewModel);
		}
	}
	
	/**
	 * Starts playback and refreshes the play/stop icons. It is called from dialog callbacks that
	 * can fire after the view is destroyed, in which case it only logs.
	 */
	public void playPreview() {
		View view = getView();
		System.out.println("FragmentContentRoot.playPreview");
		if (view != null) {
			AnimationViewModel viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
			AnimatedPreviewView animatedPreviewView = view.findViewById(R.id.animatedPreview);
			animatedPreviewView.play();
			updatePlayStop(getActivity(), view, viewModel);
			System.out.println("FragmentContentRoot.playPreview quantidade " + viewModel.getItens().size());
		}
		else {
			System.out.println("FragmentContentRoot.playPreview evitando crash");
		}
	}
	
	/**
	 * Asks for confirmation before deleting. Back, a tap outside or Cancel close the dialog
	 * without any change.
	 */
	public void evtDelete(final MutableLiveData<AnimationItem> item) {
		final AnimationViewModel viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
        
        AlertDialog ad = new AlertDialog.Builder(getContext()).create();
        ad.setTitle(R.string.delete_layer);
        ad.setMessage(getResources().getString(R.string.dialog_confirm_delete_text));
        ad.setCancelable(true);
        ad.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {
               System.out.println("ActivityEdition.deleteCurrentLayer() REMOVER LAYER ");
               viewModel.deleteLayer(item);
               // Clearing the selection makes the selected observer put back the root bottom menu.
               viewModel.setSelected(false);
               // Setting the current item to its own value still dispatches to observers, so the
               // current-item observer redraws the preview and updates the layer panel's
               // visibility.
               viewModel.getAnimationList().getValue().getCurrent().setValue(viewModel.getAnimationList().getValue().getCurrent().getValue());
               playPreview();
               updateCombo();
           }
        });
        ad.setButton(AlertDialog.BUTTON_NEGATIVE,  getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
  	        @Override
  	        public void onClick(DialogInterface dialog, int which) {
  		       System.out.println("ActivityEdition.deleteCurrentLayer() CANCEL");
  		       dialog.dismiss();
  	        }
  	    });
        ad.show();
	}
	
	/**
	 * Shows the choices from R.array.layer_sequence. Index 1 sends the layer to the back and every
	 * other index brings it to the front. Afterwards the preview replays and the dropdown is
	 * rebuilt, so the row numbers follow the new order.
	 */
	public void evtChangeOrder(final MutableLiveData<AnimationItem> item) {
		final AnimationViewModel viewModel = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

	    builder.setTitle(R.string.choose_sequence)
	           .setItems(R.array.layer_sequence, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int which) {
	            	   System.out.println("FragmentContentRoot.onClick .onClick which : " + which);
	            	   if (which == 1) {
	                	   viewModel.sendToBack(item);
	            	   }
	            	   else {
	                	   viewModel.bringToFront(item);
	            	   }
	            	   
	                   
	                   playPreview();
	                   updateCombo();
	           }
	    });

		builder.create().show();
	}
	
	/**
	 * Shows exactly one of the play and stop buttons, depending on animationData.playing, and
	 * writes both times padded to four digits. A current time of 42 and a total of 3000 give
	 * "0042" and "3000"; values with more than four digits, such as 12345, print in full.
	 */
	private void updatePlayStop(Activity activity, View parent, AnimationViewModel viewModel) {
		final AnimatedPreviewView animatedPreviewView = parent.findViewById(R.id.animatedPreview);
		AnimationData animationData = viewModel.getAnimationData().getValue();
		if (animationData.playing) {
			parent.findViewById(R.id.imgPlay).setVisibility(View.GONE);
			parent.findViewById(R.id.imgStop).setVisibility(View.VISIBLE);
		}
		else {
			parent.findViewById(R.id.imgPlay).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.imgStop).setVisibility(View.GONE);
		}
		
		TextView txtPreviewTimeStart = parent.findViewById(R.id.txtPreviewTimeStart);
		TextView txtPreviewTimeEnd = parent.findViewById(R.id.txtPreviewTimeEnd);
		
		String startTimeStr = String.format(Locale.US, "%04d", animationData.currentTime);
		String endTimeStr = String.format(Locale.US, "%04d", viewModel.getStickerTotalTime().getValue());
		txtPreviewTimeStart.setText(startTimeStr);
		txtPreviewTimeEnd.setText(endTimeStr);
	}
	
	/**
	 * Backs the layer dropdown with the rows in the list it was given. A tap on a row selects the
	 * layer, a long press opens its edit screen, and the two icons open the reorder and delete
	 * dialogs. The filter returns null and publishes nothing, so typed text never changes the
	 * rows.
	 */
	private class ClientListAdapter extends BaseAdapter implements Filterable {

        private AutoCompleteTextView dropdown;
		/**
		 * Used only to get the layout inflater when building rows.
		 */
		Context context;
        List<MutableLiveData<AnimationItem>> clientArrayList;

        public ClientListAdapter(AutoCompleteTextView autoText, Context context, List<MutableLiveData<AnimationItem>> clientArrayList) {
        	dropdown = autoText;
            this.clientArrayList = clientArrayList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return clientArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return clientArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id names a different layer after a rebuild or
            // reorder.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled rows are reused as they are, and every listener below is set again on each
            // bind, so a recycled row acts on its new item.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dropdown_menu_popup_item, parent, false);
            }
            
            final MutableLiveData<AnimationItem> itemData = clientArrayList.get(position);
            

            if (itemData != null) {
                TextView txtCombo = convertView.findViewById(R.id.txtCombo);

				// Rows are numbered from 1, so position 0 shows as "1 - " followed by the item's
				// summary.
				final String text = (position + 1) + " - " + clientArrayList.get(position).getValue().getResumeString();
                txtCombo.setText(text);
                txtCombo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						System.out.println("FragmentContentRoot.onClick clicou em txtCombo : " + text);
						dropdown.dismissDropDown();
						if (getActivity() != null) {
							AnimationViewModel viewModel = new ViewModelProvider(getActivity()).get(AnimationViewModel.class);
							// Selection order matters. All layers are cleared, this item's start
							// layer is selected, the item becomes current, and only then is the
							// selected flag set, so the selected observer reads this item when it
							// builds the properties menu.
							GenericAnimationStep currentAnimationStep = itemData.getValue().getAnimationStep().getValue();
							GenericLayer currentLayer = currentAnimationStep.getStartLayer();
							viewModel.unselectAllLayers();
							currentLayer.select();
							viewModel.getAnimationList().getValue().setSelected(itemData.getValue());
							animatedPreviewView.invalidate();
							viewModel.setSelected(true);
						}
					}

                });
                
                // A long press opens the layer's edit screen; evtEditItem has none for emoji.
                txtCombo.setOnLongClickListener(itemData.getValue().getType() == LayerTypes.LAYER_EMOJI ? null : v -> {
                    dropdown.dismissDropDown();
                    evtEditItem(itemData);
                    return true;
                });

                // The reorder icon closes the dropdown before opening its own dialog.
                ImageView imgSortOrder = convertView.findViewById(R.id.imgSortOrder);
                imgSortOrder.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						System.out.println("FragmentContentRoot.onClick clicou em imgSortOrder : " + text);
						dropdown.dismissDropDown();
						evtChangeOrder(itemData);
					}

                });
                
                // Deletion goes through the same confirmation dialog used by the properties menus.
                ImageView imgDeleteLayer = convertView.findViewById(R.id.imgDeleteLayer);
                imgDeleteLayer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						System.out.println("FragmentContentRoot.onClick clicou em imgDeleteLayer : " + text);
						dropdown.dismissDropDown();
						evtDelete(itemData);
					}

                });
                
            }
            return convertView;
        }

        /**
         * Returns a new filter on each call. Its filtering produces no results and publishes
         * nothing, so the adapter's rows stay as they are.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    return null;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                }
            };
        }

    }
	
	/**
	 * Can be called from any thread, because show and hide run on the UI thread through post.
	 * Before onCreateView the call does nothing.
	 */
	public void setLoading(final boolean visible) {
		if (circularProgress == null) {
			return;
		}
		circularProgress.post(() -> {
			if (visible) {
				circularProgress.show();
			}
			else {
				circularProgress.hide();
			}
		});
	}
	
	/**
	 * An indicator still showing when the fragment resumes is hidden.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (circularProgress == null) {
			return;
		}
		if (circularProgress.isShown()) {
			circularProgress.hide();
		}
    }
	
}
