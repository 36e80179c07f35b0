// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseResp): a response from WeChat
// (errCode 0 ok, -2 cancelled, -3 failed, -5 unsupported).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /**
     * Only errCode is kept; the SDK's BaseResp also has errStr and transaction.
     */
    public int errCode;

    public abstract int getType();
}
