/*
 * Lists the photos that are picked and not yet cropped, straight from MyApplication.pendingPhotos,
 * with no copy. A tap removes that photo from the shared list, redraws, and tells the optional
 * selection listener.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.SelectionListener;

import com.bumptech.glide.Glide;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Album1;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

/**
 * The photos picked and not yet cropped (MyApplication.pendingPhotos), in the sliding panel of
 * Launcher_Album1. A tap takes a photo off the list; expanded tells whether the panel is open.
 */
public final class ChooseAdapter extends RecyclerView.Adapter<ChooseAdapter.ChosenHolder> {
    public final Launcher_Album1 activity;
    /**
     * The instance is read once, at construction, so MyApplication must be set up before this
     * adapter is made.
     */
    public final MyApplication app = MyApplication.instance;
    public boolean expanded;
    public SelectionListener<Object> selectionListener;

    public ChooseAdapter(Launcher_Album1 activity) {
        this.activity = activity;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final ChosenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChosenHolder(LayoutInflater.from(activity).inflate(R.layout.item_choose, parent, false));
    }

    @Override
    public final void onBindViewHolder(ChosenHolder holder, int position) {
        // The list is read live, so any change to pendingPhotos made elsewhere needs refresh to
        // show.
        Glide.with(activity).load(app.pendingPhotos.get(position).imagePath).placeholder(R.drawable.loadingglidephtoo).into(holder.photo);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not taken from the bind, because earlier removals
            // shift the photos after them.
            app.removePendingPhoto(holder.getAdapterPosition());
            refresh();
            // The listener runs after the list has been redrawn, so it sees the new count.
            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
        });
    }

    @Override
    public final int getItemCount() {
        // The count comes from the same shared list as the bound items, so the two always agree.
        return app.pendingPhotos.size();
    }

    public static final class ChosenHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;

        public ChosenHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.imgChosen);
        }
    }
}
