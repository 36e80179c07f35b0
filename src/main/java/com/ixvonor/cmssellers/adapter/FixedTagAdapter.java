/*
 * Shows fixed customer tags in a RecyclerView; the user can tap one to add it. A row is drawn
 * selected and disabled when its name matches a preselected tag, a name received in
 * TagsEvent.addTags, or a tag tapped in this session. Taps go to addTag, which checks a 9-group
 * cap and announces the pick over EventBus. onEvent takes TagsEvents back from EventBus to refresh
 * the added names and drop deleted tags from the selection by name.
 */
package com.ixvonor.cmssellers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.ixvonor.cmssellers.event.TagsEvent;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FixedTagAdapter extends BaseRecyclerViewAdapter<CustomerGroup> {

    /**
     * Matched by name in bindTag; setPreselectedTags may replace it with null, which bindTag
     * tolerates.
     */
    private ArrayList<CustomerGroup> preselectedTags = new ArrayList<>();
    /**
     * Holds tapped tags in tap order; getSelectedTags hands out this same list, not a copy.
     */
    private ArrayList<CustomerGroup> selectedTags = new ArrayList<>();
    /**
     * Replaced as a whole by each non-empty TagsEvent.addTags.
     */
    private ArrayList<String> addedTagNames = new ArrayList<>();
    private ArrayList<CustomerGroup> deletedTags = new ArrayList<>();
    /**
     * Consulted only through getGroupCount for the 9-group cap; while it is null, the cap is not
     * checked.
     */
    private TagAdapter tagAdapter;

    /**
     * The constructor passes this to EventBus.getDefault().register and onDestroy passes it to
     * unregister; keep the two calls paired.
     */
    public FixedTagAdapter(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    public void setPreselectedTags(ArrayList<CustomerGroup> preselectedTags) {
        this.preselectedTags = preselectedTags;
    }

    public ArrayList<CustomerGroup> getSelectedTags() {
        return selectedTags;
    }

    public void setTagAdapter(TagAdapter tagAdapter) {
        this.tagAdapter = tagAdapter;
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FixedTagViewHolder(layoutInflater.inflate(R.layout.item_fixed_tags, null, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedTagViewHolder) {
            ((FixedTagViewHolder)holder).bindTag();
        }
    }

    public class FixedTagViewHolder extends RecyclerView.ViewHolder {

        TextView tvTag;
        FixedTagAdapter adapter;

        public FixedTagViewHolder(View itemView, FixedTagAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }
        private void bindTag() {
            CustomerGroup t= items.get(getPosition());
            if (t == null) {
                return;
            }

            // A row is first reset to the normal, enabled look, and then any name match in the
            // three lists below flips it to selected and disabled. The reset matters because
            // holders are recycled; a row with an empty name skips it.
            if (StringHelper.isNotEmpty(t.name)) {
                tvTag.setText(t.name);
                tvTag.setBackgroundResource(R.drawable.ic_add_tag_nomal);
                tvTag.setEnabled(true);
            }
            if (preselectedTags != null && preselectedTags.size() > 0) {
                for (CustomerGroup kt : preselectedTags) {
                    if (StringHelper.isNotEmpty(kt.name)) {
                        if (kt.name.equals(t.name)) {
                            tvTag.setBackgroundResource(R.drawable.ic_add_tag_selected);
                            tvTag.setEnabled(false);
                        }
                    }
                }
            }

            if (addedTagNames != null && addedTagNames.size() > 0) {
                for (String f : addedTagNames) {
                    if (StringHelper.isNotEmpty(f)) {
                        if (f.equals(t.name)) {
                            tvTag.setBackgroundResource(R.drawable.ic_add_tag_selected);
                            tvTag.setEnabled(false);
                        }
                    }
                }
            }
            if (selectedTags != null && selectedTags.size() > 0) {
                for (CustomerGroup kt : selectedTags) {
                    if (StringHelper.isNotEmpty(kt.name)) {
                        if (kt.name.equals(t.name)) {
                            tvTag.setBackgroundResource(R.drawable.ic_add_tag_selected);
                            tvTag.setEnabled(false);
                        }
                    }
                }
            }

        }


        void addTag() {
            // Example: when tagAdapter reports 9 groups, the tap only shows a toast saying at most
            // 9 tags can be added; with 8 it proceeds.
            if (adapter.tagAdapter != null && adapter.tagAdapter.getGroupCount() >= 9) {
                ToastHelper.showBriefToast((Activity) adapter.mContext, "最多只能添加9个标签");
                return;
            }

            tvTag.setBackgroundResource(R.drawable.ic_add_tag_selected);
            tvTag.setEnabled(false);
            // The check and the add use the same list, because the adapter passed in by
            // onCreateViewHolder is the enclosing instance. A tag that is already selected posts
            // nothing again.
            if (!selectedTags.contains(items.get(getPosition()))) {
                adapter.selectedTags.add(items.get(getPosition()));
                EventBus.getDefault().post(items.get(getPosition()));
                // This adapter is registered on EventBus too, so it also receives this TagsEvent
                // in onEvent.
                TagsEvent tagsEvent = new TagsEvent(null, null, adapter.selectedTags);
                EventBus.getDefault().post(tagsEvent);
            }
        }
    }

    /**
     * Example: with selectedTags A and B and deleteTags holding B, B is removed by name and all
     * rows are re-bound. B's row then turns enabled unless it still matches a preselected or added
     * name.
     */
    public void onEvent(TagsEvent tagsEvent) {
        if (tagsEvent!= null) {
            if (tagsEvent.addTags != null && tagsEvent.addTags.size() > 0) {
                addedTagNames = tagsEvent.addTags;
                notifyDataSetChanged();
            }
            if (tagsEvent.deleteTags != null && tagsEvent.deleteTags.size() > 0) {
                deletedTags = tagsEvent.deleteTags;
                if (selectedTags != null && selectedTags.size() > 0) {
                    for (int i = 0; i < tagsEvent.deleteTags.size(); i++) {
                        for (int j = 0; j < selectedTags.size(); j++) {
                            if (tagsEvent.deleteTags.get(i).name.equals(selectedTags.get(j).name)) {
                                selectedTags.remove(j);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }
}
