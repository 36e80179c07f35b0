/*
 * Backs a grid of home-screen function tiles, each with text, an optional icon and a badge count.
 * Tiles are square and sized to a third of the screen width. updateCount and updateCounts rewrite
 * the badge text on matching items and refresh the grid, and getView hides the badge when it is
 * empty or zero.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.home.HomeGuiderFragment.HomeItem;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class HomeFunctionAdapter extends BaseAdapter {
    private ArrayList<HomeItem> data;
    private Context mContext;
    private int height;
    private int itemSize;

    public HomeFunctionAdapter(Context context, ArrayList<HomeItem> data) {
        mContext = context;
        this.data = data;
        // Takes the screen width minus Utils.dip2px(mContext, 2f) and divides by 3. For example, a
        // 1080-pixel screen with a 6-pixel result gives (1080 - 6) / 3 = 358 pixels per tile side.
        itemSize = (int) ((Utils.getScreenWidth(mContext) - Utils.dip2px(mContext, 2f)) / 3f);
        height = itemSize;
    }

    public void setData(ArrayList<HomeItem> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Updates only the first item whose id matches and refreshes once; with no match, nothing is
     * refreshed. Counts above 99 show as "99+", so 150 becomes "99+" while 99 stays "99".
     */
    public void updateCount(int id, int count) {
        for (HomeItem item : data) {
            if (item.id == id) {
                if (count > 99) {
                    item.count = "99+";
                } else {
                    item.count = String.valueOf(count);
                }
                // 设置count
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Applies every id in the map the same way, but calls notifyDataSetChanged only once at the
     * end, and only if some id matched.
     */
    public void updateCounts(Map<Integer, Integer> idCounts) {
        boolean updated = false;
        for (Integer integer : idCounts.keySet()) {
            for (HomeItem item : data) {
                if (item.id == integer) {
                    int count = idCounts.get(integer);
                    if (count > 99) {
                        item.count = "99+";
                    } else {
                        item.count = String.valueOf(count);
                    }

                    updated = true;
                    break;
                }
            }
        }

        if (updated) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Layout params are set only when a view is inflated; recycled views already carry the
        // square size.
        if (convertView == null) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, height);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_function, parent, false);
            convertView.setLayoutParams(params);
        }
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        ImageView icon = (ImageView) convertView.findViewById(R.id.image_view);
        TextView status = (TextView) convertView.findViewById(R.id.tv_status);
        HomeItem item = (HomeItem) getItem(position);
        if (StringHelper.isNotEmpty(item.text)) {
            content.setText(item.text);
        } else {
            content.setText("");
        }
        if (item.iconRes > 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(item.iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }

        // A count of "0" or an empty count hides the badge.
        if (StringHelper.isNotEmpty(item.count) && !item.count.equals("0")) {
            status.setText(String.valueOf(item.count));
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        return convertView;
    }
}
