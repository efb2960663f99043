// Stand-in for dkplayer (not served here): a plain view that holds the url, options and play state; decoding and
// drawing frames is device-side and not done here.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

public class IjkVideoView extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private String mUrl;
    private PlayerConfig mPlayerConfig;
    private int mScreenScale;
    private int mState = STATE_IDLE;
    private OnVideoViewStateChangeListener mListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** 0 is the default scale */
    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
    }

    /** Enters the playing state when there is a url */
    public void start() {
        if (mUrl != null) {
            mState = STATE_PLAYING;
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mState = STATE_PAUSED;
        }
    }

    public void resume() {
        if (mState == STATE_PAUSED) {
            mState = STATE_PLAYING;
        }
    }

    public void release() {
        mState = STATE_IDLE;
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        mListener = listener;
    }

    /** Playback reached the end (called back by the decoder on a device; tests may call it directly) */
    public void onCompletion() {
        if (mState == STATE_PLAYING) {
            mState = STATE_PLAYBACK_COMPLETED;
            if (mListener != null) {
                mListener.onPlayStateChanged(STATE_PLAYBACK_COMPLETED);
            }
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }
}
