// Stand-in for T-MVVM's AbsViewModel (com.mvvm.base): builds its repository from its generic
// argument; mRepository stays null when that fails.
package com.mvvm.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class AbsViewModel<T extends AbsRepository> extends AndroidViewModel {
    public T mRepository;

    @SuppressWarnings("unchecked")
    public AbsViewModel(Application application) {
        super(application);
        try {
            Type type = getClass().getGenericSuperclass();
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            mRepository = ((Class<T>) arg).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            mRepository = null;
        }
    }
}
