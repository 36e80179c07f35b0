/*
 * Adds an int flag to the ID parameter that marks whether the entry becomes the default address.
 */
package com.ixvonor.cmssellers.param;

public class AfterSaleSetDefaultParam extends IdParam {
    public int isDefault; //是否设置为默认地址
}
