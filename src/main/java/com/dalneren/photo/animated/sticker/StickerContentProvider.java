package com.dalneren.photo.animated.sticker;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalneren.photo.animated.sticker.whatsapp.Sticker;
import com.dalneren.photo.animated.sticker.whatsapp.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Serves the sticker packs of StickerLoader.loadStickerPack to WhatsApp and to the app itself:
 * metadata (all packs), metadata/&lt;id&gt; (one pack), stickers/&lt;id&gt; (a pack's stickers) and
 * stickers_asset/&lt;id&gt;/&lt;file&gt; (the file itself). The packs are cached until forceUpdate.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * MainActivity sends this same authority with each pack, so the receiving app queries this
     * provider.
     */
    private static final String AUTHORITY = BuildConfig.CONTENT_PROVIDER_AUTHORITY;
    private static final String METADATA = "metadata";
    private static final String STICKERS = "stickers";

    /**
     * The all-packs uri: content scheme, this authority, path metadata.
     */
    public static final Uri AUTHORITY_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority(AUTHORITY).appendPath(METADATA).build();

    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    /**
     * The * wildcard matches exactly one path segment. So stickers/<id> does not match a longer
     * path, and an asset uri needs exactly two segments after STICKERS_ASSET.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, METADATA, METADATA_CODE);
        MATCHER.addURI(AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        MATCHER.addURI(AUTHORITY, StickerLoader.STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    /**
     * Column order is the value order of each row in getPackInfo, so the two must change together;
     * the same holds for STICKER_COLUMNS and getStickersForPack.
     */
    private static final String[] PACK_COLUMNS = {
            "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon",
            "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
            "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version",
            "whatsapp_will_not_cache_stickers", "animated_sticker_pack"};

    private static final String[] STICKER_COLUMNS = {
            "sticker_file_name", "sticker_emoji", "sticker_absolute_file", "sticker_uri_in_query"};

    /**
     * Static, so all instances share one cache; null means not loaded yet.
     */
    private static List<StickerPack> stickerPackList;

    /**
     * Drops the cached packs, so the next query loads them again, and tells observers.
     */
    public static void forceUpdate(ContentResolver contentResolver) {
        stickerPackList = null;
        contentResolver.notifyChange(AUTHORITY_URI, null);
    }

    /**
     * The first query after start, or after forceUpdate, pays for StickerLoader.loadStickerPack;
     * later queries reuse the list.
     */
    private List<StickerPack> getStickerPackList() {
        if (stickerPackList == null) {
            stickerPackList = StickerLoader.loadStickerPack(getContext());
        }
        return stickerPackList;
    }

    @Override
    public boolean onCreate() {
        // Nothing is loaded here; the packs load on the first query.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return getPackInfo(uri, getStickerPackList());
            case METADATA_CODE_FOR_SINGLE_PACK:
                StickerPack pack = findPack(uri.getLastPathSegment());
                // An unknown id gives an empty cursor with its column names, not null.
                return getPackInfo(uri, pack == null ? Collections.emptyList() : Collections.singletonList(pack));
            case STICKERS_CODE:
                return getStickersForPack(uri);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor getPackInfo(Uri uri, List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack pack : packs) {
            // By position, the literals give ios_app_download_link an empty string and set
            // image_data_version, whatsapp_will_not_cache_stickers and animated_sticker_pack to
            // the same values for every pack.
            cursor.addRow(new Object[]{
                    pack.getIdentifier(), pack.getName(), pack.getPublisher(), pack.getTrayImageFile(),
                    pack.getAndroidPlayStoreLink(), "", pack.getPublisherEmail(),
                    pack.getPublisherWebsite(), pack.getPrivacyPolicyWebsite(),
                    pack.getLicenseAgreementWebsite(), "1", 1, 1});
        }
        // The metadata cursor's uri equals AUTHORITY_URI, so the notifyChange sent by forceUpdate
        // reaches it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private Cursor getStickersForPack(Uri uri) {
        MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
        StickerPack pack = findPack(uri.getLastPathSegment());
        if (pack != null) {
            for (Sticker sticker : pack.getStickers()) {
                // Emojis become one comma-joined string, so two emojis give "a,b"; the uri column
                // holds null for a sticker without a uri.
                cursor.addRow(new Object[]{
                        sticker.getImageFileName(), TextUtils.join(",", sticker.getEmojis()),
                        sticker.getAbsolutePath(),
                        sticker.getFileUri() == null ? null : sticker.getFileUri().toString()});
            }
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Linear search by exact identifier; when two packs share an identifier, the first one wins.
     */
    private StickerPack findPack(String identifier) {
        for (StickerPack pack : getStickerPackList()) {
            if (pack.getIdentifier().equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    /**
     * A saved sticker opens from its path or its URI; anything else (the bundled stickers, the
     * tray icon) from the assets folder "1".
     */
    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        String fileName = segments.get(2);
        StickerPack pack = findPack(segments.get(1));
        if (pack != null) {
            for (Sticker sticker : pack.getStickers()) {
                // Only a sticker flagged as external is opened from storage. It tries its absolute
                // path first, then its uri through this app's resolver.
                if (fileName.equals(sticker.getImageFileName()) && sticker.isExternalFile()) {
                    if (sticker.getAbsolutePath() != null) {
                        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File(sticker.getAbsolutePath()), ParcelFileDescriptor.MODE_READ_ONLY);
                        // UNKNOWN_LENGTH makes the descriptor cover the file from offset 0 to its
                        // end.
                        return new AssetFileDescriptor(pfd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
                    }
                    return getContext().getContentResolver().openAssetFileDescriptor(sticker.getFileUri(), "r");
                }
            }
        }
        // Also reached when the pack or the file name is not found, so an unknown name shows up as
        // a missing asset.
        try {
            return getContext().getAssets().openFd("1/" + fileName);
        } catch (IOException e) {
            // The IOException is rewrapped because openAssetFile may only throw
            // FileNotFoundException.
            throw new FileNotFoundException("cannot open asset 1/" + fileName + ": " + e.getMessage());
        }
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                // The type comes from the file name alone: any name not ending in .png is reported
                // as image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // The provider is read-only; every write method throws.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
