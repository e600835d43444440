/*
 * Keeps a process-wide registry of model-name lists keyed by small integer type codes, seeded with
 * defaults for TYPE_TWS and replaced by results fetched through DataManager. Both load methods
 * subscribe on an io scheduler, deliver on the Android main thread and write straight into
 * modelNames. As a result, getModels reflects a load only after that load's onSuccess has run.
 * Each subscription's Disposable is filed in subscriptions under a key: KEY_LOADING for the bulk
 * load, or the type code for a single load. That whole set is disposed and emptied when the
 * request succeeds or fails.
 */
package app.media;

import android.util.SparseArray;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import link.zhidou.appdata.bean.DeviceModelResp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.zdlibrary.log.LogUtils;

import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import app.cloud.DataManager;

public class DeviceModelRepo {

    public static final String TAG = "k";

    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_SECONDARY = 1;
    public static final int TYPE_TWS = 2;
    public static final int TYPE_EYEWEAR = 3;
    /**
     * Keys the Disposable set of loadDeviceModels in subscriptions; its value 4 differs from the
     * four type codes 0 to 3, which loadModelNames uses as keys for those types.
     */
    public static final int KEY_LOADING = 4;

    /**
     * Maps a type code to its model list; a key may hold null when a fetched entry carried no
     * list, and getModels treats that like a missing key.
     */
    public final SparseArray<List<String>> modelNames = new SparseArray<>();
    /**
     * Maps a key to the Disposables of its in-flight requests; all requests under one key share a
     * single set.
     */
    public final SparseArray<Set<Disposable>> subscriptions = new SparseArray<>();

    public static volatile DeviceModelRepo instance;

    public DeviceModelRepo() {
        List<String> twsModels = new ArrayList<>();
        twsModels.add("TWS-F");
        twsModels.add("TWS");
        twsModels.add("Audio eyewear");
        twsModels.add("GS_03");
        modelNames.put(TYPE_TWS, twsModels);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check under the class lock keeps two racing callers from each
     * creating one.
     */
    public static DeviceModelRepo getInstance() {
        if(null == instance) {
            synchronized (DeviceModelRepo.class) {
                if(null == instance) {
                    instance = new DeviceModelRepo();
                }
            }
        }
        return instance;
    }

    /**
     * Disposes every live Disposable under the key and removes each from the set through the
     * iterator, leaving an empty set in place for the next subscription; an unknown key does
     * nothing. Because loads sharing a key share the set, the first one to finish also disposes
     * any other still pending under that key.
     */
    public final void disposeSubscriptions(int type) {
        Set<Disposable> dds = subscriptions.get(type);
        if(null != dds) {
            Iterator<Disposable> iterator = dds.iterator();
            while(iterator.hasNext()) {
                Disposable d = iterator.next();
                if(null != d && !d.isDisposed()) {
                    d.dispose();
                }
                iterator.remove();
            }
        }
    }

    /**
     * Returns the stored list itself, so callers see a later replacement only if they call again.
     * For a key never stored, or stored as null, it returns a new empty list that is not kept, so
     * adding to it leaves the repo unchanged.
     */
    public List<String> getModels(int type) {
        List<String> models = modelNames.get(type);

        if(null != models) {
            return models;
        } else {
            return new ArrayList<>();
        }
    }

    public List<String> getTwsModels() {
        return getModels(TYPE_TWS);
    }

    public void loadDeviceModels() {
        DataManager.getInstance(MApp.getInstance2())
                .getDeviceModels()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<DeviceModelResp>>() {
                    @Override
                    public void onSuccess(List<DeviceModelResp> deviceModelRespList) {
                        // Each response's deviceType 0 to 3 is stored under the equally numbered
                        // key and other values are skipped. A later response with the same
                        // deviceType overwrites an earlier one: two entries of type 2 leave only
                        // the second list under TYPE_TWS, replacing the constructor's defaults.
                        for (DeviceModelResp m : deviceModelRespList) {
                            int deviceType = m.getDeviceType();
                            if (0 == deviceType) {
                                modelNames.put(TYPE_PRIMARY, m.getList());
                            } else if (1 == deviceType) {
                                modelNames.put(TYPE_SECONDARY, m.getList());
                            } else if (2 == deviceType) {
                                modelNames.put(TYPE_TWS, m.getList());
                            } else if (3 == deviceType) {
                                modelNames.put(TYPE_EYEWEAR, m.getList());
                            }
                        }
                        disposeSubscriptions(KEY_LOADING);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Prints the full stack trace into a string so the log holds it as one
                        // entry; the model lists keep their previous values on failure.
                        StringWriter sw = new StringWriter();
                        throwable.printStackTrace(new PrintWriter(sw));
                        LogUtils.e(TAG, sw.toString());
                        disposeSubscriptions(KEY_LOADING);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Creates the set for KEY_LOADING lazily on first subscription, then
                        // records this request so disposeSubscriptions can cancel it.
                        Set<Disposable> dds = subscriptions.get(KEY_LOADING);
                        if (null == dds) {
                            dds = new HashSet<>();
                            subscriptions.put(KEY_LOADING, dds);
                        }
                        dds.add(d);
                    }
                });
    }

    /**
     * Fetches one list for the given type and stores it under that same key, with its Disposable
     * filed under the type code as well.
     */
    public void loadModelNames(int type) {
        DataManager.getInstance(MApp.getInstance2())
                .getCountryCodes(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSuccess(List<String> modelNamesList) {
                        modelNames.put(type, modelNamesList);

                        LogUtils.d(TAG, modelNamesList.toString() + "-----" + getTwsModels().toString());
                        disposeSubscriptions(type);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        StringWriter sw = new StringWriter();
                        throwable.printStackTrace(new PrintWriter(sw));
                        LogUtils.e(TAG, sw.toString());
                        disposeSubscriptions(type);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Set<Disposable> dds = subscriptions.get(type);
                        if (null == dds) {
                            dds = new HashSet<>();
                            subscriptions.put(type, dds);
                        }
                        dds.add(d);
                    }
                });
    }
}
