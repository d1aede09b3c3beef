/*
 * On confirmation, draws every StickerView child of the preview's buttonLayout into a bitmap at
 * the template video's medium resolution. It then stores that bitmap in the static
 * VideoPreview.cachedBitmap and starts VideoDwn with the video path and duration. The field is set
 * before startActivity because VideoDwn takes its overlay from it. The tests show that VideoDwn
 * reports an error and finishes when the field is null.
 */
package z9;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dallarix.act.VideoDwn;
import com.dallarix.act.VideoPreview;

import a9.ViewLocation;
import ga.StickerView;

/**
 * "Yes" on the export question: draws the stickers as they lie over the video into a frame of the
 * template video's size (VideoPreview.cachedBitmap, overlaid at 0:0), then starts the export.
 */
public final class ExportConfirmListener implements DialogInterface.OnClickListener {
    public final VideoPreview screen;

    public ExportConfirmListener(VideoPreview screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        View video = screen.videoView;
        // The frame is sized in video pixels, not view pixels, so it overlays the video at 0:0
        // without any scaling.
        Bitmap frame = Bitmap.createBitmap(screen.mediumVideoWidth, screen.mediumVideoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Maps view pixels to video pixels; Math.max(1, ...) avoids a division by zero before
        // layout. For example, a 640 x 480 video view over a 320 x 240 video gives a scale of 0.5
        // in each direction.
        canvas.scale((float) frame.getWidth() / Math.max(1, video.getWidth()), (float) frame.getHeight() / Math.max(1, video.getHeight()));
        // Shifts by buttonLayout's offset from the video view, so stickers land where they appear
        // over the video, measured from the video's top-left corner.
        canvas.translate(ViewLocation.getLocationX(screen.buttonLayout) - ViewLocation.getLocationX(video),
                ViewLocation.getLocationY(screen.buttonLayout) - ViewLocation.getLocationY(video));
        for (int i = 0; i < screen.buttonLayout.getChildCount(); i++) {
            View child = screen.buttonLayout.getChildAt(i);
            // Only stickers are drawn; any other children of the layout are left out of the
            // overlay.
            if (child instanceof StickerView) {
                canvas.save();
                // Each child draws in its own coordinates, so it is moved to its left and top
                // first. restore then undoes that move before the next child is drawn.
                canvas.translate(child.getLeft(), child.getTop());
                child.draw(canvas);
                canvas.restore();
            }
        }
        VideoPreview.cachedBitmap = frame;
        Intent intent = new Intent(screen, VideoDwn.class);
        intent.putExtra("currentVideoPath", screen.currentVideoPath);
        // The same path goes out under both extra keys. "toatalSecond" is the key the export
        // screen reads, spelled as it stands.
        intent.putExtra("videoPath", screen.currentVideoPath);
        intent.putExtra("toatalSecond", screen.videoDuration);
        screen.startActivity(intent);
    }
}
