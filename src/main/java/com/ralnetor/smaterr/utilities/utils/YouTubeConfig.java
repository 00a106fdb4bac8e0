package com.ralnetor.smaterr.utilities.utils;

/** The YouTube API key comes from the setting "youtube.api.key" (a system property); none is built in. */
public class YouTubeConfig {

    public static String getApiKey() {
        return System.getProperty("youtube.api.key", "");
    }
}
