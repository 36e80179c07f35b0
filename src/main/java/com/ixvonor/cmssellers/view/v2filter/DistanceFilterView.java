/*
 * Drives a two-level zone picker shown in a drop-down PopupWindow. Zones come from the
 * application-wide cache or from a ZoneController request. fillZones turns each zone into a
 * first-level Filter and takes the second level straight from that zone's secondList, so
 * firstFilters and zones must stay aligned index for index. The pick is firstIndex and
 * secondIndex: setDistanceCode can derive them from a zone or child id, and the set-index methods
 * push them into the label and adapters. Choosing a child, or a zone with exactly one child,
 * closes the window and reports to the ViewBaseAction. Every successful fill writes the zones back
 * to the application cache.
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
import com.ixvonor.cmssellers.bean.filter.Zone;
import com.ixvonor.cmssellers.model.ZoneModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.filter.ZoneController;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.view.filter.PopFilterView;
import com.ixvonor.cmssellers.view.filter.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class DistanceFilterView implements UiDisplayListener,
        PopFilterView.OnListViewListener {
    private List<Filter> firstFilters = new ArrayList<Filter>();
    private List<Filter> secondFilters;
    private int firstIndex, secondIndex;
    private PopupWindow popupWindow;
    private FilterListAdapter firstAdapter, secondAdapter;
    private final Context mContext;
    private TextView nameView;
    private ViewBaseAction viewAction;
    /**
     * Assigned only here, so this class always builds and shows the second list.
     */
    private boolean hasSecondLevel = true;
    /**
     * Id of a zone or child to preselect. A null or empty value leaves the indexes alone.
     */
    private String distanceCode;
    /**
     * Source of the second level. reloadZones empties this same list object.
     */
    private List<Zone> zones;

    public DistanceFilterView(Context context, TextView textViewName) {
        mContext = context;
        nameView = textViewName;
        loadInitialData();
    }

    private void loadInitialData() {
    	// Cached zones are filled without a request. Otherwise a request is sent.
    	zones = AppApplication.getInstance().getZones();
    	if(zones != null && zones.size() > 0){
             fillZones(zones);
         }else{
             loadZones();   
         }
    }

    public void setViewAction(ViewBaseAction viewAction) {
        this.viewAction = viewAction;
        // Requests only while zones is null or empty, so this repeats a load that failed or never
        // started.
        loadZones();
    }
    
    public void reloadZones(){
    	// Does nothing while zones is null. Otherwise it empties the list so the emptiness check
    	// in loadZones passes and a new request goes out; firstFilters keeps the old rows until
    	// the answer is filled in.
    	if(zones != null){
    		zones.clear();
    		loadZones();
    	}
    }

    public void setSecondIndex(int secondIndex) {
        this.secondIndex = secondIndex;
        if (nameView != null && secondFilters != null
                && this.secondIndex < secondFilters.size()) {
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
        }
        // Children are read from zones rather than firstFilters, whose rows fillZones builds
        // without children. This depends on both lists sharing indexes.
        if(zones != null && this.firstIndex < zones.size()){
            secondFilters = zones.get(this.firstIndex).secondList;
            if (secondAdapter != null) {
                secondAdapter.setItems(secondFilters);
            }
        }
        if (firstAdapter != null) {
            firstAdapter.setSelectedIndex(this.firstIndex);
        }
    }

    public void setDistanceCode(String distanceCode) {
        this.distanceCode = distanceCode;
        selectIndexByCode();
        setFirstIndex(firstIndex);
        setSecondIndex(secondIndex);
    }

    public void setDistanceName(int resId) {
        nameView.setText(resId);
    }

    public void loadZones() {
        // Also taken right after reloadZones has cleared the list.
        if (zones == null || zones.size() == 0) {
            ZoneController controller = new ZoneController(this);
            controller.execute();
        }
    }

    public void togglePopup(View anchor, TextView textView, final ImageView imageView) {
        // Called on every toggle, so an empty zone list triggers a fresh request.
        loadZones();
        // Built lazily. The dismiss listener does not clear popupWindow, so only the paths that
        // set it to null force a rebuild.
        if (popupWindow == null) {
            PopFilterView view = new PopFilterView(mContext);
            view.setOnListViewListener(this);
            firstAdapter = new FilterListAdapter(mContext);
            view.setFirstListAdapter(firstAdapter);
            firstAdapter.setSelectedIndex(firstIndex);
            view.setSecondVisible(hasSecondLevel);
            if (hasSecondLevel) {
                secondAdapter = new FilterListAdapter(mContext);
                secondAdapter.setUseBackgroundStyle(false);
                view.setSecondListAdapter(secondAdapter);
                secondAdapter.setSelectedIndex(secondIndex);
            }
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
        // Rows are pushed on every toggle, so zones loaded after the window was built appear when
        // it opens.
        if (firstFilters != null && firstFilters.size() > 0) {
            firstAdapter.setItems(firstFilters);
        }
        if (hasSecondLevel && secondFilters != null && secondFilters.size() > 0) {
            secondAdapter.setItems(secondFilters);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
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
            popupWindow.setAnimationStyle(R.style.PopWindowAnimationStyle);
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
        if (viewAction != null && firstFilters != null
                && firstFilters.size() > position) {
            // The zone id and name are reported as soon as the zone is tapped.
            viewAction.onFilterSelected(
                    firstFilters.get(position).id,
                    firstFilters.get(position).name);
        }
        if (hasSecondLevel) {
        	// An out-of-range position keeps the previous children.
        	if(zones != null && position < zones.size()){
                secondFilters = zones.get(position).secondList;
            }
            // Only the adapter highlight is cleared. The secondIndex field keeps its old value
            // unless the zone has exactly one child.
            secondAdapter.setSelectedIndex(-1);
            // A zone with one child selects that child, reports it and closes the window without
            // clearing popupWindow, so the next toggle reuses it.
            if (secondFilters != null && secondFilters.size() == 1) {
                secondIndex = 0;
                secondAdapter.setSelectedIndex(0);
                if (viewAction != null && firstFilters != null
                        && firstFilters.size() > position) {
                	if(nameView != null){
                		nameView.setText(secondFilters.get(0).name);
                	}
                    viewAction.onSecondFilterSelected(
                            secondFilters.get(0).id,
                            secondFilters.get(0).name);
                }
                popupWindow.dismiss();
            }
            // Runs after an auto-close too, keeping the second adapter on the new zone's children.
            secondAdapter.setItems(secondFilters);
        } else {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onSecondItemSelected(int position) {
        secondIndex = position;
        secondAdapter.setSelectedIndex(position);
        secondAdapter.notifyDataSetChanged();
        // Closes before notifying the listener. popupWindow stays set, so the next toggle reuses
        // it.
        popupWindow.dismiss();
        if (viewAction != null && secondFilters != null
                && secondFilters.size() > position) {
        	if(nameView != null){
        		nameView.setText(secondFilters.get(position).name);
        	}
            viewAction.onSecondFilterSelected(
                    secondFilters.get(position).id,
                    secondFilters.get(position).name);
        }
    }

    @Override
    public void onError(boolean isServerError, RetrofitError error) {
    }

    @Override
    public void onDataLoaded(Object response) {
        // The cast assumes a ZoneModel. Another type throws ClassCastException, and null is
        // rejected in applyZoneModel.
        onZoneModel((ZoneModel) response);
    }

    private void applyZoneModel(ZoneModel model) {
        // Only status 0 is applied, and fillZones in turn ignores a null or empty zoneList.
        if (model != null && model.meta != null
                && model.meta.status == 0) {
            fillZones(model.zoneList);
            // Adapters exist only after togglePopup has built the window.
            if (firstFilters != null && firstFilters.size() > 0 && firstAdapter != null) {
                firstAdapter.setItems(firstFilters);
            }
            if (hasSecondLevel && secondFilters != null && secondFilters.size() > 0 && secondAdapter != null) {
                secondAdapter.setItems(secondFilters);
            }
        }
    }

    private void selectIndexByCode() {
        if (firstFilters != null && StringHelper.isNotEmpty(distanceCode)) {
            int firstSize = firstFilters.size();
            for (int i = 0; i < firstSize; i++) {
                if (distanceCode.equals(firstFilters.get(i).id)) {
                    // A zone-level match selects the zone's first child.
                    firstIndex = i;
                    secondIndex = 0;
                    return;
                } else {
                	// zones is read with the same index i as firstFilters. A missing zone or child
                	// list just skips the child search for that row.
                	if(zones != null && i < zones.size()){
                		if (zones.get(i).secondList != null) {
                			int secondSize = zones.get(i).secondList.size();
                			for (int j = 0; j < secondSize; j++) {
                				// Null children are skipped. A match on the id of child 2 in zone
                				// 1 gives firstIndex 1 and secondIndex 2.
                				if (zones.get(i).secondList.get(j) != null && distanceCode.equals(zones.get(i).secondList.get(j).id)) {
                					firstIndex = i;
                					secondIndex = j;
                					return;
                				}
                			}
                		}
                	}
                }
            }
        }
    }

    public void onZoneModel(ZoneModel model) {
        applyZoneModel(model);
    }

    /**
     * Every zone must be non-null. A firstIndex at or above the new zone count falls back to
     * zone 0.
     */
    private void fillZones(List<Zone> zones) {
        if (zones != null && zones.size() > 0) {
            firstFilters.clear();
        	// The given list replaces the field, so later child lookups and reloadZones work on
        	// it.
        	this.zones = zones;
        	for(Zone zone : this.zones){
        		Filter filter = new Filter();
                filter.name = zone.name;
                filter.id = zone.id;
                firstFilters.add(filter);
        	}
        	if (firstIndex >= this.zones.size()) {
        		firstIndex = 0;
        	}
        	secondFilters = this.zones.get(firstIndex).secondList;
        	if (secondFilters != null) {
                // By default the last child is selected: a zone with 4 children gives secondIndex
                // 3.
                secondIndex = secondFilters.size() - 1;
            }
            // The code search runs after the defaults, so a match overrides both indexes.
            selectIndexByCode();
            setFirstIndex(firstIndex);
            setSecondIndex(secondIndex);
            // Written back even when the list came from the cache itself.
            AppApplication.getInstance().setZones(zones);
        }
    }
}
