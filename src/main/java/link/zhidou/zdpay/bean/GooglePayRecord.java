/*
 * Holds one purchase record and keeps a list of them as a JSON array in shared preferences under a
 * key the caller chooses. getRecords reads and parses the array. removeRecord and saveRecord each
 * read the array, change the list and write the whole array back, and removal finds records
 * through equals.
 */
package link.zhidou.zdpay.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import link.zhidou.zdlibrary.bean.BaseBean;
import link.zhidou.zdlibrary.pref.SPUtils;

public class GooglePayRecord extends BaseBean {
    public String productId;
    public String orderId;
    public String purchaseToken;
    public String orderNumber;
    public Product product;

    public GooglePayRecord() {
    }

    public GooglePayRecord(String orderNumber, String purchaseToken, String productId, String orderId, Product product) {
        this.orderNumber = orderNumber;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.orderId = orderId;
        // The product is kept only when its productId matches this record's productId; for a
        // mismatch or a null product the field stays null.
        this.product = product == null ? null : Objects.equals(productId, product.productId) ? product : null;
    }

    public static List<GooglePayRecord> getRecords(Context context,String prefKey) {
        String json = SPUtils.getString(context, prefKey, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        GooglePayRecord[] records = getGson().fromJson(json, GooglePayRecord[].class);
        if (records == null || records.length == 0) {
            return new ArrayList<>();
        }
        // The result is copied into a new ArrayList because the Arrays.asList view is fixed-size,
        // and removeRecord and saveRecord remove from and add to it.
        return new ArrayList<>(Arrays.asList(records));
    }

    public static void removeRecord(Context context,String prefKey,GooglePayRecord googlePayRecord) {
        List<GooglePayRecord> records = getRecords(context,prefKey);
        if (records.isEmpty()) {
            return;
        }
        // Only the first record equal under equals below is dropped, meaning one with the same
        // purchaseToken, orderNumber and productId.
        records.remove(googlePayRecord);
        if (records.isEmpty()) {
            // An empty list is stored as an empty string, which getRecords reads back as an empty
            // list.
            SPUtils.putString(context, prefKey, "");
            return;
        }
        GooglePayRecord[] recordArray = new GooglePayRecord[records.size()];
        records.toArray(recordArray);
        SPUtils.putString(context, prefKey, getGson().toJson(recordArray));
    }

    public static List<GooglePayRecord> saveRecord(Context context,String prefKey,List<GooglePayRecord> newRecords) {
        List<GooglePayRecord> records = getRecords(context,prefKey);
        // New records go to the front, so the stored list runs newest first, and nothing is
        // checked for duplicates against records already stored.
        records.addAll(0, newRecords);
        GooglePayRecord[] recordArray = new GooglePayRecord[records.size()];
        records.toArray(recordArray);
        SPUtils.putString(context, prefKey, getGson().toJson(recordArray));
        return records;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof GooglePayRecord)) {
            return false;
        }
        GooglePayRecord record = (GooglePayRecord) obj;
        // orderId and product take no part in equality.
        return Objects.equals(record.purchaseToken, purchaseToken)
                && Objects.equals(record.orderNumber, orderNumber)
                && Objects.equals(record.productId, productId)
                ;
    }
}
