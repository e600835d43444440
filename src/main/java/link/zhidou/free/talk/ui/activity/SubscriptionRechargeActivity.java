/*
 * Shows the recharge screen for one connected device and one service category: it shows the
 * current remaining time or expiry, lists the purchasable packages, and places and settles
 * payments. The per-category subscription, package list and selected index live in parallel
 * fields, and `category` picks which set every method reads. `refreshPackages` first draws
 * whatever is cached and fetches from the server only when that category's subscription or package
 * list is still null. Paying places a server order through `doPay`, then hands it to `PayManager`;
 * the `payCallback` reports back. Google Play purchases are saved locally and then checked with
 * the server one at a time; each record is removed only after its check succeeds, and
 * `consumePendingPurchases` retries any that remain.
 */
package link.zhidou.free.talk.ui.activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.DataManager;
import app.locale.OfflineModelManager;
import app.media.AddressUtils;

import com.android.billingclient.api.Purchase;

import dialog.AlertDialogBuilder;

import googlepay.GooglePayHistory;
import googlepay.GooglePayProcess;
import googlepay.ProductQueryHelper;

import pay.PayListener;
import pay.PayManager;
import payment.PayProcess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import link.zhidou.app.base.BaseApp;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appdata.bean.GetPackageResp;
import link.zhidou.appdata.bean.SubscriptionsResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivitySubscriptionRechargeBinding;
import link.zhidou.free.talk.databinding.ActivitySubscriptionRechargePackageItemBinding;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdlibrary.deviceinfo.DeviceInfos;
import link.zhidou.zdlibrary.log.LogUtils;
import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.pref.SPUtils;
import link.zhidou.zdlibrary.string.StringUtil;
import link.zhidou.zdpay.bean.GooglePayRecord;
import link.zhidou.zdpay.bean.Product;

import loading.LoadingDialog;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Flowable;

import toast.ToastUtils;

public class SubscriptionRechargeActivity extends BaseActivity<ActivitySubscriptionRechargeBinding> {

    public String deviceType;
    public int category;
    /**
     * Selected package position for each category. Each starts at 0, so the first package is
     * preselected until the user taps another.
     */
    public int onlineIndex = 0;
    public int offlineIndex = 0;
    public int callIndex = 0;
    public int syncIndex = 0;
    public BluetoothDevice device;
    public DeviceLoginResp loginResp;
    public boolean isGoogleChannel;

    /**
     * A null list means "not fetched yet"; `refreshPackages` treats null as the signal to go to
     * the server.
     */
    public List<GetPackageResp> onlinePackages;
    public List<GetPackageResp> offlinePackages;
    public List<GetPackageResp> callPackages;
    public List<GetPackageResp> syncPackages;

    /**
     * Cleared back to null by `onPaySuccess` so the next refresh reloads the remaining time after
     * a purchase.
     */
    public SubscriptionsResp onlineSubscription;
    public SubscriptionsResp offlineSubscription;
    public SubscriptionsResp callSubscription;
    public SubscriptionsResp syncSubscription;

    public PackageAdapter packageAdapter;

    /**
     * The extra keys written here must match the ones `bindViews` reads; the result is delivered
     * to the fragment under `requestCode`.
     */
    public static void launchFromFragment(Fragment from,
                                          int requestCode,
                                          int category,
                                          String deviceType,
                                          BluetoothDevice device,
                                          DeviceLoginResp loginResp) {
        Intent intent = new Intent(from.getContext(), SubscriptionRechargeActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("device", device);
        intent.putExtra("loginResp", loginResp);
        intent.putExtra("category", category);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as `launchFromFragment`, but the result goes to the calling activity.
     */
    public static void launchFromActivity(Activity from,
                                          int requestCode,
                                          int category,
                                          String deviceType,
                                          BluetoothDevice device,
                                          DeviceLoginResp loginResp) {
        Intent intent = new Intent(from, SubscriptionRechargeActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("device", device);
        intent.putExtra("loginResp", loginResp);
        intent.putExtra("category", category);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the launch extras, sets the header and layout for the category and sales channel,
     * wires the pay-method choice, and finally selects the starting tab, which triggers the first
     * load.
     */
    @Override
    public void bindViews() {
        deviceType = getIntent().getStringExtra("deviceType");
        category = getIntent().getIntExtra("category", DataManager.SourceType.ONLINE.category);
        device = getIntent().getParcelableExtra("device");
        loginResp = (DeviceLoginResp) getIntent().getSerializableExtra("loginResp");
        // The channel comes from manifest meta-data and is matched case-insensitively, so a value
        // like "GooglePlay" or "google_cn" turns on the Google Play flow.
        String googleChannel = DeviceInfos.getMetaData(MApp.getInstance(), "TRANSLATOR_CHANNEL", "doudou");
        isGoogleChannel = googleChannel.toLowerCase(Locale.getDefault()).contains("google");

        // Without a device and a login response, no request below can be made, so the screen
        // reports the missing connection and closes.
        if (device == null || loginResp == null) {
            ToastUtils.show(MApp.getInstance(), R.string.common_device_not_connected);
            onBackPressed();
            return;
        }

        // Builds the header as "<kind>-<name>": "tws" gives earphones, "bg" gives glasses, and any
        // other type gives the stick label.
        String title = String.format("%s-%s",
                ("tws".equalsIgnoreCase(deviceType)
                        ?
                        getString(R.string.translation_earphones) :
                        "bg".equalsIgnoreCase(deviceType) ? getString(R.string.translation_glasses) : getString(R.string.ble_stick)),
                getDeviceName(device));
        binding.tvAccountDesc.setText(title);
        // The Bluetooth address is shown without colons, so "AA:BB:CC" is displayed as "AABBCC".
        binding.tvAccount.setText(device.getAddress().replaceAll(":", ""));
        binding.tvErrorOpt.setOnClickListener(v -> refreshPackages());
        // Online (basic) service shows an expiry date and has no call/offline tabs. A device type
        // containing "bs" also hides the tabs. Other devices get the two-tab bar.
        if (category == DataManager.SourceType.ONLINE.category) {
            binding.tvSubscriptionDesc.setVisibility(View.GONE);
            binding.tvRemainingTimeDesc.setText(getString(R.string.common_expiration_date) + ": ");
            binding.vLangActionBar.setVisibility(View.GONE);
            binding.vActionBar.setTitleRes(R.string.common_basic_services);
        } else if (deviceType.contains("bs")) {
            binding.tvSubscriptionDesc.setVisibility(View.GONE);
            binding.tvRemainingTimeDesc.setText(getString(R.string.common_remaining_time) + ": ");
            binding.vLangActionBar.setVisibility(View.GONE);
            binding.vActionBar.setTitleRes(R.string.common_value_added_services);
        } else {
            binding.tvRemainingTimeDesc.setText(getString(R.string.common_remaining_time) + ": ");
            binding.vLangActionBar.setVisibility(View.VISIBLE);
            binding.vActionBar.setTitleRes(R.string.common_value_added_services);
        }

        binding.rvRechargePackages.setAdapter(packageAdapter = new PackageAdapter());
        binding.rvRechargePackages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The Google channel offers only Google Play, so the WeChat and Alipay views are removed
        // from the layout and Google is preselected.
        if (isGoogleChannel) {
            binding.flowPayMethod.removeView(binding.llytWeChatPay);
            binding.flowPayMethod.removeView(binding.llytAliPay);
            binding.ivGooglePay.setSelected(true);

            // Runs each time the Google channel screen opens, so purchases left unverified by an
            // earlier session are sent to the server again.
            consumePendingPurchases(loginResp);
        } else {
            // Other channels drop the Google option, default to Alipay, and keep the two remaining
            // buttons mutually exclusive by hand.
            binding.flowPayMethod.removeView(binding.ivGooglePay);
            binding.llytAliPay.setSelected(true);
            binding.llytWeChatPay.setOnClickListener(v -> {
                binding.llytWeChatPay.setSelected(true);
                binding.llytAliPay.setSelected(false);
            });
            binding.llytAliPay.setOnClickListener(v -> {
                binding.llytWeChatPay.setSelected(false);
                binding.llytAliPay.setSelected(true);
            });
        }

        binding.tvPay.setOnClickListener(v -> showRechargeDialog());

        binding.vLangActionBar.setLeftClickListener(v -> onTabSelected(v, DataManager.SourceType.CALL.category));
        binding.vLangActionBar.setRightClickListener(v -> onTabSelected(v, DataManager.SourceType.OFFLINE.category));

        // Only the call and offline categories map to a tab. For any other category `w` stays
        // null, so `onTabSelected` deselects both tabs but still loads that category.
        View w = null;
        if (category == DataManager.SourceType.CALL.category) {
            w = binding.vLangActionBar.binding.flytLeft;
        } else if (category == DataManager.SourceType.OFFLINE.category) {
            w = binding.vLangActionBar.binding.flytRight;
        }
        onTabSelected(w, category);
    }

    /**
     * Switches the active category. All adapter and price lookups read `category` directly, so
     * changing it is enough to repoint the whole screen.
     */
    public final void onTabSelected(View v, int category) {
        binding.vLangActionBar.binding.flytLeft.setSelected(v == binding.vLangActionBar.binding.flytLeft);
        binding.vLangActionBar.binding.flytRight.setSelected(v == binding.vLangActionBar.binding.flytRight);
        this.category = category;
        // Notified before the refresh so the RecyclerView recounts items from the newly selected
        // category's list, or shows none if that list is still null.
        binding.rvRechargePackages.getAdapter().notifyDataSetChanged();
        refreshPackages();
    }

    /**
     * Static so it needs no activity instance. It merges locally saved records with the store's
     * purchase history and verifies each one with the server, logging the outcome only.
     */
    public static void consumePendingPurchases(DeviceLoginResp loginResp) {
        if (loginResp == null) return;
        // Records saved for this device id; the store's history is added to this same list below.
        List<GooglePayRecord> records = GooglePayRecord.getRecords(MApp.getInstance(), loginResp.getDeviceId());
        GooglePayHistory.queryPurchaseHistory(MApp.getInstance(), null)
                .map(remoteRecords -> {
                    for (GooglePayRecord record : remoteRecords) {
                        if (!records.contains(record)) {
                            records.add(record);
                        }
                    }
                    return records;
                })
                .onErrorResumeNext(throwable -> Single.just(records))
                .toFlowable()
                .flatMap(googlePayRecords -> {
                    // `buildConsumeObservable` returns null for an empty list, so the empty case
                    // emits a single placeholder record here instead of calling it.
                    if (googlePayRecords == null || googlePayRecords.isEmpty()) {
                        return Flowable.just(new GooglePayRecord("", "", "", "", null));
                    }
                    // Verification runs on the IO scheduler and results come back on the main
                    // thread. If the history query fails, the stream earlier resumes with the
                    // local records alone.
                    return buildConsumeObservable(loginResp, googlePayRecords)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                })
                .subscribe(record -> {
                    LogUtils.d("consume success productId: " + record.productId + ", order: " + record.orderNumber);
                }, throwable -> {
                    LogUtils.e("consume err : ", throwable);
                });
    }

    /**
     * Returns null when there is nothing to verify, and callers must check for that. Otherwise it
     * emits each record after the server confirms it.
     */
    public static Flowable<GooglePayRecord> buildConsumeObservable(final DeviceLoginResp loginResp, final List<GooglePayRecord> googlePayRecords) {
        if (null == googlePayRecords || googlePayRecords.isEmpty()) return null;
        GooglePayRecord[] googlePayRecordArray = new GooglePayRecord[googlePayRecords.size()];
        googlePayRecords.toArray(googlePayRecordArray);
        // `concatMap` sends verifications one at a time in list order. If one fails, the stream
        // ends with an error and the later records stay saved, so they are retried on the next
        // call.
        return Flowable.fromArray(googlePayRecordArray)
                .concatMap(googlePayRecord -> {
                    LogUtils.d("consume productId: " + googlePayRecord.productId + ", order: " + googlePayRecord.orderNumber);
                    return DataManager.getInstance(MApp.getInstance())
                            .verifyGooglePurchase(
                                    loginResp,
                                    googlePayRecord.orderNumber,
                                    googlePayRecord.purchaseToken,
                                    MApp.getInstance().getPackageName(),
                                    googlePayRecord.productId,
                                    googlePayRecord.orderId,
                                    googlePayRecord.product == null ? 0L : googlePayRecord.product.priceAmountMicros,
                                    googlePayRecord.product == null ? "" : googlePayRecord.product.priceCurrencyCode,
                                    googlePayRecord.product == null ? "" : googlePayRecord.product.formattedPrice
                            )
                            .map(aBoolean -> {
                                // The local record is deleted only after the server has accepted
                                // it, which makes retrying unverified purchases safe across
                                // restarts.
                                GooglePayRecord.removeRecord(MApp.getInstance(), loginResp.getDeviceId(), googlePayRecord);
                                return googlePayRecord;
                            })
                            .toFlowable();
                });
    }

    /**
     * Shared callback for every pay method. `onSuccess` decides whether a Google purchase still
     * needs server verification or the order is already complete.
     */
    public final PayListener payCallback = new PayListener() {

        @Override
        public void onCancel(PayProcess request,
                             String orderNumber,
                             String productId) {
            ToastUtils.show(MApp.getInstance(), R.string.common_pay_canceled);
        }

        @Override
        public void onFailure(PayProcess request,
                              String orderNumber,
                              String productId,
                              int reason,
                              String msg) {
            // On the Google channel, a failure message containing "internal" is shown as an
            // account-check hint. Every other failure shows the reason code and the raw message,
            // for example "...--6: msg".
            if (isGoogleChannel && null != msg && msg.toLowerCase().contains("internal")) {
                ToastUtils.show(MApp.getInstance(), getString(R.string.common_pay_faild_please_check_google_account));
            } else {
                ToastUtils.show(MApp.getInstance(), getString(R.string.common_pay_faild) + "--" + reason + ": " + msg);
            }
        }

        @Override
        public boolean onSuccess(PayProcess request,
                                 String orderNumber,
                                 String productId,
                                 Object... args) {
            // Clears the device's cached dog, RTT and call tokens, keyed by type and formatted
            // address, so the next use fetches tokens that reflect the new purchase.
            if (null != device) {
                DataManager.getInstance(MApp.getInstance())
                        .clearDogToken(deviceType, AddressUtils.formatAddress(device.getAddress()));
                DataManager.getInstance(MApp.getInstance())
                        .clearRttToken(deviceType, AddressUtils.formatAddress(device.getAddress()));
                DataManager.getInstance(MApp.getInstance())
                        .clearCallToken(deviceType, AddressUtils.formatAddress(device.getAddress()));
            }

            // For Google Play, `args[0]` must be the purchase list; `args[1]`, if present, is the
            // store product, whose price details are passed to verification.
            if (request instanceof GooglePayProcess) {
                onPurchasesReceived(
                        (List<Purchase>) args[0],
                        productId,
                        orderNumber,
                        args.length >= 2 ? (Product) args[1] : null);
            } else {
                onPaySuccess();
            }

            return false;
        }
    };

    /**
     * Turns one completed Google purchase into verification records, saves them for this device,
     * and verifies them. Every record in the list shares the same order number, product id and
     * product.
     */
    public final void onPurchasesReceived(List<Purchase> purchases, String productId, String orderNumber, Product product) {
        List<GooglePayRecord> googlePayRecords = new ArrayList<>();
        for (Purchase purchase : purchases) {
            GooglePayRecord googlePayRecord = new GooglePayRecord(
                    orderNumber,
                    purchase.getPurchaseToken(),
                    productId,
                    purchase.getOrderId(),
                    product
            );
            googlePayRecords.add(googlePayRecord);
        }

        // The list that `saveRecord` returns, not the new records alone, is what gets verified, so
        // earlier unverified records for this device are sent too.
        List<GooglePayRecord> currentGooglePayRecords = GooglePayRecord.saveRecord(MApp.getInstance(), loginResp.getDeviceId(), googlePayRecords);


        LoadingDialog.show(this, 0, R.string.common_loading, true, 5000L, 0.3f);
        // The loading dialog is already shown at this point, so the null check only skips
        // verification when the saved list comes back empty.
        Flowable<GooglePayRecord> o = buildConsumeObservable(loginResp, currentGooglePayRecords);
        if (null == o) return;
        // Both outcomes call `onPaySuccess`: each successfully verified record refreshes the
        // screen, and an error still refreshes it after logging, because the failed record stays
        // stored for a later retry.
        addDisposable(o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(googlePayRecord -> {
                    log("consume productId: " + googlePayRecord.productId + ", order: " + googlePayRecord.orderNumber);
                    LoadingDialog.dismiss(this);
                    onPaySuccess();
                }, throwable -> {
                    onPaySuccess();
                    log("consume error " + getThrowableStr(throwable));
                    LoadingDialog.dismiss(this);
                }));

    }

    /**
     * Confirms the payment, then nulls the cached subscription of the current category so that
     * `refreshPackages` has to reload the new remaining time from the server.
     */
    public final void onPaySuccess() {
        ToastUtils.show(MApp.getInstance(), R.string.common_pay_success);
        // These literal values (0 online, 1 offline, 2 call, 4 sync) are the same keys used by
        // every per-category lookup in the class.
        if (category == 0) {
            onlineSubscription = null;
        } else if (category == 1) {
            offlineSubscription = null;
        } else if (category == 2) {
            callSubscription = null;
        } else if (category == 4) {
            syncSubscription = null;
        }

        refreshPackages();
    }

    /**
     * Updates the labels, then draws the cached state for the current category. It goes to the
     * network only when the subscription or the package list is missing. A successful fetch calls
     * this method again, which then finds both cached and stops.
     */
    public final void refreshPackages() {
        binding.tvSubscriptionDesc.setText(
                category == DataManager.SourceType.ONLINE.category
                ? R.string.common_basic_services
                : category == DataManager.SourceType.OFFLINE.category
                ? R.string.common_offline_package
                : category == DataManager.SourceType.CALL.category
                ? R.string.common_voice_or_video_call_trans
                : R.string.common_simultaneous_interpretation);
        binding.tvRechargeDesc.setText(
                category == DataManager.SourceType.OFFLINE.category
                ? getString(R.string.activity_subscription_recharge_offline_category_desc1)
                + getString(R.string.activity_subscription_recharge_offline_category_desc2)
                : category == DataManager.SourceType.CALL.category
                ? getString(R.string.activity_subscription_recharge_call_category_desc1)
                + getString(R.string.activity_subscription_recharge_call_category_desc2)
                : category == DataManager.SourceType.SYNC.category
                ? getString(R.string.activity_subscription_recharge_simu_category_desc)
                : getString(R.string.activity_subscription_recharge_online_category_desc));

        // In these ternaries, any category other than 0, 1 or 2 selects the sync fields.
        SubscriptionsResp currentSubscription = category == 0 ? onlineSubscription : category == 1 ? offlineSubscription : category == 2 ? callSubscription : syncSubscription;
        final List<GetPackageResp> currentPackage = category == 0 ? onlinePackages : category == 1 ? offlinePackages : category == 2 ? callPackages : syncPackages;
        int currentIndex = category == 0 ? onlineIndex : category == 1 ? offlineIndex : category == 2 ? callIndex : syncIndex;
        updatePackageDesc();
        updateContent(currentSubscription, currentPackage, currentIndex);
        // With both pieces already cached the screen is fully drawn and no request is needed; this
        // is the path that ends the recursion after a fetch.
        if (currentSubscription != null && currentPackage != null) return;

        LoadingDialog.show(this, 0, R.string.common_loading, true, 10000L, 0.6f);
        // The selected index is captured now so the error handler can redraw the same selection.
        final int fi = currentIndex;
        addDisposable(
                fetchSubscriptions(category)
                    .flatMap(aBoolean -> {
                        LoadingDialog.dismiss(SubscriptionRechargeActivity.this);
                        // Redraws with the freshly stored data before the Google price lookup, so
                        // non-Google channels are finished at this point.
                        refreshPackages();
                        if (!isGoogleChannel) return Single.just(true);
                        // Unlike the lines above, only category 4 maps to sync here; any other
                        // unknown category yields null and skips the price lookup.
                        final List<GetPackageResp> refreshPackage = category == 0 ? onlinePackages : category == 1 ? offlinePackages : category == 2 ? callPackages : category == 4 ? syncPackages : null;
                        if (refreshPackage == null) return Single.just(true);
                        List<String> skus = new ArrayList<>();
                        for (GetPackageResp p : refreshPackage) {
                            // Store product ids are the package's `iapProductId` turned into a
                            // string; the same string form is the key for the lookup result below.
                            skus.add(p.iapProductId + "");
                        }
                        if (skus.isEmpty()) return Single.just(true);
                        // Show the store's localized price instead of the server price
                        return ProductQueryHelper.queryProducts(this, skus)
                                .map(productDetail -> {
                                    for (GetPackageResp p : refreshPackage) {
                                        Product product = productDetail.get(p.iapProductId + "");
                                        if (product == null) continue;
                                        String rp = product.formattedPrice;
                                        if (!TextUtils.isEmpty(rp)) {
                                            p.realPrice = rp;
                                            // The store's formatted price already includes its
                                            // currency, so the currency code is blanked to keep
                                            // the price text and the item's symbol from doubling
                                            // it.
                                            p.currencyCode = "";
                                        }
                                    }
                                    return true;
                                })
                                .onErrorResumeNext(t -> {
                                    loge(t);
                                    return Single.just(true);
                                });
                    })
                    .subscribe(result -> {
                        // Renders the store prices written into the packages. A failed price query
                        // still arrives here as true, so the server prices remain on screen.
                        if (isGoogleChannel) {
                            log("fetch google product ok");
                            refreshPackages();
                        }
                    }, throwable -> {
                        loge(throwable);
                        // Draws whatever was fetched before the failure, then switches to the
                        // error panel, whose retry button calls `refreshPackages`.
                        updateContent(
                                category == 0 ? onlineSubscription : category == 1 ? offlineSubscription : category == 2 ? callSubscription : syncSubscription,
                                category == 0 ? onlinePackages : category == 1 ? offlinePackages : category == 2 ? callPackages : syncPackages,
                                fi
                        );
                        LoadingDialog.dismiss(SubscriptionRechargeActivity.this);
                        showError();
                        if (!NetworkState.from(MApp.getInstance()).isConnected()) {
                            ToastUtils.show(this, R.string.common_error_network);
                        }
                    }));
    }

    /**
     * Loads the subscription and then the package list for one category, storing each in its
     * category's field as it arrives. Emits true on the main thread once both are stored.
     */
    public final Single<Boolean> fetchSubscriptions(int category) {
        return DataManager.getInstance(MApp.getInstance())
                .getSubscriptions(loginResp, category)
                .flatMap(subscriptionsResp -> {
                    if (category == 0) {
                        onlineSubscription = subscriptionsResp;
                    } else if (category == 1) {
                        offlineSubscription = subscriptionsResp;
                    } else if (category == 2) {
                        callSubscription = subscriptionsResp;
                    } else if (category == 4) {
                        syncSubscription = subscriptionsResp;
                    }
                    // A usable offline subscription triggers installation of the zh_CN offline
                    // language model as a side effect of fetching.
                    if (subscriptionsResp.category == DataManager.SourceType.OFFLINE.category && subscriptionsResp.isUsable()) {//激活离线功能
                        OfflineModelManager.getInstance(MApp.getInstance()).installLanguage(TranslateLanguage2.zh_CN);
                    }
                    // Package source: 2 for the Google channel, 0 otherwise
                    return DataManager.getInstance(MApp.getInstance())
                            .getPackages(loginResp, category, isGoogleChannel ? 2 : 0)
                            .subscribeOn(Schedulers.io());
                })
                .map(packages -> {
                    // Category 3 or any other unmapped value is fetched but stored nowhere, so a
                    // later refresh would find its fields still null.
                    if (category == 0) {
                        onlinePackages = packages;
                    } else if (category == 1) {
                        offlinePackages = packages;
                    } else if (category == 2) {
                        callPackages = packages;
                    } else if (category == 4) {
                        syncPackages = packages;
                    }
                    return true;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * May show a reminder before paying. Each category has its own "do not show again" preference,
     * and once that is set, payment starts directly.
     */
    public final void showRechargeDialog() {
        // For example, category 2 uses the key "recharge_dialog_notShowAgain_2".
        String NA_KEY = "recharge_dialog_notShowAgain_" + category;
        if (!SPUtils.getBoolean(MApp.getInstance(), NA_KEY, false)) {
            // Warn before paying when the current service is still sufficient
            if ((category == DataManager.SourceType.CALL.category
                    && callSubscription != null
                    && (callSubscription.forever || callSubscription.remainingTime >= 3600))
                    ||
                    (category == DataManager.SourceType.OFFLINE.category
                            && offlineSubscription != null
                            && (offlineSubscription.forever || offlineSubscription.leftDays >= 30))
                    ||
                    (category == DataManager.SourceType.ONLINE.category
                            && onlineSubscription != null
                            && (onlineSubscription.forever || onlineSubscription.leftDays >= 30))) {
                // The sync category never meets the conditions above, so it always pays directly.
                // A call subscription counts as sufficient with `remainingTime` at 3600 or more;
                // online and offline count as sufficient with 30 or more `leftDays`.
                new AlertDialogBuilder(this)
                        .setTitle(R.string.kind_reminder)
                        .withGravity(Gravity.START)
                        .setMessage(category == DataManager.SourceType.CALL.category
                                ? R.string.common_call_service_recharge_sufficient_tip
                                : category == DataManager.SourceType.OFFLINE.category
                                ? R.string.common_offline_service_recharge_sufficient_tip
                                : R.string.common_basic_service_recharge_sufficient_tip)
                        .withCheckBox(R.string.common_do_not_show_again, false, null)
                        .setPositiveButton(R.string.common_continue_to_pay, (dialog, which) -> {
                            // The checkbox is saved on both buttons, so ticking it and then
                            // cancelling also suppresses future reminders for this category.
                            SPUtils.putBoolean(MApp.getInstance(), NA_KEY, ((AlertDialogBuilder) dialog).isChecked());
                            doPay();
                            dialog.dismiss();
                        }).setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                            SPUtils.putBoolean(MApp.getInstance(), NA_KEY, ((AlertDialogBuilder) dialog).isChecked());
                            dialog.dismiss();
                        })
                        .show();
                return;
            }
        }
        doPay();
    }

    /**
     * Needs the current category's package list to be loaded and its selected index to be in
     * range; `get` fails otherwise.
     */
    public final void doPay() {
        final int packageIndex = category == 0 ? onlineIndex : category == 1 ? offlineIndex : category == 2 ? callIndex : syncIndex;
        final GetPackageResp product = (category == 0 ? onlinePackages : category == 1 ? offlinePackages : category == 2 ? callPackages : syncPackages).get(packageIndex);

        // 11: Google Play, 1: WeChat Pay, 2: Alipay
        int payType = binding.ivGooglePay.isSelected()
                ?
                11
                :
                binding.llytWeChatPay.isSelected() ? 1 : 2;
        // Creates the server order first. Only its response is passed to `PayManager`, along with
        // the package's displayed price, which for Google may be the store's formatted price.
        addDisposable(DataManager.getInstance(BaseApp.getAppContext())
                .placeAnOrder(loginResp, product.id, payType, product.description)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderResp -> {
                    log("pay:" + payType + ", price:" + product.realPrice);
                    PayManager.pay(SubscriptionRechargeActivity.this, payCallback, orderResp, payType, product.realPrice);
                    // Set once the payment flow is launched, whatever its outcome, so the home
                    // screen refreshes when it is shown again.
                    HomeActivity.needRefresh = true;
                }, throwable -> {
                    // Shows a network error when there is no connection; any other failure shows a
                    // generic "try later" message.
                    loge(throwable);
                    if (!NetworkState.from(MApp.getInstance()).isConnected()) {
                        ToastUtils.show(SubscriptionRechargeActivity.this, R.string.common_error_network);
                    } else {
                        ToastUtils.show(MApp.getInstance(), R.string.common_fetch_data_error_retry_later);
                    }
                }));

    }

    /**
     * Hides the package list and payment controls and shows the retry panel instead.
     */
    public final void showError() {
        binding.llytError.setVisibility(View.VISIBLE);
        binding.rvRechargePackages.setVisibility(View.GONE);
        binding.flowPayMethod.setVisibility(View.GONE);
        binding.llytPay.setVisibility(View.GONE);
    }

    /**
     * Offline packages get a three-part description, and the bound-device sentence depends on the
     * selected package's length. Every other category shows only the interpretation note.
     */
    public final void updatePackageDesc() {
        if (category == DataManager.SourceType.OFFLINE.category) {
            boolean showKMN = false;
            if(null != offlinePackages && offlinePackages.size() > offlineIndex) {
                GetPackageResp packageResp = offlinePackages.get(offlineIndex);
                // Integer division makes any quantity from 365 to 729 count as one year: 365 gives
                // days=1, so package1's prompt is shown, while 730 gives 2 and 30 gives 0, both
                // showing package2's prompt.
                int days = packageResp.quantity / 365;
                showKMN = days == 1;
            }
            String tip1 = getString(R.string.activity_subscription_recharge_offline_desc);
            String tip2 = showKMN ? getString(R.string.common_offline_package1_bound_num_prompt) : getString(R.string.common_offline_package2_bound_num_prompt);
            String tip3 = getString(R.string.common_interpretation_right_prompt);
            String pd = String.format(Locale.getDefault(), "%s\n\n%s. %s", tip1, tip2, tip3);
            binding.tvPackageDesc.setText(pd);
        } else {
            binding.tvPackageDesc.setText(R.string.common_interpretation_right_prompt);
        }
    }

    /**
     * Fills in the remaining-time text and shows or hides the purchase section. A null
     * subscription leaves "--", and a null package list hides everything, including the error
     * panel.
     */
    public final void updateContent(SubscriptionsResp subscription, List<GetPackageResp> packages, int packageIndex) {
        String remainingTime = "--";
        if (subscription != null) {
            if (category == DataManager.SourceType.ONLINE.category) {
                if (subscription.expirationDate != null) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    remainingTime = formatter.format(subscription.expirationDate);
                }
            } else if (category == DataManager.SourceType.OFFLINE.category) {
                // A missing expiry date is treated as zero time left.
                long timeDuration = subscription.expirationDate == null
                        ? 0
                        : subscription.expirationDate.getTime() - System.currentTimeMillis();
                // Rounds partial days up: 36 hours left is 1.5 days, shown as 2. Zero or negative
                // time is shown as 0.
                remainingTime = getString(R.string.common_format_day, timeDuration <= 0 ? "0" : String.valueOf((int) Math.ceil((timeDuration / 24f / 3600000f))));
            } else {
                // Call time is clamped at 0. Sync shows the unclamped time followed by the day
                // count in parentheses.
                remainingTime = category == DataManager.SourceType.CALL.category
                        ?
                        StringUtil.getTimeStr(Math.max(subscription.remainingTime, 0))
                        :
                        String.format("%s ( %s )", StringUtil.getTimeStr(subscription.remainingTime), getString(R.string.common_format_day, String.valueOf(subscription.leftDays)));
            }

            // A permanent subscription always shows the "free" label. Otherwise the label replaces
            // the time only for a usable online or offline subscription when the login response
            // has expiry display turned off.
            if (!subscription.forever) {
                if (!loginResp.isExpireDisplay()) {
                    if (subscription.isUsable()) {
                        if (category == DataManager.SourceType.ONLINE.category || category == DataManager.SourceType.OFFLINE.category) {
                            remainingTime = getResources().getString(R.string.common_free);
                        }
                    }
                }
            } else {
                remainingTime = getResources().getString(R.string.common_free);
            }
        }
        binding.tvRemainingTime.setText(remainingTime);

        // A null list means the packages are not loaded yet, so the purchase section stays hidden
        // until they arrive.
        if (packages == null) {
            binding.llytError.setVisibility(View.GONE);
            binding.rvRechargePackages.setVisibility(View.GONE);
            binding.flowPayMethod.setVisibility(View.GONE);
            binding.llytPay.setVisibility(View.GONE);
            binding.tvRechargeDesc.setVisibility(View.GONE);
        } else {
            binding.llytError.setVisibility(View.GONE);
            binding.rvRechargePackages.setVisibility(View.VISIBLE);
            binding.flowPayMethod.setVisibility(View.VISIBLE);
            binding.llytPay.setVisibility(View.VISIBLE);
            binding.tvRechargeDesc.setVisibility(View.VISIBLE);

            // The list must hold an entry at `packageIndex`; an empty list makes `get` fail here.
            GetPackageResp p = packages.get(packageIndex);
            binding.tvPayPrice.setText(String.format("%s %s", p.realPrice, p.currencyCode));
            if (packageAdapter != null) packageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps no list of its own: every count and bind reads the current category's list, so it only
     * needs to be notified after the category or the data changes.
     */
    public class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {
        @NonNull
        @Override
        public PackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PackageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_subscription_recharge_package_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PackageViewHolder holder, int position) {
            holder.bindPackage(position);
        }

        @Override
        public int getItemCount() {
            List<GetPackageResp> packages = category == 0
                            ?
                            onlinePackages : category == 1 ? offlinePackages : category == 2 ? callPackages : syncPackages;
            return packages == null ? 0 : packages.size();
        }
    }

    /**
     * Each holder keeps the package it last bound. A click finds that package's position in the
     * current list, makes it the category's selection and updates the price.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ActivitySubscriptionRechargePackageItemBinding binding;
        public GetPackageResp packageResp;

        public PackageViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            binding = ActivitySubscriptionRechargePackageItemBinding.bind(itemView);
        }

        /**
         * Renders one package's name, prices and selection highlight from the current category's
         * list and selected index.
         */
        public final void bindPackage(int position) {
            int selectedPosition = category == 0
                    ?
                    onlineIndex : category == 1 ? offlineIndex : category == 2 ? callIndex : syncIndex;
            packageResp = (category == 0
                    ?
                    onlinePackages : category == 1 ? offlinePackages : category == 2 ? callPackages : syncPackages).get(position);

            String name;
            // "duration" packages are counted in minutes. All others are counted in days and shown
            // in the largest unit that divides them exactly: 730 is 2 years, 60 is 2 months, 14 is
            // 2 weeks, and 10 stays 10 days.
            if (packageResp.sku.equals("duration")) {
                name = getResources().getString(R.string.common_format_minute, String.valueOf(packageResp.quantity));
            } else {
                if (packageResp.quantity / 365 > 0 && packageResp.quantity % 365 == 0) {
                    name = getResources().getString(R.string.common_format_year, String.valueOf(packageResp.quantity / 365));
                } else if (packageResp.quantity / 30 > 0 && packageResp.quantity % 30 == 0) {
                    name = getResources().getString(R.string.common_format_month, String.valueOf(packageResp.quantity / 30));
                } else if (packageResp.quantity / 7 > 0 && packageResp.quantity % 7 == 0) {
                    name = getResources().getString(R.string.common_format_week, String.valueOf(packageResp.quantity / 7));
                } else {
                    name = getResources().getString(R.string.common_format_day, String.valueOf(packageResp.quantity));
                }
            }

            String currency;
            // RMB gets "￥", any other non-empty code gets "$", and an empty code (as set after a
            // store price lookup) gets no prefix.
            if (TextUtils.isEmpty(packageResp.currencyCode)) {
                currency = "";
            } else if ("RMB".equals(packageResp.currencyCode)) {
                currency = "￥";
            } else {
                currency = "$";
            }

            String realPrice = currency + packageResp.realPrice;
            String suggestedPrice = currency + packageResp.suggestedPrice;
            // Highlights only the item at the category's selected index, so the adapter must
            // rebind all items whenever the selection moves.
            itemView.setSelected(position == selectedPosition);

            binding.tvName.setText(name);
            binding.tvRealPrice.setText(realPrice);
            binding.tvSuggestPrice.setText(suggestedPrice);
            // Draws the suggested price struck through, next to the actual price.
            binding.tvSuggestPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        public void onClick(View v) {
            // Uses `indexOf`, so the selection is the first entry equal to the bound package,
            // which is its current position even if the list was replaced.
            final int packageIndex = (category == 0
                    ?
                    onlinePackages : category == 1 ? offlinePackages : category == 2 ? callPackages : syncPackages).indexOf(packageResp);
            // A category outside 0, 1, 2 and 4 keeps no selection, so the click only refreshes the
            // description and price.
            if (category == 0) {
                onlineIndex = packageIndex;
            } else if (category == 1) {
                offlineIndex = packageIndex;
            } else if (category == 2) {
                callIndex = packageIndex;
            } else if (category == 4) {
                syncIndex = packageIndex;
            }
            updatePackageDesc();
            // Rebinds every item so the old highlight clears and the new one appears, then shows
            // the chosen package's price and currency code.
            SubscriptionRechargeActivity.this.binding.rvRechargePackages.getAdapter().notifyDataSetChanged();
            SubscriptionRechargeActivity.this.binding.tvPayPrice.setText(String.format("%s %s", packageResp.realPrice, packageResp.currencyCode));
        }
    }
}
