// Stand-in for ShareSDK (cn.sharesdk.wechat.utils.WechatClientNotExistException): no WeChat client is installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
