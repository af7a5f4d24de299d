/*
 * Passes favourite-game page requests to the repository, with or without an explicit page size,
 * and hands the callback straight along. When mRepository is null neither method calls anything,
 * so the callback never fires.
 */
package com.sy277.app.core.vm.user.welfare;

import android.app.Application;

import com.bytedance.bdtracker.MyFavouriteGameRepository;
import com.bytedance.bdtracker.ResultCallback;
import com.mvvm.base.AbsViewModel;

public class MyFavouriteGameViewModel extends AbsViewModel<MyFavouriteGameRepository> {
    public MyFavouriteGameViewModel(Application application) {
        super(application);
    }

    public void loadFavouriteGames(int page, int pageSize, ResultCallback callback){
        if(mRepository!=null){
            mRepository.a(page,pageSize,callback);
        }
    }

    public void loadFavouriteGamesPage(int page,ResultCallback callback){
        if(mRepository!=null){
            mRepository.a(page,callback);
        }
    }
}
