/*
 * Lets the user pick a song from two lists, preview it and save it. Device songs come from the
 * MediaStore query in LoadMusicTask. Online songs come from the shared JsonFetcher.songUrls and
 * are downloaded by DownloadSongTask before loading. Every chosen song goes through
 * loadSelectedSong, which decodes songPath into audioFile on a worker thread and posts the new
 * MediaPlayer back through handler. Use then hands audioFile to AudioSaveThread, and only once
 * songChanged is true and a decode has finished.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import app.album.MediaEntry;
import app.slideshow.AudioSaveThread;
import app.slideshow.CancelFlagSetter;
import app.slideshow.ConnectionToast;
import app.slideshow.ProgressCancelCallback;
import audio.AudioFile;
import data.JsonFetcher;
import gallery.ItemListener;
import storage.StorageHelper;

/**
 * The music picker. It lists the device's songs (MediaStore) and the online songs, plays the one
 * tapped, and on "Use" saves it into the music folder as the selected music of the app
 * (MyApplication.setItemListener), then returns RESULT_OK.
 */
public class SongEditActivity extends AppCompatActivity {
    public static int requestCode = 101;
    /**
     * Null while no song is ready to play. Saving, resetting and destroying the screen release it
     * and set it back to null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * The song to load: DownloadSongTask sets it, and loadSelectedSong copies it when a load
     * starts.
     */
    public String songPath;
    /**
     * This class's own methods never set it to true, and saving refuses while it is false.
     */
    public boolean songChanged = false;
    public MediaEntry selectedSong;
    public ArrayList<MediaEntry> songs = new ArrayList<>();
    /**
     * Null during a load and after a failed one; saving needs it, because it supplies the frame
     * count and the duration.
     */
    public AudioFile audioFile;
    public ProgressDialog progressDialog;
    /**
     * Created in onCreate, before any task starts, because the worker threads and tasks post their
     * UI work through it.
     */
    public Handler handler;
    public ItemListener selectedItem = new ItemListener();
    /**
     * Set to true at the start of each load. If it is false when a load ends without a result, no
     * error toast is shown.
     */
    public boolean keepGoing;
    public long lastProgressTime;
    public LocalSongAdapter localAdapter;
    public OnlineSongAdapter onlineAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_edit);
        // Bound to the main looper, so runnables posted from loadSelectedSong's thread and from
        // LoadMusicTask run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        RecyclerView localList = findViewById(R.id.rvLocalSongs);
        localList.setLayoutManager(new LinearLayoutManager(this));
        this.localAdapter = new LocalSongAdapter(this);
        localList.setAdapter(this.localAdapter);
        RecyclerView onlineList = findViewById(R.id.rvOnlineSongs);
        onlineList.setLayoutManager(new LinearLayoutManager(this));
        this.onlineAdapter = new OnlineSongAdapter(this);
        onlineList.setAdapter(this.onlineAdapter);
        findViewById(R.id.btnLocalMusic).setOnClickListener(v -> showOnline(false));
        findViewById(R.id.btnOnlineMusic).setOnClickListener(v -> {
            // When offline, the device list stays visible and only a toast is posted.
            if (MyApplication.isNetworkAvailable(this)) {
                showOnline(true);
            } else {
                this.handler.post(new ConnectionToast(this));
            }
        });
        findViewById(R.id.btnUseSong).setOnClickListener(v -> saveSelectedSong());
        // The screen always opens on the device list.
        showOnline(false);
        // The query runs off the main thread; songs stays empty, and the list shows nothing, until
        // onPostExecute replaces it.
        new LoadMusicTask(this).execute();
    }

    public final void showOnline(boolean online) {
        findViewById(R.id.rvLocalSongs).setVisibility(online ? View.GONE : View.VISIBLE);
        findViewById(R.id.rvOnlineSongs).setVisibility(online ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnLocalMusic).setSelected(!online);
        findViewById(R.id.btnOnlineMusic).setSelected(online);
        // The player is paused, not released, so switching lists keeps the loaded song. audioFile
        // is untouched, so Use still saves that song.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    /** Stops the preview and clears the device list's selection. */
    public final void resetPlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        // Clears only the device list's selection; the online adapter's selectedPositions are left
        // as they are.
        this.localAdapter.selectedPositions.clear();
        this.localAdapter.selectedPosition = -1;
        this.localAdapter.notifyDataSetChanged();
    }

    /** Plays the loaded song from startMs (from its start when negative) and shows its name. */
    public final void updatePlayer(int startMs) {
        ((TextView) findViewById(R.id.txtSelectedSong)).setText(this.songPath == null ? "" : new File(this.songPath).getName());
        if (this.mediaPlayer != null) {
            // A negative start is clamped to 0, so updatePlayer(-1) plays from the beginning.
            this.mediaPlayer.seekTo(Math.max(0, startMs));
            this.mediaPlayer.start();
        }
    }

    /**
     * Reads songPath as an AudioFile behind a cancellable progress dialog, then starts its
     * preview. A cancel leaves no song loaded.
     */
    public static void loadSelectedSong(final SongEditActivity activity) {
        // Cleared first, so a Use tap while this load runs is refused by saveSelectedSong.
        activity.audioFile = null;
        activity.keepGoing = true;
        activity.lastProgressTime = 0;
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        activity.progressDialog.setTitle(R.string.progress_dialog_loading);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.setOnCancelListener(new CancelFlagSetter(activity));
        activity.progressDialog.show();
        // The path is copied before the thread starts, so a later change to songPath does not
        // affect this load.
        final String path = activity.songPath;
        new Thread(() -> {
            AudioFile loaded = null;
            try {
                // Any exception thrown while decoding, including one from the progress callback,
                // ends as a null result.
                loaded = AudioFile.load(path, new ProgressCancelCallback(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.progressDialog.dismiss();
            final AudioFile result = loaded;
            // Creating the player and touching views must happen on the UI thread, so this step is
            // posted through handler.
            activity.handler.post(() -> {
                if (result == null) {
                    // A failed load with keepGoing false ends silently; otherwise the read error
                    // is shown.
                    if (activity.keepGoing) {
                        Toast.makeText(activity, R.string.read_error, Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                // Set before the player is built, so if the MediaPlayer fails the decoded song can
                // still be saved, just without a preview.
                activity.audioFile = result;
                try {
                    MediaPlayer player = new MediaPlayer();
                    player.setDataSource(path);
                    // Prepares synchronously on the UI thread; on failure mediaPlayer keeps its
                    // earlier value.
                    player.prepare();
                    activity.mediaPlayer = player;
                    activity.updatePlayer(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();
    }

    /** Saves the whole loaded song into the music folder as the selected music. */
    public final void saveSelectedSong() {
        // For example, tapping Use before any song has finished decoding only shows the
        // select-song toast.
        if (!this.songChanged || this.audioFile == null) {
            Toast.makeText(this, R.string.select_song_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // The preview stops before saving, and no player exists afterwards until another song is
        // loaded.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle(R.string.progress_dialog_saving);
        // The saving dialog cannot be cancelled, so the user waits for AudioSaveThread to finish.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        // The file name is fixed, so each save overwrites the previously selected music.
        File out = new File(StorageHelper.getMusicDir(this), "selected_music.mp3");
        // Saves the whole song, from frame 0 to numFrames, with its full duration in seconds.
        new AudioSaveThread(this, out.getAbsolutePath(), 0, this.audioFile.numFrames, this.audioFile.getDurationSeconds()).start();
    }

    @Override
    public void onDestroy() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onDestroy();
    }

    /** Reads the device's songs from MediaStore; with none, says so. */
    public static final class LoadMusicTask extends AsyncTask<Void, Void, ArrayList<MediaEntry>> {
        public final SongEditActivity outer;

        public LoadMusicTask(SongEditActivity outer) {
            this.outer = outer;
        }

        @Override
        public final ArrayList<MediaEntry> doInBackground(Void... voids) {
            ArrayList<MediaEntry> found = new ArrayList<>();
            // The column order matters: the loop reads them back by index as 0, 1 and 2.
            String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATE_MODIFIED};
            try (Cursor cursor = outer.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{"%.mp3"}, MediaStore.Audio.Media.TITLE + " ASC")) {
                // A null cursor leaves the list empty, which the empty-list toast then reports.
                while (cursor != null && cursor.moveToNext()) {
                    MediaEntry entry = new MediaEntry();
                    entry.path = cursor.getString(0);
                    entry.title = cursor.getString(1);
                    entry.dateModified = cursor.getLong(2);
                    // Entries whose file no longer exists on disk are dropped.
                    if (new File(entry.path).isFile()) {
                        found.add(entry);
                    }
                }
            }
            return found;
        }

        @Override
        public final void onPostExecute(ArrayList<MediaEntry> found) {
            // The list is replaced on the UI thread just before notifying, so the adapter never
            // sees it change in the middle of a layout.
            outer.songs = found;
            outer.localAdapter.notifyDataSetChanged();
            if (found.isEmpty()) {
                outer.handler.post(new NoMusicToastRunnable(this));
            }
        }
    }

    /** Fetches an online song into the audio folder, then loads it. */
    public final class DownloadSongTask extends AsyncTask<String, Void, String> {
        @Override
        public final void onPreExecute() {
            progressDialog = new ProgressDialog(SongEditActivity.this);
            progressDialog.setTitle(R.string.progress_dialog_downloading);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public final String doInBackground(String... urls) {
            String url = urls[0];
            // The file is named after the last URL segment, so a URL ending in tracks/love.mp3
            // saves love.mp3; a URL with no slash uses the whole string.
            File out = new File(StorageHelper.getAudioDir(SongEditActivity.this), url.substring(url.lastIndexOf('/') + 1));
            // Data is written under a .part name and renamed only when it is complete, so a broken
            // download never leaves a partial file under the final name.
            File part = new File(out.getPath() + ".part");
            try (InputStream in = new URL(url).openStream(); OutputStream os = new FileOutputStream(part)) {
                in.transferTo(os);
            } catch (Exception e) {
                part.delete();
                return null;
            }
            // A failed rename counts as a failed download and returns null.
            return part.renameTo(out) ? out.getAbsolutePath() : null;
        }

        @Override
        public final void onPostExecute(String path) {
            progressDialog.dismiss();
            // Every failure, whether in the network or the file, shows the same connection toast.
            if (path == null) {
                handler.post(new ConnectionToast(SongEditActivity.this));
                return;
            }
            songPath = path;
            loadSelectedSong(SongEditActivity.this);
            // Runs before the background load ends, so it mainly shows the new name; the loaded
            // song is started later by loadSelectedSong's posted step.
            updatePlayer(-1);
        }
    }

    /**
     * Shared by both lists; the row layout comes from item_song.
     */
    static final class SongHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SongHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
            this.title = itemView.findViewById(R.id.txtSongTitle);
        }

        void bind(String text, boolean selected, View.OnClickListener listener) {
            this.title.setText(text);
            // The background is set on every bind, pink when selected and transparent otherwise,
            // because holders are recycled between rows.
            this.itemView.setBackgroundColor(selected ? Color.parseColor("#F8BBD0") : Color.TRANSPARENT);
            this.itemView.setOnClickListener(listener);
        }
    }

    /** The device's songs; a tap plays one. */
    public static final class LocalSongAdapter extends RecyclerView.Adapter<SongHolder> {
        public final SongEditActivity outer;
        /**
         * Selection is kept by row position; a position that was never set reads as false.
         */
        public final SparseBooleanArray selectedPositions = new SparseBooleanArray();
        /**
         * -1 means no row is selected.
         */
        public int selectedPosition = -1;

        public LocalSongAdapter(SongEditActivity outer) {
            this.outer = outer;
        }

        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongHolder(parent);
        }

        @Override
        public void onBindViewHolder(SongHolder holder, int position) {
            // A new listener carrying this position is made on every bind.
            holder.bind(outer.songs.get(position).title, selectedPositions.get(position), new SongEditSelectListener(this, position));
        }

        @Override
        public int getItemCount() {
            return outer.songs.size();
        }
    }

    /** The online songs; a tap plays the cached copy or downloads it. */
    public static final class OnlineSongAdapter extends RecyclerView.Adapter<SongHolder> {
        public final SongEditActivity outer;
        public final SparseBooleanArray selectedPositions = new SparseBooleanArray();

        public OnlineSongAdapter(SongEditActivity outer) {
            this.outer = outer;
        }

        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongHolder(parent);
        }

        @Override
        public void onBindViewHolder(SongHolder holder, int position) {
            // Rows read the shared static list directly, so the count and titles follow it, and a
            // change needs notifyDataSetChanged to show.
            String url = JsonFetcher.songUrls.get(position);
            holder.bind(url.substring(url.lastIndexOf('/') + 1), selectedPositions.get(position), new SongEditItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return JsonFetcher.songUrls.size();
        }
    }
}
