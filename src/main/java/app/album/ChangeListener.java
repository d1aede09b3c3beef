/*
 * Callback with no arguments that the click listeners fire after a selection changes.
 */
package app.album;

public interface ChangeListener<T> {
    void onChanged();
}
