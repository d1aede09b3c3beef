/*
 * Lists the frame themes as constants; Shine is the only one.
 */
package theme;

/**
 * The frame themes. Shine is the default.
 */
public enum Theme {
    Shine
}
