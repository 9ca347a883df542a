/*
 * Robolectric tests of the report screen's image and video lists: one test points the album.dir
 * property at a temporary gallery, clicks the add cell, an image and the video footer, and checks
 * the item counts after each; the other adds the report fragment and hands it picked files
 * directly. Permissions are granted through MainScreen.grant() before each activity is built, and
 * the main looper is idled after every step so that posted work finishes before the assertions
 * run.
 */
package com.torrerio.liuzhou.report;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrerio.liuzhou.MainScreen;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.report.ui.activity.ReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** The report screen picks images and videos from the device gallery (the folder album.dir names). */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @After
    public void tearDown() {
        // The second test never sets album.dir, so clearing it here keeps one test's temporary
        // gallery from leaking into the next test run in the same JVM.
        System.clearProperty("album.dir");
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so list updates posted by a click or a commit
        // are applied before the test counts children.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedImagesAndVideosShowAndPreview() throws Exception {
        File gallery = Files.createTempDirectory("gallery").toFile();
        // notes.txt is neither an image nor a video; the counts below expect only a.png and b.jpg
        // in the image list and only c.mp4 in the video list.
        for (String name : new String[]{"a.png", "b.jpg", "c.mp4", "notes.txt"}) {
            Files.write(new File(gallery, name).toPath(), new byte[]{1, 2, 3});
        }
        System.setProperty("album.dir", gallery.getPath());
        MainScreen.grant();
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView images = activity.findViewById(R.id.rv_image);
        RecyclerView videos = activity.findViewById(R.id.rv_video);
        idle();
        // Before anything is picked, the image list shows only its add cell.
        assertEquals(1, images.getChildCount());

        // the add cell opens the picker; both images come back and show before the add cell
        images.getChildAt(0).findViewById(R.id.iv_album_content_image).performClick();
        idle();
        // The two images plus the add cell give 3.
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals(3, images.getChildCount());

        // an image opens the preview, which hands the checked list back
        RecyclerView.Adapter picked = images.getAdapter();
        images.getChildAt(1).findViewById(R.id.iv_album_content_image).performClick();
        idle();
        // The preview's returned list installs a new adapter rather than updating the old one; the
        // count stays at 3, so both images remain checked.
        assertNotSame(picked, images.getAdapter());
        assertEquals(3, images.getAdapter().getItemCount());

        // the video footer opens the video picker: one video and the footer
        assertEquals(1, videos.getAdapter().getItemCount());
        ((ViewGroup) videos.getChildAt(0)).getChildAt(0).performClick();
        idle();
        // The footer plus the one picked video give 2.
        assertEquals(2, videos.getAdapter().getItemCount());
    }

    @Test
    public void theReportFragmentListsImagesBehindItsAddCell() {
        MainScreen.grant();
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        com.torrerio.liuzhou.report.ui.fragment.ReportFragment fragment = new com.torrerio.liuzhou.report.ui.fragment.ReportFragment();
        // commitNow makes the fragment's view exist right away, so getView() below is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        RecyclerView images = fragment.getView().findViewById(R.id.rv_image);
        assertEquals(1, images.getChildCount());
        // Calls the fragment's callback directly, without opening any picker.
        fragment.onImagesPicked(new java.util.ArrayList<>(java.util.Arrays.asList(new com.yanzhenjie.album.AlbumFile("a.png", 0), new com.yanzhenjie.album.AlbumFile("b.png", 0))));
        idle();
        // The two files plus the add cell give 3.
        assertEquals(3, images.getChildCount());
    }
}
