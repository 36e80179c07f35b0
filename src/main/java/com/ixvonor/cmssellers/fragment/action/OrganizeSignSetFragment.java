/*
 * Implements the spec-entry screen on the organize-sign base. Its list uses a
 * CommoditySpecAdapter, and the confirm button is disabled once the list is built. Each
 * FillSpecEvent, received through the EventBus registration held by the base class, turns the
 * button on or off. A click on the button opens a confirmation dialog whose positive button shows
 * a success toast.
 */
package com.ixvonor.cmssellers.fragment.action;

import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.BaseRecyclerViewAdapter;
import com.ixvonor.cmssellers.adapter.CommoditySpecAdapter;
import com.ixvonor.cmssellers.event.FillSpecEvent;
import com.ixvonor.cmssellers.utils.ToastHelper;

public class OrganizeSignSetFragment extends BaseOrganizeSignFragment {

    Button btnSure;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_organize_sign_set;
    }

    @Override
    protected BaseRecyclerViewAdapter createAdapter() {
        return createSpecAdapter();
    }

    void submit() {
        showSubmitDialog();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // This runs after the base list setup, and the button stays disabled until a FillSpecEvent
        // arrives with isCanClick set to true.
        btnSure.setEnabled(false);

    }

    /**
     * This is a separate protected hook, so a subclass can supply a different CommoditySpecAdapter
     * without overriding createAdapter.
     */
    protected CommoditySpecAdapter createSpecAdapter() {
        return new CommoditySpecAdapter(getActivity());
    }

    private void showSubmitDialog() {
        View contentView = View.inflate(getActivity(), R.layout.material_dialog_sub_commodity, null);

        // Both buttons use the normal_text color, and the custom layout is passed with false as
        // the second customView argument, so it is not wrapped in a scroll view.
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.text_confirm_sub))
                .positiveText(getString(R.string.tips_sure))
                .positiveColor(getResources().getColor(R.color.normal_text))
                .negativeText(getString(R.string.cancel))
                .negativeColor(getResources().getColor(R.color.normal_text))
                .cancelable(true)
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        ToastHelper.showToastText(getActivity(), "提交成功");

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .customView(contentView, false)
                .show();

    }

    /**
     * EventBus calls this for each posted FillSpecEvent, and isCanClick maps directly onto the
     * button's enabled state.
     */
    public void onEvent(FillSpecEvent event) {
        btnSure.setEnabled(event.isCanClick);
    }

}
