/*
 * Shows the signed-in user's header and a menu, and keeps them in step with login state.
 * loadUserInfo paints the cached user from AppManager at once; when logged in, it also asks the
 * presenter for fresh data, which comes back through showUserInfo. loadUserInfo runs on first
 * show, after each LogStatusEvent and after each InvalidateUserInfoEvent. Taps on the header and
 * on the messages entry go through jumpRequireLogin, while settings opens directly.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MenuAdapter;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.data.modle.event.InvalidateUserInfoEvent;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.MsgModuleActivity;
import com.fennovel.carthings.ui.activity.ProfileActivity;
import com.fennovel.carthings.ui.activity.SettingsActivity;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Views;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "我的"页：头部显示登录用户 (头像、昵称、手机号)，点击进入个人资料；下面是 Apps.getMeMenus()
 * 给出的菜单 (消息中心、设置)。签到入口是 MainActivity 在本页显示的导航图标。
 */
public class MeFragment extends UserModuleFragment {
    private ImageView mAvatar;
    private TextView mName;
    private TextView mPhone;
    private MenuAdapter mMenuAdapter;
    /**
     * Holds the last user shown, null when logged out; it is handed on to the profile page.
     */
    private UserModule.UserInfo mUserInfo;

    @Override
    public int getContentView() {
        return R.layout.frag_me;
    }

    @Override
    public void onInitView(View root) {
        mAvatar = Views.find(root, R.id.avatar);
        mName = Views.find(root, R.id.name);
        mPhone = Views.find(root, R.id.phone);
        Views.find(root, R.id.userHolder).setOnClickListener(this);

        RecyclerView menuList = Views.find(root, R.id.menuList);
        mMenuAdapter = new MenuAdapter(requireContext(), Apps.getMeMenus());
        menuList.setAdapter(mMenuAdapter);
        mMenuAdapter.clickTargets(R.id.menuItem).listenClickEvent(this);
    }

    @Override
    protected void onFirstShow() {
        loadUserInfo();
    }

    /**
     * 先显示本地缓存的用户信息，已登录时再向服务器取最新的 (结果回到 showUserInfo)
     */
    private void loadUserInfo() {
        showUserInfo(AppManager.get().getUserInfo());
        if (AppManager.get().hasLogin()) {
            // A logged-out user triggers no request, so the header stays in its login-prompt
            // state.
            presenter.getUserInfo(args, true);
        }
    }

    @Override
    public void showUserInfo(UserModule.UserInfo userInfo) {
        mUserInfo = userInfo;
        // Null means there is no cached user: the header becomes a login prompt with no avatar or
        // phone.
        if (mUserInfo == null) {
            mAvatar.setImageDrawable(null);
            mName.setText(R.string.me_login);
            mPhone.setText(null);
            return;
        }
        Glides.loadAvatarFormUrl(mUserInfo.avatar, mAvatar);
        mName.setText(mUserInfo.nickname);
        // The phone number is shown masked by Apps.asteriskPhone.
        mPhone.setText(Apps.asteriskPhone(mUserInfo.mobile));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.userHolder) {
            // 个人资料页从 userInfo 读取要显示的内容；未登录时先去登录
            args.putSerializable("userInfo", mUserInfo);
            jumpRequireLogin(ProfileActivity.class);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        // A value of -1 means the tapped view is not in a bound row.
        if (pos < 0) return;
        // Menu ids not matched here are ignored.
        switch (mMenuAdapter.getItem(pos).id) {
            case R.id.me_msg:
                jumpRequireLogin(MsgModuleActivity.MsgMainActivity.class);
                break;
            case R.id.me_settings:
                jump(SettingsActivity.class);
                break;
        }
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogStatusChanged(LogStatusEvent logStatusEvent) {
        // The parent handles the event first, then the header is redrawn for the new login state;
        // on logout that clears it.
        super.onLogStatusChanged(logStatusEvent);
        loadUserInfo();
    }

    /**
     * 个人资料改动后 (如换头像) 重新加载
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onInvalidateUserInfo(InvalidateUserInfoEvent event) {
        loadUserInfo();
        // Removing the sticky event stops EventBus from delivering it again to later subscribers,
        // so the reload happens once per change.
        EventBusManager.get().getEventBus().removeStickyEvent(event);
    }
}
