/*
 * Sign-in reply holding a status, a message and the profile fields of the account, every one of
 * them a string.
 */
package com.ralnetor.smaterr.models;

/** Sign-in reply for students and tutors. */
public class LoginModel {

    private String status;
    private String msg;
    /**
     * The id is held as a string, so it keeps exactly the form the reply gave it.
     */
    private String id;
    private String uname;
    private String name;
    private String classname;
    private String email;
    private String statename;
    private String citiesname;
    private String image;
    private String phone;
    private String tcollegename;
    /**
     * Like the other fields, isPaid stays a string; no numeric or boolean conversion is done here,
     * so callers must compare its text.
     */
    private String isPaid;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }

    public String getName() {
        return name;
    }

    public String getClassname() {
        return classname;
    }

    public String getEmail() {
        return email;
    }

    public String getStatename() {
        return statename;
    }

    public String getCitiesname() {
        return citiesname;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    public String getTcollegename() {
        return tcollegename;
    }

    public String getIsPaid() {
        return isPaid;
    }
}
