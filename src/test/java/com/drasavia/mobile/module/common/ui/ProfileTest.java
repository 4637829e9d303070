/*
 * Exercises the profile screens under Robolectric with a logged-in user. These are the details
 * screen, nickname editing, the sex and school pickers, avatar upload from the album and the
 * camera, the courier form and the about screen. Each picker runs as its own activity, and the
 * test passes its result back to the details screen with receiveResult, because Robolectric does
 * not deliver activity results by itself. Saved values are checked both in the backend's user
 * record and in what the screens show afterwards.
 */
package com.drasavia.mobile.module.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drasavia.henan.R;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.module.personalcenter.ui.ChangeBringManInfo;
import com.drasavia.mobile.module.personalcenter.ui.GradenListActivity;
import com.drasavia.mobile.module.personalcenter.ui.SexListActivity;
import com.drasavia.mobile.utils.UserUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppHost {

    /**
     * Returns the text of the TextView with the given id as a String; an id naming another view
     * type fails the cast with a ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the screen from the details row, picks the row showing the text and hands the choice back. */
    private void choose(MyDeatilsActivity details, int rowId, Class<? extends Activity> listScreen, String choice) {
        details.findViewById(rowId).performClick();
        Intent open = nextStarted(details);
        Activity list = Robolectric.buildActivity(listScreen, open).setup().get();
        ListView rows = list.findViewById(R.id.listview);
        waitUntil(() -> rowTexts(rows).contains(choice));
        // The row is found by its text, so the pick does not depend on the order the list screen
        // uses for its rows.
        int row = rowTexts(rows).indexOf(choice);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // Answers the exact intent the details screen started with the list's result code and
        // intent, which is how the details screen's onActivityResult receives the choice.
        shadowOf(details).receiveResult(open, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void detailsShowTheBackendsUser() {
        loginAs("13800000001");
        // Clearing the cached user info makes the details screen show data fetched from the
        // backend rather than a local copy.
        UserUtils.setUserInfo(null);
        MyDeatilsActivity details = Robolectric.buildActivity(MyDeatilsActivity.class).setup().get();
        waitUntil(() -> "Li Lei".equals(text(details, R.id.tv_nickname_value)));
        // The phone number is shown masked: 13800000001 becomes 138****0001, with the middle four
        // digits hidden.
        assertEquals("138****0001", text(details, R.id.tv_phonenum_value));
        assertEquals("Zhengzhou University", text(details, R.id.tv_detail_school_value));
        assertEquals(app().getString(R.string.male), text(details, R.id.tv_detail_male));
    }

    @Test
    public void nicknameIsCheckedThenKeptAndShown() {
        loginAs("13800000001");
        UpdateNicknameActivity nick = Robolectric.buildActivity(UpdateNicknameActivity.class,
                new Intent().putExtra("NICKNAME", "Li Lei")).setup().get();
        ((EditText) nick.findViewById(R.id.et_nickName)).setText("L");
        nick.findViewById(R.id.header_right_tv).performClick();
        assertEquals(View.VISIBLE, nick.findViewById(R.id.tv_nickName_check).getVisibility());
        assertTrue(backend.calls.isEmpty());

        ((EditText) nick.findViewById(R.id.et_nickName)).setText("Lily_2");
        nick.findViewById(R.id.header_right_tv).performClick();
        waitUntil(nick::isFinishing);
        assertEquals(10009, shadowOf(nick).getResultCode());
        // The new nickname is kept in the backend record and locally too, since a freshly built
        // details screen shows it at once.
        assertEquals("Lily_2", backend.findUser("13800000001").get("nick").getAsString());
        MyDeatilsActivity details = Robolectric.buildActivity(MyDeatilsActivity.class).setup().get();
        assertEquals("Lily_2", text(details, R.id.tv_nickname_value));
    }

    @Test
    public void sexAndSchoolChoicesAreKept() {
        loginAs("13800000001");
        MyDeatilsActivity details = Robolectric.buildActivity(MyDeatilsActivity.class).setup().get();
        // Each choice is awaited in the backend before the next one starts; the female pick must
        // arrive as gender 2 and the school pick as garden_id 2.
        choose(details, R.id.re_selsct_sex, SexListActivity.class, app().getString(R.string.female));
        waitUntil(() -> backend.findUser("13800000001").get("gender").getAsInt() == 2);
        choose(details, R.id.rl_select_school, GradenListActivity.class, "Henan Normal University");
        waitUntil(() -> backend.findUser("13800000001").get("garden_id").getAsInt() == 2);
        waitUntil(() -> "Henan Normal University".equals(text(details, R.id.tv_detail_school_value)));
        assertEquals(app().getString(R.string.female), text(details, R.id.tv_detail_male));
    }

    @Test
    public void uploadedAvatarIsKeptAndShown() {
        loginAs("13800000001");
        MyDeatilsActivity details = Robolectric.buildActivity(MyDeatilsActivity.class).setup().get();
        details.findViewById(R.id.iv_user_head).performClick();
        // Picking the album entry in the chooser dialog starts an ACTION_PICK intent, which the
        // test answers with a content Uri.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.my_phone_album));
        Intent gallery = nextStarted(details);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(details).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // Once the picked image comes back, the screen starts a crop request; its answer carries a
        // 150x150 bitmap in the "data" extra.
        Intent crop = nextStarted(details);
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(details).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        waitUntil(() -> backend.findUser("13800000001").has("avatar"));
        String avatar = backend.findUser("13800000001").get("avatar").getAsString();
        assertEquals(avatar, UserUtils.getUserInfo().getAvatar());
        android.graphics.drawable.Drawable shown = ((android.widget.ImageView) details.findViewById(R.id.iv_user_head)).getDrawable();
        // The shown avatar is the cropped bitmap itself, so its width is 150.
        assertEquals(150, ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getWidth());
    }

    @Test
    public void courierFormSendsWhatWasTyped() {
        loginAs("13800000001");
        ChangeBringManInfo form = Robolectric.buildActivity(ChangeBringManInfo.class).setup().get();
        ((TextView) form.findViewById(R.id.et_name)).setText("Li Lei");
        ((TextView) form.findViewById(R.id.et_idnum)).setText("410102199901011234");
        ((TextView) form.findViewById(R.id.et_area)).setText("410102");
        ((TextView) form.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) form.findViewById(R.id.et_friend)).setText("Han Meimei");
        ((TextView) form.findViewById(R.id.et_friend_phone)).setText("13800000009");
        // The six fields are filled before submitting. The checks below read the stored
        // application under the backend's own key names, such as idcard and liaisons_name.
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Your application has been received".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for the latest dialog to close ensures the submit has finished before the stored
        // record is read.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        JsonObject sent = backend.data.getAsJsonArray("courier_applications").get(0).getAsJsonObject();
        assertEquals("Li Lei", sent.get("name").getAsString());
        assertEquals("410102199901011234", sent.get("idcard").getAsString());
        assertEquals("410102", sent.get("area_code").getAsString());
        assertEquals("Han Meimei", sent.get("liaisons_name").getAsString());
        assertEquals("13800000009", sent.get("liaisons_phone").getAsString());

        // Opened again to edit the stored profile, the form can be sent.
        com.drasavia.mobile.module.personalcenter.model.BringManInfo stored = new com.drasavia.mobile.module.personalcenter.model.BringManInfo();
        stored.name = "Li Lei";
        // A stored courier profile with only a name is enough for the form opened with the
        // editable flag to show its submit button.
        com.drasavia.mobile.module.personalcenter.dao.DataHelper.setBringManInfo(app(), stored);
        ChangeBringManInfo edit = Robolectric.buildActivity(ChangeBringManInfo.class,
                new Intent().putExtra(ChangeBringManInfo.INTENTKEY_EDITABLE, true)).setup().get();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void cameraPhotoOutlivesARebuiltScreenAndACropWithoutPictureUploadsNothing() {
        loginAs("13800000001");
        org.robolectric.android.controller.ActivityController<MyDeatilsActivity> screen =
                Robolectric.buildActivity(MyDeatilsActivity.class).setup();
        // The camera app was sent off to write the photo here, then the system rebuilt the screen.
        java.io.File photo = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "IMG_1.jpg");
        // tempFile is set on the first instance before recreate. The rebuilt instance must still
        // know it, or the crop intent below would not point at the photo.
        screen.get().tempFile = photo;
        screen.recreate();
        MyDeatilsActivity details = screen.get();
        // Request code 2 answered with no intent must start a crop whose data is the Uri of the
        // file at tempFile.
        details.onActivityResult(2, Activity.RESULT_OK, null);
        Intent crop = nextStarted(details);
        assertEquals(Uri.fromFile(photo), crop.getData());

        // A crop answer carrying no "data" bitmap must not trigger the avatar upload.
        details.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
        assertTrue(!backend.calls.contains("/uc/suser/upload_avatar"));
    }

    @Test
    public void aboutShowsTheShippedTextAndTheVersion() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Reads the asset from the source tree, relative to the working directory and decoded as
        // UTF-8, and expects the screen to show it unchanged.
        String shipped = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/about.txt")), "UTF-8");
        assertEquals(shipped, text(about, R.id.tv_about));
        assertEquals("11.3.0", text(about, R.id.tv_version));
    }
}
