/*
 * Lists ToolChoice entries as rows with up to three parts: a name, an SVG icon and a single
 * character. Each part is shown only when its value is non-empty, and the choice selected among
 * its type gets a highlighted background. setToolChoiceList swaps the list and triggers a redraw,
 * and a null list counts as empty.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.data.ToolChoice;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.StringUtils;

public class ToolChoiceAdapter extends BaseAdapter{
    private Context context;
    /**
     * May be null; getCount treats that as zero rows.
     */
    private List<ToolChoice> toolChoiceList;

    public ToolChoiceAdapter(Context context, List<ToolChoice> toolChoiceList){
        this.context = context;
        this.toolChoiceList = toolChoiceList;
    }

    @Override
    public ToolChoice getItem(int position) {
        return toolChoiceList.get(position);
    }

    public void setToolChoiceList(List<ToolChoice> toolChoiceList){
        this.toolChoiceList = toolChoiceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return toolChoiceList == null ? 0 : toolChoiceList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;

        // Only new rows are inflated from row_tool_choice; recycled rows reuse the ViewHolder
        // stored in their tag.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.row_tool_choice, parent, false);

            viewHolder = new ViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        ToolChoice toolChoice = getItem(position);

        // Each part is either filled and shown or hidden with GONE on every bind, because a
        // recycled row may still show the previous item's parts.
        if (!StringUtils.isEmpty(toolChoice.getName(context))) {
            viewHolder.textView.setText(toolChoice.getName(context));

            viewHolder.textView.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.textView.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(toolChoice.getSvgLocation())){
            viewHolder.svgImageView.setSvgName(toolChoice.getSvgLocation());
            // The color comes from a resource id held by the ToolChoice, resolved against this
            // adapter's context.
            viewHolder.svgImageView.setSvgColor(ContextCompat.getColor(context, toolChoice.getSvgColorId()));

            viewHolder.svgImageView.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.svgImageView.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(toolChoice.getMathboardCharacter())) {
            viewHolder.unicodeTextView.setText(toolChoice.getMathboardCharacter());

            viewHolder.unicodeTextView.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.unicodeTextView.setVisibility(View.GONE);
        }

        // Both branches set the background, so a recycled highlighted row is reset when its new
        // item is not the selected one.
        if(toolChoice.isCurrentlySelectedAmongSameTypes()){
            viewHolder.wrapper.setBackgroundColor(ContextCompat.getColor(context, R.color.PrimaryAccent));
        }
        else{
            viewHolder.wrapper.setBackgroundResource(R.drawable.general_feedback_background);
        }

        return rowView;
    }

    public static class ViewHolder {
        @BindView(R.id.text)
        public TextView textView;
        @BindView(R.id.svg_icon)
        public SvgImageView svgImageView;
        @BindView(R.id.row_tool_choice_wrapper)
        public RelativeLayout wrapper;
        @BindView(R.id.unicode_icon)
        public TextView unicodeTextView;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

}
