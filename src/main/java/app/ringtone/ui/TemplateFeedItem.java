/*
 * A plain holder filled field by field. Every value is a string, photoNumber and size included, so
 * readers parse numbers themselves and must allow for nulls.
 */
package app.ringtone.ui;

/**
 * One template of a category feed: thumbnail, theme zip, sample video, photo count, zip size in
 * bytes and the credits shown in the report dialog.
 */
public final class TemplateFeedItem {
    public String showImage;
    public String filterZip;
    public String videoLink;
    public String photoNumber;
    public String size;
    public String song;
    public String artist;
    public String album;
    public String creditBy;
    public String uploadBy;
    public String description;
}
