package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Videos of a topic. */
public class TopicsVideoModel {

    private String status;
    private String msg;
    private ArrayList<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public class ResultBean {
        private String id;
        private String title;
        private String placeholder;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPlaceholder() {
            return placeholder;
        }
    }
}
