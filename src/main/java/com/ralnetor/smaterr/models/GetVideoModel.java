/*
 * Reply describing one video: its address, title and description, plus its savedstatus, isqns and
 * transactionId values, all as strings.
 */
package com.ralnetor.smaterr.models;

/** One video with its saved and questions flags. */
public class GetVideoModel {

    private String status;
    private String msg;
    private String id;
    private String videourl;
    private String title;
    private String description;
    /**
     * The savedstatus and isqns flags are kept as raw strings; comparing them is left to whatever
     * code reads them.
     */
    private String savedstatus;
    private String isqns;
    private String transactionId;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSavedstatus() {
        return savedstatus;
    }

    public String getIsqns() {
        return isqns;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
