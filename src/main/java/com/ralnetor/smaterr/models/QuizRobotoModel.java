/*
 * Holds a status and a list of question rows, and each row owns its own list of option rows,
 * making a two-level tree of plain string fields. Callers walk it by calling getResult(), then
 * getOptionsdetails() on each ResultBeans. Either list may be null if it was never set, so both
 * levels need a null check before iterating. Both nested classes are inner, so instances must be
 * created through an enclosing QuizRobotoModel.
 */
package com.ralnetor.smaterr.models;

import java.util.ArrayList;

public class QuizRobotoModel {

    private String status;
    private ArrayList<ResultBeans> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ResultBeans> getResult() {
        return result;
    }

    public void setResult(ArrayList<ResultBeans> result) {
        this.result = result;
    }

    public class ResultBeans {

        private String id;
        private String Questionname;
        private String score;
        /**
         * Options belong to this one question row. The list is stored and returned by reference,
         * so edits made through the getter change this row.
         */
        private ArrayList<OptionsDetails> optionsdetails;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestionname() {
            return Questionname;
        }

        public void setQuestionname(String Questionname) {
            this.Questionname = Questionname;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public ArrayList<OptionsDetails> getOptionsdetails() {
            return optionsdetails;
        }

        public void setOptionsdetails(ArrayList<OptionsDetails> optionsdetails) {
            this.optionsdetails = optionsdetails;
        }


    }

    /**
     * Each option carries two status strings, optionstatus and robotstatus, and each is set on its
     * own. Nothing here links one to the other or limits what values they may hold.
     */
    public class OptionsDetails {

        private String optionid;
        private String Optionsnname;
        private String optiondescription;
        private String optionstatus;
        private String robotstatus;

        public String getRobotstatus() {
            return robotstatus;
        }

        public void setRobotstatus(String robotstatus) {
            this.robotstatus = robotstatus;
        }

        public String getOptionid() {
            return optionid;
        }

        public void setOptionid(String optionid) {
            this.optionid = optionid;
        }

        public String getOptionsnname() {
            return Optionsnname;
        }

        public void setOptionsnname(String Optionsnname) {
            this.Optionsnname = Optionsnname;
        }

        public String getOptiondescription() {
            return optiondescription;
        }

        public void setOptiondescription(String optiondescription) {
            this.optiondescription = optiondescription;
        }

        public String getOptionstatus() {
            return optionstatus;
        }

        public void setOptionstatus(String optionstatus) {
            this.optionstatus = optionstatus;
        }


    }
}
