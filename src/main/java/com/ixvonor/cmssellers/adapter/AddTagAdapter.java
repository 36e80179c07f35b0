/*
 * Lays out customer tags in one RecyclerView. The user's chosen tags come first, then an add slot
 * while fewer than maxTagCount are chosen, then a label row, then the selectable custom tags.
 * getLabelPosition derives every boundary from the two lists, and getItemCount, getItemViewType,
 * getTagAt and onBindViewHolder all index through it. TagViewHolder sends taps back into the
 * adapter to remove a chosen tag, to open a dialog for a new one, or to copy an unchecked custom
 * tag into the user list and mark it checked. The add and remove methods send notifications that
 * follow the add slot appearing and disappearing at the limit.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import java.util.ArrayList;

public class AddTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater inflater;
    /**
     * Cap on userTags; at this size the add slot is gone, and the label follows the last user tag
     * directly.
     */
    private int maxTagCount;
    /**
     * Shown in rows 0 to size-1.
     */
    private ArrayList<CustomerGroup> userTags = new ArrayList<>();
    /**
     * Shown in the rows after the label; each one's isCheck marks whether a copy of it is among
     * the user tags.
     */
    private ArrayList<CustomerGroup> customTags = new ArrayList<>();

    public AddTagAdapter(Context context, int maxTagCount) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.maxTagCount = maxTagCount;
    }

    public ArrayList<CustomerGroup> getUserTags() {
        return userTags;
    }

    public void clearUserTags() {
        if (userTags.size() > 0) {
            // For example, with maxTagCount 3 and three tags, rows 1 and 2 are removed, row 0
            // becomes the add slot, and the label ends up at 1.
            if (userTags.size() == maxTagCount) {
                // At the limit the add slot comes back, so the first row changes into it.
                notifyItemRangeRemoved(1, userTags.size() - 1);
                notifyItemChanged(0);
            } else {
                // Below the limit, the add slot survives and slides up to row 0, so only the tag
                // rows are removed.
                notifyItemRangeRemoved(0, userTags.size());
            }
            userTags.clear();
        }
    }

    /**
     * 添加一个标签
     *
     * @param customerGroup CustomerGroup
     */
    public void addUserTag(CustomerGroup customerGroup) {
        // Null or nameless tags are ignored; there is no limit check here, and the shown callers
        // check canAddUserTag first.
        if (customerGroup != null && StringHelper.isNotEmpty(customerGroup.name)) {
            userTags.add(customerGroup);
            // Reaching the limit turns the add slot at the new tag's index into the tag row, so
            // the row changes rather than being inserted; with limit 3, the third tag replaces the
            // slot at 2.
            if (userTags.size() == maxTagCount) {
                notifyItemChanged(userTags.size() - 1);
            } else {
                notifyItemInserted(userTags.size() - 1);
            }
        }
    }

    /**
     * 移出该位置标签
     *
     * @param position int
     */
    public void removeUserTag(int position) {
        // Out-of-range positions, including the add slot and the label, are ignored.
        if (position < 0 || position >= userTags.size()) {
            return;
        }
        boolean wasFull = userTags.size() == maxTagCount;
        userTags.remove(position);
        notifyItemRemoved(position);
        // Dropping below the limit brings back the add slot right after the remaining tags, at
        // index userTags.size().
        if (wasFull) {
            notifyItemInserted(userTags.size());
        }
    }


    /**
     * Appends every given tag in order and redraws the whole list.
     */
    public void addUserTags(ArrayList<CustomerGroup> customerGroups) {
        if (customerGroups != null && customerGroups.size() > 0) {
            userTags.addAll(customerGroups);
            notifyDataSetChanged();
        }
    }

    /**
     * 是否可以再添加一个标签(由于规定标签个数,需要判断)
     *
     * @return boolean
     */
    public boolean canAddUserTag() {
        return userTags.size() < maxTagCount ? true : false;
    }

    /**
     * 清除全部自定义标签
     */
    public void clearCustomTags() {
        if (customTags.size() > 0) {
            // Custom rows start one past the label, so the range covers exactly the current custom
            // tags.
            notifyItemRangeRemoved(getLabelPosition() + 1, customTags.size());
            customTags.clear();
        }
    }

    /**
     * 添加自定义标签,添加到全部标签
     */

    public void addCustomTags(ArrayList<CustomerGroup> customerGroups) {
        if (customerGroups != null && customerGroups.size() > 0) {

            customTags.addAll(customerGroups);
            notifyItemRangeInserted(getLabelPosition() + 1, customerGroups.size());
        }
    }

    /**
     * 设置该标签是否选中
     *
     * @param customerGroup CustomerGroup
     * @param check         boolean
     */
    public void setTagChecked(CustomerGroup customerGroup, boolean check) {
        // Only custom tags carry a check mark. contains and indexOf find a match through
        // CustomerGroup's equals, and only the first equal entry changes.
        if (customTags == null || customTags.size() <= 0 || customerGroup == null) {
            return;
        }
        if (customTags.contains(customerGroup)) {
            int index = customTags.indexOf(customerGroup);
            if (index >= 0) {
                customTags.get(index).isCheck = check;
                notifyDataSetChanged();
            }
        }
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_LABEL,
        ITEM_TYPE_CONTENT
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the label position gets a LabelViewHolder; user tags, the add slot and custom tags
        // all use TagViewHolder.
        return viewType == ITEM_TYPE.ITEM_TYPE_LABEL.ordinal() ?
                new LabelViewHolder(inflater.inflate(R.layout.item_add_tag_label, parent, false)) :
                new TagViewHolder(inflater.inflate(R.layout.item_customer_info_tag, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TagViewHolder) {
            // For the add slot, getTagAt returns null, so bind shows the add text and icon
            // whatever resId holds.
            CustomerGroup tag = getTagAt(position);
            int resId = R.drawable.ic_tag_delete;
            // The add slot exists only below the limit, one row before the label; with limit 3 and
            // two tags, it is row 2 and the label is row 3.
            if (position == getLabelPosition() - 1 && userTags.size() < maxTagCount) {
                //用户标签后的添加按钮
                resId = R.drawable.ic_tag_add;
            } else if (position > getLabelPosition()) {
                // Custom rows show selected or normal by isCheck, while user tag rows keep the
                // delete icon.
                if (tag != null)
                    resId = tag.isCheck ? R.drawable.ic_add_tag_selected : R.drawable.ic_add_tag_nomal;
            }
            ((TagViewHolder) holder).bind(tag, resId);
        }
    }

    /**
     * 当前位置显示的标签,根据索引结合所有标签数量,进行区分
     * 用户已显示标签,全部标签,
     *
     * @param position int
     * @return CustomerGroup
     */
    public CustomerGroup getTagAt(int position) {
        CustomerGroup customerGroup = null;
        // Returns null for the add slot, for the label row, and for positions past the custom
        // tags.
        if (position < userTags.size()) {
            customerGroup = userTags.get(position);
        } else if (position > getLabelPosition()) {
            // With two user tags and a limit of 3, the label is at 3, so position 4 maps to
            // customTags index 0.
            int index = position - getLabelPosition() - 1;
            if (index >= 0 && index < customTags.size()) {
                customerGroup = customTags.get(index);
            }
        }
        return customerGroup;

    }


    /**
     * 获取到所有条目的个数,包括标签标识项,所以+1
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // Label index plus one covers user tags, any add slot and the label itself; limit 3, two
        // user tags and five custom tags give 3 + 1 + 5 = 9 rows.
        return getLabelPosition() + 1 + getCustomTagCount();
    }

    /**
     * 标签标识在所有标签数据中的索引位置
     * 当用户标签数量小于最大标签数量时,为 userTags.size()+1 (含添加按钮)
     * 否则为最大标签数量
     *
     * @return int
     */
    public int getLabelPosition() {
        // At the limit the label sits at maxTagCount, for example 3 with three tags. With no user
        // tags, the add slot is row 0 and the label is row 1.
        return userTags.size() < maxTagCount ? userTags.size() + 1 : maxTagCount;
    }

    public int getCustomTagCount() {

        return customTags.size();
    }

    public boolean isLabelPosition(int position) {
        return position == getLabelPosition();
    }

    @Override
    public int getItemViewType(int position) {
        return position == getLabelPosition() ? ITEM_TYPE.ITEM_TYPE_LABEL.ordinal() : ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
    }

    /**
     * Holds a tag row and its adapter so that taps can change the adapter's lists.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {

        private AddTagAdapter adapter;
        TextView tvTag;

        TagViewHolder(View itemView, AddTagAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        /**
         * A null tag means the add slot, which always shows the add text and icon.
         */
        public void bind(CustomerGroup customerGroup, int drawableId) {

            if (customerGroup != null) {

                if (StringHelper.isNotEmpty(customerGroup.name))
                    tvTag.setText(customerGroup.name);

                tvTag.setBackgroundResource(drawableId);

            } else {
                tvTag.setText(R.string.add);
                tvTag.setBackgroundResource(R.drawable.ic_tag_add);
            }
        }

        void onClickTag() {

            // Rows before the label are user tags or the add slot. Index label minus one is the
            // add slot only while canAddUserTag holds; otherwise it is the last user tag and gets
            // removed.
            if (getPosition() < adapter.getLabelPosition()) {

                if (adapter.canAddUserTag()) {
                    if (getPosition() == adapter.getLabelPosition() - 1) {
                        //最后一个标签,添加标签
                        showAddTagDialog();
                    } else {
                        //删除标签
                        removeTagAt(getPosition());
                    }
                } else {
                    //删除标签
                    removeTagAt(getPosition());
                }
            } else if (getPosition() > adapter.getLabelPosition()) {
                //全部标签,当用户标签数量不达上限时可以添加
                if (adapter.canAddUserTag()) {
                    //添加该标签
                    CustomerGroup tag = adapter.getTagAt(getPosition());

                    // Custom rows add a copy only below the limit and only when unchecked, so taps
                    // on checked ones do nothing.
                    if (tag != null && !tag.isCheck) {
                        //添加该标签
                        addCustomTag(tag);
                    }
                }
            }
        }

        /**
         * The tag is read before removeUserTag shifts the list, so the matching custom tag is
         * unchecked first.
         */
        private void removeTagAt(int tagPosition) {
            //设置取消选中
            adapter.setTagChecked(adapter.getTagAt(tagPosition), false);
            adapter.removeUserTag(tagPosition);
        }


        /**
         * Marks the source tag checked and adds a new CustomerGroup with only name and id; a later
         * removal unchecks the custom tag only if CustomerGroup's equals matches the copy.
         */
        private void addCustomTag(CustomerGroup customerGroup) {
            //设置选中
            adapter.setTagChecked(customerGroup, true);
            CustomerGroup cg = new CustomerGroup();
            cg.name = customerGroup.name;
            cg.id = customerGroup.id;
            adapter.addUserTag(cg);

        }

        private void showAddTagDialog() {

            // The adapter's context must be an Activity for this cast and for the toasts below.
            final View view = ((Activity) adapter.mContext).getLayoutInflater().inflate(R.layout.dialog_add_tag, null, false);

            final MaterialEditText etNewTag = (MaterialEditText) view.findViewById(R.id.et_new_tag);

            new MaterialDialog.Builder(adapter.mContext)
                    .title(R.string.tips_add_new_custom_tag)
                    .negativeText(adapter.mContext.getString(R.string.cancel))
                    .positiveText(adapter.mContext.getString(R.string.tips_sure))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);


                            if (StringHelper.isEditTextEmpty(etNewTag)) {
                                //输入为空提示
                                ToastHelper.showBriefToast((Activity) adapter.mContext, adapter.mContext.getString(R.string.tips_empty_tag));

                            } else {
                                final String tagName = StringHelper.getEditTextString(etNewTag);

                                CustomerGroup t = new CustomerGroup();
                                t.name = tagName;
                                // The duplicate check uses CustomerGroup's equals against a tag
                                // with only its name set. Below the limit, addCustomTag's
                                // setTagChecked changes a custom tag only if one equals the new
                                // tag.
                                if (adapter.getUserTags().contains(t)) {
                                    //用户标签中已包含该标签
                                    ToastHelper.showBriefToast((Activity) adapter.mContext, adapter.mContext.getString(R.string.tips_tag_contains));
                                } else if (adapter.canAddUserTag()) {
                                    //不包含并且未到上限,则可以添加
                                    addCustomTag(t);
                                }
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);

                            dialog.dismiss();
                        }
                    })
                    .customView(view, false)
                    .backgroundColor(adapter.mContext.getResources().getColor(R.color.white))
                    .show();
        }
    }

    /**
     * Label row holder; nothing in it sets a click listener, so tapping the label does nothing.
     */
    static class LabelViewHolder extends RecyclerView.ViewHolder {


        LabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
