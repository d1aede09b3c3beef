/*
 * Shows a grid of the photos in the bucket named by app.bucketId, with each cell's label showing
 * how many times that photo has been picked. getItemCount and onBindViewHolder both read
 * app.getPhotosForBucket(app.bucketId) on every call, so refresh must be called after app.bucketId
 * changes for the grid to follow. Taps go to ImageSelectClickListener, which appends the photo to
 * app.pendingPhotos, raises its count, rebinds the cell and fires selectionListener.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import gallery.ImageItem;

public final class ImageByFolderAdapter extends RecyclerView.Adapter {
    public MyApplication app = MyApplication.instance;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    public SelectionListener<Object> selectionListener;

    public ImageByFolderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.requestManager = Glide.with(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageByFolderViewHolder(inflater.inflate(R.layout.items_by_folder, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        ImageByFolderViewHolder holder = (ImageByFolderViewHolder) viewHolder;
        // Position indexes the current bucket's list directly, so the bucket must not change
        // between counting and binding unless refresh runs.
        ImageItem item = this.app.getPhotosForBucket(this.app.bucketId).get(position);
        holder.countText.setSelected(true);

        // A count of 0 shows an empty label, and a photo picked twice shows "2".
        holder.countText.setText(item.selectedCount == 0 ? "" : String.valueOf(item.selectedCount));
        this.requestManager.load(item.imagePath).placeholder(R.drawable.loadingglidephtoo).into(holder.thumbnail);
        // The listener keeps this holder and position so it can check the thumbnail Glide filled
        // and rebind only this cell.
        holder.clickableView.setOnClickListener(new ImageSelectClickListener(this, item, holder, position));
    }

    /** Rebinds every row, after the bucket or the selection changed. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Recomputed from app.bucketId on each call, so the count always follows the shared
        // selection.
        return this.app.getPhotosForBucket(this.app.bucketId).size();
    }

    public final class ImageByFolderViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public View clickableView;
        public ImageView thumbnail;

        public ImageByFolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView1);
            countText = itemView.findViewById(R.id.textView1);
            clickableView = itemView.findViewById(R.id.clickableView);
        }
    }
}
