// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat is not installed
// here. When WeChat answers, it starts the app's WXEntryActivity with the response in the intent's
// extras ("_wxapi_command_type": 1 sign-in, 2 share; "_wxapi_baseresp_errcode"; the sign-in code in
// "_wxapi_sendauth_resp_token"): handleIntent hands such a response to the handler; an intent
// without one is not WeChat's and gives false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    /**
     * appId and checkSignature are ignored; the SDK uses them to register the app and check
     * WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
                    return false;
                }
                final int type = intent.getIntExtra("_wxapi_command_type", 0);
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                    resp = auth;
                } else {
                    resp = new BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                }
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                // Only responses are handled; the SDK also passes WeChat's requests to onReq.
                handler.onResp(resp);
                return true;
            }
        };
    }
}
