package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 登录: phone and (encrypted) password, the chosen role and the device id.
 */
public class LoginParam {

    public String phone;
    public String pswd;
    public String identity;
    public String devId;

    public LoginParam(String phone, String pswd) {
        this.phone = phone;
        this.pswd = pswd;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
