package com.sy277.app.appstore.audit.vm;

import android.app.Application;

import com.bytedance.bdtracker.CommentApi;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

import java.io.File;
import java.util.List;

public class SubmitViewModel extends AbsViewModel<CommentApi> {
    public SubmitViewModel(Application application) {
        super(application);
    }

    /**
     * scoreExpression goes in as addComment's game id. When no repository is set, the call is dropped and
     * callback never runs.
     */
    public void submit(String content, String scoreExpression, List<File> files, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.addComment(scoreExpression, content, files, callback);
        }
    }
}
