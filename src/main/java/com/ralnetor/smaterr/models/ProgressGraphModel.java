/*
 * Holds a status, three heading strings and three lists of nested row objects, all as plain fields
 * with no logic. Each getter returns the stored reference and each setter replaces it without
 * checks, so every field stays null until set. Callers share the very lists they pass in or read
 * out. The three nested classes are inner, not static, so each row must be created through an
 * enclosing ProgressGraphModel instance.
 */
package com.ralnetor.smaterr.models;

import java.util.ArrayList;

public class ProgressGraphModel {

    private String status;

    /**
     * Starts null, so callers need a null check before iterating. getResult hands back this same
     * list, so adding to what it returns changes the model.
     */
    private ArrayList<ResultProgress> result;


    private ArrayList<QuestionCorrect> questioncorrect;

    private ArrayList<TestAttempted> testattempted;



    /**
     * Kept as text, like the two headings below; nothing here parses or validates it, so any
     * numeric use is left to the caller.
     */
    private String overall;
    private String topheading;
    private String belowheading;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTopheading() {
        return topheading;
    }

    public void setTopheading(String topheading) {
        this.topheading = topheading;
    }

    public String getBelowheading() {
        return belowheading;
    }

    public void setBelowheading(String belowheading) {
        this.belowheading = belowheading;
    }


    public String getOverall() {
        return overall;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public ArrayList<ResultProgress> getResult() {
        return result;
    }

    /**
     * Stores the caller's list object itself, not a copy, so later changes made through that
     * reference show up here too.
     */
    public void setResult(ArrayList<ResultProgress> result) {
        this.result = result;
    }

    public ArrayList<QuestionCorrect> getQuestioncorrect() {
        return questioncorrect;
    }

    public void setQuestioncorrect(ArrayList<QuestionCorrect> questioncorrect) {
        this.questioncorrect = questioncorrect;
    }

    public ArrayList<TestAttempted> getTestattempted() {
        return testattempted;
    }

    public void setTestattempted(ArrayList<TestAttempted> testattempted) {
        this.testattempted = testattempted;
    }

    /**
     * Being inner, a row is built as outer.new ResultProgress(). Each row holds an id, a subject
     * name, a colour code and a percentage, all strings with no format check.
     */
    public class ResultProgress {
        private String colorcode;
        private String id;
        private String subjectname;
        private String percentage;

        public String getColorcode() {
            return colorcode;
        }

        public void setColorcode(String colorcode) {
            this.colorcode = colorcode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public void setSubjectname(String subjectname) {
            this.subjectname = subjectname;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }
    }



    /**
     * A row of text, a value and an image string. It has the same shape as TestAttempted, except
     * that the value is held in the field Correctvalue.
     */
    public class QuestionCorrect {

        private String text;
        private String Correctvalue;
        private String image;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getCorrectvalue() {
            return Correctvalue;
        }

        public void setCorrectvalue(String Correctvalue) {
            this.Correctvalue = Correctvalue;
        }




        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }




    /**
     * The same three-string shape as QuestionCorrect, with the value stored in attemptedvalue; its
     * setter stores what it gets unchanged.
     */
    public class TestAttempted {

        private String text;
        private String attemptedvalue;
        private String image;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getAttemptedvalue() {
            return attemptedvalue;
        }

        public void setAttemptedvalue(String valu) {
            this.attemptedvalue = valu;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
