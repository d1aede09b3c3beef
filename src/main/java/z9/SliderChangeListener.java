/*
 * Writes each slider position into the VideoPreview field of the tool chosen by currentTool. It
 * then refreshes the value label and reapplies all filters. Tools 1 to 6 are exposure, contrast,
 * sharpen, highlight, shadow and temperature. Any other tool value stores nothing but still
 * updates the label and the filters.
 */
package z9;

import android.widget.SeekBar;

import com.dallarix.act.VideoPreview;

/**
 * The filter slider: keeps the value (0..12) for the current tool, moves its label and applies
 * the filters to the selected sticker.
 */
public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPreview screen;

    public SliderChangeListener(VideoPreview screen) {
        this.screen = screen;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (screen.currentTool) {
            case 1:
                screen.exposureValue = progress;
                break;
            case 2:
                screen.contrastValue = progress;
                break;
            case 3:
                screen.sharpenValue = progress;
                break;
            case 4:
                screen.highlightValue = progress;
                break;
            case 5:
                screen.shadowValue = progress;
                break;
            case 6:
                screen.temperatureValue = progress;
                break;
            default:
                break;
        }
        // fromUser is ignored, so setProgress called from code also updates the stored value, the
        // label and the filters.
        screen.updateSliderValue(progress);
        screen.applyFilters();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
