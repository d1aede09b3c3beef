/*
 * Shows one row per key of appState.imagesByBucket, sorted ignoring case, with the folder name and
 * thumbnail of that bucket's first image and a checkbox ticked only for appState.selectedBucketId.
 * The constructor selects the first key in that order. A tap goes through FolderClickListener,
 * which writes the tapped key into appState, calls changeListener and rebinds every row so the
 * tick moves. The keys are copied into a new list once, so keys added to imagesByBucket later do
 * not show up.
 */
package app.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists image folders sorted by bucket id. Tapping a row sets appState.selectedBucketId to that
 * folder's key.
 */
public final class FolderAdapter extends RecyclerView.Adapter {
    /**
     * May stay null; FolderClickListener checks for null before calling onChanged.
     */
    public ChangeListener<Object> changeListener;
    public com.bumptech.glide.RequestManager glide;
    public LayoutInflater inflater;
    public MyApplication appState = MyApplication.instance;
    public ArrayList<String> bucketIds = new ArrayList(this.appState.imagesByBucket.keySet());

    /**
     * Orders keys without regard to case, so "beta", "Alpha", "camera" sort as "Alpha", "beta",
     * "camera".
     */
    public final class CaseInsensitiveComparator implements Comparator<String> {
        public int compare(String first, String second) {
            return first.compareToIgnoreCase(second);
        }
    }

    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        public View clickArea;
        public TextView folderLabel;
        public ImageView thumbnail;
        public View root;
        public CheckBox selectBox;

        public FolderViewHolder(View view) {
            super(view);
            this.root = view;
            this.selectBox = view.findViewById(R.id.folder_checkbox_select);
            this.thumbnail = view.findViewById(R.id.img_folders_main);
            this.folderLabel = view.findViewById(R.id.folders_txt_main);
            this.clickArea = view.findViewById(R.id.viewclikers);
        }
    }

    public FolderAdapter(Context context) {
        glide = com.bumptech.glide.Glide.with(context);
        Collections.sort(this.bucketIds, new CaseInsensitiveComparator());
        try {
            // With no buckets only the toast is shown and inflater stays null; getItemCount then
            // returns 0, so RecyclerView never calls onCreateViewHolder.
            if (bucketIds.size() == 0) {
                Toast.makeText(context, "Kindly try again after you've downloaded " +
                        "a few images to your phone.", Toast.LENGTH_LONG).show();
            } else {
                // Starts with the folder of the first bucket id in that order selected, so one
                // checkbox is ticked on the first bind.
                appState.selectedBucketId = bucketIds.get(0);
                inflater = LayoutInflater.from(context);
            }

        } catch (Exception e) {
            // Any exception from the toast or the selection is rethrown unchecked, wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        String bucketId = bucketIds.get(position);
        // The first image of the bucket supplies both label and thumbnail, so every bucket must
        // hold at least one image or get(0) throws.
        ImageData imageData = (ImageData) appState.getImagesForBucket(bucketId).get(0);

        holder.folderLabel.setSelected(true);
        holder.folderLabel.setText(imageData.folderName);
        glide.load(imageData.imagePath).into(holder.thumbnail);

        // The tick is recomputed from appState on each bind, because a recycled holder keeps the
        // checked state of the row it showed before.
        holder.selectBox.setChecked(bucketId.equals(appState.selectedBucketId));
        // A new listener per bind captures this row's bucketId, so a recycled holder never reports
        // the folder it showed earlier.
        holder.clickArea.setOnClickListener(new FolderClickListener(this, bucketId, imageData));
    }

    @Override
    public final int getItemCount() {
        return this.bucketIds.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.items1, viewGroup, false));
    }

}
