/*
 * List adapter for filter rows that reuses row views through a ViewHolder kept in the view's tag.
 * It shows the selected row's name in the accent color and every other row's name in the primary
 * text color.
 */
package com.ixvonor.cmssellers.view.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseAbstractAdapter;

public class FilterListAdapter2 extends BaseAbstractAdapter<Filter> {
    private int selectedPosition = 0;

    public FilterListAdapter2(Context context) {
        super(context);
    }

    /**
     * Stores the position only; rows pick it up on their next getView, for instance after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_filter_view2, null, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Filter item = items.get(position);
        holder.nameView.setText(item.name);

        // Setting the color in both branches stops a recycled row from keeping the color of an
        // earlier selection.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(mContext.getResources().getColorStateList(R.color.accent));
        } else {
            holder.nameView.setTextColor(mContext.getResources().getColorStateList(R.color.primary_text));
        }

        return view;
    }

    protected class ViewHolder {
        TextView nameView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
