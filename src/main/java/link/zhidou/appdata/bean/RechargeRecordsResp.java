/*
 * Holds one page of the device's orders. Each record gives its category, pay type, numeric value,
 * currency code, formatted price and creation time as received.
 */
package link.zhidou.appdata.bean;

import java.util.List;

/**
 * One page of the device's orders.
 */
public class RechargeRecordsResp extends BaseResp {
    private List<RecordsDTO> records;

    public List<RecordsDTO> getRecords() {
        return records;
    }

    /**
     * Records have no setters and no constructor that sets fields, so their values are read only
     * through the getters.
     */
    public static class RecordsDTO extends BaseResp {
        private int category;
        private int payType;
        private double value;
        private String currencyCode;
        private String formattedPrice;
        /**
         * The creation time is kept as the received string; nothing here parses it.
         */
        private String createTime;

        public int getCategory() {
            return category;
        }

        public int getPayType() {
            return payType;
        }

        public double getValue() {
            return value;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
