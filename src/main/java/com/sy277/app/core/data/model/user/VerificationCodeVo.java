/*
 * Only the envelope: callers read state and msg from BaseVo.
 */
package com.sy277.app.core.data.model.user;

import com.sy277.app.core.data.model.BaseVo;

public class VerificationCodeVo extends BaseVo {
}
