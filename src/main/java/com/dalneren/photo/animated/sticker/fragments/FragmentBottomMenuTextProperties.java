/*
 * Builds the bottom menu that edits one text layer. When the view is created, it reads the current
 * layer's state from the activity-scoped AnimationViewModel and wires each button either to a
 * dialog (text, font, colours) or to a seek-bar submenu shown through updateBottomMenu. Live
 * seek-bar changes arrive through the callback passed to setIFSeekBarAction. Every handler writes
 * into a TextLayerState and then calls notifyPropertiesChange so observers redraw. The menu's
 * horizontal scroll offset is saved on pause and restored on resume, and the custom-font list
 * shown in the font dialog is reread from Persistence on each resume.
 */
package com.dalneren.photo.animated.sticker.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTabHost;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalneren.photo.animated.sticker.CurrentState;
import com.dalneren.photo.animated.sticker.IFSeekBarAction;
import com.dalneren.photo.animated.sticker.OnClickDeleteLayerListener;
import com.dalneren.photo.animated.sticker.R;
import com.dalneren.photo.animated.sticker.model.AnimationViewModel;
import com.dalneren.photo.animated.sticker.model.TextLayerState;
import com.dalneren.photo.animated.sticker.model.layer.TextLayer;
import com.dalneren.photo.animated.sticker.model.steps.AnimationStepText;
import com.dalneren.photo.animated.sticker.model.util.ColorPallete;
import com.dalneren.photo.animated.sticker.util.ActivityHelper;
import com.dalneren.photo.animated.sticker.util.Persistence;
import com.dalneren.photo.animated.sticker.view.CheckedTextView;
import com.dalneren.photo.animated.sticker.view.color.ColorDialog;
import com.dalneren.photo.animated.sticker.view.color.MaterialColorThumbView;
import com.dalneren.photo.animated.sticker.view.color.MultiColorDialog;
import com.dalneren.photo.animated.sticker.view.color.MultiColorListener;
import com.dalneren.photo.animated.sticker.view.color.MultiColorThumbView;
import com.dalneren.photo.animated.sticker.view.color.SingleColorListener;
import com.dalneren.photo.animated.sticker.view.font.FontRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FragmentBottomMenuTextProperties extends GenericFragment {
	
    /**
     * Supplied from outside through setOnClickDeleteTextListener; while it is null the delete
     * button does nothing.
     */
    private OnClickDeleteLayerListener clickDeleteTextListener;
	/**
	 * A display label rather than an asset file name; it always heads the font lists, which is why
	 * the Typeface probe in configureFontStyle reads index 1.
	 */
	public static final String ROBOTO = "Roboto (Default)";
	/**
	 * Language codes compared with Locale.getLanguage to decide which extra font tabs the font
	 * dialog shows.
	 */
	private static final String JAPANESE = "ja";
	private static final String RUSSIAN = "ru";
	private static final String THAI = "th";
	private static final String ARABIC = "ar";

	/**
	 * Set only when the custom-font tab's content is first created, so it stays null until that
	 * tab has been shown once.
	 */
	private FontRecyclerViewAdapter customFontsAdapter;
	/**
	 * Stroke colour compared against in configureFontStroke; a stroke with exactly this colour is
	 * given a visible colour as soon as its width changes.
	 */
	private static final int TRANSPARENTE = 0xFFFFFF00;
	/**
	 * Static, so the tag of the last chosen font tab outlives this fragment instance and the
	 * dialog reopens on the same tab.
	 */
	private static String lastSelectedTab;
	/**
	 * Horizontal scroll offset in pixels, captured in onPause and applied again in onResume.
	 */
	private int scrollPosition = 0;

	public FragmentBottomMenuTextProperties(){
	}

	public void onPause(){
		super.onPause();
		System.out.println("FragmentBottomMenuTextProperties.onPause");
		saveScrollPosition();
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("FragmentBottomMenuTextProperties.onResume");
		// The adapter list is refreshed here so that custom fonts stored while the fragment was
		// paused appear in a font dialog that is already open.
		restoreScrollPosition();
		if(customFontsAdapter != null){
			customFontsAdapter.setLista(Persistence.getCustomFonts());
			customFontsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Searches the whole activity hierarchy, not this fragment's root view; returns null once the
	 * fragment is detached, and both callers skip the scroll step then.
	 */
	private HorizontalScrollView getScroll() {
		Activity activity = getActivity();
		if(activity != null){
			return activity.findViewById(R.id.horizontalScrollView);
		}
		return null;
	}

	private void saveScrollPosition(){
		HorizontalScrollView scrollView = getScroll();
		if(scrollView != null) {
			scrollPosition = scrollView.getScrollX();
		}
	}
	private void restoreScrollPosition(){
		HorizontalScrollView scrollView = getScroll();
		if(scrollView != null) {
			// Any runtime exception from setting the scroll is printed and swallowed, so a failed
			// restore never aborts onResume.
			try {
				scrollView.setScrollX(scrollPosition);
			}catch (RuntimeException e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * Handlers are wired only when the fragment is attached and the model has a current item with
	 * a value; otherwise the inflated menu is returned with no listeners on its buttons.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bottom_menu_text_properties, container, false);
		System.out.println("FragmentBottomMenuTextProperties.onCreateView");
		final AppCompatActivity ac = (AppCompatActivity)getActivity();
		if(ac != null) {
			rootView.findViewById(R.id.btnBackArrow).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Fetched at click time from the activity scope, so it is the same model
					// instance the rest of the editor shares.
					final AnimationViewModel model = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
					// As Back does: the root menu, or from a layer's edit screen the root editor.
					requireActivity().onBackPressed();
					// Runs after the back navigation, so the model's selection is cleared only
					// once the previous menu is back.
					model.setSelected(false);
				}
			});
			final AnimationViewModel model = new ViewModelProvider(requireActivity()).get(AnimationViewModel.class);
			System.out.println("FragmentBottomMenuTextProperties.onCreateView getAnimatedFile "+model.getAnimatedFile());
			if(model.getCurrentItem() != null && model.getCurrentItem().getValue() != null) {
				// This single state object is captured by the content, font, colour, palette,
				// stroke, bold/italic, border and size wiring below; the stroke, content,
				// bold/italic, colour, palette and border handlers mutate it directly.
				// Transparency, rotation and size handlers instead read a fresh animation step on
				// every click.
				final TextLayer layer = model.getProperties().getValue().toStepText();
				final TextLayerState textCartoon = layer.state;
				configureTextContent(rootView, ac, textCartoon, model);
				configureFontStyle(rootView, ac, textCartoon, model);
				configureTextColor(rootView, ac, textCartoon, model);
				configureTextPalette(rootView, ac, textCartoon, model);
				configureFontStroke(rootView, ac, textCartoon, model);
				configureBoldItalic(rootView, ac, textCartoon, model);
				configureTextBorderColor(rootView, ac, textCartoon, model);
				configureTextSize(rootView, ac, textCartoon, model);
				configureTextRotation(rootView, ac, textCartoon, model);
				configureTextTransparency(rootView, ac, textCartoon, model);
				configureDeleteText(rootView);
			}else{
				System.out.println("FragmentBottomMenuTextProperties.onCreateView evitando crash");
			}
		}
		return rootView;
	}

	/**
	 * The button only forwards the click; deleting and navigating afterwards are left to the
	 * registered listener.
	 */
	private void configureDeleteText(View rootView) {
		final View btnDeleteText = rootView.findViewById(R.id.btnDeleteItem);
		btnDeleteText.setOnClickListener(view -> {
			if(clickDeleteTextListener != null){
				clickDeleteTextListener.onClickDelete();
			}
		});
	}

	/**
	 * Each click converts the current animation step to a text step and edits its start layer.
	 * Both the live seek change and the seek-bar click post the same step object back, so
	 * observers of the animation step see the updated alpha.
	 */
	private void configureTextTransparency(View rootView, AppCompatActivity ac, TextLayerState textCartoon, final AnimationViewModel viewModel) {
		final View btnTransparency = rootView.findViewById(R.id.btnTransparency);
		btnTransparency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnimationStepText animationStepText = viewModel.getAnimationStep().getValue().toStepText();
				final TextLayer layer = animationStepText.startText;
				setIFSeekBarAction(new IFSeekBarAction() {
					@Override
					public void onSeekChange(float progress, boolean fromUser) {
						System.out.println("FragmentBottomMenuTextProperties.onSeekChange btnTransparency "+progress);
						// The float progress is truncated toward zero, so 127.8 is stored as alpha
						// 127.
						layer.state.setAlpha((int)progress);
						viewModel.getAnimationStep().postValue(animationStepText);
						viewModel.notifyPropertiesChange();
					}
				});
				int current = layer.state.getAlpha();
				// The bounds 1 and 255 span the usual 8-bit alpha range starting one step above
				// zero; the current alpha is passed as the starting position.
				FragmentBottomMenuSeekBar seekBar = FragmentBottomMenuSeekBar.newInstance
				(
					getString(R.string.transparency),
					current,
					1, 255,
					FragmentBottomMenuTextProperties.class
				);
				updateBottomMenu(CurrentState.EDITION_TEXT_PROPERTIES_DETAIL, seekBar);
				// A click on the seek bar applies its value through the same path as a live
				// change.
				seekBar.setOnSeekBarClickListener(value -> {
					layer.state.setAlpha((int)value);
					viewModel.getAnimationStep().postValue(animationStepText);
					viewModel.notifyPropertiesChange();
				});
			}
		});
	}

	/**
	 * Works like transparency, but uses the seek-bar overload that takes only a maximum, 360
	 * degrees, with the current rotation as the start value.
	 */
	private void configureTextRotation(View rootView, AppCompatActivity ac, TextLayerState textCartoon, final AnimationViewModel viewModel) {
		final View btnRotate = rootView.findViewById(R.id.btnRotate);
		btnRotate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnimationStepText animationStepText = viewModel.getAnimationStep().getValue().toStepText();
				final TextLayer layer = animationStepText.startText;
				setIFSeekBarAction(new IFSeekBarAction() {
					@Override
					public void onSeekChange(float progress, boolean fromUser) {
						System.out.println("FragmentBottomMenuTextProperties.onSeekChange btnRotate : "+progress);
						layer.state.setFontRotate((int)progress);
						// setValue updates the LiveData synchronously, so this callback must run
						// on the main thread, unlike postValue, which is used on the click below.
						viewModel.getAnimationStep().setValue(animationStepText);
						viewModel.notifyPropertiesChange();
					}
				});
				int current = layer.state.getFontRotate();
				FragmentBottomMenuSeekBar seekBar = FragmentBottomMenuSeekBar.newInstance
				(
					getString(R.string.rotation),
					current, 360.0F,
					FragmentBottomMenuTextProperties.class
				);
				updateBottomMenu(CurrentState.EDITION_TEXT_PROPERTIES_DETAIL, seekBar);
				seekBar.setOnSeekBarClickListener(value -> {
					layer.state.setFontRotate((int)value);
					viewModel.getAnimationStep().postValue(animationStepText);
					viewModel.notifyPropertiesChange();
				});
			}
		});
	}

	/**
	 * The seek bar runs from 10 to 60 and starts at the current size truncated to int, so a size
	 * of 24.7 starts the bar at 24.
	 */
	private void configureTextSize(View rootView, AppCompatActivity ac, TextLayerState textCartoon, final AnimationViewModel viewModel) {
		final View btnSize = rootView.findViewById(R.id.btnFontSize);
		btnSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AnimationStepText animationStepText = viewModel.getAnimationStep().getValue().toStepText();
				final TextLayer layer = animationStepText.startText;
				setIFSeekBarAction(new IFSeekBarAction() {
					@Override
					public void onSeekChange(float progress, boolean fromUser) {
						System.out.println("FragmentBottomMenuTextProperties.onSeekChange btnFontSize "+progress);
						layer.state.setTextSize(progress);
						// The layer's text view is rebuilt from the updated state so the new size
						// takes effect, and it is then invalidated to redraw at once.
						layer.textView = layer.textRecreate(ac, layer.state);
						layer.textView.invalidate();
						viewModel.getAnimationStep().setValue(animationStepText);
						viewModel.notifyPropertiesChange();
					}
				});
				FragmentBottomMenuSeekBar seekBar = FragmentBottomMenuSeekBar.newInstance
				(
					getString(R.string.font_size),
					(int)layer.state.getTextSize(), 10, 60,
					FragmentBottomMenuTextProperties.class
				);
				updateBottomMenu(CurrentState.EDITION_TEXT_PROPERTIES_DETAIL, seekBar);
				seekBar.setOnSeekBarClickListener(value -> {
					// The click path rebuilds the view and publishes the step the same way but
					// does not invalidate the new view itself.
					layer.state.setTextSize(value);
					layer.textView = layer.textRecreate(ac, layer.state);
					viewModel.getAnimationStep().setValue(animationStepText);
					viewModel.notifyPropertiesChange();
				});
			}
		});
	}

	/**
	 * Edits the state captured at view creation rather than a fresh animation step.
	 */
	private void configureFontStroke(View rootView, final AppCompatActivity ac, final TextLayerState textCartoon, final AnimationViewModel viewModel) {
		final View buttonFontStroke = rootView.findViewById(R.id.buttonFontStroke);
		buttonFontStroke.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				System.out.println("FragmentBottomMenuTextProperties.onClick buttonFontStroke");
				// The width at click time, truncated to int, is both the seek bar's start position
				// and the value the stroke listeners restore.
				final int oldValue = (int)textCartoon.getStrokeWidth();
				int maximo = 20;
				if (textCartoon != null) {
					// The maximum is the larger of 20 and a tenth of the text size: a size of 300
					// gives 30, while a size of 60 gives 6 and so stays at 20.
					maximo = (int) Math.max(20.0, textCartoon.getTextSize() * 0.1);
				}
				System.out.println("FragmentBottomMenuTextProperties.onClick MAXIMO : " + maximo);
				FragmentBottomMenuSeekBar seekBar = FragmentBottomMenuSeekBar.newInstance(
						getString(R.string.font_stroke_width), oldValue + 0, maximo, FragmentBottomMenuTextProperties.class);
				setIFSeekBarAction(new IFSeekBarAction() {
					@Override
					public void onSeekChange(float progress, boolean fromUser) {
						System.out.println("FragmentBottomMenuTextProperties.onSeekChange btnTransparency "+progress);
						// a transparent stroke gets a visible color once its width is changed
						if(textCartoon.getStrokeColor() == TRANSPARENTE) {
							System.out.println("FragmentBottomMenuTextProperties.onProgressChanged COR INVERTIDA OP 1");
							textCartoon.setStrokeColor(0xFFFF872A);
						}
						// The width is stored as the float progress, without truncation.
						textCartoon.setStrokeWidth(progress+0);
						viewModel.notifyPropertiesChange();
					}
				});
				final View.OnClickListener strokeCancel = new View.OnClickListener() {
					public void onClick(View view) {
						System.out.println("FragmentMenuTextOptions.onClick buttonFontStroke CANCEL "+textCartoon.getStrokeWidth());
						textCartoon.setStrokeWidth(oldValue);
						viewModel.notifyPropertiesChange();
						ac.onBackPressed();
					}
				};
				final View.OnClickListener strokeConfirm = new View.OnClickListener() {
					public void onClick(View view) {
						System.out.println("FragmentMenuTextOptions.onClick buttonFontStroke CONFIRM "+textCartoon.getStrokeWidth());
						ac.onBackPressed();
					}
				};
				updateBottomMenu(CurrentState.EDITION_TEXT_PROPERTIES_DETAIL, seekBar);
				seekBar.setOnSeekBarClickListener(progress -> {
					textCartoon.setStrokeWidth(oldValue);
					viewModel.notifyPropertiesChange();
				});
			}
		});
	}
	/**
	 * Opens a dialog whose EditText is preset to the layer's text and fully selected on focus, so
	 * typing replaces it.
	 */
	public void configureTextContent(View rootView, final AppCompatActivity ac, final TextLayerState textCartoon, final AnimationViewModel model) {
		final View btnEditText = rootView.findViewById(R.id.btnEditText);
		btnEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Showing a dialog for a finishing activity can fail on a window token, so the
				// click is ignored in that case.
				if (ac != null && !ac.isFinishing()) {
					AlertDialog.Builder adb = new AlertDialog.Builder(ac);
					adb.setMessage(R.string.type_text);
					final EditText input = new EditText(ac);
					input.setSelectAllOnFocus(true);
					input.setText(textCartoon.getText());

					adb.setView(input);
					adb.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							String valor = input.getText().toString();
							System.out.println("FragmentMenuTextOptions.configureTextContent().setPositiveButton() valor digitado " + valor);
							// Input that is empty or only whitespace, such as three spaces, keeps
							// the previous text; the change notification below is sent either way.
							if (!valor.trim().equals(""))
								textCartoon.setText(valor);

							model.notifyPropertiesChange();
						}
					});

					adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The keyboard is hidden explicitly because the dialog window is set
							// to show it on open.
							InputMethodManager imm = (InputMethodManager)ac.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
						}
					});
					final Dialog dialog = adb.create();
					// create() has built the dialog's window by now, so getWindow can be used
					// before show.
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					dialog.show();
				}
			}
		});
	}

	/**
	 * Sorts the font assets into the Latin tab order and wires the font dialog. Any exception
	 * here, from listing the assets to the probe below, hides the font style button instead of
	 * failing view creation.
	 */
	private void configureFontStyle(View rootView, final AppCompatActivity ac, final TextLayerState textCartoon, final AnimationViewModel viewModel){
		try {
			String[] files = ac.getAssets().list("fonts");
			List<String> lista = new ArrayList<String>();
			List<String> listaLatin = new ArrayList<>();
			List<String> listaOutras = new ArrayList<>();
			List<String> listaDecorativas = new ArrayList<>();

			// decorative fonts are listed last, the featured ones first
			for(String nome : files){
				// Names are upper-cased once so each substring test below ignores case.
				String nomeUpper = nome.toUpperCase();
				if(		nomeUpper.contains("BARRIKAUSHAN") ||
						nomeUpper.contains("FRIJOLE") ||
						nomeUpper.contains("BARRIO") ||
						nomeUpper.contains("HANALEIFILL") ||
						nomeUpper.contains("PERMANENT") ||
						nomeUpper.contains("SIGMAR") ||
						nomeUpper.contains("UNLOCK") ||
						nomeUpper.contains("CHONBURI") ||
						nomeUpper.contains("LALEZAR")){
					listaDecorativas.add(nome);
				}else if(
						nomeUpper.contains("CABIN") ||
						nomeUpper.contains("INDIE") ||
						nomeUpper.contains("FREDERICK") ||
						nomeUpper.contains("AMATIS") ||
						nomeUpper.contains("PT_SERIF") ||
						nomeUpper.contains("NIKUKYU")
				){
					listaLatin.add(nome);
				}else{
					listaOutras.add(nome);
				}
			}

			// Final Latin tab order: the default label, then the featured fonts, then all
			// remaining files, then the decorative ones.
			lista.add(ROBOTO);
			lista.addAll(listaLatin);
			lista.addAll(listaOutras);
			lista.addAll(listaDecorativas);

			// The Typeface is built and discarded only to check that the first real font loads. If
			// the fonts folder is empty, get(1) throws IndexOutOfBoundsException, which the
			// RuntimeException branch turns into a hidden button.
			Typeface.createFromAsset(ac.getAssets(), "fonts/" + lista.get(1));

			rootView.findViewById(R.id.btnFontStyle).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					System.out.println("FragmentText.configureFontStyle().onClick clicou NO ITEM");
					// Keyed by language code, so several system locales sharing one language, such
					// as two Russian regions, yield a single tab.
					Map<String, Locale> localeList = new HashMap<>();
					if(ac != null) {
						try {
							// LocaleList exists only from API 24; older releases expose just the
							// primary locale. Resources.getSystem reads the device locales, not
							// any override applied to this app.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
								for (int i = 0; i < locales.size(); i++) {
									Locale locale = locales.get(i);
									String iso = locale.getLanguage();
									if (iso.equals(RUSSIAN) || iso.equals(THAI) || iso.equals(ARABIC) || iso.equals(JAPANESE)) {
										localeList.put(iso, locale);
									}
									System.out.println("FragmentMenuTextOptions.onClick NEW ANDROID : |" + iso + "|");
								}
							} else {
								String iso;
								Locale locale = Resources.getSystem().getConfiguration().locale;
								iso = locale.getLanguage();
								if (iso.equals(RUSSIAN) || iso.equals(THAI) || iso.equals(ARABIC) || iso.equals(JAPANESE)) {
									localeList.put(iso, locale);
								}
								System.out.println("FragmentMenuTextOptions.onClick OLD ANDROID : |" + iso + "|");
							}
						}catch (RuntimeException e){
							e.printStackTrace();
						}catch (Exception e){
							e.printStackTrace();
						}
					}

					final AlertDialog.Builder adb = new AlertDialog.Builder(ac);
					final FragmentTabHost tabHost = (FragmentTabHost)ac.getLayoutInflater().inflate(R.layout.color_dialog, null);
					tabHost.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					// FragmentTabHost needs setup with a context, a fragment manager and the
					// content container id before any addTab call.
					tabHost.setup(ac, ac.getSupportFragmentManager(), android.R.id.tabcontent);
					adb.setView(tabHost);

					// The dialog is created before the tabs so that every content factory can
					// capture it and pass it on to its font adapter.
					final AlertDialog dialog = adb.create();
					// HashMap iteration order is unspecified, so the order of the language tabs
					// can vary between openings; they always come before LATIM and the custom tab.
					for (String key: localeList.keySet()) {
						final Locale locale = localeList.get(key);
						final List<String> fontesIdioma = new ArrayList<>();
						String title = "";
						if(locale.getLanguage().equals(ARABIC)){
							title = "العربية";
							fontesIdioma.add(ROBOTO);
							fontesIdioma.add("Amiri.ttf");
							fontesIdioma.add("Lalezar.ttf");
							fontesIdioma.add("Mirza.ttf");
						}else if(locale.getLanguage().equals(THAI)){
							title = "ไทย";
							fontesIdioma.add(ROBOTO);
							fontesIdioma.add("Itim.ttf");
							fontesIdioma.add("Trirong.ttf");
							fontesIdioma.add("Chonburi.ttf");
							fontesIdioma.add("Kanit.ttf");
						}else if(locale.getLanguage().equals(RUSSIAN)){
							title = "РУССКИЙ";
							fontesIdioma.add(ROBOTO);
							fontesIdioma.add("OpenSans.ttf");
							fontesIdioma.add("PT_Serif.ttf");
						}else if(locale.getLanguage().equals(JAPANESE)){
							title = "日本語";
							fontesIdioma.add(ROBOTO);
							fontesIdioma.add("Hannari.ttf");
							fontesIdioma.add("Kokoro.ttf");
							fontesIdioma.add("Nikukyu.ttf");
						}
						// The tab tag and the indicator are the language name, which
						// lastSelectedTab stores when this tab is chosen.
						TabHost.TabSpec exemplo = tabHost.newTabSpec(title).setIndicator(title).setContent(new TabHost.TabContentFactory() {
							@Override
							public View createTabContent(String s) {
								return createRecyclerFromList(ac, fontesIdioma, textCartoon, dialog, viewModel);
							}
						});
						tabHost.addTab(exemplo);

					}
					tabHost.addTab(tabHost.newTabSpec("LATIM").setIndicator("LATIM").setContent(new TabHost.TabContentFactory() {
						@Override
						public View createTabContent(String s) {
							// Uses the asset-derived list built when the view was created, not a
							// fresh listing.
							return createRecyclerFromList(ac, lista, textCartoon, dialog, viewModel);
						}
					}));



					// The tag is a localized string, so a tag saved in lastSelectedTab matches
					// only while the app language stays the same.
					tabHost.addTab(tabHost.newTabSpec(getString(R.string.custom_font)).setIndicator(getString(R.string.custom_font)).setContent(new TabHost.TabContentFactory() {
						@Override
						public View createTabContent(String s) {
							View rootView = ac.getLayoutInflater().inflate(R.layout.fragment_custom_font, null);
							rootView.findViewById(R.id.btnHowToInstall).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									System.out.println("FragmentMenuTextOptions.onClick HOW TO INSTALL");
									showHowToInstall(ac);
								}
							});
							LinearLayout rootContent = rootView.findViewById(R.id.rootContent);
							// Shadows the outer font list; this tab shows only the fonts held by
							// Persistence.
							final List<String> lista = Persistence.getCustomFonts();
							RecyclerView recyclerView = createRecyclerFromList(ac, lista, textCartoon, dialog, viewModel);
							// Stored so onResume can swap in a refreshed custom-font list for this
							// adapter.
							customFontsAdapter = (FontRecyclerViewAdapter)recyclerView.getAdapter();
							rootContent.addView(recyclerView);


							return rootView;
						}
					}));
					// Registered after every tab is added, so the automatic selection of the first
					// tab is not recorded; later changes and the restore below are.
					tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
						@Override
						public void onTabChanged(String tabId) {
							lastSelectedTab = tabId;
						}
					});
					// A stored language tab can be absent when the system locales no longer
					// include that language.
					if(lastSelectedTab != null){
						System.out.println("FragmentMenuTextOptions.onClick SET TAB"+lastSelectedTab);
						tabHost.setCurrentTabByTag(lastSelectedTab);
					}

					dialog.show();
				}
			});


		}catch (RuntimeException rE){
			rootView.findViewById(R.id.btnFontStyle).setVisibility(View.GONE);
			rE.printStackTrace();
		}catch (Exception e) {
			rootView.findViewById(R.id.btnFontStyle).setVisibility(View.GONE);
			e.printStackTrace();
		}
	}
	private void configureBoldItalic(View rootView, AppCompatActivity ac, final TextLayerState textCartoon, final AnimationViewModel model) {
		CheckedTextView buttonBold = rootView.findViewById(R.id.buttonBold);
		// The toggle's checked state is seeded from the layer so it matches the text when the menu
		// opens.
		buttonBold.setChecked(textCartoon.isBold());
		buttonBold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				System.out.println("FragmentMenuTextOptions.onClick buttonBold");
				// The state is flipped first and the view's checked flag is then read back from
				// the state, so button and model cannot drift apart.
				textCartoon.setBold(!textCartoon.isBold());
				CheckedTextView buttonBold = (CheckedTextView)view;
				buttonBold.setChecked(textCartoon.isBold());
				buttonBold.invalidate();
				model.notifyPropertiesChange();
			}
		});
		CheckedTextView buttonItalic = rootView.findViewById(R.id.buttonItalic);
		buttonItalic.setChecked(textCartoon.isItalic());
		buttonItalic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				System.out.println("FragmentMenuTextOptions.onClick buttonItalic isItalic?  "+!textCartoon.isItalic());
				textCartoon.setItalic(!textCartoon.isItalic());
				CheckedTextView buttonItalic = (CheckedTextView)view;
				buttonItalic.setChecked(textCartoon.isItalic());
				buttonItalic.invalidate();
				model.notifyPropertiesChange();
			}
		});
	}
	/**
	 * A single text colour and a palette are exclusive in this menu. While a palette is set, the
	 * colour thumb shows 0 instead of the stored text colour.
	 */
	private void configureTextColor(View view, final AppCompatActivity ac, final TextLayerState state, final AnimationViewModel viewModel){

		final MaterialColorThumbView buttonTextColorThumb = view.findViewById(R.id.buttonTextColorThumb);
		final MultiColorThumbView buttonTextPaletteThumb = view.findViewById(R.id.buttonTextPaletteThumb);
		if(state.getColorPallete() == null) {
			buttonTextColorThumb.setColor(state.getTextColor());
		}else{
			buttonTextColorThumb.setColor(0);
		}
		buttonTextColorThumb.invalidate();
		buttonTextColorThumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				System.out.println("FragmentMenuTextOptions.configureTextColor()");
				if (ac != null) {
					ColorDialog.create(ac, new SingleColorListener() {
						@Override
						public void colorChanged(int newColor) {
							System.out.println("FragmentMenuTextOptions.colorChanged APLICAR PALETE");
							// The palette is cleared before the colour is set, and the palette
							// thumb is emptied, so only the single colour is shown as active.
							state.setColorPallete(null);
							state.setTextColor(newColor);
							buttonTextColorThumb.setColor(newColor);
							buttonTextColorThumb.invalidate();
							buttonTextPaletteThumb.setColor(null);
							buttonTextPaletteThumb.invalidate();
							viewModel.notifyPropertiesChange();
						}
					}, state.getTextColor()).show();
				}
			}
		});
	}
	/**
	 * Picking a palette leaves the stored text colour untouched and only resets the single-colour
	 * thumb to 0; the dialog opens on the current palette.
	 */
	private void configureTextPalette(final View view, final AppCompatActivity ac, final TextLayerState state, final AnimationViewModel viewModel) {
		final MultiColorThumbView buttonTextPaletteThumb = view.findViewById(R.id.buttonTextPaletteThumb);
		final MaterialColorThumbView buttonTextColorThumb = view.findViewById(R.id.buttonTextColorThumb);
		buttonTextPaletteThumb.setColor(state.getColorPallete());
		buttonTextPaletteThumb.invalidate();
		buttonTextPaletteThumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				System.out.println("FragmentMenuTextOptions.configureTextColor()");
				if (ac != null) {
					MultiColorDialog.create(ac, new MultiColorListener() {
						@Override
						public void colorChanged(ColorPallete newPallete) {
							System.out.println("FragmentMenuTextOptions.colorChanged APLICAR PALETE");

							state.setColorPallete(newPallete);
							buttonTextPaletteThumb.setColor(state.getColorPallete());
							buttonTextPaletteThumb.invalidate();
							buttonTextColorThumb.setColor(0);
							buttonTextColorThumb.invalidate();
							viewModel.notifyPropertiesChange();
						}
					}, state.getColorPallete()).show();
				}
			}
		});
	}
	private void configureTextBorderColor(View view, final AppCompatActivity ac, final TextLayerState state, final AnimationViewModel viewModel){

		final MaterialColorThumbView buttonBorderColorThumbItem = view.findViewById(R.id.buttonBorderColorThumb);
		System.out.println("FragmentMenuTextOptions.configureTextBorderColor "+state.getStrokeColor());
		// With no stroke width the thumb is left at its default, so the stored colour shows only
		// when a border is actually drawn.
		if(state.getStrokeWidth() > 0){
			buttonBorderColorThumbItem.setColor(state.getStrokeColor());
		}
		buttonBorderColorThumbItem.invalidate();
		buttonBorderColorThumbItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				System.out.println("FragmentMenuTextOptions.configureTextBorderColor()");
				if (ac != null) {
					ColorDialog.create(ac, new SingleColorListener() {
						@Override
						public void colorChanged(int newColor) {
							System.out.println("FragmentMenuTextOptions.configureTextBorderColor(...).new shadow : " + newColor);
							// Choosing a colour for a border of width 0 also gives it a width, so
							// the choice becomes visible: text size 30 gets width 2, text size 12
							// gets width 1.
							if(state.getStrokeWidth() == 0) {
								if (state.getTextSize() > 15.0F) {
									state.setStrokeWidth(2.0F);
								}else{
									state.setStrokeWidth(1.0F);
								}
							}
							state.setStrokeColor(newColor);
							buttonBorderColorThumbItem.setColor(newColor);
							buttonBorderColorThumbItem.invalidate();
							viewModel.notifyPropertiesChange();
						}
					}, state.getStrokeColor()).show();
				} else {
					System.out.println("FragmentBottomMenuTextProperties.onClick EVITANDO CRASH (AC == NULL)");
				}
			}
		});
	}
	/**
	 * Builds a one-column grid with a custom divider. Each call creates a new
	 * FontRecyclerViewAdapter bound to the given list, dialog, layer state and model.
	 */
	private RecyclerView createRecyclerFromList(AppCompatActivity ac, List<String> lista, TextLayerState textCartoon, AlertDialog dialog, AnimationViewModel viewModel){
		RecyclerView recyclerView = new RecyclerView(ac);
		recyclerView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		final DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
		itemDecorator.setDrawable(ContextCompat.getDrawable(ac, R.drawable.custom_divider));
		recyclerView.addItemDecoration(itemDecorator);
		recyclerView.setHasFixedSize(true);
		int spanCount = 1;
		recyclerView.setLayoutManager(new GridLayoutManager(ac, spanCount));
		recyclerView.setAdapter(new FontRecyclerViewAdapter(ac, lista, dialog, textCartoon, viewModel));
		return recyclerView;
	}
	/**
	 * Builds the install guide as HTML with bold step numbers, inline icons and clickable links,
	 * and shows it in an OK-only dialog.
	 */
	private void showHowToInstall(Activity ac){
		AlertDialog.Builder builder = new AlertDialog.Builder(ac);
        String message = "<b> "+getString(R.string.how_install_font)+" </b><br/><br/>";
		message += "<b>1.</b> "+getString(R.string.step1_access_sites)+" <br/><br/>";
		message += "<b>2.</b> "+getString(R.string.step2_click_ttf)+" <br/><br/>";
		// The img src is a drawable resource id written as a decimal number, which the image
		// getter below parses back.
		message += "<b>3.</b> "+getString(R.string.step3_share)+" <img src='"+R.drawable.ic_share+"'/></b><br/><br/>";
		message += "<b>4.</b> "+getString(R.string.step4_select_option)+": <img src='"+R.mipmap.ic_launcher+"'/>&nbsp;"+getString(R.string.install_font)+"</b><br/><br/>";
		message += "<b>"+getString(R.string.ttf_where_find)+"</b><br/>";
		message += "<a href='http://www.1001fonts.com'>http://www.1001fonts.com</a><br/>";
		message += "<a href='http://www.dafont.com'>http://www.dafont.com</a><br/>";
		TextView textView = new TextView(ac);
		// The padding is 10dp on the left, top and right and none at the bottom.
		textView.setLinkTextColor(ResourcesCompat.getColor(ac.getResources(), R.color.colorPrimaryDark, null));
		int padding = ActivityHelper.getDpInt(ac.getResources(),10);
		textView.setPadding(padding,padding,padding,0);
		// image sources in the message are drawable resource ids
		final Html.ImageGetter imageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				System.out.println("FragmentMenuTextOptions.showHowToInstall().getDrawable source");
				// Only the two resource ids written into the message above reach this parse, so
				// each source is a valid integer.
				int resource = Integer.parseInt(source);
				Drawable drawable = getResources().getDrawable(resource);
				int size = ActivityHelper.getDpInt(getResources(), 20);
				// Html.fromHtml draws an image within its bounds, so every icon is sized to a 20dp
				// square.
				drawable.setBounds(0, 0, size, size);
				return drawable;
			}
		};
		textView.setText(Html.fromHtml(message, imageGetter, null));
		// LinkMovementMethod makes the anchor tags respond to taps; without it the links render
		// but cannot be opened.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		builder.setView(textView);
		builder.setPositiveButton(getString(android.R.string.ok), null);
		builder.show();
	}

	/**
	 * Stores the listener that the delete button calls; passing null makes that button do nothing.
	 */
	public void setOnClickDeleteTextListener(OnClickDeleteLayerListener clickDeleteTextListener) {
		this.clickDeleteTextListener = clickDeleteTextListener;
	}
}
