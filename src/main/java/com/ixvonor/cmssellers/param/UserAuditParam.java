package com.ixvonor.cmssellers.param;

/**
 * 导购认证资料.
 */
public class UserAuditParam extends JsessionidParam {

    public String telPhone;
    public String userDec;
    public String provinceId;
    public String cityId;
    public String areaId;
    public String mallId;
    public String shopId;
    public String brandId;
    public String faceImg;
    public String backImg;
    public String workImg;
    public String otherImg;
}
