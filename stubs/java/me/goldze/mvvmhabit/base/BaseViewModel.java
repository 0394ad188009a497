// Stand-in for mvvmhabit's view model base: holds the context, receives the screen's create and
// destroy, registers its Messenger consumers, and starts activities
// (or a fragment in a ContainerActivity).
package me.goldze.mvvmhabit.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.goldze.mvvmhabit.bus.Messenger;

public class BaseViewModel {

    protected Context context;

    public BaseViewModel(Context context) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    /**
     * Subclasses register their Messenger consumers here, under the context as recipient.
     */
    public void registerRxBus() {
    }

    public void removeRxBus() {
        Messenger.getDefault().unregister(context);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Shows the named fragment in a ContainerActivity, with the bundle as its arguments.
     */
    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(ContainerActivity.FRAGMENT, canonicalName);
        if (bundle != null) {
            intent.putExtra(ContainerActivity.BUNDLE, bundle);
        }
        context.startActivity(intent);
    }
}
