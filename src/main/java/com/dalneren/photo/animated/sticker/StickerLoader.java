/*
 * Loads sticker packs in two ways and numbers them "1", "2", … in order: from rows of the app's
 * own sticker content provider, or by scanning the sticker folder through FileUtil. The provider
 * path runs fetchStickerPacks, then fetchFromContentProvider, then getStickersForPack, which reads
 * each sticker's bytes to record a size so that unreadable stickers can be dropped.
 * loadStickerPack builds packs from files instead, using checkPack and a shared AtomicInteger
 * counter. Both paths cap each pack at 30 stickers.
 */
package com.dalneren.photo.animated.sticker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;

import com.dalneren.photo.animated.sticker.util.FileUtil;
import com.dalneren.photo.animated.sticker.util.Persistence;
import com.dalneren.photo.animated.sticker.whatsapp.Sticker;
import com.dalneren.photo.animated.sticker.whatsapp.StickerPack;
import com.dalneren.photo.animated.sticker.whatsapp.StickerPackValidator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class StickerLoader {

    public static final String STICKERS_ASSET = "stickers_asset";

    /**
     * Returns the first provider pack with the stickers of every later pack appended to its list,
     * skipping later packs whose identifier contains Persistence.MARCADOR; the first pack itself
     * is never checked. Returns null when the provider yields no packs.
     */
    public static StickerPack getAllInOne(final Context context) {

        ArrayList<StickerPack> stickerPackList = fetchStickerPacks(context);

        System.out.println("StickerLoader.getAllInOne quantidade de packs : " +stickerPackList.size());

        if (stickerPackList.size() > 0) {
            StickerPack stickerPack = stickerPackList.get(0);
            for (int i = 1; i < stickerPackList.size(); i++) {
                if ( ! stickerPackList.get(i).getIdentifier().contains(Persistence.MARCADOR)) {
                    stickerPack.getStickers().addAll(stickerPackList.get(i).getStickers());
                }
            }
            return stickerPack;
        } else {
            return null;
        }

    }

    /**
     * Expects at least one row, since the first row is read before moveToNext is tested.
     * subIdentifier runs across all rows, so with 65 readable stickers in row one and 10 in row
     * two the result is "1" (30), "2" (30), "3" (5), "4" (10). A row whose stickers are all
     * dropped adds no pack.
     */
    private static ArrayList<StickerPack> fetchFromContentProvider(final Context context, final Cursor cursor) {

        System.out.println("StickerLoader.fetchFromContentProvider PASSO 2");

        ArrayList<StickerPack> stickerPackList = new ArrayList<>();
        cursor.moveToFirst();
        Integer subIdentifier = 1;
        do {
            final String identifier = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_identifier"));
            final String name = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_name"));
            final String publisher = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher"));
            final String trayImageFile = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_icon"));
            final String androidPlayStoreLink = cursor.getString(cursor.getColumnIndexOrThrow("android_play_store_link"));
            final String iosAppStoreLink = cursor.getString(cursor.getColumnIndexOrThrow("ios_app_download_link"));
            final String publisherEmail = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher_email"));
            final String publisherWebsite = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher_website"));
            final String privacyPolicyWebsite = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_privacy_policy_website"));
            final String licenseAgreementWebsite = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_license_agreement_website"));
            StickerPack currentPack = new StickerPack(identifier, name, publisher, trayImageFile, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, androidPlayStoreLink);

            List<Sticker> stickerList = getStickersForPack(context, currentPack);
            // Reset for every row, so the readable stickers of each provider row open a fresh
            // sub-pack of their own.
            StickerPack stickerPack = null;
            System.out.println("StickerLoader.fetchFromContentProvider total stickers : " +stickerList.size()+" identifier ? "+identifier);

            for (int i = 0; i < stickerList.size(); i++) {
                Sticker sticker = stickerList.get(i);
                // Skipped before the size check, so such stickers neither open a sub-pack nor
                // advance subIdentifier.
                if (sticker.getPackIdentifier().contains(Persistence.MARCADOR)) {
                    System.out.println("StickerLoader.fetchFromContentProvider DESCARTANDO STICKER");
                    continue;
                }

                // Start a new pack every 30 stickers
                if (sticker.getSize() > 0 && (stickerPack == null || (stickerPack.getStickers().size()) % 30 == 0)) {
                    System.out.println("StickerLoader.fetchFromContentProvider i == " +i);
                    stickerPack = new StickerPack(subIdentifier.toString(), name, publisher, trayImageFile, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, androidPlayStoreLink);
                    stickerPack.setStickers(new ArrayList<>());
                    stickerPackList.add(stickerPack);
                    subIdentifier++;
                }
                // Size 0 is set by getStickersForPack when the bytes could not be read.
                if(sticker.getSize() > 0) {
                    stickerPack.getStickers().add(sticker);
                } else {
                    System.out.println("StickerLoader.fetchFromContentProvider DESCARTANDO STICKER INVALIDO");
                }
            }
        } while (cursor.moveToNext());

        return stickerPackList;

    }

    /**
     * Queries the provider root for pack rows. A null cursor raises IllegalStateException, and the
     * finally block closes the cursor even if parsing throws.
     */
    public static ArrayList<StickerPack> fetchStickerPacks(final Context context) throws IllegalStateException {
        System.out.println("StickerLoader.fetchStickerPacks PASSO 1");

        final Cursor cursor = context.getContentResolver().query(StickerContentProvider.AUTHORITY_URI, null, null, null, null);
        if (cursor == null) {
            throw new IllegalStateException("could not fetch from content provider, com.dalneren.photo.animated.sticker.stickercontentprovider");
        }
        try {
            return fetchFromContentProvider(context, cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the whole stream into memory in 16 KiB chunks. try-with-resources closes it even when
     * a read fails.
     */
    public static byte[] fetchExternalStickerAssetUri(Uri pathUri, final ContentResolver contentResolver) throws IOException {
        InputStream inputStream = contentResolver.openInputStream(pathUri);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        if (inputStream == null) {
            throw new IOException("StickerLoader.fetchExternalStickerAssetUri cannot read sticker asset:" + pathUri);
        }
        int nRead;
        byte[] data = new byte[16384];
        try (inputStream) {
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Loads each sticker's bytes only to store their length as its size. The source is checked in
     * order: with no path and no URI, bundled assets; with an absolute path, the provider's
     * stickers_asset URI for this pack; otherwise the file URI. IOException or
     * IllegalArgumentException sets size 0 instead of failing the pack.
     */
    private static List<Sticker> getStickersForPack(final Context context, StickerPack stickerPack) {
        List<Sticker> stickers = fetchFromContentProviderForStickers(stickerPack.getIdentifier(), context.getContentResolver());
        for (Sticker sticker : stickers) {
            byte[] bytes;
            try {
                if (sticker.getAbsolutePath() == null && sticker.getFileUri() == null) {
                    // Bundled stickers are read from asset folder "1" whatever the pack
                    // identifier.
                    bytes = fetchInternalStickerAsset("1", sticker.getImageFileName(), context);
                } else if (sticker.getAbsolutePath() != null){
                    bytes = fetchExternalStickerAsset(stickerPack.getIdentifier(), sticker.getImageFileName(), context.getContentResolver());
                } else {
                    bytes = fetchExternalStickerAssetUri(sticker.getFileUri(), context.getContentResolver());
                }
                sticker.setSize(bytes.length);
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                sticker.setSize(0);
            }
        }
        return stickers;
    }

    /**
     * Queries stickers/<identifier> for four columns per sticker. A sticker is external when it
     * has an absolute path or a URI. A null or empty cursor gives an empty list.
     */
    private static List<Sticker> fetchFromContentProviderForStickers(final String identifier, final ContentResolver contentResolver) {

        System.out.println("StickerLoader.fetchFromContentProviderForStickers identifier : "+identifier);

        Uri uri = getStickerListUri(identifier);

        String[] projection = {"sticker_file_name", "sticker_emoji", "sticker_absolute_file", "sticker_uri_in_query"};
        final Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        List<Sticker> stickers = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            System.out.println("StickerLoader.fetchFromContentProviderForStickers quantidade de arquivos : "+cursor.getCount());
            cursor.moveToFirst();
            do {
                final String name = cursor.getString(cursor.getColumnIndexOrThrow("sticker_file_name"));
                final String emojisConcatenated = cursor.getString(cursor.getColumnIndexOrThrow("sticker_emoji"));
                final String absolutePath = cursor.getString(cursor.getColumnIndexOrThrow("sticker_absolute_file"));
                final String fileUri = cursor.getString(cursor.getColumnIndexOrThrow("sticker_uri_in_query"));
                boolean isExternal = absolutePath != null || fileUri != null;
                System.out.println("StickerLoader.fetchFromContentProviderForStickers name : "+name+" absolutePath : "+absolutePath +" ; fileUri : "+fileUri +" external : "+isExternal);
                stickers.add(new Sticker(name, absolutePath, isExternal, identifier, fileUri));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return stickers;
    }

    private static Uri getStickerListUri(final String identifier) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority("com.dalneren.photo.animated.sticker.stickercontentprovider")
                .appendPath("stickers").appendPath(identifier).build();
    }

    public static Uri getStickerAssetUri(String identifier, final String stickerName) {

        // The tray image is resolved under identifier "1", so ("3", "tray_Cuppy.png") becomes
        // …/stickers_asset/1/tray_Cuppy.png. Every pack from getStickerPack uses this tray name.
        if (stickerName.equals("tray_Cuppy.png")) {
            System.out.println("StickerLoader.getStickerAssetUri PROCUROU O TRAYICON ");
            identifier = "1";
        }

        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority("com.dalneren.photo.animated.sticker.stickercontentprovider").appendPath(STICKERS_ASSET)
                .appendPath(identifier).appendPath(stickerName).build();
    }

    /**
     * Reads assets/<identifier>/<name>, e.g. ("1", "a.webp") opens "1/a.webp". AssetManager.open
     * throws IOException for a missing asset, which getStickersForPack turns into size 0.
     */
    public static byte[] fetchInternalStickerAsset(final String identifier, String name, final Context context) throws IOException {
        System.out.println("StickerLoader.fetchInternalStickerAsset identifier "+identifier+" name : "+name);

        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open(identifier +"/"+name);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        if (inputStream == null) {
            throw new IOException("cannot read sticker asset:" + identifier + "/" + name);
        }
        int nRead;
        byte[] data = new byte[16384];
        try (inputStream) {
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Same chunked read as fetchExternalStickerAssetUri, with the URI built by getStickerAssetUri,
     * including its tray-image redirect.
     */
    public static byte[] fetchExternalStickerAsset(final String identifier, final String name, final ContentResolver contentResolver) throws IOException {
        InputStream inputStream = contentResolver.openInputStream(getStickerAssetUri(identifier, name));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        if (inputStream == null) {
            throw new IOException("cannot read sticker asset:" + identifier + "/" + name);
        }
        int nRead;
        byte[] data = new byte[16384];
        try (inputStream) {
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Builds a pack header without stickers. Name and publisher come from Persistence meta info,
     * the privacy and license links are empty, and callers must set the sticker list.
     */
    public static StickerPack getStickerPack(String identifier, Context context) {
        String androidPlayStoreLink = MainActivity.PLAY_STORE_LINK;

        String firstMetaInfo = Persistence.getFirstMetaInfo(context);
        String secondMetaInfo = Persistence.getSecondMetaInfo(context);

        return new StickerPack(identifier, firstMetaInfo, secondMetaInfo, "tray_Cuppy.png", "support@studio-sample.example", "http://www.studio-sample.example", "", "", androidPlayStoreLink);
    }

    /**
     * Pack "1" is made first. Files with a space in the name are skipped, files with an absolute
     * path are added directly, and URI-only files are added only if validateStickerUri throws
     * nothing. Three fixed stickers are then appended, and the last pack is topped up to at least
     * three.
     */
    public static List<StickerPack> loadStickerPack(Context context) {

        ContentResolver contentResolver = context.getContentResolver();
        System.out.println("StickerLoader.loadStickerPack LISTANDO ARQUIVOS");

        AtomicInteger count = new AtomicInteger(1);
        List<StickerPack> list = new ArrayList<>();

        StickerPack one = StickerLoader.getStickerPack(count.toString(), context);
        one.setStickers(new ArrayList<>());
        list.add(one);

        FileUtil fileUtil = new FileUtil();
        List<FileUtil.FileEntity> files = null;
        try {
            files = fileUtil.listStickerFolder(context);
            for(FileUtil.FileEntity fileEntity : files) {

                try {
                    if (fileEntity.fileName.contains(" ")) {
                        System.out.println("StickerLoader.loadStickerPack DESCARTANDO  fileName : "+fileEntity.fileName);
                    } else if (fileEntity.absolutePath != null) {
                        Sticker sticker = new Sticker(fileEntity.fileName, fileEntity.absolutePath, true, one.getIdentifier());
                        one.getStickers().add(sticker);
                    } else {
                        try {
                            StickerPackValidator.validateStickerUri(context, fileEntity.fileUri);
                            Sticker sticker = new Sticker(fileEntity.fileName, fileEntity.absolutePath, true, one.getIdentifier(), fileEntity.fileUri);
                            one.getStickers().add(sticker);
                        } catch (Throwable throwable) {
                            System.out.println("StickerLoader.loadStickerPack EVITANDO ADICIONAR STICKER : "+fileEntity.fileUri + " ; "+throwable.getMessage());
                        }
                    }
                } catch (RuntimeException exception) {
                    System.out.println("StickerLoader.loadStickerPack STICKER INVALIDO : "+fileEntity.fileName);
                }
                    // Runs after every file, accepted or not. At most one sticker is added per
                    // file, so checking here keeps each pack at 30 or fewer.
                    one = checkPack(one, count, list, context);
            }
        } catch(Throwable throwable) {
            // A failure while listing or walking the folder ends the scan, but the packs built so
            // far are kept and the fixed stickers below are still added.
            System.out.println("StickerLoader.loadStickerPack AINDA NAO TEM PERMISSAO DE LEITURA "+throwable.getMessage());
            throwable.printStackTrace();

        }

        // checkPack runs between these three but not after the last, so the final pack ends with 1
        // to 30 stickers.
        one.getStickers().add(new Sticker("dalneren.webp"));
        one = checkPack(one, count, list, context);
        one.getStickers().add(new Sticker("dalneren1.webp"));
        one = checkPack(one, count, list, context);
        one.getStickers().add(new Sticker("dalneren2.webp"));

        // Make sure the last pack holds at least three stickers
        if (list.size() > 1) {
            // A pack is only added after the previous one reaches 30, so the pack before the last
            // holds 30 here and keeps 27. With 28 folder files, pack "1" ends with dalneren.webp
            // and dalneren1.webp, and pack "2" holds only dalneren2.webp. Moving the last three in
            // reverse gives pack "2" [dalneren2, dalneren1, dalneren, 28th file].
            StickerPack lastPack = list.get(list.size()-1);

            if (lastPack.getStickers().size() < 3) {
                StickerPack packbeforeLastPack = list.get(list.size()-2);
                Sticker sticker1 = packbeforeLastPack.getStickers().remove(packbeforeLastPack.getStickers().size()-1);
                Sticker sticker2 = packbeforeLastPack.getStickers().remove(packbeforeLastPack.getStickers().size()-1);
                Sticker sticker3 = packbeforeLastPack.getStickers().remove(packbeforeLastPack.getStickers().size()-1);
                lastPack.getStickers().add(sticker1);
                lastPack.getStickers().add(sticker2);
                lastPack.getStickers().add(sticker3);
            }
        }

        return list;
    }

    /**
     * Rolls over only at exactly 30: it increments the shared counter and appends an empty pack
     * named by it. Callers must use the returned pack.
     */
    private static StickerPack checkPack(StickerPack one, AtomicInteger count, List<StickerPack> list, Context context) {
        if (one.getStickers().size() == 30) {
            count.incrementAndGet();
            one = StickerLoader.getStickerPack(count.toString(), context);
            one.setStickers(new ArrayList<>());
            list.add(one);
        }
        return one;
    }

}
