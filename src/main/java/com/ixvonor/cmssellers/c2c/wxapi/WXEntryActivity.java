/*
 * Receives the WeChat SDK's result callbacks for login authorisation and sharing, and turns each
 * one into a toast, an optional EventBus post and the end of this activity. onCreate and
 * onNewIntent both pass the incoming intent to the IWXAPI, which dispatches back into onReq or
 * onResp on this same object. For a successful authorisation, onResp posts the returned auth code
 * as a String event on the default EventBus. After handling any response, the activity finishes.
 */
package com.ixvonor.cmssellers.c2c.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvonor.cmssellers.c2c.R;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getSimpleName();

    /**
     * Created in onCreate before the first intent is handled; onNewIntent reuses it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        initApi();
    }

    private void initApi() {
        // Registers this activity as the handler, so handleIntent below delivers the parsed
        // request or response to onReq or onResp.
        api = WXAPIFactory.createWXAPI( this, "YOUR_WECHAT_APP_ID", true );
        api.handleIntent( getIntent(), this );
    }

    @Override
    protected void onNewIntent( Intent intent ) {
        super.onNewIntent( intent );
        // Replaces the stored intent so that later getIntent calls see the newest callback rather
        // than the one that first launched the activity.
        setIntent( intent );
        api.handleIntent( intent, this );
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq( BaseReq baseReq ) {
    }

    @Override
    public void onResp( BaseResp baseResp ) {
        LogUtils.d( TAG, "onResp --> baseResp.errCode = " + baseResp.errCode );
        // errCode: 0 成功, -2 用户取消, -3 失败, -5 不支持；type 1 为授权登录
        switch ( baseResp.errCode ) {
            case 0:
                // Only authorisation responses carry a code, so the cast to SendAuth.Resp happens
                // only inside this branch.
                if ( baseResp.getType() == 1 ) {
                    SendAuth.Resp resp = ( SendAuth.Resp )baseResp;
                    // Both the auth code and the fixed cancel and unsupported messages below go
                    // out as plain String events on the same default bus.
                    EventBus.getDefault().post( resp.code );
                    ToastHelper.showShortToast( this, getString( R.string.auth_success ) );
                } else {
                    ToastHelper.showShortToastRes( this, R.string.share_success );
                }
                break;
            case -2:
                if ( baseResp.getType() == 1 ) {
                    EventBus.getDefault().post( "授权取消" );
                    ToastHelper.showShortToast( this, getString( R.string.weixin_auth_cancel ) );
                } else {
                    ToastHelper.showShortToastRes( this, R.string.share_cancel );
                }
                break;
            case -3:
                // An authorisation failure only shows a toast and posts no event.
                if ( baseResp.getType() == 1 ) {
                    ToastHelper.showShortToast( this, getString( R.string.weixin_auth_fail ) );
                } else {
                    ToastHelper.showShortToastRes( this, R.string.share_fail );
                }
                break;
            case -5:
                if ( baseResp.getType() == 1 ) {
                    EventBus.getDefault().post( "不支持的分享" );
                    ToastHelper.showShortToast( this, getString( R.string.weixin_login_unsupport ) );
                } else {
                    ToastHelper.showShortToastRes( this, R.string.weixin_share_unsupport );
                }
                break;
            default:
                break;
        }

        // Runs for every error code, including unlisted ones that fall to default, so the activity
        // never stays open after a response.
        finish();
    }
}
