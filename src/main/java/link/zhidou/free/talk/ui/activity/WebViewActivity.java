/*
 * Shows a URL in a WebView under a title bar, with a loading dialog that follows page progress and
 * a retry/cancel dialog when loading fails. startWebView passes the title and url extras.
 * bindViews reads them, configures the settings, attaches both clients and loads the page. Both
 * onReceivedError overloads route through handleLoadError to showNetworkErrorDialog, which hides
 * the WebView until retry reloads the stored url. The resources configuration read in
 * createContentView is applied back in onDestroy.
 */
package link.zhidou.free.talk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dialog.AlertDialogBuilder;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.databinding.ActivityWebviewBinding;

import loading.LoadingDialog;

public class WebViewActivity extends BaseActivity {
    public ActivityWebviewBinding binding;
    public AlertDialogBuilder errorDialog;
    public String url;
    /**
     * Captured in createContentView before the layout is inflated, and handed back to
     * updateConfiguration in onDestroy.
     */
    public Configuration savedConfig;

    public static void startWebView(Context context, String activityTitle, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", activityTitle);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        saveConfiguration();
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void bindViews() {
        String activityTitle = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the app name.
        if (TextUtils.isEmpty(activityTitle)) {
            activityTitle = getResources().getString(R.string.app_name);
        }
        binding.vActionBar.setTitle(activityTitle);
        url = getIntent().getStringExtra("url");
        WebSettings settings = binding.wvContent.getSettings();
        // A wide viewport together with overview mode scales the page to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false); // Hide zoom controls
        // Cached copies are used even if expired, and the network is used only when nothing is
        // cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true); // Enable script
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // Allows some insecure content on secure pages instead of blocking all of it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        binding.wvContent.setWebViewClient(webViewClient);
        binding.wvContent.setWebChromeClient(webChromeClient);
        binding.wvContent.loadUrl(url);
    }

    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The legacy overload logs the failure and shows the error dialog.
            log("onReceivedError:" + errorCode + "\n" + failingUrl + "\n" + description);
            handleLoadError(WebViewActivity.this);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Status code and reason phrase are read only on API 23+. HTTP errors are only logged
            // and never raise the dialog.
            if (Build.VERSION.SDK_INT >= 23) {
                log("onReceivedHttpError:" + errorResponse.getStatusCode() + "\n" + request.getUrl() + "\n" + errorResponse.getReasonPhrase());
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            log("shouldOverrideUrlLoading:" + request.getUrl());
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            log("shouldOverrideUrlLoading:" + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Shows the error dialog only on API 23+ and only for the main frame, leaving older
            // devices to the legacy overload above.
            if (Build.VERSION.SDK_INT >= 23) {
                log("onReceivedError:" + error.getErrorCode() + "\n" + request.getUrl() + "\n" + error.getDescription());
                if (request.isForMainFrame()) {
                    handleLoadError(WebViewActivity.this);
                }
            }
        }
    };

    public final WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            log("onProgressChanged:" + newProgress);
            super.onProgressChanged(view, newProgress);
            // Progress of 100 closes the loading dialog. Any lower value, such as 10 then 60,
            // calls show again on each update.
            if (newProgress >= 100) {
                LoadingDialog.dismiss(WebViewActivity.this);
            } else {
                LoadingDialog.show(WebViewActivity.this, 0, "", true, 5000L, 0.3f);
            }
        }
    };

    public static void handleLoadError(WebViewActivity activity) {
        activity.showNetworkErrorDialog();
    }

    public final void showNetworkErrorDialog() {
        // No dialog is shown over a finishing activity or a window that is missing or inactive.
        if (isFinishing() || getWindow() == null || !getWindow().isActive()) {
            return;
        }
        // Only one error dialog exists at a time, so repeated error callbacks while it is up are
        // ignored.
        if (errorDialog != null && errorDialog.isShowing()) return;
        // The WebView stays hidden while the dialog is up. Retry makes it visible again before
        // reloading the saved url.
        binding.wvContent.setVisibility(View.INVISIBLE);
        errorDialog = new AlertDialogBuilder(this).setMessage(R.string.tranengine_err_network_access_error).
            setNegativeButton(R.string.common_cancel, (dialog, which) -> {
                dialog.dismiss();
                // Cancel closes the whole screen, not just the dialog.
                WebViewActivity.this.finish();
            }).
            setPositiveButton(R.string.common_retry, (dialog, which) -> {
                binding.wvContent.setVisibility(View.VISIBLE);
                binding.wvContent.loadUrl(url);
                dialog.dismiss();
            });
        errorDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before the activity is destroyed.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        restoreConfiguration();
        super.onDestroy();
    }

    public final void saveConfiguration() {
        this.savedConfig = getResources().getConfiguration();
    }

    public final void restoreConfiguration() {
        // Reapplies savedConfig together with the current display metrics.
        getResources().updateConfiguration(savedConfig, getResources().getDisplayMetrics());
    }
}
