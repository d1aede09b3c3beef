/*
 * Paints the restore screen's main layout with the picked colour, which changes only the
 * background behind the cut-out and touches no other state.
 */
package com.dallarix.restore;

/**
 * Shows the cut-out over the chosen background colour, to check its edges.
 */
public final class ColorSelectListener implements ColorPickerAdapter.OnColorSelectListener {
    public final ActRestore activity;

    public ColorSelectListener(ActRestore activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        activity.rltMainLayout.setBackgroundColor(color);
    }
}
