/*
 * Links presenter and view. A presenter gets its view through bindView and drops it through
 * unbindView, with start and stop for its lifecycle, and a view gets its presenter through
 * bindPresenter.
 */
package com.fennovel.carthings.contract;

import android.support.annotation.NonNull;

public interface BaseContract {
    interface BaseIPresenter<V extends BaseIView> {
        void start();

        void stop();

        void bindView(@NonNull V view);

        void unbindView();
    }

    interface BaseIView<P extends BaseIPresenter> {
        void bindPresenter(@NonNull P presenter);
    }
}
