/*
 * Shows one icon per resource id in FileUtils.velentineImages and marks the cell at
 * selectedPosition with the clr_menu_icnsel background. setSelectedPosition moves the mark by
 * rebinding only the old and new cells instead of the whole list.
 */
package app.media.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.util.FileUtils;

/**
 * The 46 transitions, one icon each from FileUtils.velentineImages; the selected one is framed.
 * Taps are handled by the caller's RecyclerItemClickListener, which calls setSelectedPosition.
 */
public class TransitionAdapter extends RecyclerView.Adapter<TransitionAdapter.TransitionViewHolder> {

    public final Context context;
    /**
     * Starts at 0, so the first icon is framed until the caller selects another.
     */
    public int selectedPosition = 0;

    public TransitionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only two cells are rebound: moving from 3 to 7 redraws cells 3 and 7, and selecting the
     * current position again notifies that one cell twice.
     */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public TransitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransitionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(TransitionViewHolder holder, int position) {
        holder.icon.setImageResource(FileUtils.velentineImages[position]);
        // The background is written for selected and unselected cells alike, so a recycled holder
        // that once carried the mark loses it.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.clr_menu_icnsel) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        // The count comes from the static array, so every entry of FileUtils.velentineImages is
        // listed.
        return FileUtils.velentineImages.length;
    }

    public static class TransitionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public TransitionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.Img_itemThumb);
        }
    }
}
