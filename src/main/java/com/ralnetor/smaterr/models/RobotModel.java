package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** The quiz robot and its messages; here msg is a list. */
public class RobotModel {

    private String status;
    private String id;
    private String robotname;
    private String image;
    private String loading;
    private String transactionId;
    private ArrayList<MsgBean> msg;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getRobotname() {
        return robotname;
    }

    public String getImage() {
        return image;
    }

    public String getLoading() {
        return loading;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public ArrayList<MsgBean> getMsg() {
        return msg;
    }

    public class MsgBean {
        private String msg1;

        public String getMsg1() {
            return msg1;
        }
    }
}
