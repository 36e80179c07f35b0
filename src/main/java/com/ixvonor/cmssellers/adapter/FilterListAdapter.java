/*
 * Backs a list of filters. getView inflates or reuses a row, fills in the name and an optional
 * icon, and styles the row at selectedIndex apart from the rest. That styling uses either the
 * background or the text color, depending on useBackgroundStyle. The two setters only change state
 * that later getView calls read.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.filter.Filter;
import com.ixvonor.cmssellers.utils.ViewHelper;

/**
 * 筛选列表的adapter
 */
public class FilterListAdapter extends BaseAbstractAdapter<Filter>{
    /** 选中项的位置 */
    private int selectedIndex = 0;
    /**
     * 是否用背景色来区分已选/未选
     */
    private boolean useBackgroundStyle = true;
    
    public FilterListAdapter(final Context context) {
        super(context);
        
    }

    /**
     * The default of 0 highlights the first row until another index is set. The change shows only
     * on the next getView, for example after notifyDataSetChanged.
     */
    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    
    public void setUseBackgroundStyle(final boolean useBackgroundStyle) {
        this.useBackgroundStyle = useBackgroundStyle;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        View reuseview = convertView;
        // A new row stores its ViewHolder as the view's tag, so a recycled convertView can skip
        // the id lookups.
        if (null == convertView){
            reuseview = layoutInflater.inflate(R.layout.item_filter_view, null, false);
            holder = new ViewHolder(reuseview);
            reuseview.setTag(holder);
        } else {
            holder =(ViewHolder) reuseview.getTag(); 
        }     
        holder.tvName.setText(items.get(position).name);
        // A resId of 0 means no icon. The two branches pass opposite flags to
        // ViewHelper.setViewGoneOrVisible, so a recycled row's icon state follows the current
        // item.
        if (items.get(position).resId != 0){
        	holder.ivIcon.setImageResource(items.get(position).resId);
            ViewHelper.setViewGoneOrVisible(holder.ivIcon, false);
        } else {
        	ViewHelper.setViewGoneOrVisible(holder.ivIcon, true);
        }
        if (selectedIndex == position){
            if (useBackgroundStyle){
                reuseview.setBackgroundResource(R.drawable.ic_filter_select_bg);
            } else {
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.text_color_primary));
            }
        } else {
            if (useBackgroundStyle){
                reuseview.setBackgroundColor(mContext.getResources().getColor(R.color.wide_line_bg_color));                
            } else {
                holder.tvName.setTextColor(mContext.getResources().getColorStateList(R.color.spinner_text_color));
            }
        }
        return reuseview;
    }

    protected class ViewHolder{
        TextView tvName;
        ImageView ivIcon;
        public ViewHolder(final View rootView){
            ButterKnife.inject(this, rootView);
        }
    }
}
