package com.ralnetor.smaterr.rest;

/** Values of the backend's type parameter, one per request. */
public class APIUrls {

    public static final String SMATERR_TEACHERLOGIN = "TeacherLogin";
    public static final String SMATERR_TEACHERLIVECLASS = "TeacherLiveClass";
    public static final String SMATERR_TEACHERENDCLASS = "UpdateEndclass";
    public static final String SMATERR_INSERTTATTENDANCE = "insertTeacherAttendance";
    public static final String NOTIFICATION_LIST = "getNotificationList";
    public static final String USER_LOGIN = "userLogin";
    public static final String FORGOTPASSWORD = "getOtpForForgot";
    public static final String SIGNUPORFORGOTURL = "getUpdateForgot";
    public static final String UPDATE_PASSWORD = "updatePassword";
    public static final String AVTAR_LIST = "getAvtarList";
    public static final String UPDATE_AVATAR_IMAGE = "updateAvtarImage";
    public static final String SUBJECT_LIST = "getSubjectList";
    public static final String OFFER_LIST = "geOfferList";
    public static final String SMATERR_sCHAPTERGRID = "SChapter";
    public static final String SMATERR_TOPDETAILS = "getCLToipcDetails";
    public static final String TOPIC_VIDEO_LIST = "getVideoList";
    public static final String VIDEO_URL = "getVideo";
    public static final String RECENT_VIDEOS = "getRecentVideoList";
    public static final String SAVED_VIDEO_URL = "savedVideo";
    public static final String VIDEO_WATCH_DURATION = "sendDuration";
    public static final String ASK_QUESTION_VIDEO = "sendQAAboutVideo";
    public static final String QUESTION_OPTIONS = "getQuesOpt";
    public static final String OPTION_SUBMIT = "optionSubmit";
    public static final String QUESTION_RESULT = "getQuesResult";
    public static final String GET_CHAT = "getChat";
    public static final String POST_CHAT = "sendChatMessage";
    public static final String QUIZ_SUBJECT_LIST = "getQuizSubjectList";
    public static final String GET_ROBOT = "getRobotValues";
    public static final String QUIZ_QUESTIONS = "getQuizzQuestion";
    public static final String QUIZ_QUESTIONS_INSERT = "insertQuiz";
    public static final String QUIZ_RESULT = "getQuizResult";
}
