/*
 * Connects the shared photo-slot list to Launcher_Maker. A tap marks the slot through the base
 * class and then opens the one-photo picker for result.
 */
package makerui;

import android.content.Intent;

import com.dallarix.album.PhotoSelectionActivity;

import com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus.Launcher_Maker;

import java.util.ArrayList;

/**
 * The photo slots of Launcher_Maker. A tap on a slot asks the one-photo picker for a photo
 * (request 102); the crop of that photo then fills this slot.
 */
public final class PhotoAdapter extends ui.PhotoAdapter {
    public PhotoAdapter(Launcher_Maker activity, ArrayList<String> paths) {
        super(activity, paths);
    }

    public final void updateItems(ArrayList<String> paths) {
        // Replaces the whole list and redraws every slot.
        setSelectedPaths(paths);
    }

    @Override
    public final void onSlotClick(int position) {
        // The base call sets Launcher_Album1.selectedIndex first, so the slot is marked before the
        // picker opens.
        super.onSlotClick(position);
        activity.startActivityForResult(new Intent(activity, PhotoSelectionActivity.class), 102);
    }
}
