/*
 * Gives the app's screens a common lifecycle. onCreate inflates the view binding named by the
 * subclass's type argument, then calls bindViews, setupViews and setupData in that order.
 * Disposables added during the screen's life are disposed together in onDestroy. Permission
 * requests go through requestPermissions, which may first show a rationale dialog. While the
 * system prompt is up, an overlay lists the reasons. The answer comes through
 * onPermissionsGranted2, onPermissionsRefused or onPermissionsDenied, whose base versions hide the
 * overlay and clear pendingRequest. A refusal with no rationale due opens the app's settings
 * screen, and the check runs again on return.
 */
package link.zhidou.app.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;

import link.zhidou.app.appbase.R;
import link.zhidou.zdlibrary.log.IDefaultLogTool;
import link.zhidou.zdlibrary.reflect.MethodUtils;

/**
 * Base of the app's screens: the view binding, the disposables released with the screen, and the
 * runtime permission flow that PermissionFragment gives fragments.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements IDefaultLogTool {

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] RECORD_AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    /**
     * On Android 12 (S) and later, the Bluetooth scan and connect permissions are asked for; on
     * earlier versions, fine location is asked for instead.
     */
    public static final String[] NEARBY_DEVICE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * One reason shown while a permission is asked for.
     */
    public static class RationaleItem {
        public final String title;
        public final String message;

        public RationaleItem(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    public final List<Disposable> disposables = new ArrayList<>();
    /**
     * One code serves both the permission request and the settings screen, so
     * onRequestPermissionsResult and onActivityResult recognise their own results and ignore
     * others.
     */
    public final int requestCode = 881;
    public T binding;
    /**
     * True between onStart and onStop.
     */
    public boolean started;
    /**
     * Holds the last rationale dialog shown by showRationaleDialog.
     */
    public Dialog dialog;
    /**
     * The request made while no rationale was due; a repeat denial of it opens app settings.
     */
    public Map.Entry<Integer, String[]> pendingRequest;
    /**
     * 0 means no resource was set, and applyDecorBackground then leaves the decor view as it is.
     */
    private int decorBackgroundResource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is created before the hooks run, so binding is already set when
        // bindViews, setupViews and setupData run.
        View content = createContentView();
        // A null view leaves the content unset, so an override that returns null must set its own
        // content.
        if (content != null) {
            setContentView(content);
        }
        bindViews();
        setupViews();
        setupData();
    }

    /**
     * The screen's view: by default the binding named by the subclass's type argument, inflated.
     */
    @SuppressWarnings("unchecked")
    public View createContentView() {
        try {
            // Only the direct superclass is read. class X extends BaseActivity<XBinding> works,
            // but a class extending X sees X, which is not parameterized, and gets no view.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // The first type argument must be a concrete class; a type variable is skipped and
                // null is returned.
                Type t = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (t instanceof Class<?>) {
                    // Calls the class's static inflate with this screen's layout inflater, as the
                    // generated binding classes provide, and keeps the result as binding.
                    binding = (T) MethodUtils.invokeStaticMethod((Class<?>) t, "inflate", getLayoutInflater());
                    return binding.getRoot();
                }
            }
        } catch (Exception e) {
            // Any reflection failure is logged and falls through to a null view.
            loge(e);
        }
        return null;
    }

    public void bindViews() {
    }

    public void setupViews() {
    }

    public void setupData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed before the activity finishes destroying.
        releaseDisposables();
        super.onDestroy();
    }

    public void addDisposable(Disposable disposable) {
        // Null disposables are ignored, so callers may pass the result of a call that returned
        // none.
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    public void addDisposables(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            addDisposable(disposable);
        }
    }

    public void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    @CallSuper
    public void releaseDisposables() {
        for (Disposable disposable : disposables) {
            // Already disposed entries are skipped, and the list is then emptied so a second
            // release does nothing.
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    public void applyStatusBarStyle(int color, boolean lightBar) {
        Window window = getWindow();
        // This window flag lets the color set by setStatusBarColor take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // lightBar true sets the light-status-bar bit and false clears it; all other visibility
        // flags are kept.
        flags = lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public void setDecorBackgroundResource(int resId) {
        decorBackgroundResource = resId;
        applyDecorBackground();
    }

    /**
     * Shows the window background behind the content: the resource set with
     * setDecorBackgroundResource, else the theme's window background.
     */
    public void applyDecorBackground() {
        if (decorBackgroundResource != 0) {
            getWindow().getDecorView().setBackgroundResource(decorBackgroundResource);
        }
        View content = findViewById(android.R.id.content);
        if (content != null) {
            // Clearing the content view's background lets the decor background show through.
            content.setBackground(null);
        }
    }

    public void keepScreenOn() {
        setKeepScreenOn(true);
    }

    public void setKeepScreenOn(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static boolean hasAllPermissions(String... permissions) {
        for (String permission : permissions) {
            // Checks against the application context, so this static method works without an
            // activity. An empty list returns true.
            if (ContextCompat.checkSelfPermission(BaseApp.getAppContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The reasons shown for permissions; none by default.
     */
    public RationaleItem[] getPermissionRationales(String... permissions) {
        return null;
    }

    /**
     * True when all permissions are held already. Otherwise they are asked for (after the
     * rationale dialog when one is due) and the answer comes to onPermissionsGranted2,
     * onPermissionsRefused or onPermissionsDenied.
     */
    public boolean requestPermissions(String... permissions) {
        // A null list, or permissions all held already (including an empty list), returns true at
        // once and no callback follows.
        if (permissions == null || hasAllPermissions(permissions)) {
            return true;
        }
        // The request is remembered only when no rationale is due, for example on a first ask or
        // after a final refusal. This is what lets a later refusal be sent to settings.
        pendingRequest = shouldShowRationale(permissions) ? null : new AbstractMap.SimpleEntry<>(requestCode, permissions);
        // With rationales, accepting the dialog asks for the permissions and declining reports
        // onPermissionsDenied.
        if (!showRationaleDialog(view -> showPermissionRationale(permissions),
                view -> onPermissionsDenied(permissions), requestCode, permissions)) {
            // With no rationales to show, the permissions are asked for directly.
            showPermissionRationale(permissions);
        }
        // False means the answer comes later through one of the callbacks.
        return false;
    }

    /**
     * Shows the dialog explaining permissions before they are asked for; accept asks, deny gives
     * up. False when there is nothing to explain.
     */
    public boolean showRationaleDialog(View.OnClickListener accept, View.OnClickListener deny, int requestCode, String... permissions) {
        RationaleItem[] items = getPermissionRationales(permissions);
        // Null or empty rationales show no dialog and return false, so the caller asks directly.
        if (items == null || items.length == 0) {
            return false;
        }
        StringBuilder message = new StringBuilder();
        for (RationaleItem item : items) {
            // Each item adds a title line and a message line; trim drops the last newline.
            message.append(item.title).append('\n').append(item.message).append('\n');
        }
        dialog = new AlertDialog.Builder(this)
                .setMessage(message.toString().trim())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> accept.onClick(null))
                .setNegativeButton(android.R.string.cancel, (d, which) -> deny.onClick(null))
                .show();
        return true;
    }

    private boolean shouldShowRationale(String... permissions) {
        for (String permission : permissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private void showPermissionRationale(String... permissions) {
        // The int argument cannot match the one-argument varargs method, so this calls the
        // framework's requestPermissions(String[], int) and does not recurse. The system prompt is
        // issued before the overlay is built.
        requestPermissions(permissions, requestCode);
        RationaleItem[] items = getPermissionRationales(permissions);
        if (items == null || items.length == 0) {
            return;
        }
        // The overlay is found by id and reused, so repeated requests replace its items instead of
        // stacking new overlays.
        LinearLayout layout = findViewById(R.id.appbase_id_permission_requesting_root_view);
        if (layout == null) {
            int padding = getResources().getDimensionPixelSize(R.dimen.padding_normal);
            layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundResource(R.drawable.appbase_permission_requesting_rationale_bg);
            layout.setId(R.id.appbase_id_permission_requesting_root_view);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // For example, padding of 16 px gives margins of 16 on the sides and bottom and 48 on
            // top.
            params.setMargins(padding, padding * 3, padding, padding);
            addContentView(layout, params);
        } else {
            layout.removeAllViews();
        }
        int textColor = ContextCompat.getColor(this, R.color.text_color_white);
        for (RationaleItem item : items) {
            TextView title = new TextView(this);
            title.setText(item.title);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(textColor);
            // The pixel unit is used because getDimensionPixelSize has already converted the size;
            // the default unit would scale it a second time.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_normal));
            TextView message = new TextView(this);
            message.setText(item.message);
            message.setTextColor(textColor);
            message.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_small));
            message.setPadding(0, getResources().getDimensionPixelSize(R.dimen.padding_text_cap), 0, 0);
            layout.addView(title);
            layout.addView(message);
        }
        layout.setVisibility(View.VISIBLE);
    }

    private void hidePermissionRationale() {
        View layout = findViewById(R.id.appbase_id_permission_requesting_root_view);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        // Clearing the remembered request means a later onActivityResult does not recheck it.
        pendingRequest = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes go only to super.
        if (requestCode != this.requestCode) {
            return;
        }
        List<String> refused = new ArrayList<>();
        for (String permission : permissions) {
            // Refusals are found from the current grant state of each permission, not from
            // grantResults.
            if (!hasAllPermissions(permission)) {
                refused.add(permission);
            }
        }
        if (refused.isEmpty()) {
            onPermissionsGranted2(permissions);
        } else if (!shouldShowRationale(permissions) && pendingRequest != null
                && Arrays.equals(permissions, pendingRequest.getValue())) {
            // Asked for before and refused for good: only the app's settings can grant it now.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            // The same code brings the return to onActivityResult; pendingRequest is not cleared
            // on this path, so the permissions are checked again there.
            startActivityForResult(intent, this.requestCode);
        } else {
            onPermissionsRefused(refused, permissions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs only while a request is remembered, which after a permission result means the
        // settings path was taken.
        if (requestCode == this.requestCode && pendingRequest != null) {
            String[] permissions = pendingRequest.getValue();
            List<String> refused = new ArrayList<>();
            for (String permission : permissions) {
                if (!hasAllPermissions(permission)) {
                    refused.add(permission);
                }
            }
            if (refused.isEmpty()) {
                onPermissionsGranted2(permissions);
            } else {
                onPermissionsRefused(refused, permissions);
            }
        }
    }

    @CallSuper
    public void onPermissionsGranted2(String... permissions) {
        // Subclasses must call super so the overlay is hidden and the remembered request cleared.
        hidePermissionRationale();
    }

    @CallSuper
    public void onPermissionsRefused(List<String> refused, String... permissions) {
        // Subclasses must call super so the overlay is hidden and the remembered request cleared.
        hidePermissionRationale();
    }

    /**
     * The user turned down the rationale dialog, so nothing was asked for.
     */
    @CallSuper
    public void onPermissionsDenied(String... permissions) {
        // Subclasses must call super so the overlay is hidden and the remembered request cleared.
        hidePermissionRationale();
    }
}
