// Stand-in for com.dueeeke.videocontroller (dkplayer under its old name, not served): hands on to
// the served xyz.doikki dkplayer-ui 3.3.7 StandardVideoController.
package com.dueeeke.videocontroller;

import android.content.Context;

public class StandardVideoController extends xyz.doikki.videocontroller.StandardVideoController {

    public StandardVideoController(Context context) {
        super(context);
    }
}
