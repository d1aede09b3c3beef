/*
 * Appends the next page of up to ten entries from the outer object's applications JSON array to
 * its items list. It drops the list's last element, works out where the page ends and whether more
 * entries remain, turns each JSON object into a TemplateFeedItem, then refreshes the adapter.
 */
package com.talsarix.photo.slideshow.love.video.heart.effects.ParticleLy.myvideostatus;

import org.json.JSONException;
import org.json.JSONObject;

import app.ringtone.ui.TemplateFeedItem;

public final class LoadMoreRunnable implements Runnable
{

    @Override
    public final void run() {
        // After the last element is removed, its old index equals the new size, which is why the
        // size is passed to notifyItemRemoved.
        owner.outer.items.remove(owner.outer.items.size() - 1);

        owner.outer.adapter.notifyItemRemoved(owner.outer.items.size());
        int last = owner.outer.items.size();
        // For example, with 20 items left and 25 entries, nextLimit 30 exceeds 25, so it is cut to
        // 25, five items are added and hasMoreEntries turns false; with exactly 30 entries the
        // flag also turns false, and with 40 it stays set.
        int nextLimit = last + 10;
        if (owner.outer.applications.length() < nextLimit) {
            owner.outer.hasMoreEntries = false;
            nextLimit = owner.outer.applications.length();
        } else if (nextLimit == owner.outer.applications.length()) {
            owner.outer.hasMoreEntries = false;
        }

        for (int i = last; i < nextLimit; i++) {
            JSONObject entry = null;

            try {
                entry = owner.outer.applications.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            TemplateFeedItem item = new TemplateFeedItem();
            // getString throws on a missing key, which leaves that field and every later one
            // unset, yet the item is still added to the list.
            try {
                item.showImage = entry.getString("Show_Image");
                entry.getString("Filter_Name");
                item.filterZip = entry.getString("Filter_Zip");
                item.videoLink = entry.getString("VideoLink");
                item.photoNumber = entry.getString("PhotoNumber");
                item.size = entry.getString("Size");
                item.song = entry.getString("Song");
                item.artist = entry.getString("Artist");
                item.album = entry.getString("Album");
                item.creditBy = entry.getString("Creditby");
                item.uploadBy = entry.getString("Uploadby");
                item.description = entry.getString("Description");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            owner.outer.items.add(item);
        }
        // Loading is re-armed only while more entries remain.
        owner.outer.adapter.notifyDataSetChanged();
        if (owner.outer.hasMoreEntries) {
            owner.outer.adapter.loading = false;
        }
    }

    public final Launcher_Cat2.LoadMoreListener owner;
    public LoadMoreRunnable(final Launcher_Cat2.LoadMoreListener owner) {
        super();
        this.owner = owner;
    }
}
