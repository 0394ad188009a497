/*
 * Handles the settings screen: logging out, measuring and clearing the app's on-device caches, and
 * checking for a newer app version. Network calls are built on `service`, wrapped by
 * `Rxs.applyBase`, subscribed through a `NetObserver`, and handed to `pushTask`, and their results
 * reach the view through callbacks. The cache size is computed synchronously on the calling
 * thread. Clearing runs on an io thread and reports back on the main thread. A user who is not
 * logged in never triggers the logout request.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.fennovel.carthings.App;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.SettingsContract;
import com.fennovel.carthings.data.modle.VersionInfo;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Files;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SettingsPresenter extends NetPresenter<SettingsContract.IView>
		implements SettingsContract.IPresenter {

	@Override
	public void logout(Bundle args) {
		// With no login there is nothing to end on the server, so success is reported at once with
		// a null message and no request is sent.
		if (!AppManager.get().hasLogin()) {
			view.onLogoutResult(true, null);
			return;
		}
		final Map<String, Object> params = Datas.paramsOf("token",
				AppManager.get().getToken());
		pushTask(
				Rxs.applyBase(
						service.logout(params)
				).subscribeWith(new NetObserver<>(
						new PostCallback<Void>(view) {
							@Override
							public void onEcho(AppEcho<Void> echo) {
								// The local user cache is cleared only after the server answers;
								// on failure it is kept, so the user stays logged in locally.
								AppManager.get().clearUserCache();
								view.onLogoutResult(true, echo.msg());
							}

							@Override
							public void onFailure(AppExp exp) {
								// Calling `super` first lets `PostCallback` run its own failure
								// handling before the view gets the false result.
								super.onFailure(exp);
								view.onLogoutResult(false, exp.msg());
							}
						}
				))
		);
	}

	@Override
	public void getCacheSize() {
		// The total covers the internal cache dir, the external cache dir (only when storage is
		// mounted) and the files dir; for example, sizes 200, 300 and 100 give 600.
		long size = 0;
		size += Files.getDirSize(App.get().getCacheDir());
		// 先判断是否已正确取得扩展存储设备的状态
		if (Environment.getExternalStorageState()
					   .equals(Environment.MEDIA_MOUNTED)) {
			size += Files.getDirSize(App.get().getExternalCacheDir());
		}
		// The files dir is counted because `clearCache` also empties it, so the shown size matches
		// what clearing removes.
		size += Files.getDirSize(App.get().getFilesDir());
		view.showCacheSize(size);
	}

	@Override
	public void clearCache() {
		// All deletions run inside the `Completable` so they happen on the io scheduler; the
		// `isDisposed` check skips the work if the subscription is already gone.
		Completable.create(new CompletableOnSubscribe() {
			@Override
			public void subscribe(CompletableEmitter emitter)
					throws Exception {
				if (!emitter.isDisposed()) {
					Files.clearCache(App.get()
										.getCacheDir());
					Files.clearCache(App.get()
										.getExternalCacheDir());
					Files.clearCache(App.get()
										.getFilesDir());
					// Glide's disk cache must be cleared off the main thread, which is why it is
					// done here and not in `onSubscribe`.
					Glide.get(App.get())
						 .clearDiskCache();
					// Reached only if every clear call returns normally; an exception thrown in
					// `subscribe` is routed by `Completable.create` to `onError` instead.
					emitter.onComplete();
				}
			}
		})
				   .subscribeOn(Schedulers.io())
				   .observeOn(AndroidSchedulers.mainThread())
				   .subscribe(new CompletableObserver() {
					   @Override
					   public void onSubscribe(Disposable d) {
						   // `onSubscribe` runs on the thread that called `clearCache`, before the
						   // io work starts, so the progress UI appears immediately. Glide's
						   // memory clear, which needs the main thread, is done here.
						   view.showPostPrepareUi(AbsPaginationContract.UpdateType.DEFAULT);
						   Glide.get(App.get())
								.clearMemory();
					   }

					   @Override
					   public void onComplete() {
						   view.onClearCacheFinished();
						   view.clearPostUi(AbsPaginationContract.UpdateType.DEFAULT);
					   }

					   @Override
					   public void onError(Throwable e) {
						   // On error, only the progress UI is removed; `onClearCacheFinished` is
						   // not called.
						   view.clearPostUi(AbsPaginationContract.UpdateType.DEFAULT);
					   }
				   });
	}

	@Override
	public void checkVersion(final AbsPaginationContract.UpdateType updateType, Bundle args) {
		final Map<String, String> params = Datas.paramsOf("type", "2");
		pushTask(
				Rxs.applyBase(
						service.checkVersion(params)
				).subscribeWith(new NetObserver<>(
						new NetCallback.SimpleNetCallback<VersionInfo>() {
							@Override
							public void onPrepare() {
								// Only a `REFRESH` shows progress UI; other update types check
								// silently.
								if (updateType == AbsPaginationContract.UpdateType.REFRESH) {
									view.showPostPrepareUi(updateType);
								}
							}

							@Override
							public void onEcho(AppEcho<VersionInfo> echo) {
								view.onVersionInfoAvailable(echo.data());
							}

							@Override
							public void onPeace() {
								// This matches the `REFRESH`-only prepare step, so other types
								// never show or clear the progress UI.
								if (updateType == AbsPaginationContract.UpdateType.REFRESH) {
									view.clearPostUi(updateType);
								}
							}
						}
				))
		);
	}

	@Override
	public void start() {

	}
}
