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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import callback.AnimationVideoResultRunnable;

import util.StorageHelper;

/**
 * Same flow as the single-photo service, but with no audio step and no ffmpeg run. It waits for
 * the frames, writes video.txt, then publishes and notifies.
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
        // Only a directory at this path is removed. An existing list file keeps its lines and is
        // appended to.
        if (videoPath.isDirectory()) {
            videoPath.delete();
        }

        // One concat line per selected frame, in selection order.
        for (int index2 = 0; index2 < application.selectedItems.size(); index2++) {
            String path2 = String.format("file '%s'", application.selectedItems.get(index2));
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

        StorageHelper.makeDirectory(StorageHelper.outputDirectory.getAbsolutePath());
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH);
        String outputFilename = new File(StorageHelper.outputDirectory.getAbsolutePath(), "video_" + dfDate.format(new Date()) + ".mp4").getAbsolutePath();

        // When itemListener is null, the run goes on to publish and notify.
        if (application.itemListener == null) {
            videoPath2.getAbsolutePath();
        } else if (application.filterName == "none") {
            // The exception leaves onHandleIntent, so none of the steps below run and filterName
            // keeps its value.
            videoPath2.getAbsolutePath();
            // music without a filter ends here with a NullPointerException
            throw new NullPointerException();
        }

        System.gc();



        int progress = VideoAnimationProgressActivity.DEFAULT_VALUE;

        StringBuilder sb2 = new StringBuilder();
        sb2.append("Video created :");
        sb2.append(StorageHelper.formatElapsedTime(System.currentTimeMillis() - startTime));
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
            values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
            values.put(MediaStore.Audio.AudioColumns.DURATION, Float.valueOf(duration * 1000.0f));
            VideoAnimationCreateVideoService.this.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(outputFilename), values);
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
        // filename.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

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
        notificationHandler.post(new AnimationVideoResultRunnable(this, outputFilename));


        StorageHelper.onVideoCreated(this);

        // Resets the filter so the next run starts with "none".
        application.filterName = "none";

        stopSelf();
    }

}
