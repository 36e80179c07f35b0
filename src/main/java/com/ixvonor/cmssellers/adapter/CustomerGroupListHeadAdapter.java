/*
 * Feeds an ExpandableListView with customer groups. Each header shows the group name, an expand or
 * collapse arrow and a customer count, and each child row shows one customer. setGroups replaces
 * the list and refreshes the view; every count and lookup reads that same list, and a null list
 * reports no groups. Header and child views are reused through holders kept in each view's tag.
 * Tapping a child row opens the customer's details, and a long press asks in a dialog whether to
 * open the remark editor; both pass the customer id as the "id" extra.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.customer.CustomerAGroup;
import com.ixvonor.cmssellers.ui.CustomerInformationActivity;
import com.ixvonor.cmssellers.ui.CustomerRemarkActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CustomerGroupListHeadAdapter extends BaseExpandableListAdapter {

    // Private attribute
    private final Context mContext;
    private final LayoutInflater inflater;

    /**
     * Holds the list exactly as passed to setGroups; no copy is taken.
     */
    private ArrayList<CustomerAGroup> groups;

    /**
     * Both arrow drawables are loaded once in the constructor and reused for every header, chosen
     * by its expanded state.
     */
    private Drawable expandedIcon;
    private Drawable collapsedIcon;

    public CustomerGroupListHeadAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        expandedIcon = context.getResources().getDrawable(R.drawable.ic_group_down);
        collapsedIcon = context.getResources().getDrawable(R.drawable.ic_group_right);
    }

    public void setGroups(ArrayList<CustomerAGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list, as before the first setGroups, gives zero groups, so no other lookups
        // happen.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose customer list is null counts as having no children.
        return groups == null || groupPosition > groups.size() || groups.get(groupPosition).customerSimpleVOs == null ? 0 : groups.get(groupPosition).customerSimpleVOs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups == null || groupPosition > groups.size() ? null : groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups == null || groupPosition > groups.size() || groups.get(groupPosition).customerSimpleVOs == null ? null : groups.get(groupPosition).customerSimpleVOs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Positions serve as ids, and an id moves to another item when the list changes, so ids are
     * reported as not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A new header is inflated only when there is no recycled view to reuse.
            convertView = inflater.inflate(R.layout.item_customer_group_first_group, null, false);
        }
        GroupViewHolder holder = getGroupViewHolder(convertView);

        // The arrow is set on every call because a recycled header may still show another group's
        // state.
        if (isExpanded) {
            holder.groupNameView.setCompoundDrawablesWithIntrinsicBounds(expandedIcon, null, null, null);
        } else {
            holder.groupNameView.setCompoundDrawablesWithIntrinsicBounds(collapsedIcon, null, null, null);
        }
        bindGroupView(holder, groupPosition, groups.get(groupPosition));

        return convertView;
    }

    private GroupViewHolder getGroupViewHolder(View convertView) {
        // Caching the holder in the view's tag means ButterKnife injection runs once per inflated
        // view rather than on every bind.
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private void bindGroupView(GroupViewHolder holder, int group, CustomerAGroup aGroup) {
        if (aGroup != null) {
            holder.groupNameView.setText(aGroup.customerGroupVO.name);
            // A group with a null or empty customer list shows a blank count rather
            // than "0".
            if (aGroup.customerSimpleVOs != null && aGroup.customerSimpleVOs.size() > 0) {
                holder.numberView.setText(String.valueOf(aGroup.customerSimpleVOs.size()));
            } else {
                holder.numberView.setText("");
            }
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_child, null, false);
        }
        ChildViewHolder holder = getChildViewHolder(convertView);
        bindChildView(holder, groupPosition, childPosition, groups.get(groupPosition));
        return convertView;
    }

    private ChildViewHolder getChildViewHolder(View convertView) {
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private void bindChildView(ChildViewHolder holder, final int groupPosition, final int childPosition, final CustomerAGroup customerAGroup) {
        // Nothing is bound for a missing group or an empty customer list, so the row keeps its
        // previous content.
        if (customerAGroup != null && customerAGroup.customerSimpleVOs != null && customerAGroup.customerSimpleVOs.size() > 0) {
            if (StringHelper.isNotEmpty(customerAGroup.customerSimpleVOs.get(childPosition).headImg)) {
                Picasso.with(mContext).load(customerAGroup.customerSimpleVOs.get(childPosition).headImg).
                        placeholder(R.drawable.ic_user_default).error(R.drawable.ic_user_default).into(holder.avatarView);
            } else {
                // Cancelling first prevents an earlier Picasso load for this recycled avatar from
                // later replacing the default image.
                Picasso.with(mContext).cancelRequest(holder.avatarView);
                holder.avatarView.setImageResource(R.drawable.ic_user_default);
            }
            // The name falls back from memoName to nickname, then to blank.
            if (StringHelper.isNotEmpty(customerAGroup.customerSimpleVOs.get(childPosition).memoName)) {
                holder.nameView.setText(customerAGroup.customerSimpleVOs.get(childPosition).memoName);
            } else if (StringHelper.isNotEmpty(customerAGroup.customerSimpleVOs.get(childPosition).nickname)) {
                holder.nameView.setText(customerAGroup.customerSimpleVOs.get(childPosition).nickname);
            } else {
                holder.nameView.setText("");
            }

            // A true belong flag shows the private tag view; false removes it from the layout with
            // GONE.
            if (customerAGroup.customerSimpleVOs.get(childPosition).belong) {
                holder.privateTagView.setVisibility(View.VISIBLE);
            } else {
                holder.privateTagView.setVisibility(View.GONE);
            }

            // The listeners are replaced on each bind, so a recycled row acts on the child it
            // currently shows. The captured group and child position pick the customer at click
            // time.
            holder.childGroupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CustomerInformationActivity.class);
                    intent.putExtra("id", customerAGroup.customerSimpleVOs.get(childPosition).id);
                    mContext.startActivity(intent);
                }
            });
            holder.childGroupLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The dialog asks for confirmation before the remark screen opens; the
                    // negative button only dismisses it.
                    new MaterialDialog.Builder(mContext)
                            .content(mContext.getString(R.string.set_remark_name))
                            .negativeText(mContext.getString(R.string.cancel))
                            .positiveText(mContext.getString(R.string.tips_sure))
                            .backgroundColor(mContext.getResources().getColor(R.color.white))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog materialDialog) {
                                    super.onPositive(materialDialog);
                                    Intent intent = new Intent(mContext, CustomerRemarkActivity.class);
                                    intent.putExtra("id", customerAGroup.customerSimpleVOs.get(childPosition).id);
                                    mContext.startActivity(intent);
                                    materialDialog.dismiss();
                                }

                                @Override
                                public void onNegative(MaterialDialog materialDialog) {
                                    super.onNegative(materialDialog);
                                    materialDialog.dismiss();
                                }
                            }).show();
                    // Returning true consumes the long press so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report as not selectable; taps are handled by the row layout's own listeners.
        return false;
    }

    /**
     * Holder for a header, kept in the view's tag. Its fields are filled by injection in the
     * constructor.
     */
    public class GroupViewHolder {

        TextView groupNameView;

        TextView numberView;

        public GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    protected class ChildViewHolder {

        CircleImageView avatarView;

        TextView nameView;

        TextView privateTagView;

        LinearLayout childGroupLayout;

        public ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }
}
