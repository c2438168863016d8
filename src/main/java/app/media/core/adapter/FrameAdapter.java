package app.media.core.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

/**
 * Thumbnails of the frame assets. Position 0 is "no frame" (the callers clear the frame for it),
 * so it carries a "None" label. Taps are handled by the caller's RecyclerItemClickListener.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    public final String[] frames;
    public final Context context;

    public FrameAdapter(String[] frames, Context context) {
        this.frames = frames;
        this.context = context;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        Glide.with(context).load(Uri.parse("file:///android_asset/" + frames[position])).into(holder.thumb);
        holder.label.setText("None");
        // Set in both directions on every bind, because a holder that showed position 0 can be
        // reused for any other position.
        holder.label.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty list.
        return frames == null ? 0 : frames.length;
    }

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView label;

        public FrameViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.Img_itemThumb);
            label = itemView.findViewById(R.id.TV_itemLabel);
        }
    }
}
