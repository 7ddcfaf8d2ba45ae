/*
 * Declares one loaded draw video ad, whatever its source. It offers id, title, cpm and sort
 * getters, view access, a validity check and lifecycle calls. It also declares listener types for
 * load results, show, click and render events, video playback, and the download confirmation
 * dialog on the title.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.ad.AdInfo;

import java.util.List;

/**
 * draw 视频广告
 */
public interface UnionDrawVideoAd {

    AdInfo getAdInfo();

    /**
     * Returned as a string. DrawVideoAd gives the whole seconds since the ad object was built.
     */
    String getCacheTime();

    int getProType();

    String getCpm();

    View getDrawView();

    String getId();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void destroy();

    void resume();

    void setAdInfo(AdInfo entity);

    void render();

    /**
     * In DrawVideoAd this call builds the tt self-render view, so it must come before render().
     */
    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    void setCustomItemClickListener(CustomItemClickListener listener);

    // 加载回调
    interface UnionDrawVideoAdListener {
        /**
         * Delivers a list, so one load can produce several ads.
         */
        void onLoad(List<UnionDrawVideoAd> ads);

        void onError(int code, String message);
    }

    // 展示、点击与渲染回调
    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    // 视频播放回调
    interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        /**
         * DrawVideoAd passes on the SDK's codes, or 403 for both when the ks ad gives none.
         */
        void onVideoError(int errorCode, int extraCode);

        void onProgressUpdate(long current, long duration);
    }

    // 标题点击与下载确认弹窗回调
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }
}
