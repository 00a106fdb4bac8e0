/*
 * Wrapper types with no fields of their own, used only to reach ChapterDetail, which holds a
 * topic's id, name and image.
 */
package com.ralnetor.smaterr.models;

/** Chapter holder; only its nested topic type is used. */
public class ChapterModel {

    public class ResultBean {
        /**
         * These are nested inner classes, so creating a ChapterDetail needs a ResultBean instance,
         * and creating that needs a ChapterModel instance.
         */
        public class ChapterDetail {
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
}
