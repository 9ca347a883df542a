/*
 * Robolectric tests that drive the festival sign-in from the main screen. openSignPlace can set a
 * position through system properties, starts MainActivity and runs the presenter's "狂欢签到" search
 * by reflection. It then opens 窑埠古镇 from the result list and returns its DetailShowFragment. Each
 * test then taps that fragment's sign button and checks the SignFragment, the toasts and the
 * detail labels. Tests share the activity field, the properties that resetLocation clears after
 * each test and the TestServer, whose event bus is renewed before each test.
 */
package com.torrerio.liuzhou.festival;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.main.presenter.HomePresenter;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.DetailShowFragment;
import com.torrerio.liuzhou.main.ui.fragment.PoiShowFragment;
import com.torrerio.liuzhou.main.ui.fragment.SignFragment;
import com.torrerio.liuzhou.utils.AppUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The festival sign-in behind the licence: what MainActivity.signInActivity() runs on the valid path, then a place's 打卡. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Set by openSignPlace and read inside the await lambdas, so those lambdas always see the
     * activity of the running test.
     */
    private MainActivity activity;

    @Before
    public void freshEventBus() {
        // Runs before each test, so each test starts on TestServer's fresh event bus instead of
        // the one the previous test used.
        TestServer.freshEventBus();
    }

    @After
    public void resetLocation() {
        // These properties outlive the activity. Clearing them means a later openSignPlace(null,
        // null) falls back to the default position, which signInFarFromThePlaceIsRefused needs.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lon");
        System.clearProperty("album.dir");
    }

    /** Opens 窑埠古镇 from the sign-in list, standing at the given GCJ-02 position (null: the location service's default). */
    private DetailShowFragment openSignPlace(String lat, String lon) throws Exception {
        // Only lat is checked, so lat and lon must be given together. A non-null lat with a null
        // lon makes System.setProperty throw NullPointerException.
        if (lat != null) {
            System.setProperty("baidu.location.lat", lat);
            System.setProperty("baidu.location.lon", lon);
        }
        activity = MainScreen.start();
        // The search below is issued only once App.coordSys has been set.
        MainScreen.await(() -> App.coordSys != null);
        // getDeclaredField does not search superclasses, so the field must be looked up on
        // BaseActivity, the class that declares presenter, and not on MainActivity.
        Field presenter = BaseActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((HomePresenter) presenter.get(activity)).khFestivalSearch("狂欢签到", "");
        activity.findViewById(R.id.ll_service).setVisibility(View.GONE);
        MainScreen.await(() -> activity.findFragment(PoiShowFragment.class) != null);
        RecyclerView list = activity.findFragment(PoiShowFragment.class).getView().findViewById(R.id.search_result_view);
        // Rows are bound after layout, and findViewHolderForAdapterPosition returns null until
        // then, so the click waits for row 2 to exist.
        MainScreen.await(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // header + 柳侯公园, then 窑埠古镇
        // Waits for tv_info to be visible as well as for the fragment to exist, because tv_info is
        // the sign button that every caller clicks next.
        MainScreen.await(() -> activity.findFragment(DetailShowFragment.class) != null
                && activity.findFragment(DetailShowFragment.class).getView().findViewById(R.id.tv_info).getVisibility() == View.VISIBLE);
        return activity.findFragment(DetailShowFragment.class);
    }

    @Test
    public void signInNearThePlaceIsStoredAndShown() throws Exception {
        // The album reads album.dir, so this temporary folder makes photo.png the only and first
        // picture in the photo list.
        File gallery = Files.createTempDirectory("gallery").toFile();
        try (FileOutputStream out = new FileOutputStream(new File(gallery, "photo.png"))) {
            // Writes a real, decodable 8x8 PNG into the album.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("album.dir", gallery.getPath());
        DetailShowFragment detail = openSignPlace("24.32189", "109.43769");
        TextView look = detail.getView().findViewById(R.id.tv_look);
        TextView prize = detail.getView().findViewById(R.id.tv_sign_id);
        assertEquals(View.GONE, prize.getVisibility()); // none of the three places signed yet
        for (int place : new int[]{1, 4}) { // the other two sign-in places, signed earlier on this device
            // Uploads a sign-in for recordid 1 and then 4 with this device's id as userid, so the
            // server counts them for the same user as the app. The file part is a single byte.
            okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("dataid", "870e87e690f84f87b71852000dd44ae4").addFormDataPart("recordid", "" + place)
                    .addFormDataPart("mediatype", "3").addFormDataPart("userid", AppUtils2.getDeviceUuid())
                    .addFormDataPart("file", "p.png", okhttp3.RequestBody.create(null, new byte[]{1})).build();
            // Runs synchronously, and the response is closed at once to release the connection.
            // Its status is not checked.
            new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(TestServer.get().getBaseUrl()
                    + "/tdt-web-sysmanager/services/media/upload").post(body).build()).execute().close();
        }
        TextView sign = detail.getView().findViewById(R.id.tv_info);
        assertEquals("打卡", sign.getText().toString());
        sign.performClick();
        MainScreen.await(() -> activity.findFragment(SignFragment.class) != null);
        View page = activity.findFragment(SignFragment.class).getView();
        RecyclerView photos = page.findViewById(R.id.rv_image);
        // Selects the first album photo. Idling the main looper lets whatever the click posted run
        // before commit is pressed.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_album_content_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.bt_commit).performClick();
        // The label changes only after the upload completes, so the test waits on it instead of
        // asserting right after the click.
        MainScreen.await(() -> "重新打卡".equals(sign.getText().toString()));
        // A successful sign-in closes SignFragment and returns to the detail page.
        assertNull(activity.findFragment(SignFragment.class));
        assertEquals("重新打卡", sign.getText().toString());
        assertEquals(View.VISIBLE, look.getVisibility());
        assertEquals("查看照片", look.getText().toString());
        // all three places signed: the prize code (this device's id) is offered
        MainScreen.await(() -> prize.getVisibility() == View.VISIBLE);
        assertEquals("兑奖码", prize.getText().toString());
        prize.performClick();
        // The dialog that the prize label opens shows exactly the device UUID, the same value sent
        // as userid in the uploads above.
        assertEquals(AppUtils2.getDeviceUuid(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void signInNeedsAPhotoAndTheServer() throws Exception {
        File gallery = Files.createTempDirectory("gallery").toFile();
        // The album folder is empty, so nothing can be selected before the first commit.
        System.setProperty("album.dir", gallery.getPath());
        TextView sign = openSignPlace("24.32189", "109.43769").getView().findViewById(R.id.tv_info);
        sign.performClick();
        MainScreen.await(() -> activity.findFragment(SignFragment.class) != null);
        View page = activity.findFragment(SignFragment.class).getView();
        page.findViewById(R.id.bt_commit).performClick();
        // Read right after the click with no wait, so the missing-photo check happens
        // synchronously, before any request.
        assertEquals("请先拍照", MainScreen.toast());

        // An empty file is enough to give the album an entry to select.
        new FileOutputStream(new File(gallery, "photo.png")).close();
        RecyclerView photos = page.findViewById(R.id.rv_image);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_album_content_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the server down the upload fails. The finally block calls TestServer.get(), which
        // brings it back even if the await times out, so later tests still have a server.
        TestServer.down();
        try {
            page.findViewById(R.id.bt_commit).performClick();
            MainScreen.await(() -> "打卡失败，请检查网络".equals(MainScreen.toast()));
        } finally {
            TestServer.get();
        }
        assertEquals("打卡失败，请检查网络", MainScreen.toast());
        // A failed upload leaves SignFragment open, so the user can retry.
        assertNotNull(activity.findFragment(SignFragment.class));
    }

    @Test
    public void signInFarFromThePlaceIsRefused() throws Exception {
        // With no position given, the location service's default is used, and that position is
        // refused with the 1000 m toast.
        DetailShowFragment detail = openSignPlace(null, null);
        detail.getView().findViewById(R.id.tv_info).performClick();
        // Waits for any toast at all, then checks that it is the distance refusal and that no
        // SignFragment opened.
        MainScreen.await(() -> MainScreen.toast() != null);
        assertNull(activity.findFragment(SignFragment.class));
        assertEquals("只有在\"窑埠古镇\"1000米内才能打卡哦!", MainScreen.toast());
    }
}
