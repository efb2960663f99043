/*
 * Contract for video playback: load a path and start playing, toggle play and pause, and attach a
 * Surface. Listeners report the start size, completion and position.
 */
package x2415.xiaohongshu.books.view.camera;

import android.view.Surface;

/**
 * Video playback control and callbacks.
 */
public interface IVideoControl {

    void setDataSourceAndPlay(String path);

    void play();

    void pause();

    void setVideoPlayWindow(Surface surface);

    interface PlayStateListener {
        void onStartListener(int width, int height);

        void onCompletionListener();
    }

    interface PlaySeekTimeListener {
        void onSeekTime(int curTime, int durTime);
    }
}
