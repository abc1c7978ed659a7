/*
 * Shows photos in a ViewPager, one full-screen ImageView per page, each loaded with Glide from the
 * stored "FileUrl" prefix joined to a name from the intent, with a placeholder if loading fails. A
 * text indicator shows the page as "n/total" and is updated at start and on every page change.
 * Tapping any page closes the screen.
 */
package com.lanvitor.watch.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lanvitor.watch.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * A day's photos full screen, one at a time, starting at extra "image_index". Extra "image_urls" holds
 * file names, loaded from the sp "FileUrl" prefix. Swipe for the others; tap to close.
 */
public class ImagePagerActivity extends XActivity {
    private String[] names;
    private TextView indicatorTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public void initView() {
        // The prefix is read once and used for every page.
        final String fileUrl = SharedPref.getInstance(this).getString("FileUrl", "");
        names = getIntent().getStringArrayExtra("image_urls");
        // Without the extra the pager has no pages and the indicator stays blank.
        if (names == null) {
            names = new String[0];
        }
        indicatorTv = findViewById(R.id.image_indicator_tv);
        ViewPager pager = findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return names.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(v -> finish());
                Glide.with(ImagePagerActivity.this).load(fileUrl + names[position]).error(R.mipmap.photo_loadfailed).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are built anew when they come into range and removed here when they leave
                // it.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra("image_index", 0);
        // The change listener may not fire when the page does not change, e.g. index 0, so the
        // indicator is set directly below.
        pager.setCurrentItem(index, false);
        showIndicator(index);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    private void showIndicator(int position) {
        // Position 2 with five names shows "3/5".
        indicatorTv.setText(names.length == 0 ? "" : (position + 1) + "/" + names.length);
    }
}
