/*
 * Holds a sticker pack's metadata and its sticker list, and moves them between components as a
 * Parcelable. The metadata is fixed at construction. The sticker list starts out null, is set
 * afterwards with setStickers, and is written and read last in the parcel. writeToParcel and the
 * Parcel constructor must stay in the same field order, because a parcel carries values by
 * position and not by name.
 */
package com.dalneren.photo.animated.sticker.whatsapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A WhatsApp sticker pack. getStickers returns the live list: callers add to and remove from it.
 */
public class StickerPack implements Parcelable {

    private final String identifier;
    private final String name;
    private final String publisher;
    private final String trayImageFile;
    private final String publisherEmail;
    private final String publisherWebsite;
    private final String privacyPolicyWebsite;
    private final String licenseAgreementWebsite;
    private final String androidPlayStoreLink;
    /**
     * Not final: null after the public constructor until setStickers runs, and may be replaced
     * later.
     */
    private List<Sticker> stickers;

    /**
     * Leaves stickers null; callers set the list separately.
     */
    public StickerPack(String identifier, String name, String publisher, String trayImageFile, String publisherEmail, String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite, String androidPlayStoreLink) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.androidPlayStoreLink = androidPlayStoreLink;
    }

    /**
     * Read order must match writeToParcel exactly.
     */
    protected StickerPack(Parcel parcel) {
        // A string written as null reads back as null.
        identifier = parcel.readString();
        name = parcel.readString();
        publisher = parcel.readString();
        trayImageFile = parcel.readString();
        publisherEmail = parcel.readString();
        publisherWebsite = parcel.readString();
        privacyPolicyWebsite = parcel.readString();
        licenseAgreementWebsite = parcel.readString();
        androidPlayStoreLink = parcel.readString();
        // Sticker must be Parcelable with its own CREATOR. A null list, written by writeTypedList
        // as -1, reads back as null.
        stickers = parcel.createTypedArrayList(Sticker.CREATOR);
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public String getAndroidPlayStoreLink() {
        return androidPlayStoreLink;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * Keeps the list passed in rather than a copy, so later changes by the caller show through.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    /**
     * Zero: the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(identifier);
        parcel.writeString(name);
        parcel.writeString(publisher);
        parcel.writeString(trayImageFile);
        parcel.writeString(publisherEmail);
        parcel.writeString(publisherWebsite);
        parcel.writeString(privacyPolicyWebsite);
        parcel.writeString(licenseAgreementWebsite);
        parcel.writeString(androidPlayStoreLink);
        // Written last, matching the read order. Each sticker is written through its own
        // writeToParcel.
        parcel.writeTypedList(stickers);
    }

    /**
     * Android looks up this static field by name to rebuild packs from a parcel.
     */
    public static final Creator<StickerPack> CREATOR = new Creator<StickerPack>() {

        public StickerPack createFromParcel(Parcel parcel) {
            return new StickerPack(parcel);
        }

        // Used by the framework to allocate typed arrays when unparcelling.
        public StickerPack[] newArray(int size) {
            return new StickerPack[size];
        }
    };
}
