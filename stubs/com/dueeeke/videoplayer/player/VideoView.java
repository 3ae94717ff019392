// Stand-in for com.dueeeke.videoplayer (dkplayer under its old name, not served): hands on to the
// served xyz.doikki dkplayer 3.3.7 VideoView, which has every member the app calls.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends xyz.doikki.videoplayer.player.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
