/*
 * Switches the screen into restore mode on click. The restore tool takes the selection color, and
 * the erase, zoom and background tools take the normal color. The recycler container is hidden and
 * the brush is reset to the stored radius. Original pixels are restored and the show-original
 * button becomes visible.
 */
package app.restore.listener;

import android.view.View;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.dallarix.restore.ActRestore;

public final class RestoreModeClickListener implements View.OnClickListener {
  public final ActRestore activity;

  public RestoreModeClickListener(ActRestore activity) {
    this.activity = activity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    ActRestore restore = this.activity;
    restore.eraseIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.eraseLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.restoreIcon.setColorFilter(restore.getResources().getColor(R.color.color_sel1));
    restore.restoreLabel.setTextColor(restore.getResources().getColor(R.color.color_sel1));
    restore.zoomIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.zoomLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.backgroundIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.backgroundLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.recyclerContainer.setVisibility(View.GONE);
    restore.tvProgressLabel.setText("Brush size");
    // The brush view gets eraseMode while the activity mode becomes restoreMode. Undo and redo
    // route restoreMode to restoreOriginalPixels.
    restore.brushView.setMODE(restore.eraseMode);
    restore.current_mode = restore.restoreMode;
    restore.setBrushSize(restore.radius);
    // Setting progress can trigger BrushSizeSeekListener. When current_mode differs from mode, it
    // passes that progress to setBrushSize, so the brush still ends at radius.
    restore.seekBar.setProgress(restore.radius);
    // restoreOriginalPixels goes with restoreMode, as in undo and redo.
    restore.restoreOriginalPixels();
    // The button is visible only in this mode. Erase mode sets it INVISIBLE, which keeps its
    // layout space.
    restore.showOriginalBtn.setVisibility(View.VISIBLE);
  }
}
