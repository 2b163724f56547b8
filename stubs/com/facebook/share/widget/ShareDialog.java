// Stand-in for the Facebook SDK's ShareDialog: shares the link through Android's share sheet.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xface + 1;

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    // Any result other than RESULT_OK is reported as a cancel, and onError is
                    // never called, whereas the Facebook SDK reports failures through onError.
                    callback.onCancel();
                }
            }
        });
    }

    public void show(ShareLinkContent content) {
        String text = String.valueOf(content.getContentUrl());
        if (content.getShareHashtag() != null) {
            text += " " + content.getShareHashtag().getHashtag();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        mActivity.startActivityForResult(Intent.createChooser(send, null), REQUEST_CODE);
    }
}
