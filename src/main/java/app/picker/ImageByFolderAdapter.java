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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import gallery.ImageItem;

/**
 * Grid of the items in the currently selected bucket. Both binding and the item count read
 * app.bucketId each time, so changing it and refreshing switches the folder.
 */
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
    public final void onBindViewHolder(RecyclerView.ViewHolder holder2, @SuppressLint("RecyclerView") int position) {
        ImageByFolderViewHolder holder = (ImageByFolderViewHolder) holder2;
        ImageItem item = (ImageItem) this.app.getPhotosForBucket(this.app.bucketId).get(position);
        holder.countText.setSelected(true);
        TextView textView = holder.countText;

        int count = item.selectedCount;
        // A count of 0 shows an empty label instead of "0".
        textView.setText(count == 0 ? "" : String.valueOf(count));
        ((RequestBuilder) this.requestManager.load(item.imagePath).placeholder(R.drawable.loadingglidephtoo)).into(holder.thumbnail);
        // The position is captured at bind time and is used later to refresh this row.
        holder.clickableView.setOnClickListener(new ImageSelectClickListener(this, item, holder, position));
    }

    /** Rebinds every row, after the bucket or the selection changed. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.app.getPhotosForBucket(this.app.bucketId).size();
    }

    public final class ImageByFolderViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public View itemView;
        public View clickableView;
        public ImageView thumbnail;

        public ImageByFolderViewHolder(View itemView2) {
            super(itemView2);
            this.itemView = itemView2;
            thumbnail = (ImageView) itemView2.findViewById(R.id.imageView1);
            countText = (TextView) itemView2.findViewById(R.id.textView1);
            clickableView = itemView2.findViewById(R.id.clickableView);
        }
    }
}
