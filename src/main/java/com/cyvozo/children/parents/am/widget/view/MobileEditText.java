package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A phone number field. For a mainland number the digits are shown in groups of 3, 4 and 4
 * ("138 1234 5678"); a foreign region shows them as typed. getPhoneText gives the digits without
 * the separating spaces.
 */
public class MobileEditText extends AppCompatEditText {

    private boolean foreignRegion;
    private boolean formatting;

    public MobileEditText(Context context) {
        this(context, null);
    }

    public MobileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || foreignRegion) {
                    return;
                }
                String grouped = group(s.toString().replace(" ", ""));
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    private static String group(String digits) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }

    /** A foreign number is left as typed; switching back to mainland regroups the digits. */
    public void setRegion(boolean foreign) {
        foreignRegion = foreign;
        Editable text = getText();
        if (text != null) {
            setText(foreign ? text.toString().replace(" ", "") : group(text.toString().replace(" ", "")));
        }
    }

    public String getPhoneText() {
        Editable text = getText();
        return text == null ? "" : text.toString().replace(" ", "");
    }
}
