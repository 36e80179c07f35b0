package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

/**
 * A type.
 */
public class TypeParam {

    public String type;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
