/*
 * Adds a phone number to the inherited JsessionidParam fields.
 */
package com.ixvonor.cmssellers.param;

/**
 * 交易密码验证码
 */
public class TransactionCodeParam extends JsessionidParam {
    public String phone;
}
