/*
 * Converts seek bar progress to pixels by multiplying by the activity's density, then writes that
 * value plus one to both ActRestore.touchY and the brush view's offset and redraws the brush.
 * Changes made in code also arrive here, since fromUser is not checked; the start and stop of
 * tracking do nothing.
 */
package app.restore.listener;

import android.widget.SeekBar;

import com.dallarix.restore.ActRestore;
import com.dallarix.restore.BrushImageView;

public final class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
  public final ActRestore activity;

  public OffsetSeekListener(ActRestore activity) {
    this.activity = activity;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    ActRestore restore = this.activity;
    // Cast truncates: progress 3 at density 1.5 gives 4, so the size is 5.
    int scaled = (int) (((float) progress) * restore.density);
    // The +1 keeps the size at least 1 when progress is 0.
    restore.touchY = scaled + 1;
    BrushImageView brushImageView = restore.brushView;
    float newOffset = (float) (scaled + 1);
    // Delta must be taken before the offset is overwritten; going from 21 to 31 adds 10 to
    // the offset.
    float delta = newOffset - brushImageView.offset;
    brushImageView.offset += delta;
    brushImageView.offset = newOffset;
    // invalidate makes the brush view draw again with the new offset on its next frame.
    brushImageView.invalidate();
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }
}
