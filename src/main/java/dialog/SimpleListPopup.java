/*
 * Shows a drop-down popup listing PopupItem rows with text, icon and flags, plus up and down
 * arrows that can be tinted or hidden. Click listeners are kept in a map keyed by item, next to an
 * ordered item list that the adapter reads. createContentView creates the binding and adapter, and
 * the arrow, list and item methods rely on it having run. With autoWidth, the first bind pass
 * measures every row and keeps the widest, capped by maxWidth. A posted rebind then gives every
 * row that width as its minimum. A click looks up the row's listener; a missing listener or a
 * false result dismisses the popup.
 */
package dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.zhidou.zdwidget.R;
import link.zhidou.zdwidget.databinding.ZdwidgetPopupSimpleListDropDownBinding;
import link.zhidou.zdwidget.databinding.ZdwidgetPopupSimpleListDropDownItemBinding;

import base.BasePopup;

public class SimpleListPopup extends BasePopup {

    public final List<PopupItem> items = new ArrayList<>();
    /**
     * Keys compare by text only, so items with the same text share one entry and a later put
     * replaces the earlier listener.
     */
    public final Map<PopupItem, PopupItemClickListener> itemListeners = new HashMap<>();
    public PopupAdapter adapter;
    public ZdwidgetPopupSimpleListDropDownBinding binding;
    public boolean arrowsHidden;
    public int gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    public int minWidth;
    public int maxWidth;
    public boolean autoWidth;
    /**
     * Widest measured row in pixels, used only in autoWidth mode; widthMeasured switches from the
     * measuring pass to the rebind that applies the width.
     */
    public int contentWidth = 0;
    public boolean widthMeasured = false;

    public SimpleListPopup(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        binding = ZdwidgetPopupSimpleListDropDownBinding.inflate(LayoutInflater.from(contextRef.get()));
        binding.rvContent.setAdapter(adapter = new PopupAdapter());
        return binding.getRoot();
    }

    public SimpleListPopup setListBackgroundRes(int res) {
        this.binding.rvContent.setBackgroundResource(res);
        return this;
    }

    public SimpleListPopup setArrowTint(int tint) {
        binding.vArrowUp.setBackgroundTintList(ColorStateList.valueOf(tint));
        binding.vArrowDown.setBackgroundTintList(ColorStateList.valueOf(tint));
        return this;
    }

    public SimpleListPopup setWidthRange(float width1, float width2) {
        // The arguments can come in either order and are truncated to int, e.g. (300.5, 120) gives
        // min 120 and max 300.
        this.minWidth = (int) Math.min(width1, width2);
        this.maxWidth = (int) Math.max(width1, width2);
        return this;
    }

    public SimpleListPopup setArrowsHidden(boolean hidden) {
        this.arrowsHidden = hidden;
        binding.vArrowUp.setVisibility(hidden ? View.GONE : View.VISIBLE);
        binding.vArrowDown.setVisibility(hidden ? View.GONE : View.VISIBLE);
        return this;
    }

    public SimpleListPopup setAutoWidth(boolean autoWidth) {
        this.autoWidth = autoWidth;
        return this;
    }

    public SimpleListPopup setTextGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public SimpleListPopup showDropDown(View view) {
        super.showAsDropDown(view);
        return this;
    }

    @Override
    public SimpleListPopup build() {
        super.build();
        return this;
    }

    @Override
    public SimpleListPopup setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public SimpleListPopup setAnimated(boolean anim) {
        super.setAnimated(anim);
        return this;
    }

    @Override
    public SimpleListPopup setDimAmount(float dimAmount) {
        super.setDimAmount(dimAmount);
        return this;
    }

    public SimpleListPopup addItem(PopupItem item, PopupItemClickListener itemClickListener) {
        // Duplicates are allowed in the list, but their listener entry is shared.
        this.items.add(item);
        this.itemListeners.put(item, itemClickListener);
        this.adapter.notifyDataSetChanged();
        return this;
    }

    public SimpleListPopup removeItem(PopupItem item) {
        // Removes the first item with equal text from the list, along with the shared listener
        // entry.
        this.items.remove(item);
        this.itemListeners.remove(item);
        this.adapter.notifyDataSetChanged();
        return this;
    }

    public interface PopupItemClickListener {
        /**
         * 被点击
         *
         * @param item 对象
         * @return true: 已被消耗（不再往其他地方传递）
         */
        boolean onItemClick(PopupItem item);
    }

    public static class PopupItem {
        public String text;
        public int iconRes;
        public int flags;
        public Object tag;

        public PopupItem(String text) {
            this(text, null);
        }

        public PopupItem(String text, Object tag) {
            this(text, 0, 0, tag);
        }

        public PopupItem(String text, int iconRes, int flags, Object tag) {
            this.text = text;
            this.iconRes = iconRes;
            this.flags = flags;
            this.tag = tag;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // Only text is compared; tag, icon and flags are ignored, which matches hashCode
            // below.
            return obj instanceof PopupItem && this.text.equals(((PopupItem) obj).text);
        }

        @Override
        public int hashCode() {
            return text == null ? 0 : text.hashCode();
        }
    }

    public class PopupAdapter extends RecyclerView.Adapter<PopupItemHolder> {
        @NonNull
        @Override
        public PopupItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PopupItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zdwidget_popup_simple_list_drop_down_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PopupItemHolder holder, int position) {
            holder.bind(items.get(position), position);
            // Auto width: track the widest item, then rebind all items once the last one is measured
            if (autoWidth && !widthMeasured) {
                // Both measure specs are 0, meaning UNSPECIFIED, so the row reports its natural
                // width. For rows measuring 180, 240 and 200 with maxWidth 220, contentWidth ends
                // at 220.
                holder.binding.getRoot().measure(0, 0);
                contentWidth = Math.max(contentWidth, holder.binding.getRoot().getMeasuredWidth());
                if (maxWidth > 0) {
                    contentWidth = Math.min(maxWidth, contentWidth);
                }
                if (position == items.size() - 1) {
                    widthMeasured = true;
                    // Posting defers the rebind until the current bind pass has finished instead
                    // of notifying from inside it.
                    binding.getRoot().post(() -> adapter.notifyDataSetChanged());
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class PopupItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ZdwidgetPopupSimpleListDropDownItemBinding binding;
        public PopupItem item;

        public PopupItemHolder(@NonNull View itemView) {
            super(itemView);
            binding = ZdwidgetPopupSimpleListDropDownItemBinding.bind(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(PopupItem item, int position) {
            this.item = item;
            // The min and max are applied first; in autoWidth mode the measured content width then
            // replaces the minimum so all rows share it.
            if (maxWidth > 0) {
                binding.tvContent.setMaxWidth(maxWidth);
            }
            if (minWidth > 0) {
                binding.tvContent.setMinWidth(minWidth);
            }
            if (autoWidth && widthMeasured && contentWidth > 0) {
                binding.tvContent.setMinWidth(contentWidth);
            }
            binding.tvContent.setGravity(gravity);
            binding.tvContent.setText(this.item.text);
            binding.tvContent.setIcon(this.item.iconRes);
            binding.tvContent.setFlags(this.item.flags);
            // Every row but the last shows a divider.
            binding.vDivider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // The listener is looked up by item equality, i.e. by text.
            PopupItemClickListener listener = itemListeners.get(this.item);
            if (listener == null || !listener.onItemClick(this.item)) {
                dismiss();
            }
        }
    }
}
