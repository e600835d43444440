/*
 * Opens the AI sound screen with two sounds in one album at the backend, taps the second one, and
 * checks that it is downloaded and played. The cached file under the app's external files must
 * hold exactly the bytes of the text "Wind". The player must show, with the name and the total
 * time given by the shadowed MediaPlayer.
 */
package link.zhidou.free.talk.ui.activity;

import static link.zhidou.free.talk.ui.activity.Screens.await;
import static link.zhidou.free.talk.ui.activity.Screens.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import link.zhidou.free.talk.GenuineApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class AiSoundJobTest {

    @Test
    public void albumSoundIsDownloadedAndPlayed() throws Exception {
        GenuineApp.backend.addAiSound("Nature", "Rain");
        GenuineApp.backend.addAiSound("Nature", "Wind");
        // Robolectric's MediaPlayer plays any file it is told the length of.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AiSoundActivity.start(host);
        AiSoundActivity aiSound = follow(host, AiSoundActivity.class);
        // The album loads from the backend, so await pumps the looper until both rows are
        // attached.
        await("the album listed", () -> aiSound.binding.rvContent.getChildCount() == 2);

        aiSound.binding.rvContent.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The play/pause button is selected while the sound plays.
        await("Wind playing", () -> aiSound.binding.ivPlayerPlayOrPause.isSelected());

        assertEquals(View.VISIBLE, aiSound.binding.vPlayerContent.getVisibility());
        assertEquals("Wind", aiSound.binding.tvPlayerName.getText().toString());
        // The cache path is AISound/ followed by the current item's id and .mp3, under
        // getExternalFilesDir(null).
        File cached = new File(aiSound.getExternalFilesDir(null), "AISound/" + aiSound.currentItem.id + ".mp3");
        assertArrayEquals("Wind".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(cached.toPath()));
        assertTrue(aiSound.binding.tvPlayerTime.getText().toString().endsWith("/01:00"));
    }
}
