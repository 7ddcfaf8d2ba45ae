/*
 * Holds only the countdown text view; it has no constructor, so callers must assign it.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * 快手 draw 广告的倒计时文本
 */
public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
