/*
 * Gives every UserContract.IView callback an empty body over an AppListFragment bound to the user
 * presenter. Each user screen can then override only the results it handles, and the other
 * callbacks are ignored. UpdatePwdFragment, for example, overrides just onSendVCodeResult and
 * onRestPwdResult.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.UserContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.UserModule;

import java.util.List;

public class UserModuleFragment extends AppListFragment<UserContract.IPresenter> implements UserContract.IView {

    @Override
    public void showBanners(List<Banner> datas) {

    }

    /**
     * Left empty here, so a subclass that requests codes must override this method to react to the
     * result.
     */
    @Override
    public void onSendVCodeResult(boolean result) {
    }

    @Override
    public void onRestPwdResult(boolean result, String msg) {
    }

    @Override
    public void onLoginSuccessful() {

    }

    @Override
    public void onLogoutSuccessful() {

    }

    @Override
    public void onRegisterSuccessful(UserModule.UserInfo userInfo) {

    }

    @Override
    public void showUserInfo(UserModule.UserInfo userModule) {

    }

    @Override
    public void showMyBoundCars(AbsPaginationContract.UpdateType type, List<Common.Car> carList) {
        
    }

    @Override
    public void uploadAvatarResult(boolean result, String msg) {
    }

    @Override
    public void updateUserInfoResult(boolean result, String msg) {
    }

    @Override
    public void updateQBUserInfoResult(boolean result, String msg) {
    }
}
