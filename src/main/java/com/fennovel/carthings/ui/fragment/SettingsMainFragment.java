/*
 * Runs the settings screen: it wires seven clickable rows and sends cache and logout actions to
 * the presenter. The presenter answers through the callbacks below, which update the cache label
 * or leave the screen. The cache size is requested once, on first show, and shown as formatted
 * text from the raw byte count.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.AboutActivity;
import com.fennovel.carthings.ui.activity.UserModuleActivity;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

public class SettingsMainFragment extends SettingsModuleFragment {

    private TextView mCache;

    @Override public void onInitView(View container) {
        mCache = Views.find(container, R.id.cacheSize);
        Views.find(container, R.id.updatePwd).setOnClickListener(this);
        Views.find(container, R.id.updateCar).setOnClickListener(this);
        Views.find(container, R.id.carProvider).setOnClickListener(this);
        Views.find(container, R.id.privacy).setOnClickListener(this);
        Views.find(container, R.id.clearCacheHolder).setOnClickListener(this);
        Views.find(container, R.id.about).setOnClickListener(this);
        Views.find(container, R.id.logout).setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        // The base class's click handling runs before this fragment's own switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clearCacheHolder:
                presenter.clearCache();
                break;
            case R.id.about:
                jump(AboutActivity.class);
                break;
            case R.id.logout:
                // The fragment's args go with the logout request, and the outcome comes back later
                // through onLogoutResult.
                presenter.logout(args);
                break;
            // The updatePwd, updateCar, carProvider and privacy rows all land here, so they only
            // show a short toast.
            default:
                Msgs.shortToast(App.get(), R.string.fun_not_open);
                break;
        }
    }

    @Override protected void onFirstShow() {
        presenter.getCacheSize();
    }

    /**
     * The presenter delivers a raw byte count, which Apps.getAppCacheSize turns into the text
     * placed in the label.
     */
    @Override public void showCacheSize(long byteNum) {
        mCache.setText(Apps.getAppCacheSize(byteNum));
    }

    @Override public int getContentView() {
        return R.layout.frag_settings;
    }

    /**
     * The label is blanked instead of the size being requested again after clearing.
     */
    @Override public void onClearCacheFinished() {
        mCache.setText("");
        Msgs.shortToast(requireContext(), R.string.hint_clear_cache_ok);
    }

    /**
     * A failed logout changes nothing on screen, and the reason is not shown.
     */
    @Override public void onLogoutResult(boolean successful, String reason) {
        if (successful) {
            // The logged-out event is posted before the jump to login, and the activity is then
            // finished so Back cannot return to settings.
            EventBusManager.postLoginStatusEvent(LogStatusEvent.LogStatus.LOG_OUT);
            jump(UserModuleActivity.LoginV2Activity.class);
            requireActivity().finish();
        }
    }
}
