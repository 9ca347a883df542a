/*
 * Robolectric tests for the travel column reached from the theme catalogue: its banner of spots,
 * news list and more-spots grid, a spot's tabbed page with its article and comments, and posting
 * or refusing a comment. openMain resets the event bus and clears SPUtils before starting
 * MainActivity, so login values put in one test are gone in the next. openTravel loads the
 * catalogue, clicks its 旅游专栏 entry and waits for the travel page. openTab builds on openTravel to
 * open the first banner spot and switch to one of its tabs. The comment tests inspect TestServer's
 * data directory to check that a photo was stored and that a refused comment wrote nothing.
 */
package com.torrerio.liuzhou.travel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.activity.PhotoBrowseActivity;
import com.torrerio.liuzhou.main.ui.fragment.CommentCircleFragment;
import com.torrerio.liuzhou.main.ui.fragment.CommentReleaseFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.DynamicFragment;
import com.torrerio.liuzhou.main.ui.fragment.travel.MoreTravelFragment;
import com.torrerio.liuzhou.main.ui.fragment.travel.TourContentChildFragment;
import com.torrerio.liuzhou.main.ui.fragment.travel.TourContentFragment;
import com.torrerio.liuzhou.main.ui.fragment.travel.TravelFragment;
import com.torrerio.liuzhou.themecatalog.ui.ThemeCatalogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TravelTest {
    /**
     * Created fresh by openMain for every test.
     */
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        TestServer.freshEventBus();
        // Empties the default SPUtils store where the tests put is_login, userkey and
        // usershortname, so each test starts without them unless it puts them itself.
        SPUtils.getInstance().clear();
        main = MainScreen.start();
    }

    /** The catalogue as the valid path opens it, then its 旅游专栏 entry. */
    private TravelFragment openTravel() throws Exception {
        // The catalogue is loaded as on the valid path; idle lets its views be created before the
        // entry is searched for.
        main.loadRootFragment(R.id.container, ThemeCatalogFragment.newInstance());
        MainScreen.idle();
        View entry = MainScreen.findText(main.findFragment(ThemeCatalogFragment.class).getView(), "旅游专栏");
        assertNotNull(entry);
        // findText gives the label view itself; the loop climbs to the nearest ancestor with a
        // click listener, the catalogue cell, and with no such ancestor it ends in an exception.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        MainScreen.click(entry);
        MainScreen.idle();
        final TravelFragment travel = main.findFragment(TravelFragment.class);
        // The page is ready once the news list has exactly 3 rows and the more button is visible;
        // the result is asserted, so a travel page that never loads fails here.
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) travel.getView().findViewById(R.id.tour_recycle)).getAdapter().getItemCount() == 3
                        && travel.getView().findViewById(R.id.tour_more).getVisibility() == View.VISIBLE;
            }
        }));
        return travel;
    }

    /**
     * Fails with an exception if the id is absent under root or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void travelListsSpotsAndNewsAndMoreShowsEverySpot() throws Exception {
        TravelFragment travel = openTravel();
        View view = travel.getView();
        // The banner holds the first three spots, titled; the news list is newest first.
        ViewPager pager = (ViewPager) ((ViewGroup) view.findViewById(R.id.tour_banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(MainScreen.findText(view.findViewById(R.id.tour_banner), "柳侯公园"));
        RecyclerView news = view.findViewById(R.id.tour_recycle);
        // Children 0 and 2 are the first and third rows laid out; with 3 news items both are on
        // screen.
        assertEquals("龙潭公园秋季游园指南", text(news.getChildAt(0), R.id.dynamic_title));
        assertEquals("柳州螺蛳粉美食节即将举行", text(news.getChildAt(2), R.id.dynamic_title));

        MainScreen.click(news.getChildAt(0));
        // The fragment is kept in a one-element array because the anonymous Callable can only read
        // effectively final locals; the wait also needs its content text, which loads after the
        // fragment appears.
        final DynamicFragment[] item = new DynamicFragment[1];
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                item[0] = main.findFragment(DynamicFragment.class);
                return item[0] != null && item[0].getView() != null && text(item[0].getView(), R.id.dynamic_content).contains("秋季开放时间为6:00至22:00");
            }
        }));
        assertEquals("2018-10-05 12:00:00", text(item[0].getView(), R.id.dynamic_time));
        // Popping the detail brings the travel page back in front before its more button is
        // clicked.
        item[0].pop();
        MainScreen.idle();

        MainScreen.click(view.findViewById(R.id.tour_more));
        MainScreen.idle();
        RecyclerView grid = main.findFragment(MoreTravelFragment.class).getView().findViewById(R.id.rv_more_scenic);
        // The more page lists 4 spots, one more than the banner's 3.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertNotNull(MainScreen.findText(grid, "柳州市博物馆"));
    }

    /** The spot's page from the banner, on the tab of the given index. */
    private TourContentChildFragment openTab(int tab) throws Exception {
        // The first page view the banner's ViewPager holds is clicked to open that spot's
        // TourContentFragment.
        View page = ((ViewPager) ((ViewGroup) openTravel().getView().findViewById(R.id.tour_banner)).getChildAt(0)).getChildAt(0);
        MainScreen.click(page);
        MainScreen.idle();
        TourContentFragment content = main.findFragment(TourContentFragment.class);
        ViewPager tabs = content.getView().findViewById(R.id.view_pager_tab_detail);
        // The spot page has four tabs; the tests use indexes 1 and 2.
        assertEquals(4, tabs.getAdapter().getCount());
        tabs.setCurrentItem(tab);
        MainScreen.idle();
        // Assumes the child fragment manager lists the tab fragments in tab order.
        final TourContentChildFragment child = (TourContentChildFragment) content.getChildFragmentManager().getFragments().get(tab);
        // Ready once the comment list has an adapter and either the see-all link is visible or the
        // list has rows; a tab with neither fails the assert.
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                return child.getView() != null && ((RecyclerView) child.getView().findViewById(R.id.rv_comment)).getAdapter() != null
                        && (child.getView().findViewById(R.id.see_all).getVisibility() == View.VISIBLE
                        || ((RecyclerView) child.getView().findViewById(R.id.rv_comment)).getAdapter().getItemCount() > 0);
            }
        }));
        return child;
    }

    @Test
    public void aTourShowsItsArticleAndComments() throws Exception {
        TourContentChildFragment traffic = openTab(1);
        View view = traffic.getView();
        // The title comes from the collapsing toolbar of the parent TourContentFragment, not from
        // the tab.
        assertEquals("柳侯公园", ((com.google.android.material.appbar.CollapsingToolbarLayout)
                main.findFragment(TourContentFragment.class).getView().findViewById(R.id.bar_title)).getTitle().toString());
        assertTrue(text(view, R.id.tv_content).contains("乘2路、旅游专线至柳侯公园站下车。"));
        // The expected label keeps its exact spacing and full-width bracket.
        assertEquals("评论 （1 )", text(view, R.id.tv_comment_total));
        RecyclerView comments = view.findViewById(R.id.rv_comment);
        // The adapter is cast raw, so the item has to be cast to MomentsInfo by hand.
        assertEquals("交通很方便，2路直达。", ((MomentsInfo) ((com.chad.library.adapter.base.BaseQuickAdapter) comments.getAdapter())
                .getData().get(0)).getContent().getText());
    }
    /**
     * Types the adapter's data as MomentsInfo through a raw cast; the element type is not checked.
     */
    private static List<MomentsInfo> moments(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
    }

    @Test
    public void aPostedCommentWithAPhotoComesBackInTheLists() throws Exception {
        // The author nick asserted later, 柳州市民, comes from the usershortname put here.
        SPUtils.getInstance().put("is_login", true);
        SPUtils.getInstance().put("userkey", "9f8e7d6c5b4a39281706f5e4d3c2b1a0");
        SPUtils.getInstance().put("usershortname", "柳州市民");
        // An 8x8 PNG written to a fresh temporary directory, whose path goes into album.dir before
        // the release page opens.
        File gallery = Files.createTempDirectory("gallery").toFile();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(gallery, "river.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("album.dir", gallery.getPath());

        final TourContentChildFragment map = openTab(2);
        MainScreen.click(map.getView().findViewById(R.id.release_comment));
        MainScreen.idle();
        CommentReleaseFragment release = main.findFragment(CommentReleaseFragment.class);
        RecyclerView images = release.getView().findViewById(R.id.rv_image);
        // After the first cell of the image list is clicked, the list must hold 2 items.
        MainScreen.click(images.getChildAt(0).findViewById(R.id.iv_album_content_image));
        MainScreen.idle();
        assertEquals(2, images.getAdapter().getItemCount());
        ((EditText) release.getView().findViewById(R.id.et_describe)).setText("江边夜景很美。");
        MainScreen.click(release.getView().findViewById(R.id.bt_commit));
        // The commit returns to the tab; the wait passes once its count label reads 1.
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                return "评论 （1 )".equals(text(map.getView(), R.id.tv_comment_total));
            }
        }));
        // The success toast is read after the list refresh, so it must still be the latest toast
        // then.
        assertEquals("提交成功", MainScreen.toast());
        MomentsInfo posted = moments((RecyclerView) map.getView().findViewById(R.id.rv_comment)).get(0);
        assertEquals("江边夜景很美。", posted.getContent().getText());
        assertEquals("柳州市民", posted.getAuthor().getNick());
        assertEquals(1, posted.getContent().getPics().size());
        // The media id is the part of the first picture URL after its last slash; the server must
        // hold a non-empty file with that name under media/ in its data directory.
        String mediaId = posted.getContent().getPics().get(0).substring(posted.getContent().getPics().get(0).lastIndexOf('/') + 1);
        assertTrue(new File(TestServer.get().getDataDir(), "media/" + mediaId).length() > 0);

        // The circle's title has its own spacing, 评论  ( 1 ), different from the tab label.
        MainScreen.click(map.getView().findViewById(R.id.see_all));
        final CommentCircleFragment[] all = new CommentCircleFragment[1];
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                all[0] = main.findFragment(CommentCircleFragment.class);
                return all[0] != null && all[0].getView() != null && "评论  ( 1 )".equals(text(all[0].getView(), R.id.toolbar_title));
            }
        }));
        // With one comment in total, the circle's first item must equal the moment the tab shows.
        assertEquals(posted, moments((RecyclerView) all[0].getView().findViewById(R.id.rv_comment_circle)).get(0));
        RecyclerView list = all[0].getView().findViewById(R.id.rv_comment_circle);
        ViewGroup photos = list.getChildAt(0).findViewById(R.id.circle_image_container);
        MainScreen.click(photos.getChildAt(0));
        // Robolectric records the started intent instead of launching it, so the test builds
        // PhotoBrowseActivity from that intent itself.
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoBrowseActivity.class.getName(), browse.getComponent().getClassName());
        PhotoBrowseActivity browser = Robolectric.buildActivity(PhotoBrowseActivity.class, browse).setup().get();
        // The single photo shows as position 1 of 1.
        assertEquals("1/1", ((TextView) browser.findViewById(R.id.tv_position)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        // Only the login flag is put, enough to reach the release page; no text or photo is
        // entered.
        SPUtils.getInstance().put("is_login", true);
        final TourContentChildFragment traffic = openTab(1);
        MainScreen.click(traffic.getView().findViewById(R.id.release_comment));
        MainScreen.idle();
        CommentReleaseFragment release = main.findFragment(CommentReleaseFragment.class);
        // The file's modification time, taken before and after the commit, shows whether the
        // server wrote anything; equal times mean no write.
        File interactions = new File(TestServer.get().getDataDir(), "interactions.json");
        long before = interactions.lastModified();
        MainScreen.click(release.getView().findViewById(R.id.bt_commit));
        MainScreen.idle();
        assertEquals(before, interactions.lastModified());
        // The same release fragment instance must still be open after the refused commit.
        assertEquals(release, main.findFragment(CommentReleaseFragment.class));
    }
}
