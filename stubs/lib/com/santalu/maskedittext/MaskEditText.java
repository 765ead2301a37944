// Stand-in for santalu's mask-edittext com.santalu.maskedittext.MaskEditText: an EditText that lays
// typed characters into a mask ('#' takes one character, anything else is a literal, e.g.
// "###-###-####"), given by the layout attribute "mask" or "met_mask".
package com.santalu.maskedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskEditText extends AppCompatEditText {
    private String mask;
    private boolean formatting;

    public MaskEditText(Context context) {
        this(context, null);
    }

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("mask".equals(name) || "met_mask".equals(name)) mask = attrs.getAttributeValue(i);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || mask == null) return;
                formatting = true;
                String formatted = format(unmask(s.toString()));
                if (!formatted.contentEquals(s)) s.replace(0, s.length(), formatted);
                formatting = false;
            }
        });
    }

    /** The text without the mask's literal characters. */
    public String getRawText() {
        Editable text = getText();
        return text == null ? null : unmask(text.toString());
    }

    private String unmask(String text) {
        if (mask == null) return text;
        StringBuilder raw = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '#' || mask.indexOf(c) < 0) raw.append(c);
        }
        return raw.toString();
    }

    private String format(String raw) {
        StringBuilder out = new StringBuilder();
        for (int m = 0, r = 0; m < mask.length() && r < raw.length(); m++) {
            char c = mask.charAt(m);
            out.append(c == '#' ? raw.charAt(r++) : c);
        }
        return out.toString();
    }
}
