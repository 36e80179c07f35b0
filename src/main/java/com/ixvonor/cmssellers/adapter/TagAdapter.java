/*
 * Shows customer tags in a RecyclerView, with one extra add cell after the tags while their count
 * is below maxPicCount. Tapping a tag removes it and records it in deleteTags. Tapping the add
 * cell opens a dialog whose text becomes a new tag recorded in tagNames. After each change the
 * holder posts a TagsEvent on the default EventBus and reconciles the two lists by name. The
 * adapter registers itself on that bus when built, receiving CustomerGroup and TagsEvent posts
 * until onDestroy unregisters it.
 */
package com.ixvonor.cmssellers.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.ixvonor.cmssellers.event.TagsEvent;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 标签列表
 */
public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Log tag used by the onBindViewHolder traces.
     */
    private static final String TAG = PictureAdapter.class.getSimpleName();

    /**
     * 通过对话框新添加的标签名称
     */
    public ArrayList<String> tagNames;

    /**
     * 删除的标签
     */
    public ArrayList<CustomerGroup> deleteTags;

    /**
     * 通过编辑标签重新添加的标签
     */
    public ArrayList<CustomerGroup> addDefaultTags;

    /**
     * 所有的标签
     */
    private ArrayList<CustomerGroup> groups;

    /**
     * 最多能显示的条目数
     */
    private int maxPicCount = Integer.MAX_VALUE;
    /**
     * 上下文
     */
    private final Context mContext;
    /**
     * 填充器
     */
    private final LayoutInflater inflater;

    /**
     * Row background for a real tag; addIcon is the background for the trailing add cell.
     */
    private Drawable deleteIcon;
    private Drawable addIcon;

    /**
     * Builds all lists empty, so getters and event handlers never see null on a fresh adapter.
     */
    public TagAdapter(Context context)
    {
        groups = new ArrayList<CustomerGroup>();
        tagNames = new ArrayList<String>();
        deleteTags = new ArrayList<CustomerGroup>();
        addDefaultTags = new ArrayList<CustomerGroup>();
        mContext = context;
        inflater = LayoutInflater.from(context);
        deleteIcon = context.getResources().getDrawable(R.drawable.ic_tag_delete);
        addIcon = context.getResources().getDrawable(R.drawable.ic_tag_add);
        // From here both onEvent methods receive posts, including TagsEvent posts made by this
        // adapter's own holders; onDestroy must be called to end this.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the live list itself, so callers see later additions and removals.
     */
    public ArrayList<String> getTagNames() {
        return tagNames;
    }

    public ArrayList<CustomerGroup> getDeleteTags() {
        return deleteTags;
    }

    /**
     * Non-positive limits are ignored, so the cap stays at least 1. Until this is called the cap
     * is Integer.MAX_VALUE and the add cell is always shown.
     */
    public void setMaxPic(int limit)
    {
        if(limit > 0)
            this.maxPicCount = limit;
    }

    /**
     * Pairs with the registration in the constructor; without it the bus keeps delivering events
     * to this adapter.
     */
    public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts tags only, without the add cell; the holder compares its position with this to tell
     * the add cell apart.
     */
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Out-of-range indexes are ignored. If the list drops from full to maxPicCount - 1, the add
     * cell comes back as the last row, so it is inserted after the removal. Example: with a cap
     * of 5, removing one of 5 tags makes row 4 the add cell.
     */
    public void remove(int index)
    {
        if(index >= 0 && index<groups.size())
        {
            groups.remove(index);
            notifyItemRemoved(index);
            if(groups.size()==maxPicCount -1)
            {
                notifyItemInserted(groups.size());
            }
        }
    }

    /**
     * Indexes at or beyond the cap are ignored, and index must lie within 0..groups.size() for
     * ArrayList.add. When the insert fills the list, the row count stays the same, so the last row
     * is changed instead of inserted. Example: cap 5 with 4 tags shows 5 rows; appending at index
     * 4 makes 5 tags, and row 4 turns from add cell into a tag.
     */
    public void addGroup(CustomerGroup picture, int index)
    {
        if(index < maxPicCount)
        {
            groups.add(index, picture);
            if(groups.size()==maxPicCount)
            {
                notifyItemChanged(groups.size()-1);
            }
            else
            {
                notifyItemInserted(index);
            }
        }
    }

    /**
     * The inserted range is capped at maxPicCount - 1 rows. When the list exactly fills the cap,
     * the last row is reported as changed instead. Example: cap 5 with 5 tags inserts rows 0 to 3
     * and changes row 4.
     */
    public void replaceGroups(ArrayList<CustomerGroup> user)
    {
        groups.clear();
        groups.addAll(user);
        notifyItemRangeInserted(0, user.size()>= maxPicCount ? maxPicCount -1 : user.size());
        if(user.size() == maxPicCount)
        {
            notifyItemChanged(maxPicCount-1);
        }
    }

    /**
     * The notice is sent before clearing so that its count matches the old size. The add cell
     * stays, or is inserted again if the list was full.
     */
    public void clearAll()
    {
        boolean wasFull = groups.size() >= maxPicCount;
        notifyItemRangeRemoved(0, groups.size());
        groups.clear();
        if(wasFull)
        {
            notifyItemInserted(0);
        }
    }

    /**
     * Appends a posted group at the end through addGroup, so posts arriving once the cap is
     * reached are dropped.
     */
    public void onEvent(CustomerGroup group) {
        if (group != null) {
            addGroup(group, groups.size());
        }
    }

    /**
     * Only events with a non-empty addDefaultTags list do anything. Any deleteTags entry whose
     * name matches one of those tags is dropped, so a re-added tag is no longer reported as
     * deleted.
     */
    public void onEvent(TagsEvent event) {
        if (event != null) {
            if (event.addDefaultTags != null && event.addDefaultTags.size() > 0) {
                // The event's list is kept by reference, not copied.
                addDefaultTags = event.addDefaultTags;
                if (deleteTags != null && deleteTags.size() > 0) {
                    for (int i = 0; i < addDefaultTags.size(); i++) {
                        for (int j = 0; j < deleteTags.size(); j++) {
                            if (addDefaultTags.get(i).name.equals(deleteTags.get(j).name)) {
                                deleteTags.remove(j);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {

        // Tag rows and the add cell share one layout; onBindViewHolder sets the background and
        // text that tell them apart.
        return new TagViewHolder(inflater.inflate(R.layout.item_customer_info_tag, viewGroup, false), this);
    }

    /**
     * setBackground needs API 16, hence the annotation.
     */
    @TargetApi(16)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        LogUtils.d(TAG, "onBindViewHolder --> position = " + i);
        LogUtils.d(TAG, "onBindViewHolder --> mPictures.size() = " + groups.size());
        // Positions below the tag count are tags; the one position past the end can only be the
        // add cell, because getItemCount adds it only below the cap.
        if(i < groups.size()){
            TagViewHolder holder = (TagViewHolder)viewHolder;
            holder.tvTag.setBackground(deleteIcon);
            holder.tvTag.setText(groups.get(i).name);
        }else{
            TagViewHolder holder = (TagViewHolder)viewHolder;
            holder.tvTag.setBackground(addIcon);
            holder.tvTag.setText("添加");
        }
    }

    @Override
    public int getItemCount()
    {
        // Example with cap 5: 3 tags give 4 rows (3 tags plus the add cell); 5 or more tags give 5
        // rows and no add cell.
        return groups.size() < maxPicCount ?groups.size()+1 : maxPicCount;
    }

    /**
     * Being an inner class, the holder reads the adapter's groups, tagNames, deleteTags and
     * maxPicCount directly as well as through the adapter field.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvTag;

        TagAdapter adapter;

        /**
         * Last accepted dialog input, set just before it is recorded and added as a group.
         */
        private String newTagName;

        public TagViewHolder(View itemView, TagAdapter adapter)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        /**
         * 点击最后一项添加新标签, 点击其它项删除该标签
         */
        void addOrDeleteTag() {
            // getPosition is negative when the holder has no layout position, for example during a
            // removal; such taps are ignored.
            final int index = getPosition();
            if(index>=0)
            {
                LogUtils.d(TAG, "index = " + index);
                // A position equal to the tag count is the add cell.
                if(index==adapter.getGroupCount())
                {
                    if(adapter.getGroupCount() < maxPicCount){
                        LayoutInflater inflater = ((Activity) adapter.mContext).getLayoutInflater();
                        // Inflated without a parent because the dialog hosts it as its custom
                        // view.
                        View dialogView = inflater.inflate(R.layout.dialog_add_tag, null);

                        final MaterialEditText newTagEdit = (MaterialEditText) dialogView.findViewById(R.id.et_new_tag);

                        MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.mContext);
                        builder.title("添加新标签").negativeText(adapter.mContext
                                .getString(R.string.cancel))
                                .positiveText(adapter.mContext.getString(R.string.tips_sure))
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        // Empty input only shows a toast; no tag is added.
                                        if(StringHelper.isEditTextEmpty(newTagEdit)) {
                                            ToastHelper.showBriefToast(((Activity) adapter.mContext), "输入为空, 未添加标签");
                                        } else {
                                            newTagName = StringHelper.getEditTextString(newTagEdit);
                                            // Exact, case-sensitive name comparison against every
                                            // current tag. A match blocks the add and keeps the
                                            // dialog open.
                                            boolean newTagIsExist = false;
                                            if (groups != null && groups.size() > 0) {
                                                for (CustomerGroup group:groups) {
                                                    if (newTagName.equals(group.name)) {
                                                        newTagIsExist = true;
                                                    }
                                                }
                                            }
                                            if (newTagIsExist) {
                                                ToastHelper.showBriefToast(((Activity) adapter.mContext), "已添加此标签，请重新输入新的标签");
                                            } else {
                                                // Order matters here. The name is recorded first,
                                                // then removeReAddedTags strips it from deleteTags,
                                                // and only then is the full tagNames list posted.
                                                if (tagNames != null) {
                                                    tagNames.add(newTagName);
                                                }
                                                removeReAddedTags();
                                                TagsEvent tagsEvent = new TagsEvent(tagNames, null, null);
                                                EventBus.getDefault().post(tagsEvent);
                                                CustomerGroup group = new CustomerGroup();
                                                group.name = newTagName;
                                                // Appended at the end; addGroup ignores it if the
                                                // cap has been reached in the meantime.
                                                adapter.addGroup(group, groups.size());
                                                dialog.dismiss();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        dialog.dismiss();
                                    }
                                })
                                .customView(dialogView, false)
                                .backgroundColor(adapter.mContext.getResources().getColor(R.color.white))
                                .show();
                    }
                }
                else
                {
                    // The group is recorded before adapter.remove, because the removal shifts
                    // later rows. Its name is then stripped from tagNames so a tag added and
                    // removed again is not also posted as new.
                    deleteTags.add(groups.get(getPosition()));
                    removeDeletedTagNames();
                    TagsEvent tagsEvent = new TagsEvent(null, deleteTags, null);
                    EventBus.getDefault().post(tagsEvent);
                    adapter.remove(getPosition());
                }
            }
        }

        /**
         * For every name in tagNames, removes the deleteTags entries with the same name.
         */
        private void removeReAddedTags() {
            if (deleteTags != null && deleteTags.size() > 0) {
                for (int i = 0; i < tagNames.size(); i++) {
                    for (int j = 0; j < deleteTags.size(); j++) {
                        if (tagNames.get(i).equals(deleteTags.get(j).name)) {
                            deleteTags.remove(j);
                        }
                    }
                }
            }
        }

        /**
         * The mirror of removeReAddedTags: for every deleted group, removes the tagNames entries
         * equal to its name.
         */
        private void removeDeletedTagNames() {
            if (tagNames != null && tagNames.size() > 0) {
                for (int i = 0; i < deleteTags.size(); i++) {
                    for (int j = 0; j < tagNames.size(); j++) {
                        if (deleteTags.get(i).name.equals(tagNames.get(j))) {
                            tagNames.remove(j);
                        }
                    }
                }
            }
        }

    }

}
