/*
 * Carries logistics bill, express info and express ids with an express name.
 */
package com.ixvonor.cmssellers.param;

public class UpdateExpressParam extends JsessionidParam {
    public String logisticsBillId;
    public String expressInfoId;
    public String expressId;
    public String expressName;
}
