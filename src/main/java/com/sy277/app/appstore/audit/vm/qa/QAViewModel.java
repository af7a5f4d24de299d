/*
 * Forwards question-and-answer requests to the QARepository from the base class, passing paging
 * values and the listener through unchanged; with a null mRepository each method is a no-op and
 * its listener is never called.
 */
package com.sy277.app.appstore.audit.vm.qa;

import android.app.Application;

import com.bytedance.bdtracker.QARepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

public class QAViewModel extends AbsViewModel<QARepository> {
    public QAViewModel(Application application) {
        super(application);
    }
        public void loadQuestions(int type, int page, int size, ResultCallback listener) {
        if (mRepository != null) {
            mRepository.a(type, page, size, listener);
        }
    }
        public void loadAnswers(int type, int page, int size, ResultCallback listener) {
        if (mRepository != null) {
            mRepository.b(type, page, size, listener);
        }
    }
        /**
         * The overload that runs is picked only by argument types: a is reached with (int, int,
         * int), (int, String) and (String, int, int) before the listener, so changing an
         * argument's type changes which one runs.
         */
        public void loadQuestionByKey(int page, String key, ResultCallback listener) {
        if (mRepository != null) {
            mRepository.a(page, key, listener);
        }
    }
        public void getQuestionDetail(String keyword, int page, int size, ResultCallback listener) {
        if (mRepository != null) {
            mRepository.a(keyword, page, size, listener);
        }
    }
        public void getAnswerList(String keyword, int page, int size, ResultCallback listener) {
        if (mRepository != null) {
            mRepository.b(keyword, page, size, listener);
        }
    }
}
