/*
 * Supplies the cells of one group's subcategory grid. setData replaces the item list and the
 * parent name and then refreshes; setSelectedCategoryId marks one cell; getView renders each item.
 * The parent name decides how the text is laid out, and the selected id decides the colors and
 * background.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.Classify;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;

import java.util.List;

/**
 * adapter for the sub categories of a classify
 */
public class ClassifyChildAdapter extends BaseAbstractAdapter<Classify> {

    protected class ViewHolder {
        TextView nameView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private LayoutInflater inflater;
    private String parentCategoryName;
    /**
     * Compared with each item's categoryId; an empty or null value highlights nothing.
     */
    private String selectedCategoryId;

    public ClassifyChildAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Classify> items, String parentCategoryName) {
        this.items = items;
        this.parentCategoryName = parentCategoryName;
        notifyDataSetChanged();
    }

    /**
     * This does not refresh the grid, so the new id shows only when getView next runs.
     */
    public void setSelectedCategoryId(String selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A holder is inflated and tagged only for a new view; recycled views reuse the tagged
        // holder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_sub_view, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.nameView.setText(items.get(i).categoryName);
        // Under the common-category parent, names may wrap to two lines with a minimum height of
        // 55 dp converted to pixels; elsewhere they stay on one line. Both branches set the line
        // mode, so a recycled view never keeps the other style.
        if (mContext.getString(R.string.text_common_classify).equals(parentCategoryName)) {
            viewHolder.nameView.setSingleLine(false);
            viewHolder.nameView.setMaxLines(2);
            viewHolder.nameView.setMinHeight(Utils.dip2px(mContext, 55.0f));
        } else {
            viewHolder.nameView.setSingleLine(true);
        }

        // The matching cell gets white text on the red hollow shape, and every other cell is reset
        // to the unchecked look.
        if (StringHelper.isNotEmpty(selectedCategoryId) && selectedCategoryId.equals(items.get(i).categoryId)) {
            viewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.nameView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_check_hollow_red));
        } else {
            viewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            viewHolder.nameView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_uncheck_classify_bg));
        }

        return view;
    }

}
