/*
 * Looks up the icon and text views once per inflated row and gives the icon view the icon font, so
 * the icon strings passed to bindRow show as glyphs. bindRow then fills both views and sets the
 * row's click handler.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.tutoringtools.R;

/**
 * A list row of an icon (a glyph of the icon font) and a text; a click hands the row's item to
 * its listener.
 */
public class TextIconViewHolder extends RecyclerView.ViewHolder {

    public interface RowClickListener {
        void onRowClick(Object itemData);
    }

    public TextView iconView;
    public TextView messageView;

    public TextIconViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon);
        iconView.setTypeface(FontCache.loadTypeface(itemView.getContext(), "fontawesome-webfont"));
        messageView = itemView.findViewById(R.id.text);
    }

    public void bindRow(String text, String icon, RowClickListener listener, Object itemData) {
        messageView.setText(text);
        iconView.setText(icon);
        // Set again on every bind so that a recycled row reports the item it now shows, not an
        // earlier one.
        itemView.setOnClickListener(v -> listener.onRowClick(itemData));
    }
}
