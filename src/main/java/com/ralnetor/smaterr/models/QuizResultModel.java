/*
 * Holds one status and one message plus two parallel groups of four strings, one prefixed user and
 * one prefixed robot, each with total, obtained, right and wrong values. Each accessor only reads
 * or writes its own field. Nothing here keeps the two groups consistent or checks that right plus
 * wrong matches the total.
 */
package com.ralnetor.smaterr.models;

public class QuizResultModel {

    private String status;
    /**
     * The user fields match the robot fields one to one, so a new measure has to be added to both
     * groups to keep that pairing.
     */
    private String usertotalscore;
    private String userobtainedscore;
    private String userrightanswers;
    private String userwronganswers;
    /**
     * Robot values are set apart from the user values; a null here only means this setter was
     * never called.
     */
    private String robottotalscore;
    private String robotobtainedscore;
    private String robotrightanswers;
    private String robotwronganswers;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsertotalscore() {
        return usertotalscore;
    }

    public void setUsertotalscore(String usertotalscore) {
        this.usertotalscore = usertotalscore;
    }

    public String getUserobtainedscore() {
        return userobtainedscore;
    }

    public void setUserobtainedscore(String userobtainedscore) {
        this.userobtainedscore = userobtainedscore;
    }

    public String getUserrightanswers() {
        return userrightanswers;
    }

    public void setUserrightanswers(String userrightanswers) {
        this.userrightanswers = userrightanswers;
    }

    public String getUserwronganswers() {
        return userwronganswers;
    }

    public void setUserwronganswers(String userwronganswers) {
        this.userwronganswers = userwronganswers;
    }

    public String getRobottotalscore() {
        return robottotalscore;
    }

    public void setRobottotalscore(String robottotalscore) {
        this.robottotalscore = robottotalscore;
    }

    public String getRobotobtainedscore() {
        return robotobtainedscore;
    }

    public void setRobotobtainedscore(String robotobtainedscore) {
        this.robotobtainedscore = robotobtainedscore;
    }

    public String getRobotrightanswers() {
        return robotrightanswers;
    }

    public void setRobotrightanswers(String robotrightanswers) {
        this.robotrightanswers = robotrightanswers;
    }

    public String getRobotwronganswers() {
        return robotwronganswers;
    }

    public void setRobotwronganswers(String robotwronganswers) {
        this.robotwronganswers = robotwronganswers;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
