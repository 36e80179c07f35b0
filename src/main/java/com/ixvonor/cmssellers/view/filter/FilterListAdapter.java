/*
 * List adapter for filter rows. It reuses row views through a ViewHolder stored in the view's tag
 * and marks one selected row. The selected row gets a highlight background or an accent text
 * color, depending on useBackgroundStyle.
 */
package com.ixvonor.cmssellers.view.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseAbstractAdapter;

public class FilterListAdapter extends BaseAbstractAdapter<Filter> {
    private int selectedPosition = 0;
    //true：选中背景色变化，字体颜色不变
    //false：只是字体颜色的变化
    private boolean useBackgroundStyle = true;

    public FilterListAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the position; the rows change once the list redraws, for instance after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setUseBackgroundStyle(boolean use) {
        this.useBackgroundStyle = use;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_filter_view, null, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // items, layoutInflater and mContext are not declared here and come from
        // BaseAbstractAdapter.
        Filter item = items.get(position);
        holder.nameView.setText(item.name);

        // Both branches set the style, so a recycled row that was selected earlier loses its
        // highlight. In background mode the text color stays as the layout gives it; in text-color
        // mode the background is left alone.
        if (selectedPosition == position) {
            if (useBackgroundStyle) {
                view.setBackgroundResource(R.drawable.ic_filter_select_bg);
            } else {
                holder.nameView.setTextColor(mContext.getResources().getColor(R.color.accent));
            }
        } else {
            if (useBackgroundStyle) {
                view.setBackgroundColor(mContext.getResources().getColor(R.color.wide_line_bg_color));
            } else {
                holder.nameView.setTextColor(mContext.getResources().getColorStateList(R.color.spinner_text_color));
            }
        }

        return view;
    }

    protected class ViewHolder {
        TextView nameView;
        ImageView iconView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
