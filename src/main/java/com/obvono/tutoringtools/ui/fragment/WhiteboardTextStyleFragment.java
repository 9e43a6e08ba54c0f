/*
 * Lets the user choose the font and size of whiteboard text with two spinners. newInstance copies
 * the given style into the fragment's own TextStyle. onCreateView fills each spinner from the full
 * list of fonts or sizes and selects the current one. Each real change updates that style and
 * hands a fresh copy to the listener.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.data.TextStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the font and size of whiteboard text; each change is reported to the listener at once.
 */
public class WhiteboardTextStyleFragment extends Fragment {
    private TextStyle textStyle;
    private TextStyleListener listener;

    public static WhiteboardTextStyleFragment newInstance(TextStyle textStyle, TextStyleListener listener) {
        WhiteboardTextStyleFragment fragment = new WhiteboardTextStyleFragment();
        // A new TextStyle is built from the caller's font and size, so the spinners change the
        // fragment's copy and not the caller's object.
        fragment.textStyle = new TextStyle(textStyle.getTextFont(), textStyle.getTextSize());
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whiteboard_text_style, container, false);
        // Falls back to the default style when textStyle was never set, as happens when the
        // fragment is built by its plain constructor rather than by newInstance.
        if (textStyle == null) {
            textStyle = TextStyle.getDefault();
        }

        // The font list and the name list are built in the same order, so a spinner position
        // indexes both, and the listener maps the position back through fonts.
        final List<TextStyle.FontFace> fonts = TextStyle.FontFace.getAll();
        List<String> fontNames = new ArrayList<>();
        for (TextStyle.FontFace font : fonts) {
            fontNames.add(font.getLocalizedName(getContext()));
        }
        Spinner fontSpinner = view.findViewById(R.id.text_font_spinner);
        fontSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, fontNames));
        // The initial selection is made before the listener is attached, using the index of the
        // current font in the same list.
        fontSpinner.setSelection(fonts.indexOf(textStyle.getTextFont()));
        fontSpinner.setOnItemSelectedListener(new SelectionListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // A Spinner reports its selected item after layout, including the initial one.
                // This check keeps that report, or a reselection of the same font, from notifying
                // the listener.
                if (textStyle.getTextFont() != fonts.get(position)) {
                    textStyle.setTextFont(fonts.get(position));
                    notifyStyleChanged();
                }
            }
        });

        final List<TextStyle.TextSize> sizes = TextStyle.TextSize.getAll();
        List<String> sizeNames = new ArrayList<>();
        for (TextStyle.TextSize size : sizes) {
            // Size labels are the numeric size values written as text, in the order of sizes.
            sizeNames.add(String.valueOf(size.size));
        }
        Spinner sizeSpinner = view.findViewById(R.id.text_size_spinner);
        sizeSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, sizeNames));
        sizeSpinner.setSelection(sizes.indexOf(textStyle.getTextSize()));
        sizeSpinner.setOnItemSelectedListener(new SelectionListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                if (textStyle.getTextSize() != sizes.get(position)) {
                    textStyle.setTextSize(sizes.get(position));
                    notifyStyleChanged();
                }
            }
        });
        return view;
    }

    private void notifyStyleChanged() {
        if (listener != null) {
            // Each notification gets a new TextStyle, so a listener that keeps or changes it does
            // not affect the fragment's state.
            listener.onStyleChanged(new TextStyle(textStyle.getTextFont(), textStyle.getTextSize()));
        }
    }

    /**
     * Shared base for both spinner listeners, so each needs only onItemSelected; an empty
     * selection is ignored.
     */
    private abstract static class SelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    public interface TextStyleListener {
        void onStyleChanged(TextStyle currentStyle);
    }
}
