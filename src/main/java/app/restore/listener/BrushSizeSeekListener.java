package app.restore.listener;

import android.widget.SeekBar;

import com.dallarix.restore.ActRestore;

/**
 * Seek handler that ignores the fromUser flag, so programmatic setProgress calls that change the
 * value also land here.
 */
public final class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final ActRestore activity;

  public BrushSizeSeekListener(ActRestore activity) {
    this.activity = activity;
  }

  @Override // android.widget.SeekBar.OnSeekBarChangeListener
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override // android.widget.SeekBar.OnSeekBarChangeListener
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }

  @Override // android.widget.SeekBar.OnSeekBarChangeListener
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    ActRestore restore = this.activity;
    // In the default mode, progress never reaches the brush.
    if (restore.current_mode == restore.mode) {
      // In the default mode the ratio is computed but not applied
      int offset = restore.thresholdValue;
      int range = restore.brush_max;
      int ratio = (range - offset) / range;
      return;
    }
    // The raw progress is passed, with no density scaling unlike OffsetSeekListener.
    restore.setBrushSize(progress);
  }
}
