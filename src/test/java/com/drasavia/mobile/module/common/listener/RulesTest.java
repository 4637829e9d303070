/*
 * Plain Robolectric unit tests, run without the AppHost backend, for three small helpers: the
 * phone-number spacing watcher, the delayed click listener and TimerHelper's hour labels.
 */
package com.drasavia.mobile.module.common.listener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.WebView;
import android.widget.EditText;

import com.drasavia.mobile.utils.TimerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void phoneWatcherSpacesTheNumberAsThreeFourFour() {
        EditText phone = new EditText(RuntimeEnvironment.getApplication());
        phone.addTextChangedListener(new PhoneSeparateTextWatcher(phone));
        // Digits are appended one at a time, so the watcher reacts to each change as it would to
        // typing.
        for (char digit : "1380013".toCharArray()) {
            phone.getText().append(digit);
        }
        // Seven digits are spaced as 3 plus 4: 138 0013.
        assertEquals("138 0013", phone.getText().toString());
        for (char digit : "8000".toCharArray()) {
            phone.getText().append(digit);
        }
        assertEquals("138 0013 8000", phone.getText().toString());
        // 11 digits and 2 spaces make 13 characters, and the cursor stays after the last one.
        assertEquals(13, phone.getSelectionStart());
    }

    @Test
    public void delayedClickIgnoresASecondTapWithinHalfASecond() throws InterruptedException {
        // A one-element array is used because the anonymous class can only change the contents of
        // a captured variable, not the variable itself.
        final int[] backAtFirstPage = {0};
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        OnDelayKeyClickListener back = new OnDelayKeyClickListener(web) {
            @Override
            public void onBackKeyPressAtFirstPage() {
                backAtFirstPage[0]++;
            }
        };
        back.onClick(web);
        // The second tap comes at once, inside the half-second window, and is dropped.
        back.onClick(web);
        assertEquals(1, backAtFirstPage[0]);
        // 550 ms takes the clock past the 500 ms window.
        Thread.sleep(550);
        back.onClick(web);
        assertEquals(2, backAtFirstPage[0]);
    }

    @Test
    public void timerLabelsTheHoursOfItsRange() {
        // The range 8 to 10 gives three labels, one for each whole hour with both ends included.
        assertArrayEquals(new String[] {"8:00", "9:00", "10:00"}, new TimerHelper(8, 10).getStrings());
        // getLen is end minus start, 10 - 8 = 2, which is one less than the number of labels.
        assertEquals(2, new TimerHelper(8, 10).getLen());
        // A reversed range yields null, not an empty array.
        assertNull(new TimerHelper(10, 8).getStrings());
    }
}
