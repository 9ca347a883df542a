package com.torrerio.liuzhou.travel;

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
import com.torrerio.liuzhou.main.ui.fragment.CommentCircleFragment;
import com.torrerio.liuzhou.main.ui.fragment.CommentReleaseFragment;
import com.torrerio.liuzhou.main.ui.fragment.travel.MoreTravelFragment;
import com.torrerio.liuzhou.main.ui.fragment.travel.TourContentChildFragment;
import com.torrerio.liuzhou.main.ui.fragment.travel.TourContentFragment;
import com.torrerio.liuzhou.main.ui.fragment.travel.TravelFragment;
import com.torrerio.liuzhou.themecatalog.ui.ThemeCatalogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TravelTest {
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        SPUtils.getInstance().clear();
        main = MainScreen.start();
    }

    /** The catalogue as the valid path opens it, then its 旅游专栏 entry. */
    private TravelFragment openTravel() throws Exception {
        main.loadRootFragment(R.id.container, ThemeCatalogFragment.newInstance());
        MainScreen.idle();
        View entry = withText(main.findFragment(ThemeCatalogFragment.class).getView(), "旅游专栏");
        assertNotNull(entry);
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        MainScreen.click(entry);
        MainScreen.idle();
        final TravelFragment travel = main.findFragment(TravelFragment.class);
        assertTrue(MainScreen.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) travel.getView().findViewById(R.id.tour_recycle)).getAdapter().getItemCount() == 3
                        && travel.getView().findViewById(R.id.tour_more).getVisibility() == View.VISIBLE;
            }
        }));
        return travel;
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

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
        assertNotNull(withText(view.findViewById(R.id.tour_banner), "柳侯公园"));
        RecyclerView news = view.findViewById(R.id.tour_recycle);
        assertEquals("龙潭公园秋季游园指南", text(news.getChildAt(0), R.id.dynamic_title));
        assertEquals("柳州螺蛳粉美食节即将举行", text(news.getChildAt(2), R.id.dynamic_title));

        MainScreen.click(view.findViewById(R.id.tour_more));
        MainScreen.idle();
        RecyclerView grid = main.findFragment(MoreTravelFragment.class).getView().findViewById(R.id.rv_more_scenic);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertNotNull(withText(grid, "柳州市博物馆"));
    }

    /** The spot's page from the banner, on the tab of the given index. */
    private TourContentChildFragment openTab(int tab) throws Exception {
        View page = ((ViewPager) ((ViewGroup) openTravel().getView().findViewById(R.id.tour_banner)).getChildAt(0)).getChildAt(0);
        MainScreen.click(page);
        MainScreen.idle();
        TourContentFragment content = main.findFragment(TourContentFragment.class);
        ViewPager tabs = content.getView().findViewById(R.id.view_pager_tab_detail);
        assertEquals(4, tabs.getAdapter().getCount());
        tabs.setCurrentItem(tab);
        MainScreen.idle();
        final TourContentChildFragment child = (TourContentChildFragment) content.getChildFragmentManager().getFragments().get(tab);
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
        assertEquals("柳侯公园", ((com.google.android.material.appbar.CollapsingToolbarLayout)
                main.findFragment(TourContentFragment.class).getView().findViewById(R.id.bar_title)).getTitle().toString());
        assertTrue(text(view, R.id.tv_content).contains("乘2路、旅游专线至柳侯公园站下车。"));
        assertEquals("评论 （1 )", text(view, R.id.tv_comment_total));
        RecyclerView comments = view.findViewById(R.id.rv_comment);
        assertEquals("交通很方便，2路直达。", ((MomentsInfo) ((com.chad.library.adapter.base.BaseQuickAdapter) comments.getAdapter())
                .getData().get(0)).getContent().getText());
    }
}
