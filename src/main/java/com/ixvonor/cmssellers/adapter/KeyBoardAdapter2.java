/*
 * Supplies fixed-size circular keypad cells to an AdapterView from its own copy of a list of
 * labels. The cell size is computed once in the constructor. getView styles each cell by its
 * position: the last item is a red circle with white 14sp text, the third from last is a plain
 * circle with 14sp text, and every other cell uses 20sp text.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardAdapter2 extends BaseAdapter {
    private ArrayList<String> items = new ArrayList<>();
    private Context mContext;
    private int itemWidth;
    private int height;

    public KeyBoardAdapter2(Context context, List<String> asList) {
        mContext = context;
        // The labels are copied into this adapter's own list, so later changes to asList do not
        // show up here.
        items.addAll(asList);
        // Cells are square with side (screen width − 100dp) / 3. For example, if 100dp is 300px on
        // a 1080px screen, each side is 260px.
        itemWidth = (Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 100)) / 3;
        height = itemWidth ;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // Layout params are set only when a view is first inflated, and recycled views keep
            // them. The style below is set again on every call because a reused view may move to a
            // different position role.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, height);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_keyboard2, parent, false);
            convertView.setLayoutParams(layoutParams);
        }
        textView = (TextView) convertView;
        // With fewer than three items, getCount() - 3 is negative, so the middle branch never
        // matches.
        if (position == getCount() - 1) {
            textView.setBackgroundResource(R.drawable.shape_circular_red);
            textView.setTextSize(14);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (position == getCount() - 3) {
            textView.setTextSize(14);
            textView.setBackgroundResource(R.drawable.shape_circular_bg);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_32));
        } else {
            textView.setTextSize(20);
            textView.setBackgroundResource(R.drawable.shape_circular_bg);
            textView.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
        }
        textView.setText(getItem(position).toString());
        return convertView;
    }
}
