/*
 * Builds one row per photo bucket from the shared application's bucket map, using each bucket's
 * first photo for the folder name and thumbnail. The constructor fills the map when it is still
 * null, copies and sorts its keys, and writes the first key into app.bucketId. That field is the
 * shared selection: each row's checkbox compares against it, and the image grid adapter reads it
 * to choose which photos to show. Taps are handed to FolderSelectClickListener with the row's
 * bucket id and first photo.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import gallery.ImageItem;

/**
 * Lists the image folders, sorted by bucket id without regard to case. It selects the first folder when
 * built.
 */
public final class FolderAdapter extends RecyclerView.Adapter {

    public MyApplication app;
    public ArrayList<String> bucketIds;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    public SelectionListener<Object> selectionListener;

    public FolderAdapter(Context context) {
        try {

            app = MyApplication.instance;
            // The buckets load at start only when the permissions were already granted then.
            if (app.photosByBucket == null) {
                app.loadPhotoBuckets();
            }
            // Copies the map's keys into a new list, so sorting and indexing here leave the map
            // itself untouched.
            bucketIds = new ArrayList<>(app.photosByBucket.keySet());
            requestManager = Glide.with(context);
            // compareToIgnoreCase orders, for example, "b", "A", "c" as "A", "b", "c", and the
            // entry that ends up at index 0 becomes the default bucket below.
            Collections.sort(bucketIds, new CaseInsensitiveComparator());

            try {
                // With no buckets the constructor returns after the toast, leaving inflater null
                // and app.bucketId unchanged; getItemCount then returns 0, so RecyclerView has no
                // rows to create.
                if (bucketIds.size() == 0) {
                    Toast.makeText(context, "Kindly try again after you've downloaded a few images to your phone.", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception e) {
                // The wrapped exception is caught by the outer catch below, so it is only printed
                // and construction still ends normally.
                throw new RuntimeException(e);
            }

            app.bucketId = bucketIds.get(0);
            inflater = LayoutInflater.from(context);

        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so any field assigned after the failing
            // step stays null.
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.items, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        FolderViewHolder holder = (FolderViewHolder) viewHolder;

        String bucketId = bucketIds.get(position);
        // Each row shows the bucket's first photo, which requires getPhotosForBucket to return a
        // non-empty list for every key in photosByBucket.
        ImageItem item = app.getPhotosForBucket(bucketId).get(0);

        holder.nameText.setSelected(true);
        holder.nameText.setText(item.folderName);

        requestManager.load(item.imagePath).placeholder(R.drawable.loadingglidephtoo).into(holder.thumbnail);

        // A row is checked only when its bucket matches app.bucketId, and map keys are unique, so
        // at most one row shows checked.
        holder.checkBox.setChecked(bucketId.equals(app.bucketId));

        // A new listener on each bind captures this row's bucket id and first photo, so a recycled
        // holder never keeps a previous bucket's click target.
        holder.clickableView.setOnClickListener(new FolderSelectClickListener(this, bucketId, item));

    }

    @Override
    public final int getItemCount() {
        return bucketIds.size();
    }

    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public View clickableView;
        public ImageView thumbnail;
        public TextView nameText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbSelect);
            thumbnail = itemView.findViewById(R.id.imageView1);
            nameText = itemView.findViewById(R.id.textView1);
            clickableView = itemView.findViewById(R.id.clickableView);
        }
    }

    public final class CaseInsensitiveComparator implements Comparator {
        @Override
        public final int compare(Object lhs, Object rhs) {
            // Both operands are cast to String, which holds because the list is built only from
            // the map's bucket id keys.
            return ((String) lhs).compareToIgnoreCase((String) rhs);
        }
    }
}
