/*
 * Lists organized activities, with a selection mode for picking rows to delete. The selection is
 * kept twice: as layout positions in checkedPositions and as isCheck on each item. bind and both
 * event handlers keep the two in step. setSelectMode rebinds every row so that checkboxes appear
 * or disappear. deleteChecked removes the chosen rows and empties the selection.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.model.ActivityListModel;
import com.ixvonor.cmssellers.ui.Organize2SignDetailActivity;
import com.ixvonor.cmssellers.ui.OrganizeSignDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;

import java.util.ArrayList;

public class OrganizeSignAdapter extends BaseMultipleItemAdapter<ActivityListModel.ActivityListData> {
    private boolean selectMode = false;
    /**
     * Holds positions as strings, so remove(index) in onCheckedChanged removes by value, not by
     * list index. getCheckedPositions returns this live list, not a copy.
     */
    private ArrayList<String> checkedPositions = new ArrayList<>();

    public void clearChecked() {
        checkedPositions.clear();
    }

    public ArrayList<String> getCheckedPositions() {
        return checkedPositions;
    }

    public OrganizeSignAdapter(Context context) {
        super(context);
        footerCount = 1;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new OrganizeSignHolder(mInflater.inflate(R.layout.item_organize_sign, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        return new CommodityAdapter.SpaceViewHolder(mInflater.inflate(R.layout.include_bottom_space_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrganizeSignHolder) {
            OrganizeSignHolder viewHolder = (OrganizeSignHolder) holder;
            ActivityListModel.ActivityListData data = getItem(position);
            viewHolder.bind(data);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void deleteChecked() {
        // Removes the checked positions from the highest down, so that no removal shifts a later
        // one, then clears the selection.
        for (int position = getItemCount() - 1; position >= 0; position--) {
           // For example, with checked {"1","3"} and five rows, row 3 is removed first, then row
           // 1, so both indices still point at the intended items.
           if (checkedPositions.contains(String.valueOf(position))) removeItem(position);
        }

        clearChecked();
    }

    /**
     * Non-static, so it reads the adapter's selectMode, checkedPositions, mContext and getItem
     * directly.
     */
    class OrganizeSignHolder extends RecyclerView.ViewHolder {
        CheckBox imgCheck;

        TextView tvTitle;

        TextView tvContent;

        TextView tvDate;

        TextView tvStatus;

        OrganizeSignHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(ActivityListModel.ActivityListData data) {
            if (data == null) {
                return;
            }

            if (selectMode) {
                imgCheck.setVisibility(View.VISIBLE);
            } else {
                imgCheck.setVisibility(View.GONE);
            }

            if (StringHelper.isNotEmpty(data.name)) {
                tvTitle.setText(data.name);
            } else {
                tvTitle.setText("");
            }

            if (StringHelper.isNotEmpty(data.activityRule)) {
                tvContent.setText(data.activityRule);
            } else {
                tvContent.setText("");
            }

            // Codes "1" and "2" show startAt and createAt respectively and cannot be selected. Any
            // other non-empty code shows endAt and can be selected. An empty code only disables
            // the checkbox.
            if (StringHelper.isNotEmpty(data.statusCode)) {
                if (data.statusCode.equals("1") || data.statusCode.equals("2")) {
                    String date = data.startAt;

                    if (data.statusCode.equals("2")) {
                        date = data.createAt;
                    }

                    tvDate.setText(Utils.formatTimestamp(date, "yyyy-MM-dd HH:mm"));
                    imgCheck.setEnabled(false);
                } else {
                    String date = data.endAt;

                    if (data.statusCode.equals("4")) {
                        date = data.endAt;
                    }

                    tvDate.setText(Utils.formatTimestamp(date, "yyyy-MM-dd HH:mm"));
                    imgCheck.setEnabled(true);
                }
            } else {
                imgCheck.setEnabled(false);
            }

            // Because the checkbox listener is attached, a state change here also updates
            // checkedPositions and isCheck. A disabled row is forced unchecked, which drops its
            // position from the selection.
            if (imgCheck.isEnabled()) {
                imgCheck.setChecked(data.isCheck);
            } else {
                imgCheck.setChecked(false);
            }

            if (StringHelper.isNotEmpty(data.status)) {
                ((GradientDrawable) tvStatus.getBackground().mutate()).setColor(mContext.getResources().getColor(getStatusColor(data.statusCode)));
                tvStatus.setText(data.status);
            } else {
                tvStatus.setText("");
            }
        }

        public int getStatusColor(String statusCode) {
            // Codes "3" and "4" get the label colour; every other code, null included, gets the
            // accent colour.
            return "3".equals(statusCode) || "4".equals(statusCode) ?
                    R.color.label_background : R.color.accent;
        }

        void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = getLayoutPosition();
            String index = String.valueOf(position);
            ActivityListModel.ActivityListData data = getItem(position);

            if (data == null) {
                return;
            }

            if (isChecked) {
                // The checkbox listener and the row click may both report the same change
                if (!checkedPositions.contains(index)) {
                    checkedPositions.add(index);
                }
                data.isCheck = true;
            } else {
                // Unchecking clears isCheck only for a position that was recorded.
                if (checkedPositions.contains(index)) {
                    checkedPositions.remove(index);
                    data.isCheck = false;
                }
            }
        }

        void onContentClick() {
            if (selectMode) {
                if (imgCheck.isEnabled()) {
                    // setChecked already triggers the listener through the injector, and the
                    // explicit call repeats the same change, which the duplicate check absorbs.
                    imgCheck.setChecked(!imgCheck.isChecked());
                    onCheckedChanged(null, imgCheck.isChecked());
                }
            } else {
                ActivityListModel.ActivityListData data = getItem(getLayoutPosition());

                if (data == null) {
                    return;
                }

                // Activity type 7 opens its own detail screen through a static start helper. Every
                // other type gets OrganizeSignDetailActivity with the id extra.
                if (data.activityType != 7) {
                    Intent intent = new Intent(mContext, OrganizeSignDetailActivity.class);
                    intent.putExtra("id", data.activityId);
                    mContext.startActivity(intent);
                } else {
                    Organize2SignDetailActivity.start(mContext, data.activityId);
                }
            }
        }
    }
}
