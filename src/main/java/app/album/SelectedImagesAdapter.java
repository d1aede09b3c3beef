/*
 * Shows appState.selectedImages as thumbnails with remove buttons. Unless expandAll is set,
 * NUMBER_PLACEHOLDERS invisible rows follow the real ones. View type 0 marks an image row and 1 a
 * placeholder; both use one layout and differ only in visibility. In preview mode with three or
 * fewer images the remove buttons are hidden. Each button gets a RemoveClickListener holding the
 * bound position, which removes the image and rebinds all rows.
 */
package app.album;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.dallarix.album.PhotoSelectionActivity;

import java.util.ArrayList;

public final class SelectedImagesAdapter extends RecyclerView.Adapter {
    /**
     * Extra invisible rows after the selection: with 5 images and expandAll false the adapter
     * reports 25 items.
     */
    private static final int NUMBER_PLACEHOLDERS = 20;
    public PhotoSelectionActivity activity;
    public com.bumptech.glide.RequestManager glide;
    public LayoutInflater inflater;

    public ChangeListener<Object> changeListener;
    public MyApplication appState;
    /**
     * When true, getItemCount equals the selection size and no placeholder rows exist.
     */
    public boolean expandAll = false;

    public final class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        public View clickArea;
        public View root;
        public ImageView removeButton;
        public ImageView thumbnail;

        public SelectedImageViewHolder(View view) {
            super(view);
            root = view;

            thumbnail = view.findViewById(R.id.img_thumb);
            removeButton = view.findViewById(R.id.img_remove_pic);
            clickArea = root.findViewById(R.id.viewclikers);
        }
    }

    public SelectedImagesAdapter(PhotoSelectionActivity activity) {
        this.activity = activity;
        appState = MyApplication.instance;
        inflater = LayoutInflater.from(activity);
        glide = com.bumptech.glide.Glide.with(activity);
    }

    @Override
    public final int getItemViewType(int position) {
        // With 3 images and expandAll false, positions 0 to 2 give type 0 and positions 3 to 22
        // give type 1.
        return (this.expandAll || position < appState.selectedImages.size()) ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        ArrayList<ImageData> selectedImages = appState.selectedImages;
        return this.expandAll ? selectedImages.size() : selectedImages.size() + NUMBER_PLACEHOLDERS;
    }

    @SuppressLint("RecyclerView")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectedImageViewHolder holder = (SelectedImageViewHolder) viewHolder;
        int itemViewType = getItemViewType(position);
        // itemViewType 1 is for placeholder images
        if (itemViewType == 1) {
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
            holder.root.setVisibility(View.INVISIBLE);
            return;
        }

        // Made visible again because a recycled holder may last have been a placeholder.
        holder.root.setVisibility(View.VISIBLE);
        ArrayList<ImageData> selectedImages = appState.selectedImages;
        // A position past the list gets an empty ImageData, whose imagePath is null.
        ImageData imageData = selectedImages.size() <= position ? new ImageData() : selectedImages.get(position);

        glide.load(imageData.imagePath).into(holder.thumbnail);
        // Recomputed on each bind, so after a removal the rebind from RemoveClickListener hides or
        // shows every button together.
        if (isBelowMinimum()) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }
        holder.removeButton.setOnClickListener(new RemoveClickListener(this, imageData, position));
    }

    public final boolean isBelowMinimum() {
        // Outside preview this is always false. In preview, 3 images give true and 4 give false.
        return appState.selectedImages.size() <= 3 && activity.fromPreview;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types inflate the same layout, and onBindViewHolder sets the visibility again
        // on each bind.
        View inflate = inflater.inflate(R.layout.grid_selected_item1,
                viewGroup, false);
        if (getItemViewType(viewType) == 1) {
            inflate.setVisibility(View.INVISIBLE);
        } else {
            inflate.setVisibility(View.VISIBLE);
        }
        return new SelectedImageViewHolder(inflate);
    }
}
