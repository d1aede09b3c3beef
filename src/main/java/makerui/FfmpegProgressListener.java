/*
 * Reuses ExportObserver for the export of Launcher_Maker and takes that screen's dialog, progress
 * text and output path.
 */
package makerui;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Maker;

import ui.ExportObserver;

/**
 * Follows the export of Launcher_Maker, as ExportObserver does for Launcher_Album1.
 */
public final class FfmpegProgressListener extends ExportObserver {
    public FfmpegProgressListener(Launcher_Maker activity) {
        // The three values are read once, at construction, so the screen's outputPath must already
        // be set.
        super(activity, activity.progressDialog, activity.progressText, activity.outputPath);
    }
}
