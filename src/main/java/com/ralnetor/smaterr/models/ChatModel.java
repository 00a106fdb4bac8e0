/*
 * Reply with a status, a message and a list of chat entries, which ChatAdapter binds one per row.
 */
package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Ask-me chat messages with their replies. */
public class ChatModel {

    private String status;
    private String msg;
    private ArrayList<ResultChat> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ResultChat> getResult() {
        return result;
    }

    public class ResultChat {
        private String message;
        /**
         * This can be null or empty for a message that has no answer yet; ChatAdapter then hides
         * the reply view, and otherwise renders the value as HTML.
         */
        private String reply;
        private String date;

        public String getMessage() {
            return message;
        }

        public String getReply() {
            return reply;
        }

        public String getDate() {
            return date;
        }
    }
}
