package com.torrerio.liuzhou.festival;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.TestServer;
import com.torrerio.liuzhou.api.SgsConfigApi;
import com.torrerio.liuzhou.bean.SGSConfig;
import com.torrerio.liuzhou.main.ui.activity.MainActivity;
import com.torrerio.liuzhou.main.ui.fragment.MapFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.ContentTabDetailFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.ContentTabFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.DynamicFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.FestivalDetailFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.SpecialFestivalContentFragment;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.SpecialFestivalFragment;
import com.torrerio.liuzhou.themecatalog.ui.ThemeCatalogFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The festival screens, reached as the app reaches them: theme catalogue (behind the licence) → 特色节日. */
@RunWith(RobolectricTestRunner.class)
public class FestivalTest {
    private MainActivity activity;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void openFestival() throws Exception {
        TestServer.freshEventBus();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION");
        SGSConfig config = SgsConfigApi.getSgsConfig().blockingFirst().body();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.sgs_config), config);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.initDrawerAndMap();
        activity.initDatabase();
        activity.loadRootFragment(R.id.container, ThemeCatalogFragment.newInstance());
        await(() -> activity.findFragment(MapFragment.class) != null && find(catalogue(), "特色节日") != null);
        ((View) find(catalogue(), "特色节日").getParent()).performClick();
        await(() -> news() != null && news().getAdapter().getItemCount() >= 10);
    }

    private View catalogue() {
        ThemeCatalogFragment f = activity.findFragment(ThemeCatalogFragment.class);
        return f == null ? null : f.getView();
    }

    private RecyclerView news() {
        SpecialFestivalFragment f = activity.findFragment(SpecialFestivalFragment.class);
        return f == null ? null : f.getView().findViewById(R.id.festival_recycle);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void festivalScreenListsLinksAndNewsAndPages() throws Exception {
        View screen = activity.findFragment(SpecialFestivalFragment.class).getView();
        assertNotNull(find(screen, "2018柳州狂欢节"));
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) news().getAdapter()).getData().size());
        news().scrollToPosition(news().getAdapter().getItemCount() - 1);
        await(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) news().getAdapter()).getData().size() == 12);
        assertEquals(12, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) news().getAdapter()).getData().size());

        news().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        news().findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> activity.findFragment(DynamicFragment.class) != null);
        View article = activity.findFragment(DynamicFragment.class).getView();
        assertEquals("音乐不夜天演出时间表", ((TextView) article.findViewById(R.id.dynamic_title)).getText().toString());
    }

    @Test
    public void festivalLinkOpensThemesAndRecommendations() throws Exception {
        ViewGroup banner = activity.findFragment(SpecialFestivalFragment.class).getView().findViewById(R.id.festival_banner);
        androidx.viewpager.widget.ViewPager pages = null;
        for (int i = 0; pages == null; i++) {
            if (banner.getChildAt(i) instanceof androidx.viewpager.widget.ViewPager) pages = (androidx.viewpager.widget.ViewPager) banner.getChildAt(i);
        }
        pages.getChildAt(0).performClick(); // 2018柳州狂欢节, a link to its web page
        await(() -> activity.findFragment(FestivalDetailFragment.class) != null
                && find(activity.findFragment(FestivalDetailFragment.class).getView(), "主题活动") != null);
        View detail = activity.findFragment(FestivalDetailFragment.class).getView();
        assertNotNull(find(detail, "智慧狂欢")); // the first activity class
        RecyclerView sections = detail.findViewById(R.id.main_view);
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        await(() -> find(detail, "狂欢推荐") != null);
        assertNotNull(find(detail, "狂欢推荐"));
    }

    @Test
    public void activityOpensWithItsTabsAndMedia() throws Exception {
        activity.findViewById(R.id.kh_activity).performClick();
        await(() -> activity.findFragment(SpecialFestivalContentFragment.class) != null
                && find(activity.findFragment(SpecialFestivalContentFragment.class).getView(), "秋水狂欢") != null);
        SpecialFestivalContentFragment content = activity.findFragment(SpecialFestivalContentFragment.class);
        find(content.getView(), "秋水狂欢").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContentTabFragment tab = (ContentTabFragment) content.getChildFragmentManager().getFragments().get(1);
        assertNotNull(find(tab.getView(), "柳江两岸灯光秀"));
        RecyclerView acts = tab.getView().findViewById(R.id.rv_content_tab_fragment);
        await(() -> acts.getAdapter().getItemCount() > 0);
        assertEquals(1, acts.getAdapter().getItemCount()); // the 2017 show is not of this year
        acts.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> content.findChildFragment(ContentTabDetailFragment.class) != null
                && find(content.findChildFragment(ContentTabDetailFragment.class).getView(), "灯光秀.jpg") != null);
        View detail = content.findChildFragment(ContentTabDetailFragment.class).getView();
        assertEquals("秋水灯光秀", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(find(detail, "灯光秀.jpg"));
        assertNotNull(find(detail, "视频"));
        RecyclerView videos = content.findChildFragment(ContentTabDetailFragment.class).getChildFragmentManager()
                .getFragments().get(1).getView().findViewById(R.id.rv_video); // the 视频 page
        await(() -> videos.getAdapter().getItemCount() > 0);
        assertEquals(1, videos.getAdapter().getItemCount()); // the activity's one video, listed once
    }
}
