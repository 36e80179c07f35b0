/*
 * Notice list tab of the EXPIRED type: its list requests set status 3 on the shared parameter, and
 * the adapter gets EXPIRED for its rows.
 */
package com.ixvonor.cmssellers.fragment.notice;

import com.ixvonor.cmssellers.param.GetShopNoticeListParam;

public class NoticeExpiredFragment extends NoticeBaseFragment {

    public static NoticeExpiredFragment newInstance() {
        return new NoticeExpiredFragment();
    }

    @Override
    protected GetShopNoticeListParam buildListParam() {
        // Writes into the shared listParam instance rather than building a new one.
        listParam.status = 3;
        return listParam;
    }

    @Override
    protected NOTICE_TYPE getNoticeType() {
        return NOTICE_TYPE.EXPIRED;
    }
}
