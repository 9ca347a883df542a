/*
 * Shows a full-screen, swipeable gallery of image URLs taken from the launching intent. It starts
 * at a given index and shows an "index/total" counter. start packs the list and index into extras,
 * and onCreate reads them back before it builds the pager. A page listener keeps the shared
 * position field and the counter in step with swipes, and tapping any image closes the screen.
 */
package com.torrerio.liuzhou.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseActivity;
import com.torrerio.liuzhou.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ImgPreviewActivity extends BaseActivity{
    List<String> imageUrls;
    /**
     * Zero-based index of the current page. It starts from the "position" extra (default 0) and is
     * overwritten by onPageSelected.
     */
    int position;

    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * 启动图片预览界面
     */
    public static void start(Context context,ArrayList<String> imgUrls,int position)
    {
        // The extra keys "imglist" and "position" must match the keys read in onCreate.
        Intent i=new Intent(context,ImgPreviewActivity.class);
        i.putStringArrayListExtra("imglist",imgUrls);
        i.putExtra("position",position);
        context.startActivity(i);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_preview;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i=getIntent();
        imageUrls=i.getStringArrayListExtra("imglist");
        position=i.getIntExtra("position",0);
        // The counter is filled before the pager exists, so the starting index shows at once.
        updatePositionText();
        setupViewPager();
    }

    private void updatePositionText() {
        // The int addition runs before the string concatenation, so position 2 with 3 URLs gives
        // 2+1=3 and the text "3/3".
        tvPosition.setText(position+1+"/"+imageUrls.size());
    }

    private void setupViewPager() {
        vp.setAdapter(new PreviewPagerAdapter(imageUrls));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
               // The parameter shadows the field, so the write goes through the outer instance;
               // later reads of position see the current page.
               ImgPreviewActivity.this.position=position;
               tvPosition.setText(ImgPreviewActivity.this.position+1+"/"+imageUrls.size());
            }
        });
        vp.setCurrentItem(position);
    }
    private class PreviewPagerAdapter extends PagerAdapter {

        private List<String> urls;
        private LayoutInflater inflater;

        PreviewPagerAdapter(List<String> urls) {
            this.urls = urls;
            inflater = getLayoutInflater();
        }

        @Override public int getCount() {
            return urls.size();
        }

        @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.item_pager_image, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);

            // Reads the activity's imageUrls, which is the same list given to this adapter in
            // setupViewPager.
            GlideUtils.load(ImgPreviewActivity.this,imageUrls.get(position),imageView);

            imageView.setOnClickListener((new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }));
            // destroyItem later removes this same view from the container.
            container.addView(itemView, 0);
            return itemView;
        }

        @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
