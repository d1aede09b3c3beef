/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, that drive ActRestore on a
 * red disc photo on white. The first test covers the automatic cut-out, erase strokes with undo
 * and redo, restore mode's faint original and the show-original button. It also covers the
 * background colour and saving, which leaves a cropped sticker in VideoPreview.stickerBitmap. The
 * second test saves a blank cut-out and destroys the screen. The third opens a file that does not
 * exist. Helpers open the screen with a path, poll a condition while pumping the main looper, and
 * turn photo pixel coordinates into touches.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Environment;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dallarix.act.VideoPreview;
import com.dallarix.restore.ActRestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The background eraser: its first cut-out, erase, undo and redo, restore, preview and save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundEraserTest {
    /**
     * Polls for up to 30 s of real time. Each turn sleeps 20 ms and advances the paused main
     * looper by 50 ms, so results posted back by background work get delivered. The final assert
     * fails the test if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup runs create, start and resume; idle then runs whatever those steps posted to the main
     * looper.
     */
    static ActRestore open(String path) {
        ActRestore restore = Robolectric.buildActivity(ActRestore.class, new Intent().putExtra("path", path)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return restore;
    }

    /** A stroke along row by of the photo, from column x0 to x1, as the finger draws it. */
    static void stroke(ActRestore restore, int x0, int x1, int by) {
        // Maps photo pixels to view coordinates through the image view's zoom and translation.
        // touchY is added so that the point the screen edits, which sits touchY away from the
        // finger, lands on row by. For example, with zoom 2, translation y 20, by 150 and touchY
        // 41: y = 20 + 300 + 41 = 361.
        float zoom = restore.imageview.getCurrentZoom();
        PointF t = restore.imageview.getTransForm();
        float y = t.y + by * zoom + restore.touchY;
        // DOWN, one MOVE, then UP form a single stroke, which is why one undo entry is expected
        // afterwards.
        restore.imageview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, t.x + x0 * zoom, y, 0));
        restore.imageview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, t.x + x1 * zoom, y, 0));
        restore.imageview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, t.x + x1 * zoom, y, 0));
    }

    @Test
    public void eraseUndoRedoRestoreAndSaveTheCutOut() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(photo).drawCircle(100, 150, 50, paint);
        File file = new File(Environment.getExternalStorageDirectory(), "disc.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActRestore restore = open(file.getPath());
        // The first cut-out runs off the main thread. The test waits until the modified bitmap
        // exists and the progress dialog has closed.
        await(() -> restore.bitmapModified != null && !restore.progress.isShowing());
        // The first cut-out: the background is transparent, the disc is kept.
        assertEquals(0, Color.alpha(restore.originalBitmap.getPixel(5, 5)));
        assertEquals(Color.RED, restore.originalBitmap.getPixel(100, 150));

        restore.findViewById(R.id.lin_Erase).performClick();
        assertEquals(0, Color.alpha(restore.bitmapModified.getPixel(5, 5)));
        restore.offsetSeekBar.setProgress(40);
        // Progress 40 gives an offset of 41, and the brush view shows the same offset as touchY.
        assertEquals(41, restore.touchY);
        assertEquals(41, restore.brushView.offset, 0);
        // A stroke across the disc centre, from x 90 to 110 on row 150.
        stroke(restore, 90, 110, 150);
        assertEquals(0, Color.alpha(restore.bitmapModified.getPixel(100, 150)));
        assertEquals(1, restore.undoStack.size());
        restore.undoButton.performClick();
        assertEquals(Color.RED, restore.bitmapModified.getPixel(100, 150));
        restore.redoButton.performClick();
        assertEquals(0, Color.alpha(restore.bitmapModified.getPixel(100, 150)));

        // Restore shows the original faintly where the cut-out is empty, paints it back under
        // a stroke, and shows the cut-out alone while the original button is held.
        restore.findViewById(R.id.lin_Restore).performClick();
        // In restore mode, pixels that are empty in the cut-out show the original at alpha 150.
        assertEquals(150, Color.alpha(restore.bitmapModified.getPixel(5, 5)));
        stroke(restore, 90, 110, 150);
        assertEquals(Color.RED, restore.bitmapModified.getPixel(100, 150));
        restore.showOriginalBtn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // While the button is held, the cut-out is shown alone; releasing it brings back the faint
        // original.
        assertEquals(0, Color.alpha(restore.bitmapModified.getPixel(5, 5)));
        restore.showOriginalBtn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(150, Color.alpha(restore.bitmapModified.getPixel(5, 5)));

        // Background: the photo is shown over the colour picked.
        restore.findViewById(R.id.lin_Background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView colours = restore.findViewById(R.id.recycler_view_color_picker);
        // Adapter position 1 of the colour picker is black; the layout's ColorDrawable background
        // shows which colour was applied.
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) restore.rltMainLayout.getBackground()).getColor());

        // Bounding box of the pixels that belong to the cut-out. Alpha 0 means empty and alpha 150
        // is the faint original, so any other alpha counts. The start values lie past the far
        // edges, so the first hit sets all four.
        int minX = 200, minY = 300, maxX = -1, maxY = -1;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 300; y++) {
                int alpha = Color.alpha(restore.bitmapModified.getPixel(x, y));
                if (alpha != 0 && alpha != 150) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        restore.saveBtn.performClick();
        await(restore::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(restore).getResultCode());
        // The saved sticker is cropped to that box, so a box from x 50 to 150 gives a width of 150
        // - 50 + 1 = 101.
        assertEquals(maxX - minX + 1, VideoPreview.stickerBitmap.getWidth());
        assertEquals(maxY - minY + 1, VideoPreview.stickerBitmap.getHeight());
    }

    @Test
    public void aBlankCutOutSavedInEraseModeOutlivesTheScreen() throws Exception {
        // A photo of one colour is all background, so its cut-out is blank.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        File file = new File(Environment.getExternalStorageDirectory(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The controller is kept so the lifecycle can be driven after the screen finishes.
        ActivityController<ActRestore> screen = Robolectric.buildActivity(ActRestore.class, new Intent().putExtra("path", file.getPath())).setup();
        ActRestore restore = screen.get();
        await(() -> restore.bitmapModified != null && !restore.progress.isShowing());
        restore.findViewById(R.id.lin_Erase).performClick();
        restore.saveBtn.performClick();
        await(restore::isFinishing);
        // stickerBitmap is static, so it must still be readable after the screen is destroyed.
        // That is why it is checked for being recycled and read only after destroy.
        screen.pause().stop().destroy();
        assertFalse(VideoPreview.stickerBitmap.isRecycled());
        assertEquals(0, Color.alpha(VideoPreview.stickerBitmap.getPixel(5, 5)));
    }

    @Test
    public void anUnreadablePhotoSaysSoAndCloses() throws Exception {
        // No file exists at this path, so the screen shows a toast and finishes.
        ActRestore restore = open("/missing.png");
        await(restore::isFinishing);
        assertEquals("Image may be corrupted", ShadowToast.getTextOfLatestToast());
    }
}
