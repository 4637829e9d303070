/*
 * Covers feedback under Robolectric: the list screen with its editor and photo grid, the album
 * screen that picks photos, and the thread screen where replies are sent. Picked photos reach the
 * list through the static lists Pictures.addrs and Pictures.cache_addrs, which the tests also fill
 * and read directly. The grid's state is therefore shared across screens. The Gallery provider
 * answers the album's media queries. Submitted entries and replies are checked in the backend's
 * feedback array, where the new entry is read at index 2.
 */
package com.drasavia.mobile.module.personalcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drasavia.henan.R;
import com.drasavia.mobile.AppHost;
import com.drasavia.mobile.module.personalcenter.model.FeedBack;
import com.drasavia.mobile.module.personalcenter.model.Pictures;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class FeedbackTest extends AppHost {

    /** The device's gallery: one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Path of the single photo that every query returns; it must be set before the provider is
         * registered.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with the same one-row cursor, whatever the uri, projection,
            // selection or order; _ID holds "1" and DATA holds the file path.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {"1", photo});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the PNG type, matching the photo the first test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert yields null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static ListView rows(android.app.Activity screen) {
        // The list id names a pull-to-refresh wrapper; the ListView holding the header and footer
        // views sits inside it.
        return ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The content of the first entry of the feedback list, or "". */
    private static String topEntry(FeedbackListActivity list) {
        ListView rows = rows(list);
        // Adapter positions start with the header views, so the first entry sits at
        // getHeaderViewsCount(). If the count is no more than headers plus footers, "" is
        // returned. Example: one header and one footer with count 2 gives ""; count 3 gives the
        // item at position 1.
        int first = rows.getHeaderViewsCount();
        return rows.getAdapter().getCount() > first + rows.getFooterViewsCount()
                ? ((FeedBack) rows.getAdapter().getItem(first)).content : "";
    }

    @Test
    public void feedbackWithAPhotoIsSubmittedAndTopsTheList() throws Exception {
        File photo = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.photo = photo.getPath();
        // Registers Gallery under the "media" authority, the authority of MediaStore content URIs,
        // so the album's queries reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        loginAs("13800000001");
        ActivityController<FeedbackListActivity> controller = Robolectric.buildActivity(FeedbackListActivity.class).setup();
        FeedbackListActivity list = controller.get();
        waitUntil(() -> topEntry(list).startsWith("The North Gate locker"));
        // Without the comeFrom extra the screen starts on the list, so this first header-button
        // click is needed before the grid and text field are used.
        list.findViewById(R.id.header_right_tv).performClick();

        GridView images = list.findViewById(R.id.gv_add_img);
        // In the empty grid, slot 0 is the add slot; tapping its image starts the album screen.
        images.getAdapter().getView(0, null, images).findViewById(R.id.iv_img).performClick();
        Intent pick = nextStarted(list);
        // The list stays paused while the album is open and is resumed after the result. Only then
        // is the cache list awaited, as in the grid test, where paths added while paused appear
        // after resume.
        controller.pause();
        PhotoAlbum album = Robolectric.buildActivity(PhotoAlbum.class, pick).setup().get();
        GridView gallery = album.findViewById(R.id.gridview);
        gallery.getAdapter().getView(0, null, gallery).performClick();
        album.findViewById(R.id.complete).performClick();
        shadowOf(list).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        controller.resume();
        waitUntil(() -> Pictures.cache_addrs.size() == 1);

        ((EditText) list.findViewById(R.id.et_add_feedback)).setText("Please add a locker at the south gate.");
        list.findViewById(R.id.header_right_tv).performClick();
        waitUntil(() -> "Please add a locker at the south gate.".equals(topEntry(list)));
        // Index 2 of the backend's feedback array is the entry just sent, and it must carry
        // exactly the one picked image.
        JsonObject sent = backend.data.getAsJsonArray("feedback").get(2).getAsJsonObject();
        assertEquals(1, sent.getAsJsonArray("images").size());
    }

    @Test
    public void feedbackWrittenFirstIsListedOnceEachTime() {
        loginAs("13800000001");
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class,
                new Intent().putExtra("comeFrom", true)).setup().get();
        ((EditText) list.findViewById(R.id.et_add_feedback)).setText("Please add a locker at the south gate.");
        list.findViewById(R.id.header_right_tv).performClick();
        waitUntil(() -> "Please add a locker at the south gate.".equals(topEntry(list)));

        // After a submit, the header button starts a fresh entry. The second text must become its
        // own entry, giving three in all, not a repeat of the first.
        list.findViewById(R.id.header_right_tv).performClick();
        ((EditText) list.findViewById(R.id.et_add_feedback)).setText("And a shade over the north gate lockers.");
        list.findViewById(R.id.header_right_tv).performClick();
        waitUntil(() -> "And a shade over the north gate lockers.".equals(topEntry(list)));
        ListView rows = rows(list);
        assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void fullPhotoGridOpensTheAddSlotAgainAfterARemoval() throws Exception {
        loginAs("13800000001");
        ActivityController<FeedbackListActivity> controller = Robolectric.buildActivity(FeedbackListActivity.class,
                new Intent().putExtra("comeFrom", true)).setup();
        controller.pause();
        // The paths are added while the screen is paused; after resume, cache_addrs must hold all
        // three.
        for (int i = 0; i < 3; i++) {
            File photo = new File(app().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Pictures.addrs.add(photo.getPath());
        }
        controller.resume();
        waitUntil(() -> Pictures.cache_addrs.size() == 3);

        GridView images = controller.get().findViewById(R.id.gv_add_img);
        // With three photos, position 3 is the add slot, and its image is hidden because the grid
        // is full.
        View addSlot = images.getAdapter().getView(3, null, images);
        assertEquals(View.GONE, addSlot.findViewById(R.id.iv_img).getVisibility());
        images.getAdapter().getView(0, null, images).findViewById(R.id.iv_close).performClick();
        // Removing photo 0 leaves two, so position 2 is the add slot again. Rebinding the view
        // that was hidden must make its image visible.
        View reused = images.getAdapter().getView(2, addSlot, images);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.iv_img).getVisibility());
    }

    @Test
    public void nineCharacterTextIsRefused() {
        loginAs("13800000001");
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class,
                new Intent().putExtra("comeFrom", true)).setup().get();
        ((EditText) list.findViewById(R.id.et_add_feedback)).setText("Too short");
        list.findViewById(R.id.header_right_tv).performClick();
        assertEquals(app().getString(R.string.suggestionLengthHint), ShadowToast.getTextOfLatestToast());
        assertFalse(backend.calls.contains("/uc/sfeedback/submit"));
    }

    @Test
    public void replyIsAddedToTheThreadAndReturned() {
        loginAs("13800000001");
        FeedBack thread = new FeedBack();
        thread.id = "6001";
        FeedBackActivity detail = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra("feedback", thread)).setup().get();
        ListView entries = detail.findViewById(R.id.listview);
        waitUntil(() -> rowTexts(entries).contains("Thank you, we will fit a sun shade next week."));

        ((EditText) detail.findViewById(R.id.ev_suggestionContext)).setText("Great, thanks!");
        detail.findViewById(R.id.bt_send).performClick();
        // A posted reply is reported through RESULT_REPLY_SUBMITTED, with the new FeedBack in the
        // "feedback" extra.
        waitUntil(() -> shadowOf(detail).getResultCode() == FeedBackActivity.RESULT_REPLY_SUBMITTED);
        assertEquals("Great, thanks!", ((FeedBack) shadowOf(detail).getResultIntent().getSerializableExtra("feedback")).content);
        assertTrue(rowTexts(entries).contains("Great, thanks!"));
        // A row drawn for the user's entry and used again for a reply shows the reply.
        View reused = entries.getAdapter().getView(1, entries.getAdapter().getView(0, null, entries), entries);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.content).getVisibility());
        // The reply is stored in the backend, tied to thread 6001 by its feedback_id.
        assertEquals("6001", backend.data.getAsJsonArray("feedback").get(2).getAsJsonObject().get("feedback_id").getAsString());
    }

    @Test
    public void replyIsSentAfterTheThreadFailedToLoad() throws Exception {
        loginAs("13800000001");
        // Saved so it can be put back after the load fails, which lets the later reply reach the
        // backend.
        String live = com.drasavia.mobile.module.common.config.Constans.API_BASE_URL;
        backendUnreachable();
        FeedBack thread = new FeedBack();
        thread.id = "6001";
        FeedBackActivity detail = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent().putExtra("feedback", thread)).setup().get();
        waitUntil(() -> "无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
        com.drasavia.mobile.module.common.config.Constans.API_BASE_URL = live;

        ((EditText) detail.findViewById(R.id.ev_suggestionContext)).setText("Is there any news?");
        detail.findViewById(R.id.bt_send).performClick();
        waitUntil(() -> shadowOf(detail).getResultCode() == FeedBackActivity.RESULT_REPLY_SUBMITTED);
        assertTrue(rowTexts(detail.findViewById(R.id.listview)).contains("Is there any news?"));
    }
}
