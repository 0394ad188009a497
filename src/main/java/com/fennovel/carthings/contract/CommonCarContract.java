/*
 * Pairs a Bundle-driven request for the user's bound cars with the view callback that receives one
 * MyCarInfo.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.UserModule;

public interface CommonCarContract {
    interface IView {
        void showMyBoundCars(UserModule.MyCarInfo myCarInfoEcho);
    }

    interface IPresenter {
        void getMyBoundCars(Bundle params);
    }
}
