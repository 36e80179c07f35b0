/*
 * Adds an identity string and a verification code to the transaction code parameter.
 */
package com.ixvonor.cmssellers.param;

public class CheckTransactionCodeParam extends TransactionCodeParam {
    public String identity;
    public String verifyCode;//验证码
}
