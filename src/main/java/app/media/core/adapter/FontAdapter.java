/*
 * Turns an array of font asset paths into text rows. Each row's label is the file name without
 * directory and extension, drawn in a Typeface that is loaded from the assets on first bind and
 * cached per position. A font that fails to load falls back to the default typeface, and its cache
 * slot stays null, so the next bind tries again.
 */
package app.media.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamelia.mvmakerphotovideomakerwithmusic.R;

/**
 * One row per font asset ("fonts/<file>"), showing the font's name written in that font. Taps
 * are handled by the caller's RecyclerItemClickListener.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public final String[] fontPaths;
    public final Context context;
    /**
     * Parallel to fontPaths and indexed by position. Entries stay null until first bound, so
     * loading is spread over scrolling and a font that loads is read only once.
     */
    public final Typeface[] typefaces;

    public FontAdapter(String[] fontPaths, Context context) {
        this.fontPaths = fontPaths;
        this.context = context;
        this.typefaces = new Typeface[fontPaths.length];
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        String path = fontPaths[position];
        // Keeps everything after the last '/'. With no slash, lastIndexOf is -1 and the whole path
        // is kept; "fonts/sample.ttf" gives "sample.ttf".
        String name = path.substring(path.lastIndexOf('/') + 1);
        // The > 0 test strips the extension only when the dot isn't the first character:
        // "sample.ttf" becomes "sample", while ".ttf" stays as it is.
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        holder.sample.setText(name);
        try {
            if (typefaces[position] == null) {
                // createFromAsset throws a RuntimeException for an asset it can't read; that
                // exception is caught below.
                typefaces[position] = Typeface.createFromAsset(context.getAssets(), path);
            }
            holder.sample.setTypeface(typefaces[position]);
        } catch (RuntimeException e) {
            // A font file that can't be read is listed in the default typeface.
            holder.sample.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public int getItemCount() {
        return fontPaths.length;
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public final TextView sample;

        public FontViewHolder(View itemView) {
            super(itemView);
            sample = itemView.findViewById(R.id.TV_itemFont);
        }
    }
}
