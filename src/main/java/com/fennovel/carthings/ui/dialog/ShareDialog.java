/*
 * Offers sharing a web link to WeChat friends or WeChat Moments through the Umeng social SDK, from
 * a dialog at the bottom of the screen. onCreate reads the ShareInfo from the "shareInfo"
 * argument. A click on any registered button maps the view id to a platform, starts a share when a
 * platform exists, and then dismisses the dialog. Share progress is only logged, and a failure
 * also shows a short toast.
 */
package com.fennovel.carthings.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享
 */
public class ShareDialog extends BaseDialog {

    private static final String TAG = "ShareDialog";

    /**
     * Its share_url, share, content and image fields together build the shared web page.
     */
    private ShareInfo mShareInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareInfo = (ShareInfo) ensureArgs().getSerializable("shareInfo");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getContext(), R.style.BTTDialogDefault)
                .setView(R.layout.dialog_share)
                .create();
        dialog.setOnShowListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Only these three ids reach onClick, and each one maps to a platform or to no share.
        registerClickEvent(R.id.wxFriend, R.id.wxCircle, R.id.cancel);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        requestShare(id);
        // The dialog closes after every click, whether that click was cancel or started a share.
        dismiss();
    }

    private void requestShare(int id) {
        ShareInfo shareInfo = mShareInfo;
        // Stays null for any id except the two WeChat buttons.
        SHARE_MEDIA shareMedia = null;
        switch (id) {
            case R.id.wxCircle:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.wxFriend:
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            default:
                break;
        }
        // no share platform, e.g. the cancel button
        if (shareMedia == null) {
            return;
        }
        UMWeb web = new UMWeb(shareInfo.share_url);
        web.setTitle(shareInfo.share);//标题
        web.setDescription(shareInfo.content);//描述
        web.setThumb(new UMImage(getContext(), shareInfo.image));  //缩略图

        // The share runs on the host activity and reports progress through mShareListener.
        new ShareAction(getActivity())
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(mShareListener)
                .share();
    }

    /**
     * Each callback logs the platform at error level. Only onError also informs the user, through
     * a toast on App.get() rather than the fragment's context.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger.e(TAG, "onStart >>> " + share_media.toString());
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger.e(TAG, "onResult >>> " + share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Logger.e(TAG, "onError >>> " + share_media.toString() + ",error >>> " + throwable.getMessage());
            Msgs.shortToast(App.get(), "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger.e(TAG, "onCancel >>> " + share_media.toString());
        }
    };
}
