/*
 * Declares the view and presenter halves of an MVP pair for user accounts, each typed on the other
 * through BaseContract. The presenter takes its request parameters in a Bundle for verification
 * codes, password reset, login, registration, logout, profile edits, avatar upload and paging of
 * bound cars. It reports back through the matching IView callbacks, which mostly pass a success
 * flag and a message. The view also inherits the banner, pagination, PreIView and PostIView
 * contracts.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

import java.util.List;

@SuppressWarnings("unused")
public interface UserContract {
    interface IView extends CommonBannerContract.IView,
            BaseContract.BaseIView<UserContract.IPresenter>,
            AbsPaginationContract.IView,
            PreIView,
            PostIView {
        void onSendVCodeResult(boolean isSuccess);

        void onLoginSuccessful();

        void onRegisterSuccessful(UserModule.UserInfo userInfo);

        void onLogoutSuccessful();

        void showUserInfo(UserModule.UserInfo userInfo);

        void onRestPwdResult(boolean isSuccess, String msg);

        void showMyBoundCars(AbsPaginationContract.UpdateType updateType, List<Common.Car> boundCars);

        void updateQBUserInfoResult(boolean isSuccess, String msg);

        void updateUserInfoResult(boolean isSuccess, String msg);

        void uploadAvatarResult(boolean isSuccess, String msg);
    }

    interface IPresenter extends
            CommonBannerContract.IPresenter,
            BaseContract.BaseIPresenter<UserContract.IView> {
        void getVCode(Bundle bd);

        void resetPwd(Bundle bd);

        void simpleLogin(Bundle bd);

        void register(Bundle bd);

        void login(Bundle bd);

        void logout(Bundle bd);

        /**
         * getUserInfo is the only presenter method here that returns a value; it also takes an
         * isAsync flag alongside the Bundle.
         */
        UserModule.UserInfo getUserInfo(Bundle bd, boolean isAsync);

        void getMyBoundCars(AbsPaginationContract.UpdateType updateType, Bundle bd);

        void updateUserInfo(Bundle bd);

        void uploadAvatar(Bundle bd);

        void getQBVCode(Bundle bd);

        void updateQBUserInfo(Bundle bd);
    }
}
