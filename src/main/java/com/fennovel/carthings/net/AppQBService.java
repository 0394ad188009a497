/*
 * Retrofit endpoint declarations that return RxJava Observables, each wrapping the reply in
 * AppEcho, except one download that returns a raw ResponseBody. All but two calls are form-encoded
 * POSTs whose fields come from a map the caller builds. Annotated paths resolve against the
 * Retrofit base URL, while methods with an @Url argument take their target at call time. Requests
 * run on subscription, and with ApiInterceptor in the client chain, a reply with a failing
 * business code arrives as an error rather than as an AppEcho.
 */
package com.fennovel.carthings.net;

import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.data.modle.Certification;
import com.fennovel.carthings.data.modle.FileUpMeta;
import com.fennovel.carthings.data.modle.FileUploadResult;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.data.modle.PaginationModel;
import com.fennovel.carthings.data.modle.Post;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.data.modle.SignInModule;
import com.fennovel.carthings.data.modle.UserModule;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Retrofit.create implements each method from its annotations; a method's return and parameter
 * types must match a registered call adapter and converter.
 */
public interface AppQBService {

    /**
     * Each map entry is sent as one form field. Retrofit rejects a null map, key or value, so
     * callers leave out absent parameters instead of putting null.
     */
    @FormUrlEncoded
    @POST("app/user_deposit/deposit_type")
    Observable<AppEcho<AccountModule.WithdrawInfo>> getAccounts(@FieldMap Map<String ,String> params);

    @FormUrlEncoded
    @POST("app/user/user_income_type")
    Observable<AppEcho<AccountModule.IncomeModule.IncomeInfo>> getIncomeInfo(@FieldMap Map<String ,String> params);

    /**
     * Returns one PaginationModel page; any paging fields travel in the map, because none are
     * declared as parameters.
     */
    @FormUrlEncoded
    @POST("app/user/user_income_list")
    Observable<AppEcho<PaginationModel<AccountModule.IncomeModule.IncomeItem>>> getIncomeList(@FieldMap Map<String ,String> params);

    @FormUrlEncoded
    @POST("app/user_deposit/deposit_list")
    Observable<AppEcho<PaginationModel<AccountModule.IncomeModule.WithdrawItem>>> getWithdrawList(@FieldMap Map<String ,String> params);

    @FormUrlEncoded
    @POST("app/user/user_balance")
    Observable<AppEcho<AccountModule.Balance>> getBalanceInfo(@FieldMap Map<String ,String> params);

    /**
     * Declared with Void, so no data payload is typed for the caller; code and msg in AppEcho
     * carry the outcome.
     */
    @FormUrlEncoded
    @POST("app/user/del_bank_card")
    Observable<AppEcho<Void>> delBankCards(@FieldMap Map<String ,String> params);

    @FormUrlEncoded
    @POST("app/user/user_bankcard_list")
    Observable<AppEcho<List<BankCardInfo>>> getBankCards(@FieldMap Map<String ,String> params);

    @FormUrlEncoded
    @POST("app/order/choose_channel_type")
    Observable<AppEcho<List<MerchantsModule.PayChannel>>> payChannels(@FieldMap Map<String ,String> params);

    /**
     * Multipart upload: the file travels as a prebuilt part, and each PartMap entry becomes a
     * named part. The JSON reply is still checked and reshaped by ApiInterceptor, since its type
     * is text.
     */
    @Multipart
    @POST("index.php/Api/upload/upload_img")
    Observable<AppEcho<FileUploadResult>> uploadFile(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    /**
     * The map is Object-valued, unlike most calls here; Retrofit sends each value's string form,
     * so numbers need no conversion beforehand.
     */
    @FormUrlEncoded
    @POST("app/wap_api/register")
    Observable<AppEcho<UserModule.UserInfo>> register(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/message/send_message")
    Observable<AppEcho<Void>> verifyCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/wap_api/upd_passwd")
    Observable<AppEcho<Void>> resetPwd(@FieldMap Map<String, Object> params);

    /**
     * The home screen payload arrives as a single HomeV2 object inside data.
     */
    @FormUrlEncoded
    @POST("app/index/index_2_0_0")
    Observable<AppEcho<HomeModule.HomeV2>> homeData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/user/merchant_info")
    Observable<AppEcho<MerchantsModule.MerchantsMain>> getMerchantsTypeList(@FieldMap Map<String, String> params);

    /**
     * A separate endpoint from getMerchantsTypeList with its own result type, MerchantsMainV2; the
     * two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("app/user/merchant_info_101")
    Observable<AppEcho<MerchantsModule.MerchantsMainV2>> getMerchantsByCertV2(@FieldMap Map<String, String> params);

    /**
     * Paged list of MerchantsInfo, the same item type getMerchantsInfo returns singly.
     */
    @FormUrlEncoded
    @POST("app/user/user_list")
    Observable<AppEcho<PaginationModel<MerchantsModule.MerchantsInfo>>> getMerchantsByCert(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/user/upd_my_msg")
    Observable<AppEcho<Void>> updateUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/attestation/get_att_status")
    Observable<AppEcho<Certification.CertState>> certState(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/attestation/get_att_status_101")
    Observable<AppEcho<Certification.CertStateV2>> certStateV2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/attestation/merchant_info")
    Observable<AppEcho<Certification.CertedInfo>> getBeforeCertedInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/kayou_pay/get_support_bank")
    Observable<AppEcho<MerchantsModule.BankListInfo>> getBanks(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/order/place_order")
    Observable<AppEcho<MerchantsModule.OrderInfo>> placeOrder(@FieldMap Map<String, String> params);

    /**
     * Uses the index.php/Api path prefix rather than app/; both are relative, so they resolve
     * against the same base URL.
     */
    @FormUrlEncoded
    @POST("index.php/Api/order/place_order_pay")
    Observable<AppEcho<MerchantsModule.OrderInfo>> placeOrder4Third(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/ronghui_union/union_pay")
    Observable<AppEcho<Void>> getUnionPayVCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/attestation/get_user_open_info")
    Observable<AppEcho<MerchantsModule.MerchantsInfo>> getMerchantsInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/attestation/four_authen_101")
    Observable<AppEcho<Void>> fourthCert(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/attestation/get_bank")
    Observable<AppEcho<List<BankCardInfo>>> searchBank(@FieldMap Map<String, String> params);

    /**
     * Declared as ArrayList rather than List, so Gson builds that concrete type for data.
     */
    @FormUrlEncoded
    @POST("app/Area/locality")
    Observable<AppEcho<ArrayList<Region>>> getAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/attestation/add_idno_info_101")
    Observable<AppEcho<Void>> uploadICInfo(@FieldMap Map<String, String> params);

    /**
     * The only call in this group that returns a typed result, BCInfoUploadResult; its siblings
     * return Void.
     */
    @FormUrlEncoded
    @POST("app/attestation/add_bank_card_101")
    Observable<AppEcho<Certification.BCInfoUploadResult>> uploadBCInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/attestation/add_merchant_info_101")
    Observable<AppEcho<Void>> uploadMerchantsInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/attestation/photo_supply")
    Observable<AppEcho<Void>> reUploadCertInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/attestation/four_authen_info")
    Observable<AppEcho<Certification.UploadedInfo>> getUploadedInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<AppEcho<MerchantsModule.BankCardInfoDetail>> getBoundBankCards2(@Url String url, @FieldMap Map<String, String> params);

    /**
     * data is a plain list of strings with no wrapper object.
     */
    @FormUrlEncoded
    @POST("car/light_china/light_city_list")
    Observable<AppEcho<List<String>>> getTrackAddrs(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/upload/get_uptoken")
    Observable<AppEcho<FileUpMeta>> getFileUpToken(@FieldMap Map<String, String> params);

    /**
     * Same path as uploadFile, but the content is sent as form fields instead of a multipart file
     * part.
     */
    @FormUrlEncoded
    @POST("index.php/Api/upload/upload_img")
    Observable<AppEcho<FileUploadResult>> uploadFile64(@FieldMap Map<String, String> params);

    /**
     * Like the other url-taking calls, the caller must supply the full target every time; there is
     * no default path.
     */
    @FormUrlEncoded
    @POST
    Observable<AppEcho<Void>> openAccount(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<AppEcho<AccountModule.TradeDetail>> getTradeDetail(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<AppEcho<List<BankCardInfo>>> getBoundBankCards(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<AppEcho<Void>> delBoundBankCards(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<AppEcho<BankCardInfo>> bindBandCard(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Observable<ResponseBody> downloadPics(@Url String url);

    @FormUrlEncoded
    @POST("app/user/wx_share")
    Observable<AppEcho<ShareInfo>> shareContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/user/user_qrcode_share")
    Observable<AppEcho<ShareInfo>> shareInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/order/order_detail")
    Observable<AppEcho<MerchantsModule.BillsInfo>> getBillsDetail(@FieldMap Map<String, String> params);

    /**
     * Paged BillsInfo, the same type getBillsDetail returns for a single entry.
     */
    @FormUrlEncoded
    @POST("app/order/order_list_101")
    Observable<AppEcho<PaginationModel<MerchantsModule.BillsInfo>>> getBills(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/user_deposit/deposit")
    Observable<AppEcho<AccountModule.ExtractCashResult>> requestExtractCash(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/library/add_library")
    Observable<AppEcho<Void>> uploadCopywriting(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/library/index")
    Observable<AppEcho<PaginationModel<Post>>> getPosts(@FieldMap Map<String, String> params);

    /**
     * data is typed as a list of Void, so only the code and msg in AppEcho tell the caller
     * anything.
     */
    @FormUrlEncoded
    @POST("index.php/Api/ronghui_union/check_status_v1")
    Observable<AppEcho<List<Void>>> checkUnionAccountStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/ronghui_union/open_union_auth")
    Observable<AppEcho<MerchantsModule.OrderInfo>> bindBandCard2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/ronghui_union/union_pay_ok")
    Observable<AppEcho<Void>> requestUnionPay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php/Api/user/user_fixed_qrcode")
    Observable<AppEcho<MerchantsModule.ReceiptInfo>> getReceiptInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/user_deposit/add_zfb_accounts_for_deposit")
    Observable<AppEcho<Void>> setupAlipayAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/order/order_news")
    Observable<AppEcho<MerchantsModule.Msg>> getReceiptMsg(@FieldMap Map<String, String> params);

    /**
     * Same result type as placeOrder and placeOrder4Third, but the target is passed in as
     * orderUrl.
     */
    @FormUrlEncoded
    @POST
    Observable<AppEcho<MerchantsModule.OrderInfo>> placeOrder4UnionPay(@Url String orderUrl, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/ali_att/attestation_start")
    Observable<AppEcho<Certification.ZMCertMetadata>> zmCertMetadata(@FieldMap Map<String, String> params);

    /**
     * The sign-in calls take Object-valued maps, like register.
     */
    @FormUrlEncoded
    @POST("app/score/score_sign_index")
    Observable<AppEcho<SignInModule.SignInMain>> getSignInInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/score/score_sign_calendar")
    Observable<AppEcho<SignInModule.SignedDays>> getSignedDays(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/score/score_sign")
    Observable<AppEcho<SignInModule.SignInResult>> doSignIn(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/score/receive_continuity_score")
    Observable<AppEcho<SignInModule.PickResult>> pick(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("app/score/score_classify_type")
    Observable<AppEcho<AccountModule.RpModule.RpInfo>> getRpInfo(@FieldMap Map<String, String> params);

    /**
     * getRpList and getRpOutList share the RpItem page type and differ only in endpoint.
     */
    @FormUrlEncoded
    @POST("app/score/score_classify_list")
    Observable<AppEcho<PaginationModel<AccountModule.RpModule.RpItem>>> getRpList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/score/score_expend_list")
    Observable<AppEcho<PaginationModel<AccountModule.RpModule.RpItem>>> getRpOutList(@FieldMap Map<String, String> params);
}
