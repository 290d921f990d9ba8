package com.cyvozo.media.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The uid a student joins with when the channel asks for uids made from the phone number. */
@RunWith(RobolectricTestRunner.class)
public class ChannelUidTest {

    @Test
    public void uidComesFromTheLastNineDigitsWhenAsked() {
        assertEquals("812345678", ZMMediaHelper.getUidByPhoneNumberStr("13812345678", true, "77"));
        assertEquals("112345678", ZMMediaHelper.getUidByPhoneNumberStr("10012345678", true, "77"));
        assertEquals("77", ZMMediaHelper.getUidByPhoneNumberStr("13812345678", false, "77"));
    }

    @Test
    public void parentsVisitorsAndMissingNumbersGetNoPhoneUid() {
        assertEquals("", ZMMediaHelper.getUidByPhoneNumberStr("13812345678-p", true, "77"));
        assertEquals("", ZMMediaHelper.getUidByPhoneNumberStr("13812345678-v", true, "77"));
        assertEquals("0", ZMMediaHelper.getUidByPhoneNumberStr(null, true, "77"));
        assertEquals("0", ZMMediaHelper.getUidByPhoneNumberStr("", true, "77"));
    }
}
