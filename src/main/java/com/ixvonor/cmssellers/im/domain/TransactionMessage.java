/*
 * Holds one transaction notice as string fields, and toJson writes every field, imMsgId included,
 * as a JSON object keyed by the field names.
 */
package com.ixvonor.cmssellers.im.domain;

import com.google.gson.Gson;

/**
 * 交易消息: parsed from the text of an IM message.
 */
public class TransactionMessage {

    /**
     * 1 订单详情, 4 资金明细
     */
    public String type;
    public String message;
    public String date;
    public String orderId;
    public String orderNumber;
    public String image;
    public String commissionType;
    /**
     * Id of the IM message this item was parsed from.
     */
    public String imMsgId;

    public String toJson() {
        return new Gson().toJson(this);
    }
}
