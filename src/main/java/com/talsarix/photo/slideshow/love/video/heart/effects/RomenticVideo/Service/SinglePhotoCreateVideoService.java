/*
 * Turns the frames prepared by ImageCreatorService into one mp4 in the output directory by running
 * the ffmpeg binary through Runtime.exec, optionally adding a chosen music track and a theme
 * overlay. The one method works in a fixed order. It builds audio.mp3 by repeating the track in an
 * ffmpeg concat list, spins until ImageCreatorService.imagesCreated is true, and writes video.txt
 * listing the frames. It then runs the encode and records the file in MediaStore. Finally it posts
 * a notification under id 1001 that opens VideoPlayActivity. All inputs come from fields of the
 * shared MyApplication instance, and filterName is set back to "none" when a run ends.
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

public class SinglePhotoCreateVideoService extends IntentService {
    public MyApplication application;
    public NotificationManager notificationManager;
    public Notification.Builder notificationBuilder;
    /**
     * Video length in seconds, set at the start of each run and reused by the audio loop, the -t
     * option and the MediaStore DURATION column.
     */
    public float duration;
    /**
     * The concat list audio.txt in the temp directory, naming the music track once per repeat.
     */
    public File concatListFile;
    /**
     * The joined track audio.mp3 in the audio directory, used as the audio input of the encode
     * when music is set.
     */
    public File audioFile;

    /**
     * Used as a divisor for the filter input rate (30 / 2 gives 15 fps) and as a multiplier for
     * duration: videoLengthFactor 5 gives (5 * 2) - 1 = 9 seconds.
     */
    public float slideSpeed = 2;

    /**
     * IntentService uses this name for its worker thread, on which onHandleIntent runs.
     */
    public SinglePhotoCreateVideoService() {
        super(SinglePhotoCreateVideoService.class.getName());
    }

    @Override
    public final void onHandleIntent(Intent intent) {


        // Every input of the run is read from this shared object: videoLengthFactor, itemListener,
        // framePaths, speed, filterName and photoPath.
        application = MyApplication.instance;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
         notificationBuilder = new Notification.Builder(this);
        // This builder is first posted after the encode, with its text replaced by the elapsed
        // time.
        notificationBuilder.setContentTitle("Creating Video")
                .setContentText("Making in progress")
                .setSmallIcon(R.drawable.notiicon);

        // Taken before the audio pass and the wait for frames, so the reported time covers both.
        long startTime = System.currentTimeMillis();

        /*single photo video duration*/
        duration = ((application.videoLengthFactor * slideSpeed) - 1);



        this.concatListFile = new File(StorageHelper.getTempDirectory(this), "audio.txt");
        this.audioFile = new File(StorageHelper.getAudioDir(this), "audio.mp3");

        // Both are removed up front: the loop below appends to audio.txt, and the concat run then
        // writes audio.mp3 anew.
        this.audioFile.delete();
        this.concatListFile.delete();

        // Without music there is no track to repeat and no audio pass.
        if (application.itemListener != null) {
            // repeat the music in the concat list until it covers the whole video
            int index = 0;
            while (true) {
                // One line in the ffmpeg concat demuxer format, naming the whole track once.
                String path = String.format("file '%s'", application.itemListener.path);
                if (!StorageHelper.getTempDirectory(this).exists()) {
                    StorageHelper.getTempDirectory(this).mkdirs();
                }
                File concatListFile = new File(StorageHelper.getTempDirectory(this), "audio.txt");
                if (!concatListFile.exists()) {
                    try {
                        concatListFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Opened in append mode, so each pass adds one more copy of the track to the
                    // list.
                    BufferedWriter writer = new BufferedWriter(new FileWriter(concatListFile, true));
                    writer.append(path);
                    writer.newLine();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The check runs after the line is written, so the list holds index + 1 entries
                // when it stops; with duration 9 and itemListener.duration 4000 it stops at index
                // 3 (3 * 4000 = 12000 >= 9000) after 4 lines. It needs itemListener.duration above
                // zero, since otherwise the product stays at or below zero and never reaches 9000.
                if (duration * 1000.0f <= index * application.itemListener.duration) {
                    break;
                }
                index++;
            }



            try {
                // -safe 0 lets the list hold absolute paths, and -c copy joins the repeated
                // entries into audio.mp3 without re-encoding them.
                Process process = Runtime.getRuntime().exec(new String[]{"ffmpeg", "-f", "concat", "-safe", "0", "-i", this.concatListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", this.audioFile.getAbsolutePath()});
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                // read ffmpeg's output until it has finished
                while (reader.readLine() != null) {

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // wait until the frame images are ready
        while (!(ImageCreatorService.imagesCreated)) {

        }

        // A list left by an earlier run is removed, since the frame lines are appended below.
        File oldVideoList = new File(StorageHelper.getTempDirectory(this), "video.txt");
        if (oldVideoList.exists()) {
            oldVideoList.delete();
        }

        // Lines follow the order of framePaths, which becomes the frame order of the video; an
        // empty list leaves no video.txt to read.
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
        // The timestamp in the name makes each run's file distinct down to the second.
        String outputFilename = new File(StorageHelper.outputDir.getAbsolutePath(), "video_" + dateFormat.format(new Date()) + ".mp4").getAbsolutePath();

        String[] args;

        if (application.itemListener == null) {
            // No music: the frames are read at 30 / speed fps and written at 30 fps. For example,
            // speed 2 gives "-r 15.0" on the input, so each frame lasts 1/15 s and appears twice
            // in the 30 fps output.
            args = new String[]{"ffmpeg", "-r", "" + 30.0f / application.speed, "-f", "concat", "-safe", "0", "-i",
                    videoList.getAbsolutePath(), "-r", "30", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", outputFilename};
        } else {

            if (application.filterName != "none") {
                // Theme branch: the base layer is the single photo at photoPath, not the frame
                // list, and -loop 1 repeats the numbered overlay images. With slideSpeed 2 the
                // output rate is 15.0 fps, and -t cuts the result at duration, e.g. 9.0 s.
                String imageName = application.filterName + "/image/d%d.png";
               /* the first input is the bottom layer, d%d.png is the overlay image (top layer),
                audio.mp3 is mixed in to add music to the video */
                args = new String[]{"ffmpeg", "-i", application.photoPath, "-loop", "1", "-i", imageName, "-i", this.audioFile.getAbsolutePath(), "-filter_complex", "overlay= 0:0", "-strict", "experimental", "-r", "" + 30.0f / slideSpeed, "-t", "" + duration, "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", outputFilename};
            } else {
                // Music without a theme: the frames from video.txt play under the joined
                // audio.mp3, and -t ends both at duration, which may cut off the extra track
                // length.
                args = new String[]{"ffmpeg", "-r", "" + 30.0f / application.speed, "-f", "concat", "-safe", "0", "-i", videoList.getAbsolutePath(), "-i", this.audioFile.getAbsolutePath(), "-strict", "experimental", "-r", "30", "-t", "" + duration, "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac", "2", outputFilename};
            }
        }

        System.gc();

        try {
            // Waits for ffmpeg, draining its output so that it never stalls on a full pipe, so the
            // steps below find the finished mp4.
            Process encoder = Runtime.getRuntime().exec(args);
            BufferedReader encoderOutput = new BufferedReader(new InputStreamReader(encoder.getErrorStream()));
            while (encoderOutput.readLine() != null) {
            }
            encoder.waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Video created :");
        sb.append(StorageHelper.formatDuration(System.currentTimeMillis() - startTime));
        // setProgress(0, 0, false) keeps a progress bar off this notification.
        notificationBuilder.setContentText(sb.toString()).setProgress(0, 0, false);
        // Id 1001 is shared with the final notification below, which replaces this one.
        this.notificationManager.notify(1001, this.notificationBuilder.build());


        try {
            // Read only after ffmpeg has exited, so it is the finished size; File.length gives 0
            // if no file was written.
            long length = new File(outputFilename).length();
            String artist = (String) getResources().getText(R.string.artist_name);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outputFilename);
            values.put(MediaStore.MediaColumns.SIZE, length);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.VideoColumns.ARTIST, artist);
            // Seconds are turned into milliseconds here, e.g. 9 s is stored as 9000.0.
            values.put(MediaStore.Video.VideoColumns.DURATION, duration * 1000.0f);
            getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
         }


        try {

            // Asks the media scanner to index the new file, alongside the direct MediaStore insert
            // above.
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(outputFilename)));
            sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

        application.clearCaches();

        Intent i = new Intent(this, VideoPlayActivity.class);
        // NEW_TASK is needed because the activity is started from a service context, not from an
        // activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(Intent.EXTRA_TEXT, outputFilename);

        // FLAG_CANCEL_CURRENT drops an earlier pending intent, so the extra always holds this
        // run's filename; Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE.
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
        // DEFAULT_ALL adds the default sound, vibration and lights to this notification.
        notification.defaults |= Notification.DEFAULT_ALL;
        this.notificationManager.notify(1001, notification);

        Handler notificationHandler = new Handler(Looper.getMainLooper());

        // onHandleIntent runs on the worker thread, so the result runnable is posted to the main
        // looper.
        notificationHandler.post(new SingleVideoResultRunnable(this, outputFilename));


        // Comes after the encoder has exited, since ffmpeg reads the list files written above.
        StorageHelper.cleanupTempFiles(this);

        // Reset so that a later run with music takes the branch without an overlay unless a theme
        // is chosen again.
        application.filterName = "none";

        stopSelf();
    }

}
