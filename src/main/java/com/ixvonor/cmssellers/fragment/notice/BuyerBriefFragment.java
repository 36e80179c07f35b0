/*
 * Edits a short description, starting from the text passed to newInstance under "data" and shown
 * in metContent cut to 20 characters. The save menu item runs submitContent, which checks the
 * text, shows a loading dialog and sends it through UpBuyerDecController. submitCallback dismisses
 * the dialog. It then either posts "refreshBriefContent" on the default EventBus and finishes the
 * activity, or shows an error toast and keeps the screen open for another try.
 */
package com.ixvonor.cmssellers.fragment.notice;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.profile.UpBuyerDecController;
import com.ixvonor.cmssellers.param.UserDecParam;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class BuyerBriefFragment extends BaseFragment {

    @InjectView(R.id.met_content)
    MaterialEditText metContent;

    private UpBuyerDecController updateController;

    public static BuyerBriefFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        // onViewCreated reads the same "data" key back.
        bundle.putString("data", content);
        BuyerBriefFragment fragment = new BuyerBriefFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buyer_brief;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String content = getArguments().getString("data");
        if (StringHelper.isNotEmpty(content)) {
            // Longer starting text is cut to its first 20 characters; a 25-character text shows
            // characters 0 to 19.
            if (content.length() > 20) {
                content = content.substring(0, 20);
            }
            metContent.setText(content);
            // Places the cursor after the last shown character.
            metContent.setSelection(content.length());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu so only the edit template's items appear.
        menu.clear();
        inflater.inflate(R.menu.menu_edit_template, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.item_save) {
            submitContent();
            handled = true;
        } else {
            // Items other than save fall through to the default handling.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * 提交修改
     */
    private void submitContent() {
        String content = StringHelper.getEditTextString(metContent);
        // The empty check runs first, so blank input gets the empty-content message rather than
        // the emoji one.
        if (StringHelper.isEmpty(content)) {
            ToastHelper.showToastText(getActivity(), getString(R.string.tips_input_content_empty));
        } else if (CheckInputContent.containsEmoji(content)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.forbid_input_expression);
        } else {
            if (updateController == null) {
                updateController = new UpBuyerDecController(submitCallback);
            }
            UserDecParam param = new UserDecParam();
            param.userDesc = content;
            // The dialog opens before the request starts; both onSubmitResult and onError dismiss
            // it.
            ProgressDialogHelper.showDefaultLoading(getActivity());
            updateController.setUserDecParam(param);
            // The param is set before execute so the request carries the current text.
            updateController.execute();
        }
    }

    /** 提交简介回调 */
    private UiDisplayListener<V2BaseModel> submitCallback = new UiDisplayListener() {
        @Override
        public void onDataLoaded(Object result) {
            V2BaseModel model = (V2BaseModel) result;
            onSubmitResult(model);
        }

        public void onSubmitResult(V2BaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            // Success is decided only by meta.errno being 0; the model's other fields are not
            // consulted.
            if (model != null && model.meta != null && model.meta.errno == 0) {
                // Listeners elsewhere receive this plain string as the event and can reload the
                // description.
                EventBus.getDefault().post("refreshBriefContent");
                getActivity().finish();
            } else {
                String err = getString(R.string.tip_get_data_fail);
                // The server's own message replaces the generic failure text when one is present.
                if (model != null && model.meta != null && StringHelper.isNotEmpty(model.meta.msg)) {
                    err = model.meta.msg;
                }
                ToastHelper.showToastText(getActivity(), err);
            }
        }

        @Override
        public void onError(boolean isConnectionError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // Defaults to the network message and switches to the generic failure text for any
            // non-connection error.
            String err = getString(R.string.network_not_available);
            if (!isConnectionError) {
                err = getString(R.string.tip_get_data_fail);
            }
            ToastHelper.showToastText(getActivity(), err);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateController != null) {
            // Clears the listener only if a submit has created the controller.
            updateController.setListener(null);
        }
    }
}
