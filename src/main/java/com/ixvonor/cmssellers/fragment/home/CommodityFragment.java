/*
 * Stacks three child fragments in one container and shows one at a time, chosen by currentType.
 * initView either reuses the children the child fragment manager already holds under their tags,
 * or creates and adds all three with two of them hidden. setType is reached directly or through a
 * CommodityEvent on the default EventBus; it hides the other two children and shows the chosen
 * one. Visibility hints are pushed to the children on each switch and again whenever this fragment
 * becomes visible.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.CommodityEvent;
import com.ixvonor.cmssellers.fragment.commodity.ShelvesCommodityFragment;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.view.DragLayout;

import de.greenrobot.event.EventBus;

public class CommodityFragment extends BaseFragment implements DragLayout.IScrollListener {

    /**
     * 0 is commodity manage, 1 display window and 2 shelves; any other value makes
     * showSelectedFragment and setUserVisibleHint do nothing.
     */
    private int                       currentType   = 0;
    FrameLayout mFlReplace;

    private CommodityManageFragment mCommodityManageFragment;
    private DisplayWindowFragment mDisplayWindowFragment;
    private ShelvesCommodityFragment mShelvesCommodityFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    public static CommodityFragment newInstance() {

        return new CommodityFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_replace;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so a recreated view registers again here, and the
        // isRegistered check avoids registering twice after onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips this until initView has created the children. Only a visible parent
        // is forwarded; hiding the parent leaves the children's hints unchanged.
        if (null!=mCommodityManageFragment&&isVisibleToUser){
            if (currentType==0){
                mCommodityManageFragment.setUserVisibleHint(true);
                mDisplayWindowFragment.setUserVisibleHint(false);
                mShelvesCommodityFragment.setUserVisibleHint(false);
            }else if (currentType==1){
                mCommodityManageFragment.setUserVisibleHint(false);
                mDisplayWindowFragment.setUserVisibleHint(true);
                mShelvesCommodityFragment.setUserVisibleHint(false);
            }else if (currentType==2){
                mCommodityManageFragment.setUserVisibleHint(false);
                mDisplayWindowFragment.setUserVisibleHint(false);
                mShelvesCommodityFragment.setUserVisibleHint(true);
            }
        }
    }

    private void initView() {
       // Children kept by the child fragment manager are reused rather than added again.
       mCommodityManageFragment=(CommodityManageFragment) getChildFragmentManager().findFragmentByTag("commodity_manage");
       // Only the first tag is looked up, and finding it is taken to mean the other two exist
       // under their tags.
       if (mCommodityManageFragment != null) {
           mDisplayWindowFragment=(DisplayWindowFragment) getChildFragmentManager().findFragmentByTag("display_window");
           mShelvesCommodityFragment=(ShelvesCommodityFragment) getChildFragmentManager().findFragmentByTag("shelves_commodity");
           showSelectedFragment();
           return;
       }
       mCommodityManageFragment=CommodityManageFragment.newInstance();
        mCommodityManageFragment.setUserVisibleHint(false);
       mDisplayWindowFragment=DisplayWindowFragment.newInstance();
        mDisplayWindowFragment.setUserVisibleHint(false);
       mShelvesCommodityFragment=ShelvesCommodityFragment.newInstance();
        mShelvesCommodityFragment.setUserVisibleHint(false);
        // The two later adds are hidden in their own commits, leaving the manage fragment showing,
        // which matches the default currentType of 0.
        getChildFragmentManager().beginTransaction().add(R.id.fl_replace, mCommodityManageFragment, "commodity_manage").commit();
        getChildFragmentManager().beginTransaction().add(R.id.fl_replace, mDisplayWindowFragment, "display_window").hide(mDisplayWindowFragment).commit();
        getChildFragmentManager().beginTransaction().add(R.id.fl_replace, mShelvesCommodityFragment, "shelves_commodity").hide(mShelvesCommodityFragment).commit();
    }

    @Override
    public boolean canChildScroll() {
        // Always false, so the host's canChildScroll returns false while this page is selected.
        return false;
    }

    public void onEvent(CommodityEvent event) {
        setType(event.type);
    }

    /**
     * For example, setType(2) hides manage and display window, shows shelves and sets only the
     * shelves hint to true.
     */
    public void setType(int type) {

        currentType = type;
        showSelectedFragment();
    }

    private void showSelectedFragment() {
        switch (currentType) {
            case 0:
                // commitAllowingStateLoss lets the switch happen even after state has been saved,
                // though such a switch is not kept if state is restored. Hidden children keep
                // whatever hint they already had.
                getChildFragmentManager().beginTransaction().hide(mShelvesCommodityFragment).hide(mDisplayWindowFragment).show(mCommodityManageFragment).commitAllowingStateLoss();
                mCommodityManageFragment.setUserVisibleHint(true);
                LogUtils.d(TAG,"----mCommodityManageFragment---");
                break;
            case 1:
                getChildFragmentManager().beginTransaction().hide(mShelvesCommodityFragment).hide(mCommodityManageFragment).show(mDisplayWindowFragment).commitAllowingStateLoss();
                mDisplayWindowFragment.setUserVisibleHint(true);
                LogUtils.d(TAG,"----mDisplayWindowFragment---");
                break;
            case 2:
                getChildFragmentManager().beginTransaction().hide(mCommodityManageFragment).hide(mDisplayWindowFragment).show(mShelvesCommodityFragment).commitAllowingStateLoss();
                mShelvesCommodityFragment.setUserVisibleHint(true);
                LogUtils.d(TAG,"----mShelvesCommodityFragment---");
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view stops events while no view exists, and onViewCreated
        // registers again.
        EventBus.getDefault().unregister(this);
    }

}
