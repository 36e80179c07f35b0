/*
 * Drives a two-level category picker shown in a drop-down PopupWindow. Categories come from the
 * application-wide cache or, failing that, from a ClassifyController request. fillFilters builds
 * firstFilters from a leading "all" entry, an optional "mall" entry and the raw categories, each
 * carrying its children in subResult. The current pick is the pair firstIndex and secondIndex:
 * setClassifyCode can derive them from a category or child id, and the set-index methods push them
 * into the label and both adapters. Picking a child, or a first-level row with exactly one child,
 * closes the window and reports to the ViewBaseAction.
 */
package com.ixvonor.cmssellers.view.v2filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.FilterListAdapter;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.filter.Filter;
import com.ixvonor.cmssellers.model.ClassifyFilterModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.filter.ClassifyController;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.filter.PopFilterView;
import com.ixvonor.cmssellers.view.filter.ViewBaseAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;

public class ClassifyFilterView implements
        UiDisplayListener, PopFilterView.OnListViewListener {

    /**
     * First-level rows. Index 0 is the "all" entry and index 1 the "mall" entry when includeMall
     * is set, and the loaded categories follow.
     */
    private List<Filter> firstFilters = new ArrayList<Filter>();
    /**
     * The subResult list of the row at firstIndex, used as is. It stays null until data arrives.
     */
    private List<Filter> secondFilters;
    /**
     * A secondIndex of -1 means no child is highlighted, as set by onFirstItemSelected.
     */
    private int firstIndex, secondIndex;
    private PopupWindow popupWindow;
    private FilterListAdapter firstAdapter, secondAdapter;
    private final Context mContext;
    private TextView nameView;
    private ViewBaseAction viewAction;
    private boolean includeMall = true;
    /**
     * Id of a category or child to preselect. An empty value keeps the current indexes.
     */
    private String classifyCode = "";

    public ClassifyFilterView(Context context, TextView textViewName,
                              boolean includeMall) {
        mContext = context;
        nameView = textViewName;
        this.includeMall = includeMall;
        loadInitialData();
    }

    private void loadInitialData() {
        // Cached data is used without a request. A request goes out only when the cache is null or
        // empty.
        List<Filter> cachedFilters = AppApplication.getInstance().getFilters();
        if (cachedFilters != null && cachedFilters.size() > 0) {
            fillFilters(cachedFilters);
        } else {
            loadClassifies();
        }
    }

    public void setViewAction(ViewBaseAction viewAction) {
        this.viewAction = viewAction;
        // Sends a request only while firstFilters is empty, so this retries a load that failed
        // during construction.
        loadClassifies();
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
        // An index that is negative or past the children leaves the label alone but still reaches
        // the adapter.
        if (nameView != null && secondFilters != null
                && this.secondIndex >= 0 && this.secondIndex < secondFilters.size()){
            nameView.setText(secondFilters.get(this.secondIndex).name);
        }
        if (secondAdapter != null) {
            secondAdapter.setSelectedIndex(this.secondIndex);
        }
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
        if (nameView != null && firstFilters != null
                && this.firstIndex < firstFilters.size()) {
            nameView.setText(firstFilters.get(this.firstIndex).name);
            // Changing the first index swaps in that row's children. The label shows the
            // first-level name until setSecondIndex replaces it with a child name.
            secondFilters = firstFilters.get(this.firstIndex).subResult;
            if (secondAdapter != null) {
                secondAdapter.setItems(secondFilters);
            }
        }
        if (firstAdapter != null) {
            firstAdapter.setSelectedIndex(this.firstIndex);
        }
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
        // Before data arrives firstFilters is empty, so the indexes stay as they are. fillFilters
        // repeats the search once rows exist.
        selectIndexByCode();
        setFirstIndex(firstIndex);
        setSecondIndex(secondIndex);
    }

    public void setClassifyName(int resId) {
        if (nameView != null) {
            nameView.setText(resId);
        }
    }

    public void loadClassifies() {
        if (firstFilters == null || firstFilters.size() == 0) {
            ClassifyController controller = new ClassifyController(this);
            controller.execute();
        }
    }

    public void togglePopup(View anchor, TextView textView, final ImageView imageView) {
        // Called on every toggle so a failed earlier load is retried. It does nothing once rows
        // exist.
        loadClassifies();
        // Built lazily. The dismiss listener does not clear popupWindow, so only the paths that
        // set it to null cause a rebuild.
        if (popupWindow == null) {
            PopFilterView view = new PopFilterView(mContext);
            view.setOnListViewListener(this);
            firstAdapter = new FilterListAdapter(mContext);
            view.setFirstListAdapter(firstAdapter);
            firstAdapter.setSelectedIndex(firstIndex);
            view.setSecondVisible(true);
            secondAdapter = new FilterListAdapter(mContext);
            secondAdapter.setUseBackgroundStyle(false);
            view.setSecondListAdapter(secondAdapter);
            secondAdapter.setSelectedIndex(secondIndex);
            popupWindow = new PopupWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
            ColorDrawable cd = new ColorDrawable(0xB0000000);
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_arrow_down);
                        Animation animation = AnimationUtils.loadAnimation(
                                mContext, R.anim.filter_rotate_up);
                        imageView.startAnimation(animation);
                    }
                    if (textView != null) {
                        textView.setTextColor(mContext.getResources().getColor(
                                R.color.primary_text));
                    }
                }
            });
        }
        // Items are pushed on every toggle, so rows that arrived after the window was built still
        // show when it opens.
        if (firstFilters != null && firstFilters.size() > 0) {
            firstAdapter.setItems(firstFilters);
        }
        if (secondFilters != null && secondFilters.size() > 0) {
            secondAdapter.setItems(secondFilters);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            popupWindow.setAnimationStyle(R.style.PopWindowAnimationStyle);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_arrow_up);
                Animation animation = AnimationUtils.loadAnimation(mContext,
                        R.anim.filter_rotate_up);
                imageView.startAnimation(animation);
            }
            if (textView != null) {
                textView.setTextColor(mContext.getResources().getColor(
                        R.color.text_color_primary));
            }
            popupWindow.setFocusable(true);
            popupWindow.update();
            popupWindow.showAsDropDown(anchor);
        }
    }

    @Override
    public void onFirstItemSelected(int position) {
        firstIndex = position;
        firstAdapter.setSelectedIndex(position);
        firstAdapter.notifyDataSetChanged();
        // The first-level id and name are reported at once, before any child is chosen.
        if (viewAction != null && firstFilters != null
                && firstFilters.size() > position) {
            viewAction.onFilterSelected(
                    firstFilters.get(position).id, firstFilters.get(position).name);
        }
        // An out-of-range position keeps the previous children in the second list.
        if (firstFilters != null
                && position < firstFilters.size()) {
            secondFilters = firstFilters.get(position).subResult;
        }
        // Clears the child choice so no old highlight carries over to the new children.
        secondIndex = -1;
        secondAdapter.setSelectedIndex(-1);
        // A single child is chosen for the user. For the "all" entry, whose only child also has id
        // "all", both callbacks fire and the window closes while popupWindow stays set.
        if (secondFilters != null && secondFilters.size() == 1) {
            secondIndex = 0;
            secondAdapter.setSelectedIndex(0);
            if (viewAction != null && firstFilters != null
                    && firstFilters.size() > position) {
                // The label is set only when a listener is present.
                if (nameView != null) {
                    nameView.setText(secondFilters.get(0).name);
                }
                viewAction.onSecondFilterSelected(
                        secondFilters.get(0).id, secondFilters.get(0).name);
            }
            popupWindow.dismiss();
        }
        // Runs even after an auto-close, so the second adapter matches the new children.
        secondAdapter.setItems(secondFilters);
    }

    @Override
    public void onSecondItemSelected(int position) {
        secondIndex = position;
        secondAdapter.setSelectedIndex(position);
        secondAdapter.notifyDataSetChanged();
        // The window closes before the listener is told, and popupWindow stays set, so the next
        // toggle reuses it.
        popupWindow.dismiss();
        if (viewAction != null && secondFilters != null
                && secondFilters.size() > position) {
        	if(nameView != null){
        		nameView.setText(secondFilters.get(position).name);
        	}
            viewAction.onSecondFilterSelected(
                    secondFilters.get(position).id, secondFilters.get(position).name);
        }
    }

    @Override
    public void onError(boolean isServerError, RetrofitError error) {
    }

    @Override
    public void onDataLoaded(Object response) {
        // The cast assumes a ClassifyFilterModel. Another type throws ClassCastException, and null
        // is rejected in applyClassifyModel.
        onClassifyModel((ClassifyFilterModel) response);
    }

	private void applyClassifyModel(ClassifyFilterModel model) {
        // Only status 0 with a non-empty result is applied. Otherwise the current rows and the
        // cache are kept.
        if (model != null && model.meta != null && model.meta.status == 0) {
            if (model.result != null && model.result.size() > 0) {
            	// The raw result goes to the application cache before fillFilters edits
            	// model.result in place, setting icons and removing the hot category.
            	AppApplication.getInstance().setFilters(model.result);
                fillFilters(model.result);
                // Adapters exist only once togglePopup has built the window. Until then the rows
                // wait for the next toggle.
                if (firstFilters != null && firstFilters.size() > 0 && firstAdapter != null) {
                    firstAdapter.setItems(firstFilters);
                }
                if (secondFilters != null && secondFilters.size() > 0 && secondAdapter != null) {
                    secondAdapter.setItems(secondFilters);
                }
            }
        }
    }

    private void fillFilters(List<Filter> rawFilters) {
        // A null or empty input leaves the current rows unchanged.
        if (rawFilters != null && rawFilters.size() > 0) {
            firstFilters.clear();
            // The fixed entries come first and shift every raw category's index: with includeMall
            // true, the first kept category lands at index 2.
            firstFilters.add(FilterUtil.createAllFilter());
            if(includeMall){
                firstFilters.add(FilterUtil.createMallFilter());
            }
            // assign category icons; invalid values fall back to the default icon
            HashMap<String,Integer> map = AppApplication.getInstance().getCategoryIconMap();
            if(map != null){
            	for(Filter filter : rawFilters){
            		if(filter != null && StringHelper.isNotEmpty(filter.id)){
            			// Ids missing from the map keep whatever resId they already had.
            			Integer integer = map.get(filter.id);
            			if(integer != null){
            				int resId = map.get(filter.id);
                        	if(resId == -1 || resId == 0){
                        		filter.resId = R.drawable.ic_img_filter_classify_13;
                        	}else{
                        		filter.resId = resId;
                        	}
            			}
            		}
            	}
            }
            // The cast requires rawFilters to be an ArrayList, or it throws. The returned
            // position, unless it is -1, is removed from the given list before the rows are
            // copied.
            int pos = Utils.findHotCategoryIndex((ArrayList) rawFilters);
            if(pos != -1){
            	rawFilters.remove(pos);
            }
            firstFilters.addAll(rawFilters);
            // Re-applies classifyCode against the new rows, which may move both indexes.
            selectIndexByCode();
            // A firstIndex past the new rows keeps the previous children.
            if (firstIndex < firstFilters.size()) {
                secondFilters = firstFilters.get(firstIndex).subResult;
            }

            // With a code set, a second index that selectIndexByCode left past the children
            // moves to the last child; for three children it becomes 2.
            if (secondFilters != null && StringHelper.isNotEmpty(classifyCode) && secondIndex >= secondFilters.size()) {
                secondIndex = secondFilters.size() - 1;
            }

            // Pushes the final indexes into the label and adapters. The label ends on the child
            // name when secondIndex is in range.
            setFirstIndex(firstIndex);
            setSecondIndex(secondIndex);
        }
    }

    private void selectIndexByCode() {
        // Rows are checked in order, each parent before its own children, and the first match
        // wins. With no match, both indexes stay as they were.
        if (firstFilters != null && StringHelper.isNotEmpty(classifyCode)) {
            int firstSize = firstFilters.size();
            for (int i = 0; i < firstSize; i++) {
                if (classifyCode.equals(firstFilters.get(i).id)) {
                    firstIndex = i;
                    // Matching a first-level id selects its first child: the code "mall" matches
                    // the mall entry at index 1 and selects child 0.
                    secondIndex = 0;
                    return;
                } else {
                    if (firstFilters.get(i).subResult != null) {
                        int secondSize = firstFilters.get(i).subResult.size();
                        for (int j = 0; j < secondSize; j++) {
                            if (classifyCode.equals(firstFilters.get(i).subResult.get(j).id)) {
                                firstIndex = i;
                                // A code equal to the id of child 1 under row 3 gives firstIndex 3
                                // and secondIndex 1.
                                secondIndex = j;
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public void onClassifyModel(ClassifyFilterModel model) {
        applyClassifyModel(model);
    }
}
