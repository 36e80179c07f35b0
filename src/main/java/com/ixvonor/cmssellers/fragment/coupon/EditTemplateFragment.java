/*
 * Lets the user write a new coupon template or edit an existing one, then save it to the server.
 * The fragment arguments decide the mode: with no template, onCreate builds only a create
 * controller, otherwise only an update controller, and saveTemplate uses the same null check to
 * choose which one gets the request. Replies come back through onDataLoaded or onError. On
 * success, a confirm dialog posts the template list's refresh event and finishes the host
 * activity. onDestroy detaches the fragment from both controllers so late replies no longer reach
 * it.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.Template;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.coupon.EditTemplateController;
import com.ixvonor.cmssellers.network.controller.coupon.UpdateCouponTemplateController;
import com.ixvonor.cmssellers.param.SaveCouponTemplateParam;
import com.ixvonor.cmssellers.param.UpdateCouponTemplateParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class EditTemplateFragment extends BaseFragment implements UiDisplayListener {

    private EditTemplateController createController;
    private UpdateCouponTemplateController updateController;

    private Template template;
    private String shopId;
    /**
     * Falls back to 2 when the "type" argument is absent, and is sent with every create or update
     * request.
     */
    private int templateType = 2;

    /**
     * Both params are created lazily on the first save and reused afterwards; each save overwrites
     * every field it sends.
     */
    private SaveCouponTemplateParam saveParam;
    private UpdateCouponTemplateParam updateParam;

    // injected by EditTemplateFragment$$ViewInjector
    MaterialEditText contentEditText;

    /**
     * Pass null as template to open the editor in create mode. onCreate reads both values back
     * from the arguments under the "data" and "type" keys.
     */
    public static EditTemplateFragment newInstance(Template template, int templateType) {
        EditTemplateFragment fragment = new EditTemplateFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", template);
        args.putInt("type", templateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_template;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditTemplateFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditTemplateFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shop id is read from preferences here but is sent only on the create path.
        shopId = SharedPreferencesHelper.getInstance().getString("userShopMid");
        if (getArguments() != null) {
            template = getArguments().getParcelable("data");
            templateType = getArguments().getInt("type", 2);
        }
        if (template == null) {
            createController = new EditTemplateController(this);
        } else {
            updateController = new UpdateCouponTemplateController(this);
        }
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never called, and
        // the save item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefills the existing text and puts the cursor after its last character. For example,
        // content "abc" gives selection 3.
        if (template != null && StringHelper.isNotEmpty(template.content)) {
            contentEditText.setText(template.content);
            contentEditText.setSelection(template.content.length());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items already added by the host activity so that only the save item from
        // menu_edit_template shows.
        menu.clear();
        inflater.inflate(R.menu.menu_edit_template, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        if (id == R.id.item_save) {
            saveTemplate();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Empty input in either mode shows a toast and sends nothing. The loading dialog shown before
     * each request is dismissed in onSaveResult or onError.
     */
    private void saveTemplate() {
        if (template == null) {
            if (StringHelper.isEditTextEmpty(contentEditText)) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.template_empty);
            } else {
                if (createController != null) {
                    ProgressDialogHelper.showLoading(getActivity(), false);
                    if (saveParam == null) {
                        saveParam = new SaveCouponTemplateParam();
                    }
                    saveParam.type = templateType;
                    saveParam.shopId = shopId;
                    saveParam.content = StringHelper.getEditTextString(contentEditText);
                    createController.saveTemplate2(saveParam);
                }
            }
        } else {
            if (StringHelper.isEditTextEmpty(contentEditText)) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.template_empty);
            } else {
                if (updateController != null) {
                    if (updateParam == null) {
                        updateParam = new UpdateCouponTemplateParam();
                    }
                    // The update request identifies the template by its id, and unlike create it
                    // carries no shop id.
                    updateParam.id = template.id;
                    updateParam.content = StringHelper.getEditTextString(contentEditText);
                    updateParam.type = templateType;

                    ProgressDialogHelper.showLoading(getActivity(), false);

                    updateController.setUpdateTemplateParam(updateParam);
                }
            }
        }
    }

    /**
     * A null response or success == false counts as a failure and only shows a toast. The dialog
     * appears only on success.
     */
    public void onSaveResult(DefaultBaseModel response) {
        ProgressDialogHelper.dismissCurrent();
        if (response != null && response.success) {
            String msg = getString(R.string.template_save_success);
            new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.app_name))
                    .content(msg)
                    .positiveText(getString(R.string.tips_sure))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            //通知列表页刷新数据
                            TemplateListFragment.postRefreshEvent(EventBus.getDefault());
                            //关闭当前页
                            getActivity().finish();
                        }
                    }).show();
        } else {
            ToastHelper.showShortToastRes(getActivity(), R.string.template_save_fail);
        }
    }

    @Override
    public void onError(boolean networkError, RetrofitError error) {
        ProgressDialogHelper.dismissCurrent();
        ToastHelper.showShortToastRes(getActivity(), R.string.template_save_fail);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listeners means a reply arriving after destruction does not touch
        // getActivity() on a detached fragment.
        if (createController != null) {
            createController.setListener(null);
        }
        if (updateController != null) {
            updateController.setListener(null);
        }
    }

    @Override
    public void onDataLoaded(Object object) {
        onSaveResult((DefaultBaseModel) object);
    }
}
