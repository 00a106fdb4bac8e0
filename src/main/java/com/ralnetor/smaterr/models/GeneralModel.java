package com.ralnetor.smaterr.models;

/** Plain reply: status, message and, for OTP requests, the OTP. */
public class GeneralModel {

    private String status;
    private String msg;
    private String otp;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getOtp() {
        return otp;
    }
}
