/*
 * Shows the photos in app.pendingPhotos in list order, each with its one-based number and a remove
 * button. Rows read the shared list directly on every bind, so any code that changes pendingPhotos
 * must notify this adapter. Removal goes through SelectedImageClickListener, and moveItem swaps
 * two entries in place and reports the change as a move.
 */
package app.picker;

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

import java.util.ArrayList;
import java.util.Collections;

import gallery.ImageItem;

public final class SelectedImagesAdapter extends RecyclerView.Adapter {

    public MyApplication app;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    public SelectionListener<Object> selectionListener;

    public SelectedImagesAdapter(Context context) {
        this.app = MyApplication.instance;
        this.inflater = LayoutInflater.from(context);
        this.requestManager = Glide.with(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = this.inflater.inflate(R.layout.grid_selected_item, parent, false);
        SelectedImageViewHolder imageViewHolder = new SelectedImageViewHolder(inflate);
        inflate.setVisibility(View.VISIBLE);

        return imageViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectedImageViewHolder holder = (SelectedImageViewHolder) viewHolder;
        holder.itemView.setVisibility(View.VISIBLE);

        ArrayList<ImageItem> pendingPhotos = this.app.pendingPhotos;

        ImageItem item;
        // A position at or past the list's end binds a blank ImageItem instead of indexing out of
        // range.
        if (pendingPhotos.size() <= position) {
            item = new ImageItem();
        } else {
            item = pendingPhotos.get(position);
        }
        this.requestManager.load(item.imagePath).placeholder(R.drawable.loadingglidephtoo).into(holder.thumbnail);
        // With two or fewer photos the remove button is hidden; for example, at 3 photos every row
        // shows it, and after one removal the full rebind hides it on the remaining 2.
        if (getItemCount() <= 2) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }

        // Numbers are one-based, so position 0 shows "1".
        holder.numberText.setText(String.valueOf(position + 1));

        // The listener captures the position and item at bind time, and removal later uses that
        // position.
        holder.removeButton.setOnClickListener(new SelectedImageClickListener(this, position, item));

    }

    @Override
    public final int getItemCount() {
        return this.app.pendingPhotos.size();
    }

    public final class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public ImageView removeButton;
        public ImageView thumbnail;

        public SelectedImageViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.textNumber);
            // The number label starts invisible, and binding sets its text but never its
            // visibility.
            numberText.setVisibility(View.INVISIBLE);
            thumbnail = itemView.findViewById(R.id.ivThumb);
            removeButton = itemView.findViewById(R.id.ivRemove);
        }
    }

    /**
     * Collections.swap exchanges the two entries in place, so moving 1 to 2 in [A, B, C] gives [A,
     * C, B]; synchronized locks on this adapter instance.
     */
    public final synchronized void moveItem(int fromPosition, int toPosition) {
        Collections.swap(app.pendingPhotos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }
}
