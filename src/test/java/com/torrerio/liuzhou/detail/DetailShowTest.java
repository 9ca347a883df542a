/*
 * Robolectric tests that drive the main map screen through a place's detail sheet and the screens
 * it leads to. Each test starts MainActivity through MainScreen and opens a place in one of two
 * ways: by handing a built PoiInfo to the map fragment, or by tapping it in the theme catalogue's
 * 狂欢节 list. The tests then click views and poll with MainScreen.await until fragments, text or
 * adapter data appear. Activities the detail sheet launches are taken from the shadow's next
 * started intent and built separately with Robolectric. Favourites are checked against the
 * HotPointInfo DAO directly, which setup empties first.
 */
package com.torrerio.liuzhou.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrerio.data.Point2D;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.base.App;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.bean.db.HotPointInfo;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;
import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.main.behavior.detail.BottomSheetCustomerBehavior;
import com.torrerio.liuzhou.main.ui.activity.ImgPreviewActivity;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.activity.PhotoBrowseActivity;
import com.torrerio.liuzhou.main.ui.activity.VistaActivity;
import com.torrerio.liuzhou.main.ui.fragment.CommentCircleFragment;
import com.torrerio.liuzhou.main.ui.fragment.CommentReleaseFragment;
import com.torrerio.liuzhou.main.ui.fragment.DetailShowFragment;
import com.torrerio.liuzhou.main.ui.fragment.HotPointListFragment;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;
import com.torrerio.liuzhou.main.ui.fragment.MapRightMenuFragment;
import com.torrerio.liuzhou.main.ui.fragment.PoiShowFragment;
import com.torrerio.liuzhou.main.ui.fragment.route.RouteSearchFragment;
import com.torrerio.liuzhou.poisearch.ui.fragment.PoiSearchFragment;
import com.torrerio.liuzhou.themecatalog.ui.ThemeCatalogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailShowTest {
    /**
     * The activity under test; every test starts a fresh one in setup, and the helpers look
     * fragments up on it.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // The event bus is reset before the screen starts, so the new activity registers on a
        // fresh bus.
        TestServer.freshEventBus();
        main = MainScreen.start();
        // Saved favourites persist in the DAO session, so they are cleared here; the favourite
        // test relies on loadAll starting empty.
        App.getDaoSession().getHotPointInfoDao().deleteAll();
    }

    /** A place as a theme list gives it (catalogue 景点公园, record 1), opened on the map. */
    private DetailShowFragment open(String name, double x, double y, int smid) throws Exception {
        // The fixed pkId, data source "else", point data type and showComment flag are the values
        // this place carries, with the name reused to build its address.
        PoiInfo poi = new PoiInfo();
        poi.setNAME(name);
        poi.setADDRESS(name + "地址");
        poi.setSMX(x);
        poi.setSMY(y);
        poi.setSMID(smid);
        poi.setPkId("4c4d8d10b202407f802e1eaef1754cac");
        poi.setDataSourceType("else");
        poi.setDataType("point");
        poi.setShowComment(true);
        // The second argument to showPoi is false in every use here. The detail fragment is then
        // awaited, but if one already exists from an earlier open the wait ends at once and the
        // same fragment is returned.
        main.findFragment(MapFragment.class).showPoi(poi, false);
        MainScreen.await(() -> main.findFragment(DetailShowFragment.class) != null);
        return main.findFragment(DetailShowFragment.class);
    }

    /**
     * Casts the found view to TextView, so it fails with a ClassCastException if the id names any
     * other kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsPlaceDistanceAndCommentsPreview() throws Exception {
        // The current location shares the place's longitude and lies 0.009 degrees of latitude
        // south of it. The distance label below pins whatever the fragment computes from these two
        // points, shown with two decimals and the 预计 prefix.
        main.findFragment(MapFragment.class).setCurrentLocation(new Point2D(109.4076, 24.3228));
        View detail = open("柳侯公园", 109.4076, 24.3318, 1).getView();
        assertEquals("柳侯公园", text(detail, R.id.tv_name));
        assertEquals("柳侯公园地址", text(detail, R.id.tv_address));
        assertEquals("预计：999.00m", text(detail, R.id.tv_distance));

        // The comment count and preview are awaited only after the bottom sheet is moved to this
        // state.
        BottomSheetCustomerBehavior.from(detail.findViewById(R.id.detail_bottom_sheet)).setState(4);
        // Only the prefix is matched, so any count starting with 1 passes, whatever follows it.
        assertTrue(MainScreen.await(() -> text(detail, R.id.tv_comment_size).startsWith("评论 （1")));
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        assertTrue(MainScreen.await(() -> MainScreen.findText(comments, "公园里的柳侯祠值得一看。") != null));

        // the comment's photo opens the photo browser
        ViewGroup photos = comments.findViewById(R.id.circle_image_container);
        // Tapping the first photo of the first comment that holds a photo container starts
        // PhotoBrowseActivity. The intent is taken from the shadow and the activity is built from
        // it, because Robolectric does not start it by itself.
        MainScreen.click(photos.getChildAt(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhotoBrowseActivity browse = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
        // "1/1" shows the browser opened on the comment's single photo.
        assertEquals("1/1", text(browse.getWindow().getDecorView(), R.id.tv_position));
    }

    @Test
    public void aPlaceWithoutCommentsShowsNoneOfThePreviousPlaces() throws Exception {
        // Opens a place with comments, then a second place, to check that the first place's
        // comments do not linger.
        View detail = open("柳侯公园", 109.4076, 24.3318, 1).getView();
        BottomSheetCustomerBehavior.from(detail.findViewById(R.id.detail_bottom_sheet)).setState(4);
        assertTrue(MainScreen.await(() -> text(detail, R.id.tv_comment_size).startsWith("评论 （1")));
        // The returned fragment is ignored. The assertions keep reading the first place's detail
        // view, so they depend on the open detail fragment updating its existing views for the new
        // place.
        open("嘉嘉螺蛳粉(五星店)", 109.4101, 24.3262, 6);
        BottomSheetCustomerBehavior.from(detail.findViewById(R.id.detail_bottom_sheet)).setState(3);
        // The full text is compared here, including the space before the closing bracket, unlike
        // the prefix check above.
        assertTrue(MainScreen.await(() -> "评论 （0 )".equals(text(detail, R.id.tv_comment_size))));
        // Besides the label, the adapter itself must be emptied, so no row from the earlier place
        // stays in the list.
        assertEquals(0, ((BaseQuickAdapter) ((RecyclerView) detail.findViewById(R.id.rv_comment)).getAdapter()).getData().size());
    }

    @Test
    public void goHereHandsThePlaceToTheRouteScreen() throws Exception {
        View detail = open("柳侯公园", 109.4076, 24.3318, 1).getView();
        // The 去这里 button opens the route search with this place filled in.
        MainScreen.click(detail.findViewById(R.id.bt_go));
        assertTrue(MainScreen.await(() -> main.findFragment(RouteSearchFragment.class) != null));
        // After the route fragment exists, a further 100 ms of main-looper time is run before its
        // view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View route = main.findFragment(RouteSearchFragment.class).getView();
        // The place's address fills one end of the route and 我的位置 the other. Only their presence
        // is checked, not which field holds which.
        assertTrue(MainScreen.await(() -> MainScreen.findText(route, "柳侯公园地址") != null));
        assertTrue(MainScreen.findText(route, "我的位置") != null);
    }

    @Test
    public void favouriteIsSavedListedAndRemoved() throws Exception {
        View detail = open("柳侯公园", 109.4076, 24.3318, 1).getView();
        // The collect button toggles the favourite: the first click saves it and the second
        // removes it, which the empty DAO checks. A third click saves it again.
        MainScreen.click(detail.findViewById(R.id.ll_collect));
        MainScreen.click(detail.findViewById(R.id.ll_collect));
        assertTrue(App.getDaoSession().getHotPointInfoDao().loadAll().isEmpty());
        MainScreen.click(detail.findViewById(R.id.ll_collect));
        List<HotPointInfo> saved = App.getDaoSession().getHotPointInfoDao().loadAll();
        assertEquals(1, saved.size());
        // The saved row keeps the place's name as given to open.
        assertEquals("柳侯公园", saved.get(0).getName());

        // The right menu's collect button opens the list of saved favourites.
        MainScreen.click(main.findFragment(MapRightMenuFragment.class).getView().findViewById(R.id.bt_collect));
        MainScreen.await(() -> main.findFragment(HotPointListFragment.class) != null);
        View list = main.findFragment(HotPointListFragment.class).getView();
        RecyclerView rv = list.findViewById(R.id.rv_map_download);
        assertTrue(MainScreen.await(() -> MainScreen.findText(rv, "柳侯公园") != null));

        // The cancel button is clicked, then the favourite's row, then delete. Afterwards both the
        // adapter and the DAO must be empty, so deleting from the list removes the database row
        // too.
        MainScreen.click(list.findViewById(R.id.btn_cancel));
        MainScreen.click(rv.findContainingItemView(MainScreen.findText(rv, "柳侯公园")));
        MainScreen.click(list.findViewById(R.id.btn_delete));
        assertEquals(0, ((BaseQuickAdapter) rv.getAdapter()).getData().size());
        assertTrue(App.getDaoSession().getHotPointInfoDao().loadAll().isEmpty());
    }

    @Test
    public void nearbySearchListsOnlyPlacesWithin100m() throws Exception {
        // Opens a noodle shop and starts a search around it from its detail sheet.
        View detail = open("嘉嘉螺蛳粉(五星店)", 109.4101, 24.3262, 6).getView();
        detail.findViewById(R.id.ll_search_around).performClick();
        MainScreen.await(() -> main.findFragment(PoiSearchFragment.class) != null);
        View search = main.findFragment(PoiSearchFragment.class).getView();
        // The search screen names the place it searches around.
        assertEquals("在 嘉嘉螺蛳粉(五星店) 附近搜索", text(search, R.id.around_search_tips));
        ((EditText) search.findViewById(R.id.searchbar_edit)).setText("螺蛳粉");
        // The right title button submits the typed keyword.
        search.findViewById(R.id.title_btn_right).performClick();
        assertTrue(MainScreen.await(() -> main.findFragment(PoiShowFragment.class) != null));
        View show = main.findFragment(PoiShowFragment.class).getView();
        assertEquals("搜索 螺蛳粉 共2条结果", text(show, R.id.result_head));
        List<String> names = new ArrayList<>();
        for (Object p : ((BaseQuickAdapter) ((RecyclerView) show.findViewById(R.id.search_result_view)).getAdapter()).getData()) {
            names.add(((PoiInfo) p).getNAME());
        }
        // The exact list, in order, is the place itself followed by one other shop; nothing else
        // matching the keyword may appear.
        assertEquals(Arrays.asList("嘉嘉螺蛳粉(五星店)", "凤姐螺蛳粉"), names);
    }

    @Test
    public void previewPagesThroughTwoImagesAndTapCloses() throws Exception {
        // The preview starts at index 0 of two image URLs on the test server, so its position
        // reads 1/2 until the pager moves.
        ImgPreviewActivity.start(main, new ArrayList<>(Arrays.asList(TestServer.get().getBaseUrl() + "/images/a.png",
                TestServer.get().getBaseUrl() + "/images/b.png")), 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ImgPreviewActivity preview = Robolectric.buildActivity(ImgPreviewActivity.class, intent).setup().get();
        assertEquals("1/2", text(preview.getWindow().getDecorView(), R.id.tv_position));
        ViewPager pager = preview.findViewById(R.id.vp);
        pager.setCurrentItem(1);
        // The position label follows the pager at once after setCurrentItem.
        assertEquals("2/2", text(preview.getWindow().getDecorView(), R.id.tv_position));
        MainScreen.await(() -> true);
        // Child 0 is a page view the pager holds, whichever page is current. A tap on its image
        // finishes the preview.
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertTrue(preview.isFinishing());
    }

    /** The catalogue as the valid path opens it, then its 狂欢节 entry: the festival's activities, listed. */
    private View carnival() throws Exception {
        // The catalogue is loaded as the root fragment of the main container, and the looper is
        // idled so its entries are laid out.
        main.loadRootFragment(R.id.container, ThemeCatalogFragment.newInstance());
        MainScreen.idle();
        // The click goes to the parent of the 狂欢节 text, the entry row, rather than to the label
        // itself.
        MainScreen.click((View) MainScreen.findText(main.findFragment(ThemeCatalogFragment.class).getView(), "狂欢节").getParent());
        assertTrue(MainScreen.await(() -> main.findFragment(PoiShowFragment.class) != null));
        return main.findFragment(PoiShowFragment.class).getView();
    }

    /** Taps the listed activity of that name: its detail. */
    private View openListed(View show, String name) throws Exception {
        // Waits until the named activity is bound in the result list, then clicks the whole row
        // that contains its text.
        RecyclerView list = show.findViewById(R.id.search_result_view);
        assertTrue(MainScreen.await(() -> MainScreen.findText(list, name) != null));
        MainScreen.click(list.findContainingItemView(MainScreen.findText(list, name)));
        assertTrue(MainScreen.await(() -> main.findFragment(DetailShowFragment.class) != null));
        return main.findFragment(DetailShowFragment.class).getView();
    }

    @Test
    public void carnivalListsActivitiesNarrowsToAClassAndShowsItsPhotos() throws Exception {
        View show = carnival();
        // All five of the festival's activities are listed before filtering.
        assertEquals("搜索 狂欢节 共5条结果", text(show, R.id.result_head));
        // Opening the 活动主题 drop-down puts its choices in a ListView inside the drop menu. The 智慧狂欢
        // entry is picked with performItemClick at its own position.
        MainScreen.click(MainScreen.findText(show.findViewById(R.id.drop_menu), "活动主题"));
        View theme = MainScreen.findText(show.findViewById(R.id.drop_menu), "智慧狂欢");
        ListView themes = (ListView) theme.getParent();
        themes.performItemClick(theme, themes.getPositionForView(theme), 0);
        MainScreen.idle();
        // The filter narrows the list to one activity, and the header count follows it.
        assertEquals("搜索 狂欢节 共1条结果", text(show, R.id.result_head));
        assertEquals("智慧城市体验展", ((PoiInfo) ((BaseQuickAdapter) ((RecyclerView) show.findViewById(R.id.search_result_view))
                .getAdapter()).getData().get(0)).getNAME());

        View detail = openListed(show, "智慧城市体验展");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.media_layout).getVisibility());
        // The banner's first child is a ViewPager whose pages arrive later, so the wait checks
        // both that the banner exists and that the pager has children.
        assertTrue(MainScreen.await(() -> detail.findViewById(R.id.media_banner) != null
                && ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.media_banner)).getChildAt(0)).getChildCount() > 0));
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.media_banner)).getChildAt(0);
        // The activity has two photos, so the browser opened from the first one reads 1/2 and then
        // 2/2 after paging.
        assertEquals(2, banner.getAdapter().getCount());
        MainScreen.click(banner.getChildAt(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhotoBrowseActivity browse = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
        View screen = browse.getWindow().getDecorView();
        assertEquals("1/2", text(screen, R.id.tv_position));
        ViewPager pager = browse.findViewById(R.id.vp);
        pager.setCurrentItem(1);
        assertEquals("2/2", text(screen, R.id.tv_position));
        // As in the preview test, tapping the image in the pager's first child view finishes the
        // browser.
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertTrue(browse.isFinishing());
    }

    @Test
    public void aRatedCommentComesBackInTheActivitysListWithItsStars() throws Exception {
        // Comments are released in this test, so the stored is_login flag is set before any screen
        // opens.
        SPUtils.getInstance().put("is_login", true);
        View detail = openListed(carnival(), "秋水灯光秀");
        // The 视频 tab is chosen by clicking the parent of its label, and its page is the detail
        // fragment's second child fragment.
        MainScreen.click((View) MainScreen.findText(detail.findViewById(R.id.media_tablayout), "视频").getParent());
        RecyclerView videos = main.findFragment(DetailShowFragment.class).getChildFragmentManager()
                .getFragments().get(1).getView().findViewById(R.id.media_video); // the 视频 page
        assertTrue(MainScreen.await(() -> videos.getAdapter().getItemCount() > 0));
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().size()); // the activity's one video, listed once
        // The see_all link is awaited only after the bottom sheet is moved to this state. It then
        // opens the full comment list, whose title reads 2 comments, written with two spaces
        // before the bracket.
        BottomSheetCustomerBehavior.from(detail.findViewById(R.id.detail_bottom_sheet)).setState(4);
        assertTrue(MainScreen.await(() -> detail.findViewById(R.id.see_all).getVisibility() == View.VISIBLE));
        MainScreen.click(detail.findViewById(R.id.see_all));
        assertTrue(MainScreen.await(() -> main.findFragment(CommentCircleFragment.class) != null
                && "评论  ( 2 )".equals(text(main.findFragment(CommentCircleFragment.class).getView(), R.id.toolbar_title))));
        View list = main.findFragment(CommentCircleFragment.class).getView();

        // Each release opens CommentReleaseFragment, whose view is looked up again after idling
        // because every release makes a new one.
        MainScreen.click(list.findViewById(R.id.release_comment));
        MainScreen.idle();
        View release = main.findFragment(CommentReleaseFragment.class).getView();
        MainScreen.click(release.findViewById(R.id.bt_commit));
        assertEquals("请填写评论", MainScreen.toast()); // stars alone are not a comment
        ((EditText) release.findViewById(R.id.et_describe)).setText("烟花比去年更好看。");
        ((RatingBar) release.findViewById(R.id.ratingBar)).setRating(4);
        MainScreen.click(release.findViewById(R.id.bt_commit));
        // A successful release raises the list title's count from 2 to 3 and shows the
        // pending-review toast.
        assertTrue(MainScreen.await(() -> "评论  ( 3 )".equals(text(list, R.id.toolbar_title))));
        assertEquals("提交成功,待审核", MainScreen.toast());
        RecyclerView rows = list.findViewById(R.id.rv_comment_circle);
        // The new comment is first in the adapter's data, and the first row's rating bar shows the
        // four stars it was given.
        MomentsInfo rated = (MomentsInfo) ((BaseQuickAdapter) rows.getAdapter()).getData().get(0);
        assertEquals("烟花比去年更好看。", rated.getContent().getText());
        assertEquals(4, (int) ((RatingBar) rows.getChildAt(0).findViewById(R.id.ratingBar)).getRating());

        // a comment longer than the four lines shown offers 全文 for the rest
        MainScreen.click(list.findViewById(R.id.release_comment));
        MainScreen.idle();
        release = main.findFragment(CommentReleaseFragment.class).getView();
        ((EditText) release.findViewById(R.id.et_describe)).setText("八点开始。\n江边人多。\n早点到。\n带件外套。\n散场坐公交。");
        MainScreen.click(release.findViewById(R.id.bt_commit));
        assertTrue(MainScreen.await(() -> "评论  ( 4 )".equals(text(list, R.id.toolbar_title))));
        // The 全文 text is searched in the first row, where the newest comment sits.
        assertTrue(MainScreen.await(() -> MainScreen.findText(rows.getChildAt(0), "全文").getVisibility() == View.VISIBLE));
    }

    @Test
    public void streetViewSaysNoPanoramaAndCloses() throws Exception {
        View detail = open("柳侯公园", 109.4076, 24.3318, 1).getView();
        // The street-view entry starts VistaActivity, which is checked by class name and then
        // built from the intent.
        detail.findViewById(R.id.ll_vista).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VistaActivity.class.getName(), intent.getComponent().getClassName());
        Activity vista = Robolectric.buildActivity(VistaActivity.class, intent).setup().get();
        // The place has no panorama, so the activity shows an alert with this message.
        MainScreen.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("抱歉!该地区暂无街景", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dismissing the alert is what makes the street-view activity finish.
        dialog.dismiss();
        MainScreen.await(() -> true);
        assertTrue(vista.isFinishing());
    }
}
