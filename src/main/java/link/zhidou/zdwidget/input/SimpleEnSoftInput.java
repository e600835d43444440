/*
 * A soft keyboard view with letter, number and symbol pages that edits the Editable of a bound
 * EditText directly instead of going through the system input method. Taps reach onClick, long
 * presses on letter keys reach onLongClick (which inserts the key's tag character), and the three
 * backspace keys use touchListener, which deletes on release and repeats deletion while the finger
 * moves after the long-press timeout. Each edit is offered first to the optional
 * ActionInterceptor, then checked against the optional allow-list from setActions, with
 * KeyAction.from classifying the character. Styling attributes are read once in the constructor;
 * until bindEditText is called, key presses change no text.
 */
package link.zhidou.zdwidget.input;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import link.zhidou.zdwidget.R;
import link.zhidou.zdwidget.databinding.ZdwidgetInputSimpleEnSoftInputBinding;

/**
 * Simple english soft input
 */
public class SimpleEnSoftInput extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Holds the inflated keyboard layout; it is created in initViews, which every constructor
     * reaches, so it is non-null once construction returns.
     */
    public ZdwidgetInputSimpleEnSoftInputBinding binding;
    /**
     * Target of all edits; stays null until bindEditText, and every insert or delete path checks
     * it first.
     */
    public EditText editText;

    /**
     * Both timestamps are shared with touchListener: the first marks the latest ACTION_DOWN on a
     * backspace key, the second the latest repeated deletion, and both are compared against
     * ViewConfiguration timeouts.
     */
    public long lastDownTime = 0;
    public long lastRepeatTime = 0;
    /**
     * Optional hook asked before each action; null means every action goes straight to the default
     * handling.
     */
    public ActionInterceptor interceptor;
    /**
     * Allow-list of actions; null (the default, or after setActions with no arguments) means every
     * action is allowed, because each check is written as "non-null and not contained".
     */
    public List<KeyAction> actions;

    public SimpleEnSoftInput(@NonNull Context context) {
        this(context, null);
    }

    public SimpleEnSoftInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so initViews runs exactly once per instance
     * whichever constructor is used.
     */
    public SimpleEnSoftInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * 批量设置监听
     *
     * @param views
     */
    private void setOnClickListener(View... views) {
        // One shared listener for all keys; onClick tells the keys apart by comparing the view
        // against the binding fields.
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 批量设置监听
     *
     * @param views
     */
    private void setOnLongClickListener(View... views) {
        // Long-press routing goes to onLongClick, which reads the key's tag, so any view passed
        // here needs a String tag with at least one character.
        for (View view : views) {
            view.setOnLongClickListener(this);
        }
    }

    /**
     * disable software input
     *
     * @param editText
     */
    public final void disableSoftInputOnFocus(EditText editText) {
        try {
            // Looked up and invoked by reflection on the public setShowSoftInputOnFocus(boolean);
            // passing false stops the system keyboard from opening when the field gains focus.
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
            // Any reflection failure is printed and swallowed, so the system keyboard may still
            // appear but binding never throws.
            e.printStackTrace();
        }

    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    public final void initViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Inflated without a parent; it only becomes part of this view at the final addView call.
        binding = ZdwidgetInputSimpleEnSoftInputBinding.inflate(LayoutInflater.from(context));
        // When this view already has its own background, the inner root's background is cleared so
        // the host's background shows through.
        if (null != getBackground()) {
            binding.getRoot().setBackground(null);
        }
        // Without XML attributes every styling step is skipped, and the keys keep whatever the
        // layout defines.
        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimpleEnSoftInput);
            // -1 is the "not set" sentinel for both resource ids and is tested before either
            // background is applied.
            int bg = array.getResourceId(R.styleable.SimpleEnSoftInput_zdwidget_simple_en_input_key_bg, -1);
            int spBg = array.getResourceId(R.styleable.SimpleEnSoftInput_zdwidget_simple_en_input_key_special_bg, -1);
            // Colors come back null when absent, which the tint and text-color branches below test
            // for.
            ColorStateList bdTint = array.getColorStateList(R.styleable.SimpleEnSoftInput_zdwidget_simple_en_input_key_special_img_tint); //特殊按键图标色

            // Sizes fall back to the library dimens text_normal and text_small, and are already in
            // pixels.
            int textSize = array.getDimensionPixelSize(R.styleable.SimpleEnSoftInput_zdwidget_simple_en_input_key_text_size, context.getResources().getDimensionPixelSize(R.dimen.text_normal));
            int textSmallSize = array.getDimensionPixelSize(R.styleable.SimpleEnSoftInput_zdwidget_simple_en_input_key_text_symbol_size, context.getResources().getDimensionPixelSize(R.dimen.text_small));

            ColorStateList textColors = array.getColorStateList(R.styleable.SimpleEnSoftInput_zdwidget_simple_en_input_key_text_color); //key text color
            ColorStateList textSmallColor = array.getColorStateList(R.styleable.SimpleEnSoftInput_zdwidget_simple_en_input_key_text_symbol_color); //小符号颜色
            // Recycled only after every value has been copied into locals, since the TypedArray
            // cannot be read afterwards.
            array.recycle();

            //setting properties
            if (-1 != bg) {
                // Applied to every key, including the special ones; the special background below
                // overrides them, so the order of these two calls matters.
                setBackgroundResources(bg,
                        binding.tvEnQ,
                        binding.tvEnW,
                        binding.tvEnE,
                        binding.tvEnR,
                        binding.tvEnT,
                        binding.tvEnY,
                        binding.tvEnU,
                        binding.tvEnI,
                        binding.tvEnO,
                        binding.tvEnP,
                        binding.tvEnA,
                        binding.tvEnS,
                        binding.tvEnD,
                        binding.tvEnF,
                        binding.tvEnG,
                        binding.tvEnH,
                        binding.tvEnJ,
                        binding.tvEnK,
                        binding.tvEnL,
                        binding.tvEnZ,
                        binding.tvEnX,
                        binding.tvEnC,
                        binding.tvEnV,
                        binding.tvEnB,
                        binding.tvEnN,
                        binding.tvEnM,
                        binding.flytEnCase,
                        binding.flytEnBackspace,
                        binding.tvEnSymbol,
                        binding.tvEnNum,
                        binding.tvEnComma,
                        binding.flytEnSpace,
                        binding.tvEnPeriod,
                        binding.flytEnEnter,
                        binding.tvNum0,
                        binding.tvNum1,
                        binding.tvNum2,
                        binding.tvNum3,
                        binding.tvNum4,
                        binding.tvNum5,
                        binding.tvNum6,
                        binding.tvNum7,
                        binding.tvNum8,
                        binding.tvNum9,
                        binding.tvNumSymbol,
                        binding.tvNumAbc,
                        binding.tvNumComma,
                        binding.flytNumSpace,
                        binding.tvNumPeriod,
                        binding.flytNumBackspace,
                        binding.tvSymbol00,
                        binding.tvSymbol01,
                        binding.tvSymbol02,
                        binding.tvSymbol03,
                        binding.tvSymbol04,
                        binding.tvSymbol05,
                        binding.tvSymbol06,
                        binding.tvSymbol07,
                        binding.tvSymbol08,
                        binding.tvSymbol09,
                        binding.tvSymbol10,
                        binding.tvSymbol11,
                        binding.tvSymbol12,
                        binding.tvSymbol13,
                        binding.tvSymbol14,
                        binding.tvSymbol15,
                        binding.tvSymbol16,
                        binding.tvSymbol17,
                        binding.tvSymbol18,
                        binding.tvSymbol19,
                        binding.tvSymbol20,
                        binding.tvSymbol21,
                        binding.tvSymbol22,
                        binding.tvSymbol23,
                        binding.tvSymbol24,
                        binding.tvSymbol25,
                        binding.tvSymbol26,
                        binding.tvSymbol27,
                        binding.tvSymbol28,
                        binding.tvSymbol29,
                        binding.tvSymbolNum,
                        binding.tvSymbolAbc,
                        binding.tvSymbolComma,
                        binding.flytSymbolSpace,
                        binding.tvSymbolPeriod,
                        binding.tvSymbolQuestion,
                        binding.flytSymbolBackspace);
            }
            // Special keys (case, backspace, enter and the page switches) appear in both lists, so
            // with both attributes set they end with spBg.
            if (-1 != spBg) {
                setBackgroundResources(spBg,
                        binding.flytEnCase,
                        binding.flytEnBackspace,
                        binding.tvEnSymbol,
                        binding.tvEnNum,
                        binding.flytEnEnter,
                        binding.tvNumSymbol,
                        binding.tvNumAbc,
                        binding.flytNumBackspace,
                        binding.tvSymbolNum,
                        binding.tvSymbolAbc,
                        binding.flytSymbolBackspace);
            }
            // A dedicated icon tint wins; otherwise the key text color is reused for six icons,
            // leaving the space-bar icons untinted in that fallback.
            if (null != bdTint) {
                setImageTints(bdTint,
                        binding.ivEnCase,
                        binding.ivEnBackspace,
                        binding.ivEnSpace,
                        binding.ivEnEnter,
                        binding.ivNumBackSpack,
                        binding.ivNumSpace,
                        binding.ivSymbolBackSpack,
                        binding.ivSymbolSpace);
            } else if (null != textColors) {
                setImageTints(textColors,
                        binding.ivEnCase,
                        binding.ivEnBackspace,
                        binding.ivEnSpace,
                        binding.ivEnEnter,
                        binding.ivNumBackSpack,
                        binding.ivSymbolBackSpack);
            }
            // Text color covers letters, digits, symbols and page-switch labels, but not the small
            // secondary labels, which get their own color below.
            if (null != textColors) {
                setTextColors(textColors,
                        binding.tvEnQ,
                        binding.tvEnW,
                        binding.tvEnE,
                        binding.tvEnR,
                        binding.tvEnT,
                        binding.tvEnY,
                        binding.tvEnU,
                        binding.tvEnI,
                        binding.tvEnO,
                        binding.tvEnP,
                        binding.tvEnA,
                        binding.tvEnS,
                        binding.tvEnD,
                        binding.tvEnF,
                        binding.tvEnG,
                        binding.tvEnH,
                        binding.tvEnJ,
                        binding.tvEnK,
                        binding.tvEnL,
                        binding.tvEnZ,
                        binding.tvEnX,
                        binding.tvEnC,
                        binding.tvEnV,
                        binding.tvEnB,
                        binding.tvEnN,
                        binding.tvEnM,
                        binding.tvEnSymbol,
                        binding.tvEnNum,
                        binding.tvEnComma,
                        binding.tvEnPeriod,
                        binding.tvNum0,
                        binding.tvNum1,
                        binding.tvNum2,
                        binding.tvNum3,
                        binding.tvNum4,
                        binding.tvNum5,
                        binding.tvNum6,
                        binding.tvNum7,
                        binding.tvNum8,
                        binding.tvNum9,
                        binding.tvNumSymbol,
                        binding.tvNumAbc,
                        binding.tvNumComma,
                        binding.tvNumPeriod,
                        binding.tvSymbol00,
                        binding.tvSymbol01,
                        binding.tvSymbol02,
                        binding.tvSymbol03,
                        binding.tvSymbol04,
                        binding.tvSymbol05,
                        binding.tvSymbol06,
                        binding.tvSymbol07,
                        binding.tvSymbol08,
                        binding.tvSymbol09,
                        binding.tvSymbol10,
                        binding.tvSymbol11,
                        binding.tvSymbol12,
                        binding.tvSymbol13,
                        binding.tvSymbol14,
                        binding.tvSymbol15,
                        binding.tvSymbol16,
                        binding.tvSymbol17,
                        binding.tvSymbol18,
                        binding.tvSymbol19,
                        binding.tvSymbol20,
                        binding.tvSymbol21,
                        binding.tvSymbol22,
                        binding.tvSymbol23,
                        binding.tvSymbol24,
                        binding.tvSymbol25,
                        binding.tvSymbol26,
                        binding.tvSymbol27,
                        binding.tvSymbol28,
                        binding.tvSymbol29,
                        binding.tvSymbolNum,
                        binding.tvSymbolAbc,
                        binding.tvSymbolComma,
                        binding.tvSymbolPeriod,
                        binding.tvSymbolQuestion);
            }
            // Sizes are applied even when the attribute is missing, because the default dimen is
            // always resolved above.
            setTextSizes(textSize,
                    binding.tvEnQ,
                    binding.tvEnW,
                    binding.tvEnE,
                    binding.tvEnR,
                    binding.tvEnT,
                    binding.tvEnY,
                    binding.tvEnU,
                    binding.tvEnI,
                    binding.tvEnO,
                    binding.tvEnP,
                    binding.tvEnA,
                    binding.tvEnS,
                    binding.tvEnD,
                    binding.tvEnF,
                    binding.tvEnG,
                    binding.tvEnH,
                    binding.tvEnJ,
                    binding.tvEnK,
                    binding.tvEnL,
                    binding.tvEnZ,
                    binding.tvEnX,
                    binding.tvEnC,
                    binding.tvEnV,
                    binding.tvEnB,
                    binding.tvEnN,
                    binding.tvEnM,
                    binding.tvEnSymbol,
                    binding.tvEnNum,
                    binding.tvEnComma,
                    binding.tvEnPeriod,
                    binding.tvNum0,
                    binding.tvNum1,
                    binding.tvNum2,
                    binding.tvNum3,
                    binding.tvNum4,
                    binding.tvNum5,
                    binding.tvNum6,
                    binding.tvNum7,
                    binding.tvNum8,
                    binding.tvNum9,
                    binding.tvNumSymbol,
                    binding.tvNumAbc,
                    binding.tvNumComma,
                    binding.tvNumPeriod,
                    binding.tvSymbol00,
                    binding.tvSymbol01,
                    binding.tvSymbol02,
                    binding.tvSymbol03,
                    binding.tvSymbol04,
                    binding.tvSymbol05,
                    binding.tvSymbol06,
                    binding.tvSymbol07,
                    binding.tvSymbol08,
                    binding.tvSymbol09,
                    binding.tvSymbol10,
                    binding.tvSymbol11,
                    binding.tvSymbol12,
                    binding.tvSymbol13,
                    binding.tvSymbol14,
                    binding.tvSymbol15,
                    binding.tvSymbol16,
                    binding.tvSymbol17,
                    binding.tvSymbol18,
                    binding.tvSymbol19,
                    binding.tvSymbol20,
                    binding.tvSymbol21,
                    binding.tvSymbol22,
                    binding.tvSymbol23,
                    binding.tvSymbol24,
                    binding.tvSymbol25,
                    binding.tvSymbol26,
                    binding.tvSymbol27,
                    binding.tvSymbol28,
                    binding.tvSymbol29,
                    binding.tvSymbolNum,
                    binding.tvSymbolAbc,
                    binding.tvSymbolComma,
                    binding.tvSymbolPeriod,
                    binding.tvSymbolQuestion);

            // These small labels sit beside the letter keys; they use their own color and the
            // symbol text size.
            if (null != textSmallColor) {
                setTextColors(textSmallColor,
                        binding.tvEnQS,
                        binding.tvEnWS,
                        binding.tvEnES,
                        binding.tvEnRS,
                        binding.tvEnTS,
                        binding.tvEnYS,
                        binding.tvEnUS,
                        binding.tvEnIS,
                        binding.tvEnOS,
                        binding.tvEnPS,
                        binding.tvEnAS,
                        binding.tvEnSS,
                        binding.tvEnDS,
                        binding.tvEnFS,
                        binding.tvEnGS,
                        binding.tvEnHS,
                        binding.tvEnJS,
                        binding.tvEnKS,
                        binding.tvEnLS,
                        binding.tvEnZS,
                        binding.tvEnXS,
                        binding.tvEnCS,
                        binding.tvEnVS,
                        binding.tvEnBS,
                        binding.tvEnNS,
                        binding.tvEnMS
                );
            }

            // setTextSizes uses pixel units, matching getDimensionPixelSize; scaling these values
            // as sp would enlarge them a second time.
            setTextSizes(textSmallSize,
                    binding.tvEnQS,
                    binding.tvEnWS,
                    binding.tvEnES,
                    binding.tvEnRS,
                    binding.tvEnTS,
                    binding.tvEnYS,
                    binding.tvEnUS,
                    binding.tvEnIS,
                    binding.tvEnOS,
                    binding.tvEnPS,
                    binding.tvEnAS,
                    binding.tvEnSS,
                    binding.tvEnDS,
                    binding.tvEnFS,
                    binding.tvEnGS,
                    binding.tvEnHS,
                    binding.tvEnJS,
                    binding.tvEnKS,
                    binding.tvEnLS,
                    binding.tvEnZS,
                    binding.tvEnXS,
                    binding.tvEnCS,
                    binding.tvEnVS,
                    binding.tvEnBS,
                    binding.tvEnNS,
                    binding.tvEnMS
            );

        }
        //初始化事件
        setOnClickListener(
                binding.tvEnQ,
                binding.tvEnW,
                binding.tvEnE,
                binding.tvEnR,
                binding.tvEnT,
                binding.tvEnY,
                binding.tvEnU,
                binding.tvEnI,
                binding.tvEnO,
                binding.tvEnP,
                binding.tvEnA,
                binding.tvEnS,
                binding.tvEnD,
                binding.tvEnF,
                binding.tvEnG,
                binding.tvEnH,
                binding.tvEnJ,
                binding.tvEnK,
                binding.tvEnL,
                binding.tvEnZ,
                binding.tvEnX,
                binding.tvEnC,
                binding.tvEnV,
                binding.tvEnB,
                binding.tvEnN,
                binding.tvEnM,
                binding.flytEnCase,
                binding.tvEnSymbol,
                binding.tvEnNum,
                binding.tvEnComma,
                binding.flytEnSpace,
                binding.tvEnPeriod,
                binding.flytEnEnter,
                binding.tvNum0,
                binding.tvNum1,
                binding.tvNum2,
                binding.tvNum3,
                binding.tvNum4,
                binding.tvNum5,
                binding.tvNum6,
                binding.tvNum7,
                binding.tvNum8,
                binding.tvNum9,
                binding.tvNumSymbol,
                binding.tvNumAbc,
                binding.tvNumComma,
                binding.flytNumSpace,
                binding.tvNumPeriod,
                binding.tvSymbol00,
                binding.tvSymbol01,
                binding.tvSymbol02,
                binding.tvSymbol03,
                binding.tvSymbol04,
                binding.tvSymbol05,
                binding.tvSymbol06,
                binding.tvSymbol07,
                binding.tvSymbol08,
                binding.tvSymbol09,
                binding.tvSymbol10,
                binding.tvSymbol11,
                binding.tvSymbol12,
                binding.tvSymbol13,
                binding.tvSymbol14,
                binding.tvSymbol15,
                binding.tvSymbol16,
                binding.tvSymbol17,
                binding.tvSymbol18,
                binding.tvSymbol19,
                binding.tvSymbol20,
                binding.tvSymbol21,
                binding.tvSymbol22,
                binding.tvSymbol23,
                binding.tvSymbol24,
                binding.tvSymbol25,
                binding.tvSymbol26,
                binding.tvSymbol27,
                binding.tvSymbol28,
                binding.tvSymbol29,
                binding.tvSymbolNum,
                binding.tvSymbolAbc,
                binding.tvSymbolComma,
                binding.flytSymbolSpace,
                binding.tvSymbolPeriod,
                binding.tvSymbolQuestion);
        // Only the 26 letter keys get long-press handling; onLongClick inserts the first character
        // of each key's tag.
        setOnLongClickListener(
                binding.tvEnQ,
                binding.tvEnW,
                binding.tvEnE,
                binding.tvEnR,
                binding.tvEnT,
                binding.tvEnY,
                binding.tvEnU,
                binding.tvEnI,
                binding.tvEnO,
                binding.tvEnP,
                binding.tvEnA,
                binding.tvEnS,
                binding.tvEnD,
                binding.tvEnF,
                binding.tvEnG,
                binding.tvEnH,
                binding.tvEnJ,
                binding.tvEnK,
                binding.tvEnL,
                binding.tvEnZ,
                binding.tvEnX,
                binding.tvEnC,
                binding.tvEnV,
                binding.tvEnB,
                binding.tvEnN,
                binding.tvEnM);
        // The backspace keys receive no click listener; deletion is driven entirely by
        // touchListener.
        binding.flytEnBackspace.setOnTouchListener(touchListener);
        binding.flytNumBackspace.setOnTouchListener(touchListener);
        binding.flytSymbolBackspace.setOnTouchListener(touchListener);
        // Added last, after all styling and listeners are set, so the view tree is attached fully
        // configured.
        addView(binding.getRoot());
    }

    /**
     * 删除光标前的内容
     */
    public final void deleteBeforeCursor() {
        // The interceptor is asked with character 0, which KeyAction.from also maps to
        // ACTION_BACKSPACE, and it can veto deletion even when no EditText is bound.
        if (null != interceptor && interceptor.onAction(KeyAction.ACTION_BACKSPACE, (char) 0)) {
            //用户屏蔽按键
            return;
        }
        if (null != editText) {
            // Taking min and max copes with selections made in either direction, and clamping to 0
            // turns a -1 "no selection" result into position 0.
            int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
            int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
            // A collapsed cursor at 0 has nothing before it, so nothing is deleted.
            if (start == 0 && start == end) {
                return;
            }
            // Collapsed cursor: remove one character before it, for example text "abc" with the
            // cursor at 2 becomes "ac" through delete(1, 2).
            if (start == end) {
                editText.getText().delete(start - 1, start);
            } else {
                // Range selection: remove the whole range without moving further back, for example
                // selection 1..3 in "abcd" leaves "ad"; end is clamped to the text length.
                editText.getText().delete(start, Math.min(end, editText.getText().length()));
            }
        }

    };

    /**
     * 与edittext绑定
     *
     * @param editText
     * @return
     */
    public SimpleEnSoftInput bindEditText(EditText editText) {
        // The same instance is returned so calls can be chained with setActions and
        // setInterceptor.
        this.editText = editText;
        // Replaces any click and focus listener already on the field, and reapplies the disable
        // call each time, so the system keyboard stays hidden while this view types.
        editText.setOnClickListener(v -> disableSoftInputOnFocus(this.editText));
        this.editText.setOnFocusChangeListener((v, hasFocus) -> disableSoftInputOnFocus(this.editText));
        return this;
    }

    /**
     * 设置允许的动作
     *
     * @param actions
     */
    public SimpleEnSoftInput setActions(KeyAction... actions) {
        // Arrays.asList wraps the given array, so an empty or null argument resets the allow-list
        // to "everything allowed".
        this.actions = null != actions && actions.length > 0 ? Arrays.asList(actions) : null;
        // When letters are not allowed, the keyboard opens on the number page if numbers are
        // allowed, otherwise on the symbol page if symbols are.
        if (null != this.actions && !this.actions.contains(KeyAction.ACTION_TEXT) && this.actions.contains(KeyAction.ACTION_NUMBER)) {
            // performClick routes through onClick, which is what switches the visible page.
            binding.tvEnNum.performClick();
        } else if (null != this.actions && !this.actions.contains(KeyAction.ACTION_TEXT) && this.actions.contains(KeyAction.ACTION_SYMBOL)) {
            binding.tvEnSymbol.performClick();
        }
        return this;
    }

    /**
     * 设置拦截器
     *
     * @param interceptor
     * @return
     */
    public SimpleEnSoftInput setInterceptor(ActionInterceptor interceptor) {
        // Passing null removes the hook; returns this for chaining.
        this.interceptor = interceptor;
        return this;
    }

    /**
     * 批量设置文字颜色
     *
     * @param textColors
     * @param tvs
     */
    public final void setTextColors(ColorStateList textColors, TextView... tvs) {
        // Applies the same ColorStateList to each view, so pressed and disabled states follow the
        // list's own colors.
        for (TextView tv : tvs) {
            tv.setTextColor(textColors);
        }
    }

    /**
     * 批量设置文字大小
     *
     * @param textSize
     * @param tvs
     */
    public final void setTextSizes(int textSize, TextView... tvs) {
        for (TextView tv : tvs) {
            // Pixel units are used because callers pass values from getDimensionPixelSize.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 设置文字大小写
     *
     * @param isUppercase
     * @param tvs
     */
    public final void setTextCase(boolean isUppercase, TextView... tvs) {
        // Rewrites each label, and onClick later inserts the label's first character, so the case
        // of the label decides the case typed.
        for (TextView tv : tvs) {
            if (isUppercase) {
                tv.setText(tv.getText().toString().toUpperCase());
            } else {
                tv.setText(tv.getText().toString().toLowerCase());
            }
        }
    }

    /**
     * 批量设置背景资源
     *
     * @param bgResources
     * @param views
     */
    public final void setBackgroundResources(int bgResources, View... views) {
        // Each view gets its own drawable from the resource id.
        for (View view : views) {
            view.setBackgroundResource(bgResources);
        }
    }

    /**
     * 批量设置padding
     *
     * @param padding
     * @param left
     * @param views
     */
    public final void setViewPadding(int padding, int left, View... views) {
        // left is applied to both horizontal sides and padding to both vertical sides.
        for (View view : views) {
            view.setPadding(left, padding, left, padding);
        }
    }

    /**
     * 设置图标颜色
     *
     * @param colorStateList
     * @param imageViews
     */
    public final void setImageTints(ColorStateList colorStateList, ImageView... imageViews) {
        for (ImageView iv : imageViews) {
            // Tint replaces any tint previously set on each icon.
            iv.setImageTintList(colorStateList);
        }
    }

    @Override
    public void onClick(View v) {
        // The case icon's selected flag is the only record of shift state; toggling it and
        // relabeling the letters together switch the case of what is typed.
        if (binding.flytEnCase == v) {
            //大小写切换
            binding.ivEnCase.setSelected(!binding.ivEnCase.isSelected());
            boolean isUppercase = binding.ivEnCase.isSelected();
            setTextCase(isUppercase,
                    binding.tvEnQ,
                    binding.tvEnW,
                    binding.tvEnE,
                    binding.tvEnR,
                    binding.tvEnT,
                    binding.tvEnY,
                    binding.tvEnU,
                    binding.tvEnI,
                    binding.tvEnO,
                    binding.tvEnP,
                    binding.tvEnA,
                    binding.tvEnS,
                    binding.tvEnD,
                    binding.tvEnF,
                    binding.tvEnG,
                    binding.tvEnH,
                    binding.tvEnJ,
                    binding.tvEnK,
                    binding.tvEnL,
                    binding.tvEnZ,
                    binding.tvEnX,
                    binding.tvEnC,
                    binding.tvEnV,
                    binding.tvEnB,
                    binding.tvEnN,
                    binding.tvEnM
            );
        } else if (binding.flytEnEnter == v) {
            //换行
            if (null != interceptor && interceptor.onAction(KeyAction.ACTION_ENTER, '\n')) {
                return;
            }
            // The interceptor above is still asked even when no field is bound; a field limited to
            // one line never receives a newline.
            if (null == editText || 1 == editText.getMaxLines()) {
                //单行不响应
                return;
            }
            // A null allow-list allows Enter; otherwise ACTION_ENTER must be listed.
            if (null != actions && !actions.contains(KeyAction.ACTION_ENTER)) {
                //不允许此动作
                return;
            }
            // Inserted at the selection start, so any selected range is kept rather than replaced.
            editText.getText().insert(editText.getSelectionStart(), "\n");
        } else if (binding.flytEnSpace == v || binding.flytNumSpace == v || binding.flytSymbolSpace == v) {
            //空格
            if (null != interceptor && interceptor.onAction(KeyAction.ACTION_SPACE, ' ')) {
                return;
            }
            // Handles the space key of all three pages the same way.
            if (null != editText) {
                if (null != actions && !actions.contains(KeyAction.ACTION_SPACE)) {
                    //不允许此动作
                    return;
                }
                editText.getText().insert(editText.getSelectionStart(), " ");
            }
        } else if (binding.tvNumAbc == v || binding.tvSymbolAbc == v) {
            //字母输入
            binding.clytEnInput.setVisibility(VISIBLE);
            // Exactly one of the three page containers is visible after each switch; the other two
            // are GONE.
            binding.clytNumberInput.setVisibility(GONE);
            binding.clytSymbolInput.setVisibility(GONE);
        } else if (binding.tvEnNum == v || binding.tvSymbolNum == v) {
            //数字输入
            binding.clytEnInput.setVisibility(GONE);
            binding.clytNumberInput.setVisibility(VISIBLE);
            binding.clytSymbolInput.setVisibility(GONE);
        } else if (binding.tvEnSymbol == v || binding.tvNumSymbol == v) {
            //符号输入
            binding.clytEnInput.setVisibility(GONE);
            binding.clytNumberInput.setVisibility(GONE);
            binding.clytSymbolInput.setVisibility(VISIBLE);
        } else if (v instanceof TextView) {
            // The label's first character is what gets typed, for example "q", or "Q" after a
            // shift toggle; an empty label would make charAt(0) throw.
            char ch = ((TextView) v).getText().charAt(0);
            // Classification drives both the interceptor call and the allow-list check, so a digit
            // key is governed by ACTION_NUMBER and a comma by ACTION_SYMBOL.
            KeyAction action = KeyAction.from(ch);
            if (null != interceptor && interceptor.onAction(action, ch)) {
                return;
            }
            if (null != editText) {
                // A refused character is dropped silently, with no visible feedback.
                if (null != actions && !actions.contains(action)) {
                    return;
                }
                // Inserted at the selection start without replacing any selected range.
                editText.getText().insert(editText.getSelectionStart(), String.valueOf(ch));
            }
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // The tag must be a non-empty String; any other tag type throws ClassCastException.
        char ch = ((String) v.getTag()).charAt(0);
        KeyAction action = KeyAction.from(ch);
        // Returning true in every path consumes the long press, so no click follows it.
        if (null != interceptor && interceptor.onAction(action, ch)) {
            return true;
        }
        if (null != editText) {
            if (null != actions && !actions.contains(action)) {
                //不允许此动作
                return true;
            }
            editText.getText().insert(editText.getSelectionStart(), String.valueOf(ch));
        }
        return true;
    }

    /**
     * Callback consulted before each default action; returning true suppresses the default
     * handling for that action.
     */
    public interface ActionInterceptor {

        /**
         * 返回true以屏蔽后续操作，默认处理
         *
         * @param action
         * @param ch
         * @return
         */
        boolean onAction(KeyAction action, Character ch);

    }

    /**
     * Always returns true, consuming the whole gesture so the backspace view's own touch handling
     * never runs.
     */
    public final OnTouchListener touchListener = (v, event) -> {
        Log.d("devel", event.getAction() + "");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("devel", "ACTION_DOWN");
                // Marks the start of the press; the MOVE and UP branches measure elapsed time from
                // here.
                lastDownTime = System.currentTimeMillis();
                // Sets the pressed state on the keyboard view, not on the key that was touched.
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("devel", "ACTION_MOVE");
                long moveTime = System.currentTimeMillis();
                // Repeats only after the long-press timeout and at most once per key-repeat delay;
                // for example, with a 500 ms timeout and a 50 ms delay, a MOVE at 520 ms deletes,
                // one at 550 ms is skipped, and one at 580 ms deletes.
                if (moveTime - lastDownTime > ViewConfiguration.getLongPressTimeout() && moveTime - lastRepeatTime > ViewConfiguration.getKeyRepeatDelay()) {
                    // Recording the time before deleting spaces the next repeat from this moment.
                    lastRepeatTime = moveTime;
                    deleteBeforeCursor();
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d("devel", "ACTION_UP");
                // A release before the long-press timeout counts as a click, provided this
                // keyboard view is clickable.
                if (isClickable() && System.currentTimeMillis() - lastDownTime < ViewConfiguration.getLongPressTimeout()) {
                    //被点击事件
                    v.performClick();
                }
                // Each release deletes once more, whether or not repeats already ran during the
                // press.
                deleteBeforeCursor();
                setPressed(false);
                break;
        }
        return true;
    };

    /**
     * 动作类型
     */
    public enum KeyAction {
        ACTION_TEXT,
        ACTION_NUMBER,
        ACTION_SYMBOL,
        ACTION_BACKSPACE,
        ACTION_SPACE,
        ACTION_ENTER;

        /**
         * 根据字符生成对应的动作类型
         *
         * @param ch
         * @return
         */
        public static KeyAction from(char ch) {
            // ASCII digits '0'..'9' (48..57) come first, then ASCII letters a..z and A..Z.
            if (ch >= 48 && ch <= 57) {
                return ACTION_NUMBER;
            }
            // && binds tighter than ||, so this reads as two independent ranges; letters outside
            // ASCII fall through to ACTION_SYMBOL.
            if (ch >= 97 && ch <= 122 || ch >= 65 && ch <= 90) {
                return ACTION_TEXT;
            }
            if (ch == ' ') {
                return ACTION_SPACE;
            }
            if (ch == '\n') {
                return ACTION_ENTER;
            }
            // Character 0 is the value deleteBeforeCursor passes to the interceptor.
            if (ch == 0) {
                return ACTION_BACKSPACE;
            }
            // Anything not matched above, punctuation included, counts as a symbol.
            return ACTION_SYMBOL;
        }

    }
}
