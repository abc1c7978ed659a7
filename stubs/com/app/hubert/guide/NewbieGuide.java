// Stand-in for NewbieGuide: shows hint pages over an activity's content, once per label unless alwaysShow.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private boolean alwaysShow;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Labels already shown are kept in the "NewbieGuide" preferences. Pages show after layout, one per tap. */
        public void show() {
            SharedPreferences shown = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            // A label that was never set goes unchecked here. The library's Builder throws an
            // IllegalArgumentException when setLabel was not called.
            if (pages.isEmpty() || !alwaysShow && shown.getBoolean(label, false)) return;
            shown.edit().putBoolean(label, true).apply();
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.post(() -> showPage(content, 0));
        }

        private void showPage(ViewGroup content, int index) {
            if (index >= pages.size() || activity.isFinishing()) return;
            View overlay = pages.get(index).createView(content);
            overlay.setOnClickListener(v -> {
                content.removeView(overlay);
                showPage(content, index + 1);
            });
            content.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
