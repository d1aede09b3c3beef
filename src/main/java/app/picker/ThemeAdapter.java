/*
 * Lists theme choices for SinglePhotoPreviewActivity: a fixed "store" entry, a fixed "none" entry,
 * then one entry for each subfolder of the theme directory that holds a thumb.png. Every entry is
 * a path string in the static themePaths list, which each constructor rebuilds from scratch. Rows
 * load the folder's thumb.png, or a built-in drawable for the two fixed entries, and check the row
 * whose string is the activity's app.filterName. Taps go to ThemeItemClickListener, which applies
 * the theme and moves selectedPosition.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import storage.StorageHelper;

import com.bumptech.glide.Glide;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.Activity.SinglePhotoPreviewActivity;
import com.talsarix.photo.slideshow.love.video.heart.effects.RomenticVideo.MyApplication;

import java.io.File;
import java.util.ArrayList;

public final class ThemeAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 1, the "none" entry; ThemeItemClickListener reads it to rebind the previously
     * selected row before overwriting it.
     */
    public int selectedPosition = 1;
    public SinglePhotoPreviewActivity activity;
    public MyApplication app;
    public LayoutInflater inflater;
    /**
     * Static, so every ThemeAdapter shares one list, and building a new adapter replaces its
     * contents.
     */
    public static ArrayList<String> themePaths;

    public ThemeAdapter(SinglePhotoPreviewActivity activity) {
        this.activity = activity;
        this.app = MyApplication.instance;
        this.inflater = LayoutInflater.from(activity);

        Glide.with(activity);

        themePaths = new ArrayList<>();
        themePaths.add("store");
        themePaths.add("none");

        String path = StorageHelper.getThemeDir(activity).getAbsolutePath();
        File file = new File(path);

        // Creates the theme directory when absent, so the listing below has a folder to read;
        // mkdir creates only the last path level.
        if (!file.exists()) {
            file.mkdir();
        }

        File[] listFiles = new File(path).listFiles();

        for (int i = 0; i < listFiles.length; i++) {
            File nameFile = new File(listFiles[i].getAbsolutePath() + "/thumb.png");
            // Only subfolders holding a thumb.png file are listed; each stored path ends with "/"
            // so onBindViewHolder can append "thumb.png" directly.
            if (nameFile.isFile()) {
                themePaths.add(listFiles[i].getAbsolutePath() + "/");
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(inflater.inflate(R.layout.theme_animation_items, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;

        String item = themePaths.get(position);
        holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        // With disk caching off, each bind reads thumb.png from the file again; rows 0 and 1 start
        // this load too, but the load below into the same view replaces it with the built-in
        // drawable.
        Glide.with(this.app).load(item + "thumb.png").diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(holder.thumbnail);
        if (position == 0) {
            Glide.with(this.app).load(R.drawable.lovestoretheme).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(holder.thumbnail);
        }

        if (position == 1) {
            Glide.with(this.app).load(R.drawable.withoutnotheme).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().into(holder.thumbnail);
        }

        // Compared by reference, so a row is checked when app.filterName holds this very String,
        // as ThemeItemClickListener assigns it from this list.
        holder.checkBox.setChecked(item == this.activity.app.filterName);

        // The listener captures the path and position, which it uses to rebind both the old and
        // new rows.
        holder.clickableView.setOnClickListener(new ThemeItemClickListener(this, item, position));
    }

    @Override
    public final int getItemCount() {
        return themePaths.size();
    }

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public View clickableView;
        public ImageView thumbnail;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.cbSelect);
            this.thumbnail = itemView.findViewById(R.id.ivThumb);
            this.clickableView = itemView.findViewById(R.id.clickableView);
        }
    }
}
