/*
 * Binds each TemplateItem's category and a Glide frame of its videoTiny. A tap writes into fields
 * of the owning SecondScreen: it sets selectedTemplate, asks the screen to play the small video
 * and expands its bottomSheet. The screen and the list are shared, not copied.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallarix.act.SecondScreen;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;

import java.util.ArrayList;

import media.TemplateItem;

/**
 * The love templates grid: a frame of each template's small video and its category. A tap makes
 * it the chosen template, plays its small video and opens the sheet with the use button.
 */
public final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateHolder> {
    public final SecondScreen screen;
    public final ArrayList<Object> templates;

    public TemplateAdapter(SecondScreen screen, ArrayList<Object> templates) {
        this.screen = screen;
        this.templates = templates;
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateHolder(LayoutInflater.from(screen).inflate(R.layout.item_love_template, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, int position) {
        // The list is typed Object, so every element must be a TemplateItem or this cast throws
        // ClassCastException.
        TemplateItem template = (TemplateItem) templates.get(position);
        holder.category.setText(template.category);
        Glide.with(screen).load(template.videoTiny).into(holder.thumbnail);
        holder.itemView.setOnClickListener(v -> {
            // selectedTemplate is set before the sheet opens, so the sheet's use button acts on
            // the template just tapped.
            screen.selectedTemplate = template;
            screen.playVideo(template.videoTiny);
            screen.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return templates == null ? 0 : templates.size();
    }

    public static final class TemplateHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView category;

        public TemplateHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgTemplate);
            category = view.findViewById(R.id.txtTemplateCategory);
        }
    }
}
