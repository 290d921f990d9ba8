package com.cyvozo.children.parents.am.modules.video.classroom.local.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** C5: a downloaded interactive courseware is unpacked into its version folder and served on loopback. */
@RunWith(RobolectricTestRunner.class)
public class LocalCoursewareTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void release() {
        ServerChoose.INSTANCE.release();
    }

    @Test
    public void unzippedGameIsServedFromItsVersionFolder() throws Exception {
        GameCoursewareBean bean = new GameCoursewareBean("game7", "3");
        assertFalse(GameFileUtils.isGameVerZipFolderExist(context, bean));
        File zip = new File(GameFileUtils.gameVerZipPath(context, bean));
        zip.getParentFile().mkdirs();
        zip(zip, "index.html", "<html>game7</html>");

        ZipUtils.readByApacheZipFile(zip.getAbsolutePath(), GameFileUtils.gameVerFolderPath(context, bean));
        assertTrue(GameFileUtils.isGameVerZipFolderExist(context, bean));
        assertTrue(GameFileUtils.deleteGameVerZipFile(context, bean));
        assertFalse(zip.exists());

        String url = ServerChoose.INSTANCE.getBaseUrl(context, bean);
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/game7/3/index.html"));
        assertEquals("<html>game7</html>", get(url));
    }

    @Test
    public void entryLeavingTheFolderIsRefused() throws Exception {
        File zip = new File(context.getCacheDir(), "bad.zip");
        zip(zip, "../escaped.txt", "x");
        File dir = new File(context.getCacheDir(), "unpacked");
        try {
            ZipUtils.readByApacheZipFile(zip.getAbsolutePath(), dir.getAbsolutePath());
            fail("an entry outside the folder must be refused");
        } catch (IOException expected) {
            assertFalse(new File(context.getCacheDir(), "escaped.txt").exists());
        }
    }

    private static void zip(File zip, String name, String content) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
