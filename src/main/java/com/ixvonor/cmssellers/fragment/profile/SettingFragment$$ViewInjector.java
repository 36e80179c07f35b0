/*
 * Binds SettingFragment's views. It finds tv_update_version, stores it in versionText and sends
 * its clicks to checkUpdate, and it sends tv_clear_cache clicks to showClearCacheDialog. Both
 * views are required, so a layout that lacks either one fails when inject runs.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SettingFragment$$ViewInjector<T extends SettingFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_update_version, "field 'mTvUpdateVersion' and method 'onUpdateVersion'");
        target.versionText = (TextView) finder.castView(view, R.id.tv_update_version, "field 'mTvUpdateVersion'");
        // A debouncing listener drops a second tap that comes before the first one is handled, so
        // a double tap starts only one update check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkUpdate();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_clear_cache, "method 'onClearCache'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showClearCacheDialog();
            }
        });
    }

    /**
     * Only versionText is cleared, because the clear-cache view is never kept in a field.
     */
    @Override public void reset(T target) {
        target.versionText = null;
    }
}
