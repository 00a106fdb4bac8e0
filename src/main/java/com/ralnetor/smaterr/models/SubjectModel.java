package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Subjects and popular videos for the home page. */
public class SubjectModel {

    private String status;
    private String msg;
    private ArrayList<ResultBean> result;
    private ArrayList<PopularVideoBean> popularvideo;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public ArrayList<PopularVideoBean> getPopularvideo() {
        return popularvideo;
    }

    public class ResultBean {
        private String id;
        private String subjectname;
        private String image;

        public String getId() {
            return id;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public String getImage() {
            return image;
        }
    }

    public class PopularVideoBean {
        private ArrayList<VideoDetailsBean> videodetails;

        public ArrayList<VideoDetailsBean> getVideodetails() {
            return videodetails;
        }

        public class VideoDetailsBean {
            private String id;
            private String placeholder;
            private String subjectid;

            public String getId() {
                return id;
            }

            public String getPlaceholder() {
                return placeholder;
            }

            public String getSubjectid() {
                return subjectid;
            }
        }
    }
}
