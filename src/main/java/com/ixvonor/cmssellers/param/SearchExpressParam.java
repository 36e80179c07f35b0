/*
 * Turns a keyword and a session id for an express search into a JSON body with Gson.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

public class SearchExpressParam {

    public String keyWord;

    public String jsessionid;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
