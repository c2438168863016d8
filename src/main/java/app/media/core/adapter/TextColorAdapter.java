/*
 * Paints one item_color cell per value of the given int array, using each colour int as the
 * swatch's background. Values are shown in array order. There is no selection state, so a chosen
 * swatch looks like the others.
 */
package app.media.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

/**
 * Swatches of the text colours (R.array.textcolorarray) or text background colours (R.array.textcolorbgarray), one per entry in the order given. Taps are handled by the caller's
 * RecyclerItemClickListener, which indexes the same array.
 */
public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ColorViewHolder> {

    /**
     * Packed ARGB ints, so a value whose alpha byte is 0 shows as an invisible swatch.
     */
    public final int[] colors;
    public final Context context;

    public TextColorAdapter(int[] colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // setBackgroundColor puts a plain colour drawable in place of any non-colour background
        // the layout gave the swatch.
        holder.swatch.setBackgroundColor(colors[position]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public final View swatch;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.View_itemColor);
        }
    }
}
