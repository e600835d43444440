/*
 * An EditText set up for entering a verification code, with a number keyboard, at most CODE_LENGTH
 * characters and wide letter spacing.
 */
package link.zhidou.free.talk.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry for a six-digit verification code.
 */
public class CodeEditText extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter cuts typed or pasted input after six characters. setFilters replaces
        // the whole filter array, so any maxLength set in XML is dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Letter spacing is measured in ems, so each digit gets an extra half of the text size
        // after it.
        setLetterSpacing(0.5f);
    }
}
