package app.media;

import android.text.TextUtils;

import link.zhidou.zdlibrary.string.StringUtil;

/**
 * Device ids from Bluetooth addresses, and the recognised texts that carry no words.
 */
public class AddressUtils {

    /**
     * The device id of an address: the address without ':' (as BluetoothDeviceUtil.getDeviceAddress
     * gives it for a device). Null stays null.
     */
    public static String formatAddress(String address) {
        return address == null ? null : address.replace(":", "");
    }

    /**
     * True when no letter or digit is left once symbols and spaces are removed.
     */
    public static boolean isIgnoredText(String text) {
        return TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(StringUtil.removeSymbols(text)) == 0;
    }
}
