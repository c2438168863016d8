/*
 * Drag-and-drop support for a RecyclerView of effect items. Items start dragging on long press and
 * can move in all four directions. Moves go to the Listener as adapter positions, and the end of
 * each interaction is reported through onClear. Swipe directions are 0, so ItemTouchHelper allows
 * no swipe gesture on these items.
 */
package app.media.util;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.EffectAdapter.EffectViewHolder;

public class SwipeCallback extends ItemTouchHelper.Callback {

    /**
     * Called without null checks, so it must not be null.
     */
    public final Listener listener;

    public interface Listener {
        void onMoved(int fromPosition, int toPosition);

        void onSwiped(EffectViewHolder effectHolder);

        void onClear(EffectViewHolder effectHolder);
    }


    public SwipeCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so the listener has to move the
        // data and notify the adapter to match.
        listener.onMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Direction 0 and other holder types are ignored (onSwiped is abstract, there is no super call).
        if (direction != 0 && (viewHolder instanceof EffectViewHolder)) {
            EffectViewHolder effectViewHolder = (EffectViewHolder) viewHolder;
            listener.onSwiped(effectViewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs after a drag ends and the view is reset; only EffectViewHolder instances are
        // reported.
        super.clearView(recyclerView, viewHolder);
        if ((viewHolder instanceof EffectViewHolder)) {
            EffectViewHolder effectViewHolder = (EffectViewHolder) viewHolder;
            listener.onClear(effectViewHolder);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {


    }
}
