/*
 * Wraps one reusable MediaPlayer. setDataSourceAndPlay resets it, loads a path and prepares it
 * asynchronously; the prepared callback starts playback and reports the video size and position
 * once. mPrepared gates play and pause, so both are ignored until preparation finishes. The
 * Surface can be set before or after loading, because it is remembered and applied to the current
 * player.
 */
package x2415.xiaohongshu.books.view.camera;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

/**
 * Plays a local video onto the given Surface with MediaPlayer.
 */
public class VideoPlayer implements IVideoControl {
    private static final String TAG = "VideoPlayer";

    private MediaPlayer mPlayer;
    private Surface mSurface;
    /**
     * Set to false at each load and to true in onPrepared. This keeps play and pause from calling
     * the player before it is prepared.
     */
    private boolean mPrepared;
    private PlayStateListener mPlayStateListener;
    private PlaySeekTimeListener mPlaySeekTimeListener;

    public void setPlayStateListener(PlayStateListener listener) {
        mPlayStateListener = listener;
    }

    public void setPlaySeekTimeListener(PlaySeekTimeListener listener) {
        mPlaySeekTimeListener = listener;
    }

    @Override
    public void setDataSourceAndPlay(String path) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            // reset returns the player to its idle state so that setDataSource can be called again
            // for a new path.
            mPlayer.reset();
        }
        mPrepared = false;
        try {
            mPlayer.setDataSource(path);
            // mSurface may still be null here; a later setVideoPlayWindow attaches it.
            mPlayer.setSurface(mSurface);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    mp.start();
                    if (mPlayStateListener != null) {
                        mPlayStateListener.onStartListener(mp.getVideoWidth(), mp.getVideoHeight());
                    }
                    if (mPlaySeekTimeListener != null) {
                        // Reported once at start, when the position is normally near 0. This class
                        // sends no periodic updates.
                        mPlaySeekTimeListener.onSeekTime(mp.getCurrentPosition(), mp.getDuration());
                    }
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayStateListener != null) {
                        mPlayStateListener.onCompletionListener();
                    }
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "setDataSourceAndPlay: " + path, e);
        }
    }

    @Override
    public void play() {
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void setVideoPlayWindow(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }
}
