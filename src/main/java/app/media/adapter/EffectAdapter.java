/*
 * Binds a list of EffectModel entries into item_download_effect cells. Each bind writes the
 * entry's name and hands its thumb value to Glide. A click passes the holder's current adapter
 * position to the listener set through setOnItemClickListener.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.model.EffectModel;

import java.util.ArrayList;

/**
 * Grid of the effects offered for download: the server's thumbnail and name of each one. A tap
 * reports the position to the listener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Held by reference, not copied, and read live by binding and getItemCount, so the owner must
     * notify the adapter after changing it.
     */
    public final ArrayList<EffectModel> effects;
    public final Context context;
    /**
     * Null until set; while it is null, clicks are dropped.
     */
    public OnItemClickListener onItemClickListener;

    public EffectAdapter(ArrayList<EffectModel> effects, Context context) {
        this.effects = effects;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(final EffectViewHolder holder, int position) {
        EffectModel effect = effects.get(position);
        holder.name.setText(effect.getName());
        // Glide's into clears any request still pending on a recycled ImageView, so a reused cell
        // doesn't end up with the previous entry's thumbnail.
        Glide.with(context).load(effect.getThumb()).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind, because inserts or removals
                // since binding shift positions. NO_POSITION means the holder has no valid
                // position, so the click is ignored.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;

        public EffectViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.Img_itemEffect);
            name = itemView.findViewById(R.id.TV_itemEffectName);
        }
    }
}
