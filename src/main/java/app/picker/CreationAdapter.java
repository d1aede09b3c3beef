/*
 * Shows each VideoItem's path thumbnail through Glide, its title and its duration formatted by
 * StorageHelper.formatDuration. A tap starts VideoPlayActivity with the path in EXTRA_TEXT. The
 * list is held by reference, so callers that change it must notify the adapter, and it must not be
 * null because getItemCount reads its size directly.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.VideoPlayActivity;

import java.util.ArrayList;

import models.VideoItem;
import storage.StorageHelper;

/**
 * The made videos: thumbnail, title and length. A tap plays the video in VideoPlayActivity.
 */
public final class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {
    public final Activity activity;
    public final ArrayList<VideoItem> videos;

    public CreationAdapter(Activity activity, ArrayList<VideoItem> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public final CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public final void onBindViewHolder(CreationViewHolder holder, int position) {
        final VideoItem video = videos.get(position);
        holder.title.setText(video.title);
        // The (int) cast drops any fraction, and any part past int range, before formatting.
        holder.duration.setText(StorageHelper.formatDuration((int) video.duration));
        Glide.with(activity).load(video.path).into(holder.thumbnail);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            // The path travels under Intent.EXTRA_TEXT, the key VideoPlayActivity must read to
            // find the file.
            intent.putExtra(Intent.EXTRA_TEXT, video.path);
            activity.startActivity(intent);
        });
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    public static final class CreationViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView duration;

        public CreationViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgThumbnail);
            title = itemView.findViewById(R.id.txtTitle);
            duration = itemView.findViewById(R.id.txtDuration);
        }
    }
}
