/*
 * Callback fired by adapters and click listeners after the pending photo selection changes.
 */
package app.picker;

public interface SelectionListener<T> {
    void onSelectionChanged();
}
