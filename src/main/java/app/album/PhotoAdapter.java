/*
 * Shows the entries of PhotoSelectionActivity.folderImages as thumbnails, reading both the size
 * and each entry straight from that static list on every call. A tap goes to PhotoClickListener,
 * which may append the image to appState.selectedImages, raise its count, rebind that one row and
 * then call changeListener. The count label is filled on each bind from the entry's count.
 */
package app.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;
import com.dallarix.album.PhotoSelectionActivity;

/**
 * Shows the images of the current folder. Rows come from the static
 * PhotoSelectionActivity.folderImages, not from appState.
 */
public final class PhotoAdapter extends RecyclerView.Adapter {
    public com.bumptech.glide.RequestManager glide;
    public LayoutInflater inflater;

    /**
     * May stay null; PhotoClickListener checks for null before calling onChanged.
     */
    public ChangeListener<Object> changeListener;
    public MyApplication appState = MyApplication.instance;

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public View clickArea;
        public TextView countLabel;
        public View root;
        public ImageView thumbnail;

        public PhotoViewHolder(View view) {
            super(view);
            root = view;

            thumbnail = view.findViewById(R.id.img_folders_main);
            countLabel = view.findViewById(R.id.folders_txt_main);
            clickArea = root.findViewById(R.id.viewclikers);
        }
    }

    public PhotoAdapter(Context context) {
        // The inflater is set up in the constructor, so it is ready before the first call to
        // onCreateViewHolder.
        inflater = LayoutInflater.from(context);
        glide = com.bumptech.glide.Glide.with(context);
    }

    @SuppressLint("RecyclerView")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

        // Positions index folderImages directly, so that list must not change unless this adapter
        // is notified.
        ImageData imageData = (ImageData) PhotoSelectionActivity.folderImages.get(position);

        // The label is hidden on every bind, but its text still follows the pick count: empty for
        // 0, "2" after two picks.
        holder.countLabel.setVisibility(View.GONE);
        holder.countLabel.setSelected(true);
        holder.countLabel.setText(imageData.count == 0 ? "" : String.valueOf(imageData.count));

        // PhotoClickListener refuses a tap while this ImageView has no drawable, so a thumbnail
        // that has not been set blocks selection.
        glide.load(imageData.imagePath).into(holder.thumbnail);

        // The position is captured so that the listener can rebind exactly this row with
        // notifyItemChanged after a pick.
        holder.clickArea.setOnClickListener(new PhotoClickListener(this, holder, imageData, position));
    }

    @Override
    public final int getItemCount() {
        return PhotoSelectionActivity.folderImages.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.items_by_folder1, viewGroup, false));
    }
}
