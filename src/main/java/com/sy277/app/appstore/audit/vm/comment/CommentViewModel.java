/*
 * Forwards comment requests for a game to the CommentRepository in the inherited mRepository
 * field. Each method passes its arguments through unchanged. When mRepository is null, the method
 * returns without calling the repository, so the callback never runs.
 */
package com.sy277.app.appstore.audit.vm.comment;

import android.app.Application;

import com.bytedance.bdtracker.CommentRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

public class CommentViewModel extends AbsViewModel<CommentRepository> {
    public CommentViewModel(Application application) {
        super(application);
    }

    public void loadComments(String gameId, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.loadComments(gameId, callback);
        }
    }

    /**
     * page and size are not checked here. Any range rules for them rest with the repository.
     */
    public void loadCommentPage(String gameId, int page, int size, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.loadCommentPage(gameId, page, size, callback);
        }
    }

    public void postComment(String gameId, String tag, String content, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.postComment(gameId, tag, content, callback);
        }
    }
}
