/*
 * Handles a click on the background tool of ActRestore. It recolors the four tool pairs so only
 * background uses color_sel1, puts the brush view and the activity in mode 0, relabels the seek
 * bar, shows the background list and hides the show-original button, then calls clearAlphaPixels.
 */
package app.restore.listener;

import android.view.View;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.dallarix.restore.ActRestore;

public final class BackgroundModeClickListener implements View.OnClickListener {
  public final ActRestore activity;

  public BackgroundModeClickListener(ActRestore activity) {
    this.activity = activity;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    // Selects the background pair.
    ActRestore restore = this.activity;
    // All eight views are set on each click, so whichever tool was highlighted before loses its
    // color without that tool being tracked.
    restore.eraseIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.eraseLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.restoreIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.restoreLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.zoomIcon.setColorFilter(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.zoomLabel.setTextColor(restore.getResources().getColor(R.color.colorOnSecondary));
    restore.backgroundIcon.setColorFilter(restore.getResources().getColor(R.color.color_sel1));
    restore.backgroundLabel.setTextColor(restore.getResources().getColor(R.color.color_sel1));
    // Both the brush view and the activity mode are set to 0.
    restore.brushView.setMODE(0);
    restore.current_mode = 0;
    restore.tvProgressLabel.setText("Brush size");
    // Unlike the other mode listeners, this one shows recyclerContainer instead of hiding it.
    restore.recyclerContainer.setVisibility(View.VISIBLE);
    restore.showOriginalBtn.setVisibility(View.INVISIBLE);
    restore.clearAlphaPixels();
  }
}
