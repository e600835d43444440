/*
 * The start: runs the app in its host, as a fresh install would. Robolectric stands in for
 * Android. It starts the stand-in servers on 127.0.0.1, points the app's settings at them,
 * launches the manifest's launcher activity and prints what the screen shows (its visible texts,
 * and those of a dialog over it), with a PNG of it under target/. It does the host's part and no
 * more: it grants nothing and marks nothing, so the app's own checks decide what is shown.
 * Run: mvn -B -q -Pstart test
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.cloud.DataManager;
import link.zhidou.appupdate.AppUpdateManager;
import link.zhidou.zdlibrary.pref.SPUtils;
import standin.cloud.CloudBackend;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The engines whose configuration the backend hands out. */
    private static final String[] ENGINES = {"A9", "ASH", "AIF", "BE", "BG", "BIF", "CH", "C9", "CIF", "D6", "D8"};

    @Test
    public void start() throws Exception {
        // The backend shares the settings that ship with the app (res/values/settings.xml).
        Map<String, String> settings = new HashMap<>();
        NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/res/values/settings.xml")).getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element e = (Element) strings.item(i);
            settings.put(e.getAttribute("name"), e.getTextContent());
        }
        CloudBackend backend = new CloudBackend(settings.get("secret_app_id"), settings.get("secret_app_secret"),
                settings.get("secret_ifly_decrypt_key"), settings.get("secret_ifly_decrypt_iv"));
        try {
            for (String code : ENGINES) backend.addEngine(code, null, "app", "secret", "key");
            System.out.println("Stand-in backend and gRPC services on " + backend.baseUrl());

            // A fresh install: the system starts the app's process and its Application first.
            Application app;
            try {
                app = RuntimeEnvironment.getApplication();
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                System.out.println("The app stopped before showing a screen: " + cause);
                return;
            }
            SPUtils.putString(app, DataManager.PREF_BASE_URL, backend.baseUrl());
            SPUtils.putString(app, AppUpdateManager.PREF_UPDATE_URL, backend.baseUrl());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("Launching " + launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
            View root = activity.getWindow().getDecorView();
            printTexts(root, "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog over it:");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
            File png = new File("target/start-screen.png");
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}
