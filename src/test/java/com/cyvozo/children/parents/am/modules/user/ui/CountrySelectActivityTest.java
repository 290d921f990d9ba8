package com.cyvozo.children.parents.am.modules.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A6: the login page's country code opens the picker; a searched region's code comes back and sets the number rule. */
@RunWith(RobolectricTestRunner.class)
public class CountrySelectActivityTest {

    /** A6: "+86" → search "香港" → tap → "+852"; an 8-digit Hong Kong number may then go on (11 digits only for +86). */
    @Test
    public void pickedRegion_setsLoginCodeAndNumberLength() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText("51234567");
        assertFalse(login.findViewById(R.id.login_button).isEnabled());

        login.findViewById(R.id.login_countryCode).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CountrySelectActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(10, request.requestCode);

        CountrySelectActivity picker = Robolectric.buildActivity(CountrySelectActivity.class, request.intent).setup().get();
        ((EditText) picker.findViewById(R.id.searchView)).setText("香港");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.recycler_country);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("+852", ((TextView) row.itemView.findViewById(R.id.tv_country_code)).getText().toString());
        row.itemView.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(CountrySelectActivity.RESULT_CODE, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("852", result.getStringExtra(CountrySelectActivity.RESULT_CODE_SEND));

        shadowOf(login).receiveResult(request.intent, shadowOf(picker).getResultCode(), result);
        assertEquals("+852", ((TextView) login.findViewById(R.id.login_countryCode)).getText().toString());
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
    }
}
