/*
 * Opens the translation screens through their starters from the caller and checks what each shows
 * and does. The earbud screens show their list and language pair, then toast and finish. The
 * free-talk history is given a record written to app storage before it opens. The language picker
 * is driven by a search and an item click, and its result intent is handed back to the screen that
 * opened it. Photo translation receives a gallery picture served through the content resolver.
 * Toasts and dialogs are reset between openings so each assertion sees only what its own screen
 * produced.
 */
package link.zhidou.free.talk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.audio.WavUtils;
import app.translate.OnlineEnginesTest;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.ui.activity.LanguageSelectActivity;
import link.zhidou.free.talk.ui.activity.common.PhotoTranslateActivity;
import link.zhidou.free.talk.ui.activity.common.PhotoTranslateHistoryActivity;
import link.zhidou.free.talk.ui.activity.tws.EarFreeActivity;
import link.zhidou.free.talk.ui.activity.tws.EarFreeHistoryActivity;
import link.zhidou.free.talk.ui.activity.tws.EarFreeHistoryDetailActivity;
import link.zhidou.free.talk.ui.activity.tws.EarOutActivity;
import link.zhidou.free.talk.ui.activity.tws.EarTouchActivity;
import link.zhidou.free.talk.utils.FreeTransUtils;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdwidget.actionbar.CommonActionBar;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The translation screens (earbud touch, speaker and free-talk modes, the free-talk history,
 * photo translation and the language picker), each started through its own starter from a
 * screen, as the app joins them.
 */
public class TranslationScreensTest extends AppScreens {
    private String languageName(CharSequence text) {
        // Scans every language and compares the shown text with its description string. The
        // constant's name is returned, and null means the text names no language.
        for (TranslateLanguage2 language : TranslateLanguage2.values()) {
            if (app.getString(language.resIdDesc).contentEquals(text)) return language.name();
        }
        return null;
    }

    /**
     * Shows its layout with the language pair, then, with no "tws" device to be found, tells the
     * user to connect the earbuds and closes.
     */
    private void assertClosesForWantOfEarbuds(ActivityController<? extends Activity> controller, int listId) {
        Activity screen = controller.get();
        // The list must be the content view's child with that id, and a RecyclerView.
        assertTrue(content(screen).findViewById(listId) instanceof RecyclerView);
        CommonLanguageActionBar languages = screen.findViewById(R.id.vLangActionBar);
        assertTrue(languageName(languages.binding.tvLeft.getText()) != null && languageName(languages.binding.tvRight.getText()) != null);
        // The toast is compared by text, and toasts are reset afterwards so the next screen's
        // check cannot pass on this one's toast.
        assertEquals(app.getString(R.string.bluetooth_earphone_prompt), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Destroyed here so the next opening from the same caller starts alone.
        controller.pause().stop().destroy();
        ShadowToast.reset();
    }

    @Test
    public void earbudScreensShowTheirLayoutsThenCloseForWantOfTheEarbuds() {
        DeviceLoginResp login = login("tws", "AA:BB:CC:DD:EE:21");
        // Each earbud screen is opened both online and offline.
        for (boolean offline : new boolean[]{false, true}) {
            ActivityController<EarTouchActivity> touch = open(EarTouchActivity.class, caller, () -> EarTouchActivity.launch(caller, "tws", offline, login));
            // The mode is stored as a number: 2 online, 6 offline.
            assertEquals(offline ? 6 : 2, touch.get().transType);
            assertClosesForWantOfEarbuds(touch, R.id.rvContent);
            ActivityController<EarOutActivity> out = open(EarOutActivity.class, caller, () -> EarOutActivity.launch(caller, "tws", offline, login));
            assertClosesForWantOfEarbuds(out, R.id.rv_up);
        }
        // Free talk first shows its prompt, which "never prompt" turns off for good.
        ShadowDialog.reset();
        ActivityController<EarFreeActivity> free = open(EarFreeActivity.class, caller, () -> EarFreeActivity.start(caller, "tws"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.simultaneous_interpretation_mode_prompt), ((TextView) prompt.findViewById(R.id.tvMsg)).getText().toString());
        // Confirming here is what the second opening depends on: it must show no dialog, so the
        // choice has to outlive this activity.
        prompt.findViewById(R.id.tvConfirm).performClick();
        assertClosesForWantOfEarbuds(free, R.id.rv_history);
        // Cleared again so the assertNull below sees only dialogs from the second opening.
        ShadowDialog.reset();
        assertClosesForWantOfEarbuds(open(EarFreeActivity.class, caller, () -> EarFreeActivity.start(caller, "tws")), R.id.rv_history);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void freeTalkRecordIsListedInItsHistoryAndOpensWithItsLinesAndSound() throws Exception {
        // A record as the free-talk screen leaves it: the recorder's WAV and its saver's lines.
        FreeTransUtils.RecordInfo record = new FreeTransUtils.RecordInfo("Free_talk_1", TranslateLanguage2.en_US,
                TranslateLanguage2.de_DE, System.currentTimeMillis(), SystemClock.elapsedRealtime(), "rec1", 0L, 0);
        try (FileOutputStream out = new FileOutputStream(record.getRecordFile(app))) {
            // The header and body are 64000 bytes of silence: at 16 kHz, 16-bit mono that is 32000
            // bytes a second, so 2 s, the "00:02" expected in the list and the detail.
            out.write(WavUtils.buildWavHeader(64000, 16000, 1, 2));
            out.write(new byte[64000]);
        }
        try (FileOutputStream out = new FileOutputStream(record.getRecordTransFile(app))) {
            // One line each, in LineInfo's string form; the detail screen is expected to show
            // these two, the first with this original and translation.
            out.write((new FreeTransUtils.LineInfo(1000L, "good morning", "[de] good morning", TranslateLanguage2.en_US, TranslateLanguage2.de_DE) + "\n").getBytes());
            out.write((new FreeTransUtils.LineInfo(2000L, "guten Tag", "[en] guten Tag", TranslateLanguage2.de_DE, TranslateLanguage2.en_US) + "\n").getBytes());
        }
        EarFreeHistoryActivity history = open(EarFreeHistoryActivity.class, caller, () -> EarFreeHistoryActivity.start(caller)).get();
        assertSame(history.binding.getRoot(), content(history));
        RecyclerView records = history.binding.rvContent;
        // The list fills asynchronously. Exactly one row is expected, so no other free-talk record
        // may exist in storage.
        await(() -> records.getChildCount() == 1);
        assertEquals(View.GONE, history.binding.tvEmpty.getVisibility());
        View row = records.getChildAt(0);
        assertEquals("Free_talk_1", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("00:02", ((TextView) row.findViewById(R.id.tvDuration)).getText().toString());

        row.findViewById(R.id.clytContent).performClick();
        // The row click has already started the detail screen from history, so the starter does
        // nothing and open only picks up that intent.
        EarFreeHistoryDetailActivity detail = open(EarFreeHistoryDetailActivity.class, history, () -> { }).get();
        RecyclerView lines = detail.binding.rvContent;
        // Waits until the adapter holds both lines and at least one row view is bound.
        await(() -> lines.getAdapter().getItemCount() == 2 && lines.getChildCount() > 0);
        assertEquals("good morning", ((TextView) lines.getChildAt(0).findViewById(R.id.tvOrigin)).getText().toString());
        assertEquals("[de] good morning", ((TextView) lines.getChildAt(0).findViewById(R.id.tvTranslate)).getText().toString());
        assertEquals("00:02", detail.binding.tvDuration.getText().toString());
        // Play: the record's sound plays from the bar's position.
        detail.binding.vBottomBar.binding.flytExchange.performClick();
        // The wait ends once the button becomes selected; await fails if that takes over 30 s.
        await(() -> detail.binding.vBottomBar.binding.flytExchange.isSelected());
    }

    /** Picks the one language found by the search in the picker; returns what it answers. */
    private Intent choose(Intent pick, String search) {
        // Built straight from the intent, since the request may come from the caller or from
        // another screen.
        LanguageSelectActivity picker = Robolectric.buildActivity(LanguageSelectActivity.class, pick).setup().get();
        idle();
        assertSame(picker.languageSelectBinding.getRoot(), content(picker));
        // The search filters the list. Exactly one match must remain, so the search text has to
        // name a single language.
        picker.languageSelectBinding.edtSearch.setText(search);
        ListView list = picker.languageSelectBinding.lvLangSelect;
        assertEquals(1, list.getAdapter().getCount());
        // Populating the list's items is needed before the first row can be clicked.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        assertTrue(picker.isFinishing());
        // The picker must finish with RESULT_OK; its result intent carries the chosen pair.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Picks a language in the picker the screen opens, and hands the choice back to the screen. */
    private void pickLanguage(Activity screen, View slot, String search) {
        // Clicking the slot makes the screen start the picker.
        slot.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // Handing the picker's answer back runs the screen's result handling as if the picker had
        // returned.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, choose(pick, search));
    }

    @Test
    public void languagePickerPairsUyghurOnlyWithChinese() {
        ArrayList<TranslateLanguage2> languages = new ArrayList<>(Arrays.asList(TranslateLanguage2.en_US,
                TranslateLanguage2.de_DE, TranslateLanguage2.zh_CN, TranslateLanguage2.ug_CN));
        // Opened in "from" mode with English to German as the current pair.
        LanguageSelectActivity.startForResult(caller, 1, LanguageSelectActivity.MODE_FROM, TranslateLanguage2.en_US, TranslateLanguage2.de_DE, languages, languages);
        Intent result = choose(shadowOf(caller).getNextStartedActivity(), "Uyghur");
        assertEquals(TranslateLanguage2.ug_CN, result.getSerializableExtra(LanguageSelectActivity.EXTRA_FROM_LANGUAGE_KEY));
        // The other side becomes Chinese even though German was current: Uyghur is paired only
        // with Chinese.
        assertEquals(TranslateLanguage2.zh_CN, result.getSerializableExtra(LanguageSelectActivity.EXTRA_TO_LANGUAGE_KEY));
    }

    /** A picture from the gallery: a QR code holding the text. */
    private Uri galleryQrImage(String text) throws Exception {
        // The URI is made distinct per text through its hash. The content resolver then serves the
        // PNG's bytes for it.
        Uri uri = Uri.parse("content://media/external/images/media/" + text.hashCode());
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(OnlineEnginesTest.qrPng(text)));
        return uri;
    }

    @Test
    public void galleryQrPhotoIsTranslatedOfflineIntoItsOverlayAndHistoryAndRefusedOnlineWithoutTheEarbuds() throws Exception {
        PhotoTranslateActivity photo = open(PhotoTranslateActivity.class, caller, () -> PhotoTranslateActivity.start(caller, "tws", true)).get();
        assertSame(photo.cameraBinding.getRoot(), content(photo));
        // Started with true, the screen shows offline mode as selected.
        assertTrue(photo.cameraBinding.ivOfflineMode.isSelected());
        pickLanguage(photo, photo.cameraBinding.vLangActionBar.binding.flytLeft, "English");
        pickLanguage(photo, photo.cameraBinding.vLangActionBar.binding.flytRight, "Romanian");
        assertEquals(TranslateLanguage2.en_US, photo.origLang);
        // Each pick must have reached the screen's fields: English on the left, Romanian on the
        // right.
        assertEquals(TranslateLanguage2.ro_RO, photo.transLang);
        // The gallery hands back the picked picture.
        shadowOf(photo).callOnActivityResult(PhotoTranslateActivity.REQUEST_PICK_IMAGE, Activity.RESULT_OK,
                new Intent().setData(galleryQrImage("hello world")));
        await(() -> photo.cameraBinding.clytResult.getVisibility() == View.VISIBLE);
        // The result overlay must carry a bitmap 300 pixels wide.
        assertTrue(photo.resultBitmap != null && photo.resultBitmap.getWidth() == 300);
        assertEquals(View.VISIBLE, photo.cameraBinding.tvCopy.getVisibility());

        photo.cameraBinding.tvCopy.performClick();
        // The copy click started the history screen from photo, so the starter does nothing.
        ActivityController<PhotoTranslateHistoryActivity> history = open(PhotoTranslateHistoryActivity.class, photo, () -> { });
        Activity text = history.get();
        assertEquals("hello world", ((TextView) text.findViewById(R.id.tvOrig)).getText().toString());
        // The translation is expected with a "[ro] " prefix and a trailing newline.
        assertEquals("[ro] hello world\n", ((TextView) text.findViewById(R.id.tvTrans)).getText().toString());
        ((CommonActionBar) text.findViewById(R.id.vActionBar)).binding.flytSettings.performClick();
        // The action bar's settings button starts a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(text).getNextStartedActivity().getAction());
        history.pause().stop().destroy();

        // Online the picture goes to the recognition service, signed by the earbuds, which
        // cannot be found.
        PhotoTranslateActivity online = open(PhotoTranslateActivity.class, caller, () -> PhotoTranslateActivity.start(caller, "tws", false)).get();
        shadowOf(online).callOnActivityResult(PhotoTranslateActivity.REQUEST_PICK_IMAGE, Activity.RESULT_OK,
                new Intent().setData(galleryQrImage("good night")));
        // Success here is the OCR error toast; afterwards the camera view stays shown and no
        // result appears.
        await(() -> app.getString(ErrorCode.ERR_OCR_UNKNOWN.errorMsgRes).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, online.cameraBinding.svCamera.getVisibility());
        assertEquals(View.GONE, online.cameraBinding.clytResult.getVisibility());
    }
}
