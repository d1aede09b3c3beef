/*
 * Encodes the frames from MyApplication.framePaths into a timestamped mp4 with the ffmpeg binary,
 * optionally mixing in the selected music file and a looped theme overlay. The one method spins
 * until ImageCreatorService.imagesCreated is true and rebuilds video.txt. It then picks one of
 * three argument sets from itemListener and filterName. Once ffmpeg exits, it records the file in
 * MediaStore, broadcasts a media scan and posts the finished notification under id 1001. Here no
 * -t is passed, so the video's length comes from the frames, and with music from -shortest.
 */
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
    /**
     * Video length in seconds, derived from scaleEnd; in this file it only feeds the MediaStore
     * DURATION column.
     */
    public float duration;
    public NotificationManager notificationManager;
    /**
     * Posted once after the encode with the elapsed time, then replaced under the same id.
     */
    public Notification.Builder notificationBuilder;

    public VideoAnimationCreateVideoService() {
        super(VideoAnimationCreateVideoService.class.getName());
    }

    @Override
    public final void onHandleIntent(Intent intent) {


        application = MyApplication.instance;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setContentTitle("Creating Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.notiicon);

        long startTime = System.currentTimeMillis();

        // scaleEnd is divided by 1000, so for example 12000 gives 12.0, which is written back as
        // 12000.0 in the MediaStore step.
        duration = application.scaleEnd / 1000.0f;


        // wait until the frame images are ready
        while (!(ImageCreatorService.imagesCreated)) {

        }

        File oldVideoList = new File(StorageHelper.getTempDirectory(this), "video.txt");
        // A list left by an earlier run is removed, since the frame lines are appended below.
        if (oldVideoList.exists()) {
            oldVideoList.delete();
        }

        // Each frame path becomes one "file '<path>'" line of the concat list, in framePaths
        // order; an empty list leaves no video.txt.
        for (int index = 0; index < application.framePaths.size(); index++) {
            String path = String.format("file '%s'", application.framePaths.get(index));
            if (!StorageHelper.getTempDirectory(this).exists()) {
                StorageHelper.getTempDirectory(this).mkdirs();
            }
            File videoListFile = new File(StorageHelper.getTempDirectory(this), "video.txt");
            if (!videoListFile.exists()) {
                try {
                    videoListFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Append mode is what lets each pass add a line, and why the old list is deleted
                // first.
                BufferedWriter writer = new BufferedWriter(new FileWriter(videoListFile, true));
                writer.append(path);
                writer.newLine();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



        File videoList = new File(StorageHelper.getTempDirectory(this), "video.txt");

        StorageHelper.ensureDirectory(StorageHelper.outputDir.getAbsolutePath());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH);
        // The output name carries a timestamp down to the second.
        String outputFilename = new File(StorageHelper.outputDir.getAbsolutePath(), "video_" + dateFormat.format(new Date()) + ".mp4").getAbsolutePath();

        String[] args;
        // The frames are read at 30 / speed fps and written at 30 fps. Music is cut where the
        // frames end; a theme's numbered frames loop over them.
        if (application.itemListener == null) {
            // Without music there is no second input and no -ac option; the video ends with its
            // last frame.
            args = new String[]{"ffmpeg", "-r", "" + 30.0f / application.speed, "-f", "concat", "-safe", "0", "-i",
                    videoList.getAbsolutePath(), "-r", "30", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", outputFilename};
        } else if (application.filterName == "none") {
            // The track file is passed as the second input as it is, and -shortest ends the output
            // with whichever of frames or audio runs out first.
            args = new String[]{"ffmpeg", "-r", "" + 30.0f / application.speed, "-f", "concat", "-safe", "0", "-i",
                    videoList.getAbsolutePath(), "-i", application.itemListener.path, "-r", "30", "-shortest", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", outputFilename};
        } else {
            // Three inputs: frames, the looped d%d.png overlay and the track. Because -loop 1
            // makes the overlay endless, -shortest leaves the end to the frames or the music.
            args = new String[]{"ffmpeg", "-r", "" + 30.0f / application.speed, "-f", "concat", "-safe", "0", "-i",
                    videoList.getAbsolutePath(), "-loop", "1", "-i", application.filterName + "/image/d%d.png", "-i", application.itemListener.path,
                    "-filter_complex", "overlay=0:0", "-r", "30", "-shortest", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", outputFilename};
        }

        System.gc();

        try {
            // Waits for ffmpeg, draining its output so that it never stalls on a full pipe.
            Process encoder = Runtime.getRuntime().exec(args);
            BufferedReader encoderOutput = new BufferedReader(new InputStreamReader(encoder.getErrorStream()));
            while (encoderOutput.readLine() != null) {
            }
            // The steps below rely on this wait, since they read the finished file's size and hand
            // its path on.
            encoder.waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }



        StringBuilder sb = new StringBuilder();
        sb.append("Video created :");
        sb.append(StorageHelper.formatDuration(System.currentTimeMillis() - startTime));
        // The elapsed time covers the wait for frames as well as the encode, since startTime is
        // taken first.
        notificationBuilder.setContentText(sb.toString()).setProgress(0, 0, false);
        this.notificationManager.notify(1001, this.notificationBuilder.build());


        try {
            // Measured after ffmpeg exits; File.length gives 0 if no output was written.
            long length = new File(outputFilename).length();
            String artist = (String) getResources().getText(R.string.artist_name);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outputFilename);
            values.put(MediaStore.MediaColumns.SIZE, length);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.VideoColumns.ARTIST, artist);
            values.put(MediaStore.Video.VideoColumns.DURATION, duration * 1000.0f);
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
        }


        try {

            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(outputFilename)));
            sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

        application.clearCaches();

        // EXTRA_TEXT carries the output path to VideoPlayActivity, and NEW_TASK is needed to start
        // an activity from a service context.
        Intent i = new Intent(this, VideoPlayActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(Intent.EXTRA_TEXT, outputFilename);

        // FLAG_CANCEL_CURRENT drops an earlier pending intent, so the extra holds this run's
        // filename; Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final Resources res = this.getResources();
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.drawable.notiicon);
        builder.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.appicon));
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText("Video Created");
        Notification notification = builder.build();
        notification.defaults |= Notification.DEFAULT_ALL;
        // The same id 1001 replaces the elapsed-time notification with this tappable one.
        this.notificationManager.notify(1001, notification);

        Handler notificationHandler = new Handler(Looper.getMainLooper());

        // Posted to the main looper because onHandleIntent runs on the IntentService worker
        // thread.
        notificationHandler.post(new SingleVideoResultRunnable(this, outputFilename));


        // Runs only after ffmpeg has exited, as the encoder reads video.txt from the temp
        // directory.
        StorageHelper.cleanupTempFiles(this);

        // Cleared so that a later run uses no overlay unless a theme is picked again.
        application.filterName = "none";

        stopSelf();
    }

}
