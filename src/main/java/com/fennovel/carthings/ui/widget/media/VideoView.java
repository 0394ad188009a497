/*
 * A VideoView whose Controller holds a path without loading it. play hands the path to the view
 * and starts playback, so loading happens only on demand.
 */
package com.fennovel.carthings.ui.widget.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 视频播放：地址先交给 getMediaController() 记下，点开封面时才开始加载播放 (见 MediaHelper)
 */
public class VideoView extends android.widget.VideoView {
    private final Controller mController = new Controller();

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Controller getMediaController() {
        return mController;
    }

    /**
     * An inner class, so play can reach the enclosing view's setVideoPath and start.
     */
    public class Controller {
        private String mPath;

        public void setVideoPath(String path) {
            mPath = path;
        }

        public boolean play() {
            if (TextUtils.isEmpty(mPath)) return false;
            // The path is set again on every play, so each play begins from the start of the
            // video.
            VideoView.this.setVideoPath(mPath);
            start();
            return true;
        }
    }
}
