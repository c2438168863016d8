/*
 * Shows a list of FilterItem objects by their bitmap alone. On a tap, the tapped item's
 * GPUImageFilter instance goes to the listener given at construction. The stored filter object
 * itself is handed out, not an index, so the listener works on the very instance kept in the list.
 */
package app.media.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.core.model.FilterItem;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One preview bitmap per filter; a tap hands that item's filter to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FilterSelectListener {
        void onFilterChosen(GPUImageFilter filter);
    }

    public final ArrayList<FilterItem> filterItems;
    /**
     * Fixed at construction; if it is null, taps do nothing.
     */
    public final FilterSelectListener listener;

    public FilterAdapter(ArrayList<FilterItem> filterItems, FilterSelectListener listener) {
        this.filterItems = filterItems;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((FilterViewHolder) holder).preview.setImageBitmap(filterItems.get(position).bitmap);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    // The item is looked up from the position at click time, so the right filter
                    // is returned even if items moved since binding.
                    listener.onFilterChosen(filterItems.get(pos).filter);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterItems.size();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;

        public FilterViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.Img_itemThumb);
        }
    }
}
