package com.cyvozo.inf.logan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvozo.lib_common.crypto.StringCodec;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** B3: a log line goes into the day's sealed file, and a send hands a copy of that file over. */
@RunWith(RobolectricTestRunner.class)
public class LoganCoreTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writtenLogIsStoredSealedAndHandedOverForUpload() throws Exception {
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        LoganConfig config = new LoganConfig.LoganConfigBuilder()
                .dirPath(tmp.getRoot().getAbsolutePath())
                .namePrefix("logan")
                .encryptKey(key.getBytes(StandardCharsets.UTF_8))
                .encryptIv(iv.getBytes(StandardCharsets.UTF_8))
                .build();
        LoganCore core = LoganCore.getInstance(config);

        new Thread(() -> core.writeLog("class", "joined lesson 42", 3, 0, null, null, null, null)).start();

        final File[] handed = new File[1];
        final CountDownLatch sent = new CountDownLatch(1);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Thread.sleep(500);
        new Thread(() -> core.sendLogByDate(today, 1, new JoinClassInteractor() {
            @Override
            public void sendLog(File logFile) {
                handed[0] = logFile;
                finish();
                sent.countDown();
            }
        })).start();

        assertTrue(sent.await(5, TimeUnit.SECONDS));
        assertNotNull(handed[0]);
        assertTrue(handed[0].getName().endsWith(".copy"));
        List<String> lines = Files.readAllLines(handed[0].toPath(), StandardCharsets.UTF_8);
        assertEquals(1, lines.size());
        JSONObject outer = new JSONObject(StringCodec.decrypt(lines.get(0), key, iv));
        JSONObject record = new JSONObject(outer.getString("message"));
        assertEquals("joined lesson 42", record.getString("content"));
        assertEquals("class", record.getString("tag"));
    }
}
