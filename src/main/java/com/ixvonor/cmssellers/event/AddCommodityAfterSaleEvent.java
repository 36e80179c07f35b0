/*
 * Event for a change to an after-sale service entry, with constants for the three actions and
 * checks that compare action with them.
 */
package com.ixvonor.cmssellers.event;

import com.ixvonor.cmssellers.param.ServiceDescriptionParam;

/**
 * 售后服务 added (1), deleted (2) or changed (3); info is the entry concerned.
 */
public class AddCommodityAfterSaleEvent {

    public static final int ADD = 1;
    public static final int DELETE = 2;
    public static final int MODIFY = 3;

    public int action;
    public ServiceDescriptionParam info;

    /**
     * Leaves info null; only the two-argument constructor sets it.
     */
    public AddCommodityAfterSaleEvent(int action) {
        this.action = action;
    }

    public AddCommodityAfterSaleEvent(int action, ServiceDescriptionParam info) {
        this.action = action;
        this.info = info;
    }

    public boolean isAdd() {
        return action == ADD;
    }

    public boolean isDelete() {
        return action == DELETE;
    }

    public boolean isModify() {
        return action == MODIFY;
    }
}
