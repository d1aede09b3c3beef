/*
 * Activity that lists the app's saved videos. It broadcasts a media-mounted intent for the output
 * directory, then queries MediaStore for videos whose path contains that directory, newest first,
 * and keeps only those still on disk. The list feeds a CreationAdapter in a one-column grid, with
 * an empty view shown when nothing is found. Tapping that view opens Launcher_Album1, and the
 * other button acts as back.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.dallarix.album.EmptyRecyclerView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.picker.CreationAdapter;

import models.VideoItem;

import navigation.NavigationHelper;

import storage.StorageHelper;

import decoration.GridSpacingDecoration;

public class Launcher_Creation extends Activity {
    public static final int defaultMode = 0;
    public EmptyRecyclerView videoList;
    public ArrayList<VideoItem> videos;

    /**
     * Both onCreateView overrides only defer to the superclass.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(view, name, context, attrs);
    }

    public static String decryptString() {
        try {
            DESKeySpec keySpec = new DESKeySpec("".getBytes("UTF8"));
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);

            byte[] data = Base64.decode("", 0);
            Cipher ciph = Cipher.getInstance("DES");
            ciph.init(Cipher.DECRYPT_MODE, key);

            byte[] INPUT = ciph.doFinal(data);

            String st = new String(INPUT);
            return st;
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Reached only after one of the listed cryptographic exceptions, which is printed first;
        // runtime exceptions still propagate.
        return "";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The mount broadcast is sent before super.onCreate, and a failure to send it is only
        // logged.
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(StorageHelper.outputDir));
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
        setContentView(R.layout.act_creation);
        videoList = findViewById(R.id.recyleViewGallerys);
        videos = new ArrayList<>();

        final String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DISPLAY_NAME};
        // LIKE '%dir%' matches any stored path that contains the output directory's absolute path
        // anywhere in it.
        String where = "_data like '%" + StorageHelper.outputDir.getAbsolutePath() + "%'";
        final Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns,
                where,
                null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
        // moveToFirst is false for an empty result. That leaves videos empty, so the empty view is
        // shown.
        if (cursor.moveToFirst()) {
            int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int titleColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
            int dateTakenColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);

            do {
                VideoItem video = new VideoItem();
                video.duration = cursor.getLong(durationColumn);
                video.path = cursor.getString(dataColumn);
                video.title = cursor.getString(titleColumn);
                cursor.getLong(dateTakenColumn);
                // Rows whose file no longer exists are dropped, since MediaStore can still list
                // files that were removed.
                if (new File(video.path).exists()) {
                    this.videos.add(video);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // A span count of 1 gives a single-column list.
        videoList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        videoList.setEmptyView(findViewById(R.id.linearNoImages));
        videoList.setItemAnimator(new DefaultItemAnimator());
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.msize24);
        videoList.addItemDecoration(new GridSpacingDecoration(spacingInPixels));
        CreationAdapter adapter = new CreationAdapter(this, videos);
        videoList.setAdapter(adapter);
        findViewById(R.id.linearNoImages).setOnClickListener(new OpenAlbumListener());
        findViewById(R.id.moreAppsDevelopers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public final class OpenAlbumListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Clears the shared item listener on MyApplication, then opens the album picker
            // through NavigationHelper.
            MyApplication.instance.setItemListener(null);
            Intent openAlbum1 = new Intent(Launcher_Creation.this, Launcher_Album1.class);
            NavigationHelper.launch(view, openAlbum1);
        }

        public OpenAlbumListener() {
        }
    }
}
