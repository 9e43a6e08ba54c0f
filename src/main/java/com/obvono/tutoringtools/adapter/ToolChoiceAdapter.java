/*
 * Adapts a list of ToolChoice items to rows, each showing any of a text label, a colored SVG icon
 * and a unicode glyph. A selected choice gets a highlighted background. The adapter extends
 * BaseAdapter directly, so count, item and id all come from its own choices list, and row
 * positions double as ids. Callers replace the whole list with setChoices.
 */
package com.obvono.tutoringtools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;

import java.util.List;

import unnamed.ContextColors;
import unnamed.StringUtils;
import unnamed.ToolChoice;

public class ToolChoiceAdapter extends BaseAdapter{
    private Context context;
    private List<unnamed.ToolChoice> choices;

    public ToolChoiceAdapter(Context context, List<unnamed.ToolChoice> items) {
        this.context = context;
        this.choices = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the adapter can be built before its choices are
        // known.
        return this.choices == null ? 0 : this.choices.size();
    }

    @Override
    public Object getItem(int position) {
        return getChoice(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so an id follows the slot and not the choice when
        // setChoices reorders items.
        return position;
    }

    public unnamed.ToolChoice getChoice(int position) {
        return this.choices.get(position);
    }

    public void setChoices(List<unnamed.ToolChoice> choices) {
        this.choices = choices;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // The row layout is fixed to tool_choice_item; the parent is passed only for layout
            // parameters, with attachToRoot false.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.tool_choice_item, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        unnamed.ToolChoice choice = getChoice(position);

        // Each of the three parts is shown only when its string is not blank and set to GONE
        // otherwise, so a recycled row never keeps a part from its earlier choice.
        if (!unnamed.StringUtils.isBlank(choice.getText(this.context))){
            holder.textView.setText(choice.getText(this.context));
            holder.textView.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setVisibility(View.GONE);
        }

        if (!unnamed.StringUtils.isBlank(choice.getSvgName())) {
            holder.svgImageView.setSvgName(choice.getSvgName());
            // The choice supplies a color resource id, which is resolved through the adapter's
            // context.
            holder.svgImageView.setSvgColor(unnamed.ContextColors.getColor(this.context, choice.getSvgColorRes()));
            holder.svgImageView.setVisibility(View.VISIBLE);
        } else {
            holder.svgImageView.setVisibility(View.GONE);
        }

        if (!unnamed.StringUtils.isBlank(choice.getUnicode())) {
            holder.unicodeTextView.setText(choice.getUnicode());

            holder.unicodeTextView.setVisibility(View.VISIBLE);
        } else {
            holder.unicodeTextView.setVisibility(View.GONE);
        }

        // selected
        if (choice.isSelected()) {
            // Both branches set a background on every bind, because a recycled row may have shown
            // a selected choice before.
            holder.wrapper.setBackgroundColor(unnamed.ContextColors.getColor(this.context, R.color.blue_50));
        } else {
            holder.wrapper.setBackgroundResource(R.drawable.tool_choice_background);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.text)
        public TextView textView;

        @BindView(R.id.svg_image_view)
        public com.obvono.common.control.SvgImageView svgImageView;

        @BindView(R.id.wrapper)
        public RelativeLayout wrapper;


        @BindView(R.id.unicode_text)
        public TextView unicodeTextView;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
