/*
 * Notice list tab of the APPROVE type: its list requests set status 1 on the shared parameter, and
 * the adapter gets APPROVE for its rows.
 */
package com.ixvonor.cmssellers.fragment.notice;

import com.ixvonor.cmssellers.param.GetShopNoticeListParam;

public class NoticeApproveFragment extends NoticeBaseFragment {

    public static NoticeApproveFragment newInstance() {
        return new NoticeApproveFragment();
    }

    @Override
    protected GetShopNoticeListParam buildListParam() {
        // Writes into the shared listParam instance rather than building a new one.
        listParam.status = 1;
        return listParam;
    }

    @Override
    protected NOTICE_TYPE getNoticeType() {
        return NOTICE_TYPE.APPROVE;
    }
}
