package com.cyvozo.lib_common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvozo.lib_common.crypto.StringCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Preferences keep typed values and JSON lists; stored data sealed with StringCodec opens again. */
@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {

    @Test
    public void keepsValuesListsAndSealedText() {
        SpHelper sp = SpHelper.getInstance();
        sp.put("isTestAccount", true);
        sp.putInt("courseware_level", 3);
        sp.putList("accounts", Arrays.asList("13800000000", "13900000000"));
        sp.putString("user_info", StringCodec.encode("{\"name\":\"Amy\"}"));

        assertTrue(sp.getBoolean("isTestAccount", false));
        assertEquals(3, sp.getInt("courseware_level", 0));
        List<String> accounts = sp.getList("accounts", String.class);
        assertEquals(Arrays.asList("13800000000", "13900000000"), accounts);
        assertEquals("{\"name\":\"Amy\"}", StringCodec.decode(sp.getString("user_info")));
        assertFalse(sp.getString("user_info").contains("Amy"));
    }

    @Test
    public void unreadableStoredTextGivesNull() {
        // a value that was not sealed by encode (a harmless mistake the codec checks for)
        assertNull(StringCodec.decode("not sealed"));
        assertTrue(SpHelper.getInstance().getList("missing", String.class).isEmpty());
    }
}
