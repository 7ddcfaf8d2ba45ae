/*
 * Builds a download confirmation dialog with a title, a message naming the ad's app, and OK and
 * cancel buttons that call onDownload and onCancel respectively.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * 下载确认弹窗
 */
public final class UnionSDKDialog {

    /**
     * Receives the user's choice. Only the two buttons call it, so dismissing the dialog any other
     * way invokes neither method.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }

    /**
     * 返回未显示的弹窗，写明应用名。有当前页面时建在当前页面上，以便显示。
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        Context owner = activity != null ? activity : context;
        // The given context is used only when no activity is current. adInfo.appName is the format
        // argument of download_dialog_msg.
        return new AlertDialog.Builder(owner)
                .setTitle(R.string.download_dialog_title)
                .setMessage(owner.getString(R.string.download_dialog_msg, adInfo.appName))
                .setPositiveButton(R.string.download_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after a button click, so the listener needs
                        // no dismiss call.
                        listener.onDownload();
                    }
                })
                .setNegativeButton(R.string.download_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}
