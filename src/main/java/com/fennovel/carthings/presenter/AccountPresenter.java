/*
 * Drives the account screens: income and Rp summaries, paged income, Rp and withdrawal records,
 * trade detail, cash withdrawal, verification codes, Alipay setup and bank cards. Each request
 * method builds a parameter map from the caller's Bundle and the QB token, wraps the qbService
 * call with Rxs.applyBase, and registers the subscription through pushTask. Results arrive later
 * through view callbacks, not as return values. The income and Rp summaries are kept in fields
 * after a success, so their getters return the kept object or null while a request runs. Bank-card
 * listing and deletion are delegated to a card-list module that the constructor registers.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.contract.AccountContract;
import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.data.modle.PaginationModel;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallbackV2;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Rxs;

import java.util.List;
import java.util.Map;

public class AccountPresenter extends NetPresenter<AccountContract.IView> implements AccountContract.IPresenter {

    /**
     * Set by each successful income response. After the first, getIncomeInfo returns it without
     * another request; refreshIncomeInfo asks anew.
     */
    private AccountModule.IncomeModule.IncomeInfo mIncomeInfo;

    /**
     * Filled by a successful getRpInfo response. No refresh method exists for it, so once it is
     * set, every later getRpInfo returns it and makes no new request.
     */
    private AccountModule.RpModule.RpInfo mRpInfo;

    /**
     * Does the bank-card requests itself; getBankCardList and delBankCard only turn its callback
     * phases into view UI states.
     */
    private AbsBankCardListPresenter<AccountContract.IView> mCardListPresenter;


    /**
     * Creates the card-list module and registers it with addPresenterModule, so it is in place
     * before any bank-card call delegates to it.
     */
    public AccountPresenter(){
        mCardListPresenter = new AbsBankCardListPresenter<>();
        addPresenterModule(mCardListPresenter);
    }

    /**
     * Returns the cached summary, or starts a request and returns null; on null the caller must
     * wait for view.showIncomeInfo. Calls made before the first response each start another
     * request, since the cache is still empty.
     */
    @Override
    public AccountModule.IncomeModule.IncomeInfo getIncomeInfo(Bundle args) {
        if(null != mIncomeInfo)
            return mIncomeInfo;
        refreshIncomeInfo(args);
        return null;
    }

    @Override
    public void refreshIncomeInfo(Bundle args) {
        Map<String,String> map = Datas.paramsOf(args,"token", AppManager.get().getQBToken());
        // Each response overwrites the cache, even when getIncomeInfo already had a value.
        pushTask(Rxs.applyBase(qbService.getIncomeInfo(map)).subscribeWith(new NetObserver<>(new PreCallback<AccountModule.IncomeModule.IncomeInfo>(null,view) {
            @Override
            public void onEcho(AppEcho<AccountModule.IncomeModule.IncomeInfo> echo) {
                // echo.data() is stored as given, so a null payload empties the cache and the next
                // getIncomeInfo asks again.
                mIncomeInfo = echo.data();
                view.showIncomeInfo(mIncomeInfo);
            }
        })));
    }

    @Override
    public void getIncomeList(final AbsPaginationContract.UpdateType type,Bundle args) {
        Map<String,String> map = Datas.paramsOf(args,"token",AppManager.get().getQBToken());
        // type is final so the anonymous callback can pass it back with the items; super.onEcho
        // runs the base pagination handling before showIncomeList gets the list.
        pushTask(Rxs.applyBase(qbService.getIncomeList(map)).subscribeWith(new NetObserver<>(new PaginationCallbackV2<AccountContract.IView,AccountModule.IncomeModule.IncomeItem>(view,type){
            @Override
            public void onEcho(AppEcho<PaginationModel<AccountModule.IncomeModule.IncomeItem>> echo) {
                super.onEcho(echo);
                view.showIncomeList(type,echo.data().list);
            }
        })));
    }

    /**
     * Same cache-or-request rule as getIncomeInfo, with the request inline: a miss returns null
     * and the result arrives through view.showRpInfo.
     */
    @Override
    public AccountModule.RpModule.RpInfo getRpInfo(Bundle args) {
        if(null != mRpInfo)
            return mRpInfo;
        Map<String,String> map = Datas.paramsOf(args,"token",AppManager.get().getQBToken());
        pushTask(Rxs.applyBase(qbService.getRpInfo(map)).subscribeWith(new NetObserver<>(new PreCallback<AccountModule.RpModule.RpInfo>(null,view) {
            @Override
            public void onEcho(AppEcho<AccountModule.RpModule.RpInfo> echo) {
                mRpInfo = echo.data();
                view.showRpInfo(mRpInfo);
            }
        })));
        return null;
    }

    @Override
    public void getRpList(final AbsPaginationContract.UpdateType type, Bundle args) {
        Map<String,String> map = Datas.paramsOf(args,"token",AppManager.get().getQBToken());
        pushTask(Rxs.applyBase(qbService.getRpList(map)).subscribeWith(new NetObserver<>(new PaginationCallbackV2<AccountContract.IView, AccountModule.RpModule.RpItem>(view,type){
            @Override
            public void onEcho(AppEcho<PaginationModel<AccountModule.RpModule.RpItem>> echo) {
                super.onEcho(echo);
                view.showRpList(type,echo.data().list);
            }
        })));
    }

    /**
     * Calls a different endpoint from getRpList but delivers the same item type through the same
     * showRpList, so the view must know which of the two lists it requested.
     */
    @Override
    public void getRpOutList(final AbsPaginationContract.UpdateType type,Bundle args) {
        Map<String,String> map = Datas.paramsOf(args,"token",AppManager.get().getQBToken());
        pushTask(Rxs.applyBase(qbService.getRpOutList(map)).subscribeWith(new NetObserver<>(new PaginationCallbackV2<AccountContract.IView, AccountModule.RpModule.RpItem>(view,type){
            @Override
            public void onEcho(AppEcho<PaginationModel<AccountModule.RpModule.RpItem>> echo) {
                super.onEcho(echo);
                view.showRpList(type,echo.data().list);
            }
        })));
    }

    @Override
    public void getWithdrawList(final AbsPaginationContract.UpdateType type,Bundle args) {
        Map<String,String> map = Datas.paramsOf(args,"token",AppManager.get().getQBToken());
        pushTask(Rxs.applyBase(qbService.getWithdrawList(map)).subscribeWith(new NetObserver<>(new PaginationCallbackV2<AccountContract.IView, AccountModule.IncomeModule.WithdrawItem>(view,type){
            @Override
            public void onEcho(AppEcho<PaginationModel<AccountModule.IncomeModule.WithdrawItem>> echo) {
                super.onEcho(echo);
                view.showWithdrawList(type,echo.data().list);
            }
        })));
    }

    @Override
    public void getTradeDetail(Bundle args) {
        // The Bundle must hold tradeDetailType; without it the switch below throws
        // NullPointerException, because Java cannot switch on a null enum.
        Constants.TradeType detailType = (Constants.TradeType) args.getSerializable("tradeDetailType");
        String subType = args.getString("tradeSubType");
        String id = args.getString("tradeId");
        String api = "";
        // The trade type picks one of three endpoint URLs; any other type leaves api at its
        // initial value.
        switch (detailType){
            case INCOME:
                api = "https://w1.backend.example/app/user/user_income_detail";
                break;
            case RP:
                api = "https://w1.backend.example/app/score/user_score_detail_2_0_0";
                break;
            case WITHDRAW:
                api = "https://w1.backend.example/app/user_deposit/deposit_detail";
                break;
            default:
                break;
        }
        // The same id goes out as deposit_id, record_id and score_id, so one map serves whichever
        // endpoint was picked; tradeSubType is sent as type.
        Map<String,String> map = Datas.paramsOf(args,"token",AppManager.get().getQBToken(),"deposit_id",id,"record_id",
                id,"score_id",id,"type",subType);

        pushTask(Rxs.applyBase(qbService.getTradeDetail(api,map)).subscribeWith(new NetObserver<>(new PreCallback<AccountModule.TradeDetail>(null,view) {
            @Override
            public void onEcho(AppEcho<AccountModule.TradeDetail> echo) {
                view.showTradeDetail(echo.data());
            }
        })));
    }

    @Override
    public void requestExtractCash(Bundle args) {
        // The Bundle's bankID and amount are sent as bank_id and money. onExtractCashSuccessful
        // gets the whole echo, not just its data.
        Map<String,String> map = Datas.paramsOf(args,"token",AppManager.get().getQBToken(),"bank_id",args.getString("bankID"),"money",args.getString("amount"));

        pushTask(Rxs.applyBase(qbService.requestExtractCash(map)).subscribeWith(new NetObserver<>(new PostCallback<AccountModule.ExtractCashResult>(view) {
            @Override
            public void onEcho(AppEcho<AccountModule.ExtractCashResult> echo) {
                view.onExtractCashSuccessful(echo);
            }
        })));
    }

    @Override
    public void getAccounts(Bundle args) {
        Map<String,String> map = Datas.paramsOf(args,"token",AppManager.get().getQBToken());
        pushTask(Rxs.applyBase(qbService.getAccounts(map)).subscribeWith(new NetObserver<>(new PreCallback<AccountModule.WithdrawInfo>(null,view) {
            @Override
            public void onEcho(AppEcho<AccountModule.WithdrawInfo> echo) {
                view.onAccountsAvailable(echo.data());
            }
        })));
    }

    @Override
    public void getQBVCode(Bundle args) {
        // Only the Bundle's entries are sent, with no token added; this map is typed with Object
        // values, unlike the others here.
        Map<String, Object> map = Datas.paramsOf(args);
        // SimpleNetCallback handles both outcomes here: success reports true with the server
        // message; failure shows the post-failure UI first, then reports false with the error
        // message.
        pushTask(Rxs.applyBase(qbService.verifyCode(map)).subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Void>() {
            @Override
            public void onEcho(AppEcho<Void> echo) {
                view.onSendVCodeResult(true,echo.msg());
            }

            @Override
            public void onFailure(AppExp exp) {
                view.showPostFailureUi(null,exp);
                view.onSendVCodeResult(false,exp.msg());
            }
        })));
    }

    @Override
    public void setupAlipayAccount(Bundle args) {
        Map<String,String> map = Datas.paramsOf(args,"token",AppManager.get().getQBToken());
        pushTask(Rxs.applyBase(qbService.setupAlipayAccount(map)).subscribeWith(new NetObserver<>(new PreCallback<Void>(null,view) {
            @Override
            public void onEcho(AppEcho<Void> echo) {
                view.onSetupAlipayAccountResult(true,echo.msg());
            }

            @Override
            public void onFailure(AppExp exp) {
                // super.onFailure runs first, so the base failure handling happens before the view
                // gets the false result.
                super.onFailure(exp);
                view.onSetupAlipayAccountResult(false,exp.msg());
            }
        })));
    }

    @Override
    public void getBankCardList(Bundle args) {
        // Turns the four callback phases into the view's pre-UI states: show on prepare, cards on
        // echo, failure UI on failure, then clearPreUi on onPeace.
        mCardListPresenter.getBankCardList(args, new NetCallback<List<BankCardInfo>>() {
            @Override
            public void onPrepare() {
                view.showPrePrepareUi(null);
            }

            @Override
            public void onEcho(AppEcho<List<BankCardInfo>> echo) {
                view.onBankCardsAvailable(echo.data());
            }

            @Override
            public void onFailure(AppExp exp) {
                view.showPreFailureUi(null,exp);
            }

            @Override
            public void onPeace() {
                view.clearPreUi(null);
            }
        });
    }

    @Override
    public void delBankCard(Bundle args) {
        // Same delegation as getBankCardList but with the post-UI states, so deleting shows the
        // submission states rather than the loading ones.
        mCardListPresenter.delBankCard(args, new NetCallback.SimpleNetCallback<Void>() {
            @Override
            public void onPrepare() {
                view.showPostPrepareUi(null);
            }

            @Override
            public void onEcho(AppEcho<Void> echo) {
                view.onDelBankCardSuccessful();
            }

            @Override
            public void onFailure(AppExp exp) {
                view.showPostFailureUi(null,exp);
            }

            @Override
            public void onPeace() {
                view.clearPostUi(null);
            }
        });
    }

    @Override
    public void start() {

    }
}
