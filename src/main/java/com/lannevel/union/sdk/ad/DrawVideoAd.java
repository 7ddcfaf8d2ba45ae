/*
 * Wraps one draw video ad from one of four sources behind the UnionDrawVideoAd interface: tt
 * (self-rendered or express), ks, adx or gdt. Each constructor fixes adSource and fills exactly
 * one ad field, and nearly every method dispatches on that pair. setInteractionListener builds or
 * requests the view and forwards the source's show, click and render callbacks to the caller's
 * listeners. It also sends show, impression, click, pause, completion and error events to
 * EventReport, and each show asks DrawVideoAdManager to preload another ad for the same slot.
 * render then starts adx playback or the tt detail-card animation, and release and destroy tear
 * down in two separate steps. In scene 1 a countdown label is driven by one static CountDownTimer
 * that all instances share.
 */
package com.lannevel.union.sdk.ad;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.manager.DrawVideoAdManager;
import com.lannevel.union.sdk.report.EventReport;
import com.lannevel.union.sdk.source.TTLoader;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class DrawVideoAd implements UnionDrawVideoAd {
    /**
     * Holds the view built by setInteractionListener on the tt self-render and gdt paths, which
     * getDrawView returns. It stays null until that call and is nulled again by release.
     */
    private View drawView;
    /**
     * Holder for the gdt layout, created in createGdtView. The gdt media, event and countdown
     * callbacks read it when they fire.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * Holder for the tt layout used in scenes 1, 2 and 3. Its ad_video_time label is written by
     * the scene-1 countdown ticks.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Holder for the tt layout used outside scenes 1 to 3. It is created only on the scene-0 tt
     * path of setInteractionListener, and render animates its views, so render on that path relies
     * on setInteractionListener having run first.
     */
    DrawVideoAdViewHolder drawViewHolder;
    /**
     * Picks the layout mode. For tt self-render, 1, 2 and 3 choose the compact layout and any
     * other value chooses the detail-card layout; for gdt, 0 chooses the detail card and any other
     * value the title row. Scene 1 adds a countdown label, and scene 3 hides the info container
     * until after exposure.
     */
    int scene;
    AdInfo adInfo;
    /**
     * interactionListener is accepted once through setInteractionListener. videoListener and
     * customItemClickListener can be replaced at any time. release clears all three. The callbacks
     * read these fields when they fire, not when they are attached.
     */
    InteractionListener interactionListener;
    VideoListener videoListener;
    CustomItemClickListener customItemClickListener;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    /**
     * Animator for the tt detail panel. render cancels it and replaces it on every call, and
     * release removes its listeners before cancelling.
     */
    private Animator detailAnimator;
    private LiquidDrawVideoAd liquidDrawVideoAd;
    private NativeUnifiedADData gdtAd;
    /**
     * Source tag fixed by the constructor. Dispatch compares it ignoring case and also checks the
     * matching ad field, because "tt" covers both the self-rendered and the express form.
     */
    private String adSource = "tt";
    /**
     * Construction time in ms, used as the base for getCacheTime and isValid.
     */
    private long createTime = 0L;
    /**
     * Slot passed to preloadDrawAdWf on every show event. The tt self-render constructor also
     * reads its scene.
     */
    UnionAdSlot adSlot;

    /**
     * 穿山甲自渲染 draw 广告
     */
    public DrawVideoAd(TTDrawFeedAd ad, AdInfo entity, UnionAdSlot uad) {
        // Only this constructor takes scene from the slot, so uad must be non-null here or
        // getScene throws.
        adSource = "tt";
        ttDrawFeedAd = ad;
        adInfo = entity;
        createTime = System.currentTimeMillis();
        adSlot = uad;
        scene = adSlot.getScene();
    }

    /**
     * 穿山甲模板 draw 广告
     */
    public DrawVideoAd(TTNativeExpressAd ad, AdInfo entity, UnionAdSlot uad) {
        // Express ads keep scene at its default 0, and no express code path reads it.
        adSource = "tt";
        ttExpressAd = ad;
        adInfo = entity;
        createTime = System.currentTimeMillis();
        adSlot = uad;
    }

    /**
     * 快手 draw 广告
     */
    public DrawVideoAd(KsDrawAd ad, AdInfo entity, int scene, UnionAdSlot uad) {
        // ks ads take scene from the caller rather than from the slot.
        adSource = "ks";
        ksDrawAd = ad;
        adInfo = entity;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        adSlot = uad;
    }

    /**
     * adx draw 广告
     */
    public DrawVideoAd(LiquidDrawVideoAd ad, AdInfo entity, UnionAdSlot uad) {
        // adx ads keep scene at 0, and no adx code path reads it.
        adSource = "adx";
        liquidDrawVideoAd = ad;
        adInfo = entity;
        createTime = System.currentTimeMillis();
        adSlot = uad;
    }

    /**
     * 广点通 draw 广告
     */
    public DrawVideoAd(NativeUnifiedADData ad, AdInfo entity, int scene, UnionAdSlot uad) {
        // gdt ads, like ks, take scene from the caller. createGdtView uses it to choose between
        // the detail-card and title-row layouts.
        adSource = "gdt";
        gdtAd = ad;
        adInfo = entity;
        this.scene = scene;
        adSlot = uad;
        createTime = System.currentTimeMillis();

    }


    /**
     * Scales dp by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel. With density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
     */
    private static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Static, so every instance shares one timer. Starting a countdown in any ad cancels the one
     * already running, and release on any ad cancels whichever timer is active, even one started
     * by another instance.
     */
    static CountDownTimer countDownTimer;

    /**
     * Wall-clock start of the current play segment, set on start and on resume. Each pause reports
     * now minus this value, then resets it to 0.
     */
    private long videoStartTime = 0;
    /**
     * Milliseconds left on the scene-1 countdown, kept so a resume can restart from where the
     * pause left it. It is set to videoDuration at start and reduced by 1000 on each tick. For
     * example, videoDuration 15000 with four ticks before a pause leaves 11000, so the resumed
     * timer runs for 11000 ms.
     */
    long remainingMillis;

    /**
     * Inflates the gdt layout, fills it according to scene and binds its click and creative views
     * to the ad. It then attaches a media listener for video ads and an event listener for
     * exposure, clicks and status changes. It returns null only when ad is null.
     * setInteractionListener stores the result as drawView.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }

        // The layout is inflated without a parent; the returned view is attached by whoever
        // receives it through onRenderSuccess or getDrawView.
        Context context = AdUnionTool.getAdTool().getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        // Any exception while filling or binding the views is swallowed. The media and event
        // listeners below are still attached, because they sit outside this block.
        try {

            // Hides the info container for scene 3; onADExposed reveals it later with a slide-in.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }

            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                // The countdown label is shown under the same condition that starts the timer in
                // onVideoStart: scene 1 and a positive videoDuration.
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());

            }


            // Views collected here are passed to bindAdToView as the last step of this block. An
            // exception in any earlier step therefore skips binding entirely.
            List<View> clickableViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 shows the detail card with app name, description and icon. The action text
            // is the only clickable view and the icon the only creative view. No view in this
            // branch opens the confirm dialog.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String title = "";
                // The app name comes from getAppMiitInfo when present. An empty or missing name
                // falls back to adInfo.appName.
                if (ad.getAppMiitInfo() != null) {
                    title = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(title) && adInfo != null) {

                    title = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(title);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickableViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl()).into(gdtViewHolder.iv_app_icon);


                // Closing only hides this card. In this code the card is made visible only while
                // the view is being built, so it stays hidden afterwards.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });


            } else {
                // All scenes except 0 use the title row and action button. layoutAction is always
                // registered as clickable. layoutTitle is either a creative view or, for app ads,
                // a trigger for the confirm dialog.
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Stores the icon URL on adInfo, which is the same object handed to
                // showDownloadSureDialog below.
                this.adInfo.iconUrl = ad.getIconUrl();
                if (!ad.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    // For app ads the title row is not registered with the ad. A tap on it builds
                    // a download confirm dialog instead.
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // Confirming simulates a tap on layoutAction, which is
                                    // registered as clickable, so the ad receives the click as if
                                    // the action button had been pressed. The custom listener is
                                    // told afterwards.
                                    gdtViewHolder.layoutAction.performClick();

                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            // onTitleClick fires on every title tap, even when the activity check
                            // below keeps the dialog from showing.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }

                            // The dialog is shown only while a current activity exists and is
                            // neither finishing nor destroyed; otherwise the tap has no visible
                            // effect.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }


                        }
                    });
                }
                clickableViews.add(gdtViewHolder.layoutAction);
            }
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickableViews, creativeViews);

        } catch (Exception e) {

        }
        // 2: video ad pattern
        if (ad.getAdPatternType() == 2) {

            // The media view plays automatically under policy 1, with sound on in the feed, muted
            // on the detail page and no progress bar.
            VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
            videoOptionBuilder.setAutoPlayPolicy(1);
            videoOptionBuilder.setAutoPlayMuted(false);
            videoOptionBuilder.setDetailPageMuted(true);
            videoOptionBuilder.setNeedProgressBar(false);
            ad.bindMediaView(gdtViewHolder.video_layout, videoOptionBuilder
                    .build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {

                    // Only the load event is forwarded; the duration the SDK reports is not used,
                    // and the countdown relies on adInfo.videoDuration instead.
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    // Marks the start of the current play segment so the next pause can report how
                    // long it lasted.
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // The countdown runs only in scene 1 with a positive videoDuration, taken as
                    // milliseconds. Any running countdown, from this or any other instance, is
                    // cancelled first.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingMillis = adInfo.videoDuration;
                        // Ticks every 1000 ms. onFinish does nothing, so the label keeps whatever
                        // the last tick wrote until onVideoCompleted sets it to "0s".
                        countDownTimer = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // The label uses integer division, so a tick with 14500 ms
                                    // left shows "14s". remainingMillis is tracked separately,
                                    // 1000 less per tick, for the resume path. Any exception from
                                    // the label update is swallowed.
                                    remainingMillis = remainingMillis - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {


                                        gdtViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports only the current segment: a start at t and a pause at t + 4200 ms
                    // reports 4200. The shared timer is cancelled but not nulled; the resume path
                    // cancels and replaces it.
                    EventReport.videoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    // A new segment starts on resume. The countdown restarts only while
                    // remainingMillis is positive, and only the scene-1 start path ever sets it
                    // positive, so other scenes get no countdown here.
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (remainingMillis > 0) {
                        countDownTimer = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis = remainingMillis - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    // Completion forces the label to "0s" whether or not the countdown had reached
                    // zero.
                    EventReport.videoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");

                    }
                }

                @Override
                public void onVideoError(AdError error) {

                    if (videoListener != null) {
                        // gdt supplies one error code, so it is passed in both code positions. The
                        // report adds the message as "code:msg" under event code 60009.
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }

                    EventReport.error(adInfo.slotId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoStop() {

                }


            });
        }

        // On each exposure: forward onAdShow, report show and impression, then call
        // preloadDrawAdWf for this same slot.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                EventReport.show(adInfo);
                EventReport.impression(adInfo);
                DrawVideoAdManager.getInstance().preloadDrawAdWf(adSlot);
                // In scene 3, the info container hidden at build time is revealed 3000 ms after
                // exposure plus a further 500 ms. It then slides up over 400 ms from one container
                // height below into place. Other scenes skip this, and any exception while
                // scheduling it is swallowed.
                final RelativeLayout adInfoLayout = gdtViewHolder != null ? gdtViewHolder.adInfoContainer : null;
                if (adInfoLayout != null) {
                    try {
                        if (scene == 3) {
                            adInfoLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != adInfoLayout) {
                                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f,
                                                Animation.RELATIVE_TO_SELF, 1.0f,
                                                Animation.RELATIVE_TO_SELF, 0.0f);
                                        //设置动画执行的时间
                                        translateAnimation.setDuration(400);
                                        adInfoLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adInfoLayout.setVisibility(View.VISIBLE);
                                                adInfoLayout.startAnimation(translateAnimation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);

                }
                EventReport.click(adInfo);
            }

            @Override
            public void onADError(AdError error) {
                // This error is only forwarded to the listener; no EventReport event is sent for
                // it.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // Keeps both action labels in step with the app's download status on every change.
                // Non-app ads always get the landing text. App status 0 or 32 shows the download
                // text, 1 the open text, 4 "下载" plus the progress (e.g. "下载37%"), 8 the install
                // text, 16 the failed-retry text, and any other value the landing text. Exceptions
                // are swallowed.
                try {
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);

                    } else {
                        int state = ad.getAppStatus();
                        if (state == 0 || state == 32) {
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                        } else if (state == 1) {
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                        } else if (state == 4) {
                            gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                        } else if (state == 8) {
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                        } else if (state == 16) {
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                        } else {
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        return view;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since construction as a string; 90500 ms gives "90".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public int getProType() {
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getCpm() {
        // Falls back to "0" when there is no adInfo.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public View getDrawView() {
        // tt self-render and gdt return the view stored by setInteractionListener, so they give
        // null before that call and after release. Express returns the ad's own express view. ks
        // asks the ad for a view for the current activity on every call.
        if ("adx".equalsIgnoreCase(adSource) && liquidDrawVideoAd != null) {
            return liquidDrawVideoAd.getView();
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
            return drawView;
        } else {
            return null;
        }
    }

    @Override
    public String getId() {
        // adx takes its id from the ad object. tt, ks and gdt take it from adInfo.adId. The result
        // is "" when the matching field is missing.
        if ("adx".equalsIgnoreCase(adSource) && liquidDrawVideoAd != null) {
            return liquidDrawVideoAd.getId();
        } else if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.adId;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.adId;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.adId;
        } else {
            return "";
        }
    }

    @Override
    public String getSource() {
        return adSource;
    }

    @Override
    public String getTitle() {
        // Same dispatch as getId, returning the adx ad's title or adInfo.title, and "" when
        // neither is available.
        if ("adx".equalsIgnoreCase(adSource) && liquidDrawVideoAd != null) {
            return liquidDrawVideoAd.getTitle();
        } else if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.title;
        } else {
            return "";
        }
    }

    /**
     * videoDuration is taken as milliseconds and returned as seconds, so 15000 gives 15. adx reports
     * its own duration. Returns 0 when nothing is available.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(adSource) && liquidDrawVideoAd != null) {
            return liquidDrawVideoAd.getDuration();
        } else if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            return adInfo.videoDuration / 1000;
        } else {
            return 0;
        }
    }

    @Override
    public String getWfSort() {
        // Returns "" when there is no adInfo, otherwise its wfSort.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * The ad expires 20 minutes (1,200,000 ms) after construction. A positive adInfo.validTime
     * replaces that limit in ms; validTime 600000 expires after 10 minutes. Zero or negative keeps
     * the default.
     */
    @Override
    public boolean isValid() {
        long expireTime = 20 * 60 * 1000L;
        if (adInfo != null && adInfo.validTime > 0) {
            expireTime = adInfo.validTime;
        }
        return (System.currentTimeMillis() - createTime) < expireTime;
    }

    /**
     * Drops this wrapper's references and stops its work. adx and express ads are destroyed, while
     * tt self-render and ks ads are only dereferenced. The shared countdown is cancelled even if
     * another instance started it. gdtAd is kept. Clearing the listeners lets a later
     * setInteractionListener call take effect again.
     */
    @Override
    public void release() {
        if (liquidDrawVideoAd != null) {
            liquidDrawVideoAd.destroy();
            liquidDrawVideoAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
            ttExpressAd = null;
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            // Cancelling fires onAnimationEnd, which would use the holder nulled above.
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public void resume() {
        // Only gdt ads are resumed; the call does nothing for the other sources.
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo entity) {
        // Replaces adInfo for all later reports and getters. Listeners already attached read this
        // field when they fire, including the download listeners through owner.adInfo, so they see
        // the new value.
        adInfo = entity;
    }

    @Override
    public void render() {

        // adx playback is posted to the main looper, so render may be called from any thread on
        // this path.
        if ("adx".equalsIgnoreCase(adSource) && liquidDrawVideoAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    liquidDrawVideoAd.startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            // Scenes 1 to 3 use the compact layout, which has no detail animation, so render does
            // nothing for them.
            if (scene == 1 || scene == 2 || scene == 3) {
                return;
            }
            // Cancelling fires the old animator's end callback, which shows the card. The reset
            // that follows then runs after that callback and hides the card again.
            if (detailAnimator != null) {
                detailAnimator.cancel();
                detailAnimator = null;
            }
            // Reset state: action button hidden and unselected, detail card hidden and parked off
            // screen at x = -1000, detail panel back at x = 0.
            drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
            drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
            drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
            drawViewHolder.rl_ad_detail_card.clearAnimation();
            drawViewHolder.ll_ad_detail.setTranslationX(0);
            drawViewHolder.ll_ad_detail.clearAnimation();
            drawViewHolder.btn_video_ad_action.setSelected(false);
            // The animator runs on ll_ad_detail. On start it schedules the action button to appear
            // after 3 s and to turn selected after 5 s. On end it shows the detail card and slides
            // it from -1000 to 0 over 300 ms.
            detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
            detailAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The no-argument Handler posts to the looper of the thread that starts the
                    // animator. The delayed steps check drawViewHolder because release may null it
                    // before they run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawViewHolder != null) {
                                drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 3 * 1000);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawViewHolder != null) {
                                drawViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }
                    }, 5 * 1000);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                    drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            detailAnimator.start();
        }

    }

    @Override
    public void setInteractionListener(UnionDrawVideoAd.InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }
        interactionListener = listener;
        if ("adx".equalsIgnoreCase(adSource) && liquidDrawVideoAd != null) {

            // For adx only render success is forwarded. The show, click and render-fail callbacks
            // are dropped, and this path sends no EventReport events.
            liquidDrawVideoAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height) {

                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }
            });
            liquidDrawVideoAd.render();
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            // Whichever layout branch runs, its root view ends up in convertView. It is then
            // stored as drawView and passed to onRenderSuccess with size 0 by 0.
            View convertView = null;

            if (scene == 1 || scene == 2 || scene == 3) {
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    // The ad is captured here so the title click handler, which runs later, can
                    // read its interaction type.
                    final TTDrawFeedAd titleAd = ttDrawFeedAd;
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(convertView);
                    // Scene 3 starts with the info container hidden; onAdShow reveals it after a
                    // delay.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK's video view is fetched here but added to video_layout only at the
                    // end of this branch, after every listener has been set.
                    View video = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // The cover is loaded only when the ad has a cover image with a URL; otherwise
                    // img_thumb keeps its layout default.
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {

                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);


                    // Scene 1 shows the countdown label under the same condition that starts the
                    // timer in onVideoAdStartPlay, and shows the reward text in place of the
                    // title.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());

                    }

                    List<View> clickableViews = new ArrayList<>();
                    // The whole container and layoutAction are always clickable. layoutTitle joins
                    // them only for ads that are not download type. creativeViews stays empty.
                    clickableViews.add(ttViewHolder.layout_container_ad);

                    List<View> creativeViews = new ArrayList<>();
                    // 4: download interaction type
                    if (ttDrawFeedAd.getInteractionType() != 4) {
                        clickableViews.add(ttViewHolder.layoutTitle);
                    } else {
                        // For download-type ads the title opens the confirm dialog. Confirming
                        // taps layoutAction so the ad receives the click. customItemClickListener
                        // is told about cancel, download and the title tap itself.
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }

                                    @Override
                                    public void onDownload() {
                                        ttViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }
                                }, adInfo);
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(titleAd.getInteractionType());
                                }
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }


                            }
                        });
                    }
                    clickableViews.add(ttViewHolder.layoutAction);
                    // Clicks are reported only through onAdCreativeClick, with the event sent
                    // before the listener is called; onAdClicked does nothing.
                    ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            EventReport.click(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);

                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {

                                interactionListener.onAdShow(null, 0);
                            }
                            EventReport.show(adInfo);
                            EventReport.impression(adInfo);
                            DrawVideoAdManager.getInstance().preloadDrawAdWf(adSlot);
                            // Same scene 3 reveal as the gdt path: 3500 ms after the show, the
                            // container slides up into place over 400 ms.
                            final RelativeLayout adInfoLayout = ttViewHolder != null ? ttViewHolder.adInfoContainer : null;

                            if (adInfoLayout != null) {
                                try {
                                    if (scene == 3) {
                                        adInfoLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (null != adInfoLayout) {
                                                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                            Animation.RELATIVE_TO_SELF, 0.0f,
                                                            Animation.RELATIVE_TO_SELF, 1.0f,
                                                            Animation.RELATIVE_TO_SELF, 0.0f);
                                                    //设置动画执行的时间
                                                    translateAnimation.setDuration(400);
                                                    adInfoLayout.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            adInfoLayout.setVisibility(View.VISIBLE);
                                                            adInfoLayout.startAnimation(translateAnimation);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }, 3000);
                                    }

                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // Same rule as the gdt path: the countdown needs scene 1 and a
                            // positive videoDuration, read as ms. Because the timer is static, a
                            // running countdown from any ad is cancelled first.
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                remainingMillis = adInfo.videoDuration;
                                countDownTimer = new CountDownTimer(remainingMillis, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingMillis = remainingMillis - 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {


                                                ttViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countDownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the length of the current play segment and resets its start.
                            // The shared timer is cancelled but left for the resume path to
                            // replace.
                            EventReport.videoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                            videoStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            // As in the gdt path, the scene 1 countdown paused above restarts from
                            // remainingMillis.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            if (remainingMillis > 0) {
                                countDownTimer = new CountDownTimer(remainingMillis, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingMillis = remainingMillis - 1000;
                                            // The label shows whole seconds of the restarted
                                            // timer, so 10900 ms left shows "10s". Exceptions are
                                            // swallowed.
                                            ttViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                        } catch (Exception e) {

                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countDownTimer.start();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                // Progress is only forwarded. This layout sends no progress events
                                // to EventReport.
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // tt supplies both codes, reported as "errorCode:extraCode" under
                            // event code 60009 with the slot id.
                            EventReport.error(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            EventReport.videoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });

                    // Download events are tracked only for interaction type 4, through a
                    // DownloadListener owned by this wrapper.
                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        ttDrawFeedAd.setDownloadListener(new DownloadListener(this));
                    }
                    // Existing children are removed so the SDK video view is the only child of
                    // video_layout.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(video);
                }
            } else {
                if (ttDrawFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // The detail-card layout shows the head and app icons, the title as both
                    // nickname and app name, the description with an ad logo, a progress bar and a
                    // detail card.
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawViewHolder = new DrawVideoAdViewHolder(convertView);

                    drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                    final View video = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // Both icon views load the ad icon URL when one exists, and otherwise show the
                    // ad logo bitmap.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_app_icon);
                    } else {
                        drawViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        drawViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(drawViewHolder.img_thumb);
                    }
                    drawViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    drawViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    drawViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());

                    // The logo drawable is sized 28 by 16 dp and set as an ImageSpan over
                    // characters 1 to 3 of " ad". It replaces "ad" and keeps the leading space as
                    // a gap after the description.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, dpToPx(context, 28),
                            dpToPx(context, 16));//这里设置图标的大小，可自行调节。
                    ImageSpan span = new ImageSpan(drawable);
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(span, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawViewHolder.tv_desc.append(spannableString);

                    drawViewHolder.video_layout.removeAllViews();
                    drawViewHolder.video_layout.addView(video);
                    // The ad's video duration is multiplied by 1000 for the progress bar maximum,
                    // so 15.5 becomes 15500.
                    int duration = (int) (ttDrawFeedAd.getVideoDuration() * 1000);

                    drawViewHolder.pb_ad.setMax(duration);


                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(drawViewHolder.layout_container_ad);

                    List<View> creativeViews = new ArrayList<>();


                    // Close slides the card back to -1000. When that animation ends, the panel
                    // slides back to 0 only if the card actually reached -1000, so an interrupted
                    // close leaves the panel where it is.
                    drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawViewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (drawViewHolder != null && drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();

                        }
                    });
                    // tv_video_ad_action starts selected, while btn_video_ad_action is selected
                    // only by render's 5 s step.
                    drawViewHolder.tv_video_ad_action.setSelected(true);

                    // When the button text equals the view_detail string, " >" is appended on both
                    // action views; any other text is shown unchanged.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }

                    // The container and both action views are clickable, and creativeViews is
                    // empty, so every tap on them goes to the ad as a click.
                    clickableViews.add(drawViewHolder.btn_video_ad_action);
                    clickableViews.add(drawViewHolder.tv_video_ad_action);
                    ttDrawFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {


                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            EventReport.click(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);

                            }
                        }

                        // The scene-0 show only forwards, reports and preloads. There is no
                        // delayed reveal, because this layout has no info container.
                        @Override
                        public void onAdShow(TTNativeAd ad) {

                            if (interactionListener != null) {

                                interactionListener.onAdShow(null, 0);
                            }
                            EventReport.show(adInfo);
                            EventReport.impression(adInfo);
                            DrawVideoAdManager.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    // This layout has no countdown, so pause and resume only track play segments
                    // for the pause report.
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            EventReport.videoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                            videoStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }

                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Same error report as the compact layout: "errorCode:extraCode" under
                            // event code 60009.
                            EventReport.error(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            EventReport.videoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }

                        }
                    });


                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        // Inline form of DownloadListener. Its two flags make the active and
                        // finished reports fire once each.
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            boolean activeReported = false;
                            boolean finishedReported = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    EventReport.downloadStart(adInfo);
                                    activeReported = true;
                                }

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishedReported) {
                                    EventReport.downloadFinish(adInfo);
                                    if (adInfo != null) {
                                        TTLoader.reportDownloadFinish(adInfo.unitId, adInfo);
                                    }
                                    finishedReported = true;
                                }

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }
                }
            }


            this.drawView = convertView;
            // Success is reported straight away with size 0 by 0 for both tt layouts, and the same
            // view is kept for getDrawView.
            interactionListener.onRenderSuccess(convertView, 0, 0);
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
            // gdtAd is non-null on this branch, so createGdtView returns the inflated view, which
            // is stored and reported with size 0 by 0.
            drawView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {

            // Unlike the self-render path, express success and failure are forwarded from the
            // express listener below with the sizes it supplies, instead of being sent directly.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    // Express clicks are forwarded first and then reported.
                    EventReport.click(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }

                    EventReport.show(adInfo);
                    EventReport.impression(adInfo);
                    DrawVideoAdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });

            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {

                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // Express errors are reported as "errorCode:extraCode" under event code 60009,
                    // as on the self-render paths.
                    EventReport.error(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override

                public void onClickRetry() {

                }

                @Override
                public void onVideoAdStartPlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override

                public void onVideoAdPaused() {
                    // Express ads have no countdown; pause only reports the segment length and
                    // resets its start.
                    EventReport.videoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    EventReport.videoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }
            });

            // Download events for express ads of type 4 go through a DownloadListener2 owned by
            // this wrapper.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new DownloadListener2(this));
            }
            // render is called only after every express listener is set.
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            // ks reports success straight away using the view ksDrawAd returns for the current
            // activity. The size is the screen width in dp and the height from UIUtils. The report
            // is skipped when the listener argument is null.
            if (listener != null) {
                final float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                final float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    EventReport.click(adInfo);

                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    EventReport.show(adInfo);
                    EventReport.impression(adInfo);
                    DrawVideoAdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayEnd() {
                    // Completion is reported and forwarded. ks has no label reset here, unlike the
                    // gdt path.
                    EventReport.videoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // onVideoPlayError carries no codes, so the fixed value 403 is passed in
                        // both positions and reported as "403:403".
                        videoListener.onVideoError(403, 403);
                    }
                    EventReport.error(adInfo.slotId, "ks", 60009, "403:403");
                }

                @Override
                public void onVideoPlayStart() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Scene 1 countdown, as in the gdt and tt paths, writing to ksViewHolder's
                    // label. Any exception in a tick is swallowed and the timer keeps running.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingMillis = adInfo.videoDuration;
                        countDownTimer = new CountDownTimer(remainingMillis, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis = remainingMillis - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {


                                        ksViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    // Reports the segment length, resets its start and cancels the shared timer,
                    // leaving it for the resume path to replace.
                    EventReport.videoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    // Unlike the gdt and tt resume paths, this one restarts from remainingMillis
                    // only when scene is 1 and adInfo is present.
                    if (scene == 1 && adInfo != null) {
                        if (remainingMillis > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            countDownTimer = new CountDownTimer(remainingMillis, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingMillis = remainingMillis - 1000;
                                        if (millisUntilFinished < 0) {
                                            ksViewHolder.ad_video_time.setText("0s");
                                        } else {


                                            ksViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            countDownTimer.start();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        // The listener can be replaced at any time. Video callbacks read the field when they fire,
        // so a new listener receives events from then on.
        videoListener = listener;
    }

    @Override
    public String source() {
        // Reads adInfo.sdk rather than the constructor's adSource, and returns null when there is
        // no adInfo.
        if (adInfo != null) {
            return adInfo.sdk;
        }
        return null;
    }


    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        // Used only by the download confirm dialogs, to report the title tap, cancel and download
        // choices.
        customItemClickListener = listener;
    }
}
