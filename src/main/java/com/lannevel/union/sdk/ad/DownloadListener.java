/*
 * Sends download events for a self-rendered tt draw ad, at most once per stage. The first
 * active-download callback sends a download-start event. The first finished callback sends the
 * finish events. Both read the owning DrawVideoAd's adInfo at the moment they fire. DrawVideoAd
 * attaches this listener to download-type tt ads in scenes 1, 2 and 3, and the other callbacks do
 * nothing.
 */
package com.lannevel.union.sdk.ad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.report.EventReport;
import com.lannevel.union.sdk.source.TTLoader;

final class DownloadListener implements TTAppDownloadListener {
    private boolean activeReported;
    private boolean finishedReported;
    final DrawVideoAd owner;

    DownloadListener(DrawVideoAd owner) {
        this.owner = owner;
    }

    public final void onIdle() {
    }

    public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // activeReported belongs to this listener instance, so repeated progress callbacks still
        // produce a single start event.
        if (!this.activeReported) {
            EventReport.downloadStart(this.owner.adInfo);
            this.activeReported = true;
        }

    }

    public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!this.finishedReported) {
            EventReport.downloadFinish(this.owner.adInfo);
            // The tt download report runs only when adInfo is present. The flag is set either way, so
            // a later finish is never reported again.
            if (this.owner.adInfo != null) {
                TTLoader.reportDownloadFinish(this.owner.adInfo.unitId, this.owner.adInfo);
            }

            this.finishedReported = true;
        }

    }

    public final void onInstalled(String fileName, String appName) {
    }
}
