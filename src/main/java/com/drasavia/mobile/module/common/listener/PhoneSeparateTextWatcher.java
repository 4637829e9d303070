/*
 * Reformats a phone number as it is typed by letting RegularUtil insert single spaces. It then
 * places the cursor so it rests after the digit just entered rather than after a separator.
 */
package com.drasavia.mobile.module.common.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavia.lib.utils.RegularUtil;
import com.drasavia.lib.utils.StringUtil;

public class PhoneSeparateTextWatcher implements TextWatcher {
    private TextView textView;

    public PhoneSeparateTextWatcher(TextView textView) {
        if (textView == null) {
            throw new NullPointerException("edittext should not be null here...");
        }
        this.textView = textView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String phone = null;
        String newPhone = null;
        final String separator = " ";
        if (editable != null) {
            phone = editable.toString();
            if (StringUtil.isEmpty(phone)) {
                return;
            }
            newPhone = RegularUtil.dividePhoneWithSymbol(phone, separator);
        }

        int selectIndex = textView.getSelectionStart();
        // The formatted text is compared with the raw input, ignoring case, and the text is
        // replaced only when they differ. Replacing the text fires this watcher again, and on that
        // second pass the text is already formatted, so nothing changes.
        if (!phone.equalsIgnoreCase(newPhone)) {
            if (newPhone == null) {
                newPhone = "";
            }
            textView.setTextKeepState(newPhone);
            selectIndex = textView.getSelectionStart();
            // When formatting made the text longer, the cursor moves forward by the number of
            // characters added and is then clamped to the range 0 to the new length.
            if (newPhone.length() > phone.length()) {
                selectIndex = selectIndex + (newPhone.length() - phone.length());
            }
            if (selectIndex > newPhone.length()) {
                selectIndex = newPhone.length();
            } else if (selectIndex < 0) {
                selectIndex = 0;
            }
        }
        // A cursor sitting right after a space is moved back one so it rests before the separator.
        // The EditText check keeps setSelection off plain TextViews.
        if (selectIndex > 0 && selectIndex <= newPhone.length()) {
            if (separator.charAt(0) == newPhone.charAt(selectIndex - 1)) {
                selectIndex--;
            }
        }
        if (textView instanceof EditText) {
            ((EditText) textView).setSelection(selectIndex);
        }

    }
}
