/*
 * A settings screen that shows the app version and offers an update check and a cache clear.
 * versionText must be bound by SettingFragment$$ViewInjector before onViewCreated calls
 * showVersion. The injector's click listeners call checkUpdate and showClearCacheDialog.
 */
package com.ixvonor.cmssellers.fragment.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppUpdateManager;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.dao.DataProvider;
import com.ixvonor.cmssellers.utils.AppVersionHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

public class SettingFragment extends BaseFragment {
    /**
     * Package-private so the view injector in the same package can assign it.
     */
    TextView versionText;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showVersion();
    }

    private void showVersion() {
        // For example, the version name 1.2.0 is shown as "V1.2.0".
        String version = "V" + AppVersionHelper.getAppVersionName(getActivity());
        versionText.setText(version);
    }

    /**
     * A new AppUpdateManager is created for each click; no instance is kept between checks.
     */
    void checkUpdate() {
        AppUpdateManager appUpdateManager = new AppUpdateManager(getActivity());
        appUpdateManager.checkUpdate();
    }

    void showClearCacheDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.title_clear_cache))
                .positiveText(getActivity().getString(R.string.confirm))
                .negativeText(getActivity().getString(R.string.cancel))
                .cancelable(true)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        super.onPositive(materialDialog);
                        // Local tables are cleared only when the user confirms; cancelling or
                        // dismissing the dialog leaves the data untouched.
                        DataProvider.clearAllTables();
                        ToastHelper.showShortToast(getActivity(), getString(R.string.clear_cache_success));
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                        super.onNegative(materialDialog);
                    }
                })
                .show();
    }
}
