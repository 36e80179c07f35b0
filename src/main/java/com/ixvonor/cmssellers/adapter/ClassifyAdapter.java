/*
 * Drives a two-level expandable category list from cursors and turns a tap on a subcategory into a
 * spec-entry screen. Group rows come from the group cursor. For each group, getChildrenCursor
 * records the group's id in positionIdMap and starts or restarts a loader keyed by the group
 * position, so the children cursor arrives later through the supplied LoaderCallbacks instead of
 * being returned. Each child row is one grid of subcategories backed by a ClassifyChildAdapter. A
 * tap posts EventBus events, copies the subcategory's spec columns and launches
 * AddCommoditySpecsActivity. selectedCategoryId is read while binding to highlight a cell and is
 * updated by the tap handler before it is sent on.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.Classify;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.bean.commodity.SameCommodity;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.event.CategoryEvent;
import com.ixvonor.cmssellers.event.ChooseClassifyEvent;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.ui.AddCommoditySpecsActivity;
import com.ixvonor.cmssellers.ui.ClassifyActivity;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.FullyExpandedGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassifyAdapter extends CursorTreeAdapter {

    /**
     * Holds the group row's name label and delete controls, filled by ButterKnife;
     * getGroupViewHolder caches it in the view tag so the lookups run once per view.
     */
    protected class GroupViewHolder {
        TextView nameView;
        ImageView deleteIcon;
        RelativeLayout deleteLayout;

        public GroupViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the single grid that shows every subcategory of one group.
     */
    protected class ChildViewHolder {
        FullyExpandedGridView childGrid;

        public ChildViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private ClassifyActivity activity;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private final android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> mCallbacks;
    private String selectedCategoryId;
    /**
     * Loader ids equal group positions, so this map lets a holder of a loader id recover that
     * group's id value.
     */
    private HashMap<Integer, String> positionIdMap;
    private SameCommodity sameCommodity;

    public ClassifyAdapter(Context context, android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> callbacks) {
        // Starts with no group cursor and autoRequery off, so groups appear only after a group
        // cursor is supplied.
        super(null, context, false);
        inflater = LayoutInflater.from(context);
        mCallbacks = callbacks;
        // The cast requires the adapter to be created from a ClassifyActivity; any other Context
        // throws ClassCastException.
        activity = (ClassifyActivity) context;
        positionIdMap = new HashMap<>();
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setSelectedCategoryId(String selectedId) {
        selectedCategoryId = selectedId;
    }

    /**
     * Returns the live map rather than a copy, so callers see entries added later.
     */
    public HashMap<Integer, String> getPositionIds() {
        return positionIdMap;
    }

    public void setSameCommodity(SameCommodity commodity) {
        sameCommodity = commodity;
    }

    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        int groupPos = groupCursor.getPosition();
        String columnId = groupCursor.getString(groupCursor.getColumnIndex("id"));
        // Example: the group at position 2 uses loader id 2, and this entry maps 2 to that group's
        // id column.
        positionIdMap.put(groupPos, columnId);
        // children are delivered asynchronously by the loader of this group
        Loader loader = activity.getSupportLoaderManager().getLoader(groupPos);
        // A loader that already exists and is not reset is restarted so it reloads; otherwise
        // initLoader creates one for this id.
        if (loader != null && !loader.isReset()) {
            activity.getSupportLoaderManager().restartLoader(groupPos, null, mCallbacks);
        } else {
            activity.getSupportLoaderManager().initLoader(groupPos, null, mCallbacks);
        }
        // Returning null leaves the group without children until a cursor is supplied for this
        // position with setChildrenCursor.
        return null;
    }

    @Override
    protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup viewGroup) {
        // Inflated without a parent, so layout params from the XML root are not applied.
        return inflater.inflate(R.layout.item_classify_group_view, null, false);
    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
        GroupViewHolder viewHolder = getGroupViewHolder(view);
        // If fromCursor yields null, updateGroupView does nothing and a recycled view keeps its
        // earlier content.
        Classify classify = Classify.fromCursor(cursor);
        updateGroupView(viewHolder, classify, isExpanded);
    }

    private GroupViewHolder getGroupViewHolder(View v) {
        GroupViewHolder holder = (GroupViewHolder) v.getTag();
        if (holder == null) {
            holder = new GroupViewHolder(v);
            v.setTag(holder);
        }
        return holder;
    }

    private void updateGroupView(GroupViewHolder holder, Classify classify, boolean isExpanded) {
        if (classify != null) {
            holder.nameView.setText(classify.categoryName);
            // Only the group whose name equals this literal shows the delete icon and forwards
            // delete-area taps to clickListener. Every other group hides the icon and drops the
            // listener, so a recycled view does not keep it.
            if ("常用分类".equals(classify.categoryName)) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onClick(view);
                        }
                    }
                });
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
                holder.deleteLayout.setOnClickListener(null);
            }
            LogUtils.d("jdoe", "open = " + isExpanded);
        }
    }

    @Override
    protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.item_classify_child_view, null, false);
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        ChildViewHolder viewHolder = getChildViewHolder(view);
        // As with groups, a null Classify leaves the recycled child view unchanged.
        Classify classify = Classify.fromCursor(cursor);
        updateChildView(viewHolder, classify);
    }


    private ChildViewHolder getChildViewHolder(View v) {
        ChildViewHolder holder = (ChildViewHolder) v.getTag();
        if (holder == null) {
            holder = new ChildViewHolder(v);
            v.setTag(holder);
        }
        return holder;
    }

    private void updateChildView(ChildViewHolder holder, final Classify classify) {
        if (classify != null) {
            // The common-category grid uses 2 columns and every other group uses 3. For example,
            // seven subcategories fill 3 rows at 3 columns and 4 rows at 2 columns.
            if (activity.getString(R.string.text_common_classify).equals(classify.categoryName)) {
                holder.childGrid.setNumColumns(2);
            } else {
                holder.childGrid.setNumColumns(3);
            }
            // A new ClassifyChildAdapter is built on every bind and is given the current
            // selectedCategoryId, so the matching cell is highlighted.
            ClassifyChildAdapter childAdapter = new ClassifyChildAdapter(activity);
            childAdapter.setData(classify.subCategoryList, classify.categoryName);
            childAdapter.setSelectedCategoryId(selectedCategoryId);
            holder.childGrid.setAdapter(childAdapter);
            holder.childGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A null list, or a position past its end, makes the tap do nothing.
                    if (classify.subCategoryList != null && i < classify.subCategoryList.size()) {
                        CommoditySpec spec = new CommoditySpec();
                        // The spec list is assigned only when the subcategory has at least one
                        // column.
                        if (classify.subCategoryList.get(i).categoryColumnList != null && classify.subCategoryList.get(i).categoryColumnList.size() > 0) {
                            spec.specColumnValues = classify.subCategoryList.get(i).categoryColumnList;
                        }
                        ChooseClassifyEvent event = new ChooseClassifyEvent(spec,
                                classify.subCategoryList.get(i).categoryId, classify.subCategoryList.get(i).categoryName);
                        event.classify = classify;
                        // A null spec list means this category cannot be used yet: only a toast is
                        // shown and nothing is posted.
                        if (event.commoditySpec.specColumnValues == null) {
                            ToastHelper.showBriefToast(activity, activity.getString(R.string.classify_not_online));
                        } else {
                            // The plain string event is posted first and the ChooseClassifyEvent
                            // second.
                            EventBus.getDefault().post("postFirstClassify");
                            EventBus.getDefault().post(event);
                            // Updated before startAddSpecsActivity, which sends this id both in
                            // the intent and in a CategoryEvent.
                            selectedCategoryId = event.categoryId;
                            // The copy keeps only each column's id, name and required flag, so the
                            // new spec screen starts without values.
                            CommoditySpec newSpec = copyCommoditySpec(event.commoditySpec);
                            startAddSpecsActivity(newSpec);
                            ToastHelper.showBriefToast(activity, activity.getString(R.string.toast_add_spec));
                        }
                    }
                }
            });
        }
    }

    private void startAddSpecsActivity(CommoditySpec commoditySpec) {
        Intent intent = new Intent(activity, AddCommoditySpecsActivity.class);
        // The spec columns, the sameCommodity given through setSameCommodity and the selected id
        // go out as extras under the keys data, sameCommodityData and categoryId.
        intent.putParcelableArrayListExtra("data", commoditySpec.specColumnValues);
        intent.putExtra("sameCommodityData", sameCommodity);
        intent.putExtra("categoryId", selectedCategoryId);
        activity.startActivity(intent);
        // A CategoryEvent carrying the same id is posted after the activity has been started.
        CategoryEvent event = new CategoryEvent();
        event.categoryId = selectedCategoryId;
        EventBus.getDefault().post(event);
    }

    /**
     * 将选择的分类规格拷贝一份给新的规格数据
     */
    private CommoditySpec copyCommoditySpec(CommoditySpec oldSpec) {
        CommoditySpec newSpec = new CommoditySpec();
        // A null source gives an empty spec with blank price and stock strings and an empty column
        // list.
        if (oldSpec != null) {
            newSpec.specCurrentPrice = "";
            newSpec.specOriginalPrice = "";
            newSpec.specStock = "";
            newSpec.specColumnValues = new ArrayList<>();
            // Each column is copied field by field into a new SpecColumn, so edits to the new spec
            // do not touch the subcategory's own list. For example, two source columns give two
            // fresh columns with the same ids and names.
            for (SpecColumn specColumn : oldSpec.specColumnValues) {
                SpecColumn column = new SpecColumn();
                column.columnId = specColumn.columnId;
                column.columnName = specColumn.columnName;
                column.isRequired = specColumn.isRequired;
                newSpec.specColumnValues.add(column);
            }
        } else {
            newSpec.specCurrentPrice = "";
            newSpec.specOriginalPrice = "";
            newSpec.specStock = "";
            newSpec.specColumnValues = new ArrayList<>();
        }
        return newSpec;
    }

}
