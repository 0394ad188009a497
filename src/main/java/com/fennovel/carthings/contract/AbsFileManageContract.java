/*
 * Declares a view callback for an upload token, while the presenter side declares no methods.
 */
package com.fennovel.carthings.contract;

import com.fennovel.carthings.data.modle.FileUpMeta;

public interface AbsFileManageContract {
    interface IView {
        void onUpTokenAvailable(FileUpMeta uploadToken);
    }

    interface IPresenter {
    }
}
