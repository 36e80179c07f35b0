/*
 * A response that adds the id of the newly created order template, under info.orderModelId.
 */
package com.ixvonor.cmssellers.model;

/**
 * 生成订单模板: the id of the template made.
 */
public class CreateOrderTemplateModel extends DefaultBaseModel {

    public CreateOrderTemplateInfo info;

    public static class CreateOrderTemplateInfo {
        public String orderModelId;
    }
}
