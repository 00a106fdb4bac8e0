package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Subjects that have a quiz. */
public class QuizSubjectModel {

    private String status;
    private ArrayList<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    public class ResultBean {
        private String id;
        private String subjectname;

        public String getId() {
            return id;
        }

        public String getSubjectname() {
            return subjectname;
        }
    }
}
