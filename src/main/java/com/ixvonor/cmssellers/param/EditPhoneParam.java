package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 修改绑定手机.
 */
public class EditPhoneParam {

    public String phone;

    public EditPhoneParam(String phone) {
        this.phone = phone;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
