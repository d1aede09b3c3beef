/*
 * Background thread that saves the chosen range of the song being edited and hands the result back
 * to SongEditActivity. It writes frames startFrame up to endFrame of the activity's loaded
 * audioFile to filePath, reloads that file and dismisses the activity's progress dialog. The
 * remaining work is posted to the activity's handler, because dialogs and finish belong on that
 * thread. A result that exists, is at most 512 bytes and lasts under 2 seconds gets a failure
 * dialog. Otherwise the path and duration go into the activity's selectedItem, which is published
 * through MyApplication, and the activity ends with RESULT_OK. Any exception posts an error dialog
 * whose OK button finishes the activity.
 */
package app.slideshow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SongEditActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.File;
import java.util.Objects;

import audio.AudioFile;
import gallery.ItemListener;

public final class AudioSaveThread extends Thread {
    public final int endFrame;
    public final String filePath;
    public final int durationSec;
    public final SongEditActivity songActivity;
    public final int startFrame;
    public final CharSequence title;

    /**
     * The start and end count audio frames. durationSec counts seconds, and the title is always
     * "temp".
     */
    public AudioSaveThread(SongEditActivity songEditActivity, String filePath, int startFrame, int endFrame, int durationSec) {
        this.songActivity = songEditActivity;
        this.filePath = filePath;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.durationSec = durationSec;
        this.title = "temp";
    }

    @Override
    public final void run() {
        // Created before the try so that the posted runnable can check the written file's size and
        // existence after the write.
        File outFile = new File(this.filePath);
        try {
            // Writes the selected range, then reloads the written file
            AudioFile audioFile = this.songActivity.audioFile;
            int start = this.startFrame;
            // The third argument is a frame count, not an end frame: startFrame 100 and endFrame
            // 350 write 250 frames.
            audioFile.writeFile(outFile, start, this.endFrame - start);
            // The returned object is not kept, and ProgressCallback answers true to every update,
            // so this reload is never asked to stop.
            AudioFile.load(this.filePath, new ProgressCallback());
            // The dialog is dismissed on both the success path and the failure path before any UI
            // work is posted.
            this.songActivity.progressDialog.dismiss();
            String path = this.filePath;
            int duration = this.durationSec;
            this.songActivity.handler.post(new Runnable() {
                @Override
                public final void run() {
                    AudioSaveThread audioSaveThread = AudioSaveThread.this;
                    SongEditActivity songEditActivity = audioSaveThread.songActivity;
                    CharSequence title = audioSaveThread.title;
                    Objects.requireNonNull(songEditActivity);
                    // All three conditions must hold for the failure dialog. A 400-byte file with
                    // duration 1 fails, the same file with duration 3 is accepted, and a missing
                    // file never takes this branch.
                    if (outFile.length() <= 512L && duration < 2 && outFile.exists()) {
                        new AlertDialog.Builder(songEditActivity, android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(R.string.alert_title_failure).setMessage(R.string.too_small_error).setPositiveButton(R.string.alert_ok_button, null).setCancelable(false).show();
                    } else {
                        long length = outFile.length();
                        String artist = (String) songEditActivity.getResources().getText(R.string.artist_name);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", path);
                        contentValues.put("title", title.toString());
                        contentValues.put("_size", length);
                        contentValues.put("mime_type", "audio/mpeg");
                        contentValues.put("artist", artist);
                        contentValues.put("duration", duration);
                        contentValues.put("is_music", Boolean.TRUE);
                        ItemListener item = songEditActivity.selectedItem;
                        item.path = path;
                        // durationSec is in seconds but the item takes milliseconds, so 7 becomes
                        // 7000.
                        item.duration = duration * 1000;
                        // The updated item is published app-wide before the activity ends.
                        MyApplication.instance.setItemListener(item);
                        songEditActivity.setResult(Activity.RESULT_OK);
                        songEditActivity.finish();
                    }
                }
            });
        } catch (Exception e) {
            this.songActivity.progressDialog.dismiss();
            CharSequence message;
            Exception error;
            // Only this exact message gets the no-space text with no detail; any other exception,
            // including one with a null message, gets write_error followed by its message.
            if ("No space left on device".equals(e.getMessage())) {
                message = this.songActivity.getResources().getText(R.string.no_space_error);
                error = null;
            } else {
                message = this.songActivity.getResources().getText(R.string.write_error);
                error = e;
            }
            this.songActivity.handler.post(new Runnable() {
                @Override
                public final void run() {
                    SongEditActivity songEditActivity = AudioSaveThread.this.songActivity;
                    Objects.requireNonNull(songEditActivity);
                    // The dialog is not cancelable, so it closes only through OK, which finishes
                    // the activity via FinishOnClick.
                    new AlertDialog.Builder(songEditActivity, android.R.style.Theme_DeviceDefault_Light_Dialog)
                            .setTitle(R.string.alert_title_failure)
                            .setMessage(error == null ? message : message + "\n" + error.getMessage())
                            .setPositiveButton(R.string.alert_ok_button, new FinishOnClick(songEditActivity))
                            .setCancelable(false)
                            .show();
                }
            });
        }
    }

    /**
     * Progress listener for the reload that never requests cancellation.
     */
    public final class ProgressCallback implements AudioFile.ProgressListener {
        @Override
        public final boolean onProgressUpdate(double fraction) {
            return true;
        }
    }
}
