/*
 * Shows a titled MaterialDialog with three share targets and turns share results into toasts. The
 * two WeChat targets go through ShareController with a platform name. The Weibo target instead
 * opens EditWeiBoContentActivity with the ShareParam. The view is also the controller's
 * OnShareListener, so each result callback posts message 0, 1 or 2 to the handler, which shows the
 * matching toast. The context is cast to Activity for every toast, so it must be an Activity.
 */
package com.ixvonor.cmssellers.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.share.controller.OnShareListener;
import com.ixvonor.cmssellers.share.controller.ShareController;
import com.ixvonor.cmssellers.share.param.ShareParam;
import com.ixvonor.cmssellers.ui.EditWeiBoContentActivity;
import com.ixvonor.cmssellers.utils.ToastHelper;

public class ShareDialogView implements OnShareListener {

    private ShareParam shareParam;
    private MaterialDialog dialog;
    private ShareController shareController;
    private Context mContext;
    /**
     * Holds the last Throwable passed to onError; the handler reads it when it processes message
     * 2.
     */
    private Throwable error;
    /**
     * Message codes: 0 shows the success toast, 1 the cancel toast, 2 an error toast. The error
     * toast uses the client-missing text when the stored error is a WechatClientNotExistException
     * and the generic failure text otherwise. Built with no Looper argument, the handler runs
     * messages on the thread that constructed this view. Every case skips the toast when mContext
     * is null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (mContext != null) {
                        ToastHelper.showShortToastRes((Activity) mContext, R.string.share_success);
                    }
                    break;
                case 1:
                    if (mContext != null) {
                        ToastHelper.showBriefToastRes((Activity) mContext, R.string.share_cancel);
                    }
                    break;
                case 2:
                    if (mContext != null) {
                        if (error instanceof WechatClientNotExistException) {
                            ToastHelper.showToastRes((Activity) mContext, R.string.wechat_client_inavailable);
                        } else {
                            ToastHelper.showToastRes((Activity) mContext, R.string.share_fail);
                        }
                    }
                    break;
            }
        }
    };

    public ShareDialogView(Context context) {
        mContext = context;
    }

    /**
     * The param goes into a field that the click listeners read at click time, so each call
     * replaces what all three targets share. The controller and the dialog are each built only
     * once and then reused.
     */
    public void showDialog(ShareParam shareParamPass) {
        shareParam = shareParamPass;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_share_dialog_view, null);
        TextView tvFriendsGroup = (TextView) contentView.findViewById(R.id.tv_friends_group);
        TextView tvSinaWeibo = (TextView) contentView.findViewById(R.id.tv_sina_weibo);
        TextView tvWechat = (TextView) contentView.findViewById(R.id.tv_wechat);
        // Created lazily, with this view as the listener that receives the share results.
        if (shareController == null) {
            shareController = new ShareController(mContext, this);
        }
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(mContext)
                    .title(R.string.action_share)
                    .customView(contentView, false)
                    .build();
        }
        // Tapping outside the dialog closes it without sharing anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tvFriendsGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareController.share("WechatMoments", shareParam);
                dialog.dismiss();
            }
        });
        // This target does not call the controller; the Parcelable ShareParam travels under the
        // "data" extra to the editing screen.
        tvSinaWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditWeiBoContentActivity.class);
                intent.putExtra("data", shareParam);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareController.share("Wechat", shareParam);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onSuccess() {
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

    /**
     * The error is stored before the message is sent, so the handler finds it when it runs case 2.
     */
    @Override
    public void onError(Throwable th) {
        if (handler != null) {
            error = th;
            handler.sendEmptyMessage(2);
        }
    }
}
