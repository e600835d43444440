/*
 * Runs DownloadFileTask from start to finish against a local HTTP server that serves one zip built
 * in memory. Each test starts a download and waits on a latch until the listener reports a
 * terminal state. It then checks the extracted files, the index and what is left at the target
 * path. The server is created before each test and stopped after it. The zip bytes kept in the
 * field are both the ones served and the ones hashed, so the expected MD5 matches what is sent.
 */
package link.zhidou.zdlibrary;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import link.zhidou.zdlibrary.downloader.DownloadFileTask;
import link.zhidou.zdlibrary.encryption.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadFileTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    /**
     * These are the exact bytes served, and the success test hashes these same bytes to get the
     * expected MD5.
     */
    private byte[] zip;

    @Before
    public void serveZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // One entry sits in a subdirectory, so extraction has to create model/ under the unzip
            // directory.
            out.putNextEntry(new ZipEntry("model/a.txt"));
            out.write("alpha".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("b.txt"));
            out.write("beta".getBytes(StandardCharsets.UTF_8));
        }
        zip = bytes.toByteArray();
        // Port 0 lets the system choose a free port, which each test reads back through
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pack.zip", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/zip");
            // The length is sent up front as zip.length, so the client gets a fixed Content-Length
            // instead of a chunked body.
            exchange.sendResponseHeaders(200, zip.length);
            exchange.getResponseBody().write(zip);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * error works as an out parameter: the listener stores the terminal Error in slot 0 for the
     * caller to inspect.
     */
    private DownloadFileTask.State download(DownloadFileTask task, DownloadFileTask.Error[] error) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // One-element arrays let the anonymous listener hand results back. Writing them before
        // countDown and reading them after await makes the writes visible to the test thread.
        DownloadFileTask.State[] last = new DownloadFileTask.State[1];
        DownloadFileTask.OnStateChangedListener listener = new DownloadFileTask.OnStateChangedListener() {
            @Override
            public void onStateChanged(DownloadFileTask t, DownloadFileTask.State state, long contentLength, long currentLength, DownloadFileTask.Error e) {
                // Only FINISHED and FAILED release the latch; progress states pass through without
                // effect.
                if (state == DownloadFileTask.State.STATE_FINISHED || state == DownloadFileTask.State.STATE_FAILED) {
                    last[0] = state;
                    error[0] = e;
                    done.countDown();
                }
            }

            @Override
            public boolean onDownloadRenameFileCollision(DownloadFileTask t, File downloadCache, File dstFile) {
                // Every collision and unzip hook returns false, so the outcomes checked below are
                // what the task does with that answer.
                return false;
            }

            @Override
            public boolean onUnzipToCacheFinished(DownloadFileTask t, File unzipCacheDir, File unzipCheckIndex) {
                return false;
            }

            @Override
            public boolean onUnzipRenameFileCollision(DownloadFileTask t, File cacheFile, File dstFile) {
                return false;
            }

            @Override
            public boolean onUnzipFinishDeleteZipFile(DownloadFileTask t, File zipFile) {
                return false;
            }
        };
        task.startDownload(0, 0, listener);
        // Fails the test if no terminal state arrives within 20 seconds, instead of hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return last[0];
    }

    @Test
    public void packIsDownloadedCheckedAndUnzipped() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip";
        // The hex MD5 of the served bytes, so the checksum step passes.
        String md5 = MD5.byteArrayToHex(MessageDigest.getInstance("MD5").digest(zip));
        File dst = new File(tmp.getRoot(), "pack.zip");
        File unzipDir = new File(tmp.getRoot(), "pack");
        // The index written after unzipping, which checkUnzipFile validates afterwards.
        File index = new File(tmp.getRoot(), "pack.index");
        DownloadFileTask.Error[] error = new DownloadFileTask.Error[1];

        // The five-argument form adds an unzip directory and an index file to the url, checksum
        // and target taken by the three-argument form.
        assertEquals(DownloadFileTask.State.STATE_FINISHED, download(new DownloadFileTask(url, md5, dst, unzipDir, index), error));
        assertEquals("alpha", new String(Files.readAllBytes(new File(unzipDir, "model/a.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("beta", new String(Files.readAllBytes(new File(unzipDir, "b.txt").toPath()), StandardCharsets.UTF_8));
        assertTrue(DownloadFileTask.checkUnzipFile(index));
        // After a successful unzip, the downloaded zip no longer exists at its target path.
        assertFalse(dst.exists());
    }

    @Test
    public void wrongChecksumFailsTheDownload() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip";
        File dst = new File(tmp.getRoot(), "bad.zip");
        DownloadFileTask.Error[] error = new DownloadFileTask.Error[1];

        // A 32-hex-digit value shaped like an MD5 that differs from the served zip's digest.
        assertEquals(DownloadFileTask.State.STATE_FAILED, download(new DownloadFileTask(url, "0123456789abcdef0123456789abcdef", dst), error));
        // The failure carries the specific checksum code, not a generic download error.
        assertEquals(DownloadFileTask.Error.ERROR_CHECK_MD5_NOT_MATCH, error[0].code);
        // A file that fails its check is not left at the target path.
        assertFalse(dst.exists());
    }
}
