/*
 * Shows a swipeable set of welcome pages on a ViewPager backed by a list of inflated page views.
 * The button on the last page records in preferences that the app has been opened, then starts the
 * login screen and closes this one. The adapter adds and removes the pre-inflated views by
 * position instead of creating new ones.
 */
package com.lanvitor.watch.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.SuperButton;
import com.lanvitor.watch.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎引导页
 */
public class GuideActivity extends Activity {

    //引导页布局
    private List<View> viewList = new ArrayList<>();
    private int[] guideArray = {R.mipmap.guidepage1, R.mipmap.guidepage2};
    private ViewPager viewPager;
    private SharedPref sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        sp = SharedPref.getInstance(getApplicationContext());
        viewPager = findViewById(R.id.view_pager);
        initData();
    }

    public void initData() {
        // Three pages are inflated up front, in this order; the adapter's page count and positions
        // follow this list order.
        View view1 = View.inflate(this, R.layout.view_guidepage1, null);
        viewList.add(view1);

        View view2 = View.inflate(this, R.layout.view_guidepage2, null);
        viewList.add(view2);

        View view4 = View.inflate(this, R.layout.view_guidepage4, null);
        viewList.add(view4);

        // Only the last page carries the button that leaves the guide.
        SuperButton experienceBtn = view4.findViewById(R.id.experience_btn);
        //体验App
        experienceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving false under "FirstApp" marks the guide as seen.
                sp.putBoolean("FirstApp", false); //记录已打开过App，下次不再显示引导页
                Router.newIntent(GuideActivity.this).to(LoginActivity.class).launch();
                // Finishing removes the guide from the back stack, so Back from login does not
                // return here.
                finish();
            }
        });

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The list is set at declaration, so this returns its size; with three pages the
                // count is 3.
                if (viewList != null) {
                    return viewList.size();
                }
                return 0;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same cached view that instantiateItem added, which keeps each view
                // attached to the container at most once.
                container.removeView(viewList.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Returns the view itself as the page key, which is what isViewFromObject compares
                // against.
                container.addView(viewList.get(position), 0);
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return (view == object);
            }
        });
    }

}
