/*
 * Backs the shop screens: shop lists, shop and service details, comments, services, orders,
 * payment, evaluations, starred shops and banners. Most methods merge `args` with the login token
 * and pass the request through `Rxs.applyBase` into a `NetObserver`. The callback type follows the
 * UI style: `PaginationCallback` for paged lists, `PreCallback` for detail pages, and
 * `PostCallback` for actions. Banner loading and image upload are delegated to two sub-presenters
 * registered in the constructor. Shop and service details are cached in fields after their first
 * successful response. `postEval` uploads the images first and only then posts the evaluation with
 * the returned URLs, while `goAlipay` runs the Alipay SDK payment inside an `Observable`.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.ShopContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.depens.alipay.PayResult;
import com.fennovel.carthings.interfaze.FileUpLoadCallback;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.Expaser;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallback;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ShopPresenter extends NetPresenter<ShopContract.IView>
		implements ShopContract.IPresenter {

	/**
	 * Tag used for the log lines in `goAlipay`.
	 */
	public static final String TAG = "ShopPresenter";

	/**
	 * Banner sub-presenter whose only override forwards the loaded banners to this presenter's
	 * view.
	 */
	private CommonBannerPresenter<ShopContract.IView> mBannerPresenter =
			new CommonBannerPresenter<ShopContract.IView>() {
				@Override
				public void onEcho(AppEcho<List<Banner>> echo) {
					view.showBanners(echo.data());
				}
			};

	/**
	 * Anonymous subclass with no overrides, used only to get an instance of the abstract file
	 * presenter for image uploads.
	 */
	private AbsFileManagePresenter<ShopContract.IView> mFileUpPresenter =
			new AbsFileManagePresenter<ShopContract.IView>() {
			};

	/**
	 * Set by the first successful `getShopDetail` response; once set, later calls return it
	 * without a request.
	 */
	private ShopModule.ShopDetail mShopDetail;

	private ShopModule.ServiceDetail mServiceDetail;

	/**
	 * Registers both sub-presenters as modules of this presenter; they are the delegates used by
	 * `getBanners` and `postEval`.
	 */
	public ShopPresenter() {
		addPresenterModule(mBannerPresenter);
		addPresenterModule(mFileUpPresenter);
	}

	@Override
	public void getShopList(final AbsPaginationContract.UpdateType updateType, Bundle args) {
		// Shop list params come from `args` alone, with no token.
		final Map<String, String> params = Datas.paramsOf(args);
		pushTask(
				Rxs.applyBase(
						service.getShopList(params)
				).subscribeWith(
						new NetObserver<>(
								new PaginationCallback<ShopContract.IView, ShopModule.Shop>(
										view, updateType) {
									@Override
									public void onEcho(
											AppEcho<List<ShopModule.Shop>> echo) {
										// `super` runs first so `PaginationCallback` handles the
										// echo before the list reaches the view; the other paged
										// lists below follow the same order.
										super.onEcho(echo);
										view.showShopList(updateType,
														  echo.data());
									}
								}
						))
		);
	}

	@Override
	public ShopModule.ShopDetail getShopDetail(Bundle args) {
		// A cached detail is returned synchronously. Otherwise a request starts and the data
		// arrives later through `showShopDetail`.
		if (mShopDetail != null) {
			return mShopDetail;
		}
		// Adds `type` "1" and the token to the caller's `args`.
		final Map<String, String> params =
				Datas.paramsOf(
						args, "type", "1", "token", AppManager.get()
															  .getToken());
		pushTask(
				Rxs.applyBase(
						service.getShopDetail(params)
				).subscribeWith(
						new NetObserver<>(
								new PreCallback<ShopModule.ShopDetail>(AbsPaginationContract.UpdateType.DEFAULT,
																	   view) {
									@Override
									public void onEcho(
											AppEcho<ShopModule.ShopDetail> echo) {
										// The detail is cached before it is shown, so the next
										// call returns it without a network round trip.
										mShopDetail = echo.data();
										view.showShopDetail(mShopDetail);
									}
								}
						))
		);
		// Null tells the caller the request is in flight; the result comes through the view.
		return null;
	}

	@Override
	public void getShopComments(final AbsPaginationContract.UpdateType updateType, Bundle args) {
		final Map<String, String> params = Datas.paramsOf(args);
		pushTask(
				Rxs.applyBase(
						service.getShopComments(params)
				).subscribeWith(
						new NetObserver<>(
								new PaginationCallback<ShopContract.IView, ShopModule.Comment>(
										view, updateType) {
									@Override
									public void onEcho(
											AppEcho<List<ShopModule.Comment>> echo) {
										super.onEcho(echo);
										view.showShopComments(updateType,
															  echo.data());
									}
								}
						))
		);
	}

	@Override
	public void getShopServiceComments(final AbsPaginationContract.UpdateType updateType,
									   Bundle args) {
		// Unlike `getShopComments`, this request carries the token.
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken()
				);
		pushTask(
				Rxs.applyBase(service.getShopServiceComments(params))
							.subscribeWith(
									new NetObserver<>(
											new PaginationCallback<ShopContract.IView, ShopModule.Comment>(
													view, updateType) {
												@Override
												public void onEcho(
														AppEcho<List<ShopModule.Comment>> echo) {
													super.onEcho(echo);
													view.showShopServiceComments(
															updateType,
															echo.data());
												}
											}
									))
		);
	}

	@Override
	public void getShopServices(final AbsPaginationContract.UpdateType updateType, Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken());
		pushTask(
				Rxs.applyBase(
						service.getShopServices(params)
				).subscribeWith(
						new NetObserver<>(
								new PaginationCallback<ShopContract.IView, ShopModule.Service>(
										view, updateType) {
									@Override
									public void onEcho(
											AppEcho<List<ShopModule.Service>> echo) {
										super.onEcho(echo);
										view.showShopServices(updateType,
															  echo.data());
									}
								}
						))
		);
	}

	@Override
	public ShopModule.ServiceDetail getShopServiceDetail(Bundle args) {
		// Same cache-then-request pattern as `getShopDetail`, using `mServiceDetail`.
		if (mServiceDetail != null) {
			return mServiceDetail;
		}
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken(), "type",
							   "1"
				);
		pushTask(
				Rxs.applyBase(
						service.getShopServiceDetail(params)).subscribeWith(
						new NetObserver<>(
								new PreCallback<ShopModule.ServiceDetail>(AbsPaginationContract.UpdateType.DEFAULT,
																		  view) {
									@Override
									public void onEcho(
											AppEcho<ShopModule.ServiceDetail> echo) {
										mServiceDetail = echo.data();
										view.showShopServiceDetail(mServiceDetail);
									}
								}
						))
		);
		return null;
	}

	@Override
	public void toggleStarShop(Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken());
		pushTask(
				Rxs.applyBase(
						service.toggleStarShop(params)
				).subscribeWith(
						new NetObserver<>(
								new PostCallback<Void>(view) {
									@Override
									public void onEcho(AppEcho<Void> echo) {
										view.starShopResult(true);
									}

									@Override
									public void onFailure(AppExp exp) {
										// `PostCallback` handles the failure first, then the view
										// gets the false result; the other action methods use the
										// same order.
										super.onFailure(exp);
										view.starShopResult(false);
									}
								}
						))
		);
	}

	@Override
	public void reserveShopService(Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken());
		pushTask(
				Rxs.applyBase(service.reserveShopService(params))
							.subscribeWith(
									new NetObserver<>(
											new PostCallback<Void>(view) {
												@Override
												public void onEcho(
														AppEcho<Void> echo) {
													view.reserveShopServiceResult(
															true);
												}

												@Override
												public void onFailure(
														AppExp exp) {
													super.onFailure(exp);
													view.reserveShopServiceResult(
															false);
												}
											}
									))
		);
	}

	@Override
	public void getMyShopServiceOrders(final AbsPaginationContract.UpdateType updateType,
									   Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken()
				);
		pushTask(
				Rxs.applyBase(
						service.getMyShopServiceOrders(params)
				).subscribeWith(
						new NetObserver<>(
								new PaginationCallback<ShopContract.IView, ShopModule.Order>(
										view, updateType) {
									@Override
									public void onEcho(
											AppEcho<List<ShopModule.Order>> echo) {
										super.onEcho(echo);
										view.showMyShopServiceOrders(
												updateType, echo.data());
									}
								}
						))
		);
	}

	/**
	 * Order details are not cached, so every call makes a request.
	 */
	@Override
	public void getOrderDetail(Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken());
		pushTask(
				Rxs.applyBase(service.getOrderDetail(params))
							.subscribeWith(
									new NetObserver<>(
											new PreCallback<ShopModule.OrderDetail>(AbsPaginationContract.UpdateType.DEFAULT,
																					view) {
												@Override
												public void onEcho(
														AppEcho<ShopModule.OrderDetail> echo) {
													view.showOrderDetail(
															echo.data());
												}
											}
									))
		);
	}

	@Override
	public void getPayMethods(Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken());
		pushTask(
				Rxs.applyBase(service.getPayMethods(params))
							.subscribeWith(
									new NetObserver<>(
											new PostCallback<List<ShopModule.PayMethod>>(
													view) {
												@Override
												public void onEcho(
														AppEcho<List<ShopModule.PayMethod>> echo) {
													view.showPayMethods(
															echo.data());
												}
											}
									))
		);
	}

	@Override
	public void pay(Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken());
		// This request goes to `payCarOrder`; the returned `PayResult` is only passed to the view.
		// The Alipay step is the separate `goAlipay`.
		pushTask(
				Rxs.applyBase(service.payCarOrder(params))
							.subscribeWith(
									new NetObserver<>(
											new PostCallback<ShopModule.PayResult>(
													view) {
												@Override
												public void onEcho(
														AppEcho<ShopModule.PayResult> echo) {
													view.onPayResult(echo.data());
												}
											}
									))
		);
	}

	@Override
	public void changeMyOrderStat(Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken());
		pushTask(
				Rxs.applyBase(service.changeMyOrderStat(params))
							.subscribeWith(
									new NetObserver<>(
											new PostCallback<Void>(view) {
												@Override
												public void onEcho(
														AppEcho<Void> echo) {
													view.changeMyOrderStatResult(
															true);
												}

												@Override
												public void onFailure(
														AppExp exp) {
													super.onFailure(exp);
													view.changeMyOrderStatResult(
															false);
												}
											}
									))
		);
	}

	@Override
	public void getShopServiceEvalInfo(Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf(args, "token",
							   AppManager.get()
										 .getToken()
				);
		pushTask(
				Rxs.applyBase(service.getShopEvalInfo(params))
							.subscribeWith(
									new NetObserver<>(
											new PreCallback<ShopModule.ShopEvalInfo>(AbsPaginationContract.UpdateType.DEFAULT,
																					 view) {
												@Override
												public void onEcho(
														AppEcho<ShopModule.ShopEvalInfo> echo) {
													view.showShopServiceEvalInfo(
															echo.data());
												}
											}
									))
		);
	}

	@Override
	public void postEval(final Bundle args) {
		// `args` is changed in place: `type` is set here and `imgs` below, and the same bundle
		// later supplies the evaluation params.
		args.putString("type", "1");
		final int serviceImgPhotoCount;
		final int shopImgPhotoCount;
		// Unchecked cast; a missing key gives null, which the checks below treat as zero photos.
		final ArrayList<String> serviceImgsPaths =
				(ArrayList<String>) args.getSerializable("imgs_shop_service");
		final ArrayList<String> shopImgPaths =
				(ArrayList<String>) args.getSerializable("imgs_shop");
		final StringBuilder serviceImgsSb;
		final StringBuilder shopImgBs;
		// Service images go into `tmp` before shop images, so the upload URLs can be split by
		// position in the same order.
		final ArrayList<String> tmp = new ArrayList<>();
		if (!Preconditions.isNullOrEmpty(serviceImgsPaths)) {
			tmp.addAll(serviceImgsPaths);
			serviceImgPhotoCount = serviceImgsPaths.size();
			serviceImgsSb = new StringBuilder();

		} else {
			serviceImgPhotoCount = 0;
			serviceImgsSb = null;
		}
		if (!Preconditions.isNullOrEmpty(shopImgPaths)) {
			tmp.addAll(shopImgPaths);
			shopImgPhotoCount = shopImgPaths.size();
			shopImgBs = new StringBuilder();
		} else {
			shopImgPhotoCount = 0;
			shopImgBs = null;
		}
		// The combined list is stored under `imgs` for the upload presenter to read.
		args.putSerializable("imgs", tmp);
		mFileUpPresenter.uploadImgToQN(args, new FileUpLoadCallback() {
			@Override
			public void onSuccess(List<String> urls) {
				// Both stay null when the upload returns no URLs.
				String serviceImgUrls = null;
				String shopImgUrls = null;
				if (!Preconditions.isNullOrEmpty(urls)) {
					// the first uploaded urls belong to the service images, the rest to the shop images
					int i = 0;
					// Example: 2 service and 3 shop photos give URLs u1 to u5, so the service
					// string is "u1,u2," and the shop string is "u3,u4,u5,", each with a trailing
					// comma. When there are no service photos, `i < 0` is never true, so the null
					// `serviceImgsSb` is never touched.
					for (String url : urls) {
						if (i < serviceImgPhotoCount) {
							serviceImgsSb.append(url)
										 .append(",");
							i++;
						} else {
							// URLs beyond the service count are dropped when there were no shop
							// photos.
							if (shopImgBs != null) {
								shopImgBs.append(url)
										 .append(",");
							}
						}

					}
					serviceImgUrls =
							serviceImgsSb != null ? serviceImgsSb.toString() : null;
					shopImgUrls =
							shopImgBs != null ? shopImgBs.toString() : null;
				}
				// The token is read when the upload finishes, not when `postEval` was called.
				final String token = AppManager.get()
											   .getToken();
				final Map<String, String> params = Datas.paramsOf(
						args,
						"token",
						token,
						"ser_evaluate_images",
						serviceImgUrls,
						"mer_evaluate_images",
						shopImgUrls);
				pushTask(
						Rxs.applyBase(service.postEval(params))
									.subscribeWith(
											new NetObserver<>(
													new PostCallback<Void>(
															view) {
														@Override
														public void onEcho(
																AppEcho<Void> echo) {
															view.postEvalResult(
																	true);
														}

														@Override
														public void onFailure(
																AppExp exp) {
															super.onFailure(
																	exp);
															view.postEvalResult(
																	false);
														}
													}
											))
				);
			}

			@Override
			public void onFailed(Throwable e) {
				// An upload failure reports false without sending the evaluation.
				view.postEvalResult(false);
			}
		});
	}

	@Override
	public void getMyStaredShops(final AbsPaginationContract.UpdateType updateType, Bundle args) {
		final Map<String, String> params =
				Datas.paramsOf(args, "token", AppManager.get()
														.getToken());
		pushTask(
				Rxs.applyBase(
						service.getMyStaredShops(params)
				).subscribeWith(
						new NetObserver<>(
								new PaginationCallback<ShopContract.IView, ShopModule.Shop>(
										view, updateType) {
									@Override
									public void onEcho(
											AppEcho<List<ShopModule.Shop>> echo) {
										super.onEcho(echo);
										view.showMyStaredShops(updateType,
															   echo.data());
									}
								}
						))
		);
	}

	@Override
	public void goAlipay(Bundle args) {

		// The order string is passed unchanged to `payV2`.
		final String payMetadata = args.getString("paymetadata");

		// `payV2` blocks until the payment flow ends, so it runs inside `fromCallable` on whatever
		// thread `Rxs.applyBase` subscribes on; the log line records that thread.
		final Observable<PayResult> payResultObservable = Observable.fromCallable(new Callable<PayResult>() {
			@Override
			public PayResult call() throws Exception {
				Logger.e(TAG, Thread.currentThread()
									.toString());
				// `view` must be a support `Fragment` attached to an activity; otherwise the cast
				// or `requireActivity` throws, and the error reaches `onError`.
				PayTask alipay = new PayTask(((Fragment) view).requireActivity());
				Map<String, String> result = alipay.payV2(payMetadata, true);
				return new PayResult(result);
			}
		});

		pushTask(
				Rxs.applyBase(payResultObservable)
							.subscribeWith(
									new DisposableObserver<PayResult>() {
										@Override
										public void onNext(PayResult payResult) {
											Logger.e(TAG, payResult.toString());
											view.onAlipayResult(payResult);
										}

										// Errors are logged and shown to the view as a failure.
										@Override
										public void onError(Throwable e) {
											Logger.e(TAG, e.getMessage());
											view.showPostFailureUi(null, Expaser.parse(e));
										}

										// Nothing to do here, because `fromCallable` emits one
										// result, already delivered in `onNext`, and then
										// completes.
										@Override
										public void onComplete() {

										}
									}
							)
		);
	}

	@Override
	public void getBanners(Bundle args) {
		Datas.argsOf(args, "type", "list_banner");
		// Results come back through the banner sub-presenter's `onEcho`, which calls
		// `showBanners`.
		mBannerPresenter.getBanners(args);
	}

	@Override
	public void start() {

	}
}
