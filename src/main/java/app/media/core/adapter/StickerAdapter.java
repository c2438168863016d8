package app.media.core.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamelia.mvmakerphotovideomakerwithmusic.R;

/**
 * Thumbnails of the sticker assets. Taps are handled by the caller's RecyclerItemClickListener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public final String[] stickers;
    public final Context context;

    public StickerAdapter(String[] stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        // Entries are relative to the assets root. The label view of item_thumb is never touched
        // here, so it keeps the layout's own visibility.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + stickers[position])).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.length;
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public StickerViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.Img_itemThumb);
        }
    }
}
