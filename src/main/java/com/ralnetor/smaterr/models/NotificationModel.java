package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Notification list. */
public class NotificationModel {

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
        private String title;
        private String message;
        private String date;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getDate() {
            return date;
        }
    }
}
