/*
 * Lets the user pick an administrative area from a list of top-level areas. Each row can expand in
 * place to show a tree built with AndroidTreeView. The expanded state lives in each CityInfo's
 * isExpend flag. That lets bind rebuild the tree when a recycled row is shown again, and lets
 * toggleExpand rebuild or clear it on tap. Tapping a leaf in the tree puts a ChooseCityInfo into
 * the result Intent under "data" and finishes the host Activity.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.holder.AddressTreeItemHolder;
import com.ixvonor.cmssellers.adapter.holder.ProfileHolder;
import com.ixvonor.cmssellers.bean.ChooseCityInfo;
import com.ixvonor.cmssellers.bean.CityInfo;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

/**
 * 行政区域选择列表
 */
public class ChooseAdministrativeAreaAddressAdapter extends BaseRecyclerViewAdapter<CityInfo> {
    public ChooseAdministrativeAreaAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder gets the adapter so it can read items and the context when it handles a tap.
        return new AreaAddressViewHolder(layoutInflater.inflate(R.layout.item_area_address_view, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((AreaAddressViewHolder) holder).bind(items.get(position));
    }

    /**
     * Keeps a reference to its adapter because, as a static nested class, it cannot reach the
     * adapter's items or mContext otherwise.
     */
    static class AreaAddressViewHolder extends RecyclerView.ViewHolder {
        ChooseAdministrativeAreaAddressAdapter adapter;
        TextView nameText;
        RelativeLayout nodeContainer;

        AreaAddressViewHolder(View view, ChooseAdministrativeAreaAddressAdapter adapter) {
            super(view);
            this.adapter = adapter;
            ButterKnife.inject(this, view);
        }

        /**
         * Flips the tapped area's isExpend flag. It then rebuilds the tree when expanding or
         * empties the container when collapsing, and passes the inverse of the new flag to the
         * visibility helper. A null item at the current position does nothing.
         */
        void toggleExpand() {
            CityInfo item = adapter.getItem(getLayoutPosition());
            if (item != null) {
                item.isExpend = !item.isExpend;
                if (item.isExpend) {
                    // The old tree is removed before a new one is added, so repeated toggles never
                    // stack two trees in the same container.
                    nodeContainer.removeAllViews();
                    addSubTree(item, nodeContainer);
                } else {
                    nodeContainer.removeAllViews();
                }
                ViewHelper.setViewGoneOrVisible(nodeContainer, !item.isExpend);
            }
        }

        /**
         * The container is always emptied before the flag is checked, so a recycled row never
         * keeps the previous area's tree. If the flag is set, a new tree is built.
         */
        public void bind(CityInfo cityInfo) {
            if (cityInfo != null) {
                nameText.setText(cityInfo.cnName);
                nodeContainer.removeAllViews();
                if (cityInfo.isExpend) {
                    addSubTree(cityInfo, nodeContainer);
                }
                ViewHelper.setViewGoneOrVisible(nodeContainer, !cityInfo.isExpend);
            }
        }


        /**
         * Builds a tree only when the area has at least one child. A null or empty subCityInfo
         * leaves the container empty. Null children are skipped.
         */
        private void addSubTree(CityInfo info, RelativeLayout container) {
            if (info.subCityInfo != null && info.subCityInfo.size() > 0) {
                // The invisible root holds one node per second-level area. Each of these is
                // expanded or collapsed from its own isExpend flag.
                final TreeNode root = TreeNode.root();

                for (final CityInfo city : info.subCityInfo) {
                    if (city != null) {
                        final TreeNode cityNode = createTreeNode(adapter.mContext, info, city);
                        cityNode.setExpanded(city.isExpend);
                        root.addChild(cityNode);
                    }
                }

                // The tree view uses the divided container style and default animation, and is
                // added at full width and content height.
                AndroidTreeView tView = new AndroidTreeView(adapter.mContext, root);
                tView.setDefaultAnimation(true);
                tView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
                View view = tView.getView();
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nodeContainer.addView(view, layoutParams);
            }
        }

        /**
         * Each second-level area becomes a node with a ProfileHolder. If it has children, each
         * child becomes a clickable leaf. Otherwise the second-level node is the leaf. The context
         * must be an Activity, because tapping a leaf casts it to one to set the result and
         * finish.
         */
        private TreeNode createTreeNode(final Context context, final CityInfo province, final CityInfo city) {
            TreeNode cityNode = new TreeNode(city).setViewHolder(new ProfileHolder(adapter.mContext));
            if (city.subCityInfo != null && city.subCityInfo.size() > 0) {
                for (final CityInfo district : city.subCityInfo) {
                    // District nodes hold only the name string as their value, while the area
                    // itself is captured by the click handler.
                    final TreeNode districtNode = new TreeNode(district.cnName).setViewHolder(new AddressTreeItemHolder(adapter.mContext));
                    cityNode.addChild(districtNode);
                    districtNode.setClickListener(new TreeNode.TreeNodeClickListener() {
                        @Override
                        public void onClick(TreeNode node, Object value) {
                            // For three levels, the top-level, second-level and tapped areas fill
                            // the province, city and district slots. Their areaIds are turned into
                            // strings.
                            Intent result = new Intent();
                            ChooseCityInfo data = new ChooseCityInfo();
                            data.provinceId = String.valueOf(province.areaId);
                            data.provinceName = province.cnName;
                            data.cityId = String.valueOf(city.areaId);
                            data.cityName = city.cnName;
                            data.districtId = String.valueOf(district.areaId);
                            data.districtName = district.cnName;
                            result.putExtra("data", data);
                            ((Activity) context).setResult(Activity.RESULT_OK, result);
                            ((Activity) context).finish();
                        }
                    });
                }
            } else {
                cityNode.setClickListener(new TreeNode.TreeNodeClickListener() {
                    @Override
                    public void onClick(TreeNode node, Object value) {
                        // With no third level, the top-level area fills both the province id and
                        // the city slot, and the tapped second-level area fills the district slot.
                        // No provinceName is set.
                        Intent result = new Intent();
                        ChooseCityInfo data = new ChooseCityInfo();
                        data.provinceId = String.valueOf(province.areaId);
                        data.cityId = String.valueOf(province.areaId);
                        data.cityName = province.cnName;
                        data.districtId = String.valueOf(city.areaId);
                        data.districtName = city.cnName;
                        result.putExtra("data", data);
                        ((Activity) context).setResult(Activity.RESULT_OK, result);
                        ((Activity) context).finish();
                    }
                });
            }

            return cityNode;
        }
    }
}
