package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 修改头像: the address of the uploaded picture.
 */
public class UserLogoParam {

    public String logo;

    public UserLogoParam(String logo) {
        this.logo = logo;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
