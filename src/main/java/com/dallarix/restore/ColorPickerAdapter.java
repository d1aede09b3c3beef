/*
 * Shows the fixed COLORS as square swatches sized from ActRestore's density, and reports the
 * colour of a tapped swatch to whichever listener is set when the tap happens. Positions and the
 * item count come straight from the array, so adding a colour needs no other change.
 */
package com.dallarix.restore;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of background colours; a tap tells onColorSelectListener.
 */
public final class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorHolder> {
    /** Told of the colour tapped. */
    public interface OnColorSelectListener {
        void onColorSelected(int color);
    }

    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN};
    public final ActRestore activity;
    /**
     * May still be null, or be set after binding, because each tap reads this field only when it
     * happens.
     */
    public OnColorSelectListener onColorSelectListener;

    public ColorPickerAdapter(ActRestore activity) {
        this.activity = activity;
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(activity);
        // 40 dp in pixels, so at density 2.0 a swatch is 80 px square, with 10 px margins on every
        // side.
        int size = Math.round(40 * activity.density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        swatch.setLayoutParams(params);
        return new ColorHolder(swatch);
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        int color = COLORS[position];
        holder.itemView.setBackgroundColor(color);
        // The colour is fixed at bind time for this position, so a recycled swatch reports its new
        // colour and not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (onColorSelectListener != null) {
                onColorSelectListener.onColorSelected(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public static final class ColorHolder extends RecyclerView.ViewHolder {
        public ColorHolder(View view) {
            super(view);
        }
    }
}
