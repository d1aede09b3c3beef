/*
 * A plain holder with two public fields and no behaviour.
 */
package gallery;

/**
 * The selected music: the audio file's path and its length in milliseconds.
 */
public final class ItemListener {
    public String path;
    public long duration;
}
