/*
 * Shows the photo URLs from a PhotoBrowseInfo extra in a ViewPager, one page per URL. A label
 * gives the current position and the total, and the pager's page-change listener keeps it up to
 * date. The pager opens at the info's current position. Finishing the activity, by tapping a photo
 * or by going back, plays no exit animation.
 */
package com.torrerio.liuzhou.main.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.circle.PhotoBrowseInfo;
import com.torrerio.liuzhou.utils.GlideUtils;

import java.util.List;

/**
 * Full-screen browser over the photos of a banner or a comment, opened with the "photoinfo" extra
 * at the photo that was tapped; tapping a photo closes it without an animation.
 */
public class PhotoBrowseActivity extends AppCompatActivity {
    private List<String> photoUrls;
    private TextView tvPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_preview);
        PhotoBrowseInfo photoBrowseInfo = getIntent().getParcelableExtra("photoinfo");
        photoUrls = photoBrowseInfo.getPhotoUrls();
        tvPosition = findViewById(R.id.tv_position);
        ViewPager viewPager = findViewById(R.id.vp);
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // setCurrentItem reports onPageSelected only when the page changes, so opening at the
        // first photo would leave the label blank without this call.
        showPosition(photoBrowseInfo.getCurrentPhotoPosition());
        viewPager.setCurrentItem(photoBrowseInfo.getCurrentPhotoPosition());
    }

    private void showPosition(int position) {
        // Positions count from 0 but the label counts from 1: position 2 of five photos reads
        // "3/5".
        tvPosition.setText(position + 1 + "/" + photoUrls.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the transition of this close is turned off.
        overridePendingTransition(0, 0);
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching, so the pager gets exactly one addView below; destroyItem
            // removes that same view.
            View itemView = getLayoutInflater().inflate(R.layout.item_pager_image, container, false);
            ImageView imageView = itemView.findViewById(R.id.image);
            GlideUtils.load(PhotoBrowseActivity.this, photoUrls.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
