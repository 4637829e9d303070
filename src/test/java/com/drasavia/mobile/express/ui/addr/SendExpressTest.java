/*
 * Tests the address add/edit screen, the area picker and the call-express screen. Addresses are
 * typed into AddExpressInfoActivity, and an area is chosen by turning a CityPicker wheel in
 * AreaSelectorActivity. The picker's result is routed back with receiveResult, and the save goes
 * to the backend, whose data the tests then read. Validation is checked through the toast and
 * through backend.calls staying empty. The call-express test switches tabs and checks that the
 * radio buttons and the ViewPager follow each other.
 */
package com.drasavia.mobile.express.ui.addr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.lib.utils.PreferenceHelper;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.express.view.CityPicker;
import com.drasavia.mobile.module.common.model.SenderInfo;
import com.drasavia.mobile.module.common.ui.CallExpressActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SendExpressTest extends AppHost {

    /**
     * Fills the three fields the save checks: name, phone and street address.
     */
    private static void type(AddExpressInfoActivity screen, String name, String phone, String address) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_phones)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_address)).setText(address);
    }

    /** Chooses the next entry of the chooser, as a user does. */
    private static void turn(CityPicker picker, int wheel) {
        // The picker's child at index wheel is taken to be a Spinner, and its selection moves one
        // step forward from where it stands.
        Spinner chooser = (Spinner) picker.getChildAt(wheel);
        chooser.setSelection(chooser.getSelectedItemPosition() + 1);
        // Idling the main looper lets the selection listener run, so wheels that depend on this
        // one refill before anything reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Chooses Henan, Luoyang, Laocheng in the area picker opened from the address screen. */
    private void pickArea(AddExpressInfoActivity screen) {
        screen.findViewById(R.id.tv_area).performClick();
        Intent pick = nextStarted(screen);
        AreaSelectorActivity areas = Robolectric.buildActivity(AreaSelectorActivity.class, pick).setup().get();
        // One step on wheel 1 ends on Henan, Luoyang, Laocheng, code 410302, as the area picker
        // test confirms.
        turn((CityPicker) areas.findViewById(R.id.citypicker), 1);
        areas.findViewById(R.id.bt_select).performClick();
        // Hands the area's code and name back to the address screen, because no activity stack
        // would do it here.
        shadowOf(screen).receiveResult(pick, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
    }

    @Test
    public void newAddressIsSavedAndAnEditChangesIt() {
        loginAs("13800000001");
        AddExpressInfoActivity add = Robolectric.buildActivity(AddExpressInfoActivity.class,
                new Intent().putExtra("user_type", 1)).setup().get();
        type(add, "Li Lei", "13800000001", "Room 301, Building 5");
        pickArea(add);
        // The header's right button is the save action.
        add.findViewById(R.id.ll_header_right_ll).performClick();
        // The save goes through the backend, so the screen finishes only after the answer arrives.
        waitUntil(add::isFinishing);
        // A new address returns result 100; the edit below returns 101.
        assertEquals(100, shadowOf(add).getResultCode());
        // The backend kept the new address as the first entry of its addresses array, with the
        // picked area's code.
        JsonObject saved = backend.data.getAsJsonArray("addresses").get(0).getAsJsonObject();
        assertEquals("410302", saved.get("area_code").getAsString());

        // The stored JSON is read back as a SenderInfo and passed as the senderinfo extra, which
        // opens the screen in edit mode.
        SenderInfo info = new Gson().fromJson(saved, SenderInfo.class);
        AddExpressInfoActivity edit = Robolectric.buildActivity(AddExpressInfoActivity.class,
                new Intent().putExtra("user_type", 1).putExtra("senderinfo", info)).setup().get();
        // The edit screen shows the area by its last part, Laocheng, and not as the full Henan
        // Luoyang Laocheng.
        assertEquals("Laocheng", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("Room 502, Building 7");
        edit.findViewById(R.id.ll_header_right_ll).performClick();
        waitUntil(edit::isFinishing);
        assertEquals(101, shadowOf(edit).getResultCode());
        // This reads the same JsonObject that was fetched before the edit, so it passes only if
        // the backend changes the stored entry in place.
        assertEquals("Room 502, Building 7", saved.get("address").getAsString());
    }

    @Test
    public void badPhoneIsRefusedBeforeAnyRequest() {
        loginAs("13800000001");
        AddExpressInfoActivity add = Robolectric.buildActivity(AddExpressInfoActivity.class,
                new Intent().putExtra("user_type", 2)).setup().get();
        // The phone has seven digits, too few to pass the phone check.
        type(add, "Han Meimei", "1380000", "Room 1");
        add.findViewById(R.id.ll_header_right_ll).performClick();
        assertEquals(app().getString(R.string.input_effective_phone), ShadowToast.getTextOfLatestToast());
        // No request at all was made, so the refusal happens on the device side.
        assertTrue(backend.calls.isEmpty());
    }

    @Test
    public void areaPickerReturnsTheChosenAreasCodeAndName() {
        // Opened with no extras, the picker still starts from its first entries.
        AreaSelectorActivity areas = Robolectric.buildActivity(AreaSelectorActivity.class).setup().get();
        turn((CityPicker) areas.findViewById(R.id.citypicker), 1);
        areas.findViewById(R.id.bt_select).performClick();
        assertEquals("410302", shadowOf(areas).getResultIntent().getStringExtra("areacode"));
        assertEquals("Henan Luoyang Laocheng", shadowOf(areas).getResultIntent().getStringExtra("areaname"));
    }

    @Test
    public void companyTabListsTheCompaniesWithTheirPhones() {
        loginAs("13800000001");
        // The city name kept in preferences is what the screen shows.
        PreferenceHelper.write(app(), "key_city_name", "Zhengzhou");
        ActivityController<CallExpressActivity> controller = Robolectric.buildActivity(CallExpressActivity.class).setup();
        CallExpressActivity call = controller.get();
        assertTrue(visibleTexts(call).contains("Zhengzhou"));
        ((RadioButton) call.findViewById(R.id.jlb_express_company_menu_rb)).setChecked(true);
        ViewPager pager = call.findViewById(R.id.jlb_call_express_vp);
        // Checking the company tab's radio button moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // Every child of the pager is scanned, since the company list may sit at any child index.
        // The wait ends once one of them lists 95338.
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i) instanceof ListView && rowTexts((ListView) pager.getChildAt(i)).contains("95338")) {
                    return true;
                }
            }
            return false;
        });

        // A swipe back to the couriers moves the tab with it.
        pager.setCurrentItem(0);
        // Moving the pager back to page 0 checks the courier radio button in turn.
        assertTrue(((RadioButton) call.findViewById(R.id.jlb_courier_menu_rb)).isChecked());
    }
}
