/*
 * Holds a media item's path, title and last-modified time.
 */
package app.album;

public final class MediaEntry {
    public long dateModified;
    public String path;
    public String title;
}
