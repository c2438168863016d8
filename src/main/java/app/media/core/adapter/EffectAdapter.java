/*
 * Binds a list of effect folder paths to item_thumb cells. Each bind builds a File for the folder,
 * asks Glide for the preview file inside it and writes the folder's own name into the label.
 * Clicks report the holder's current position to the listener. refresh rebinds every cell after
 * the caller has changed the shared list.
 */
package app.media.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The overlay effects on disk: one entry per effect folder, shown by the preview image the folder
 * holds (FileUtils.themeImageName) and the folder name. A tap reports the position to the
 * caller's listener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Held by reference; a null list counts as empty in getItemCount.
     */
    public final ArrayList<String> effectFolders;
    public final Context context;
    public OnItemClickListener onItemClickListener;

    public EffectAdapter(ArrayList<String> effectFolders, Context context) {
        this.effectFolders = effectFolders;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Rebinds every entry, e.g. when the effect panel is shown again.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, int position) {
        File folder = new File(effectFolders.get(position));
        // The preview is resolved inside each folder, so a folder without a file named
        // FileUtils.themeImageName gets no picture in its cell.
        Glide.with(context).load(new File(folder, FileUtils.themeImageName)).into(holder.thumb);
        // getName gives the last path segment; for example, ".../effects/Snow" shows "Snow".
        holder.label.setText(folder.getName());
        // Visibility is set on every bind rather than left to the layout's default, since the same
        // item_thumb layout is hidden by other adapters.
        holder.label.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Positions are checked before the listener, so an unknown position never reaches
                // it.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return effectFolders == null ? 0 : effectFolders.size();
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView label;

        public EffectViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.Img_itemThumb);
            label = itemView.findViewById(R.id.TV_itemLabel);
        }
    }
}
