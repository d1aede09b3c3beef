package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoAnimationProgressActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoPlayActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import callback.SingleVideoResultRunnable;

import storage.StorageHelper;

/**
 * Same flow as the single-photo service, but with no audio step: the music, if any, is laid under
 * the frames as it is. It waits for the frames, writes video.txt, runs ffmpeg, then publishes and
 * notifies.
 */
public class VideoAnimationCreateVideoService extends IntentService {
    public MyApplication application;
    public float duration;
    public NotificationManager notificationManager;
    public Notification.Builder notificationBuilder;

    public VideoAnimationCreateVideoService() {
        super(VideoAnimationCreateVideoService.class.getName());
    }

    @Override
    public final void onHandleIntent(Intent intent) {


        application = MyApplication.instance;

        String ns = Context.NOTIFICATION_SERVICE;
        notificationManager = (NotificationManager) getSystemService(ns);
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setContentTitle("Creating Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.notiicon);

        long startTime = System.currentTimeMillis();

        // scaleEnd is in milliseconds: 15000 gives 15.0 seconds, and it is turned back to 15000
        // for MediaStore.
        duration = application.scaleEnd / 1000.0f;


        // wait until the frame images are ready
        while (!(ImageCreatorService.imagesCreated)) {

        }

        File videoPath = new File(StorageHelper.getTempDirectory(this), "video.txt");
        // A list left by an earlier run is removed, since the frame lines are appended below.
        if (videoPath.exists()) {
            videoPath.delete();
        }

        // One concat line per frame, in framePaths order.
        for (int index2 = 0; index2 < application.framePaths.size(); index2++) {
            String path2 = String.format("file '%s'", application.framePaths.get(index2));
            if (!StorageHelper.getTempDirectory(this).exists()) {
                StorageHelper.getTempDirectory(this).mkdirs();
            }
            File concatListFile2 = new File(StorageHelper.getTempDirectory(this), "video.txt");
            if (!concatListFile2.exists()) {
                try {
                    concatListFile2.createNewFile();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
            try {
                BufferedWriter writer2 = new BufferedWriter(new FileWriter(concatListFile2, true));
                writer2.append(path2);
                writer2.newLine();
                writer2.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }



        File videoPath2 = new File(StorageHelper.getTempDirectory(this), "video.txt");

        StorageHelper.ensureDirectory(StorageHelper.outputDir.getAbsolutePath());
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH);
        String outputFilename = new File(StorageHelper.outputDir.getAbsolutePath(), "video_" + dfDate.format(new Date()) + ".mp4").getAbsolutePath();

        String[] args;
        // The frames are read at 30 / speed fps and written at 30 fps. Music is cut where the
        // frames end; a theme's numbered frames loop over them.
        if (application.itemListener == null) {
            args = new String[]{"ffmpeg", "-r", "" + 30.0f / application.speed, "-f", "concat", "-safe", "0", "-i",
                    videoPath2.getAbsolutePath(), "-r", "30", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", outputFilename};
        } else if (application.filterName == "none") {
            args = new String[]{"ffmpeg", "-r", "" + 30.0f / application.speed, "-f", "concat", "-safe", "0", "-i",
                    videoPath2.getAbsolutePath(), "-i", application.itemListener.path, "-r", "30", "-shortest", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", outputFilename};
        } else {
            args = new String[]{"ffmpeg", "-r", "" + 30.0f / application.speed, "-f", "concat", "-safe", "0", "-i",
                    videoPath2.getAbsolutePath(), "-loop", "1", "-i", application.filterName + "/image/d%d.png", "-i", application.itemListener.path,
                    "-filter_complex", "overlay=0:0", "-r", "30", "-shortest", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", outputFilename};
        }

        System.gc();

        try {
            // Waits for ffmpeg, draining its output so that it never stalls on a full pipe.
            Process encoder = Runtime.getRuntime().exec(args);
            BufferedReader encoderOutput = new BufferedReader(new InputStreamReader(encoder.getErrorStream()));
            while (encoderOutput.readLine() != null) {
            }
            encoder.waitFor();
        } catch (IOException | InterruptedException e5) {
            e5.printStackTrace();
        }



        int progress = VideoAnimationProgressActivity.DEFAULT_VALUE;

        StringBuilder sb2 = new StringBuilder();
        sb2.append("Video created :");
        sb2.append(StorageHelper.formatDuration(System.currentTimeMillis() - startTime));
        notificationBuilder.setContentText(sb2.toString()).setProgress(0, 0, false);
        NotificationManager notificationManager2 = this.notificationManager;
        // Id 1001 is shared with the final notification, which replaces this one.
        notificationManager2.notify(1001, this.notificationBuilder.build());


        try {
            long length = new File(outputFilename).length();
            String artist = (String) VideoAnimationCreateVideoService.this.getResources().getText(R.string.artist_name);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outputFilename);
            values.put(MediaStore.MediaColumns.SIZE, Long.valueOf(length));
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.VideoColumns.ARTIST, artist);
            values.put(MediaStore.Video.VideoColumns.DURATION, Float.valueOf(duration * 1000.0f));
            VideoAnimationCreateVideoService.this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e6) {
        }


        try {

            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(outputFilename)));
            sendBroadcast(i);
        } catch (Exception e6) {
            e6.printStackTrace();
        }

        application.clearCaches();

        Intent i = new Intent(this, VideoPlayActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(Intent.EXTRA_TEXT, outputFilename);

        // FLAG_CANCEL_CURRENT drops an earlier pending intent, so the extra holds this run's
        // filename; Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final Resources res = this.getResources();
        Notification.Builder build = new Notification.Builder(this);
        build.setContentIntent(contentIntent);
        build.setSmallIcon(R.drawable.notiicon);
        build.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.appicon));
        build.setWhen(System.currentTimeMillis());
        build.setAutoCancel(true);
        build.setContentTitle(getResources().getString(R.string.app_name));
        build.setContentText("Video Created");
        Notification n = build.build();
        // Setting every bit turns on all notification defaults.
        n.defaults |= 0xFFFFFFFF;
        this.notificationManager.notify(1001, n);

        Handler notificationHandler = new Handler(Looper.getMainLooper());

        // Posted to the main looper because this method runs on the worker thread.
        notificationHandler.post(new SingleVideoResultRunnable(this, outputFilename));


        StorageHelper.cleanupTempFiles(this);

        // Resets the filter so the next run starts with "none".
        application.filterName = "none";

        stopSelf();
    }

}
