/*
 * Runs as a queued background service: onStartCommand clears the two static flags on the main
 * thread, then onHandleIntent makes the frames on the worker thread. The worker goes through the
 * photos in order, and writeFrames builds each photo's frames with fitted and save. It shares
 * state with the rest of the app through MyApplication: it reads pendingPhotos, screenWidth,
 * screenHeight and templateCallback, and watches firstChangedIndex for edits made during the run.
 * onDestroy sets stopped, which ends the loop before the next photo is written.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import gallery.ImageItem;
import storage.StorageHelper;
import template.TemplateCallback;

/**
 * Turns the selected photos (app.pendingPhotos, in order) into the video's frames: each photo is
 * fitted into a screenWidth x screenHeight frame and lasts FRAMES_PER_IMAGE frames, the last
 * FADE_FRAMES of which fade into the next photo. The PNGs go to the selected theme's folder in
 * the preview folder. When all are made, app.selectedItems holds the photos' paths and
 * app.framePaths the frames in play order, and imagesCreated and isCompleted are set for the
 * callers that wait on them.
 */
public class ImageCreatorService extends IntentService {
    /** Frames of one photo: read at 30 / speed frames a second, a photo lasts speed seconds. */
    public static final int FRAMES_PER_IMAGE = 30;
    public static final int FADE_FRAMES = 10;
    /** The frames of the current selection are all made. */
    public static volatile boolean imagesCreated = false;
    /** The last run went to its end without being stopped. */
    public static volatile boolean isCompleted = false;
    public MyApplication application;
    /** Set when the service is stopped; the run then ends before the next photo. */
    public volatile boolean stopped = false;

    public ImageCreatorService() {
        super(ImageCreatorService.class.getName());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Set at once, on the main thread: a service started next waits for this run.
        imagesCreated = false;
        isCompleted = false;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        application = MyApplication.instance;
        // String.valueOf turns a missing extra into the folder name "null" instead of throwing.
        File folder = new File(StorageHelper.getPreviewDir(this), String.valueOf(intent.getStringExtra("selected_theme")));
        folder.mkdirs();
        // MAX_VALUE means nothing has changed yet; any lower value that another thread writes
        // later sends the loop back to that photo.
        application.firstChangedIndex = Integer.MAX_VALUE;
        // A snapshot of the paths. The loop works from this list until a change forces it to
        // re-read pendingPhotos.
        ArrayList<String> photos = selectedPhotos();
        int i = 0;
        while (i < photos.size()) {
            if (stopped) {
                // Returning here leaves imagesCreated and isCompleted false, and leaves
                // selectedItems and framePaths as they were.
                return;
            }
            // A move or a removal while the frames are made lowers firstChangedIndex to the first
            // photo whose frames changed: they are made again from there, in the new order.
            if (application.firstChangedIndex < i) {
                // For example, with photos 0 to 4 written (i = 5) and photo 2 moved, i drops to 2
                // and photos 2 onward are written again from the new order.
                i = application.firstChangedIndex;
                application.firstChangedIndex = Integer.MAX_VALUE;
                photos = selectedPhotos();
                continue;
            }
            writeFrames(folder, photos, i);
            i++;
            TemplateCallback callback = application.templateCallback;
            if (callback != null) {
                // The percent is computed after i++, in whole numbers: 3 of 12 photos gives 25. It
                // can go down after a restart from firstChangedIndex.
                callback.updateProgress(i * 100 / photos.size());
            }
        }
        // The frame list is rebuilt from the same names that writeFrames used, so the two must
        // change together.
        ArrayList<String> frames = new ArrayList<>();
        for (int p = 0; p < photos.size(); p++) {
            for (int f = 0; f < FRAMES_PER_IMAGE; f++) {
                // With 30 frames and 10 fade frames, f 0 to 19 give fade below 0, so image p is
                // used. f 20 to 29 give fade p_0 to fade p_9, except for the last photo, which
                // uses its own image for all 30 frames.
                int fade = f - (FRAMES_PER_IMAGE - FADE_FRAMES);
                String name = fade >= 0 && p + 1 < photos.size() ? "fade" + p + "_" + fade : "image" + p;
                frames.add(new File(folder, name + ".png").getAbsolutePath());
            }
        }
        // These are written before the volatile flags, so a thread that sees imagesCreated true
        // also sees these lists.
        application.selectedItems = photos;
        application.framePaths = frames;
        imagesCreated = true;
        isCompleted = true;
    }

    @Override
    public final void onDestroy() {
        // stopped is volatile, so the worker thread sees it at its next check, before the next
        // photo.
        stopped = true;
        super.onDestroy();
    }

    public final ArrayList<String> selectedPhotos() {
        ArrayList<String> photos = new ArrayList<>();
        // Iterates a copy, so the paths come from one fixed snapshot of pendingPhotos.
        for (ImageItem item : new ArrayList<>(application.pendingPhotos)) {
            photos.add(item.imagePath);
        }
        return photos;
    }

    /** The frame of photo i and, unless it is the last, its fade into photo i + 1. */
    public final void writeFrames(File folder, ArrayList<String> photos, int i) {
        // Both bitmaps come from fitted at the same screen size, so next covers the whole frame
        // when drawn at 0, 0.
        Bitmap image = fitted(photos.get(i));
        save(image, new File(folder, "image" + i + ".png"));
        if (i + 1 < photos.size()) {
            Bitmap next = fitted(photos.get(i + 1));
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            for (int f = 0; f < FADE_FRAMES; f++) {
                // Each fade frame starts from a fresh mutable copy of the photo, so the blends do
                // not build up on one another.
                Bitmap frame = image.copy(Bitmap.Config.ARGB_8888, true);
                // Alpha rises as 255 × (f + 1) / 11: 23 at f = 0 and 231 at f = 9. It never
                // reaches 255, because the next photo's own frame comes straight after.
                paint.setAlpha(255 * (f + 1) / (FADE_FRAMES + 1));
                new Canvas(frame).drawBitmap(next, 0, 0, paint);
                save(frame, new File(folder, "fade" + i + "_" + f + ".png"));
                frame.recycle();
            }
            next.recycle();
        }
        image.recycle();
    }

    /** The photo scaled to fit the frame, centred on black; a photo that can't be read stays black. */
    public final Bitmap fitted(String path) {
        int width = application.screenWidth;
        int height = application.screenHeight;
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        Bitmap photo = MyApplication.decodeSampledBitmap(path, width, height);
        if (photo != null) {
            // The smaller ratio keeps the whole photo inside the frame. For example, a 4000×3000
            // photo in a 1080×1920 frame scales by 0.27 to 1080×810 and is centred with its top at
            // 555.
            float scale = Math.min((float) width / photo.getWidth(), (float) height / photo.getHeight());
            float w = photo.getWidth() * scale / 2;
            float h = photo.getHeight() * scale / 2;
            canvas.drawBitmap(photo, null, new RectF(width / 2f - w, height / 2f - h, width / 2f + w, height / 2f + h), new Paint(Paint.FILTER_BITMAP_FLAG));
            photo.recycle();
        }
        return frame;
    }

    public static void save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A failed write is only printed, and the run goes on. That frame's file may then be
            // missing or partial.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
