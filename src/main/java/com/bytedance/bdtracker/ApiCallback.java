/*
 * Adapts OkGo's string callback to a ResultCallback listener. onStart calls onBefore, and
 * onSuccess calls onAfter. It then treats a body whose JSON "data" field equals "no_login" as an
 * expired session: it reports failure, logs out and opens AuditLoginActivity. Any other body goes
 * raw to the subclass's onDataReceived. onError maps the request exception to a message and calls
 * onAfter, then onFailure; every listener hook is skipped while the listener is null.
 */
package com.bytedance.bdtracker;

import android.content.Intent;

import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.sy277.app.App;
import com.sy277.app.R;
import com.sy277.app.appstore.audit.view.login.AuditLoginActivity;
import com.sy277.app.base.BaseActivity;
import com.sy277.app.utils.AppManager;
import com.lzy.okgo.exception.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API回调抽象类，处理API请求成功和错误回调
 */
public abstract class ApiCallback extends StringCallback {

    private ResultCallback listener;

    /**
     * Returns this so it can be chained straight into request.execute, as
     * ApiRequest.sendRequestWithFiles does.
     */
    public ApiCallback setListener(ResultCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        if (this.listener != null) {
            this.listener.onBefore();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (listener != null) {
            // onAfter runs before any outcome, so a listener sees onAfter first and then either
            // onFailure or whatever onDataReceived triggers.
            listener.onAfter();
        }
        String responseStr = response.body().toString();
        if (isNoLoginResponse(responseStr)) {
            // 处理用户token过期的情况
            if (listener != null) {
                listener.onFailure(App.getResString(R.string.yonghutokenguoqi));
            }
            try {
                // 转到登录页面
                BaseActivity activity = (BaseActivity) AppManager.getInstance().currentActivity();
                CertificationManager.getInstance().logout();
                Intent intent = new Intent(activity, AuditLoginActivity.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onDataReceived(responseStr);
        }
    }

    /**
     * 检查响应是否表示用户未登录
     */
    private boolean isNoLoginResponse(String responseStr) {
        try {
            JSONObject json = new JSONObject(responseStr);
            // optString gives "" for a missing key, and a body that is not a JSON object throws
            // JSONException. Both cases count as logged in and reach onDataReceived.
            String dataStr = json.optString("data");
            if ("no_login".equals(dataStr)) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理接收到的数据（由子类实现）
     */
    protected abstract void onDataReceived(String data);

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Throwable exception = response.getException();
        // Stays null for any exception type not matched below, so onFailure can receive null.
        String errorMessage = null;
        if (exception instanceof UnknownHostException) {
            errorMessage = App.getResString(R.string.meiyouwangluo);
        } else if (exception instanceof HttpException) {
            errorMessage = App.getResString(R.string.wangluocuowu);
        } else if (exception instanceof SocketTimeoutException) {
            errorMessage = App.getResString(R.string.wangluolianjiechaoshi);
        } else if (exception instanceof JsonParseException || exception instanceof JSONException) {
            errorMessage = App.getResString(R.string.jiexicuowu);
        } else if (exception instanceof ConnectException) {
            errorMessage = App.getResString(R.string.lianjieshibai);
        } else if (exception instanceof ApiException) {
            errorMessage = ((ApiException) exception).errorMessage;
        }

        if (listener != null) {
            listener.onAfter();
            listener.onFailure(errorMessage);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
