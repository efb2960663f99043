// Stand-in for dkplayer (not served here): player options (looping, which decoder) built by PlayerConfig.Builder.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public final boolean isLooping;
    public final boolean usingAndroidMediaPlayer;

    private PlayerConfig(Builder builder) {
        isLooping = builder.isLooping;
        usingAndroidMediaPlayer = builder.usingAndroidMediaPlayer;
    }

    public static class Builder {

        private boolean isLooping;
        private boolean usingAndroidMediaPlayer;

        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        public Builder usingAndroidMediaPlayer() {
            usingAndroidMediaPlayer = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
