/*
 * Shows a list of standard specs as tags the user can toggle, limited to six until expanded. Each
 * tap flips the item's isCheck flag and redraws, so the selection lives in the items themselves.
 * selectSpecByName checks one item from outside, and getCheckedSpecNames reads the checked names
 * back in list order. The holder's views are filled through ButterKnife.inject.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.CommodityStandSpec;

import java.util.ArrayList;

public class CommodityStandSpecAdapter extends BaseAbstractAdapter<CommodityStandSpec> {
    /**
     * When false, getCount caps the rows at six; setExpanded redraws so the list grows or shrinks
     * at once.
     */
    private boolean expanded = false;

    public CommodityStandSpecAdapter(Context context) {
        super(context);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    /**
     * Checks only the first item whose name matches ignoring case, so "xl" marks an item named
     * "XL". It never unchecks other items and does nothing when no name matches. specName must not
     * be null once items exist, because equalsIgnoreCase is called on it.
     */
    public void selectSpecByName(String specName) {
        if (items == null || items.size() <= 0) {
            return;
        }
        for (CommodityStandSpec specItem : items) {
            if (specName.equalsIgnoreCase(specItem.specName)) {
                specItem.isCheck = true;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns an empty list, never null, when there are no items.
     */
    public ArrayList<String> getCheckedSpecNames() {
        ArrayList<String> checkedSpecNames = new ArrayList<>();
        if (items == null || items.size() <= 0) {
            return checkedSpecNames;
        }
        for (CommodityStandSpec specItem : items) {
            if (specItem.isCheck) {
                checkedSpecNames.add(specItem.specName);
            }
        }
        return checkedSpecNames;
    }

    @Override
    public int getCount() {
        if (expanded) {
            return items == null ? 0 : items.size();
        } else {
            // Ten items collapsed give 6 rows, while four items give 4.
            return items == null ? 0 : (items.size() > 6 ? 6 : items.size());
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddCommoditySpecViewHolder holder;
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.item_add_commodity_specs, null, false);
            holder = new AddCommoditySpecViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder = (AddCommoditySpecViewHolder) convertView.getTag();
        // The delete icon in the shared item layout is hidden for every row here.
        holder.ivDelete.setVisibility(View.GONE);
        holder.tvAddSpec.setText(items.get(position).specName);
        // Background and text colour both follow isCheck, so a redraw after a toggle restyles the
        // tag.
        holder.tvAddSpec.setBackgroundDrawable(items.get(position).isCheck ? mContext.getResources().getDrawable(R.drawable.shape_commodity_stand_spec_selected_bg) : mContext.getResources().getDrawable(R.drawable.shape_shop_search_history_bg));
        holder.tvAddSpec.setTextColor(items.get(position).isCheck ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.primary_text));

        // A new listener is set on each bind and captures this position, so a recycled row toggles
        // the item it now shows.
        holder.tvAddSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityStandSpec spec = (CommodityStandSpec) getItem(position);
                if (null != spec) {
                    spec.isCheck = !spec.isCheck;
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public class AddCommoditySpecViewHolder {
        TextView tvAddSpec;
        ImageView ivDelete;

        public AddCommoditySpecViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }
}
