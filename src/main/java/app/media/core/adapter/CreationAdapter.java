/*
 * Lists saved video paths as cells whose image Glide loads from each file. The path list is shared
 * with the caller, which receives delete taps through OnDeleteClickListener and keeps the list and
 * notifications in step itself. A tap elsewhere on the cell wraps the path in an EditParams and
 * starts ActShareVideo with it under the "mIntentData" extra.
 */
package app.media.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamelia.mvmakerphotovideomakerwithmusic.Activity.ActShareVideo;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

import app.media.model.EditParams;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved videos, one cell each with a frame of the video (Glide), a delete button reported to
 * the listener, and a tap that opens the share screen for that video. The caller owns the list
 * and removes the entry itself after a delete.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public final Context context;
    /**
     * Filesystem paths, used both for the thumbnail and, on tap, as the video path passed to the
     * share screen.
     */
    public final ArrayList<String> items;
    /**
     * Optional; while it is null, the delete button does nothing.
     */
    public OnDeleteClickListener onDeleteClickListener;

    public CreationAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(final CreationViewHolder holder, int position) {
        // The loader gets a File built from the stored string, so entries must be plain filesystem
        // paths, not content URIs.
        Glide.with(context).load(new File(items.get(position))).into(holder.thumb);
        // Positions shift after a delete, so both clicks read the holder's current position.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // The adapter neither removes the file nor notifies itself; both are left to the
                // listener.
                if (onDeleteClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onDeleteClickListener.onDeleteClick(pos);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // A holder without a valid position (for instance one being removed) opens
                // nothing, rather than indexing items with -1.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Not from home, so back on the share screen returns to the creations.
                EditParams params = new EditParams();
                // Only the video path is set; every other EditParams field keeps what its
                // constructor gives it.
                params.setVideoPath(items.get(pos));
                Intent intent = new Intent(context, ActShareVideo.class);
                // The receiving activity has to read the parameters under this same key.
                intent.putExtra("mIntentData", params);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CreationViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView delete;

        public CreationViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.Img_itemCreation);
            delete = itemView.findViewById(R.id.Img_itemDelete);
        }
    }
}
