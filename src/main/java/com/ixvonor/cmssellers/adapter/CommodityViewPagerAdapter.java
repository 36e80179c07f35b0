/*
 * Supplies the pages of a tabbed pager and builds the custom tab views for a PagerSlidingTabStrip.
 * Page titles come from a string array resource, indexed by position. Pages come from the given
 * fragment list. The first three tabs share one layout, and their icon views are kept in fields so
 * the setters can change icons later. Each setter does nothing until the strip has asked for that
 * tab's view.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.commodity.BaseCommodityFragment;

import java.util.ArrayList;

public class CommodityViewPagerAdapter extends FragmentPagerAdapter implements
        PagerSlidingTabStrip.CustomTabProvider {

    /**
     * getPageTitle indexes this array directly, so it needs an entry for every fragment position.
     */
    private String[] titles;
    private final ArrayList<BaseCommodityFragment> fragments;

    private final Context mContext;

    /**
     * Set only when getCustomTabView builds position 0, 1 or 2. A later call for the same position
     * replaces the reference.
     */
    private ImageView firstTabIcon;
    private ImageView secondTabIcon;
    private ImageView thirdTabIcon;

    public CommodityViewPagerAdapter(FragmentManager fragmentManager, Context context,
            ArrayList<BaseCommodityFragment> fragments, int titlesId) {
        super(fragmentManager);
        mContext = context;
        titles = mContext.getResources().getStringArray(titlesId);
        this.fragments = fragments;
    }

    public void setSecondTabIconResource(int resId) {
        if (secondTabIcon != null) {
            secondTabIcon.setImageResource(resId);
        }
    }

    public void setThirdTabIconResource(int resId) {
        if (thirdTabIcon != null) {
            thirdTabIcon.setImageResource(resId);
        }
    }

    public void setFirstTabIconResource(int resId) {
        if (firstTabIcon != null) {
            firstTabIcon.setImageResource(resId);
        }
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the stored instance for this position; no fragment is created here.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of titles throws rather than falling back to "".
        return titles == null ? "" : titles[position];
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        View view;
        switch (position) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.include_custom_tab_view, parent, false);
                firstTabIcon = (ImageView) view.findViewById(R.id.tab_icon);
                // Only the first tab starts with an icon, ic_filter_down; the second and third
                // show none until their setter runs.
                firstTabIcon.setImageResource(R.drawable.ic_filter_down);

                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.include_custom_tab_view, parent, false);
                secondTabIcon = (ImageView) view.findViewById(R.id.tab_icon);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.include_custom_tab_view, parent, false);
                thirdTabIcon = (ImageView) view.findViewById(R.id.tab_icon);
                break;
            default:
                // Positions from 3 up use a different tab layout and keep no icon reference, so no
                // setter reaches them.
                view = LayoutInflater.from(mContext).inflate(R.layout.tab, parent, false);
                break;
        }
        return view;
    }
}
