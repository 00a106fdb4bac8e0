/*
 * Flat holder for a status, a message and four score-related strings, with one plain getter and
 * setter per field and no logic between them.
 */
package com.ralnetor.smaterr.models;

public class QuestionsResultModel {

    private String status;
    /**
     * Every score and count is kept as a string, so comparing or summing them needs parsing by the
     * caller. Each field stays null until its setter runs.
     */
    private String totalscore;
    private String obtainedscore;
    private String rightanswers;
    private String wronganswers;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalscore() {
        return totalscore;
    }

    public void setTotalscore(String totalscore) {
        this.totalscore = totalscore;
    }

    public String getObtainedscore() {
        return obtainedscore;
    }

    public void setObtainedscore(String obtainedscore) {
        this.obtainedscore = obtainedscore;
    }

    public String getRightanswers() {
        return rightanswers;
    }

    public void setRightanswers(String rightanswers) {
        this.rightanswers = rightanswers;
    }

    public String getWronganswers() {
        return wronganswers;
    }

    public void setWronganswers(String wronganswers) {
        this.wronganswers = wronganswers;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
