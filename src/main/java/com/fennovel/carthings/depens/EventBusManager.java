/*
 * Sends app-wide notifications through one EventBus. Each static post method builds an event
 * object, fills in its fields and posts it on the bus held by the lazily created singleton. All
 * but two methods post sticky, so the bus keeps the latest event of each class and hands it to
 * subscribers that register later. Driving-status and location events are plain posts that reach
 * only subscribers already registered. The first get() installs this bus as the EventBus default,
 * so EventBus.getDefault() elsewhere returns the same bus.
 */
package com.fennovel.carthings.depens;

import com.baidu.location.BDLocation;
import com.fennovel.carthings.data.modle.event.CarDiscountPriceEvent;
import com.fennovel.carthings.data.modle.event.DrivingStatusEvent;
import com.fennovel.carthings.data.modle.event.InvalidatePageMenuEvent;
import com.fennovel.carthings.data.modle.event.InvalidateUserInfoEvent;
import com.fennovel.carthings.data.modle.event.LocEvent;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.data.modle.event.RefreshBalanceEvent;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.data.modle.event.RefreshHomeEvent;
import com.fennovel.carthings.data.modle.event.RefreshPointsEvent;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.data.modle.event.RegisterPushEvent;
import com.fennovel.carthings.data.modle.event.ReservationStatusChangedEvent;
import com.fennovel.carthings.data.modle.event.carLinePriceEvent;
import com.fennovel.carthings.util.Constants;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {

    private static EventBusManager INSTANCE;
    private EventBus mEventBus;

    private EventBusManager() {
        // Subscriber exceptions are neither logged nor rethrown, and posts with no subscriber are
        // not logged, so a failing handler or an unheard event passes silently. EventBus throws
        // from installDefaultEventBus if a default instance already exists, so this must run
        // before any EventBus.getDefault() call.
        mEventBus = EventBus.builder().logSubscriberExceptions(false).logNoSubscriberMessages(false).throwSubscriberException(false).installDefaultEventBus();
    }

    public static synchronized EventBusManager get() {
        if (INSTANCE == null)
            synchronized (EventBusManager.class) {
                INSTANCE = new EventBusManager();
            }
        return INSTANCE;
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    /**
     * Sticky, so a screen that registers after login or logout still receives the latest status.
     */
    public static void postLoginStatusEvent(LogStatusEvent.LogStatus status) {
        LogStatusEvent event = new LogStatusEvent();
        event.status = status;
        get().getEventBus().postSticky(event);
    }



    public static void postInalidateUserInfoEvent() {
        InvalidateUserInfoEvent event = new InvalidateUserInfoEvent();
        get().getEventBus().postSticky(event);
    }

    /**
     * Not sticky, so only subscribers registered at posting time see it and nothing is replayed
     * later.
     */
    public static void postDrivingStatusEvent(DrivingStatusEvent.DrivingState status) {
        DrivingStatusEvent event = new DrivingStatusEvent();
        event.status = status;
        get().getEventBus().post(event);
    }

    public static void postInvalidatePageMenuEvent() {
        get().getEventBus().postSticky(new InvalidatePageMenuEvent());
    }

    public static void postRegisterPushSuccessfulEvent(String ticket) {
        RegisterPushEvent event = new RegisterPushEvent(ticket);
        get().getEventBus().postSticky(event);
    }

    /**
     * Not sticky, and loc may be null because LocHelper's listener forwards whatever it receives.
     */
    public static void postLocSuccessfulEvent(BDLocation loc) {
        LocEvent event = new LocEvent(loc);
        get().getEventBus().post(event);
    }

    /**
     * data is stored unchecked and may be null, and a later sticky RefreshEvent replaces this one
     * whatever its type.
     */
    public static void postRefreshEvent(RefreshType type, Object data) {
        RefreshEvent event = new RefreshEvent(type);
        event.data = data;
        get().getEventBus().postSticky(event);
    }

    public static void postReservationStatusChangedEvent(Constants.OrderStat status) {
        ReservationStatusChangedEvent event = new ReservationStatusChangedEvent();
        event.status = status;
        get().getEventBus().postSticky(event);
    }

    public static void postRefreshHomeEvent() {
        RefreshHomeEvent event = new RefreshHomeEvent();
        get().getEventBus().postSticky(event);
    }


    public static void postRefreshBalanceEvent() {
        RefreshBalanceEvent event = new RefreshBalanceEvent();
        get().getEventBus().postSticky(event);
    }
    public static void postRefreshPointsEvent() {
        RefreshPointsEvent event = new RefreshPointsEvent();
        get().getEventBus().postSticky(event);
    }

    public static void carLinePriceEvent(String startPrice,String pricePer) {
        carLinePriceEvent event = new carLinePriceEvent(startPrice,pricePer);
        get().getEventBus().postSticky(event);
    }

    public static void carLineDiscountEvent(String discountName,int discountPrice) {
        CarDiscountPriceEvent event = new CarDiscountPriceEvent(discountName,discountPrice);
        get().getEventBus().postSticky(event);
    }

}
