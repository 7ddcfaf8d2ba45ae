// Stand-in for the gdt (com.qq.e) ad SDK, written for this project.
package com.qq.e.ads.cfg;

/**
 * Options built here are kept but never read in this stub, while the real SDK applies them to
 * video playback.
 */
public class VideoOption {
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted, detailPageMuted, needProgressBar;

    private VideoOption(Builder b) {
        autoPlayPolicy = b.autoPlayPolicy;
        autoPlayMuted = b.autoPlayMuted;
        detailPageMuted = b.detailPageMuted;
        needProgressBar = b.needProgressBar;
    }

    public static final class Builder {
        private int autoPlayPolicy;
        private boolean autoPlayMuted, detailPageMuted, needProgressBar;

        public Builder setAutoPlayPolicy(int policy) { autoPlayPolicy = policy; return this; }

        public Builder setAutoPlayMuted(boolean muted) { autoPlayMuted = muted; return this; }

        public Builder setDetailPageMuted(boolean muted) { detailPageMuted = muted; return this; }

        public Builder setNeedProgressBar(boolean need) { needProgressBar = need; return this; }

        public VideoOption build() { return new VideoOption(this); }
    }
}
