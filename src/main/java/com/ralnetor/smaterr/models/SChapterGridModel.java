package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Chapters of a subject plus the four tile titles and images. */
public class SChapterGridModel {

    private String status;
    private String msg;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String title1;
    private String title2;
    private String title3;
    private String title4;
    private ArrayList<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public String getTitle4() {
        return title4;
    }

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public class ResultBean {
        private String id;
        private String chaptername;
        private String image;
        private String description;

        public String getId() {
            return id;
        }

        public String getChaptername() {
            return chaptername;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }
    }
}
