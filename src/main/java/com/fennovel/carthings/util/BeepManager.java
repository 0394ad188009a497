/*
 * Plays a short beep through a one-stream SoundPool on the music stream. init must run before
 * play; play does nothing before init or after close, and close stops the last stream, unloads the
 * sound and releases the pool.
 */
package com.fennovel.carthings.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.fennovel.carthings.R;

import java.io.Closeable;

/**
 * 提示音效提醒
 */
public class BeepManager implements Closeable {

    private int mSoundId;
    private Context mContext;
    private SoundPool mSoundPool;
    private int mStreamId;

    public BeepManager(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void init() {
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // SoundPool loads asynchronously, so a play right after init may be silent.
        mSoundId = mSoundPool.load(mContext, R.raw.beep, 1);
    }

    public void play() {
        if (mSoundPool != null) {
            mStreamId = mSoundPool.play(
                    mSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    @Override
    public synchronized void close() {
        if (mSoundPool != null) {
            mSoundPool.stop(mStreamId);
            mSoundPool.unload(mSoundId);
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
