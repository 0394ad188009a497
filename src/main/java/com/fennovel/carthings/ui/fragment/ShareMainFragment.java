/*
 * Shows five share entry points and sends each click to an activity. The QR code and register
 * entries go through jumpRequireLogin, while the post entry uses a plain jump. The two web entries
 * first write a page address into the fragment's args under "webRes", then open WebOnlyActivity.
 * The web and video cases differ only in that address.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.R;
import com.fennovel.carthings.ui.activity.SharePostActivity;
import com.fennovel.carthings.ui.activity.ShareQrCodeActivity;
import com.fennovel.carthings.ui.activity.UserModuleActivity;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

public class ShareMainFragment extends AppFragment {

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, so the returned view is not yet added to
        // the container.
        return inflater.inflate(R.layout.frag_share_main, container, false);
    }

    @Override public void onInitView(View container) {
        Views.find(container, R.id.qrCode).setOnClickListener(this);
        Views.find(container, R.id.post).setOnClickListener(this);
        Views.find(container, R.id.web).setOnClickListener(this);
        Views.find(container, R.id.register).setOnClickListener(this);
        Views.find(container, R.id.video).setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.qrCode:
                // This entry and the register entry use the login-gated jump; the post entry below
                // does not.
                jumpRequireLogin(ShareQrCodeActivity.class);
                break;
            case R.id.post:
                jump(SharePostActivity.class);
                break;
            case R.id.web:
                // The address goes into the shared args bundle returned by ensureArgs before the
                // jump, overwriting any earlier "webRes" value.
                Datas.argsOf(ensureArgs(), "webRes", "http://wap.vendor.example/tgzc.html");
                jump(WebOnlyActivity.class);
                break;
            case R.id.register:
                jumpRequireLogin(UserModuleActivity.RegisterHelpActivity.class);
                break;
            case R.id.video:
                Datas.argsOf(ensureArgs(), "webRes", "http://wap.vendor.example/hyzx.html");
                jump(WebOnlyActivity.class);
                break;
            default:
                Msgs.shortToast(getContext(), R.string.fun_not_open);
                break;
        }
    }
}
