/*
 * Presenter for a driving-track screen. It loads driving statistics, driving status, paged track
 * lists and track addresses from the backend through Rx observers handed to pushTask. It also
 * queries a Baidu trace client for distance, latest point and history track, and plans driving
 * routes with Baidu route search. Two 5-second polling loops read mDrivingState, which is set
 * through updateDrivingStatus, and compare it with mLastDrivingState to decide whether to query
 * and which mapUpdateType to use. History-track and route callbacks read that shared
 * mapUpdateType. Trace requests and listeners are built lazily once and then reused, and history
 * paging state lives in mTracePageIndex.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TransportMode;
import com.fennovel.carthings.App;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.DrivingTrackContract;
import com.fennovel.carthings.data.modle.TrackModule;
import com.fennovel.carthings.data.modle.event.DrivingStatusEvent;
import com.fennovel.carthings.depens.TraceHelper;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Rxs;
import com.fennovel.carthings.util.Thirds;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DrivingTrackPresenter extends NetPresenter<DrivingTrackContract.IView>
        implements DrivingTrackContract.IPresenter {

    private static final String TAG = "DrivingTrackPresenter";

    /**
     * Trace requests are created on first use and reused afterwards, so the entity name and tag
     * come from the first bundle and view seen.
     */
    private DistanceRequest mDistanceRequest;
    private HistoryTrackRequest mHistoryTrackRequest;
    private LatestPointRequest mLatestPointRequest;

    /**
     * One listener shared by the distance, latest-point and history-track queries.
     */
    private OnTrackListener mTrackListener;
    /**
     * Built by getTraceListener; its callbacks only log.
     */
    private OnTraceListener mTraceListener;
    /**
     * 1-based page of the current history query; the history callback resets it to 1 once the last
     * page has been delivered.
     */
    private int mTracePageIndex = 1;
    /**
     * mStartTime and mEndTime form the query window maintained by the getDyncTrack loop;
     * getDistance reads them, so they stay 0 until that loop has set them.
     */
    private long mStartTime;
    private long mEndTime;

    /**
     * Set by the polling loops: DEFAULT on the first tick, on a resume after a pause, or on the
     * first PAUSED tick after a reset; REFRESH while driving continues. Handed to the view with
     * each history track and driving-route result.
     */
    private AbsPaginationContract.UpdateType mapUpdateType = AbsPaginationContract.UpdateType.DEFAULT;

    /*驾驶状态*/
    private DrivingStatusEvent.DrivingState mDrivingState = DrivingStatusEvent.DrivingState.UNKNOWN;
    /**
     * State seen on the previous polling tick; PAUSED here also means the loops skip queries until
     * STARTED is seen again.
     */
    private DrivingStatusEvent.DrivingState mLastDrivingState = DrivingStatusEvent.DrivingState.UNKNOWN;

    /*路径规划*/
    private RoutePlanSearch mPlanSearch;
    /**
     * Created once by getGetRoutePlanResultListener and attached to the search before every
     * driving search.
     */
    private OnGetRoutePlanResultListener mGetRoutePlanResultListener;

    /*=====================trace methods ==========================*/

    @Override
    public void getDrivingStat(Bundle bundle, boolean first) {
        // The request carries the date as a yyyyMMdd string, while the original long value from
        // the bundle is copied onto the result.
        String token = AppManager.get().getToken();

        long dateL = bundle.getLong("date");
        String dateS = Dates.get().applyPattern("yyyyMMdd").fromDate(dateL);

        Map<String, String> paramsOf = Datas.paramsOf(bundle
                , "token", token
                , "date", dateS);

        pushTask(Rxs.applyBase(service.getDrivingStat(paramsOf))
                .subscribeWith(new NetObserver<>(new PreCallback<TrackModule.DrivingStat>(
                        AbsPaginationContract.UpdateType.DEFAULT, view) {
                    @Override
                    public void onPrepare() {
                        // On the first load PreCallback's own prepare, failure and peace handling
                        // runs; on later loads the view's post-UI methods are called with null
                        // instead.
                        if (first) {
                            super.onPrepare();
                        } else {
                            view.showPostPrepareUi(null);
                        }
                    }

                    @Override
                    public void onEcho(AppEcho<TrackModule.DrivingStat> echo) {
                        TrackModule.DrivingStat data = echo.data();
                        // The date is attached only when data is present; otherwise the view
                        // receives null.
                        if (data != null) {
                            data.date = dateL;
                        }

                        view.showDrivingStat(data);
                    }

                    @Override
                    public void onFailure(AppExp exp) {
                        if (first) {
                            super.onFailure(exp);
                        } else {
                            view.showPostFailureUi(null, exp);
                        }
                    }

                    @Override
                    public void onPeace() {
                        if (first) {
                            super.onPeace();
                        } else {
                            view.clearPostUi(null);
                        }
                    }
                }))
        );

    }

    @Override
    public void updateDrivingStatus(DrivingStatusEvent.DrivingState drivingState) {
        // Only stores the state; each polling loop reads it on its next tick, so a change takes
        // effect within one 5-second interval.
        mDrivingState = drivingState;
    }

    @Override
    public DrivingStatusEvent.DrivingState getDrivingState() {
        return mDrivingState;
    }

    @Override
    public DrivingStatusEvent.DrivingState getLastDrivingState() {
        return mLastDrivingState;
    }

    @Override
    public void getDrivingStatus(Bundle bundle) {
        String token = AppManager.get().getToken();
        Map<String, String> paramsOf = Datas.paramsOf(bundle
                , "token", token);

        // The result goes straight to the view; a failure is shown through the post-failure UI
        // with a null argument.
        pushTask(Rxs.applyBase(service.getDrivingStatus(paramsOf))
                .subscribeWith(new NetObserver<>(
                        new NetCallback.SimpleNetCallback<TrackModule.Track>() {
                            @Override
                            public void onEcho(AppEcho<TrackModule.Track> echo) {
                                view.onDrivingStatusAvailable(echo.data());
                            }

                            @Override
                            public void onFailure(AppExp exp) {
                                view.showPostFailureUi(null, exp);
                            }
                        })));
    }

    @Override
    public void getHisTracks(AbsPaginationContract.UpdateType updateType, Bundle bundle) {
        String token = AppManager.get().getToken();
        Map<String, String> paramsOf = Datas.paramsOf(bundle
                , "token", token);

        pushTask(Rxs.applyBase(service.getDrivingHisTracks(paramsOf))
                .subscribeWith(new NetObserver<>(
                        new PaginationCallback<DrivingTrackContract.IView, TrackModule.Track>(
                                view, updateType) {
                            @Override
                            public void onEcho(AppEcho<List<TrackModule.Track>> echo) {
                                // The pagination callback's own onEcho runs first, then the list
                                // goes to the view together with the same updateType.
                                super.onEcho(echo);
                                view.showHisTracks(updateType, echo.data());
                            }
                        })));
    }

    @Override
    public void getDistance(Bundle bundle) {

        // Uses the window kept by getDyncTrack rather than values from the bundle; the bundle only
        // supplies the entity name when the request is first built.
        long startTime = mStartTime;
        long endTime = mEndTime;

        DistanceRequest distanceRequest = getDistanceRequest(bundle);
        distanceRequest.setStartTime(startTime);
        distanceRequest.setEndTime(endTime);

        // Passes a null bundle to the shared track listener; the listener keeps whichever bundle
        // was given when it was first created.
        TraceHelper.get().getTraceClient().queryDistance(distanceRequest, getTrackListener(null));
    }

    @Override
    public void getTrackAddrs(Bundle bundle) {
        String token = AppManager.get().getToken();
        String openId = AppManager.get().getOpenId();

        Map<String, String> paramsOf = Datas.paramsOf(bundle
                , "token", token
                , "openid", openId);

        // Goes to qbService rather than service and adds the openid parameter alongside the token.
        pushTask(Rxs.applyBase(qbService.getTrackAddrs(paramsOf))
                .subscribeWith(new NetObserver<>(
                        new NetCallback.SimpleNetCallback<List<String>>() {
                            @Override
                            public void onEcho(AppEcho<List<String>> echo) {
                                view.showTrackAddrs(echo.data());
                            }

                            @Override
                            public void onFailure(AppExp exp) {
                                view.showPostFailureUi(null, exp);
                            }
                        }
                )));
    }

    @Override
    public void getTrackStats(AbsPaginationContract.UpdateType updateType, Bundle bundle) {
        String token = AppManager.get().getToken();

        Map<String, String> paramsOf = Datas.paramsOf(bundle
                , "token", token);

        pushTask(Rxs.applyBase(service.getTrackStats(paramsOf))
                .subscribeWith(new NetObserver<>(
                        new PaginationCallback<DrivingTrackContract.IView, TrackModule.DrivingStat>(
                                view, updateType) {
                            @Override
                            public void onEcho(AppEcho<List<TrackModule.DrivingStat>> echo) {
                                super.onEcho(echo);
                                view.showTrackStats(updateType, echo.data());
                            }
                        })));
    }

    @Override
    public void getLatestPointInterval(Bundle args) {
        // Resetting to UNKNOWN lets the first tick choose DEFAULT whether the state is STARTED or
        // PAUSED.
        mLastDrivingState = DrivingStatusEvent.DrivingState.UNKNOWN;
        // Emits 0 at once and then every 5 seconds on the main thread; the disposable is handed to
        // pushTask and errors are ignored.
        pushTask(
                Observable.interval(0, 5, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                DrivingStatusEvent.DrivingState drivingState = getDrivingState();
                                Logger.w(TAG, "getLatestPointInterval > onNext >>> " + drivingState.name());

                                // Example sequence STARTED, STARTED, PAUSED, PAUSED, STARTED. Tick
                                // 0 queries with DEFAULT. Tick 1 queries with REFRESH. Tick 2 is
                                // PAUSED after STARTED, so it still queries, keeps REFRESH and
                                // records PAUSED. Tick 3 returns without querying. Tick 4 resumes
                                // with DEFAULT.
                                if (drivingState == DrivingStatusEvent.DrivingState.STARTED) {
                                    if (aLong == 0) {
                                        //初始化默认
                                        mapUpdateType = AbsPaginationContract.UpdateType.DEFAULT;
                                    } else if (mLastDrivingState == DrivingStatusEvent.DrivingState.PAUSED) {
                                        //暂停后再继续
                                        mapUpdateType = AbsPaginationContract.UpdateType.DEFAULT;
                                    } else {
                                        //驾驶中
                                        mapUpdateType = AbsPaginationContract.UpdateType.REFRESH;
                                    }
                                } else {
                                    // Any state other than STARTED or PAUSED records PAUSED and
                                    // skips the query; a later PAUSED tick then also returns, so
                                    // only STARTED restarts queries.
                                    if (drivingState != DrivingStatusEvent.DrivingState.PAUSED) {
                                        //未知、驾驶结束、其他状态将上次状态记为 PAUSED，之后不再查询
                                        mLastDrivingState = DrivingStatusEvent.DrivingState.PAUSED;
                                        return;
                                    }

                                    if (mLastDrivingState == DrivingStatusEvent.DrivingState.PAUSED) {
                                        return;
                                    }

                                    // PAUSED seen right after a reset still gets one query, with
                                    // DEFAULT so the view redraws from the start point.
                                    if (mLastDrivingState == DrivingStatusEvent.DrivingState.UNKNOWN) {
                                        //记录前后不同，需要重置显示起始点操作
                                        mapUpdateType = AbsPaginationContract.UpdateType.DEFAULT;
                                    }
                                }

                                // The latest-point request is built from the bundle on first use
                                // only.
                                getLatestPoint(args);

                                // Recorded only when a query was made; the early returns above
                                // leave the previous value in place.
                                mLastDrivingState = drivingState;
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    @Override
    public void getLatestPoint(Bundle bundle) {
        // The request object is shared, and its result arrives asynchronously in
        // onLatestPointCallback.
        TraceHelper.get().getTraceClient().queryLatestPoint(getLatestPointRequest(bundle), getTrackListener(bundle));
    }

    @Override
    public void getWalkingRoutePlan(Bundle bundle) {
    }

    @Override
    public void getDrivingRoutePlan(Bundle bundle) {

        // The start is the most recent device location; if either point is null, no search is
        // started and the view gets no callback.
        LatLng endLoc = bundle.getParcelable("end_latlng");
        LatLng startLoc = App.get().getLocHelper().getRecentLocLatLng();
        if (startLoc != null && endLoc != null) {
            PlanNode stNode = PlanNode.withLocation(startLoc);
            PlanNode enNode = PlanNode.withLocation(endLoc);
            /*
                policy:
                        DrivingPolicy.ECAR_TIME_FIRST
                        DrivingPolicy.ECAR_FEE_FIRST
                        DrivingPolicy.ECAR_DIS_FIRST
                trafficPolicy:
                        DrivingTrafficPolicy.ROUTE_PATH
                        DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC
                        DrivingTrafficPolicy.ROUTE_PATH_AND_CAMERA
            * */
            getRouteSearch().setOnGetRoutePlanResultListener(getGetRoutePlanResultListener());
            // Distance-first policy on route path only; the result arrives asynchronously in
            // onGetDrivingRouteResult.
            getRouteSearch().drivingSearch(new DrivingRoutePlanOption()
                    .from(stNode)
                    .to(enNode)
                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)
                    .trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH));
        }
    }

    /**
     * A single search instance is reused for all route plans.
     */
    private RoutePlanSearch getRouteSearch() {
        if (mPlanSearch == null) {
            mPlanSearch = RoutePlanSearch.newInstance();
        }

        return mPlanSearch;
    }

    private OnGetRoutePlanResultListener getGetRoutePlanResultListener() {
        if (mGetRoutePlanResultListener == null) {
            mGetRoutePlanResultListener = new OnGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                    // Results can arrive after the view has gone, so inactive presenters drop
                    // them.
                    if (!isActive()) {
                        return;
                    }
                    //获取步行线路规划结果
                    view.showWalkingRoutePlan(walkingRouteResult);
                }

                // Transit, mass-transit, indoor and biking results are ignored.
                @Override
                public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                    //获取公交换乘路径规划结果
                }


                @Override
                public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
                    //获取跨城公交路径规划结果
                }

                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                    //获取驾车线路规划结果
                    if (!isActive()) {
                        return;
                    }

                    // Sends the mapUpdateType current when the result arrives, which a polling
                    // loop may have changed since the search began.
                    view.showDrivingRoutePlan(mapUpdateType, drivingRouteResult);
                }

                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
                    //获取室内路径规划结果
                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                    //获取骑行线路规划结果
                }
            };
        }

        return mGetRoutePlanResultListener;
    }

    @Override
    public void getDyncTrack(Bundle args) {
        // Resetting to UNKNOWN makes the first tick use the bundle's configured times.
        mLastDrivingState = DrivingStatusEvent.DrivingState.UNKNOWN;
        pushTask(
                Observable.interval(0, 5, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                DrivingStatusEvent.DrivingState drivingState = getDrivingState();
                                Logger.w(TAG, "getDyncTrack> onNext >>> " + drivingState.name());

                                // Example with S in start_time and clock time T at tick 0, all
                                // STARTED: tick 0 queries S..T with DEFAULT, and tick 1 queries
                                // S..T+5 with REFRESH. The end grows by 5 per tick instead of
                                // rereading the clock.
                                if (drivingState == DrivingStatusEvent.DrivingState.STARTED) {
                                    if (aLong == 0) {
                                        //起始点，使用配置起始时间，结束时间为当前时间
                                        mStartTime = args.getLong("start_time");
                                        mEndTime = Dates.getCurrTimeSecs();
                                        //初始化默认
                                        mapUpdateType = AbsPaginationContract.UpdateType.DEFAULT;
                                    } else if (mLastDrivingState == DrivingStatusEvent.DrivingState.PAUSED) {
                                        // On resume the end jumps to the current time, while the
                                        // start still holds the value set on the last paused tick.
                                        mEndTime = Dates.getCurrTimeSecs();

                                        //暂停后再继续
                                        mapUpdateType = AbsPaginationContract.UpdateType.DEFAULT;
                                    } else {
                                        //驾驶中轮询
                                        mEndTime = mEndTime + 5L;

                                        mapUpdateType = AbsPaginationContract.UpdateType.REFRESH;
                                    }
                                } else {

                                    // Any state other than STARTED or PAUSED records PAUSED, moves
                                    // the start to now and skips the query.
                                    if (drivingState != DrivingStatusEvent.DrivingState.PAUSED) {
                                        //未知、驾驶结束、其他状态将上次状态记为 PAUSED，并重置开始时间
                                        mLastDrivingState = DrivingStatusEvent.DrivingState.PAUSED;
                                        mStartTime = Dates.getCurrTimeSecs();
                                        return;
                                    }

                                    // Each paused tick moves the start to 10 before now. When
                                    // driving resumes, the window runs from 10 before the last
                                    // paused tick up to the resume time.
                                    if (mLastDrivingState == DrivingStatusEvent.DrivingState.PAUSED) {
                                        //修正时间误差，开始时间需要向前推 10 秒
                                        mStartTime = Dates.getCurrTimeSecs() - 10L;
                                        return;
                                    }

                                    // PAUSED right after a reset shows the full configured
                                    // start_time..end_time window with DEFAULT.
                                    if (mLastDrivingState == DrivingStatusEvent.DrivingState.UNKNOWN) {
                                        //记录前后不同，需要重置显示起始点操作
                                        //使用配置起始-结束时间
                                        mStartTime = args.getLong("start_time");
                                        mEndTime = args.getLong("end_time");

                                        //初始化默认
                                        mapUpdateType = AbsPaginationContract.UpdateType.DEFAULT;
                                    }
                                }

                                Logger.w(TAG, "onQueryLatestPoint >>>" + mStartTime + "," + mEndTime
                                        + "," + drivingState.name() + ",updateType ="
                                        + mapUpdateType);

                                // Written back into the same bundle so getHistoryTrackRequest
                                // reads them; the values persist into the next tick.
                                args.putLong("start_time", mStartTime);
                                args.putLong("end_time", mEndTime);
                                getHistoryTrack(args);

                                // Skipped by the early returns, which already set PAUSED
                                // themselves.
                                mLastDrivingState = drivingState;
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    @Override
    public void invalidateDyncTrack(Bundle args) {
        // While driving, the window is narrowed to the last 10 seconds; otherwise the start
        // already in the bundle is kept. The end is always the current time.
        if (getDrivingState() == DrivingStatusEvent.DrivingState.STARTED) {
            args.putLong("start_time", Dates.getCurrTimeSecs() - 10L);

        }

        args.putLong("end_time", Dates.getCurrTimeSecs());

        // The view receives whatever mapUpdateType the polling loop last set.
        getHistoryTrack(args);
    }

    @Override
    public void getDyncTrackTest(Bundle args) {
        // Test loop of 75 ticks, one every 2 seconds. The start is fixed and the end grows by 5
        // per tick: tick 0 ends 5 after the start and tick 74 ends 375 after it. The loop then
        // completes with no further action.
        pushTask(
                Observable.interval(0, 2, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(75)
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {

                                args.putLong("start_time", 1531296343L);
                                args.putLong("end_time", 1531296343L + (aLong + 1L) * 5L);

                                Logger.w(TAG, "onQueryLatestPoint >>> " + aLong + ",mStartTime = 1531296343,mEndTime = "
                                        + (1531296343L + (aLong + 1L) * 5L));

                                getHistoryTrack(args);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }

    @Override
    public void getHistoryTrack(Bundle bundle) {
        // The request's time window is refreshed from the bundle on every call, and results go to
        // onHistoryTrackCallback.
        TraceHelper.get().getTraceClient().queryHistoryTrack(getHistoryTrackRequest(bundle), getTrackListener(bundle));
    }


    /**
     * Built once: processed, with denoising, map matching and the driving transport mode, and
     * mileage filled in driving mode. Start and end times are set by the caller on each call.
     */
    private DistanceRequest getDistanceRequest(Bundle args) {
        if (mDistanceRequest == null) {

            String entityName = args.getString("entity_name");

            mDistanceRequest = new DistanceRequest();
            // The tag comes from the view's hash code.
            mDistanceRequest.setTag(view.hashCode());
            mDistanceRequest.setServiceId(Constants.BAIDU_TRACE_SERVICE_ID);
            mDistanceRequest.setEntityName(entityName);
            mDistanceRequest.setProcessed(true);

            ProcessOption processOption = new ProcessOption();
            // 是否需要去噪
            processOption.setNeedDenoise(true);
            processOption.setNeedMapMatch(true);
            // 交通方式为驾车
            processOption.setTransportMode(TransportMode.driving);
            mDistanceRequest.setProcessOption(processOption);
            // 设置里程填充方式为驾车
            mDistanceRequest.setSupplementMode(SupplementMode.driving);
        }

        return mDistanceRequest;
    }

    private LatestPointRequest getLatestPointRequest(Bundle args) {

        // Only the entity name is taken from the bundle, and only on the first call.
        if (mLatestPointRequest == null) {

            String entityName = args.getString("entity_name");

            mLatestPointRequest = new LatestPointRequest();
            mLatestPointRequest.setTag(view.hashCode());
            mLatestPointRequest.setServiceId(Constants.BAIDU_TRACE_SERVICE_ID);
            mLatestPointRequest.setEntityName(entityName);
        }

        return mLatestPointRequest;
    }

    /**
     * Start and end times are read on every call; the entity name, page size and initial page
     * index are set only when the request is first built.
     */
    private HistoryTrackRequest getHistoryTrackRequest(Bundle args) {
        long startTime = args.getLong("start_time");
        long endTime = args.getLong("end_time");
        if (mHistoryTrackRequest == null) {
            String entityName = args.getString("entity_name");

            mHistoryTrackRequest = new HistoryTrackRequest();
            mHistoryTrackRequest.setTag(view.hashCode());
            mHistoryTrackRequest.setServiceId(Constants.BAIDU_TRACE_SERVICE_ID);
            mHistoryTrackRequest.setEntityName(entityName);
            // Must equal the page size used in the paging check in onHistoryTrackCallback.
            mHistoryTrackRequest.setPageSize(Constants.BAIDU_TRACE_PAGE_SIZE);
            // After creation, the page index is changed only by the history callback while paging.
            mHistoryTrackRequest.setPageIndex(mTracePageIndex);
        }

        mHistoryTrackRequest.setStartTime(startTime);
        mHistoryTrackRequest.setEndTime(endTime);

        return mHistoryTrackRequest;

    }

    /**
     * Built once; every callback only logs its name and ignores status and message.
     */
    private OnTraceListener getTraceListener() {
        if (mTraceListener == null) {
            mTraceListener = new OnTraceListener() {

                // 绑定服务回调
                @Override
                public void onBindServiceCallback(int status, String message) {
                    Logger.e(TAG, "onBindServiceCallback");
                }

                // 开启轨迹服务回调
                @Override
                public void onStartTraceCallback(int status, String message) {

                    Logger.e(TAG, "onStartTraceCallback");
                }

                // 停止轨迹服务回调
                @Override
                public void onStopTraceCallback(int status, String message) {

                    Logger.e(TAG, "onStopTraceCallback");
                }

                // 开启采集回调
                @Override
                public void onStartGatherCallback(int status, String message) {

                    Logger.e(TAG, "onStartGatherCallback");
                }

                // 停止采集回调
                @Override
                public void onStopGatherCallback(int status, String message) {

                    Logger.e(TAG, "onStopGatherCallback");
                }

                // 推送回调
                @Override
                public void onPushCallback(byte messageNo, PushMessage message) {
                    Logger.e(TAG, "onPushCallback");
                }

                @Override
                public void onInitBOSCallback(int status, String message) {
                    Logger.e(TAG, "onInitBOSCallback");
                }
            };
        }

        return mTraceListener;
    }

    /**
     * Created once and shared; the bundle captured on the first call is the one used for the
     * follow-up page queries.
     */
    private OnTrackListener getTrackListener(Bundle args) {
        if (mTrackListener == null) {
            mTrackListener = new OnTrackListener() {
                // Points gathered across all pages of one history query; they are cleared after
                // delivery to the view.
                List<LatLng> trackPoints = new ArrayList<>();

                @Override
                public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                    // 历史轨迹回调
                    if (!isActive()) {
                        return;
                    }

                    int total = historyTrackResponse.getTotal();
                    Logger.w(TAG, "onHistoryTrackCallback >>>" + total);

                    // A non-zero status goes to the view as an AppExp carrying the response's
                    // status and message, and no further page is requested.
                    if (historyTrackResponse.getStatus() != 0) {
                        view.onGetHistoryTrackFailed(
                                new AppExp(historyTrackResponse.getStatus(), historyTrackResponse.getMessage()));
                        return;
                    }

                    // A zero total on the first page means there is no track; on later pages it
                    // falls through to the normal handling.
                    if (total == 0 && mTracePageIndex == 1) {
                        // 说明没有
                        view.onHistoryTrackNotAvailable();
                        return;
                    }
                    List<TrackPoint> points = historyTrackResponse.getTrackPoints();

                    if (points != null) {
                        for (TrackPoint trackPoint : points) {

                            // Points at zero coordinates are skipped; the rest are converted to
                            // map coordinates before being added.
                            if (!Thirds.isZeroPoint(trackPoint.getLocation().getLatitude(),
                                    trackPoint.getLocation().getLongitude())) {
                                trackPoints.add(Thirds.convertTrace2Map(trackPoint.getLocation()));
                            }
                        }
                    }

                    // 还有下一页时继续查询，否则一次性回调累计的轨迹点
                    if (total > mTracePageIndex * Constants.BAIDU_TRACE_PAGE_SIZE) {
                        // Example with a page size of 100 and a total of 250: after page 2, 250 >
                        // 200, so page 3 is fetched; after page 3, 250 > 300 is false, so delivery
                        // happens.
                        getHistoryTrackRequest(args).setPageIndex(++mTracePageIndex);
                        getHistoryTrack(args);
                    } else {
                        if (!Preconditions.isNullOrEmpty(trackPoints)) {
                            Logger.w(TAG, "onHistoryTrackCallback >>>" + trackPoints.size() + ","
                                    + trackPoints.get(trackPoints.size() - 1).toString()
                                    + ",updateType = " + mapUpdateType);
                        }

                        // A copy is handed over, so clearing the accumulator below does not empty
                        // the list the view holds.
                        view.showHistoryTrack(mapUpdateType, new ArrayList<>(trackPoints), historyTrackResponse);

                        trackPoints.clear();
                        // Both the counter and the shared request go back to page 1, so the next
                        // query starts fresh.
                        mTracePageIndex = 1;
                        mHistoryTrackRequest.setPageIndex(mTracePageIndex);
                    }

                }

                @Override
                public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                    if (!isActive()) {
                        return;
                    }

                    Logger.w(TAG, "onLatestPointCallback before");

                    // 实时定位回调
                    if (latestPointResponse.getStatus() != 0) {
                        Logger.w(TAG, latestPointResponse.getMessage());
                        return;
                    }

                    com.baidu.trace.model.LatLng point = latestPointResponse.getLatestPoint().getLocation();

                    Logger.w(TAG, "onLatestPointCallback after >>>" + point.toString());

                    // A zero-coordinate latest point is dropped without notifying the view.
                    if (Thirds.isZeroPoint(point)) {
                        return;
                    }

                    view.onLatestPointAvaiable(latestPointResponse);
                }

                @Override
                public void onDistanceCallback(DistanceResponse distanceResponse) {
                    // 里程回调
                    if (!isActive()) {
                        return;
                    }

                    // Only the distance value is passed on; the rest of the response is not.
                    view.showDistance(distanceResponse.getDistance());
                }
            };
        }

        return mTrackListener;
    }

    /**
     * Nothing is started here; the work begins in the get* methods the view calls.
     */
    @Override
    public void start() {

    }
}
