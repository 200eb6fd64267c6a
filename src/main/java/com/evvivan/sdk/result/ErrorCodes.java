/*
 * Error codes for SDK results. They agree with ResultCode only on 0, -1 and 4 and differ
 * elsewhere. For example, 1 is cancellation here but failure in ResultCode, and 8 is not defined,
 * so the two sets are not interchangeable.
 */
package com.evvivan.sdk.result;

import com.evvivan.sdk.common.proguard.NoProguard;

public interface ErrorCodes extends NoProguard {
    int ERR_SUCCESS = 0;//成功

    int ERR_UNKNOWN = -1;// 未知错误
    int ERR_CANCELLED = 1;// 用户取消
    int ERR_LOGIN_FAILED = 2;// 登录失败
    int ERR_PAY_FAILED = 3;// 支付失败
    int ERR_NETWORK = 4;// 网络异常
    int ERR_TIMEOUT = 5;// 超时
    int ERR_PARAM = 6;// 参数错误
    int ERR_NOT_INIT = 7;// 未初始化
    int ERR_NOT_SUPPORTED = 9;// 操作不支持
    int ERR_ACCOUNT_INVALID = 10;// 账号不存在或被封
    int ERR_TOKEN_EXPIRED = 11;// Token 过期
    int ERR_SERVER = 12;// 服务器错误
    int ERR_BUSY = 13;// 系统忙
}
