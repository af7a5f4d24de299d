/*
 * Sends every API call as one POST to ServerConfig.getApiUrl(). Callers put an "api" name and its
 * fields into a TreeMap. buildSignedParams adds device id, client type, the two tgid values, login
 * fields and version, then signs, encrypts and Base64-encodes the map into the single "data" form
 * field. "api" is also sent in plain, and files become extra form parts. parseInto builds a
 * callback that parses the reply into a given class with Gson.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sy277.app.App;
import com.sy277.app.core.data.model.user.VerificationCodeVo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.TreeMap;

/**
 * API请求基类，负责所有API请求的发送
 */
public class ApiRequest extends BaseApiRequest {

    // 不附带登录信息的接口
    protected String[] publicApis = {
            "get_code",
            "get_userinfo"
    };

    /**
     * 发送API请求
     */
    public void sendRequest(TreeMap<String, String> params, final ResultCallback callback, ApiCallback apiCallback) {
        sendRequestWithFiles(params, null, callback, apiCallback);
    }

    /**
     * 发送带文件的API请求
     */
    public void sendRequestWithFiles(TreeMap<String, String> params,
                                     TreeMap<String, File> files,
                                     final ResultCallback callback, ApiCallback apiCallback) {
        String data = buildSignedParams(params);
        // buildSignedParams has already added its keys into params but leaves "api" unchanged, so
        // the plain "api" field matches the one inside the encrypted data.
        PostRequest request = OkGo.<String>post(ServerConfig.getApiUrl()).params("data", data, new boolean[0]).params("api", params.get("api"), new boolean[0]);
        if (files != null) {
            Set<String> keys = files.keySet();
            // Each file goes in as its own form part named by its key; a null map adds none.
            for (String key : keys) {
                request.params(key, files.get(key));
            }
        }
        request.execute(apiCallback.setListener(callback));
    }

    /**
     * 请求验证码
     */
    @Override
    public void requestVerificationCode(String phone, int type, final ResultCallback callback) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("api", "get_code");
        params.put("mobile", phone);
        // get_code is listed in publicApis, so no username or token is added for this call.
        params.put("is_check", String.valueOf(type));
        sendRequest(params, callback, new ApiCallback() {
            @Override
            protected void onDataReceived(String data) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<VerificationCodeVo>() {
                    }.getType();
                    VerificationCodeVo vo = gson.fromJson(data, type);
                    callback.onSuccess(vo);
                }
            }
        });
    }

    /**
     * 发送API请求，应答解析为 type 后交给 callback
     */
    protected void sendRequest(TreeMap<String, String> params, Class<?> type, final ResultCallback callback) {
        // Chosen over the other sendRequest by its Class argument; with a null callback the parsed
        // reply is dropped.
        sendRequest(params, callback, parseInto(type, callback));
    }

    /**
     * 把应答解析为 type 后交给 callback（可为 null）的回调
     */
    protected static ApiCallback parseInto(final Class<?> type, final ResultCallback callback) {
        return new ApiCallback() {
            @Override
            protected void onDataReceived(String data) {
                if (callback != null) {
                    callback.onSuccess(new Gson().fromJson(data, type));
                }
            }
        };
    }

    /**
     * 构建带签名的请求参数
     */
    protected String buildSignedParams(TreeMap<String, String> params) {
        // A null map is replaced by a new local one, so the added keys do not reach the caller. A
        // non-null map is changed in place, so afterwards the caller's map also holds sign, token
        // and the other added keys.
        if (params == null)
            params = new TreeMap<>();
        params.put("device_id", DeviceUtils.getDeviceId(App.getInstance()));
        params.put("client_type", "android");
        String api = params.get("api");
        params.put("oldtgid", SignUtils.getOldTgid());
        params.put("tgid", SignUtils.getTgid());

        CertificationInfo.CertificationDetail detail = CertificationManager.getInstance().getCertificationDetail();
        // Login fields go in only for APIs outside publicApis and only when a certification detail
        // exists. is_special is added either way and falls back to "0" when there is no detail or
        // reading it throws.
        if (requiresLogin(api) && detail != null) {
            params.put("username", String.valueOf(detail.getUsername()));
            params.put("token", detail.getToken());
        }

        try {
            if (detail != null) {
                params.put("is_special", String.valueOf(detail.getIsSpecial()));
            } else {
                params.put("is_special", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            params.put("is_special", "0");
        }

        params.put("version", "40800");
        // Every key but sign is present here, so the signature covers version and is_special too.
        // Nulls become "" only afterwards, so getSign sees the raw values.
        String sign = SignUtils.getSign(params);
        params.put("sign", sign);
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (value == null) {
                value = "";
            }
            // Replacing the value of an existing key is not a structural change to the TreeMap, so
            // iterating its keySet meanwhile does not throw ConcurrentModificationException.
            params.put(key, value);
        }
        String encodedParams = "";
        try {
            // If encryption throws, the method returns ""; if only the Base64 step throws, it
            // returns the unencoded cipher text.
            encodedParams = CipherHelper.getInstance().encrypt(SignUtils.buildParamString(params));
            encodedParams = new String(Base64Utils.encode(encodedParams.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedParams;
    }

    /**
     * 检查API是否需要登录
     */
    protected boolean requiresLogin(String api) {
        // A null or empty api counts as needing login; for example "get_userinfo" gives false and
        // "comment_add" gives true.
        if (TextUtils.isEmpty(api))
            return true;
        for (int i = 0; i < publicApis.length; i++) {
            if (api.equals(publicApis[i])) {
                return false;
            }
        }
        return true;
    }

}
