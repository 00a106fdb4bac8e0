package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Questions of a video with their options. */
public class QuestionsModel {

    private String status;
    private String msg;
    private ArrayList<Result> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    public class Result {
        private String id;
        private String questionname;
        private String questionimage;
        private String questiondescription;
        private String score;
        private ArrayList<Optionsdetail> optionsdetails;

        public String getId() {
            return id;
        }

        public String getQuestionname() {
            return questionname;
        }

        public String getQuestionimage() {
            return questionimage;
        }

        public String getQuestiondescription() {
            return questiondescription;
        }

        public String getScore() {
            return score;
        }

        public ArrayList<Optionsdetail> getOptionsdetails() {
            return optionsdetails;
        }

        public class Optionsdetail {
            private String optionid;
            private String optionsnname;
            private String optionstatus;

            public String getOptionid() {
                return optionid;
            }

            public String getOptionsnname() {
                return optionsnname;
            }

            public String getOptionstatus() {
                return optionstatus;
            }
        }
    }
}
