/*
 * Shows a chat history in a RecyclerView, one chat_row per message. Each row holds the question,
 * the date and, only when a reply exists, the reply rendered from HTML. The adapter keeps the list
 * it is given and reads it again on each bind.
 */
package com.ralnetor.smaterr.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralnetor.smaterr.R;
import com.ralnetor.smaterr.models.ChatModel;
import com.ralnetor.smaterr.rest.Request;

import java.util.ArrayList;

/**
 * One chat_row per message: the student's question, the reply when there is one, and the date.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {

    private final ArrayList<ChatModel.ResultChat> mList;

    public ChatAdapter(AppCompatActivity mActivity, ArrayList<ChatModel.ResultChat> mList, Request apiService,
                       String studentId, SwipeRefreshLayout swipeRefreshLayout) {
        this.mList = mList;
    }

    @NonNull @Override public ChatHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_row, viewGroup, false);
        return new ChatHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull ChatHolder vh, int i) {
        ChatModel.ResultChat chat = mList.get(i);
        vh.chatMessage.setText(chat.getMessage());
        vh.chatDate.setText(chat.getDate());
        // TextUtils.isEmpty treats null and "" the same, so a message with no answer hides the
        // reply view completely (GONE takes up no space).
        if (TextUtils.isEmpty(chat.getReply())) {
            vh.chatReply.setVisibility(View.GONE);
        } else {
            // Visibility is set back on purpose because holders are recycled; without this, a row
            // that once hid its reply would stay hidden for a message that has one.
            vh.chatReply.setVisibility(View.VISIBLE);
            // The reply is parsed as HTML, so tags in it become styling, while the message and the
            // date are shown as plain text.
            vh.chatReply.setText(Html.fromHtml(chat.getReply()));
        }
    }

    @Override public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    class ChatHolder extends RecyclerView.ViewHolder {
        private final TextView chatMessage, chatReply, chatDate;

        ChatHolder(@NonNull View itemView) {
            super(itemView);
            chatMessage = itemView.findViewById(R.id.chatMessage);
            chatReply = itemView.findViewById(R.id.chatReply);
            chatDate = itemView.findViewById(R.id.chatDate);
        }
    }
}
