package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 修改昵称.
 */
public class EditNickNameParam {

    public String nickName;

    public EditNickNameParam(String nickName) {
        this.nickName = nickName;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
