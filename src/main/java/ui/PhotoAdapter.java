/*
 * Shows a template's photo slots in order. An empty path means the slot has no photo, and the slot
 * shows its number instead. The marked slot is the static Launcher_Album1.selectedIndex, which
 * every adapter of this kind shares, and a tap moves it and redraws.
 */
package ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Album1;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;

import java.util.ArrayList;

/**
 * The photo slots of a template, in order: each shows its cropped photo, or its number while
 * empty. The slot that the next crop fills (Launcher_Album1.selectedIndex) is marked; a tap
 * makes a slot that one.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.SlotHolder> {
    public final Activity activity;
    /**
     * The paths must not be null. An empty string marks an empty slot.
     */
    public ArrayList<String> paths;

    public PhotoAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    public final void setSelectedPaths(ArrayList<String> paths) {
        this.paths = paths;
        // Every slot is redrawn, because any of them may have changed.
        notifyDataSetChanged();
    }

    /** Makes the slot the one the next crop fills. */
    public void onSlotClick(int position) {
        // This is static, so the mark is shared by every screen that uses this adapter.
        Launcher_Album1.selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public final SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(activity).inflate(R.layout.item_slot, parent, false));
    }

    @Override
    public final void onBindViewHolder(SlotHolder holder, int position) {
        String path = paths.get(position);
        // Slots are shown counting from 1, so position 0 shows "1".
        holder.number.setText(String.valueOf(position + 1));
        // Every bind sets the state explicitly, so a recycled view never keeps a mark from another
        // slot.
        holder.itemView.setSelected(position == Launcher_Album1.selectedIndex);
        // The image is cleared explicitly, so a recycled view does not show another slot's photo.
        if (path.isEmpty()) {
            holder.photo.setImageDrawable(null);
        } else {
            // Both Glide caches are skipped, so a file rewritten at the same path is read again
            // rather than shown from an old copy.
            Glide.with(activity).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.photo);
        }
        // The bound position is captured here. That stays correct because every change redraws all
        // slots.
        holder.itemView.setOnClickListener(v -> onSlotClick(position));
    }

    @Override
    public final int getItemCount() {
        return paths.size();
    }

    public static final class SlotHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView number;

        public SlotHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.imgSlot);
            number = itemView.findViewById(R.id.txtSlot);
        }
    }
}
