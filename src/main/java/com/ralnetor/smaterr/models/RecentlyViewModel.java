package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Videos the student opened recently. */
public class RecentlyViewModel {

    private String status;
    private String msg;
    private ArrayList<ResultModel> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ResultModel> getResult() {
        return result;
    }

    public class ResultModel {
        private String id;
        private String headingname;
        private String placeholder;
        private String subjectid;

        public String getId() {
            return id;
        }

        public String getHeadingname() {
            return headingname;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public String getSubjectid() {
            return subjectid;
        }
    }
}
