/*
 * Withdrawal password response whose own fields receive the JSON body. hasSetPsw compares data
 * against one fixed code, and null data gives false.
 */
package com.ixvonor.cmssellers.model;

/**
 * 提现密码
 */
public class WithDrawPswModel extends V2BaseModel {
    private static final String NO_PSW = "1300001";

    public boolean error;
    public String info;
    public String data;
    public String code;
    public String message;
    public boolean success;
    public int codeInt;

    public boolean hasSetPsw(){
        return NO_PSW.equals(data);
    }
}
