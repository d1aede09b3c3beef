/*
 * Handles a click on the zoom tool of ActRestore. Only the zoom icon and label take color_sel1 and
 * the other three pairs go back to colorOnSecondary. The brush view gets mode 0 while current_mode
 * becomes zoomMode, and both the background list and the show-original button are hidden.
 */
package app.restore.listener;

import android.view.View;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.dallarix.restore.ActRestore;

public final class ZoomModeClickListener implements View.OnClickListener {
  public final ActRestore activity;

  public ZoomModeClickListener(ActRestore activity) {
    this.activity = activity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // Selects the zoom pair.
    ActRestore restore = this.activity;
    restore.eraseIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.eraseLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.restoreIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.restoreLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.zoomIcon.setColorFilter(restore.getResources().getColor(R.color.color_sel1));
    restore.zoomLabel.setTextColor(restore.getResources().getColor(R.color.color_sel1));
    restore.backgroundIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.backgroundLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    // setMODE(0) and zoomMode as the mode. Unlike the erase listeners, the brush size and seek
    // bar are left untouched.
    restore.brushView.setMODE(0);
    // The activity's mode and the brush view's mode are kept apart: the view gets 0 and
    // current_mode gets zoomMode, so code that checks current_mode is what sees the zoom tool.
    restore.current_mode = restore.zoomMode;
    restore.tvProgressLabel.setText("Brush size");
    // Not restoreMode, so clearAlphaPixels, as undo and redo would choose.
    restore.clearAlphaPixels();
    restore.showOriginalBtn.setVisibility(View.INVISIBLE);
    // GONE gives up the list's layout space, while the show-original button stays INVISIBLE and
    // keeps its space.
    restore.recyclerContainer.setVisibility(View.GONE);
  }
}
