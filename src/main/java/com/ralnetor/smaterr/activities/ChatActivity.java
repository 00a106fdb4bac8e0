/*
 * Shows the student's chat thread and sends new questions. initUI reads the student id and paid
 * flag from preferences and loads the thread with callChat. That call either swaps in a new
 * adapter and scrolls to the last entry, or shows the empty-state layout when the server reports
 * no result. Sending is allowed only when the paid flag is something other than "0". After a
 * successful send the input is cleared and onRefresh clears the list and calls initUI again to
 * reload. Back navigation goes to the home screen or to the previous screen, depending on a
 * launching extra.
 */
package com.ralnetor.smaterr.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.adapters.ChatAdapter;
import com.ralnetor.smaterr.models.ChatModel;
import com.ralnetor.smaterr.models.GeneralModel;
import com.ralnetor.smaterr.rest.APIUrls;
import com.ralnetor.smaterr.rest.ApiClient;
import com.ralnetor.smaterr.rest.Request;
import com.ralnetor.smaterr.utilities.utils.Connectivity;
import com.ralnetor.smaterr.utilities.utils.UtilPage;
import com.ralnetor.smaterr.utilities.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the pull-to-refresh listener and the click listener for the send icon.
 */
public class ChatActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener
{

    private String mTAG = this.getClass().getSimpleName();
    private Request apiService;
    private AppCompatActivity mActivity;
    private String studentId = "";
    private SwipeRefreshLayout chatSwipe;
    private RecyclerView chatList;
    private LinearLayout noChatLL;
    private ArrayList<ChatModel.ResultChat> mChatList = new ArrayList<>();
    private EditText chatInputET;
    private ChatAdapter adapter;
    private ImageView sendIcon;
    /**
     * "0" is the unpaid value and also the fallback when the preference is missing, so sending
     * stays blocked until a different value is stored.
     */
    private String isPaid= "0";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        initUI();
        setToolbar();
    }

    private void setToolbar()
    {
        Toolbar toolbar =  findViewById(R.id.chatToolbar);
        toolbar.setTitle(getString(R.string.askme));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initUI()
    {
        mActivity = this;
        noChatLL = findViewById(R.id.noChatLL);
        chatSwipe =  findViewById(R.id.chatSwipe);
        chatList =  findViewById(R.id.chatList);
        sendIcon =  findViewById(R.id.sendIcon);
        chatInputET =  findViewById(R.id.chatInputET);
        // Because onRefresh calls initUI again, this service, the preference reads and both
        // listeners are set again on every refresh.
        apiService = ApiClient.getClient().create(Request.class);
        chatList. setLayoutManager(new LinearLayoutManager(mActivity));
        chatList.setHasFixedSize(true);
        SharedPreferences preferences = getSharedPreferences("prefSmaterr", MODE_PRIVATE);
        studentId = preferences.getString("STUDENTID", "");
        isPaid = preferences.getString("isPaid", "0");

        if (Connectivity.isConnected(mActivity)) {
            callChat();
        } else {
            Utils.showToastShort(mActivity, Utils.no_internet);
        }

        chatSwipe.setOnRefreshListener(this);
        sendIcon.setOnClickListener(this);
    }

    private void callChat()
    {
        // No progress dialog is shown for this request; failures show up only as an alert.
        Call<ChatModel> call = apiService.getChat(APIUrls.GET_CHAT, studentId);
        call.enqueue(new Callback<ChatModel>() {
            @Override
            public void onResponse(Call<ChatModel> call, Response<ChatModel> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                ChatModel res = response.body();
                // Status "1" replaces the list and shows it. Any other status shows the
                // empty-state layout but leaves any adapter already attached in place.
                if (res.getStatus().equals("1")) {

                    Log.e(mTAG, "respo " + response);
                    mChatList = response.body().getResult();
                    Log.e(mTAG, "res size " + mChatList.size());
                    noChatLL.setVisibility(View.GONE);

                    adapter = new ChatAdapter(mActivity, mChatList, apiService, studentId, chatSwipe);
                    chatList.setAdapter(adapter);
                    // Scrolls to the last entry; with 20 messages this is position 19.
                    chatList.scrollToPosition(mChatList.size()-1);
                } else {
                    noChatLL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ChatModel> call, Throwable t) {

                Utils.dismisAlertOrNot(mActivity, Utils.not_process, true);
                t.printStackTrace();

            }
        });

    }

    @Override
    public void onRefresh() {
        chatSwipe.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Clears the current list before initUI reloads it. The refresh spinner is stopped at
        // once, not when the reload finishes, because callChat only enqueues the request.
        if (mChatList != null) {
            mChatList.clear();
            initUI();
            chatSwipe.setRefreshing(false);
        } else {
            Utils.showToastShort(mActivity, Utils.no_internet);
        }
    }
    @Override
    public void onBackPressed()
    {
        // When the launching intent carries a non-empty "backStack" value, back opens HomePage
        // with CLEAR_TOP and SINGLE_TOP instead of plain back. An existing HomePage in the task is
        // then brought forward and the screens above it are closed.
        Intent intent1 = getIntent();
        String activityName = intent1.hasExtra("backStack") ? intent1.getStringExtra("backStack") : "";
        if(! TextUtils.isEmpty(activityName))
        {
            Intent intent = new Intent(mActivity, HomePage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view)
    {

        switch (view.getId())
        {
            case R.id.sendIcon:
                // Any paid value other than "0", compared ignoring case, allows sending. Otherwise
                // a dialog is shown instead and the text stays in the field.
                if(!(isPaid.equalsIgnoreCase("0"))) {
                    // An empty input shows a prompt and sends nothing.
                    if (!TextUtils.isEmpty(Utils.convertToString(chatInputET))) {
                        sendMessage();
                    } else {
                        Utils.showToastLong(mActivity, "Please write your question");
                    }
                }
                else
                {
                    UtilPage.showNotificationDialog(mActivity);
                }
                break;

        }
    }

    /**
     * Posts the current input text for the student. On status "1" the field is cleared and
     * onRefresh reloads the thread so the new message appears; otherwise an alert is shown and the
     * text stays in the field.
     */
    private void sendMessage()
    {
        Call<GeneralModel> call = apiService.sendChatMessage(APIUrls.POST_CHAT, studentId, Utils.convertToString(chatInputET));
        call.enqueue(new Callback<GeneralModel>() {
            @Override
            public void onResponse(Call<GeneralModel> call, Response<GeneralModel> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                GeneralModel res = response.body();
                if (res.getStatus().equals("1")) {
                    Utils.clearET(chatInputET);
                    Log.e(mTAG, "respo " + response);

                    onRefresh();
                } else {
                    Utils.dismisAlertOrNot(mActivity, Utils.not_process, false);
                }
            }

            @Override
            public void onFailure(Call<GeneralModel> call, Throwable t) {
                Utils.dismisAlertOrNot(mActivity, Utils.not_process, false);
                t.printStackTrace();
            }
        });
    }
}
