/*
 * Declares an empty view and presenter pair that adds nothing beyond the base, PreIView and
 * PostIView members.
 */
package com.fennovel.carthings.contract;

import com.fennovel.carthings.net.PostIView;
import com.fennovel.carthings.net.PreIView;

public interface SearchContract {
    interface IView extends BaseContract.BaseIView<IPresenter>, PreIView, PostIView {
    }

    interface IPresenter extends BaseContract.BaseIPresenter<IView>{
    }
}
