/*
 * Forwards the audit transaction screens' requests to the AuditTransactionRepository held by the
 * AbsViewModel base, one repository call per method with arguments passed through unchanged. The
 * repository offers only the names a, b, c and d, so argument types alone choose the overload, for
 * example a(callback) for loadTransactions and a(orderId, callback) for loadTransactionDetail.
 * Every method returns without doing anything when mRepository is null, and no callback fires
 * then.
 */
package com.sy277.app.appstore.audit.vm.transaction;

import android.app.Application;

import com.bytedance.bdtracker.AuditTransactionRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

import java.io.File;
import java.util.TreeMap;

public class AuditTransactionViewModel extends AbsViewModel<AuditTransactionRepository> {
    public AuditTransactionViewModel(Application application) {
        super(application);
    }
        public void submitTransaction(TreeMap<String, String> params, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.a(params, callback);
        }
    }
        public void loadTransactions(ResultCallback callback) {
        if (mRepository != null) {
            mRepository.a(callback);
        }
    }
        public void updateTransaction(TreeMap<String, String> params, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.b(params, callback);
        }
    }
        public void loadTransactionByOrder(String paramName, String category, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.a(paramName, category, callback);
        }
    }
        public void loadTransactionDetail(String orderId, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.a(orderId, callback);
        }
    }
        public void loadTransactionsByStatus(String mtPos, int page, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.b(mtPos, page, callback);
        }
    }
        /**
         * No callback is taken and null is passed on, so the caller never learns the outcome;
         * deleteTransaction goes through d and does report back.
         */
        public void removeTransaction(String orderId) {
        if (mRepository != null) {
            mRepository.b(orderId, null);
        }
    }
        public void confirmTransaction(String orderId, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.c(orderId, callback);
        }
    }
        /**
         * Text fields and files travel as two separate key-sorted TreeMaps and reach the
         * three-argument a together.
         */
        public void uploadTransactionFiles(TreeMap<String, String> params,
        TreeMap<String, File> files, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.a(params, files, callback);
        }
    }
        public void loadTransactionSummary(ResultCallback callback) {
        if (mRepository != null) {
            mRepository.b(callback);
        }
    }
        public void deleteTransaction(String orderId, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.d(orderId, callback);
        }
    }
        public void uploadTransactionProof(TreeMap<String, String> proofData, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.c(proofData, callback);
        }
    }
}
