/*
 * Shows the just-saved animated sticker from the launching intent's data URI and offers follow-up
 * actions: the sticker gallery, rating the app, opening WhatsApp, or a help dialog whose button
 * re-adds every sticker pack. During onCreate it starts Persistence counting and may show an
 * in-app review. It loads a native ad and an interstitial unless ads were purchased off or the
 * device is a Firebase test device, forces a content provider update, and one second later pushes
 * all packs to WhatsApp. The interstitial is offered when leaving by Back or Up. A cancelled
 * result for request code 200 has its validation error shown in dialogs.
 */
package com.dalneren.photo.animated.sticker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.dalneren.photo.animated.sticker.util.AdsUtil;
import com.dalneren.photo.animated.sticker.util.InAppReview;
import com.dalneren.photo.animated.sticker.util.InterstitialReference;
import com.dalneren.photo.animated.sticker.util.Persistence;
import com.dalneren.photo.animated.sticker.whatsapp.StickerPack;

import java.util.List;

public class SaveDoneActivity extends AppCompatActivity {

    /**
     * The help dialog currently on screen, or null; its dismiss listener clears the field, so
     * onPause only ever dismisses a dialog that is still live.
     */
    private AlertDialog mDialog;
    /**
     * Interstitial prepared in onCreate only when ads are shown; otherwise it stays null and is
     * passed to AdsUtil as null on back press.
     */
    private InterstitialReference adReference = null;
    /**
     * Created during construction on the activity's thread and used for the delayed sync;
     * onDestroy empties its queue.
     */
    private final Handler handler = new Handler();

    @Override protected void onPause() {
        System.out.println("CutActivity.onPause");

        // Dismissing here keeps the dialog from outliving the visible activity; dismissal also
        // fires the listener that sets mDialog back to null.
        if(mDialog != null) {
            if (mDialog.isShowing()) {
                System.out.println("SaveDoneActivity.onPause mDialog.dismiss()");
                mDialog.dismiss();
            }
        }
        super.onPause();
    }


    @Override protected void onDestroy() {
        // Dropping pending callbacks stops the one-second sync from calling addAllStickers after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before the normal back handling finishes the activity;
        // with ads off adReference is null at this point.
        AdsUtil.showInterstitialAndClose(this, adReference);
        super.onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //cria o layout
        setContentView(R.layout.activity_save_done);


        setTitle(R.string.creation_saved);

        Persistence.startCounting(this);

        // startCounting runs first, so whatever it records is in place before isShowReviewFlow is
        // asked whether to show the review.
        if (Persistence.isShowReviewFlow(this)) {
                    // Show the review flow.
                InAppReview review = new InAppReview(this);
            review.show();

        }

        // The saved file arrives as the intent's data URI; auto-play makes an animated image start
        // as soon as Fresco has loaded it.
        AbstractDraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setUri(getIntent().getData())
                        .setAutoPlayAnimations(true)
                        .build();
        SimpleDraweeView animatedResultView = (SimpleDraweeView) findViewById(R.id.stickerView);
        animatedResultView.setController(draweeController);



        //RESGATA AS REFERENCIAS
        ActionBar supportActionBar = getSupportActionBar();
        System.out.println("StickerGalleryActivity.onCreate supportActionBar : "+supportActionBar);
        // getSupportActionBar returns null when the theme has no action bar, so the Up arrow is
        // enabled only when one exists; its press reaches onOptionsItemSelected as
        // android.R.id.home.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        findViewById(R.id.btnMyStickers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveDoneActivity.this.startActivity(new Intent(SaveDoneActivity.this, StickerGalleryActivity.class));
            }
        });

        findViewById(R.id.pnlRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evtRateApp(v);
            }
        });

        findViewById(R.id.btnWhatsApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("SaveDoneActivity.onClick ABRIR ZAP");
                //ABRE O WHATSAPP
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");

                if (launchIntent != null) {
                    startActivity(launchIntent);//null pointer check in case package name was not found
                }
                else {
                    Toast.makeText(SaveDoneActivity.this, R.string.whatsapp_not_installed, Toast.LENGTH_LONG).show();
                }
            }
        });


        findViewById(R.id.btnDidNotWork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("SaveDoneActivity.onClick btnDidNotWork");

                AlertDialog.Builder builder = new AlertDialog.Builder(SaveDoneActivity.this);
                // Inflated with a null parent because the AlertDialog provides the container once
                // the view is set.
                View layout = getLayoutInflater().inflate(R.layout.didnt_work_dialog, null);
                // The sync button re-runs the same addAllStickers the delayed task runs, so the
                // user can push the packs again by hand.
                layout.findViewById(R.id.btnSync).setOnClickListener(syncView -> {
                    System.out.println("SaveDoneActivity.onClick btnSync");
                    addAllStickers();
                });
                builder.setView(layout);
                builder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Keeping the dialog lets onPause dismiss it; the dismiss listener below resets
                // the field so a closed dialog is not held.
                mDialog = builder.create();
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override public void onDismiss(DialogInterface dialog) {
                        mDialog = null;
                    }
                });
                mDialog.show();
            }
        });

        // When either check blocks ads, the native template is hidden and adReference stays null,
        // so Back and Up skip the interstitial.
        boolean showAds = !Persistence.isAdPurchase(this) && !AdsUtil.isFirebaseTestDevice(this);
        if(showAds) {
            // ANUNCIO NATIVO
            TemplateView template = findViewById(R.id.my_template);
            String nativeId = getString(R.string.nativead_save);
            AdsUtil.loadNativeAd(this, nativeId, template);

            // ==== CONFIGURA INTERSTITIAL
            adReference = AdsUtil.configureADMOBIntersticial(this, getString(R.string.interstitial_save));

        }
        else{
            findViewById(R.id.my_template).setVisibility(View.GONE);
        }

        // Runs before the sync is posted, so the provider's forced update always comes first in
        // order.
        StickerContentProvider.forceUpdate(this.getContentResolver());

        //sincroniza os sticker packs com o whatsapp
        handler.postDelayed(() ->
                {
                    // This task runs 1000 ms after onCreate; if the activity is destroyed earlier,
                    // onDestroy removes it and no packs are added.
                    System.out.println("SaveDoneActivity.run iniciando sincronizacao");
                    addAllStickers();
                },
                1000);

    }

    /**
     * The market scheme needs an installed app that handles it; when none does, startActivity
     * throws ActivityNotFoundException and the same store page for this package is opened as a web
     * URL instead.
     */
    public void evtRateApp(View view) {
        try {
            System.out.println("SaveDoneActivity.evtRateApp");
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            System.out.println("SaveDoneActivity.evtRateApp() via google play");
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            System.out.println("SaveDoneActivity.evtRateApp() via navegador");
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        System.out.println("StickerGalleryActivity.onOptionsItemSelected "+item.getItemId());
        switch(item.getItemId()) {
            // Up is routed through onBackPressed so it also offers the interstitial and finishes
            // the activity exactly like Back.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("StickerGalleryActivity.onActivityResult requestCode : "+requestCode+" resultCode : "+resultCode);

        // A cancelled result for request code 200 carries its reason in the validation_error
        // extra; a null data intent shows nothing.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    final String validationError = data.getStringExtra("validation_error");
                    System.out.println("StickerGalleryActivity.onActivityResult  validationError : "+validationError );

                    // The raw error is shown first; for the unsupported-animation message, matched
                    // case-insensitively, a second dialog offering the store update opens on top,
                    // so both can be on screen.
                    showMessageDialog(validationError);
                    if(validationError != null){
                        if(validationError.equalsIgnoreCase("animated sticker packs are not supported yet")){
                            //abrir a pagina com o link da versao do whatsapp que suporta animacao
                            showMessageDialogCustomAction(getString(R.string.update_whatsapp),getString(R.string.update_whatsapp_details),
                                    new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            evtOpenWhatsApp();
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }


    /**
     * Loads every pack through StickerLoader and asks MainActivity to add each one to WhatsApp in
     * list order; an empty list adds nothing.
     */
    private void addAllStickers() {
        //carrega todas stickerPacks
        //for todos adicionando eles
        List<StickerPack> list = StickerLoader.fetchStickerPacks(this);
        // marcador counts packs already handled: the first keeps its plain name, each later one
        // gets " - " and its identifier appended, e.g. packs A (id 1) and B (id 2) are added as
        // "A" and "B - 2".
        int marcador = 0;
        for (StickerPack pack : list) {
            if(marcador > 0) {
                MainActivity.addStickerPackToWhatsApp(this, pack.getIdentifier(), pack.getName()+" - "+pack.getIdentifier());
            }
            else {
                MainActivity.addStickerPackToWhatsApp(this, pack.getIdentifier(), pack.getName());
            }
            marcador++;
        }
    }
    //ABRE A PAGINA DO WHATSAPP NA LOJA


    public void evtOpenWhatsApp() {
        // Same market-then-web fallback as evtRateApp but for the com.whatsapp package; it serves
        // as the Update action of the unsupported-animation dialog.
        try {
            System.out.println("SaveDoneActivity.evtRateApp");
            Uri uri = Uri.parse("market://details?id=com.whatsapp" );
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            System.out.println("SaveDoneActivity.evtRateApp() via google play");
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            System.out.println("SaveDoneActivity.evtRateApp() via navegador");
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
        }
    }


    /**
     * Non-cancelable dialog with two buttons: Cancel has a null listener and only closes it, while
     * Update runs customActionListener.
     */
    public void showMessageDialogCustomAction(String title, String message,
                                              DialogInterface.OnClickListener customActionListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(R.string.update, customActionListener);

        builder.show();
    }

    /**
     * Non-cancelable single-button dialog; the empty listener still lets OK close it, because
     * AlertDialog dismisses itself after a button click.
     */
    public void showMessageDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialogInterface, int i) {}
        });

        builder.show();
    }
}
