/*
 * Pages through a fixed article list that Gson reads from a raw resource. The list is parsed on
 * the first getNewsList call and kept for the life of the view model.
 */
package com.sy277.app.appstore.audit.vm.news;

import android.app.Application;

import com.bytedance.bdtracker.NewsArticleVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.base.AbsViewModel;
import com.sy277.app.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 攻略文章：随 App 发布的文章表（res/raw/news.json），按页取出
 */
public class NewsViewModel extends AbsViewModel<Object> {
    static final int PAGE_SIZE = 5;
    private List<NewsArticleVo> news;

    public NewsViewModel(Application application) {
        super(application);
    }

    /** Page pageIndex (from 0); empty past the last article. */
    public ArrayList<NewsArticleVo> getNewsList(int pageIndex) {
        // The list is parsed only once; every later call slices the same cached list.
        if (news == null) {
            news = new Gson().fromJson(new InputStreamReader(getApplication().getResources().openRawResource(R.raw.news),
                    StandardCharsets.UTF_8), new TypeToken<List<NewsArticleVo>>() {
            }.getType());
        }
        // from is clamped to the list size, so a page past the end gives an empty slice instead of
        // throwing. With 12 articles, page 2 spans 10 to 12 and holds two articles; page 3 starts
        // at min(12, 15) = 12 and is empty. The slice is copied into a new ArrayList, so callers
        // can change the result without touching the cache.
        int from = Math.min(news.size(), pageIndex * PAGE_SIZE);
        return new ArrayList<>(news.subList(from, Math.min(news.size(), from + PAGE_SIZE)));
    }
}
