/*
 * Wraps a fresh ItemTouchHelper whose callback forwards drag events to the ItemMoveCallback given
 * at construction; nothing happens until attachToRecyclerView is called. A drag reports
 * onDragStart when the selected state turns to drag, onMove with both adapter positions each time
 * it crosses another item, and onDragEnd from clearView once the item is dropped.
 */
package androidx.recyclerview.widget;

/**
 * Drag to reorder the items of a RecyclerView: an ItemTouchHelper that drags in every direction,
 * never swipes, and reports to an ItemMoveCallback.
 */
public class ReorderTouchHelper {
    public final ItemMoveCallback callback;

    public ReorderTouchHelper(ItemMoveCallback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                // Swipe directions are 0, so ItemTouchHelper starts no swipe; drags go in all four
                // directions, which also suits grid layouts.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // getAdapterPosition can be NO_POSITION (-1) while a layout is pending, and the
                // callback receives it as it is.
                callback.onMove(source, source.getAdapterPosition(), target, target.getAdapterPosition());
                // Returning true tells ItemTouchHelper the item moved, so the callback is expected
                // to reorder the data and notify the adapter.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                callback.onSwipeCancel();
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    callback.onDragStart();
                }
                // Called for every state change, after onDragStart on a drag, and with 0 when the
                // interaction ends.
                callback.onActionStateChanged(actionState);
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                // super runs first so the view's drag translation is reset before the callback
                // hears the drag ended.
                callback.onDragEnd();
            }
        }).attachToRecyclerView(recyclerView);
    }

    /** What a drag reports; the state is ItemTouchHelper's action state, 0 when it ends. */
    public abstract static class ItemMoveCallback {
        public abstract void onDragEnd();

        public abstract void onDragStart();

        public abstract void onMove(RecyclerView.ViewHolder source, int fromPosition, RecyclerView.ViewHolder target, int toPosition);

        public abstract void onActionStateChanged(int actionState);

        public abstract void onSwipeCancel();
    }
}
