/*
 * Binds rows by position from three parallel static lists in AdsCache: appNames gives the label,
 * iconUrls gives the icon that Glide loads, and packageNames gives the store page that
 * RateDialog.openStorePage opens. The lists are read again on every bind and nothing is copied, so
 * the adapter must be notified whenever AdsCache changes.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;

import cache.AdsCache;
import rating.RateDialog;

/**
 * Lists the promoted apps of AdsCache: icon and name. A tap opens the app's store page.
 */
public final class AdsListAdapter extends RecyclerView.Adapter<AdsListAdapter.AdViewHolder> {
    public final Activity activity;

    public AdsListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_ads, parent, false));
    }

    @Override
    public final void onBindViewHolder(AdViewHolder holder, int position) {
        holder.name.setText(AdsCache.appNames.get(position));
        Glide.with(activity).load(AdsCache.iconUrls.get(position)).into(holder.icon);
        // The package is read once at bind time and captured, so a tap opens the package this row
        // was bound with.
        final String packageName = AdsCache.packageNames.get(position);
        holder.itemView.setOnClickListener(v -> RateDialog.openStorePage(activity, packageName));
    }

    @Override
    public final int getItemCount() {
        // Counts only the indices present in all three lists, so binding never reads past the
        // shortest one; with 5 names, 4 icons and 5 packages, 4 rows show.
        return Math.min(AdsCache.appNames.size(), Math.min(AdsCache.iconUrls.size(), AdsCache.packageNames.size()));
    }

    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public AdViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgAppIcon);
            name = itemView.findViewById(R.id.txtAppName);
        }
    }
}
