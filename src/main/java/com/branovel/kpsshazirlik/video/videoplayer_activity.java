/*
 * Plays one video with the YouTube Android Player API. onCreate opens kpss.db and reads the video
 * id from row 1 of secilenler, which ad_videolist updates just before starting this activity. It
 * then initializes the player view. onInitializationSuccess loads that id and switches the player
 * to fullscreen, and onInitializationFailure shows the id in a toast. The database stays open
 * until onDestroy. Of the attached listeners, only onBuffering has any effect.
 */
package com.branovel.kpsshazirlik.video;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.branovel.kpsshazirlik.R;

public class videoplayer_activity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayerView player;
    /**
     * Passed to player.initialize. The outcome arrives in onInitializationSuccess or
     * onInitializationFailure.
     */
    private final String API_KEY = "YOUR_YOUTUBE_API_KEY";
   SQLiteDatabase db ;
/**
 * Read from the database in onCreate before initialize is called, so both initialization callbacks
 * can use it.
 */
String videoid;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer_activity);
        player = findViewById(R.id.player);

        db = openOrCreateDatabase("kpss.db", Context.MODE_PRIVATE, null);
         // Must follow openOrCreateDatabase, which assigns db, and precede initialize, whose
         // callbacks read videoid.
         videoid=getSecilenVideoId();

        player.initialize(API_KEY, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in onCreate. The query cursor was already closed in
        // getSecilenVideoId.
        db.close();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        /** start buffering **/
        // A restored player resumes its video, so only a fresh one loads it.
        if (!wasRestored) {
            player.loadVideo(videoid);
        }

        // Shows the fullscreen button and then enters fullscreen as soon as the player is ready.
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        player.setShowFullscreenButton(true);
        player.setFullscreen(true);


        // Fullscreen changes are received but change nothing.
        player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean fullscreen) {





            }
        });
        // Both listeners are fields of this activity, so they are set up before this callback
        // runs.
        player.setPlaybackEventListener(playbackEventListener);
        player.setPlayerStateChangeListener(playerStateChangeListener);
    }

    /**
     * onBuffering ignores isBuffering, so a toast appears both when buffering starts and when it
     * stops. The other callbacks do nothing.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onBuffering(boolean isBuffering) {
            Toast.makeText(getApplicationContext(), "Yükleniyor", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onPaused() {
        }
        @Override
        public void onPlaying() {
        }
        @Override
        public void onSeekTo(int newPositionMillis) {
        }
        @Override
        public void onStopped() {
        }

    };


    /**
     * Every callback is empty, so load errors and the end of the video have no visible effect
     * here.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onAdStarted() {
        }
        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {
        }
        @Override
        public void onLoaded(String videoId) {
        }
        @Override
        public void onLoading() {
        }
        @Override
        public void onVideoEnded() {
        }
        @Override
        public void onVideoStarted() {
        }
    };


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        // Shows the id that failed to load. A null id shows as "null".
        Toast.makeText(this, ""+videoid, Toast.LENGTH_SHORT).show();

    }


    /**
     * Returns secilenler.videoid of row 1. A missing row throws CursorIndexOutOfBoundsException.
     */
    public String getSecilenVideoId(){
        // Only videoid is read, but every listed column must exist in secilenler or rawQuery
        // fails. getColumnIndex returns -1 for a missing videoid column.
        Cursor c = db.rawQuery("SELECT ID as _id ,id,secilenminiozet," +
                        "secilenminiozetadi,secilensifre,secilendetay,secilenid,secilendeneme,secilenderstest," +
                        "secilenvideo,secilenvideoid,gecemodu,tanitim,secilenders,konulistradio,minilistradio,detayozetradio,denemeradio" +
                        ",videohocaid,videohocaadi,videoid"+
                        " FROM secilenler WHERE id=1"
                ,null);
        c.moveToFirst();
        String videoId=c.getString(c.getColumnIndex("videoid"));

        c.close();
        return videoId;
    }

}
