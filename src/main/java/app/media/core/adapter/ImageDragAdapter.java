/*
 * Shows the bitmaps of the static list Application.selectedBitmaps and reorders that same list
 * when SwipeCallback reports a drag. The adapter keeps no list of its own: counting, binding and
 * moving all go straight to the shared list, so other code that changes it must notify this
 * adapter. A tap starts ActImageEditing with an EditParams that names the tapped index in
 * multi-image mode.
 */
package app.media.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActImageEditing;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;
import com.quamelia.mvmakerphotovideomakerwithmusic.Util.Application;

import app.media.adapter.EffectAdapter.EffectViewHolder;
import app.media.model.EditParams;
import app.media.util.SwipeCallback;

import java.util.Collections;

/**
 * The picked bitmaps (Application.selectedBitmaps) in the drag grid. A drag reorders the list
 * itself, so the slideshow follows the new order; a tap opens the image editor on that picture.
 */
public class ImageDragAdapter extends RecyclerView.Adapter<ImageDragAdapter.DragViewHolder> implements SwipeCallback.Listener {

    /**
     * Used only to start the editor, so it must be able to start activities.
     */
    public final Context context;

    public ImageDragAdapter(Context context) {
        this.context = context;
    }

    /**
     * Called for each step of a drag. The adapter positions index Application.selectedBitmaps
     * directly, because the adapter mirrors the list one to one.
     */
    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // NO_POSITION is -1, so a holder without a position is ignored before it can index the
        // list.
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }
        // Adjacent swaps move one element and shift those in between by one. For example, moving 1
        // to 3 in [A,B,C,D] gives [A,C,B,D], then [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(Application.selectedBitmaps, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(Application.selectedBitmaps, i, i - 1);
            }
        }
        // Reports exactly the change made to the list, so only the moved item is animated instead
        // of every cell being rebound.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * SwipeCallback only reports EffectViewHolder swipes and clears; the drag grid's holders are
     * not of that type and its swipe flags are 0, so there is nothing to do for them here.
     */
    @Override
    public void onSwiped(EffectViewHolder effectHolder) {
    }

    @Override
    public void onClear(EffectViewHolder effectHolder) {
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DragViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_drag, parent, false));
    }

    @Override
    public void onBindViewHolder(final DragViewHolder holder, int position) {
        // The bitmap is set directly from the shared list, so it must stay unrecycled while it is
        // shown.
        holder.image.setImageBitmap(Application.selectedBitmaps.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Multi mode: the editor writes the result back at this index and asks this
                // screen to refresh that cell.
                EditParams params = new EditParams();
                // The current adapter position is also the list index the editor writes back to.
                params.setPosition(pos);
                params.setSingleImage(false);
                Intent intent = new Intent(context, ActImageEditing.class);
                intent.putExtra("mIntentData", params);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Application.selectedBitmaps.size();
    }

    public static class DragViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public DragViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.Img_itemDrag);
        }
    }
}
