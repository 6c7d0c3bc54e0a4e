// Stand-in for the YouTube Android Player API, which no registry serves: no playback, the player shows the loaded video id.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
