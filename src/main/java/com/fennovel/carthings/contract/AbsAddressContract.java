/*
 * Pairs a Bundle-driven request for regions with the view callback that delivers them as a list,
 * for other contracts to mix in.
 */
package com.fennovel.carthings.contract;

import android.os.Bundle;

import com.fennovel.carthings.data.modle.Region;

import java.util.ArrayList;

public interface AbsAddressContract {
    interface IView {
        void onAddressAvailable(ArrayList<Region> address);
    }

    interface IPresenter {
        void getAddressList(Bundle params);
    }
}
