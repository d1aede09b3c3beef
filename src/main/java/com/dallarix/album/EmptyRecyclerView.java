package com.dallarix.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swaps between the list and a separate empty view, depending on whether the adapter has any
 * items.
 */
public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public EmptyObserver emptyObserver = new EmptyObserver();

    public EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the adapter it watched, so setting an adapter again does not
        // register it twice, and an old adapter no longer holds it.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(this.emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            // The observer is registered before the first check, so later full data changes keep
            // the empty view in step with this adapter.
            adapter.registerAdapterDataObserver(this.emptyObserver);
        }
        // Check once now, because a newly set adapter may already be empty.
        this.emptyObserver.onChanged();
    }

    // Shows the empty view instead of the list while the adapter has no items.
    public final class EmptyObserver extends AdapterDataObserver {
        /**
         * Only full changes are handled, so range notifications such as notifyItemInserted leave
         * the visibility as it is.
         */
        @Override
        public final void onChanged() {
            Adapter adapter = EmptyRecyclerView.this.getAdapter();
            if (adapter != null && EmptyRecyclerView.this.emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    EmptyRecyclerView.this.emptyView.setVisibility(View.VISIBLE);
                    EmptyRecyclerView.this.setVisibility(View.GONE);
                    return;
                }
                EmptyRecyclerView.this.emptyView.setVisibility(View.GONE);
                EmptyRecyclerView.this.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This does not re-run the check; the view's visibility is set on the next onChanged.
     */
    public void setEmptyView(View view) {
        this.emptyView = view;
    }
}
