/*
 * Reply listing a chapter's lessons. LessonTopicAdapter shows each entry's image and name and
 * sends its id and name on to TopicVideos.
 */
package com.ralnetor.smaterr.models;

import java.util.ArrayList;

/** Lessons (topics) of a chapter. */
public class CLessonTDetailsModel {

    private String status;
    private String msg;
    private ArrayList<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    /**
     * All three values are strings, the id included, and they are passed into intents unchanged.
     */
    public class ResultBean {
        private String topicid;
        private String topicname;
        private String topicimage;

        public String getTopicid() {
            return topicid;
        }

        public String getTopicname() {
            return topicname;
        }

        public String getTopicimage() {
            return topicimage;
        }
    }
}
