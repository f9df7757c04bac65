/*
 * Shows a single news item inside the navigation-drawer shell: the news id extra picks what the
 * start fragment loads, and the name extra, when present, becomes the window title.
 */
package com.mirotra.customer.core.news.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.news.fragments.NewsFragment;

public class NewsActivity extends BaseNavDrawerActivity {
    private static final String TAG = "NewsActivity";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String newsName = getIntent().getStringExtra("ex_news_name");
        // A missing or empty name leaves the activity's default title in place.
        if(!TextUtils.isEmpty(newsName)){
            setTitle(newsName);
        }
    }

    @Override
    protected Fragment createStartFragment() {
        String newsId = getIntent().getStringExtra("ex_news_id");
        return NewsFragment.newInstance(newsId);
    }

}
