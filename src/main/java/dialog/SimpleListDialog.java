/*
 * Builds a themed dialog that shows a vertical list of DialogItem rows, each with text and an
 * optional icon, two option images and colour resources. The constructor inflates the root layout
 * and reads width and background from the theme. Chained setters then either change views at once
 * or store settings that show() applies. show() does nothing while the item list is null or empty;
 * otherwise it attaches a fresh DialogAdapter and, once shown, applies dim, gravity, width and
 * animations to the window. Close and row clicks go to optional listeners whose boolean result
 * decides the outcome: true keeps the dialog open, while false or no listener dismisses it.
 */
package dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import link.zhidou.zdwidget.R;
import link.zhidou.zdwidget.databinding.ZdwidgetPopupDialogSimpleListBinding;
import link.zhidou.zdwidget.databinding.ZdwidgetPopupDialogSimpleListItemBinding;

import base.BaseDialog;

/**
 * Fields are public and shared with the inner adapter and holder, which read items, itemLayoutRes
 * and the listeners at bind and click time rather than copying them.
 */
public class SimpleListDialog extends BaseDialog {

    public final int layoutRes;
    /**
     * Read by onCreateViewHolder, so a change takes effect only for rows inflated after it.
     */
    public int itemLayoutRes;
    /**
     * Zero means show() leaves the window's gravity as the style sets it.
     */
    public int gravity;
    /**
     * Stays null until setItems or addItem creates it; show() refuses to display while it is null
     * or empty.
     */
    public List<DialogItem> items;
    /**
     * Pixel width written into the window attributes by show(); it starts from the theme
     * attribute, else the common dialog width dimension.
     */
    public int width;
    public ZdwidgetPopupDialogSimpleListBinding binding;
    public CloseListener closeListener;
    public ItemClickListener itemClickListener;
    public OptClickListener optClickListener;
    public Opt2ClickListener opt2ClickListener;
    public IconClickListener iconClickListener;
    /**
     * Zero means show() keeps the window's default animations.
     */
    public int windowAnimations;
    public float dimAmount;
    /**
     * Null until the first show(), so list edits made earlier skip the notify call; each show()
     * replaces it with a new adapter.
     */
    public DialogAdapter adapter;

    public SimpleListDialog(@NonNull Context context) {
        // Uses the default layouts and a dim amount of 0, so the background behind the dialog is
        // not darkened.
        this(context, R.layout.zdwidget_popup_dialog_simple_list, R.layout.zdwidget_popup_dialog_simple_list_item, 0.0F);
    }

    public SimpleListDialog(@NonNull Context context, int layoutRes, int itemLayoutRes) {
        this(context, layoutRes, itemLayoutRes, 0);
    }

    public SimpleListDialog(@NonNull Context context, int layoutRes, int itemLayoutRes, float dimAmount) {
        super(context, R.style.zdwidget_dialog);
        this.dimAmount = dimAmount;
        this.layoutRes = layoutRes;
        this.itemLayoutRes = itemLayoutRes;
        // The content view is built here so that binding exists before any setter dereferences it.
        View root = createContentView(LayoutInflater.from(context));
        setContentView(root);
    }

    private View createContentView(LayoutInflater from) {
        // The layout must provide the views the generated list binding requires, or bind() fails
        // when it looks for them.
        binding = ZdwidgetPopupDialogSimpleListBinding.bind(from.inflate(this.layoutRes, null, false));
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(R.styleable.ZdWidgetDialog);
        width = typedArray.getDimensionPixelSize(R.styleable.ZdWidgetDialog_zdwidget_dialog_width,
                getContext().getResources().getDimensionPixelSize(R.dimen.common_dialog_width));
        Drawable background = typedArray.getDrawable(R.styleable.ZdWidgetDialog_zdwidget_dialog_bg);
        // Recycled only after both width and background have been read; the TypedArray must not be
        // used afterwards.
        typedArray.recycle();
        if (background != null) {
            binding.getRoot().setBackground(background);
        }
        // A close listener that returns true consumes the click and keeps the dialog open; no
        // listener or false dismisses it.
        binding.ivClose.setOnClickListener(view -> {
            if (closeListener != null && closeListener.onCloseClick(this)) {
                return;
            }
            dismiss();
        });
        return binding.getRoot();
    }

    public SimpleListDialog setBackgroundRes(int res) {
        this.binding.getRoot().setBackgroundResource(res);
        return this;
    }

    public SimpleListDialog setListBackgroundRes(int res) {
        this.binding.rvContent.setBackgroundResource(res);
        return this;
    }

    public SimpleListDialog setListMargin(int left, int right, int top, int bottom) {
        // Assumes the list's layout params are margin params. Arguments arrive as left, right,
        // top, bottom but setMargins takes left, top, right, bottom, so setListMargin(1, 2, 3, 4)
        // gives left 1, top 3, right 2, bottom 4.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.binding.rvContent.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        this.binding.rvContent.setLayoutParams(lp);
        return this;
    }

    public SimpleListDialog setListPadding(int horizontal, int vertical) {
        // The same horizontal value goes on both sides and the same vertical value on top and
        // bottom.
        this.binding.rvContent.setPadding(horizontal, vertical, horizontal, vertical);
        return this;
    }

    public SimpleListDialog setContentPadding(int left, int top, int right, int bottom) {
        this.binding.getRoot().setPadding(left, top, right, bottom);
        return this;
    }

    public SimpleListDialog setCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public SimpleListDialog setTitleVisibility(int visibility) {
        this.binding.tvTitle.setVisibility(visibility);
        return this;
    }

    public SimpleListDialog setCloseVisibility(int visibility) {
        this.binding.ivClose.setVisibility(visibility);
        return this;
    }

    public SimpleListDialog setCloseVisible(boolean visible) {
        // Hidden means GONE, so the close icon takes no layout space.
        this.binding.ivClose.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SimpleListDialog setTitleGravity(int gravity) {
        this.binding.tvTitle.setGravity(gravity);
        return this;
    }

    public SimpleListDialog setItems(DialogItem... items) {
        // A null or empty array leaves the current list untouched, so this cannot clear the items.
        if (items == null || items.length == 0) {
            return this;
        }
        // Copied into an ArrayList because Arrays.asList is fixed-size, which would make the later
        // add and remove calls fail; the copy also keeps edits out of the caller's array.
        this.items = new ArrayList<>(Arrays.asList(items));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public SimpleListDialog addItem(int index, DialogItem item) {
        // With no list yet, the index is ignored and the item becomes the only entry; with a list,
        // an index outside 0..size makes ArrayList.add throw.
        if (this.items != null) {
            this.items.add(index, item);
        } else {
            this.items = new ArrayList<>();
            this.items.add(item);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public SimpleListDialog removeItem(DialogItem item) {
        if (this.items != null) {
            // Removal uses DialogItem.equals, so it drops the first entry with matching text and
            // value, not necessarily this instance; the adapter is notified only when something
            // was removed.
            if (this.items.remove(item)) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        return this;
    }

    public SimpleListDialog setOnCloseListener(CloseListener listener) {
        this.closeListener = listener;
        return this;
    }

    public SimpleListDialog setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public SimpleListDialog setIconClickListener(IconClickListener listener) {
        this.iconClickListener = listener;
        return this;
    }

    public SimpleListDialog setOptClickListener(OptClickListener optClickListener) {
        this.optClickListener = optClickListener;
        return this;
    }

    public SimpleListDialog setOpt2ClickListener(Opt2ClickListener listener) {
        this.opt2ClickListener = listener;
        return this;
    }

    public SimpleListDialog setTitleRes(final int title) {
        this.binding.tvTitle.setText(title);
        // Setting a title also makes the title view visible.
        this.binding.tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public SimpleListDialog setCloseIconRes(int idRes) {
        this.binding.ivClose.setImageResource(idRes);
        // The close icon, its colour filter and the header icon all become visible when they are
        // set.
        this.binding.ivClose.setVisibility(View.VISIBLE);
        return this;
    }

    public SimpleListDialog setCloseColorFilter(int color) {
        this.binding.ivClose.setColorFilter(color);
        this.binding.ivClose.setVisibility(View.VISIBLE);
        return this;
    }

    public SimpleListDialog setIconRes(int iconRes) {
        this.binding.ivIcon.setImageResource(iconRes);
        this.binding.ivIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public SimpleListDialog clearCloseColorFilter() {
        this.binding.ivClose.clearColorFilter();
        return this;
    }

    public SimpleListDialog setIconVisibility(int visibility) {
        this.binding.ivIcon.setVisibility(visibility);
        return this;
    }

    public SimpleListDialog setItemLayoutRes(int layoutRes) {
        this.itemLayoutRes = layoutRes;
        return this;
    }

    public SimpleListDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public SimpleListDialog setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
        return this;
    }

    /**
     * Returns without showing anything when there are no items. Each call attaches a new adapter,
     * so rows are rebuilt from the current items and itemLayoutRes.
     */
    @Override
    public void show() {
        if (items == null || items.isEmpty()) {
            return;
        }
        binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvContent.setAdapter(adapter = new DialogAdapter());
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(dimAmount);
            // Zero is the "unset" value of the gravity field, so only an explicit gravity is
            // applied.
            if (gravity != 0) {
                window.setGravity(gravity);
            }
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Overrides the window width with the stored pixel value, e.g. the screen width that
            // setWidth(MATCH_PARENT) resolved.
            lp.width = width;
            window.setAttributes(lp);
            if (windowAnimations != 0) {
                window.setWindowAnimations(windowAnimations);
            }
        }
    }

    public SimpleListDialog setWidth(int width) {
        // MATCH_PARENT (-1) is converted to the current screen width in pixels at call time. Zero
        // and other negatives such as WRAP_CONTENT (-2) are ignored, so setWidth(-2) keeps the
        // previous width.
        if (width == WindowManager.LayoutParams.MATCH_PARENT) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            this.width = displayMetrics.widthPixels;
        } else if (width > 0) {
            this.width = width;
        }
        return this;
    }

    public SimpleListDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    // 0 and -1 both mean "no resource"
    public final boolean isValidResId(int resId) {
        // Applied to drawable ids and colour resource ids alike in bind(), so either sentinel
        // hides an image or leaves the text and tint colours as they are.
        return resId != 0 && resId != -1;
    }

    /**
     * The shorter constructors chain down with -1 for the icon, both option images and all
     * colours, CENTER gravity and selected false, so a text-only item shows no images and keeps
     * the layout's text colour.
     */
    public static class DialogItem {
        public String text;
        public Object value;
        public boolean selected;
        public int iconRes;
        public int optRes;
        public int opt2Res;
        public int gravity;

        /**
         * These are colour resource ids that bind() resolves to ColorStateLists, not packed colour
         * values.
         */
        public int textColor;
        public int iconTint;
        public int optTint;
        public int opt2Tint;

        public DialogItem(String text, Object value) {
            this(text, value, false);
        }

        public DialogItem(String text, Object value, boolean selected) {
            this(text, value, selected, -1);
        }

        public DialogItem(String text, Object value, boolean selected, int iconRes) {
            this(text, value, selected, iconRes, -1);
        }

        public DialogItem(String text, Object value, boolean selected, int iconRes, int optRes) {
            this(text, value, selected, iconRes, optRes, -1);
        }

        public DialogItem(String text, Object value, boolean selected, int iconRes, int optRes, int opt2Res) {
            this(text, value, selected, iconRes, optRes, opt2Res, Gravity.CENTER);
        }

        public DialogItem(String text, Object value, boolean selected, int iconRes, int optRes, int opt2Res, int gravity) {
            this(text, value, selected, iconRes, optRes, opt2Res, gravity, -1, -1, -1, -1);
        }

        public DialogItem(String text, Object value, boolean selected, int iconRes, int optRes, int opt2Res, int gravity, int textColor, int iconTint, int optTint, int opt2Tint) {
            this.text = text;
            this.value = value;
            this.selected = selected;
            this.iconRes = iconRes;
            this.optRes = optRes;
            this.opt2Res = opt2Res;
            this.gravity = gravity;
            this.textColor = textColor;
            this.iconTint = iconTint;
            this.optTint = optTint;
            this.opt2Tint = opt2Tint;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // Items are equal when both text and value match. A null text or value matches only
            // a null text or value.
            return obj instanceof DialogItem && Objects.equals(this.text, ((DialogItem) obj).text) && Objects.equals(this.value, ((DialogItem) obj).value);
        }
    }

    /**
     * For this and the other row listeners, returning true keeps the dialog open and false
     * dismisses it.
     */
    public static interface OptClickListener {
        boolean onOptClick(SimpleListDialog dialog, int index, DialogItem item);
    }

    public static interface Opt2ClickListener {
        boolean onOpt2Click(SimpleListDialog dialog, int index, DialogItem item);
    }

    public static interface IconClickListener {
        boolean onIconClick(SimpleListDialog dialog, int index, DialogItem item);
    }

    public static interface CloseListener {
        boolean onCloseClick(SimpleListDialog dialogFragmentShare);
    }

    public static interface ItemClickListener {
        boolean onItemClick(SimpleListDialog dialogFragmentShare, int index, DialogItem item);
    }

    /**
     * getItemCount reads the shared items list directly; show() attaches this adapter only after
     * checking that the list is non-empty.
     */
    public class DialogAdapter extends RecyclerView.Adapter<DialogItemHolder> {
        @NonNull
        @Override
        public DialogItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the row gets RecyclerView layout
            // params sized from the item layout.
            return new DialogItemHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DialogItemHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * One click handler serves the row and its three images; the position saved by bind() selects
     * the item when a click arrives.
     */
    public class DialogItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        public ZdwidgetPopupDialogSimpleListItemBinding binding;

        public DialogItemHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout must contain the views the item binding expects: the text, the icon,
            // both option images and the divider.
            this.binding = ZdwidgetPopupDialogSimpleListItemBinding.bind(itemView);
            itemView.setOnClickListener(this);
            this.binding.ivOpt.setOnClickListener(this);
            this.binding.ivOpt2.setOnClickListener(this);
            this.binding.ivIcon.setOnClickListener(this);
        }

        public void bind(int position) {
            this.position = position;
            DialogItem dialogItem = items.get(this.position);
            this.binding.tvContent.setText(dialogItem.text);
            this.binding.tvContent.setGravity(dialogItem.gravity);
            // Each image is shown only when its resource id is neither 0 nor -1.
            this.binding.ivIcon.setVisibility(isValidResId(dialogItem.iconRes) ? View.VISIBLE : View.GONE);
            this.binding.ivOpt.setVisibility(isValidResId(dialogItem.optRes) ? View.VISIBLE : View.GONE);
            this.binding.ivOpt2.setVisibility(isValidResId(dialogItem.opt2Res) ? View.VISIBLE : View.GONE);
            // The last row hides its divider; with three items, position 2 gets GONE and positions
            // 0 and 1 stay VISIBLE.
            this.binding.vDivider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

            if (isValidResId(dialogItem.iconRes)) {
                this.binding.ivIcon.setImageResource(dialogItem.iconRes);
            }

            if (isValidResId(dialogItem.optRes)) {
                this.binding.ivOpt.setImageResource(dialogItem.optRes);
            }

            if (isValidResId(dialogItem.opt2Res)) {
                this.binding.ivOpt2.setImageResource(dialogItem.opt2Res);
            }

            if (isValidResId(dialogItem.textColor)) {
                // The colour resource becomes a ColorStateList so state-dependent colours, such as
                // the selected state set below, can apply.
                this.binding.tvContent.setTextColor(getContext().getResources().getColorStateList(dialogItem.textColor));
            }

            if (isValidResId(dialogItem.iconTint)) {
                this.binding.ivIcon.setImageTintList(getContext().getResources().getColorStateList(dialogItem.iconTint));
            }

            if (isValidResId(dialogItem.optTint)) {
                this.binding.ivOpt.setImageTintList(getContext().getResources().getColorStateList(dialogItem.optTint));
            }

            if (isValidResId(dialogItem.opt2Tint)) {
                this.binding.ivOpt2.setImageTintList(getContext().getResources().getColorStateList(dialogItem.opt2Tint));
            }

            // Selecting the root lets selector backgrounds in the item layout mark the chosen
            // entry.
            this.binding.getRoot().setSelected(dialogItem.selected);
        }

        @Override
        public void onClick(View view) {
            // An image click reaches its own listener only when one is set; otherwise it falls
            // through to the row listener below. For example, an option-image tap with no option
            // listener and a row listener that returns false dismisses the dialog.
            if (view == this.binding.ivOpt && optClickListener != null) {
                if (!optClickListener.onOptClick(SimpleListDialog.this, position, items.get(position))) {
                    dismiss();
                }
                return;
            }
            if (view == this.binding.ivOpt2 && opt2ClickListener != null) {
                if (!opt2ClickListener.onOpt2Click(SimpleListDialog.this, position, items.get(position))) {
                    dismiss();
                }
                return;
            }
            if (view == this.binding.ivIcon && iconClickListener != null) {
                if (!iconClickListener.onIconClick(SimpleListDialog.this, position, items.get(position))) {
                    dismiss();
                }
                return;
            }
            // With no row listener, any row click dismisses the dialog.
            if (itemClickListener != null && itemClickListener.onItemClick(SimpleListDialog.this, position, items.get(position))) {
                return;
            }
            dismiss();
        }
    }
}
