package app.media.util;

import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.EffectAdapter.EffectViewHolder;

/**
 * Forwards moves to the listener for any holder, but swipes and clears only for EffectViewHolder.
 */
public class SwipeCallback extends e.s.e.f_2.f_3 {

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
    public int k(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        final int dragFlags = 15;
        return e.s.e.f_2.f_3.t(dragFlags, 0);
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.b0 source, RecyclerView.b0 target) {
        // Always returns true after reporting the two positions.
        listener.onMoved(source.j(), target.j());
        return true;
    }

    @Override
    public void A(RecyclerView.b0 viewHolder, int direction) {
        // Direction 0 and other holder types reach only the super call.
        if (direction != 0 && (viewHolder instanceof EffectViewHolder)) {
            EffectViewHolder effectViewHolder = (EffectViewHolder) viewHolder;
            listener.onSwiped(effectViewHolder);
        }

        super.A(viewHolder, direction);
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        // The super call runs before the listener is told.
        super.c(recyclerView, viewHolder);
        if ((viewHolder instanceof EffectViewHolder)) {
            EffectViewHolder effectViewHolder = (EffectViewHolder) viewHolder;
            listener.onClear(effectViewHolder);
        }
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean r() {
        return true;
    }


    /**
     * Left empty and does not call super.
     */
    @Override
    public void B(RecyclerView.b0 viewHolder, int actionState) {


    }
}
