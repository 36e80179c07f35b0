package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * 修改店铺公告.
 */
public class EditNoticeParam {

    public String shopId;
    public String content;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
