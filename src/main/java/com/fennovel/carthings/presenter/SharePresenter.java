/*
 * Loads share info and share content from `qbService`, authenticated with the QB token and using
 * the same `pushTask`/`Rxs.applyBase`/`NetObserver` pipeline as the other presenters.
 * `getShareInfo` uses the `update` flag from `args` to choose between the pre UI (first load) and
 * the post UI (update), and applies the same choice at prepare, failure and finish.
 * `getShareContent` leaves UI state to `PostCallback` and only forwards the data.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.ShareContract;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.Map;

public class SharePresenter extends NetPresenter<ShareContract.IView>
		implements ShareContract.IPresenter {

	@Override
	public void getShareInfo(Bundle args) {
		final String token = AppManager.get().getQBToken();
		// `args` must be non-null; `getBoolean` returns false when the key is absent, so a missing
		// key means a first load.
		final boolean isUpdate = args.getBoolean("update");
		// An update sends `reflash` as "1"; a first load sends "0".
		final Map<String, String> params =
				Datas.paramsOf("token", token, "reflash",
							   isUpdate ? "1" : "0");
		pushTask(
				Rxs.applyBase(
						qbService.shareInfo(params)
				).subscribeWith(
						new NetObserver<>(
								new NetCallback.SimpleNetCallback<ShareInfo>() {
									@Override
									public void onPrepare() {
										// The pre/post choice is repeated in `onFailure` and
										// `onPeace`, so each shown state is cleared by its
										// matching call; changing one branch alone would leave the
										// other UI stuck.
										if (!isUpdate) {
											view.showPrePrepareUi(null);
										} else {
											view.showPostPrepareUi(null);
										}
									}

									@Override
									public void onEcho(AppEcho<ShareInfo> echo) {
										view.showShareInfo(echo.data());
									}

									@Override
									public void onFailure(AppExp exp) {
										if (!isUpdate) {
											view.showPreFailureUi(null, exp);
										} else {
											view.showPostFailureUi(null, exp);
										}
									}

									@Override
									public void onPeace() {
										if (!isUpdate) {
											view.clearPreUi(null);
										} else {
											view.clearPostUi(null);
										}
									}
								}
						))
		);
	}

	@Override
	public void getShareContent(Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf("token", AppManager.get().getQBToken());
		pushTask(
				Rxs.applyBase(
						qbService.shareContent(params)
				).subscribeWith(
						new NetObserver<>(
								new PostCallback<ShareInfo>(view) {
									@Override
									public void onEcho(
											AppEcho<ShareInfo> echo) {
										view.handleShareContent(echo.data());
									}
								}
						))
		);
	}

	@Override
	public void start() {

	}
}
