/*
 * Wraps each backend call as a lazy Rx source that makes a fresh salt and signature when
 * subscribed, so a resubscribe signs again with a new time. Device logins are saved in preferences
 * under a key built from type and id. The token methods read that saved login for the device id
 * and secret they sign with, so a login must have succeeded first. Tokens live in three in-memory
 * maps, each locked on itself, and clearLoginCache drops the saved login together with all three
 * tokens.
 */
package app.cloud;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import link.zhidou.appdata.bean.AccessTokenResp;
import link.zhidou.appdata.bean.AiSoundBean;
import link.zhidou.appdata.bean.ApiConfigResp;
import link.zhidou.appdata.bean.BaseResp;
import link.zhidou.appdata.bean.BondedDevicesResp;
import link.zhidou.appdata.bean.BondedPhonesResp;
import link.zhidou.appdata.bean.CallRoomInfo;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.DeviceModelResp;
import link.zhidou.appdata.bean.DogToken;
import link.zhidou.appdata.bean.DogTokenResp;
import link.zhidou.appdata.bean.GetPackageResp;
import link.zhidou.appdata.bean.OfflinePacksResp;
import link.zhidou.appdata.bean.PaginationQueryLogsBean;
import link.zhidou.appdata.bean.PhotoSubscriptionResp;
import link.zhidou.appdata.bean.PlaceAnOrderResp;
import link.zhidou.appdata.bean.RechargeRecordsResp;
import link.zhidou.appdata.bean.ShareBean;
import link.zhidou.appdata.bean.SubscriptionsResp;
import link.zhidou.appdata.bean.UploadTokenResp;
import link.zhidou.free.talk.R;
import link.zhidou.secret.SecretProvider;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.encryption.MD5;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.pref.SPUtils;

import model.UnbindResp;

import okhttp3.FormBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The app's way to the cloud backend. Requests are signed as the backend asks: app calls with
 * md5(appId + salt + appSecret), device calls with md5(deviceId + salt + deviceSecret), the salt
 * being the current time. Device logins are kept per (device type, address), and so are the
 * device's tokens until they expire or are cleared.
 */
public class DataManager {
    private static final String TAG = "DataManager";
    /**
     * The setting that points the app at the backend; without it R.string.cloud_base_url is used.
     */
    public static final String PREF_BASE_URL = "cloud_base_url";
    /**
     * Followed by key(type, id); the value is the login answer as JSON.
     */
    private static final String PREF_LOGIN = "cloud_login_";
    /**
     * Generated on first use by phoneUuid and read back from preferences afterwards, so later
     * requests send the same value.
     */
    private static final String PREF_PHONE_UUID = "cloud_phone_uuid";
    private static final String PHONE_TYPE = "android";

    /**
     * category is the number sent to the backend. SYNC is 4, not 3, so code must use the field and
     * not ordinal().
     */
    public enum SourceType {
        ONLINE(0), OFFLINE(1), CALL(2), SYNC(4);

        public final int category;

        SourceType(int category) {
            this.category = category;
        }
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile DataManager instance;
    private final Context context;
    /**
     * Each map is keyed by key(type, id) and guarded by synchronizing on the map itself.
     */
    private final Map<String, DogToken> dogTokens = new HashMap<>();
    private final Map<String, AccessTokenResp> rttTokens = new HashMap<>();
    private final Map<String, AccessTokenResp> callTokens = new HashMap<>();

    private DataManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the instance already built.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) instance = new DataManager(context);
            }
        }
        return instance;
    }

    /**
     * The base URL is read on every call, so a change to PREF_BASE_URL applies from the next
     * request on.
     */
    private CloudApi api() {
        String url = SPUtils.getString(context, PREF_BASE_URL, context.getString(R.string.cloud_base_url));
        return ServiceFactory.getService(url, CloudApi.class, 15000, null);
    }

    /**
     * The current time in milliseconds as a decimal string. A request must sign with the same salt
     * it sends, which is why every method reads salt() once into a local.
     */
    private static String salt() {
        return String.valueOf(System.currentTimeMillis());
    }

    private String appId() {
        return SecretProvider.getAppId(context);
    }

    /**
     * The parts are joined without separators: appId A, salt 1234 and secret S hash "A1234S".
     */
    private String appSign(String salt) {
        return MD5.md5(appId() + salt + SecretProvider.getAppSecret(context));
    }

    private static String deviceSign(DeviceLoginResp resp, String salt) {
        return deviceSign(resp.getDeviceId(), resp.getDeviceSecret(), salt);
    }

    private static String deviceSign(String deviceId, String deviceSecret, String salt) {
        return MD5.md5(deviceId + salt + deviceSecret);
    }

    /**
     * Type "x" and id "AABB" give "x_AABB", the key shared by preferences and all three token
     * maps.
     */
    private static String key(String type, String id) {
        return type + "_" + id;
    }

    private String phoneUuid() {
        String uuid = SPUtils.getString(context, PREF_PHONE_UUID, "");
        // An empty stored value counts as missing and is replaced by a new random UUID, saved
        // before it is returned.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SPUtils.putString(context, PREF_PHONE_UUID, uuid);
        }
        return uuid;
    }

    // ===== 设备登录 =====

    public DeviceLoginResp getLoginCache(String type, String id) {
        // Null when nothing is stored; otherwise the stored JSON is parsed back with
        // BaseResp.from.
        String json = SPUtils.getString(context, PREF_LOGIN + key(type, id), "");
        return json.isEmpty() ? null : BaseResp.from(json, DeviceLoginResp.class);
    }

    public void clearLoginCache(String type, String id) {
        SPUtils.remove(context, PREF_LOGIN + key(type, id));
        // Dropping the tokens too means no kept token outlives the login it was fetched with.
        clearDogToken(type, id);
        clearRttToken(type, id);
        clearCallToken(type, id);
    }

    /**
     * Logs the device (id: its address) in, activating it with code when one is given; policy says
     * whether the kept login may answer instead of the backend.
     */
    public Single<DeviceLoginResp> loginDevice(String type, String id, String name, String code, CachePolicy policy) {
        // Read when the Single is built, not on subscribe, so a login saved between building and
        // subscribing is not seen by the cached branches.
        DeviceLoginResp cached = getLoginCache(type, id);
        // defer builds the salt and signature at subscription. doOnSuccess then saves each network
        // answer as the new kept login.
        Single<DeviceLoginResp> network = Single.defer(() -> {
            String salt = salt();
            return api().loginDevice(appId(), salt, appSign(salt), id, type, DeviceInfos.getAndroidId(context),
                    name, Build.MODEL, code, phoneUuid());
        }).doOnSuccess(resp -> SPUtils.putString(context, PREF_LOGIN + key(type, id), resp.toString()));
        switch (policy) {
            case CACHE_ONLY:
                // CACHE_ONLY never calls the network and fails when nothing is kept.
                return cached == null ? Single.error(new IllegalStateException("no login kept for " + key(type, id))) : Single.just(cached);
            case CACHE_PRIOR:
                // CACHE_PRIOR calls the network only when nothing is kept.
                return cached == null ? network : Single.just(cached);
            case NETWORK_PRIOR:
                // NETWORK_PRIOR falls back to the kept login only on an IOException, such as a
                // failed connection. Any other error is rethrown to the subscriber.
                return cached == null ? network : network.onErrorReturn(e -> {
                    if (e instanceof IOException) return cached;
                    throw e;
                });
            // Any other policy always asks the backend.
            default:
                return network;
        }
    }

    /**
     * Passes null as code, so no activation code is sent.
     */
    public Single<DeviceLoginResp> loginDeviceWithActivateCode(String type, String id, String name, CachePolicy policy) {
        return loginDevice(type, id, name, null, policy);
    }

    /**
     * The kept login of the device; an error when it has none.
     */
    public Single<DeviceLoginResp> observeLogin(String type, String id) {
        // CACHE_ONLY means the null name and code are never sent.
        return loginDevice(type, id, null, null, CachePolicy.CACHE_ONLY);
    }

    // ===== 设备令牌 =====

    /**
     * The engine token of a logged-in device, fetched from the backend when none is kept or it
     * expired; null when the device never logged in or the backend refuses. Blocks.
     */
    public String getDogToken(String type, String id) {
        // The lock covers only the lookup and the later put, not the fetch. Two threads that both
        // miss can each fetch a token, and the later put wins.
        synchronized (dogTokens) {
            DogToken token = dogTokens.get(key(type, id));
            if (token != null && !token.isExpired()) return token.token;
        }
        DeviceLoginResp login = getLoginCache(type, id);
        if (login == null) return null;
        try {
            String androidId = DeviceInfos.getAndroidId(context);
            // This request signs with md5(deviceId + androidId + deviceSecret) instead of a time
            // salt. blockingFirst waits for the answer on the calling thread.
            DogTokenResp resp = api().getDogToken(login.getDeviceId(), MD5.md5(login.getDeviceId() + androidId + login.getDeviceSecret()),
                    androidId, type).blockingFirst();
            // Stamped with the local time of receipt before it is converted to a DogToken.
            resp.createTime = System.currentTimeMillis();
            DogToken token = resp.toDogToken();
            // A null conversion is not cached, so the next call asks the backend again.
            if (token == null) return null;
            synchronized (dogTokens) {
                dogTokens.put(key(type, id), token);
            }
            return token.token;
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "getDogToken " + key(type, id), e);
            return null;
        }
    }

    public void clearDogToken(String type, String id) {
        synchronized (dogTokens) {
            dogTokens.remove(key(type, id));
        }
    }

    /**
     * The real-time translation token of a logged-in device, kept until it expires.
     */
    public Flowable<AccessTokenResp> fetchAccessToken(String type, String id) {
        // The request is executed synchronously inside create, so it runs on the io scheduler and
        // only when subscribed.
        return Flowable.<AccessTokenResp>create(emitter -> {
            AccessTokenResp token;
            synchronized (rttTokens) {
                token = rttTokens.get(key(type, id));
            }
            if (token == null || token.isExpired()) {
                DeviceLoginResp login = getLoginCache(type, id);
                // Thrown inside create, this reaches the subscriber as onError.
                if (login == null) throw new IllegalStateException("no login kept for " + key(type, id));
                String salt = salt();
                Response<AccessTokenResp> response = api().requestRttTokenAsync(login.getDeviceId(), salt, deviceSign(login, salt)).execute();
                // A non-2xx status or an empty body becomes a retrofit2.HttpException that carries
                // the response.
                if (!response.isSuccessful() || response.body() == null) throw new retrofit2.HttpException(response);
                token = response.body();
                // Called before caching, so every kept token has had its expiration set.
                token.setExpiration();
                synchronized (rttTokens) {
                    rttTokens.put(key(type, id), token);
                }
            }
            // Emits exactly one token, kept or new, then completes.
            emitter.onNext(token);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    public void clearRttToken(String type, String id) {
        synchronized (rttTokens) {
            rttTokens.remove(key(type, id));
        }
    }

    public void clearCallToken(String type, String id) {
        synchronized (callTokens) {
            callTokens.remove(key(type, id));
        }
    }

    // ===== 授权与配置 =====

    public Single<Boolean> isAuthorized2() {
        // Sends the package name and version code, and maps the answer to its isAuthorized flag.
        return Single.defer(() -> {
            String salt = salt();
            return api().getAppAuth(appId(), salt, appSign(salt), context.getPackageName(), DeviceInfos.getVersionCode(context));
        }).map(resp -> resp.isAuthorized());
    }

    public Single<ApiConfigResp> getApiConfig(int versionCode) {
        return Single.defer(() -> {
            String salt = salt();
            return api().getApiConfig(appId(), salt, appSign(salt), versionCode, DeviceInfos.getTranslatorChannel(context));
        });
    }

    public Single<List<DeviceModelResp>> getDeviceModels() {
        return Single.defer(() -> {
            String salt = salt();
            return api().getDeviceModels(appId(), salt, appSign(salt));
        });
    }

    /**
     * The model names of one device type.
     */
    public Single<List<String>> getCountryCodes(int deviceType) {
        return Single.defer(() -> {
            String salt = salt();
            return api().getDeviceModelNames(appId(), salt, appSign(salt), deviceType);
        });
    }

    /**
     * The AI sound albums, delivered on the main thread, where the AI sound screen shows them.
     */
    public Single<List<AiSoundBean>> getAiSounds() {
        return Single.defer(() -> {
            String salt = salt();
            // Sends the default locale's language tag, for example "en-US", with the request.
            return api().getAiSoundCategoryDetail(appId(), salt, appSign(salt), Locale.getDefault().toLanguageTag());
        }).observeOn(AndroidSchedulers.mainThread());
    }

    // ===== 订阅与订单 =====

    public Single<SubscriptionsResp> getSubscriptions(DeviceLoginResp resp, int category) {
        return Single.defer(() -> {
            String salt = salt();
            // Device-signed; the Android id and the fixed phone type are sent along with the
            // category.
            return api().getSubscriptions(resp.getDeviceId(), salt, deviceSign(resp, salt), PHONE_TYPE, DeviceInfos.getAndroidId(context), category);
        });
    }

    public Single<PhotoSubscriptionResp> getPhotoSubscription(DeviceLoginResp resp) {
        return Single.defer(() -> {
            String salt = salt();
            return api().getPhotoSubscriptionConfig(resp.getDeviceId(), salt, deviceSign(resp, salt));
        });
    }

    /**
     * The packages of a category on sale from a source (0 the app's own, 2 Google Play).
     */
    public Single<List<GetPackageResp>> getPackages(DeviceLoginResp resp, int category, int source) {
        return Single.defer(() -> {
            String salt = salt();
            return api().getPackageTemplates(resp.getDeviceId(), salt, deviceSign(resp, salt), category, source);
        });
    }

    public Single<PlaceAnOrderResp> placeAnOrder(DeviceLoginResp resp, String subscriptionId, int payType, String description) {
        return Single.defer(() -> {
            String salt = salt();
            return api().placeOrder(resp.getDeviceId(), salt, deviceSign(resp, salt), subscriptionId, payType, description);
        });
    }

    public Single<ResponseBody> verifyGooglePurchase(DeviceLoginResp resp, String orderNumber, String purchaseToken, String pkgName,
                                                     String productId, String paymentOrderId, long priceAmountMicros,
                                                     String priceCurrencyCode, String formattedPrice) {
        return Single.defer(() -> {
            String salt = salt();
            return api().reportGooglePurchaseWithPrice(resp.getDeviceId(), salt, deviceSign(resp, salt), orderNumber, purchaseToken,
                    pkgName, productId, priceAmountMicros, priceCurrencyCode, formattedPrice, paymentOrderId);
        });
    }

    public Single<RechargeRecordsResp> getRechargeRecords(DeviceLoginResp resp, int pageIndex, int pageSize) {
        return Single.defer(() -> {
            String salt = salt();
            // null is passed as the last argument of the query.
            return api().getRechargeRecordsByStatus(resp.getDeviceId(), salt, deviceSign(resp, salt), pageIndex, pageSize, null);
        });
    }

    // ===== 设备与手机绑定 =====

    public Single<List<BondedDevicesResp>> getBondedDevices() {
        return Single.defer(() -> {
            String salt = salt();
            // Identifies this phone by its Android id and the install UUID from phoneUuid().
            return api().getBondedDevices(appId(), salt, appSign(salt), PHONE_TYPE, DeviceInfos.getAndroidId(context), phoneUuid());
        });
    }

    public Single<List<BondedPhonesResp>> getBondedPhones(DeviceLoginResp resp, String model, String mac) {
        return Single.defer(() -> {
            String salt = salt();
            // Signed with the app credentials and looked up by model and address.
            return api().getBondedPhonesByMac(appId(), salt, appSign(salt), model, mac);
        });
    }

    /**
     * Cancels the binding bindingId.
     */
    public Single<UnbindResp> getAppConfigSince(long bindingId) {
        return Single.defer(() -> {
            String salt = salt();
            return api().cancelBinding(appId(), salt, appSign(salt), bindingId);
        }).map(body -> {
            String json = body.string();
            return TextUtils.isEmpty(json) ? new UnbindResp() : BaseResp.from(json, UnbindResp.class);
        });
    }

    // ===== 通话 =====

    public Single<CallRoomInfo> getCallRoomInfo(DeviceLoginResp resp) {
        return Single.defer(() -> {
            String salt = salt();
            return api().getCallRoomInfo(resp.getDeviceId(), salt, deviceSign(resp, salt));
        });
    }

    public Single<ShareBean> getShare(DeviceLoginResp resp, boolean isVideo, String languageCode, String targetLanguageCode) {
        return Single.defer(() -> {
            String salt = salt();
            return api().createCallShare(resp.getDeviceId(), salt, deviceSign(resp, salt), isVideo, languageCode, targetLanguageCode);
        });
    }

    public Single<PaginationQueryLogsBean> getPaginatedLogs(DeviceLoginResp resp, String pageIndex, String pageSize) {
        return Single.defer(() -> {
            String salt = salt();
            return api().getCallLogs(resp.getDeviceId(), salt, deviceSign(resp, salt), pageIndex, pageSize);
        });
    }

    /**
     * Uploads one usage record (a call or a translation session) of the device.
     */
    public Single<ResponseBody> queryUsageStats(DeviceLoginResp resp, String uuid, long startMs, long endMs, int status) {
        return Single.defer(() -> {
            String salt = salt();
            return api().uploadCallLog(resp.getDeviceId(), salt, deviceSign(resp, salt), uuid, startMs, endMs, status);
        });
    }

    /**
     * The same upload, signed by the app for a device it names.
     */
    public Single<ResponseBody> reportAppUsage(String deviceId, String uuid, long startMs, long endMs, int status) {
        return Single.defer(() -> {
            String salt = salt();
            return api().uploadAppCallLog(appId(), salt, appSign(salt), deviceId, uuid, startMs, endMs, status);
        });
    }

    // ===== 日志 =====

    public void reportSuccessLog(DeviceLoginResp resp, String from, String to, String sttEngine, String transEngine, String ttsEngine) {
        // A null login skips the report. Otherwise the request runs on the io scheduler, nothing
        // is returned, and failures are only logged.
        if (resp == null) return;
        String salt = salt();
        // The body is closed on success to release the response.
        api().uploadCallSuccessLog(resp.getDeviceId(), salt, deviceSign(resp, salt), from, to, sttEngine, transEngine, ttsEngine)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), e -> LogUtils.e(TAG, "reportSuccessLog", e));
    }

    public void reportErrorLog(DeviceLoginResp resp, String engine, String message) {
        if (resp == null) return;
        String salt = salt();
        // new Date() stamps the failure with the phone's current time.
        api().reportCallFailLog(resp.getDeviceId(), salt, deviceSign(resp, salt), engine, message, new Date())
                .subscribeOn(Schedulers.io())
                .subscribe(body -> body.close(), e -> LogUtils.e(TAG, "reportErrorLog", e));
    }

    // ===== 资源 =====

    /**
     * The offline pack of a language (languageName: its TranslateLanguage2 name) at a model
     * version, of a pack type.
     */
    public Single<OfflinePacksResp> getOfflinePacks(String deviceId, String deviceSecret, int version, String languageName, int type) {
        return Single.defer(() -> {
            String salt = salt();
            // Signs with a raw id and secret, so this works without a kept login.
            return api().getOfflinePacks(deviceId, salt, deviceSign(deviceId, deviceSecret, salt),
                    DeviceInfos.getTranslatorChannel(context), type, languageName, version);
        });
    }

    public Single<UploadTokenResp> getUploadToken() {
        return Single.defer(() -> {
            String salt = salt();
            return api().getUploadToken(appId(), salt, appSign(salt));
        });
    }

    /**
     * Posts the feedback form, which the caller has signed.
     */
    public Single<ResponseBody> uploadFile(FormBody body) {
        // The body is sent as given; no salt or signature is added here.
        return Single.defer(() -> api().submitFeedback(body));
    }
}
