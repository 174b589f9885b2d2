/*
 * Carries the details of one content item across a Binder call as a Parcelable, in twenty fields
 * that are mostly strings and have plain getters and setters. writeToParcel writes the fields in a
 * fixed order. readFromParcel, reached through CREATOR and the Parcel constructor, reads them back
 * in exactly that order, so the two lists must always change together. A field that was never set
 * is written as null or 0 and comes back the same way.
 */
package com.htc.htcdlnainterface;

import android.os.Parcel;
import android.os.Parcelable;

public class InternalDLNAContentItemDetails implements Parcelable {
    private String thumbnailPath;
    private String contentPath;
    private String contentComposer;
    private String contentGenre;
    private String contentDate;
    /**
     * contentSize, contentDuration, contentBitRate and contentFps are the only long fields; the
     * disc and track numbers are kept as strings.
     */
    private long contentSize;
    private String contentAlbum;
    private String contentArtist;
    private String contentTitle;
    private String contentResolution;
    private String contentType;
    private long contentDuration;
    private long contentBitRate;
    private long contentFps;
    private String contentDiscNumber;
    private String contentTrackNumber;
    private String fileName;
    private String nameDMS;
    private String contentStatus;
    private String downloadStoreAlbumArtPath;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getNameDMS() {
        return nameDMS;
    }

    public void setNameDMS(String name) {
        nameDMS = name;
    }

    public String getContentTrackNumber() {
        return contentTrackNumber;
    }

    public void setContentTrackNumber(String contentTrackNumber) {
        this.contentTrackNumber = contentTrackNumber;
    }

    public String getContentDiscNumber() {
        return contentDiscNumber;
    }

    public void setContentDiscNumber(String contentDiscNumber) {
        this.contentDiscNumber = contentDiscNumber;
    }

    public long getContentFps() {
        return contentFps;
    }

    public void setContentFps(long contentFps) {
        this.contentFps = contentFps;
    }

    public long getContentDuration() {
        return contentDuration;
    }

    public void setContentDuration(long contentDuration) {
        this.contentDuration = contentDuration;
    }

    public long getContentBitRate() {
        return contentBitRate;
    }

    public void setContentBitRate(long contentBitRate) {
        this.contentBitRate = contentBitRate;
    }

    public long getContentSize() {
        return contentSize;
    }

    public void setContentSize(long contentSize) {
        this.contentSize = contentSize;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentResolution() {
        return contentResolution;
    }

    public void setContentResolution(String contentResolution) {
        this.contentResolution = contentResolution;
    }

    public String getContentComposer() {
        return contentComposer;
    }

    public void setContentComposer(String contentComposer) {
        this.contentComposer = contentComposer;
    }

    public String getContentGenre() {
        return contentGenre;
    }

    public void setContentGenre(String contentGenre) {
        this.contentGenre = contentGenre;
    }

    public String getContentDate() {
        return contentDate;
    }

    public void setContentDate(String contentDate) {
        this.contentDate = contentDate;
    }

    public String getContentAlbum() {
        return contentAlbum;
    }

    public void setContentAlbum(String contentAlbum) {
        this.contentAlbum = contentAlbum;
    }

    public String getContentArtist() {
        return contentArtist;
    }

    public void setContentArtist(String contentArtist) {
        this.contentArtist = contentArtist;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public String getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(String status) {
        contentStatus = status;
    }
    
    public String getDownloadStoreAlbumArtPath() {
        return downloadStoreAlbumArtPath;
    }

    public void setDownloadStoreAlbumArtPath(String downloadStoreAlbumArtPath) {
        this.downloadStoreAlbumArtPath = downloadStoreAlbumArtPath;
    }

    /**
     * Starts with every field null or 0, for building a details object through its setters before
     * it is written.
     */
    public InternalDLNAContentItemDetails() {

    }

    /**
     * Used by CREATOR; the parcel must be positioned at data that writeToParcel wrote.
     */
    public InternalDLNAContentItemDetails(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the order writeToParcel writes: twelve strings from thumbnailPath to contentType,
     * four longs, then four strings from contentDiscNumber on. Reading one value out of place
     * shifts every later field; for example, reading contentSize before contentType would turn
     * contentType's string data into a long.
     */
    private void readFromParcel(Parcel in) {
        try {
            thumbnailPath = in.readString();
            fileName = in.readString();
            nameDMS = in.readString();
            contentPath = in.readString();
            contentTitle = in.readString();
            contentArtist = in.readString();
            contentAlbum = in.readString();
            contentDate = in.readString();
            contentGenre = in.readString();
            contentComposer = in.readString();
            contentResolution = in.readString();
            contentType = in.readString();
            contentSize = in.readLong();
            contentDuration = in.readLong();
            contentBitRate = in.readLong();
            contentFps = in.readLong();
            contentDiscNumber = in.readString();
            contentTrackNumber = in.readString();
            contentStatus = in.readString();
            downloadStoreAlbumArtPath = in.readString();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild objects from a parcel;
     * newArray only sizes an empty array of them.
     */
    public static final Parcelable.Creator<InternalDLNAContentItemDetails> CREATOR = new Parcelable.Creator<InternalDLNAContentItemDetails>() {
        public InternalDLNAContentItemDetails createFromParcel(Parcel in) {
            return new InternalDLNAContentItemDetails(in);
        }

        public InternalDLNAContentItemDetails[] newArray(int size) {
            return new InternalDLNAContentItemDetails[size];
        }
    };

    /**
     * Parcel.writeString accepts null, so string fields that were never set come back as null;
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(thumbnailPath);
            dest.writeString(fileName);
            dest.writeString(nameDMS);
            dest.writeString(contentPath);
            dest.writeString(contentTitle);
            dest.writeString(contentArtist);
            dest.writeString(contentAlbum);
            dest.writeString(contentDate);
            dest.writeString(contentGenre);
            dest.writeString(contentComposer);
            dest.writeString(contentResolution);
            dest.writeString(contentType);
            dest.writeLong(contentSize);
            dest.writeLong(contentDuration);
            dest.writeLong(contentBitRate);
            dest.writeLong(contentFps);
            dest.writeString(contentDiscNumber);
            dest.writeString(contentTrackNumber);
            dest.writeString(contentStatus);
            dest.writeString(downloadStoreAlbumArtPath);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
