/*
 * Describes one made video. It is Serializable, so it can travel in an Intent extra or a Bundle.
 */
package models;

import java.io.Serializable;

/**
 * One made video: its file path, title and length in milliseconds.
 */
public final class VideoItem implements Serializable {
    public String path;
    public String title;
    public long duration;
}
