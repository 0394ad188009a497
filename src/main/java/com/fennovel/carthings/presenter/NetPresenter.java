package com.fennovel.carthings.presenter;

import android.support.annotation.NonNull;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.BaseContract;
import com.fennovel.carthings.net.AppQBService;
import com.fennovel.carthings.net.AppService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有 Presenter 的基类：持有 view 和两个接口服务，管理请求任务。
 * A module (a presenter added with addPresenterModule) shares the view and is stopped with its
 * host.
 */
public abstract class NetPresenter<V extends BaseContract.BaseIView> implements BaseContract.BaseIPresenter<V> {

    protected static final String TAG = NetPresenter.class.getSimpleName();

    protected V view;
    protected final AppService service = AppManager.get().getService();
    protected final AppQBService qbService = AppManager.get().getQBService();

    private final CompositeDisposable mTasks = new CompositeDisposable();
    private final List<NetPresenter<V>> mModules = new ArrayList<>();

    protected void addPresenterModule(NetPresenter<V> module) {
        mModules.add(module);
        if (view != null) module.bindView(view);
    }

    /**
     * task is the Disposable of a request, usually the NetObserver that subscribeWith returns.
     * Declared as Object because a call built from a raw Map erases subscribeWith's result to
     * Observer.
     */
    protected void pushTask(Object task) {
        mTasks.add((Disposable) task);
    }

    /**
     * 视图仍然绑定着；结果晚于 unbindView 到达时据此丢弃
     */
    protected boolean isActive() {
        return view != null;
    }

    @Override
    public void start() {
    }

    /**
     * 取消进行中的请求；presenter 仍可继续使用
     */
    @Override
    public void stop() {
        mTasks.clear();
        for (NetPresenter<V> module : mModules) module.stop();
    }

    @Override
    public void bindView(@NonNull V view) {
        this.view = view;
        for (NetPresenter<V> module : mModules) module.bindView(view);
    }

    @Override
    public void unbindView() {
        stop();
        this.view = null;
        for (NetPresenter<V> module : mModules) module.unbindView();
    }
}
