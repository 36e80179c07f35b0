/*
 * Event reporting either a progress value or a success flag for one Commodity.
 */
package com.ixvonor.cmssellers.event;

import com.ixvonor.cmssellers.bean.commodity.Commodity;

/**
 * Progress or result of a commodity being submitted in the background.
 */
public class CommitCommodityStatusEvent {

    public Commodity commodity;
    public boolean isUpdateProgress;
    public int progress;
    public boolean isSuccess;
}
