/*
 * Declares the cloud HTTP endpoints as a Retrofit interface, which ServiceFactory turns into a
 * working client by registering the Gson converter and the RxJava 3 call adapter these return
 * types need. Most calls sign themselves with a salt and sign pair next to a deviceId or an appId.
 * On @FormUrlEncoded methods these go as form fields; elsewhere they go as URL query parameters,
 * even on POST. A few calls instead pass an Authorization header and an appId header. Every path
 * starts with a slash, so Retrofit resolves it against the host root of the base URL and drops any
 * path the base URL carries.
 */
package app.cloud;

import okhttp3.RequestBody;
import okhttp3.FormBody;

import java.util.Date;
import java.util.List;

import link.zhidou.appdata.bean.AccessTokenResp;
import link.zhidou.appdata.bean.AiSoundBean;
import link.zhidou.appdata.bean.ApiConfigResp;
import link.zhidou.appdata.bean.AuthResp;
import link.zhidou.appdata.bean.Bill;
import link.zhidou.appdata.bean.BondedDevicesResp;
import link.zhidou.appdata.bean.BondedPhonesResp;
import link.zhidou.appdata.bean.CallJoinBean;
import link.zhidou.appdata.bean.CallRoomInfo;
import link.zhidou.appdata.bean.ChatInfoResp;
import link.zhidou.appdata.bean.ChatShareResp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.DeviceModelResp;
import link.zhidou.appdata.bean.DogTokenResp;
import link.zhidou.appdata.bean.GetPackageResp;
import link.zhidou.appdata.bean.OfflinePacksResp;
import link.zhidou.appdata.bean.Overview;
import link.zhidou.appdata.bean.PaginationQueryLogsBean;
import link.zhidou.appdata.bean.PayWebViewResponseModel;
import link.zhidou.appdata.bean.PaypalNonceFeedback;
import link.zhidou.appdata.bean.PhotoSubscriptionResp;
import link.zhidou.appdata.bean.PlaceAnOrderResp;
import link.zhidou.appdata.bean.PurchasablePacks;
import link.zhidou.appdata.bean.RechargeRecordsResp;
import link.zhidou.appdata.bean.ShareBean;
import link.zhidou.appdata.bean.SubscriptionsResp;
import link.zhidou.appdata.bean.UploadTokenResp;
import link.zhidou.appdata.bean.UserPacks;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Where a method takes salt and sign, the caller computes both; the interface only places them
 * into the request under those names, so a request goes out with whatever pair is passed.
 */
public interface CloudApi {

    /**
     * 请求Token接口
     */
    @FormUrlEncoded
    @POST("/cloud-device/device/tokens")
    Single<AccessTokenResp> requestDeviceToken(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign);

    /**
     * 请求Token接口
     */
    @FormUrlEncoded
    @POST("/cloud-device/device/tokens")
    Call<AccessTokenResp> requestDeviceTokenAsync(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign);

    /**
     * 设备登录接口
     */
    @FormUrlEncoded
    @POST("/cloud-device/device/login")
    Single<DeviceLoginResp> loginDevice(
            @Field("appId") String appId,
            @Field("salt") String salt,
            @Field("sign") String sign,
            @Field("deviceName") String deviceName,
            @Field("type") String type,
            @Field("phoneId") String phoneId,
            @Field("model") String model,
            @Field("phoneModel") String phoneModel,
            @Field("activationCode") String activationCode,
            @Field("phoneUuid") String phoneUuid);

    /**
     * 获取对话信息
     */
    @POST("/cloud-device/chat/info")
    Single<ChatInfoResp> getChatInfo(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign);

    /**
     * 设置对话别名
     */
    @POST("/cloud-device/chat/alias")
    Single<ResponseBody> setChatAlias(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("alias") String alias);

    /**
     * 销毁当前会话
     */
    @POST("/cloud-device/chat/destroy")
    Single<ResponseBody> destroyChat(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign);

    /**
     * 分享当前会话
     */
    @POST("/cloud-device/chat/share")
    Single<ChatShareResp> createChatShare(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign);

    /**
     * Shares its path and POST method with getDeviceModelNames; this one sends no deviceType and
     * expects Gson to decode a JSON array of DeviceModelResp objects, so the two differ only in
     * that parameter and in the shape read back.
     */
    @POST("/cloud-resource-template/v1/device/models")
    Single<List<DeviceModelResp>> getDeviceModels(
            @Query("appId") String appId,
            @Query("salt") String salt,
            @Query("sign") String sign);

    /**
     * A GET with every value in the query; the ints type and version are sent as decimal text,
     * e.g. version 3 becomes version=3, while a null String such as source is left out of the URL
     * by Retrofit.
     */
    @GET("/cloud-resource-template/v1/offline/packs")
    Single<OfflinePacksResp> getOfflinePacks(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("source") String source,
            @Query("type") int type,
            @Query("languageCode") String languageCode,
            @Query("version") int version);

    /**
     * Decodes the body as a JSON array of AiSoundBean; a null languageCode is omitted from the
     * query rather than sent empty.
     */
    @GET("/cloud-resource-template/ai/sound/category/detail")
    Single<List<AiSoundBean>> getAiSoundCategoryDetail(
            @Query("appId") String appId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("languageCode") String languageCode);

    /**
     * Same endpoint as getDeviceModels plus a deviceType int; the reply must be a JSON array of
     * strings, or Gson fails the Single with a parse error.
     */
    @POST("/cloud-resource-template/v1/device/models")
    Single<List<String>> getDeviceModelNames(
            @Query("appId") String appId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("deviceType") int deviceType);

    /**
     * Sends every argument in the URL query despite being POST, so Retrofit posts an empty body;
     * category is a primitive int and is always sent, whereas type and phoneId vanish from the URL
     * when null.
     */
    @POST("/cloud-device/v2/subscriptions")
    Single<SubscriptionsResp> getSubscriptions(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("type") String type,
            @Query("phoneId") String phoneId,
            @Query("category") int category);

    /**
     * Looks up by model and mac under an appId signature rather than a deviceId one, and decodes a
     * JSON array of BondedPhonesResp, the same element type getBondedPhones returns.
     */
    @POST("/cloud-device/v1/app/device/phones")
    Single<List<BondedPhonesResp>> getBondedPhonesByMac(
            @Query("appId") String appId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("model") String model,
            @Query("mac") String mac);

    /**
     * Only the HTTP status matters to the RxJava adapter here: a non-2xx reply fails the Single
     * with HttpException, and any 2xx reply delivers the raw body undecoded.
     */
    @POST("/cloud-device/v1/devices/cancel_binding")
    Single<ResponseBody> cancelDeviceBinding(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign);

    /**
     * Signs with appId and names the binding by a numeric bindingId, sent in the query as decimal
     * text; contrast cancelDeviceBinding, which names no binding and signs with deviceId.
     */
    @POST("/cloud-device/v1/binding/cancel")
    Single<ResponseBody> cancelBinding(
            @Query("appId") String appId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("bindingId") long bindingId);

    /**
     * Query parameters only; phoneId and phoneUuid are separate arguments, and when either is null
     * Retrofit omits that key from the URL.
     */
    @POST("/cloud-device/v1/phone/devices")
    Single<List<BondedDevicesResp>> getBondedDevices(
            @Query("appId") String appId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("type") String type,
            @Query("phoneId") String phoneId,
            @Query("phoneUuid") String phoneUuid);

    /**
     * Decodes the same element type as getBondedPhonesByMac, but keys the lookup by the signed
     * deviceId alone.
     */
    @POST("/cloud-device/v1/device/phones")
    Single<List<BondedPhonesResp>> getBondedPhones(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign);

    /**
     * Authenticates with headers: the Authorization value is sent verbatim, so any scheme prefix
     * must already be in the string, and appId travels as a header, not a parameter. A null header
     * value is left off by Retrofit. The Observable emits one Overview and completes, or errors.
     */
    @GET("/cloud-device/device/overview")
    Observable<Overview> getDeviceOverview(
            @Header("Authorization") String authorization,
            @Header("appId") String appId);

    /**
     * Both category and playType are primitive ints, so they are always present, e.g. category 1
     * and playType 0 give category=1&playType=0.
     */
    @GET("/cloud-resource-template/v1/subscriptions")
    Single<List<GetPackageResp>> getPackageTemplates(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("category") int category,
            @Query("playType") int playType);

    /**
     * Uses the same header authentication as getDeviceOverview; the commodity and payment choices
     * go in the query string of this POST, all as strings, so any numeric code must be formatted
     * by the caller.
     */
    @POST("/cloud-order/order/addOrder")
    Observable<PayWebViewResponseModel> addOrder(
            @Header("Authorization") String authorization,
            @Header("appId") String appId,
            @Query("commodityTemplateId") String commodityTemplateId,
            @Query("commodityType") String commodityType,
            @Query("payType") String payType);

    // ===== 通话模块 =====

    @GET("/cloud-device/call/logs")
    Single<PaginationQueryLogsBean> getCallLogs(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize);

    /**
     * Mirrors getCallLogs on the rtt path; pageIndex and pageSize are Strings here, unlike the int
     * paging of getRechargeRecords, so the caller supplies their text directly.
     */
    @GET("/cloud-device/v1/rtt/logs")
    Single<PaginationQueryLogsBean> getRttLogs(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("pageIndex") String pageIndex,
            @Query("pageSize") String pageSize);

    /**
     * Uses the same form fields as requestDeviceToken but a different path, and decodes into the
     * same AccessTokenResp type.
     */
    @FormUrlEncoded
    @POST("/cloud-device/device/call_tokens")
    Single<AccessTokenResp> requestCallToken(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign);

    /**
     * Call variant of requestCallToken: nothing is sent until the caller runs execute, which
     * blocks the thread, or enqueue; a Call runs only once and must be cloned to retry.
     */
    @FormUrlEncoded
    @POST("/cloud-device/device/call_tokens")
    Call<AccessTokenResp> requestCallTokenAsync(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign);

    /**
     * Rtt counterpart of requestCallToken, with identical form fields.
     */
    @FormUrlEncoded
    @POST("/cloud-device/device/rtt_tokens")
    Single<AccessTokenResp> requestRttToken(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign);

    /**
     * Call variant of requestRttToken, with the same single-use execute-or-enqueue rule as
     * requestCallTokenAsync.
     */
    @FormUrlEncoded
    @POST("/cloud-device/device/rtt_tokens")
    Call<AccessTokenResp> requestRttTokenAsync(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign);

    /**
     * Form-encoded: the boolean isVideo is written as true or false, and a null languageCode or
     * targetLanguageCode leaves that field out of the body.
     */
    @FormUrlEncoded
    @POST("/cloud-device/call/share")
    Single<ShareBean> createCallShare(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign,
            @Field("isVideo") boolean isVideo,
            @Field("languageCode") String languageCode,
            @Field("targetLanguageCode") String targetLanguageCode);

    /**
     * Annotation order makes no difference to Retrofit; this is a form POST carrying only the
     * signed deviceId.
     */
    @POST("/cloud-device/call/info")
    @FormUrlEncoded
    Single<CallRoomInfo> getCallRoomInfo(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign);

    /**
     * Unlike the form-encoded call endpoints around it, sends roomNo and the signature as query
     * parameters on a POST with an empty body.
     */
    @POST("/cloud-device/call/join")
    Single<CallJoinBean> joinCall(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("roomNo") String roomNo);

    /**
     * Posts to the path getCallLogs reads with GET. startTime and endTime are boxed Longs, so a
     * null one is dropped from the form, while status is always sent; e.g. startTime 1000, endTime
     * null and status 2 give startTime=1000 and status=2 beside the signature fields.
     */
    @POST("/cloud-device/call/logs")
    @FormUrlEncoded
    Single<ResponseBody> uploadCallLog(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign,
            @Field("deviceCallId") String deviceCallId,
            @Field("startTime") Long startTime,
            @Field("endTime") Long endTime,
            @Field("status") int status);

    /**
     * Posts to the path getRttLogs reads with GET, but as query parameters; its times are
     * primitive longs, so both are always sent, unlike the nullable Longs of uploadCallLog.
     */
    @POST("/cloud-device/v1/rtt/logs")
    Single<ResponseBody> uploadRttLog(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("deviceRttId") String deviceRttId,
            @Query("startTime") long startTime,
            @Query("endTime") long endTime,
            @Query("status") int status);

    /**
     * Form variant signed by appId; the target device is named by a separate deviceId field, and
     * the nullable Long times behave as in uploadCallLog.
     */
    @POST("/cloud-device/app/call/logs")
    @FormUrlEncoded
    Single<ResponseBody> uploadAppCallLog(
            @Field("appId") String appId,
            @Field("salt") String salt,
            @Field("sign") String sign,
            @Field("deviceId") String deviceId,
            @Field("deviceCallId") String deviceCallId,
            @Field("startTime") Long startTime,
            @Field("endTime") Long endTime,
            @Field("status") int status);

    /**
     * errorTime is a Date in a form field. The factory registers no string converter, so Retrofit
     * writes it with toString, and the text follows the default Date format and time zone of the
     * JVM.
     */
    @POST("/cloud-device/v1/api/call/fail/logs")
    @FormUrlEncoded
    Single<ResponseBody> reportCallFailLog(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign,
            @Field("errorInterface") String errorInterface,
            @Field("errorCode") String errorCode,
            @Field("errorTime") Date errorTime);

    /**
     * Sends langFrom, langDst and three interface names as form fields beside the signature; any
     * null argument is omitted from the body.
     */
    @POST("/cloud-device/v1/api/call/success/logs")
    @FormUrlEncoded
    Single<ResponseBody> uploadCallSuccessLog(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign,
            @Field("langFrom") String langFrom,
            @Field("langDst") String langDst,
            @Field("distinguishInterface") String distinguishInterface,
            @Field("translateInterface") String translateInterface,
            @Field("broadcastInterface") String broadcastInterface);

    // ===== 订单+支付模块 =====

    @GET("/cloud-order/v1/orders")
    Single<RechargeRecordsResp> getRechargeRecords(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("category") int category,
            @Query("status") String status);

    /**
     * Same GET as getRechargeRecords without the category parameter, so the server sees no
     * category key at all rather than a default value.
     */
    @GET("/cloud-order/v1/orders")
    Single<RechargeRecordsResp> getRechargeRecordsByStatus(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("status") String status);

    /**
     * Query-signed POST with an empty body; the reply is decoded into PhotoSubscriptionResp.
     */
    @POST("/cloud-device/subscriptions/photo/translation/config")
    Single<PhotoSubscriptionResp> getPhotoSubscriptionConfig(
            @Query("deviceId") String deviceId,
            @Query("salt") String salt,
            @Query("sign") String sign);

    /**
     * Form-encoded order creation on the same path the order lists read with GET; payType is an
     * int here, while addOrder passes payType as a string in the query.
     */
    @FormUrlEncoded
    @POST("/cloud-order/v1/orders")
    Single<PlaceAnOrderResp> placeOrder(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign,
            @Field("subscriptionId") String subscriptionId,
            @Field("payType") int payType,
            @Field("description") String description);

    /**
     * Posts the caller-built body as is to the path placeOrder uses; Retrofit adds no signature or
     * other fields, so the body must already carry them, and its content type comes from the
     * RequestBody itself.
     */
    @POST("/cloud-order/v1/orders")
    Single<PlaceAnOrderResp> placeOrderWithBody(@Body RequestBody body);

    /**
     * Form fields identify the purchase by order number, purchase token, package name and product
     * id; a null field is omitted.
     */
    @FormUrlEncoded
    @POST("/cloud-order/v1/orders/google")
    Single<ResponseBody> reportGooglePurchase(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign,
            @Field("orderNumber") String orderNumber,
            @Field("purchaseToken") String purchaseToken,
            @Field("pkgName") String pkgName,
            @Field("productId") String productId);

    /**
     * Same path as reportGooglePurchase with price details added; priceAmountMicros is a primitive
     * long and is always sent as decimal text, e.g. 1990000 becomes priceAmountMicros=1990000.
     */
    @FormUrlEncoded
    @POST("/cloud-order/v1/orders/google")
    Single<ResponseBody> reportGooglePurchaseWithPrice(
            @Field("deviceId") String deviceId,
            @Field("salt") String salt,
            @Field("sign") String sign,
            @Field("orderNumber") String orderNumber,
            @Field("purchaseToken") String purchaseToken,
            @Field("pkgName") String pkgName,
            @Field("productId") String productId,
            @Field("priceAmountMicros") long priceAmountMicros,
            @Field("priceCurrencyCode") String priceCurrencyCode,
            @Field("formattedPrice") String formattedPrice,
            @Field("paymentOrderId") String paymentOrderId);

    /**
     * Header-authenticated POST whose userId goes in the query; an Observable emits one decoded
     * Bill.
     */
    @POST("/cloud-order/order/getBill")
    Observable<Bill> getBill(
            @Header("Authorization") String authorization,
            @Header("appId") String appId,
            @Query("userId") String userId);

    /**
     * nonce and orderNumber go in the query of this header-authenticated POST, and a null either
     * one is omitted.
     */
    @POST("/cloud-order/order/PayPal/confirmPayment")
    Observable<PaypalNonceFeedback> confirmPaypalPayment(
            @Header("Authorization") String authorization,
            @Header("appId") String appId,
            @Query("nonce") String nonce,
            @Query("orderNumber") String orderNumber);

    // ===== 语音包模块 =====

    @GET("/cloud-resource-template/voice-package/packages")
    Observable<UserPacks> getUserPacks(
            @Header("Authorization") String authorization,
            @Header("appId") String appId);

    /**
     * Adds an Accept-Language header beside the two auth headers; a null acceptLanguage leaves
     * that header off.
     */
    @GET("/cloud-resource-template/voice-package/package-templates/device")
    Observable<PurchasablePacks> getPurchasablePacks(
            @Header("Authorization") String authorization,
            @Header("appId") String appId,
            @Header("Accept-Language") String acceptLanguage);

    /**
     * The only form call here with neither salt and sign nor auth headers; it sends pid, key,
     * androidId and type, and an Observable emits the decoded DogTokenResp.
     */
    @FormUrlEncoded
    @POST("/cloud-device/device/getDeviceToken")
    Observable<DogTokenResp> getDogToken(
            @Field("pid") String pid,
            @Field("key") String key,
            @Field("androidId") String androidId,
            @Field("type") String type);

    /**
     * Only the FormBody passed in is sent, with no extra parameters.
     */
    @POST("/cloud-resource-template/feedback")
    Single<ResponseBody> submitFeedback(
            @Body FormBody body);

    // ===== 云盘模块 =====

    @FormUrlEncoded
    @POST("/cloud-disk/qiniu/app/upload/tokens")
    Single<UploadTokenResp> getUploadToken(
            @Field("appId") String appId,
            @Field("salt") String salt,
            @Field("sign") String sign);

    // ===== 应用授权与引擎配置 =====

    /**
     * Whether this app (package and version) may use the cloud.
     */
    @GET("/cloud-resource-template/v1/app/auth")
    Single<AuthResp> getAppAuth(
            @Query("appId") String appId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("packageName") String packageName,
            @Query("versionCode") int versionCode);

    /**
     * The engines this app version of this channel uses, with their credentials and addresses.
     */
    @GET("/cloud-resource-template/v1/api/config")
    Single<ApiConfigResp> getApiConfig(
            @Query("appId") String appId,
            @Query("salt") String salt,
            @Query("sign") String sign,
            @Query("versionCode") int versionCode,
            @Query("channel") String channel);
}
