/*
 * Holds a paged list of tasks parsed into public fields, with the page counters kept beside the
 * list. Each task entry offers two checks: whether its status string is one of the two end codes,
 * and whether its receive status matches the received code.
 */
package com.ixvonor.cmssellers.model;

import java.util.ArrayList;

public class TaskListModel extends V2BaseModel {

    public ArrayList<TaskListData> data;
    public Page page;

    public class Page {
        public int totalPage;
        public int currentPage;
        public int pageSize;
        public int totalCount;
    }

    public class TaskListData {
        /**
         * 已经结束
         */
        private static final String END1 = "3";
        private static final String END2 = "6";
        /**
         * 已领取
         */
        private static final String RECEIVED = "1";

        public int id;
        public String startAt;
        public String endAt;
        public String status;
        public String rewardContent;
        public String name;
        public String receiveStatus;

        public boolean isEnd() {
            // The constants are compared against status, so a null status gives false. For
            // example, status "6" gives true and "1" gives false.
            return END1.equals(status) || END2.equals(status);
        }

        public boolean hasReceive() {
            return RECEIVED.equals(receiveStatus);
        }
    }
}
