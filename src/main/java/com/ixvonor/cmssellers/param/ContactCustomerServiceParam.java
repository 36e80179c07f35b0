/*
 * Holds a customer service contact request and turns it into a JSON body with Gson; the
 * constructor fills all four fields at once.
 */
package com.ixvonor.cmssellers.param;

import com.google.gson.Gson;

public class ContactCustomerServiceParam {
    public String name;
    public String contact;//联系方式
    public String content;//联系内容
    public int type; //商家类型: 1 普通商家 ,2 优品商家

    public ContactCustomerServiceParam(String name, String contact, String content, int type) {
        this.name = name;
        this.contact = contact;
        this.content = content;
        this.type = type;
    }

    public String toJson(){
        return new Gson().toJson(this);
    }
}
