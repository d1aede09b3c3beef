/*
 * Switches the restore screen into erase mode on click. The erase tool gets the selection color,
 * and the restore, zoom and background tools get the normal color. The recycler container is
 * hidden and the brush is reset to the stored radius. Alpha pixels are cleared and the
 * show-original button is hidden.
 */
package app.restore.listener;

import android.view.View;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.dallarix.restore.ActRestore;

public final class EraseModeClickListener implements View.OnClickListener {
  public final ActRestore activity;

  public EraseModeClickListener(ActRestore activity) {
    this.activity = activity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    ActRestore restore = this.activity;
    restore.eraseIcon.setColorFilter(restore.getResources().getColor(R.color.color_sel1));
    restore.eraseLabel.setTextColor(restore.getResources().getColor(R.color.color_sel1));
    restore.restoreIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.restoreLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.zoomIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.zoomLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.backgroundIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.backgroundLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.recyclerContainer.setVisibility(View.GONE);
    // current_mode is set first because the brush view takes its mode from that field on the next
    // line.
    restore.current_mode = restore.eraseMode;
    restore.brushView.setMODE(restore.current_mode);
    restore.tvProgressLabel.setText("Brush size");
    restore.setBrushSize(restore.radius);
    // Setting progress can trigger BrushSizeSeekListener. Outside the default mode it passes that
    // progress to setBrushSize, so the brush still ends at radius.
    restore.seekBar.setProgress(restore.radius);
    // Every mode except restoreMode pairs with clearAlphaPixels, matching undo and redo.
    restore.clearAlphaPixels();
    restore.showOriginalBtn.setVisibility(View.INVISIBLE);
  }
}
