// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelmsg.SendAuth): the sign-in (auth) exchange.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    public static class Resp extends BaseResp {
        /**
         * Only code is kept; the SDK's SendAuth.Resp also carries state, lang and country.
         */
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
