/*
 * Carries the old and new password with a radomCode string, plus the inherited fields.
 */
package com.ixvonor.cmssellers.param;

public class TransactionPswParam extends JsessionidParam {
    public String oldPassword;
    public String password;
    public String radomCode;
}
