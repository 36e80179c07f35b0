/*
 * Notice list tab of the PUBLISH type: its list requests set status 2 on the shared parameter, and
 * the adapter gets PUBLISH for its rows.
 */
package com.ixvonor.cmssellers.fragment.notice;

import com.ixvonor.cmssellers.param.GetShopNoticeListParam;

public class NoticePublishFragment extends NoticeBaseFragment {

    public static NoticePublishFragment newInstance() {
        return new NoticePublishFragment();
    }

    @Override
    protected GetShopNoticeListParam buildListParam() {
        // Writes into the shared listParam instance rather than building a new one.
        listParam.status = 2;
        return listParam;
    }

    @Override
    protected NOTICE_TYPE getNoticeType() {
        return NOTICE_TYPE.PUBLISH;
    }
}
