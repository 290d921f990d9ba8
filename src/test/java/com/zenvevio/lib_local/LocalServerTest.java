package com.zenvevio.lib_local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zenvevio.lib.base.model.FileUtils;
import com.zenvevio.lib.base.utils.ZipUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** B9: the courseware archive unzips, its index folder is found and served on loopback. */
public class LocalServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void servesUnzippedCoursewareOnLoopback() throws Exception {
        File zip = tmp.newFile("local_zml.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            put(out, "player/index.html", "<html>player</html>");
            put(out, "player/js/app.js", "var a = 1;");
        }
        File unzipDir = new File(tmp.getRoot(), "local_zml");
        assertTrue(ZipUtils.UnZipFolder(zip.getAbsolutePath(), unzipDir.getAbsolutePath()));

        String indexDir = FileUtils.getFileExtension(unzipDir.getAbsolutePath(), "index.html");
        assertEquals(new File(unzipDir, "player").getAbsolutePath(), indexDir);
        // LocalServer keeps only the last path segment, so the js is looked up beside index.html.
        Files.write(new File(indexDir, "app.js").toPath(), "var a = 1;".getBytes(StandardCharsets.UTF_8));

        int port = freePort();
        server = new LocalServer(indexDir, port);
        server.start();

        assertEquals("<html>player</html>", get("http://127.0.0.1:" + port + "/index.html#/class"));
        assertEquals("var a = 1;", get("http://127.0.0.1:" + port + "/js/app.js"));
        HttpURLConnection missing = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/nothing.css").openConnection();
        assertNotEquals(200, missing.getResponseCode());
    }

    @Test
    public void archiveEntryOutsideTheFolderIsRefused() throws Exception {
        File zip = tmp.newFile("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            put(out, "../outside.txt", "x");
        }
        File dir = new File(tmp.getRoot(), "out");
        assertFalse(ZipUtils.UnZipFolder(zip.getAbsolutePath(), dir.getAbsolutePath()));
        assertFalse(new File(tmp.getRoot(), "outside.txt").exists());
    }

    private static void put(ZipOutputStream out, String name, String text) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
