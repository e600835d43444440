/*
 * Provides a base fragment that inflates a view binding picked by the subclass's type argument,
 * runs initView, initListeners and initData once the view exists, and disposes RxJava
 * subscriptions on destroy. It drives a runtime-permission flow: an ungranted request opens a
 * confirm dialog built from getPermissionRationales, or goes straight to the system prompt plus a
 * rationale panel over the activity window. onRequestPermissionsResult reports grant or denial.
 * For a matching pending request the system will not prompt for again, it opens the app settings
 * page and rechecks on return in onActivityResult. Every outcome callback hides the panel and
 * clears pendingRequest.
 */
package link.zhidou.app.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import link.zhidou.app.appbase.R;
import link.zhidou.zdlibrary.bean.ErrBody;
import link.zhidou.zdlibrary.log.IDefaultLogTool;
import link.zhidou.zdlibrary.reflect.MethodUtils;

import logging.DefaultLogTool;

import io.reactivex.rxjava3.disposables.Disposable;

import toast.PermissionPage;

public abstract class PermissionFragment<T extends ViewBinding> extends Fragment implements PermissionPage, IDefaultLogTool {

    /**
     * 64 is only the starting capacity. addDisposable prunes at that size, but the list can grow
     * past it when every entry is still live.
     */
    public final List<Disposable> disposables = new ArrayList<>(64);
    /**
     * Used both for the system permission request and for the settings screen started for result,
     * so onActivityResult can recognise the return from settings.
     */
    public final int requestCode = 880;
    /**
     * At most one rationale dialog is kept. Creating a new one dismisses the previous one if it is
     * showing, and each button clears this field.
     */
    public Dialog dialog = null;
    /**
     * Holds the request code and permissions of a request made while no rationale was due. Only
     * then can a denial lead to the settings page, and each outcome callback resets it to null.
     */
    public Map.Entry<Integer, String[]> pendingRequest;
    public T binding;

    @SuppressWarnings("unused")
    @CallSuper
    public void disposeAll() {
        for (Disposable disposable : disposables) {
            // Skips null and already-disposed entries, then empties the list so that a later call
            // does nothing.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    public void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        // 达到容量时先清理空的和已释放的
        if (disposables.size() >= 64) {
            // Iterates a snapshot because removing from the list being looped over would throw.
            // Each stale entry found removes one matching occurrence. With 64 live entries nothing
            // is removed, and adding the new one makes 65.
            List<Disposable> snapshot = new ArrayList<>(disposables);
            for (Disposable item : snapshot) {
                if (item == null || item.isDisposed()) {
                    disposables.remove(item);
                }
            }
        }
        disposables.add(disposable);
    }

    @SuppressWarnings("unused")
    @CallSuper
    public void onPermissionGranted(String... permissions) {
        // All three outcome callbacks share this step: they hide the rationale panel added by
        // showPermissionRationale, if it exists, and forget the pending request.
        if (getActivity() != null && getActivity().getWindow() != null) {
            LinearLayout layout = getActivity().getWindow().findViewById(R.id.appbase_id_permission_requesting_root_view);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
        pendingRequest = null;
    }

    @CallSuper
    public void onPermissionRefused(String... permissions) {
        if (getActivity() != null && getActivity().getWindow() != null) {
            LinearLayout layout = getActivity().getWindow().findViewById(R.id.appbase_id_permission_requesting_root_view);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
        pendingRequest = null;
    }

    @SuppressWarnings("unused")
    @CallSuper
    public void onPermissionDenied(List<String> permissions, String... allPermissions) {
        if (getActivity() != null && getActivity().getWindow() != null) {
            LinearLayout layout = getActivity().getWindow().findViewById(R.id.appbase_id_permission_requesting_root_view);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
        pendingRequest = null;
    }

    private boolean shouldShowRationale(final String... permissions) {
        // Returns false once everything is granted. Otherwise it returns true if the system
        // reports a rationale is due for at least one permission, which by the platform's rules
        // means that permission was denied earlier without the user choosing not to be asked
        // again.
        if (allPermissionsGranted(permissions)) {
            return false;
        }
        for (String permission : permissions) {
            if (this.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRationaleEnabled() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    public BaseActivity.RationaleItem[] getPermissionRationales(final String... permissions) {
        // Returns null by default, so without an override neither the dialog nor the panel is
        // shown, and requests go straight to the system prompt.
        return null;
    }

    public static boolean allPermissionsGranted(String... permissions) {
        // The result handlers pass a single name here, so each permission is checked on its own.
        return BaseActivity.hasAllPermissions(permissions);
    }

    public boolean showRationaleDialog(final View.OnClickListener onSettingsClick, final View.OnClickListener onCancelClick, final int requestCode, final String... permissions) {
        final BaseActivity.RationaleItem[] rationaleItems = getPermissionRationales(permissions);
        // Returns false without showing anything when the fragment is detached or there are no
        // rationale items. That false tells requestPermissionsWithCode to request directly.
        if (getActivity() == null || null == rationaleItems || rationaleItems.length == 0) {
            return false;
        }
        // 只有一个rationaleItem，显示rationaleItem
        // 多个rationaleItem，显示播报，不显示标题
        String title = "";
        String message = "";
        if (rationaleItems.length == 1) {
            BaseActivity.RationaleItem rationaleItem = rationaleItems[0];
            title = rationaleItem.title;
            message = (rationaleItem.message);
        } else {
            // Builds one message from all items and leaves the title empty. With items A/a and B/b
            // the message becomes "\nA\na\n\nB\nb\n".
            StringBuilder messageStringBuilder = new StringBuilder();
            for (BaseActivity.RationaleItem rationaleItem : rationaleItems) {
                messageStringBuilder.append('\n');
                messageStringBuilder.append(rationaleItem.title);
                messageStringBuilder.append('\n');
                messageStringBuilder.append(rationaleItem.message);
                messageStringBuilder.append('\n');
            }
            message = messageStringBuilder.toString();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog is not cancelable, so only a button closes it. OK runs onSettingsClick, which
        // from requestPermissionsWithCode makes the actual system request, and Cancel runs
        // onCancelClick.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    d.dismiss();
                    dialog = null;
                    onSettingsClick.onClick(null);
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    d.dismiss();
                    dialog = null;
                    onCancelClick.onClick(null);
                })
                .show();
        return true;
    }

    public boolean addPermissionRationaleViews(LinearLayout parent, final String... permissions) {
        if (getActivity() == null) {
            return false;
        }
        final BaseActivity.RationaleItem[] rationaleItems = getPermissionRationales(permissions);
        if (rationaleItems == null || rationaleItems.length == 0) {
            return false;
        }
        // Sizes come from getDimensionPixelSize, which already converts to pixels, so text sizes
        // are set in raw pixels below.
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_normal);
        int textPadding = getResources().getDimensionPixelSize(R.dimen.padding_text_cap);
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_normal);
        int smallTextSize = getResources().getDimensionPixelSize(R.dimen.text_small);
        int textColor = getResources().getColor(R.color.text_color_white);

        for (BaseActivity.RationaleItem rationaleItem : rationaleItems) {
            TextView textView = new TextView(getActivity());
            textView.setText(rationaleItem.title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(textColor);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Both margin checks run before either view is added. If parent starts empty, the
            // first item's title and message get no top margin; later titles get padding and later
            // messages get textPadding.
            if (parent.getChildCount() > 0) {
                layoutParams.topMargin = padding;
            }
            TextView messageTextView = new TextView(getActivity());
            messageTextView.setText(rationaleItem.message);
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            messageTextView.setTextColor(textColor);
            LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (parent.getChildCount() > 0) {
                messageLayoutParams.topMargin = textPadding;
            }
            parent.addView(textView, layoutParams);
            parent.addView(messageTextView, messageLayoutParams);
        }
        return true;
    }

    private void showPermissionRationale(final String... permissions) {
        // Makes the system request first, always with this.requestCode rather than any code passed
        // to requestPermissionsWithCode, and only then shows the panel.
        this.requestPermissions(permissions, this.requestCode);
        if (this.getActivity() != null && this.getActivity().getWindow() != null) {
            LinearLayout layout;
            Window window = this.getActivity().getWindow();
            layout = window.findViewById(R.id.appbase_id_permission_requesting_root_view);
            // The panel is created once per activity window and found by id afterwards. On reuse,
            // its old rationale views are removed first.
            if (layout == null) {
                // Padding scales with screen width as 15/360 of it. A 1080 px wide screen gives 45
                // px, and the panel's top margin is three times that, 135 px.
                int padding = (int) (getResources().getDisplayMetrics().widthPixels * 15f / 360f);
                layout = new LinearLayout(this.getActivity());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(padding, padding, padding, padding);
                layout.setBackgroundResource(R.drawable.appbase_permission_requesting_rationale_bg);
                layout.setId(R.id.appbase_id_permission_requesting_root_view);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(padding, padding * 3, padding, padding);
                this.getActivity().addContentView(layout, layoutParams);
            } else {
                layout.removeAllViews();
            }
            // The panel is shown only if rationale views were added; otherwise it stays hidden
            // while the system prompt runs.
            if (addPermissionRationaleViews(layout, permissions)) {
                layout.setVisibility(View.VISIBLE);
                return;
            }
            layout.setVisibility(View.GONE);
        }
    }

    public boolean requestPermissionsWithCode(int requestCode, final String... permissions) {
        // Returns true only when permissions is null or all are already granted. Otherwise it
        // starts the flow and returns false, and the outcome arrives later through the callbacks.
        if (permissions != null && !allPermissionsGranted(permissions)) {
            // A request is remembered only when no rationale is due, as on a first request or one
            // the user has refused permanently. In those cases a denial may mean the system will
            // not prompt again.
            if (shouldShowRationale(permissions)) {
                pendingRequest = null;
            } else {
                pendingRequest = new AbstractMap.SimpleEntry<>(requestCode, permissions);
            }
            if (!showRationaleDialog(view -> this.showPermissionRationale(permissions),
                    view -> this.onPermissionRefused(permissions),
                    requestCode, permissions)) {
                showPermissionRationale(permissions);
            }
            return false;
        }
        return true;
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after returning from the settings page. Without a pending request nothing is
        // reported. Each pending permission is rechecked because the user may have changed it
        // there.
        if (requestCode == this.requestCode && pendingRequest != null) {
            String[] permissions = pendingRequest.getValue();
            List<String> deniedList = new ArrayList<>();
            for (String permission : permissions) {
                if (!allPermissionsGranted(permission)) {
                    deniedList.add(permission);
                }
            }
            if (deniedList.isEmpty()) {
                onPermissionGranted(permissions);
            } else {
                onPermissionDenied(deniedList, permissions);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returns null when no binding could be inflated.
        return inflateBinding(inflater);
    }

    /**
     * 主线程调用。view渲染完毕，进行View布局初始化
     */
    public abstract void initView(View view);

    public void initListeners() {
    }

    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeAll();
    }

    public boolean requestAppPermissions(final String... permissions) {
        // Uses this.requestCode, the same code the system request always uses, which is what lets
        // a denial here reach the settings-page branch.
        return requestPermissionsWithCode(requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denials are found by rechecking each permission's current state rather than by reading
        // grantResults.
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (!allPermissionsGranted(permission)) {
                deniedList.add(permission);
            }
        }
        if (deniedList.isEmpty()) {
            onPermissionGranted(permissions);
        } else {
            boolean shouldShowRationale = shouldShowRationale(permissions);
            // Example: requestAppPermissions(CAMERA) made for the first time stores (880,
            // [CAMERA]). If the user denies and chooses not to be asked again, no rationale is due
            // and the arrays and codes match. The settings page then opens instead of
            // onPermissionDenied. Arrays.equals also requires the same order.
            if (!shouldShowRationale &&
                    pendingRequest != null
                    && Arrays.equals(permissions, pendingRequest.getValue())
                    && requestCode == pendingRequest.getKey()
                    && getContext() != null) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                // Started with this.requestCode so the return is handled in onActivityResult,
                // where pendingRequest is still set.
                startActivityForResult(intent, this.requestCode);
            } else {
                onPermissionDenied(deniedList, permissions);
            }
        }
    }

    @Override
    public boolean handleMessage(int what, Object args) {
        return false;
    }

    @Override
    public void enableLog(boolean enabled) {
        // Each logging method below forwards to the matching DefaultLogTool call, passing this
        // fragment as the logger.
        DefaultLogTool.enableLog(this, enabled);
    }

    @Override
    public void enableLogToFile(Context context, boolean enabled) {
        DefaultLogTool.enableLogToFile(this, context, enabled);
    }

    @Override
    public String getCause(Throwable e) {
        return DefaultLogTool.getCause(this, e);
    }

    @Override
    public ErrBody getErrorBody(Throwable e) {
        return DefaultLogTool.getErrorBody(this, e);
    }

    @Override
    public String getErrorMsg(Throwable e) {
        return DefaultLogTool.getErrorMsg(this, e);
    }

    @Override
    public String getLogTag() {
        return DefaultLogTool.getLogTag(this);
    }

    @Override
    public String getThrowableStr(Throwable e) {
        return DefaultLogTool.getThrowableStr(this, e);
    }

    @Override
    public void log(String msg) {
        DefaultLogTool.log(this, msg);
    }

    @Override
    public void loge(String msg) {
        DefaultLogTool.loge(this, msg);
    }

    @Override
    public void loge(String msg, Throwable e) {
        DefaultLogTool.loge(this, msg, e);
    }

    @Override
    public void loge(Throwable e) {
        DefaultLogTool.loge(this, e);
    }

    @Override
    public void writeCrashLogToFile(Context context, Throwable e) {
        DefaultLogTool.writeCrashLogToFile(this, context, e);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, in a fixed order: initView, then initListeners, then
        // initData.
        initView(view);
        initListeners();
        initData();
    }

    public View inflateBinding(LayoutInflater inflater) {
        try {
            //得到当前类直接（父类）的类型
            Type type = getClass().getGenericSuperclass();
            //参数化的类型只有是参数化类型才做下面的处理
            if (type instanceof ParameterizedType) {
                //强转为参数化的类型
                ParameterizedType parameterizedType = (ParameterizedType) type;
                //获得第一个参数化的类型 ，ViewBinding<ContentItemContentLayoutBinding>返回的是<>中的第一个元素
                Type[] typeArguments = parameterizedType.getActualTypeArguments();
                // Only the direct superclass is inspected. If the subclass extends a class that
                // already fixed T, getGenericSuperclass is not parameterized and no binding is
                // made.
                Type t = typeArguments[0];
                if (t instanceof Class<?>) {
                    // Calls the binding class's static inflate(LayoutInflater). Any reflection
                    // failure is logged and null is returned, leaving binding null.
                    binding = (T) MethodUtils.invokeStaticMethod(
                            (Class<?>) t, "inflate", inflater);
                    return binding.getRoot();
                }
            }
        } catch (Exception e) {
            loge(e);
        }
        return null;
    }
}
