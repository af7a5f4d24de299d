/*
 * The abstract root of the repositories; every concrete subclass must supply the verification-code
 * request.
 */
package com.bytedance.bdtracker;

import com.mvvm.base.AbsRepository;

/**
 * 所有仓库的基类：ApiRequest 在其上发送请求
 */
public abstract class BaseApiRequest extends AbsRepository {

    public abstract void requestVerificationCode(String phone, int type, ResultCallback callback);
}
