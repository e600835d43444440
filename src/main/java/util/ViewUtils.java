package util;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

public class ViewUtils {

    /**
     * Adds filter to the field's filters, keeping the ones it has (a length limit, say).
     */
    public static void setFilter(EditText editText, InputFilter filter) {
        InputFilter[] filters = editText.getFilters();
        InputFilter[] more = Arrays.copyOf(filters, filters.length + 1);
        more[filters.length] = filter;
        editText.setFilters(more);
    }
}
