/*
 * Base sign-in view for SignInContract that accepts the presenter's sign-in info, sign-in result,
 * signed days and pick result and ignores each one; subclasses override the callbacks they need.
 */
package com.fennovel.carthings.ui.fragment;

import com.fennovel.carthings.contract.SignInContract;
import com.fennovel.carthings.data.modle.SignInModule;
import com.fennovel.carthings.net.AppEcho;

public class AbsSignInFragment extends AppFragment<SignInContract.IPresenter> implements SignInContract.IView {
    @Override
    public void showSignInInfo(SignInModule.SignInMain signInInfo) {

    }

    @Override
    public void signInSuccessful(AppEcho<SignInModule.SignInResult> signInResult) {

    }

    @Override
    public void showSignedDays(SignInModule.SignedDays signedDays) {

    }

    @Override
    public void pickSuccessful(AppEcho<SignInModule.PickResult> pickResult) {

    }
}
