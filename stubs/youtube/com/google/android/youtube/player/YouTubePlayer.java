// Stand-in for the YouTube Android Player API (which no reachable registry serves); it plays nothing.
package com.google.android.youtube.player;

/** The calls the app makes on a YouTube player. */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    void pause();

    int getCurrentTimeMillis();

    int getDurationMillis();

    /** What can be initialized into a player. */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
