/*
 * Array helpers: containsAll tests whether every element of dst occurs in src, and combineList
 * merges several arrays into one without duplicates, keeping first-seen order.
 */
package link.zhidou.zdlibrary.arrays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtil {

    public static <T> boolean containsAll(T[] src, T[] dst) {
        if (src == null) {
            return dst == null;
        }

        if (dst == null) {
            return false;
        }

        if (src.length == 0) {
            return dst.length == 0;
        }

        if(src.length < dst.length) {
            return false;
        }

        // Membership is tested with equals through a List view, so each dst element costs a linear
        // scan of src.
        List<T> srcList = Arrays.asList(src);
        for(T dstItem : dst) {
            if(!srcList.contains(dstItem)) {
                return false;
            }
        }

        return true;
    }

    public static <T> T[] combineList(T[] ...lists) {
        List<T> combineList = new ArrayList<>();
        T[] itemType = null;
        for(T[] itemList : lists) {
            if(itemList == null || itemList.length == 0) {
                continue;
            }

            // itemType ends up as the last non-empty array, and its runtime type sets the type of
            // the returned array.
            itemType = itemList;

            for(T item : itemList) {
                if(!combineList.contains(item)) {
                    combineList.add(item);
                }
            }
        }

        // Null, not an empty array, comes back when every input is null or empty, because no array
        // is left to supply the element type.
        if(combineList.isEmpty()) {
            return null;
        }

        // an empty copy only supplies the element type, so no input array is overwritten
        return combineList.toArray(Arrays.copyOf(itemType, 0));
    }
}
