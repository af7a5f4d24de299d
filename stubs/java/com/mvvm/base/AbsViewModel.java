// Stand-in for T-MVVM's AbsViewModel (com.mvvm.base): builds its repository from its generic
// argument; mRepository stays null when that is no repository or can't be made.
package com.mvvm.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class AbsViewModel<T> extends AndroidViewModel {
    public T mRepository;

    @SuppressWarnings("unchecked")
    public AbsViewModel(Application application) {
        super(application);
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class && AbsRepository.class.isAssignableFrom((Class<?>) arg)) {
                try {
                    mRepository = ((Class<T>) arg).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    mRepository = null;
                }
            }
        }
    }
}
