/*
 * Declares the server calls the app makes as a Retrofit service interface, and Retrofit generates
 * the implementation at runtime from these annotations. Each method maps its String arguments onto
 * named query parameters, or for the password methods onto one form body field, and returns a Call
 * that yields the parsed model once executed or enqueued. Every method targets the same relative
 * path and sends a "type" argument, so only the parameter values and names tell one request apart
 * on the wire. Nothing here holds state, and each returned Call runs only once, so a retry needs
 * clone().
 */
package com.ralnetor.smaterr.rest;

import com.ralnetor.smaterr.models.AmezingVideoModel;
import com.ralnetor.smaterr.models.AvtarModel;
import com.ralnetor.smaterr.models.CLessonTDetailsModel;
import com.ralnetor.smaterr.models.ChapterModel;
import com.ralnetor.smaterr.models.ChatModel;
import com.ralnetor.smaterr.models.CityModel;
import com.ralnetor.smaterr.models.ClassModel;
import com.ralnetor.smaterr.models.CountryModel;
import com.ralnetor.smaterr.models.GeneralModel;
import com.ralnetor.smaterr.models.GetVideoModel;
import com.ralnetor.smaterr.models.HomeworkModel;
import com.ralnetor.smaterr.models.LiveClassModel;
import com.ralnetor.smaterr.models.LoginModel;
import com.ralnetor.smaterr.models.NotificationModel;
import com.ralnetor.smaterr.models.OfferModel;
import com.ralnetor.smaterr.models.ProgressGraphModel;
import com.ralnetor.smaterr.models.ProgressSubjectModel;
import com.ralnetor.smaterr.models.QuestionsModel;
import com.ralnetor.smaterr.models.QuestionsResultModel;
import com.ralnetor.smaterr.models.QuizResultModel;
import com.ralnetor.smaterr.models.QuizRobotoModel;
import com.ralnetor.smaterr.models.QuizSubjectModel;
import com.ralnetor.smaterr.models.RecentlyViewModel;
import com.ralnetor.smaterr.models.RefferedModel;
import com.ralnetor.smaterr.models.RobotModel;
import com.ralnetor.smaterr.models.SChapterGridModel;
import com.ralnetor.smaterr.models.SavedVideoModel;
import com.ralnetor.smaterr.models.SplashModel;
import com.ralnetor.smaterr.models.StateModel;
import com.ralnetor.smaterr.models.SubjectModel;
import com.ralnetor.smaterr.models.TeacherLiveClassModel;
import com.ralnetor.smaterr.models.TncModel;
import com.ralnetor.smaterr.models.TopicsVideoModel;
import com.ralnetor.smaterr.models.UserProfileBean;
import com.ralnetor.smaterr.models.VideoQuestionModel;
import com.ralnetor.smaterr.models.mReferModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every argument is a String, so ids, flags, scores and durations are formatted by the caller.
 * Query keys are sent exactly as written, and their case differs between methods (userId, userID,
 * UserId, userid), so a new or edited method must copy the key for that request rather than a
 * neighbour's spelling. Retrofit leaves out a query parameter whose argument is null.
 */
public interface Request {

    /**
     * QR sign-in sends the scanned code as Qr with the device id, and parses the reply into the
     * same LoginModel as the password logins, so callers can share the handling.
     */
    @GET("SmaterrApi.aspx?")
    Call<LoginModel> signInUsingQRCode(@Query("type") String type,
                                       @Query("Qr") String qr,
                                       @Query("deviceId") String deviceId);

    /**
     * Returns the notifications for one user; readNotification below then marks a single entry by
     * its id.
     */
    @GET("SmaterrApi.aspx?")
    Call<NotificationModel> getNotificationList(@Query("type") String type,
                                                @Query("userID") String userId);

    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> readNotification(@Query("type") String type,
                                        @Query("userID") String userId,
                                        @Query("id") String id);

    /**
     * Sends two sets of answer data in one request: questionId, optionId, isStatus and score, plus
     * an r-prefixed set (risStatus, rscore, roptionId), linked by transactionId; unlike
     * optionSubmit it carries no user id.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> insertQuiz(@Query("type") String type,
                                  @Query("questionId") String questionId,
                                  @Query("optionId") String optionId,
                                  @Query("isStatus") String isStatus,
                                  @Query("transactionId") String transactionId,
                                  @Query("score") String score,
                                  @Query("risStatus") String rIsStatus,
                                  @Query("rscore") String rScore,
                                  @Query("roptionId") String rOptionId
    );

    /**
     * Loads questions with their options for one video; the video key is vedioId here and in every
     * other method that sends a video id.
     */
    @GET("SmaterrApi.aspx?")
    Call<QuestionsModel> getQuesOpt(@Query("type") String type,
                                    @Query("vedioId") String videoId,
                                    @Query("userId") String userId);

    /**
     * Submits one chosen option, scored and tagged with subject and video; the same transactionId
     * and vedioId are what getQuesResult later sends to read the outcome.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> optionSubmit(@Query("type") String type,
                                    @Query("questionId") String questionId,
                                    @Query("optionId") String optionId,
                                    @Query("isStatus") String isStatus,
                                    @Query("userID") String userId,
                                    @Query("transactionId") String transactionId,
                                    @Query("score") String score,
                                    @Query("vedioId") String videoId,
                                    @Query("subjectid") String subjectId
    );

    /**
     * Only type is sent, so nothing user-specific goes into this request.
     */
    @GET("SmaterrApi.aspx?")
    Call<TncModel> getTnc(@Query("type") String type);

    /**
     * Besides the user id, this sends the device id and FCM id; videoType is also a parameter of
     * getChapterList, getVideoList and SChapter, the other calls scoped by subject.
     */
    @GET("SmaterrApi.aspx?")
    Call<SubjectModel> getSubjectList(@Query("type") String type,
                                      @Query("userId") String userId,
                                      @Query("deviceId") String deviceId,
                                      @Query("fcmId") String fcmId,
                                      @Query("videoType") String videoType
    );


    /**
     * Chapters for one subject, so it needs a subjectId from a subject list first.
     */
    @GET("SmaterrApi.aspx?")
    Call<ChapterModel> getChapterList(@Query("type") String type,
                                      @Query("subjectId") String subjectId,
                                      @Query("userId") String userId,
                                      @Query("videoType") String videoType

    );

    /**
     * Videos for one topic, also scoped by subject and chapter; the topic key is lowercase topicid
     * while subjectId and chapterId are camel case.
     */
    @GET("SmaterrApi.aspx?")
    Call<TopicsVideoModel> getVideoList(@Query("type") String type,
                                        @Query("topicid") String topicId,
                                        @Query("userId") String userId,
                                        @Query("subjectId") String subjectId,
                                        @Query("chapterId") String chapterId,
                                        @Query("videoType") String videoType
    );


    /**
     * Fetches one video for a user and subject; isamazing, isOpenLink and isfullvideourl are flag
     * strings passed through unchanged, and nothing here limits their values.
     */
    @GET("SmaterrApi.aspx?")
    Call<GetVideoModel> getVideo(@Query("type") String type,
                                 @Query("vedioId") String videoId,
                                 @Query("userID") String userId,
                                 @Query("subjectid") String subjectId,
                                 @Query("isamazing") String isamazing,
                                 @Query("isOpenLink") String isOpenLink,
                                 @Query("isfullvideourl") String isfullvideourl
    );

    /**
     * Recently viewed videos for one user.
     */
    @GET("SmaterrApi.aspx?")
    Call<RecentlyViewModel> getRecentVideoList(@Query("type") String type,
                                               @Query("userId") String userId);


    /**
     * Uses userID with a capital ID, unlike the neighbouring video lists.
     */
    @GET("SmaterrApi.aspx?")
    Call<AmezingVideoModel> getAmezingVideos(@Query("type") String type,
                                             @Query("userID") String userId);

    /**
     * Saved videos for one user, the list that savedVideo adds to.
     */
    @GET("SmaterrApi.aspx?")
    Call<SavedVideoModel> getSavedVideos(@Query("type") String type,
                                         @Query("userId") String userId);


    /**
     * Saves a video for the user; the reply is a GeneralModel rather than the list, so
     * getSavedVideos must be called again to show the change.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> savedVideo(@Query("type") String type,
                                  @Query("vedioId") String videoId,
                                  @Query("userId") String userId);


    /**
     * Reports watched time with the capitalised key Duration; the reply is parsed as
     * GetVideoModel, the same type getVideo returns.
     */
    @GET("SmaterrApi.aspx?")
    Call<GetVideoModel> sendDuration(@Query("type") String type,
                                     @Query("vedioId") String videoId,
                                     @Query("userID") String userId,
                                     @Query("Duration") String duration

    );

    /**
     * Sends a user's question about a video as a query parameter, so the text travels in the URL;
     * getAskQAaboutVideo reads questions back for the same video and user.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> sendQAAboutVideo(@Query("type") String type,
                                        @Query("vedioId") String videoId,
                                        @Query("userID") String userId,
                                        @Query("question") String question

    );

    /**
     * Completes a forgotten-password reset: otp and mobile go in the query string while password
     * is the form field in the POST body, which keeps it out of the URL. Retrofit rejects a
     * form-encoded method with no field, so this parameter must stay while the method is
     * form-encoded. The otp comes from getOtpForForgot.
     */
    @FormUrlEncoded
    @POST("SmaterrApi.aspx?")
    Call<GeneralModel> getUpdateForgot(@Query("type") String type,
                                       @Query("otp") String otp,
                                       @Field("password") String password,
                                       @Query("mobile") String mobile);

    /**
     * Asks for an OTP for a mobile number; that code is what getUpdateForgot sends as otp.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> getOtpForForgot(@Query("type") String type,
                                       @Query("mobile") String mobile);

    /**
     * Live classes listed for a student user.
     */
    @GET("SmaterrApi.aspx?")
    Call<LiveClassModel> getLiveClassList(@Query("type") String type,
                                          @Query("userId") String userId);


    /**
     * Records a student's attendance; the Stu-prefixed keys carry class id, tid and ctime strings,
     * and the reply is parsed as LiveClassModel, the same type as the list.
     */
    @GET("SmaterrApi.aspx?")
    Call<LiveClassModel> getInsertAttendance(@Query("type") String type,
                                             @Query("userID") String userId,
                                             @Query("subjectID") String subjectId,
                                             @Query("subjectName") String subjectName,
                                             @Query("Stuclassid") String stuClassId,
                                             @Query("Stutid") String stuTid,
                                             @Query("Stuctime") String stuCtime);

    /**
     * Progress graph for one user in one subject.
     */
    @GET("SmaterrApi.aspx?")
    Call<ProgressGraphModel> getProgressGraph(@Query("type") String type,
                                              @Query("userID") String userId,
                                              @Query("subjectId") String subjectId);


    /**
     * Subjects for the progress view, sent with the device id as well as the user id.
     */
    @GET("SmaterrApi.aspx?")
    Call<ProgressSubjectModel> getTabSubject(@Query("type") String type,
                                             @Query("userId") String userId,
                                             @Query("deviceId") String deviceId);


    /**
     * Sends a chat message in the query string; getChat returns the conversation for the same
     * userID.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> sendChatMessage(@Query("type") String type,
                                       @Query("userID") String userId,
                                       @Query("message") String message);

    @GET("SmaterrApi.aspx?")
    Call<ChatModel> getChat(@Query("type") String type,
                            @Query("userID") String userId);

    /**
     * Questions asked about one video by one user.
     */
    @GET("SmaterrApi.aspx?")
    Call<VideoQuestionModel> getAskQAaboutVideo(@Query("type") String type,
                                                @Query("vedioId") String videoId,
                                                @Query("userID") String userId);


    /**
     * Same model as getAskQAaboutVideo, but for all of a user's questions, not one video.
     */
    @GET("SmaterrApi.aspx?")
    Call<VideoQuestionModel> getQuestionAnswer(@Query("type") String type,
                                               @Query("userID") String userId);

    /**
     * Result of one question attempt, picked out by transactionId and video, matching the values
     * sent through optionSubmit.
     */
    @GET("SmaterrApi.aspx?")
    Call<QuestionsResultModel> getQuesResult(@Query("type") String type,
                                             @Query("userID") String userId,
                                             @Query("transactionId") String transactionId,
                                             @Query("vedioId") String videoId

    );

    /**
     * Key is UserId with a capital U, unlike every other method here.
     */
    @GET("SmaterrApi.aspx?")
    Call<HomeworkModel> getHomework(@Query("type") String type,
                                    @Query("UserId") String userId);

    @GET("SmaterrApi.aspx?")
    Call<UserProfileBean> getProfile(@Query("type") String type,
                                     @Query("userId") String userId);

    /**
     * Country list, the first step of location choice: getState takes a country id as cid and
     * getCity a state id as sid.
     */
    @GET("SmaterrApi.aspx?")
    Call<CountryModel> getCountry(@Query("type") String type);

    @GET("SmaterrApi.aspx?")
    Call<StateModel> getState(@Query("type") String type,
                              @Query("cid") String cid);

    @GET("SmaterrApi.aspx?")
    Call<CityModel> getCity(@Query("type") String type,
                            @Query("sid") String sid);

    /**
     * Registers a user with every detail in the query string, including the device id and FCM
     * token. No password is sent here; updateSignUpVerification is the call that carries otp and
     * password for a mobile and user id. The number key is phone, while updateUserqretail uses
     * mobile.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> signUpUser(@Query("type") String type,
                                  @Query("cid") String cid,
                                  @Query("sid") String sid,
                                  @Query("name") String name,
                                  @Query("phone") String phone,
                                  @Query("username") String username,
                                  @Query("email") String email,
                                  @Query("deviceId") String deviceId,
                                  @Query("cityid") String cityId,
                                  @Query("address") String address,
                                  @Query("schoolCode") String schoolCode,
                                  @Query("fcmToken") String fcmToken

    );


    /**
     * Student login: uname and deviceId in the query string, password in the form body.
     */
    @FormUrlEncoded
    @POST("SmaterrApi.aspx?")
    Call<LoginModel> userLogin(@Query("type") String type,
                               @Query("uname") String uname,
                               @Field("password") String password,
                               @Query("deviceId") String deviceId);


    /**
     * Teacher login has the same shape as userLogin but sends no device id, and parses into the
     * same LoginModel.
     */
    @FormUrlEncoded
    @POST("SmaterrApi.aspx?")
    Call<LoginModel> TeacherLogin(@Query("type") String type,
                                  @Query("uname") String uname,
                                  @Field("password") String password);


    /**
     * Live classes for a teacher user.
     */
    @GET("SmaterrApi.aspx?")
    Call<TeacherLiveClassModel> TeacherLiveClass(@Query("type") String type,
                                                 @Query("userId") String userId);

    /**
     * Ends one class, picked out by id, and replies with the teacher class model.
     */
    @GET("SmaterrApi.aspx?")
    Call<TeacherLiveClassModel> UpdateEndclass(@Query("type") String type,
                                               @Query("userId") String userId,@Query("id") String id);
    /**
     * Teacher attendance uses userID with a capital ID, while TeacherLiveClass and UpdateEndclass
     * use userId; the subject, lesson and chapter are sent as plain strings.
     */
    @GET("SmaterrApi.aspx?")
    Call<TeacherLiveClassModel> insertTeacherAttendance(@Query("type") String type,
                                               @Query("userID") String userId, @Query("id") String id,@Query("subjectID") String subjectId,
                                                        @Query("subjectName") String subjectName,@Query("lesson") String lesson,@Query("chapter") String chapter);

    /**
     * Stores the student's class choice; the reply is parsed as LoginModel, as is
     * submitStudentSchool's.
     */
    @GET("SmaterrApi.aspx?")
    Call<LoginModel> submitStudentClass(@Query("type") String type,
                                        @Query("classid") String classId,
                                        @Query("userId") String userId

    );

    /**
     * Sends the school as a free-text name, not an id.
     */
    @GET("SmaterrApi.aspx?")
    Call<LoginModel> submitStudentSchool(@Query("type") String type,
                                         @Query("schoolName") String schoolName,
                                         @Query("userId") String userId

    );


    /**
     * Data for the splash screen for one user.
     */
    @GET("SmaterrApi.aspx?")
    Call<SplashModel> getSplash(@Query("type") String type,
                                @Query("userID") String userId);

    /**
     * Parsed as ClassModel despite the method name.
     */
    @GET("SmaterrApi.aspx?")
    Call<ClassModel> getBoardList(@Query("type") String type,
                                  @Query("userId") String userId);

    @GET("SmaterrApi.aspx?")
    Call<AvtarModel> getAvtarList(@Query("type") String type,
                                  @Query("userId") String userId);


    /**
     * Sets the user's avatar; image is sent as a query string value.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> updateAvtarImage(@Query("type") String type,
                                        @Query("userId") String userId,
                                        @Query("image") String image
    );

    /**
     * Updates user details with the same location ids as signUpUser, but uses mobile and area
     * where sign-up uses phone and address.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> updateUserqretail(@Query("type") String type,
                                         @Query("cid") String cid,
                                         @Query("sid") String sid,
                                         @Query("name") String name,
                                         @Query("mobile") String mobile,
                                         @Query("email") String email,
                                         @Query("userId") String userId,
                                         @Query("cityid") String cityId,
                                         @Query("area") String area
    );

    /**
     * Verifies a sign-up: otp, mobile and userId go in the query and password in the form body;
     * getResendOTP asks for a new code for the same mobile and userId.
     */
    @FormUrlEncoded
    @POST("SmaterrApi.aspx?")
    Call<GeneralModel> updateSignUpVerification(@Query("type") String type,
                                                @Query("otp") String otp,
                                                @Field("password") String password,
                                                @Query("mobile") String mobile,
                                                @Query("userId") String userId
    );

    /**
     * Sets a new password for a user id and device, with the password in the form body.
     */
    @FormUrlEncoded
    @POST("SmaterrApi.aspx?")
    Call<GeneralModel> updatePassword(@Query("type") String type,
                                      @Query("userId") String userId,
                                      @Field("password") String password,
                                      @Query("deviceId") String deviceId
    );

    /**
     * Profile update sends both a city name and a cityid, plus uname, dob and gender.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> updateProfile(@Query("type") String type,
                                     @Query("userId") String userId,
                                     @Query("name") String name,
                                     @Query("uname") String uname,
                                     @Query("dob") String dob,
                                     @Query("gender") String gender,
                                     @Query("city") String city,
                                     @Query("school") String school,
                                     @Query("cityid") String cityId

    );

    /**
     * Reports device and app details as strings, keyed to userID and deviceId.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> updateDeviceDetails(@Query("type") String type,
                                           @Query("userID") String userId,
                                           @Query("deviceId") String deviceId,
                                           @Query("deviceBrand") String deviceBrand,
                                           @Query("deviceModel") String deviceModel,
                                           @Query("deviceSdk") String deviceSdk,
                                           @Query("deviceVersion") String deviceVersion,
                                           @Query("appVersion") String appVersion,
                                           @Query("appVersioncode") String appVersionCode

    );


    /**
     * Robot values for one user and subject.
     */
    @GET("SmaterrApi.aspx?")
    Call<RobotModel> getRobotValues(@Query("type") String type,
                                    @Query("userID") String userId,
                                    @Query("subjectid") String subjectId);


    /**
     * Offers available to one user.
     */
    @GET("SmaterrApi.aspx?")
    Call<OfferModel> geOfferList(@Query("type") String type,
                                 @Query("userID") String userId);

    /**
     * Applies a referral code; the device key here is deviceID, while other methods use deviceId.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> insertCode(@Query("type") String type,
                                  @Query("userID") String userId,
                                  @Query("refCode") String refCode,
                                  @Query("deviceID") String deviceId
    );

    /**
     * Users referred by this user.
     */
    @GET("SmaterrApi.aspx?")
    Call<RefferedModel> getRefList(@Query("type") String type,
                                   @Query("userID") String userId);


    /**
     * Asks for a fresh OTP for a mobile number and user id.
     */
    @GET("SmaterrApi.aspx?")
    Call<GeneralModel> getResendOTP(@Query("type") String type,
                                    @Query("mobile") String mobile,
                                    @Query("userId") String userId);


    /**
     * Quiz result for a robot quiz, identified by robotId and transactionId.
     */
    @GET("SmaterrApi.aspx?")
    Call<QuizResultModel> getQuizResult(@Query("type") String type,
                                        @Query("userId") String userId,
                                        @Query("robotId") String robotId,
                                        @Query("transactionId") String transactionId);


    /**
     * Key is lowercase userid here.
     */
    @GET("SmaterrApi.aspx?")
    Call<QuizSubjectModel> getQuizSubjectList(@Query("type") String type,
                                              @Query("userid") String userId);

    /**
     * Quiz questions for a subject and robot; the robot key is robotID here and robotId in
     * getQuizResult.
     */
    @GET("SmaterrApi.aspx?")
    Call<QuizRobotoModel> getQuizzQuestion(@Query("type") String type,
                                           @Query("subjectid") String subjectId,
                                           @Query("userId") String userId,
                                           @Query("robotID") String robotId);

    /**
     * Topic details for one chapter of one subject for a user.
     */
    @GET("SmaterrApi.aspx?")
    Call<CLessonTDetailsModel> getCLToipcDetails(@Query("type") String type,
                                                 @Query("chapterId") String chapterId,
                                                 @Query("subjectId") String subjectId,
                                                 @Query("userId") String userId);

    /**
     * Sends the same parameters as getChapterList but parses the reply into SChapterGridModel.
     */
    @GET("SmaterrApi.aspx?")
    Call<SChapterGridModel> SChapter(@Query("type") String type,
                                     @Query("subjectId") String subjectId,
                                     @Query("userId") String userId,
                                     @Query("videoType") String videoType
    );

    /**
     * Sends an mcode value for a user and parses the reply into mReferModel.
     */
    @GET("SmaterrApi.aspx?")
    Call<mReferModel> getMrefCode(@Query("type") String type,
                                           @Query("userID") String userId,
                                           @Query("mcode")String mCode);


}
