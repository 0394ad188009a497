/*
 * Wires a video area, a VideoView with a cover view in the same container, for tap-to-play.
 * setupVideoView only records the path. Playback starts on the first tap, which hides the cover,
 * and a tap while playing or the end of the video shows the cover again. stopPlayingVideo is
 * public so playback can also be stopped from outside.
 */
package com.fennovel.carthings.ui.widget.media;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.R;

/**
 * 视频区 (布局 part_av：封面 iv_cover 盖在 videoView 上) 的播放和停止
 */
public class MediaHelper {

    private MediaHelper() {
    }

    /**
     * 点视频区播放 (封面收起)，再点或播完停下 (封面回来)
     */
    public static void setupVideoView(View layoutVideo, String path, final MediaPlayer.OnCompletionListener listener) {
        final VideoView video = (VideoView) layoutVideo.findViewById(R.id.videoView);
        final View cover = layoutVideo.findViewById(R.id.iv_cover);
        // Only stores the path; nothing loads until play is called.
        video.getMediaController().setVideoPath(path);
        layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video.isPlaying()) {
                    stopPlayingVideo(video);
                } else if (video.getMediaController().play()) {
                    cover.setVisibility(View.GONE);
                }
            }
        });
        // Replaces any completion listener already set on the video. The caller's listener runs
        // after the cover is shown again.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cover.setVisibility(View.VISIBLE);
                if (listener != null) listener.onCompletion(mp);
            }
        });
    }

    public static void stopPlayingVideo(VideoView video) {
        if (video == null) return;
        video.stopPlayback();
        // The cover is looked up in the video's direct parent, so it must share that parent to
        // reappear.
        View cover = ((ViewGroup) video.getParent()).findViewById(R.id.iv_cover);
        if (cover != null) cover.setVisibility(View.VISIBLE);
    }
}
