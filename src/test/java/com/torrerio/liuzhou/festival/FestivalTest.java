/*
 * Robolectric tests for the festival screens, opened in setup from the theme catalogue's 特色节日
 * entry. Each test then works from the news list already loaded there. The tests cover paging more
 * news in and opening an article, opening a festival's page from the banner, and opening an
 * activity with its photos and video. The catalogue and news helpers return null until their
 * fragment exists, so MainScreen.await can poll them before the screens are shown.
 */
package com.torrerio.liuzhou.festival;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.ContentTabDetailFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.ContentTabFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.DynamicFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.FestivalDetailFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.SpecialFestivalContentFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.SpecialFestivalFragment;
import com.torrerio.liuzhou.themecatalog.ui.ThemeCatalogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The festival screens, reached as the app reaches them: theme catalogue (behind the licence) → 特色节日. */
@RunWith(RobolectricTestRunner.class)
public class FestivalTest {
    /**
     * The main activity for each test, started fresh in setup.
     */
    private MainActivity activity;

    @Before
    public void openFestival() throws Exception {
        TestServer.freshEventBus();
        activity = MainScreen.start();
        activity.loadRootFragment(R.id.container, ThemeCatalogFragment.newInstance());
        // Waits for the catalogue's entries, then clicks the parent of the 特色节日 text, its whole
        // entry row.
        MainScreen.await(() -> MainScreen.findText(catalogue(), "特色节日") != null);
        ((View) MainScreen.findText(catalogue(), "特色节日").getParent()).performClick();
        // Setup finishes only once the news list holds at least ten items, so every test starts
        // with the first page loaded.
        MainScreen.await(() -> news() != null && news().getAdapter().getItemCount() >= 10);
    }

    /**
     * Null while no catalogue fragment is found, so the wait in setup can call it before the
     * fragment exists.
     */
    private View catalogue() {
        ThemeCatalogFragment f = activity.findFragment(ThemeCatalogFragment.class);
        return f == null ? null : f.getView();
    }

    /**
     * Null until the festival fragment exists; once it does, the fragment's view is expected to be
     * present.
     */
    private RecyclerView news() {
        SpecialFestivalFragment f = activity.findFragment(SpecialFestivalFragment.class);
        return f == null ? null : f.getView().findViewById(R.id.festival_recycle);
    }

    @Test
    public void festivalScreenListsLinksAndNewsAndPages() throws Exception {
        View screen = activity.findFragment(SpecialFestivalFragment.class).getView();
        assertNotNull(MainScreen.findText(screen, "2018柳州狂欢节"));
        // The first page holds exactly ten news items.
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) news().getAdapter()).getData().size());
        // Scrolling to the last item loads more news: the list grows from 10 to 12, which the wait
        // and the assertion both check.
        news().scrollToPosition(news().getAdapter().getItemCount() - 1);
        MainScreen.await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) news().getAdapter()).getData().size() == 12);
        assertEquals(12, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) news().getAdapter()).getData().size());

        news().scrollToPosition(0);
        // After scrolling back to the top, 100 ms of main-looper time lets the list bind position
        // 0. Without it the holder lookup below can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        news().findViewHolderForAdapterPosition(0).itemView.performClick();
        MainScreen.await(() -> activity.findFragment(DynamicFragment.class) != null);
        View article = activity.findFragment(DynamicFragment.class).getView();
        // The first news item opens its article, whose title is checked.
        assertEquals("音乐不夜天演出时间表", ((TextView) article.findViewById(R.id.dynamic_title)).getText().toString());
    }

    @Test
    public void festivalLinkOpensThemesAndRecommendations() throws Exception {
        ViewGroup banner = activity.findFragment(SpecialFestivalFragment.class).getView().findViewById(R.id.festival_banner);
        androidx.viewpager.widget.ViewPager pages = null;
        // Looks through the banner's children in order for the first ViewPager, whose first page
        // is the festival link.
        for (int i = 0; pages == null; i++) {
            if (banner.getChildAt(i) instanceof androidx.viewpager.widget.ViewPager) pages = (androidx.viewpager.widget.ViewPager) banner.getChildAt(i);
        }
        pages.getChildAt(0).performClick(); // 2018柳州狂欢节, a link to its web page
        MainScreen.await(() -> activity.findFragment(FestivalDetailFragment.class) != null
                && MainScreen.findText(activity.findFragment(FestivalDetailFragment.class).getView(), "主题活动") != null);
        View detail = activity.findFragment(FestivalDetailFragment.class).getView();
        assertNotNull(MainScreen.findText(detail, "智慧狂欢")); // the first activity class
        RecyclerView sections = detail.findViewById(R.id.main_view);
        // The recommendation section is only bound once the list is scrolled to its last section.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        MainScreen.await(() -> MainScreen.findText(detail, "狂欢推荐") != null);
        assertNotNull(MainScreen.findText(detail, "狂欢推荐"));
    }

    @Test
    public void activityOpensWithItsTabsAndMedia() throws Exception {
        // The activity button lives in the activity's own layout, not in the festival fragment.
        activity.findViewById(R.id.kh_activity).performClick();
        MainScreen.await(() -> activity.findFragment(SpecialFestivalContentFragment.class) != null
                && MainScreen.findText(activity.findFragment(SpecialFestivalContentFragment.class).getView(), "秋水狂欢") != null);
        SpecialFestivalContentFragment content = activity.findFragment(SpecialFestivalContentFragment.class);
        // Tapping the 秋水狂欢 tab shows its content in the second child fragment of the content
        // screen, after the looper is idled.
        MainScreen.findText(content.getView(), "秋水狂欢").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContentTabFragment tab = (ContentTabFragment) content.getChildFragmentManager().getFragments().get(1);
        assertNotNull(MainScreen.findText(tab.getView(), "柳江两岸灯光秀"));
        RecyclerView acts = tab.getView().findViewById(R.id.rv_content_tab_fragment);
        MainScreen.await(() -> acts.getAdapter().getItemCount() > 0);
        assertEquals(1, acts.getAdapter().getItemCount()); // the 2017 show is not of this year
        acts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail counts as loaded only once its photo name 灯光秀.jpg is shown. Its title, photo
        // and 视频 tab are then checked.
        MainScreen.await(() -> content.findChildFragment(ContentTabDetailFragment.class) != null
                && MainScreen.findText(content.findChildFragment(ContentTabDetailFragment.class).getView(), "灯光秀.jpg") != null);
        View detail = content.findChildFragment(ContentTabDetailFragment.class).getView();
        assertEquals("秋水灯光秀", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(MainScreen.findText(detail, "灯光秀.jpg"));
        assertNotNull(MainScreen.findText(detail, "视频"));
        // The video list sits in the detail's second child fragment, as in the place detail test.
        RecyclerView videos = content.findChildFragment(ContentTabDetailFragment.class).getChildFragmentManager()
                .getFragments().get(1).getView().findViewById(R.id.rv_video); // the 视频 page
        MainScreen.await(() -> videos.getAdapter().getItemCount() > 0);
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().size()); // the activity's one video, listed once
    }
}
