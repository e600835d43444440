/*
 * Static helpers that turn raw values into display text and check input strings: seconds and
 * milliseconds become clock strings, epoch times become calendar strings, byte counts become
 * B/KB/MB/GB labels, currency codes become symbols, and emails or phone numbers are partly starred
 * out. No mutable state is shared. The only shared data are the hex digit table and the
 * REG_SYMBOLS character class, which the symbol test, strip, split and index methods apply one
 * character at a time. The long time overloads delegate to the Date overloads at the end.
 */
package link.zhidou.zdlibrary.string;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Indexed by a 4-bit nibble value (0–15), so each lookup yields one upper-case hex digit.
     */
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9','A', 'B',  'C', 'D',  'E', 'F'};

    /**
     * A single character class of ASCII and full-width punctuation plus the space, so every match
     * is exactly one character; indexOfSymbols relies on this to keep positions unchanged.
     */
    private static final String REG_SYMBOLS = "[\ufe50、\\\\/\\|… ,，\\.。?？!！<《>》;；:：'‘\\[\\]【】{}~`@#\\$%\\^&\\*\\(\\)\\-=_\\+\\%]";

    public static String formatYearMonthDayHourMinuteSeconds(long time, String yearSeparator, String mmddSeparator, String hourMinuteSecondSeparator)
    {
        return formatYearMonthDayHourMinuteSeconds(new Date(time), yearSeparator, mmddSeparator, hourMinuteSecondSeparator);
    }

    /**
     *return a string as yyyy separator MM separator dd
     */
    public static String formatYearMonthDay(long time, String separator) {
        return formatYearMonthDay(new Date(time), separator);
    }

    /**
     * return a string of like hh:mm:ss
     */
    public static String getTimeStr(int time) {
        // Splits seconds into parts; e.g. 3725 gives minute 62, hour 1, second 5, then minute
        // becomes 2, printed as "01:02:05", while 125 prints "02:05" because the hour is dropped
        // when zero.
        int minute = time / 60;
        int hour = minute / 60;

        int second = time % 60;
        minute %= 60;
        if (hour <= 0) {
            return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
    }

    /**
     * return a string of like hh:mm:ss
     * forcing hour minute & second
     */
    public static String getTimeStrL(int time) {
        int minute = time / 60;
        int hour = minute / 60;

        int second = time % 60;
        minute %= 60;
        // Unlike getTimeStr the hour field is always printed, so 125 gives "00:02:05".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);

    }
    
    /**
     * return a string of like hh:mm:ss:msss
     */
    public static String getTimeStringMillisecond(long time) {
        // All parts come from milliseconds; e.g. 65430 gives hour 0, minute 1, second 5 and
        // millisecond 430.
        long second = time / 1000 % 60;
        long minute = time/ 1000 / 60 % 60;
        long hour = time/ 1000 / 60 / 60;
        long millisecond = time % 1000;
        if (hour <= 0) {
            // With no hours the last field is hundredths (millisecond / 10), so 65430 prints
            // "01:05:43"; the hour branch prints the full millisecond count instead.
            return String.format(Locale.getDefault(),"%02d:%02d:%02d", minute, second,millisecond/10);
        } else {
            return String.format(Locale.getDefault(),"%02d:%02d:%02d:%02d", hour, minute, second,millisecond);
        }
    }

    public static String getClosestDeviceStorage(long size, boolean... shortStr) {
        boolean isShort = false;
        // Only the first optional flag is read; a missing, empty or null vararg selects the long
        // unit names.
        if(shortStr != null && shortStr.length >0 && shortStr[0])
        {
            isShort = true;
        }
        int n;
        if (size < 1024) {
            // Rounds up to the next power of two within the chosen unit: n is ceil(log2(value in
            // unit)), and 2^n is printed.
            n = (int) Math.ceil(Math.log(size) / Math.log(2));
            return String.format(Locale.getDefault(), isShort? "%dB" :"%d Byte", (int) Math.pow(2, n));
        } else if (size < 1024 * 1024) {
            n = (int) Math.ceil(Math.log(size * 1.0f / 1024) / Math.log(2));
            return String.format(Locale.getDefault(), isShort?"%dK":"%d KB", (int) Math.pow(2, n));
        } else if (size < 1024 * 1024 * 1024) {
            n = (int) Math.ceil(Math.log(size * 1.0f / 1024 / 1024) / Math.log(2));
            return String.format(Locale.getDefault(), isShort?"%dM":"%d MB", (int) Math.pow(2, n));
        } else {
            // E.g. 3,000,000,000 bytes is 2.79 GB; log2 is about 1.48, ceil gives 2, so "4 GB" is
            // returned.
            n = (int) Math.ceil(Math.log(size * 1.0f / 1024 / 1024 / 1024) / Math.log(2));
            return String.format(Locale.getDefault(), isShort?"%dG":"%d GB", (int) Math.pow(2, n));
        }

    }

    public static String getStorageSize(long size, boolean... shortStr) {
        boolean isShort = false;
        if(shortStr != null && shortStr.length >0 && shortStr[0])
        {
            isShort = true;
        }
        if (size < 1024) {
            return String.format(Locale.getDefault(), isShort? "%dB":"%d Byte", size);
        } else if (size < 1024 * 1024) {
            // Shows two decimals in the largest fitting unit, e.g. 1536 bytes gives "1.50 KB"; the
            // decimal mark follows the default locale.
            return String.format(Locale.getDefault(), isShort?"%.2fK":"%.2f KB", size * 1.0 / 1024);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), isShort?"%.2fM":"%.2f MB", size * 1.0 / 1024 / 1024);
        } else {
            return String.format(Locale.getDefault(), isShort?"%.2fG":"%.2f GB", size * 1.0 / 1024 / 1024 / 1024);
        }
    }

    public static String getStorageGBSize(long size, boolean... shortStr) {
        boolean isShort = false;
        if (shortStr != null && shortStr.length > 0 && shortStr[0]) {
            isShort = true;
        }
        float gSize = size / 1073741824.0f; // 1024^3
        String floatPart = "%.5f";
        // Picks decimals by size so that small values still show digits: at least 0.01 GB uses 2,
        // at least 0.001 uses 3, at least 0.0001 uses 4, otherwise 5. E.g. 5 MB is about 0.00488
        // GB; times 100 truncates to 0, times 1000 gives 4, so "%.3f" prints "0.005 GB".
        if ((int) (gSize * 10 * 10) > 0) {
            floatPart = "%.2f";
        } else if ((int) (gSize * 10 * 10 * 10) > 0) {
            floatPart = "%.3f";
        } else if ((int) (gSize * 10 * 10 * 10 * 10) > 0) {
            floatPart = "%.4f";
        }
        return String.format(Locale.getDefault(), floatPart + (isShort ? "G" : " GB"), gSize);
    }
    
    public static String currencyCode2Symbol(String currencyCode)
    {
        // TextUtils.isEmpty covers both null and "", and both return an empty string.
        if(TextUtils.isEmpty(currencyCode))
        {
            return "";
        }

        // Codes with no case below fall through the switch and are returned unchanged as their own
        // label.
        String symbol = currencyCode;
        switch (currencyCode)
        {
            case "CNY":
            case "RMB":
                symbol = "￥";
              break;
            case "USD":
                symbol = "$";
                break;
            case "JPY":
                symbol = "J￥";
                break;
            case "EUR":
                symbol = "€";
                break;
            case "RUB":
                symbol = "₽";
                break;
            case "INR":
                symbol = "₹";
                break;
            case "KRW":
                symbol = "₩";
                break;
            case "SGD":
                symbol = "S$";
                break;
            case "ARS":
                symbol = "ARS$";
                break;
            case "GBP":
                symbol = "￡";
                break;
            case "THB":
                symbol = "฿";
                break;
            case "IDR":
                symbol = "Rp";
                break;
            case "VND":
                symbol = "₫";
                break;
            case "PHP":
                symbol = "₱";
                break;
        }
        return symbol;
    }

    /**
     * 	判断手机号是否有效
     */
    public static boolean isValidChinesePhoneNumber(String mobiles){
        // Accepts exactly 11 digits whose first two are 13 to 19; anchors plus matches() reject
        // any extra characters.
        Pattern p = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * @param email 邮箱
     * @return boolean 是否是邮箱结构
     */
    public static boolean isValidEmailString(String email) {
        boolean isValid=true;
        // Local part and domain are dot-separated runs of letters, digits, '_' or '-' (the domain
        // allows only '-'), and the address must end in a dot plus at least two letters.
        String pattern ="^[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
        isValid=email.matches(pattern);

        return isValid;
    }

    public static String emailNumMask(String email)
    {
        int atIndex = email.indexOf("@");
        // No '@', or '@' in first position, leaves the text unmasked.
        if(atIndex<=0)
        {
            return email;
        }
        // With a local part shorter than 5 characters the whole address, domain included, is
        // masked.
        if(atIndex <5){
            return stringMask(email,0.6f);
        }
        return stringMask(email.substring(0,atIndex),0.6f) + email.substring(atIndex);
    }

    public static String phoneNumMask(String phoneNum)
    {
        return stringMask(phoneNum,0.6f);
    }


    public static String stringMask(String string,float maskRatio)
    {
        StringBuilder result = new StringBuilder();

        // Keeps floor(len*ratio/2) characters in front and ceil(len*ratio/2) at the back, starring
        // the middle; for an 11-character number at 0.6 that is 3 and 4, so "13812345678" becomes
        // "138****5678".
        int start = (int)Math.floor(string.length()*maskRatio/2f);
        int end = (int)Math.ceil(string.length()*maskRatio/2f);

        result.append(string.substring(0,start));

        for(int i=start;i<string.length()-end;i++)
        {
            result.append("*");
        }

        result.append(string.substring(string.length()-end));

        return result.toString();
    }

    public static String toHexString(byte[] bytes,String splitter) {
        if (bytes == null) {
            return "";
        } else {
            StringBuilder ret = new StringBuilder(2 * bytes.length);

            for (byte aByte : bytes) {
                // The mask promotes the byte to int and clears sign-extended bits, so -1 (0xFF)
                // maps to index 15, not a negative one.
                ret.append(HEX_DIGITS[(aByte & 240) >>> 4]);
                ret.append(HEX_DIGITS[aByte & 15]);
                // The splitter follows every byte, the last one too, so {0x1A, 0x2B} with ":"
                // gives "1A:2B:".
                ret.append(splitter);
            }

            return ret.toString();
        }
    }

    public static boolean isBluetoothAddress(String address)
    {
        if(TextUtils.isEmpty(address)){
            return false;
        }

        // Colons are removed first, so both the colon-separated and the bare 12-character forms
        // pass the length check.
        address = address.replaceAll(":","");
        if(address.length()!=12)
        {
            return false;
        }
        for(int i=0;i<address.length();i++){
            // Each remaining character must be an ASCII digit or an ASCII letter of either case.
            if(!((address.charAt(i) >= '0' && address.charAt(i) <= '9') || (address.charAt(i) >= 'A' && address.charAt(i) <= 'Z') || (address.charAt(i) >= 'a' && address.charAt(i) <= 'z')))
            {
                return false;
            }
        }
        return true;
    }

    public static <K,V> String map2String(Map<K,V> map,String entrySeparator)
    {
        if(map == null||map.isEmpty())
        {
            return "";
        }

        StringBuilder result = new StringBuilder();
        // Entries appear in the map's keySet order, each as "(key,value)" followed by the
        // separator, the last one included.
        for(K k: map.keySet())
        {
            result.append("(");
            result.append(k);
            result.append(",");
            result.append(map.get(k));
            result.append(")");
            result.append(entrySeparator);
        }
        return result.toString();
    }

    public static boolean isSymbol(char symbol)
    {
        Pattern pattern = Pattern.compile(REG_SYMBOLS);
        Matcher matcher = pattern.matcher(symbol+"");
        // find() on the one-character string succeeds only when that character is in REG_SYMBOLS;
        // the pattern is compiled again on every call.
        return matcher.find();
    }

    public static boolean hasNumber(String content)
    {
        if(TextUtils.isEmpty(content))
        {
            return false;
        }

        // Java's \d matches only ASCII 0–9 here, since no Unicode flag is set.
        Pattern p =Pattern.compile(".*\\d.*");
        return p.matcher(content).matches();
    }

    public static String removeSymbols(String content)
    {
        return content == null ? null : content.replaceAll(REG_SYMBOLS,"");
    }

    public static String[] splitBySymbols(String content)
    {
        // Adjacent symbols produce empty strings in the result, and trailing empty strings are
        // dropped by String.split.
        return content == null ? null : content.split(REG_SYMBOLS);
    }

    public static List<Integer> indexOfSymbols(String content)
    {
        Pattern p = Pattern.compile(REG_SYMBOLS);
        Matcher m = p.matcher(content);
        // Every symbol becomes '/', and since each match is one character, indices in the result
        // line up with the input; a '/' already in the input is itself a symbol and is reported
        // too.
        String single = m.replaceAll("/");
        List<Integer> result = new ArrayList<>();
        for(int i=0;i<single.length();i++)
        {
            if(single.charAt(i) == '/')
            {
                result.add(i);
            }
        }

        return result;
    }

    public static boolean hasAlphabet(String content)
    {
        if(TextUtils.isEmpty(content))
        {
            return false;
        }

        Pattern p =Pattern.compile(".*[a-zA-Z]+.*");
        return p.matcher(content).matches();
    }

    public static String formatYearMonthDay(Date date, String separator)
    {
        // Separators go into the pattern unquoted, so letters in them would be read as pattern
        // fields; a new formatter on each call means no instance is shared between threads.
        return new SimpleDateFormat("yyyy"+separator+"MM"+separator+"dd").format(date);
    }

    public static String formatYearMonthDayHourMinuteSeconds(Date date, String yearSeparator, String mmddSeparator, String hourMinuteSecondSeparator)
    {
        // The year separator sits between year, month and day, mmddSeparator between day and hour,
        // and the third between hour, minute and second; "-", " ", ":" gives yyyy-MM-dd HH:mm:ss.
        return new SimpleDateFormat(String.format(Locale.getDefault(),"yyyy%sMM%sdd%sHH%smm%sss",yearSeparator,yearSeparator,mmddSeparator,hourMinuteSecondSeparator,hourMinuteSecondSeparator)).format(date);
    }
}
