/*
 * Shows an editable Weibo post built from a ShareParam and shares the edited text through
 * ShareController. newInstance passes the param as a Parcelable argument, onCreate reads it, and
 * fillContent writes the draft once the activity exists. submit validates the input, shows a
 * progress dialog, replaces the description with the edited text and starts the share. The
 * listener callbacks send codes 0, 1 or 2 to a Handler, which dismisses the dialog, re-enables the
 * button and shows a toast. onDestroy detaches the listener and empties the Handler so no result
 * reaches a destroyed fragment.
 */
package com.ixvonor.cmssellers.share.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import cn.sharesdk.sina.weibo.SinaWeibo;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.share.controller.OnShareListener;
import com.ixvonor.cmssellers.share.controller.ShareController;
import com.ixvonor.cmssellers.share.param.ShareParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

public class EditWeiBoContentFragment extends BaseFragment implements OnShareListener {
    /**
     * Assigned by the ViewInjector in the same package, so these fields must not become private.
     */
    MaterialEditText contentInput;
    Button submitButton;
    private ShareController shareController;
    private ShareParam shareParam;

    /**
     * Created without a Looper argument, so it runs on the thread that builds the fragment, and
     * the dialog, button and toast work happens there. Message codes are 0 for success, 1 for
     * cancel and 2 for error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogHelper.dismissCurrent();
            submitButton.setEnabled(true);
            switch (msg.what) {
                case 0:
                    ToastHelper.showShortToastRes(getActivity(), R.string.share_success);
                    // Only a success closes the activity. Cancel and failure leave the draft in
                    // place for another try.
                    getActivity().finish();
                    break;
                case 1:
                    ToastHelper.showBriefToastRes(getActivity(), R.string.share_cancel);
                    break;
                case 2:
                    ToastHelper.showToastRes(getActivity(), R.string.share_fail);
                    break;
            }
        }
    };

    public static EditWeiBoContentFragment newInstance(ShareParam shareParam) {

        EditWeiBoContentFragment fragment = new EditWeiBoContentFragment();
        Bundle args = new Bundle();
        // The key "data" must match the one read in onCreate.
        args.putParcelable("data", shareParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareParam = getArguments().getParcelable("data");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_weibo_share_content_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fillContent();
    }

    private void fillContent() {
        if (shareParam != null) {
            // Counts only the title and imageUrl lengths. The ":", "..." and share_default_content
            // text are not included in the 130 budget.
            int infoLength = 0;
            if (StringHelper.isNotEmpty(shareParam.title)) {
                infoLength += shareParam.title.length();
            }
            if (StringHelper.isNotEmpty(shareParam.imageUrl)) {
                infoLength += shareParam.imageUrl.length();
            }
            if (StringHelper.isNotEmpty(shareParam.description)) {
                // shorten the description so title, description and link fit in 130 characters
                int available = 130 - infoLength;
                // Example: a 20-character title and a 40-character imageUrl leave 70, so a
                // 100-character description is cut to its first 70 characters. If title and link
                // already use 130 or more, available is 0 or less and the description is kept
                // whole.
                if (available > 0 && shareParam.description.length() > available) {
                    String description = shareParam.description.substring(0, available);
                    contentInput.setText(shareParam.title
                            + ":"
                            + description
                            + "..."
                            + getString(R.string.share_default_content) + shareParam.imageUrl);
                } else {
                    // Reached when the description already fits or nothing is left to trim to.
                    // "..." is appended here as well.
                    contentInput.setText(shareParam.title
                            + ":"
                            + shareParam.description
                            + "..."
                            + getString(R.string.share_default_content) + shareParam.imageUrl);
                }
            } else {
                // With no description, the title and imageUrl are still concatenated. A null one
                // would appear as the text "null".
                contentInput.setText(shareParam.title + ":" + "..." + getString(R.string.share_default_content) + shareParam.imageUrl);
            }
        }
    }


    void submit() {
        if (validateInput()) {
            ProgressDialogHelper.showResourceDialog(getActivity(), R.string.on_off_shelves,
                    false);
            // The controller is created once and reused, with this fragment as its listener.
            if (shareController == null) {
                shareController = new ShareController(getActivity(), this);
            }
            // The edited text replaces the description, and ShareController's Weibo branch posts
            // only the description as text, so the post is exactly what the user typed.
            shareParam.description = StringHelper.getEditTextString(contentInput);
            shareController.share(SinaWeibo.NAME, shareParam);
            // The button stays disabled until the Handler reports an outcome, which blocks a
            // second share while one is pending.
            submitButton.setEnabled(false);
        }
    }

    private boolean validateInput() {
        boolean isValid = true;
        // Empty input shows a hint toast and stops submit before any dialog or share starts.
        if (StringHelper.isEditTextEmpty(contentInput)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.share_default_tips);
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onSuccess() {
        // handler is null after onDestroy, so a late callback is simply ignored.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onCancel() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareController != null) {
            // Clearing the listener stops the controller from calling back into this destroyed
            // fragment.
            shareController.setListener(null);
        }
        if (handler != null) {
            // Outcomes already queued are dropped too, and later callbacks find no handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
