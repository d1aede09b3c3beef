/*
 * Background thread that writes the part of the activity's loaded sound file between startMs and
 * endMs to filePath and then re-reads it with SoundFile.create. On success it uses the activity's
 * handler to register the file in the MediaStore on that handler's thread and then returns it to
 * the caller. Any exception instead leads to a failure dialog whose OK button finishes the
 * activity. A written file of 512 bytes or fewer is deleted and reported as too small. The
 * progress dialog is dismissed on both paths before anything is posted.
 */
package app.ringtone.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import audio.SoundFile;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Music;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.File;

public final class RingtoneSaver extends Thread {
    public final Launcher_Music activity;
    public final int durationSec;
    public final int endMs;
    public final String filePath;
    public final int startMs;
    public final CharSequence title;

    /**
     * Callback that returns true on every report; unlike ProgressListener, it ignores keepLoading.
     */
    public final class AcceptAllCallback implements SoundFile.ProgressCallback {
        @Override
        public final boolean reportProgress(double fraction) {
            return true;
        }
    }

    /**
     * start and end become a start and a length for writeFile: start 3000 and end 8000 write a
     * length of 5000 from 3000. duration is stored unchanged in the MediaStore row and multiplied
     * by 1000 for selectedMusic.
     */
    public RingtoneSaver(Launcher_Music activity, String path, int start, int end, int duration) {
        this.activity = activity;
        this.filePath = path;
        this.startMs = start;
        this.endMs = end;
        this.durationSec = duration;
        // The title is fixed, so every save gets the same MediaStore title.
        this.title = "temp";
    }

    @Override
    public final void run() {
        File file = new File(this.filePath);
        try {
            this.activity.soundFile.writeFile(file, this.startMs, this.endMs - this.startMs);
            // The result of this re-read is discarded; only an exception from it changes the flow,
            // by sending control to the catch block.
            SoundFile.create(this.filePath, new AcceptAllCallback());
            this.activity.progressDialog.dismiss();
            Launcher_Music activity = this.activity;
            String savedPath = this.filePath;
            int duration = this.durationSec;
            // The size check, MediaStore insert, setResult and finish all run on the handler's
            // thread after the progress dialog is gone.
            activity.handler.post(new Runnable() {
                @Override
                public final void run() {
                    Launcher_Music activity = RingtoneSaver.this.activity;
                    CharSequence charSequence = RingtoneSaver.this.title;
                    // A file of 512 bytes or fewer is deleted and shown in an alert whose OK
                    // button has no listener, so the activity stays open.
                    if (file.length() <= 512) {
                        file.delete();
                        new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(R.string.alert_title_failure).setMessage(R.string.too_small_error).setPositiveButton(R.string.ok, null).setCancelable(false).show();
                        return;
                    }
                    long length = file.length();
                    String artist = (String) activity.getResources().getText(R.string.artist_name);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_data", savedPath);
                    contentValues.put("title", charSequence.toString());
                    contentValues.put("_size", Long.valueOf(length));
                    contentValues.put("mime_type", "audio/mpeg");
                    contentValues.put("artist", artist);
                    contentValues.put("duration", Integer.valueOf(duration));
                    contentValues.put("is_music", Boolean.valueOf(true));
                    // insert returns the new row's Uri, which becomes the data of the RESULT_OK
                    // (-1) intent. getContentUriForPath chooses the audio table from the path.
                    activity.setResult(-1, new Intent().setData(activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(savedPath), contentValues)));
                    // selectedMusic is pointed at the written file before being handed on; for
                    // example, a duration of 30 sets durationMs to 30000.
                    activity.selectedMusic.path = savedPath;
                    activity.selectedMusic.durationMs = duration * 1000;
                    MyApplication.instance.setItemListener(activity.selectedMusic);
                    activity.finish();
                }
            });
        } catch (Exception e) {
            CharSequence text;
            Exception exception;
            this.activity.progressDialog.dismiss();
            // An out-of-space message gets its own text with no exception detail. Any other
            // exception has its message appended on a new line after write_error.
            if ("No space left on device".equals(e.getMessage())) {
                text = this.activity.getResources().getText(R.string.no_space_error);
                exception = null;
            } else {
                exception = e;
                text = this.activity.getResources().getText(R.string.write_error);
            }
            this.activity.handler.post(new Runnable() {
                @Override
                public final void run() {
                    new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(R.string.alert_title_failure).setMessage(exception == null ? text : text + "\n" + exception.getMessage()).setPositiveButton(R.string.ok, new FinishOnClickListener(activity)).setCancelable(false).show();
                }
            });
        }
    }
}
