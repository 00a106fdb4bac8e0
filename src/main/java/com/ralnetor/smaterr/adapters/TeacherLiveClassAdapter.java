/*
 * Lists a teacher's live classes, one row per TeacherLiveClassModel.ResultBean, and starts and
 * ends them through the given Retrofit Request service. Each bind hands the bean to
 * RecordHolder.setValues, which fills the row, shows an end-class button when tlive is not "0",
 * and wires copy-to-clipboard on the meeting id and password. Joining opens a dialog: with tlive
 * "0" it collects chapter and lesson, opens the class link in a viewer and posts teacher
 * attendance; otherwise it posts end-class. A successful end-class starts TeacherOnlineClasses
 * again. userId, taken from the constructor's profileId, is sent with every request.
 */
package com.ralnetor.smaterr.adapters;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.TeacherLiveClassModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.teacherActivity.TeacherOnlineClasses;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherLiveClassAdapter extends RecyclerView.Adapter<TeacherLiveClassAdapter.RecordHolder> {
    private String mTAG = this.getClass().getSimpleName();
    /**
     * Context for the dialog, toasts, clipboard and started activities, including those shown from
     * network callbacks.
     */
    AppCompatActivity mActivity;
    private ArrayList<TeacherLiveClassModel.ResultBean> mList = null;
    /**
     * Profile id sent as the user id on the end-class and attendance requests.
     */
    private String userId = "";
    private Request mApiService;
    private boolean isLoading;
    private SharedPreferences mSharedPreferences;
    private String mSubjectId = "", mSubjectName = "";
    private PackageManager packageManager;
    private String zoomMeetingAppPkg = "us.zoom.videomeetings";
    private String Browserpackage = "com.android.chrome";

    /**
     * The list is kept by reference and may be null, which getItemCount treats as no rows.
     */
    public TeacherLiveClassAdapter(AppCompatActivity activity, ArrayList<TeacherLiveClassModel.ResultBean> list, Request apiService, String profileId, SwipeRefreshLayout swipeRefreshLayout) {
        this.mActivity = activity;
        this.mList = list;
        this.userId = profileId;
        this.mApiService = apiService;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teachermeetinglist_item, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        // The locals below only feed the log lines; they shadow the fields of the same name and
        // leave them unchanged.
        TeacherLiveClassModel.ResultBean ItemList = mList.get(position);


        String TSId = ItemList.getId();
        String mSubjectId = ItemList.getSubjectId();
        String mSubjectName = ItemList.getSubjectname();
        String tLiveClassStatus = ItemList.getTlive();

        Log.e(mTAG, "tLiveClassStatus=" + tLiveClassStatus);
        Log.e(mTAG, "tedi=" + TSId);
        Log.e(mTAG, "mSubjectId=" + mSubjectId);
        Log.e(mTAG, "mSubjectName=" + mSubjectName);

        holder.setValues(ItemList, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds one row's views; as an inner class it uses the adapter's userId, mApiService and
     * mActivity for its requests and dialog.
     */
    public class RecordHolder extends RecyclerView.ViewHolder {
        TextView subjectName,
                subjectTeacher;
        TextView meetingId, password, meetingTime, meetingDate;
        LinearLayout meetingIdLL, meetingPassLL, joinMeeting, tendclass;
        ImageView zoomMeeting;

        RecordHolder(View itemView) {
            super(itemView);
            joinMeeting = itemView.findViewById(R.id.joinMeeting);
            tendclass = itemView.findViewById(R.id.tendclass);

            meetingIdLL = itemView.findViewById(R.id.meetingIdLL);
            meetingPassLL = itemView.findViewById(R.id.meetingPassLL);
            subjectName = itemView.findViewById(R.id.subjectName);
            subjectTeacher = itemView.findViewById(R.id.subjectTeacher);
            zoomMeeting = itemView.findViewById(R.id.zoomMeeting);
            meetingId = itemView.findViewById(R.id.meetingId);
            password = itemView.findViewById(R.id.password);
            meetingTime = itemView.findViewById(R.id.meetingTime);
            meetingDate = itemView.findViewById(R.id.meetingDate);
        }

        /**
         * Sets every field and visibility in both branches and re-sets the listeners, so a reused
         * holder keeps nothing from an earlier row. Example: tlive "1" with id "42" shows the
         * end-class button, and a tap calls endClass("42"); tlive "0" hides it.
         */
        void setValues(final TeacherLiveClassModel.ResultBean tbean, int pos) {

            // Html.fromHtml renders server markup, such as entities, in the names.
            subjectName.setText(Html.fromHtml(tbean.getSubjectname()));
            subjectTeacher.setText(Html.fromHtml(tbean.getTeachername()));
            String tlive = tbean.getTlive();
            String mId = tbean.getId();

            if (tlive.equals("0")) {
                tendclass.setVisibility(View.GONE);
            } else {
                tendclass.setVisibility(View.VISIBLE);
                tendclass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        endClass(mId);
                    }
                });
            }

            // The meeting id and password rows appear only when the server sends a non-null,
            // non-empty value, and are hidden otherwise, as a reused row may still show them.
            if (!TextUtils.isEmpty(tbean.getMeetingid())) {
                meetingIdLL.setVisibility(View.VISIBLE);
                meetingId.setText(Html.fromHtml(tbean.getMeetingid()));
            } else {
                meetingIdLL.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tbean.getMeetingpwd())) {
                meetingPassLL.setVisibility(View.VISIBLE);
                password.setText(Html.fromHtml(tbean.getMeetingpwd()));
            } else {
                meetingPassLL.setVisibility(View.GONE);
            }

            meetingDate.setText(Html.fromHtml(tbean.getDate()));
            meetingTime.setText(Html.fromHtml(tbean.getTime()));


            // The join listener reads the bean when tapped, not when bound. Date and time are
            // passed twice: once as mDate and mTime, and again as displayTime and displayDate,
            // which are the values the dialog shows.
            joinMeeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final String mSubjectName = tbean.getSubjectname();

                    final String mSubjectId = tbean.getSubjectId();
                    final String TSId = tbean.getId();
                    final String tLiveClassStatus = tbean.getTlive();
                    final String mTime = tbean.getTime();
                    final String mDate = tbean.getDate();

                    final String mWebLinkUrl = tbean.getZoomurl();
                    Log.e(mTAG, "zoom Url " + mWebLinkUrl);

                    showDialogBox(TSId, mWebLinkUrl, tbean.getMeetingid(), tbean.getMeetingpwd(), tbean.getTeachername()
                            , mSubjectName, mSubjectId, tbean.getDate(), tbean.getTime(), tLiveClassStatus, mTime, mDate);
                }
            });

            // Tapping the id or the password copies the raw server value, not the HTML-rendered
            // text.
            meetingId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(tbean.getMeetingid());
                }
            });
            password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyText(tbean.getMeetingpwd());
                }
            });
        }

        /**
         * Posts end-class for tsId with userId. A null body, as with an error HTTP status, goes to
         * onFailure, which only prints the trace. Status "1" shows the server message and reopens
         * TeacherOnlineClasses, "0" shows a retry toast, and any other status shows nothing.
         */
        private void endClass(String tsId) {
            Log.e(mTAG, "Tsid======" + tsId);
            Log.e(mTAG, "userId======" + userId);
            mApiService.UpdateEndclass(APIUrls.SMATERR_TEACHERENDCLASS,
                    userId, tsId).enqueue(new Callback<TeacherLiveClassModel>() {
                @Override
                public void onResponse(Call<TeacherLiveClassModel> call, Response<TeacherLiveClassModel> response) {
                    Log.e(mTAG, "response body end of class " + response);
                    if (response.body() == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus().equals("1")) {
                        Utils.showToastLong(mActivity, response.body().getMsg());
                        CallOnlineClass();
                    }

                    if (response.body().getStatus().equals("0")) {
                        Toast.makeText(mActivity, "not end class!! please refresh page and end class again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TeacherLiveClassModel> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }


        /**
         * Starts a new TeacherOnlineClasses on top of the current activity; the current one is not
         * finished here.
         */
        private void CallOnlineClass() {
            Intent mIntent = new Intent(mActivity, TeacherOnlineClasses.class);
            mActivity.startActivity(mIntent);
        }

        /**
         * One dialog serves both states, switched on tLiveClassStatus: "0" shows the chapter and
         * lesson form with the start button, and any other value hides the form and shows the
         * end-class message and button.
         */
        private void showDialogBox(final String TSId, final String mWebLinkUrl, String mMeetingId, String mMeetingPwd
                , String mTeacherName, String mSubjectName, String mSubjectId,
                                     final String mDate, final String mTime, final String tLiveClassStatus, final String displayTime, final String displayDate) {
            final Dialog dialog = new Dialog(mActivity);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window is widened to MATCH_PARENT by copying its attributes and applying them
            // back after show().
            dialog.show();
            dialog.getWindow().setAttributes(lp);
            dialog.setContentView(R.layout.custom_live_class_userinsert);
            LinearLayout alldata = dialog.findViewById(R.id.alldata);
            TextView title = dialog.findViewById(R.id.title);
            TextView EndClsMsg = dialog.findViewById(R.id.EndClsMsg);


            TextView tsection = dialog.findViewById(R.id.tsection);
            TextView tclass = dialog.findViewById(R.id.tclass);
            TextView tdate = dialog.findViewById(R.id.tdate);
            TextView tclassTime = dialog.findViewById(R.id.ttime);
            TextView tsubjectname = dialog.findViewById(R.id.tsubjectname);


            Button t_startclass = dialog.findViewById(R.id.t_startclass);
            Button t_endclass = dialog.findViewById(R.id.t_endclass);

            final EditText t_chapter_name = dialog.findViewById(R.id.t_chapter_name);
            final EditText t_lessonnm = dialog.findViewById(R.id.t_lessonnm);


            // The meeting id and password go into the tclass and tsection views, while time and
            // date are set as plain text, not HTML-rendered.
            tclass.setText(Html.fromHtml(mMeetingId));
            tsection.setText(Html.fromHtml(mMeetingPwd));
            tsubjectname.setText(Html.fromHtml(mSubjectName));
            title.setText(R.string.strtclss);
            tclassTime.setText(displayTime);
            tdate.setText(displayDate);

            if (tLiveClassStatus.equals("0")) {
                t_startclass.setVisibility(View.VISIBLE);
                alldata.setVisibility(View.VISIBLE);
                EndClsMsg.setVisibility(View.GONE);
            } else {
                t_endclass.setVisibility(View.VISIBLE);
                alldata.setVisibility(View.GONE);
                EndClsMsg.setVisibility(View.VISIBLE);
            }

            // Closes the dialog first, so it is gone before the reply arrives, then posts the same
            // end-class request with the same status handling as endClass.
            t_endclass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Log.e(mTAG, "Tsid======" + TSId);
                    Log.e(mTAG, "userId======" + userId);
                    mApiService.UpdateEndclass(APIUrls.SMATERR_TEACHERENDCLASS,
                            userId, TSId).enqueue(new Callback<TeacherLiveClassModel>() {
                        @Override
                        public void onResponse(Call<TeacherLiveClassModel> call, Response<TeacherLiveClassModel> response) {
                            Log.e(mTAG, "response body end of class " + response);
                            if (response.body() == null) {
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }

                            if (response.body().getStatus().equals("1")) {
                                Utils.showToastLong(mActivity, response.body().getMsg());
                                CallOnlineClass();
                            }

                            if (response.body().getStatus().equals("0")) {
                                Toast.makeText(mActivity, "not end class!! please refresh page and end class again", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<TeacherLiveClassModel> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });
                }
            });

            t_startclass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chapter name and the lesson name are both required. The chapter is
                    // checked first, and only the first empty field gets an error on the open
                    // form. The form closes once both are filled.
                    String chapterNo = t_chapter_name.getText().toString().trim();
                    String lessonNo = t_lessonnm.getText().toString().trim();
                    if (TextUtils.isEmpty(chapterNo)) {
                        t_chapter_name.setError("please insert chapter Name");
                    } else if (TextUtils.isEmpty(lessonNo)) {
                        t_lessonnm.setError("please insert lesson name");
                    } else if (mWebLinkUrl.startsWith("https://") || mWebLinkUrl.startsWith("http://")) {
                        dialog.dismiss();
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mWebLinkUrl));
                        // The link is also sent as a zoomUrl extra next to the data URI.
                        mIntent.putExtra("zoomUrl", mWebLinkUrl);
                        // NEW_DOCUMENT with MULTIPLE_TASK launches the viewer in a separate task
                        // each time, and NO_HISTORY keeps it off the back stack once the user
                        // leaves it.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        mActivity.startActivity(mIntent);
                        // Attendance is posted right after startActivity returns, whatever the
                        // viewer then does, with the trimmed form values.
                        InsertAttendanceAPI(chapterNo, lessonNo, TSId, mWebLinkUrl, mMeetingId, mSubjectName, mSubjectId);
                    } else {
                        dialog.dismiss();
                        Toast.makeText(mActivity, "please Start class Now", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


        /**
         * mWebMeetingLink and mMeetingid are not sent. The request carries userId, TSId, the
         * subject id and name, the lesson and the chapter. Status "1" gives feedback as a toast of
         * the server message, and a failed request as a not_process toast.
         */
        private void InsertAttendanceAPI(String chapterNo, String lessonNo, String TSId, final String mWebMeetingLink, String mMeetingid, String mSubjectName, String mSubjectId) {
            mApiService.insertTeacherAttendance(APIUrls.SMATERR_INSERTTATTENDANCE,
                    userId, TSId, mSubjectId, mSubjectName, lessonNo, chapterNo).enqueue(new Callback<TeacherLiveClassModel>() {
                @Override
                public void onResponse(Call<TeacherLiveClassModel> call, Response<TeacherLiveClassModel> response) {
                    Log.e(mTAG, "response body " + response);
                    // A null body, as for an error HTTP status, is routed to onFailure, so it gets
                    // the same not_process toast as a network failure.
                    if (response.body() == null) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }

                    // Any status other than "1" gets no feedback.
                    if (response.body().getStatus().equals("1")) {
                        Utils.showToastLong(mActivity, response.body().getMsg());


                    }

                }

                @Override
                public void onFailure(Call<TeacherLiveClassModel> call, Throwable t) {
                    Utils.showToastLong(mActivity, Utils.not_process);
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Replaces the system clipboard's primary clip with the plain text under the label "TextView",
     * then confirms with a short toast.
     */
    private void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("TextView", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(mActivity.getApplicationContext(), "Copied :)", Toast.LENGTH_SHORT).show();
    }

    private Intent getIntent() {
        return getIntent();
    }
}
