// Stand-in for the YouTube Android Player API, which no registry serves: no playback, the player shows the loaded video id.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView text;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        addView(text);
    }

    /**
     * Ignores the key and calls onInitializationSuccess at once, before initialize returns; the
     * real player reports success or failure later, and this player ignores every setting and
     * listener.
     */
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                text.setText(videoId);
            }

            @Override
            public void setPlayerStyle(PlayerStyle style) {
            }

            @Override
            public void setShowFullscreenButton(boolean show) {
            }

            @Override
            public void setFullscreen(boolean fullscreen) {
            }

            @Override
            public void setOnFullscreenListener(OnFullscreenListener listener) {
            }

            @Override
            public void setPlaybackEventListener(PlaybackEventListener listener) {
            }

            @Override
            public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            }
        }, false);
    }
}
