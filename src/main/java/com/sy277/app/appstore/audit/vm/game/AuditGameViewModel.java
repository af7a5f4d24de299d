/*
 * Passes game requests straight to the AuditGameRepository in mRepository. Each method does
 * nothing, and so never runs its callback, when that field is null. Several method names differ
 * from the repository call they make, so go by the forwarded call.
 */
package com.sy277.app.appstore.audit.vm.game;

import android.app.Application;

import com.bytedance.bdtracker.AuditGameRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

import java.util.TreeMap;

public class AuditGameViewModel extends AbsViewModel<AuditGameRepository> {
    public AuditGameViewModel(Application application) {
        super(application);
    }

    public void fetchGames(int status, int selectedGameId, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.fetchGames(status, selectedGameId, callback);
        }
    }

    /**
     * Despite its name this pages the game list through fetchGamesPage, passing status, page and
     * pageSize in that order.
     */
    public void getCommentList(int status, int page, int pageSize, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.fetchGamesPage(status, page, pageSize, callback);
        }
    }

    public void getGameDetail(int gameId, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.fetchGameDetail(gameId, callback);
        }
    }

    /**
     * Forwards to updateGameStatusWithFlag, with both flags after gameId in the same order.
     */
    public void getTradeList(int gameId, int flag1, int flag2, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.updateGameStatusWithFlag(gameId, flag1, flag2, callback);
        }
    }

    /**
     * Forwards gameId and flag to updateGameStatus.
     */
    public void addFavorite(int gameId, int flag, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.updateGameStatus(gameId, flag, callback);
        }
    }

    /**
     * Takes no game id. Its single int goes to deleteGame as is.
     */
    public void removeFavorite(int flag, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.deleteGame(flag, callback);
        }
    }

    public void uploadGame(TreeMap<String, String> params, ResultCallback callback) {
        if (mRepository != null) {
            mRepository.uploadGame(params, callback);
        }
    }
}
