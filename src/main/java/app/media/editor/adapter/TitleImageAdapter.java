package app.media.editor.adapter;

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
 * Thumbnails of the start or end title image assets. Entry 0 means "no title image", so it
 * carries a "None" label. Taps are handled by the caller's RecyclerItemClickListener.
 */
public class TitleImageAdapter extends RecyclerView.Adapter<TitleImageAdapter.TitleViewHolder> {

    public final String[] imagePaths;
    public final Context context;

    public TitleImageAdapter(String[] imagePaths, Context context) {
        this.imagePaths = imagePaths;
        this.context = context;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        // Position 0 is loaded like every other entry, so the array's first element is still
        // passed to Glide as an asset path.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + imagePaths[position])).into(holder.thumb);
        holder.label.setText("None");
        // Visibility is written both ways on each bind, because a holder that showed position 0
        // may be reused further down.
        holder.label.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list.
        return imagePaths == null ? 0 : imagePaths.length;
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView label;

        public TitleViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.Img_itemThumb);
            label = itemView.findViewById(R.id.TV_itemLabel);
        }
    }
}
