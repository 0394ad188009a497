/*
 * Turns merchant, receipt and bank-card payment requests from the view into calls on the inherited
 * qbService, and routes each reply back to a matching view callback. Each method reads its inputs
 * from a Bundle and builds a string parameter map, which usually carries the current token from
 * AppManager. It runs the call through Rxs.applyBase and hands the resulting subscription to
 * pushTask. For payment-channel operations, the private switch helpers at the bottom pick the
 * endpoint from the PayChannelType in the Bundle, and for card deletion also the parameter name.
 * bindBankCard may bind a card and then calls placeOrder4Union itself; getPayVCode and
 * requestUnionPay then act on an order by its orderId.
 */
package com.fennovel.carthings.presenter;

import android.os.Bundle;

import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
import com.fennovel.carthings.contract.MerchantsContract;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.data.modle.BankInfo;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.net.AppExp;
import com.fennovel.carthings.net.NetCallback;
import com.fennovel.carthings.net.NetObserver;
import com.fennovel.carthings.net.PaginationCallbackTemp;
import com.fennovel.carthings.net.PostCallback;
import com.fennovel.carthings.net.PreCallback;
import com.fennovel.carthings.util.Constants.PayChannelType;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Intents;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Rxs;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Besides the one-shot requests, loadItems serves paged merchant lists and receives an UpdateType
 * that tells a first load apart from later ones.
 */
public class MerchantsPresenter extends NetPresenter<MerchantsContract.IView> implements MerchantsContract.IPresenter {

    /**
     * Helper module that owns the bank-list request; getBankList only forwards to it.
     */
    private AbsBankListPresenter<MerchantsContract.IView> mFileManagePresenter;

    {
        // Created as an empty anonymous subclass, so it keeps all the base behaviour and adds
        // none.
        mFileManagePresenter = new AbsBankListPresenter<MerchantsContract.IView>() {};
        // Runs in the instance initializer, so the module is registered with this presenter before
        // any constructor body or request method can run.
        addPresenterModule(mFileManagePresenter);
    }

    @Override
    public void start() {}

    @Override
    public void getMerchantsInfo(Bundle args) {
        Map<String, String> params = Datas.paramsOf("token", AppManager.get().getQBToken());
        // subscribeWith returns the NetObserver it was given, which is cast to Disposable so
        // pushTask can keep the subscription; every request method below follows this same chain.
        pushTask((Disposable) Rxs.applyBase(qbService.getMerchantsInfo(params))
                .subscribeWith(new NetObserver<>(new PreCallback<MerchantsModule.MerchantsInfo>(null, view) {
                    @Override
                    public void onEcho(AppEcho<MerchantsModule.MerchantsInfo> echo) {
                        // Only the success path is overridden here; failures are left to the
                        // PreCallback built with the view.
                        view.onMerchantsInfoAvailable(echo.data());
                    }
                })));
    }

    @Override
    public void getReceiptInfo(Bundle args) {
        Map<String, String> params = Datas.paramsOf("token", AppManager.get().getQBToken());
        pushTask((Disposable) Rxs.applyBase(qbService.getReceiptInfo(params))
                .subscribeWith(new NetObserver<>(new PreCallback<MerchantsModule.ReceiptInfo>(null, view) {
                    @Override
                    public void onEcho(AppEcho<MerchantsModule.ReceiptInfo> echo) {
                        view.onReceiptInfoAvailable(echo.data());
                    }
                })));
    }

    @Override
    public void getForkMerchantsInfo(Bundle args) {
        Map<String, String> params = Datas.paramsOf("token", AppManager.get().getQBToken());
        pushTask((Disposable) Rxs.applyBase(qbService.getMerchantsTypeList(params))
                .subscribeWith(new NetObserver<>(new PreCallback<MerchantsModule.MerchantsMain>(null, view) {
                    @Override
                    public void onEcho(AppEcho<MerchantsModule.MerchantsMain> echo) {
                        view.onForkMerchantsInfoAvailable(echo.data());
                    }
                })));
    }

    @Override
    public void getReceiptMsg(Bundle args) {
        // Unlike the neighbouring calls, this one uses a plain SimpleNetCallback, so the view gets
        // exactly one onReceiptMsgResult call either way.
        Map<String, String> params = Datas.paramsOf("token", AppManager.get().getQBToken());
        pushTask((Disposable) Rxs.applyBase(qbService.getReceiptMsg(params))
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<MerchantsModule.Msg>() {
                    @Override
                    public void onEcho(AppEcho<MerchantsModule.Msg> echo) {
                        view.onReceiptMsgResult(echo.data());
                    }

                    // Failure is reported as null, so the view's handler must accept a null
                    // message as meaning the request failed.
                    @Override
                    public void onFailure(AppExp exp) {
                        view.onReceiptMsgResult(null);
                    }
                })));
    }

    @Override
    public void placeOrder(Bundle args) {
        // The Bundle's amount is sent as money and its payType as pay_type, alongside the token.
        Map<String, String> params = Datas.paramsOf(args,
                "token", AppManager.get().getQBToken(),
                "money", args.getString("amount"),
                "pay_type", args.getString("payType"));
        pushTask((Disposable) Rxs.applyBase(qbService.placeOrder(params))
                .subscribeWith(new NetObserver<>(new PostCallback<MerchantsModule.OrderInfo>(view) {
                    @Override
                    public void onEcho(AppEcho<MerchantsModule.OrderInfo> echo) {
                        view.onOrderInfoAvailable(echo.data());
                    }
                })));
    }

    @Override
    public void getPayChannels(Bundle args) {
        // The only request in this class that sends no token; it is keyed by pay_type alone.
        Map<String, String> params = Datas.paramsOf("pay_type", args.getString("payType"));
        pushTask((Disposable) Rxs.applyBase(qbService.payChannels(params))
                .subscribeWith(new NetObserver<>(new PreCallback<List<MerchantsModule.PayChannel>>(null, view) {
                    @Override
                    public void onEcho(AppEcho<List<MerchantsModule.PayChannel>> echo) {
                        view.onPayChannelsAvailable(echo.data());
                    }
                })));
    }

    @Override
    public void getBoundBankCards(Bundle args) {
        // pay_channel_type must be in the Bundle, because getBoundBcUrl switches on it and a
        // switch over a null enum throws NullPointerException.
        PayChannelType payChannelType = (PayChannelType) args.getSerializable("pay_channel_type");
        String url = getBoundBcUrl(payChannelType);
        Map<String, String> params = Datas.paramsOf("token", AppManager.get().getQBToken());
        // RH and KY reply with a single BankCardInfoDetail instead of a list of BankCardInfo. They
        // therefore use a different service method and report through onBoundBankCards2Available,
        // not onBoundBankCardsAvailable.
        if (payChannelType == PayChannelType.RH || payChannelType == PayChannelType.KY){ //融合/卡友获取绑定银行卡列表格式不同
            pushTask((Disposable) Rxs.applyBase(qbService.getBoundBankCards2(url, params)) //绑定的银行卡列表
                    .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<MerchantsModule.BankCardInfoDetail>() {
                        @Override
                        public void onEcho(AppEcho<MerchantsModule.BankCardInfoDetail> echo) {
                            view.onBoundBankCards2Available(echo.data());
                        }
                    })));
        } else {
            pushTask((Disposable) Rxs.applyBase(qbService.getBoundBankCards(url, params)) //绑定的银行卡列表
                    .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<List<BankCardInfo>>() {
                        @Override
                        public void onEcho(AppEcho<List<BankCardInfo>> echo) {
                            view.onBoundBankCardsAvailable(echo.data());
                        }
                    })));
        }
    }

    @Override
    public void delBoundBankCards(Bundle args) {
        PayChannelType payChannelType = (PayChannelType) args.getSerializable("pay_channel_type");
        String token = AppManager.get().getQBToken();
        String url = getDelBoundBcUrl(payChannelType);
        String bankID = args.getString("bankID");
        // The card id's parameter name depends on the channel. For example, XJ with bankID 7 sends
        // token plus bankid=7, KY sends card_id=7, and a channel such as BC falls back to
        // bank_id=7.
        Map<String, String> params = Datas.paramsOf("token", token, getDelBoundBcBidArgName(payChannelType), bankID);
        pushTask((Disposable) Rxs.applyBase(qbService.delBoundBankCards(url, params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        view.onDelBoundBankCardSuccessful();
                    }
                })));
    }

    @Override
    public void openAccount(Bundle args) {
        // The channel selects the open-account endpoint; as in the other channel methods, a
        // missing pay_channel_type makes the switch throw.
        String url = getOpenAccountUrl((PayChannelType) args.getSerializable("pay_channel_type"));
        Map<String, String> params = Datas.paramsOf("token", AppManager.get().getQBToken());
        pushTask((Disposable) Rxs.applyBase(qbService.openAccount(url, params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {

                    // Success and failure are both left empty, so neither reports to the view
                    // directly.
                    @Override
                    public void onEcho(AppEcho<Void> echo) {

                    }

                    // Overriding without super also skips whatever failure handling PostCallback
                    // would add.
                    @Override
                    public void onFailure(AppExp exp) {}

                    // onPeace is the only hook here that reaches the view. The view learns that
                    // the open-account request ended, but not whether it succeeded.
                    @Override
                    public void onPeace() {
                        super.onPeace();
                        view.onOpenAccountFinished();
                    }
                })));
    }

    @Override
    public void checkBankCardAccountStatus(Bundle args) {
        // The card number goes out as bank_no with a fixed version of 1.0.
        Map<String, String> params = Datas.paramsOf(
                "token", AppManager.get().getQBToken(),
                "bank_no", args.getString("bankCard"),
                "version", "1.0");
        pushTask((Disposable) Rxs.applyBase(qbService.checkUnionAccountStatus(params))
                .subscribeWith(new NetObserver<>(new PostCallback<List<Void>>(view) {

                    @Override
                    public void onEcho(AppEcho<List<Void>> echo) {
                        // The returned list is ignored; only the fact that the echo arrived
                        // triggers the view.
                        view.handleBankCardOpenedStatus();
                    }
                })));
    }

    @Override
    public void bindBankCard(Bundle args) {
        final PayChannelType payChannelType = (PayChannelType) args.getSerializable("pay_channel_type");
        // MS, JF and BC_2 go straight to ordering. Every other channel, and a null channel, first
        // binds the card at the URL from getBindBcUrl.
        if (payChannelType != PayChannelType.MS && payChannelType != PayChannelType.JF
        && payChannelType != PayChannelType.BC_2){ //这些渠道以外需要先绑卡
            String url = getBindBcUrl(payChannelType);
            String token = AppManager.get().getQBToken();
            String phone = args.getString("phone");
            String bankCard = args.getString("bankCard");
            // One map serves every binding endpoint: the card number is sent as both bank_no and
            // bankno, and the phone as both mobile and phone.
            Map<String, String> params = Datas.paramsOf(
                    "token", token,
                    "bank_no", bankCard,
                    "mobile", phone,
                    "bankno", bankCard,
                    "phone", phone);

            pushTask((Disposable) Rxs.applyBase(qbService.bindBandCard(url, params))
                    .subscribeWith(new NetObserver<>(new PostCallback<BankCardInfo>(view) {
                        // Replaced with an empty method, so PostCallback's end-of-request handling
                        // is skipped for the bind step, while placeOrder4Union runs its own
                        // callback next.
                        @Override
                        public void onPeace() {}

                        @Override
                        public void onEcho(AppEcho<BankCardInfo> echo) {
                            // Writes the new card id into the caller's Bundle under bankID, which
                            // is where placeOrder4Union reads it; the Bundle is therefore modified
                            // as a side effect.
                            args.putString("bankID", echo.data().id);
                            // The order request starts only after a successful bind; a failed bind
                            // places no order.
                            placeOrder4Union(args); //绑卡之后直接去下单
                        }
                    })));
        } else { //不需要绑卡的渠道,直接去下单
            // These channels need no bankID from a bind step, so the Bundle goes to ordering
            // unchanged.
            placeOrder4Union(args);
        }

    }

    @Override
    public void bindBankCard2(Bundle args) {
        // Card-with-security-data binding: expiry and CVN are sent with the card and phone, and
        // the reply is an order, not a card record.
        String token = AppManager.get().getQBToken();
        String cvn = args.getString("bankCardCVN");
        String VALIDITY = args.getString("bankCardVALIDITY");
        String phone = args.getString("phone");
        Map<String, String> params = Datas.paramsOf(
                "token", token,
                "expired", VALIDITY,
                "cvn", cvn,
                "bank_no", args.getString("bankCard"),
                "mobile", phone
        );
        pushTask((Disposable) Rxs.applyBase(qbService.bindBandCard2(params))
                .subscribeWith(new NetObserver<>(new PostCallback<MerchantsModule.OrderInfo>(view) {
                    @Override
                    public void onEcho(AppEcho<MerchantsModule.OrderInfo> echo) {
                        // The OrderInfo from the bind reply goes straight to the view; this path
                        // does not call placeOrder4Union.
                        view.onBindBankCardSuccessful2(echo.data());
                    }
                })));
    }

    @Override
    public void placeOrder4Union(Bundle args) {
        PayChannelType payChannelType = (PayChannelType) args.getSerializable("pay_channel_type");
        String url = getUnionPayOrderUrl(payChannelType);
        String token = AppManager.get().getQBToken();
        String orderID = args.getString("orderId");
        String bankID = args.getString("bankID");
        String phone = args.getString("phone");
        String bankCard = args.getString("bankCard");
        String amount = args.getString("amount");
        // These four fields are filled only for KY. Every other channel sends them with these
        // blank initial values.
        String bankName = "";
        String validYear = "";
        String validMonth = "";
        String cvn = "";
        // For KY the card details come from a serialized BankInfo and from the expiry string
        // instead of from the bind step.
        if (payChannelType == PayChannelType.KY){ //卡友部分参数不同
            BankInfo bankInfo = (BankInfo) Intents.getSerialData(args, "bankInfo");
            String validity = args.getString("bankCardVALIDITY");
            // The expiry is split on the slash, and the first piece is taken as the year. For
            // example, 12/25 gives valid_year 12 and valid_month 25.
            String[] splitValidate = validity.split("/");
            validYear = splitValidate[0];
            validMonth = splitValidate[1];
            // Overwrites any bankID taken from the Bundle, so for KY the bank_num of bankInfo is
            // what gets sent.
            bankID = bankInfo.bank_num;
            bankName = bankInfo.bank_name;
            cvn = args.getString("bankCardCVN");
        }
        // A single map covers all channels' field names: the bank id goes out as bankid, bank_id
        // and bank_code, the phone as mobile and bank_mobile, and the card as bank_no and
        // bank_card_no.
        Map<String, String> params = Datas.paramsOf(
                "token", token,
                "order_id", orderID,
                "money", amount,
                "bankid", bankID,
                "bank_id", bankID,
                "bank_no", bankCard,
                "mobile", phone,
                "bank_mobile", phone,
                "bank_name", bankName,
                "valid_year", validYear,
                "valid_month", validMonth,
                "bank_card_no", bankCard,
                "cvv2", cvn,
                "bank_code", bankID
                );
        pushTask((Disposable) Rxs.applyBase(qbService.placeOrder4UnionPay(url, params))
                .subscribeWith(new NetObserver<>(new PostCallback<MerchantsModule.OrderInfo>(view) {
                    // Each override below calls super first, so PostCallback's normal handling
                    // still runs and the log lines are only additions.
                    @Override
                    public void onPrepare() {
                        super.onPrepare();
                        Logger.e(NetPresenter.TAG, "正在请求下单");
                    }

                    @Override
                    public void onEcho(AppEcho<MerchantsModule.OrderInfo> echo) {
                        // The view is told before the success is logged.
                        view.onUnionOrderSuccessful(echo.data());
                        Logger.e(NetPresenter.TAG, "下单成功");
                    }

                    @Override
                    public void onFailure(AppExp exp) {
                        super.onFailure(exp);
                        Logger.e(NetPresenter.TAG, "下单失败");
                    }

                    @Override
                    public void onPeace() {
                        super.onPeace();
                        Logger.e(NetPresenter.TAG, "下单请求结束");
                    }
                })));
    }

    /**
     * Third-party ordering sends no card data. Instead it sends the order id, amount, pay type and
     * pay_channel_id, and it uses a PreCallback rather than the PostCallback of the union path.
     */
    @Override
    public void placeOrder4Third(Bundle args) {
        //第三方流水码下单不需要传递bankID
        Map<String, String> params = Datas.paramsOf(args,
                "token", AppManager.get().getQBToken(),
                "order_id", args.getString("orderId"),
                "money", args.getString("amount"),
                "pay_type", args.getString("payType"),
                "channel_id", args.getString("pay_channel_id"));
        pushTask((Disposable) Rxs.applyBase(qbService.placeOrder4Third(params))
                .subscribeWith(new NetObserver<>(new PreCallback<MerchantsModule.OrderInfo>(null, view) {
                    @Override
                    public void onEcho(AppEcho<MerchantsModule.OrderInfo> echo) {
                        view.onThirdOrderSuccessful(echo.data());
                    }
                })));
    }

    @Override
    public void getPayVCode(Bundle args) {
        String token = AppManager.get().getQBToken();
        String orderID = args.getString("orderId");
        String bankCard = args.getString("bankCard");
        // The verification-code request is tied to an existing order by order_id, together with
        // the amount and card number.
        Map<String, String> params = Datas.paramsOf(args,
                "token", token,
                "order_id", orderID,
                "money", args.getString("amount"),
                "bank_no", bankCard);
        pushTask((Disposable) Rxs.applyBase(qbService.getUnionPayVCode(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // The view gets a boolean instead of separate success and failure
                        // callbacks.
                        view.onUnionPayVCodeSendResult(true);
                    }

                    // super.onFailure runs before the view is told false, so the base failure
                    // handling is kept.
                    @Override
                    public void onFailure(AppExp exp) {
                        super.onFailure(exp);
                        view.onUnionPayVCodeSendResult(false);
                    }

                })));
    }

    @Override
    public void requestUnionPay(Bundle args) {
        String token = AppManager.get().getQBToken();
        String orderID = args.getString("orderId");
        String vCode = args.getString("vCode");
        // The code typed by the user is sent as verify, along with the order id and amount.
        Map<String, String> params = Datas.paramsOf(args,
                "token", token,
                "order_id", orderID,
                "money", args.getString("amount"),
                "verify", vCode);
        pushTask((Disposable) Rxs.applyBase(qbService.requestUnionPay(params))
                .subscribeWith(new NetObserver<>(new PostCallback<Void>(view) {
                    @Override
                    public void onEcho(AppEcho<Void> echo) {
                        // Only success reaches the view directly; failures are left to
                        // PostCallback.
                        view.onUnionPaySuccessful();
                    }
                })));
    }

    @Override
    public void loadItems(UpdateType updateType, Bundle args) {
        String token = AppManager.get().getQBToken();
        String page = args.getString("page");
        String certType = args.getString("cert_type"); //证件类别
        // Keys map from the Bundle: merchants_type becomes level, cert_type becomes type, and page
        // becomes p. The page value is passed through as given.
        Map<String, String> params = Datas.paramsOf(
                "token", token,
                "level", args.getString("merchants_type"), //商户类型
                "type", certType, //证件类别
                "p", page
        );
        pushTask((Disposable) Rxs.applyBase(qbService.getMerchantsByCertV2(params))
                .subscribeWith(new NetObserver<>(new PaginationCallbackTemp<MerchantsContract.IView, MerchantsModule.MerchantsInfo>(view, updateType) {

                    // Overridden without super, so the pagination base's own prepare step is
                    // replaced.
                    @Override
                    public void onPrepare() {
                        // Only a DEFAULT load shows the pre-prepare UI; any other UpdateType shows
                        // nothing at this stage.
                        if (updateType == UpdateType.DEFAULT)
                            view.showPrePrepareUi(null);
                    }

                    @Override
                    public void onEcho(AppEcho<MerchantsModule.MerchantsMainV2> echo) {
                        // super.onEcho runs first so the pagination base handles the reply before
                        // the view receives the same UpdateType and data.
                        super.onEcho(echo);
                        view.onMerchantsInfoV2Available(updateType, echo.data());
                    }
                })));
    }

    @Override
    public void getBankList(Bundle args) {
        // Goes through the module registered in the initializer, so the bank-list request is
        // handled by that module rather than by this presenter.
        mFileManagePresenter.getBankList(args);
    }

    /**
     * Open-account endpoint per channel; only XJ, XJ_2, YX, BC and PA have one.
     */
    private String getOpenAccountUrl(PayChannelType channelType){
        String url = "";
        switch (channelType) {
            case XJ:
                url = "http://w1.payserver.example/index.php/Api/Xingjie_api/pieces_api";
                break;
            case XJ_2:
                url = "http://w1.payserver.example/app/xingjie_jifen_api/pieces_api";
                break;
            case YX:
                url = "http://w1.payserver.example/app/yanxin_api/yanxin_pieces_api";
                break;
            case BC:
                url = "http://w1.payserver.example/app/bangcheng_api/bang_register_api";
                break;
            case PA:
                url = "http://w1.payserver.example/index.php/Api/ruifu/pingan_pieces";
            default:
                break;
        }
        return url;
    }

    /**
     * Bound-card list endpoint per channel. RH and KY are listed here and get the detail-shaped
     * reply in getBoundBankCards.
     */
    private String getBoundBcUrl(PayChannelType channelType){
        String url = "";
        switch (channelType) {
            case XJ:
                url = "http://w1.payserver.example/index.php/Api/Xingjie_api/bankAll_api";
                break;
            case XJ_2:
                url = "http://w1.payserver.example/app/xingjie_jifen_api/bankAll_api";
                break;
            case BC:
                url = "http://w1.payserver.example/app/bangcheng_api/bang_bank_all";
                break;
            case PA:
                url = "http://w1.payserver.example/index.php/Api/ruifu/ruifu_bank_all";
                break;
            case MS: //米刷
                url = "http://w1.payserver.example/app/mishua_union/mishua_union_bank_card";
                break;
            case BC_2: //帮程流水码
                url = "http://w1.payserver.example/app/bangcheng_jifen_api/bang_bank_all_2_0_0";
                break;
            case RH: //融合
                url = "http://w1.payserver.example/app/ronghui_union/userd_bank_card";
                break;
            case KY: //卡友
                url = "http://w1.payserver.example/app/kayou_pay/get_kayou_bank_list";
                break;
            case JF: //嘉付
                url = "http://w1.payserver.example/app/jiafu/jiafu_union_bank_card";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Card-deletion endpoint per channel, used together with getDelBoundBcBidArgName for the id's
     * parameter name.
     */
    private String getDelBoundBcUrl(PayChannelType channelType){
        String url = "";
        switch (channelType) {
            case XJ:
                url = "http://w1.payserver.example/index.php/Api/Xingjie_api/bankDel_api";
                break;
            case XJ_2:
                url = "http://w1.payserver.example/app/xingjie_jifen_api/bankDel_api";
                break;
            case BC:
                url = "http://w1.payserver.example/app/bangcheng_api/bang_bank_del";
                break;
            case PA:
                url = "http://w1.payserver.example/index.php/Api/ruifu/bang_bank_del";
                break;
            case MS: //米刷
                url = "http://w1.payserver.example/app/mishua_union/del_mishua_union_bank_card";
                break;
            case BC_2: //帮程流水码
                url = "http://w1.payserver.example/app/bangcheng_jifen_api/bang_bank_del_2_0_0";
                break;
            case KY:
                url = "http://w1.payserver.example/app/kayou_pay/del_kayou_bank";
                break;
            case JF:
                url = "http://w1.payserver.example/app/jiafu/del_jiafu_union_bank_card";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Binding endpoint per channel; bindBankCard calls it only for channels outside MS, JF and
     * BC_2.
     */
    private String getBindBcUrl(PayChannelType channelType){
        String url = "";
        switch (channelType) {
            case XJ:
                url = "http://w1.payserver.example/index.php/Api/Xingjie_api/bank_api";
                break;
            case XJ_2:
                url = "http://w1.payserver.example/app/xingjie_jifen_api/bank_api";
                break;
            case BC:
                url = "http://w1.payserver.example/app/bangcheng_api/bang_bank_see";
                break;
            case PA:
                url = "http://w1.payserver.example/index.php/Api/ruifu/ruifu_bank_add";
                break;
            case BC_2: //帮程流水码
                url = "http://w1.payserver.example/app/bangcheng_jifen_api/bang_bank_see";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Order endpoint per channel used by placeOrder4Union, reached either directly or after a
     * successful bind.
     */
    private String getUnionPayOrderUrl(PayChannelType channelType){
        String url = "";
        switch (channelType) {
            case XJ:
                url = "http://w1.payserver.example/index.php/Api/Xingjie_api/order_api";
                break;
            case XJ_2:
                url = "http://w1.payserver.example/app/xingjie_jifen_api/order_api";
                break;
            case YX:
                url = "http://w1.payserver.example/app/yanxin_api/yanxin_union_top_api";
                break;
            case BC:
                url = "http://w1.payserver.example/app/bangcheng_api/bang_pay_api";
                break;
            case PA: //平安
                url = "http://w1.payserver.example/index.php/Api/ruifu/pingan_order";
                break;
            case MS: //米刷
                url = "http://w1.payserver.example/app/mishua_union/pay_mishua_union";
                break;
            case BC_2: //帮程流水码
                url = "http://w1.payserver.example/app/bangcheng_jifen_api/bang_pay_api_2_0_0";
                break;
            case KY: //卡友
                url = "http://w1.payserver.example/app/kayou_pay/pay";
                break;
            case JF: //嘉付
                url = "http://w1.payserver.example/app/jiafu/do_pay";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Only XJ and KY differ from the default parameter name; every other channel, including those
     * with no delete endpoint, gets bank_id.
     */
    private String getDelBoundBcBidArgName(PayChannelType channelType){
        String argName = "bank_id";
        switch (channelType) {
            case XJ:
                argName = "bankid";
                break;
            //卡友删除绑卡时的参数名为card_id
            case KY:
                argName = "card_id";
                break;
            default:
                break;
        }
        return argName;
    }
}
