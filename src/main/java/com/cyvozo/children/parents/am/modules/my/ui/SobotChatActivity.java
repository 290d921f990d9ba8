// Stand-in for the customer-service chat screen of the Sobot SDK (an outside chat service, not rebuilt here):
// it opens like the real one and says that the service is not available.
package com.cyvozo.children.parents.am.modules.my.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvozo.children.parents.aidl.R;

public class SobotChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.support_chat_offline);
        setContentView(text);
    }
}
