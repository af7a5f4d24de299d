/*
 * Called with a screen, its store owner and the application. ViewModelProvider keeps one model per
 * class in the owner's store, so repeated calls for the same owner return the same instance.
 */
package com.sy277.app.base;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes a screen's view model from the generic argument of its nearest parameterized superclass;
 * null for raw screens and for arguments that are no view model.
 */
final class ViewModels {
    private ViewModels() {
    }

    @SuppressWarnings("unchecked")
    static <VM> VM of(Object screen, ViewModelStoreOwner owner, Application application) {
        Class<?> c = screen.getClass();
        Type type = c.getGenericSuperclass();
        // Climbs past raw subclasses: for B extends A and A extends BaseListFragment<FooVm>, B's
        // superclass is plain A, so the loop moves on to A and finds BaseListFragment<FooVm>. It
        // stops at the first parameterized superclass, even when its argument is a type variable.
        while (!(type instanceof ParameterizedType) && (c = c.getSuperclass()) != null) {
            type = c.getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType)) return null;
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof Class) || !ViewModel.class.isAssignableFrom((Class<?>) arg)) return null;
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                try {
                    try {
                        // A constructor taking an Application is preferred, and the no-argument
                        // one is tried only when none exists; any reflective failure ends in
                        // IllegalStateException.
                        return modelClass.getConstructor(Application.class).newInstance(application);
                    } catch (NoSuchMethodException e) {
                        return modelClass.getConstructor().newInstance();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + modelClass, e);
                }
            }
        };
        return (VM) new ViewModelProvider(owner, factory).get((Class<? extends ViewModel>) arg);
    }
}
