package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** A tutor's live classes. */
public class TeacherLiveClassModel {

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
        private String subjectId;
        private String subjectname;
        private String teachername;
        private String tlive;
        private String meetingid;
        private String meetingpwd;
        private String date;
        private String time;
        private String zoomurl;

        public String getId() {
            return id;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public String getTeachername() {
            return teachername;
        }

        public String getTlive() {
            return tlive;
        }

        public String getMeetingid() {
            return meetingid;
        }

        public String getMeetingpwd() {
            return meetingpwd;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getZoomurl() {
            return zoomurl;
        }
    }
}
