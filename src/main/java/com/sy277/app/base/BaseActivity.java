package com.sy277.app.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sy277.app.utils.AppManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 页面基类：布局、由泛型参数生成的 ViewModel、Activity 栈登记
 */
public abstract class BaseActivity<VM extends ViewModel> extends SupportActivity {
    protected VM mViewModel;

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        mViewModel = createViewModel();
        setContentView(getLayoutResId());
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) return null;
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(arg instanceof Class) || !ViewModel.class.isAssignableFrom((Class<?>) arg)) return null;
        return new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication()))
                .get((Class<VM>) arg);
    }

    public String getAppString(int resId) {
        return getString(resId);
    }
}
