/*
 * Integer outcome codes for SDK calls: 0 is success, and -1 marks an exception rather than a plain
 * failure.
 */
package com.evvivan.sdk.result;

import com.evvivan.sdk.common.proguard.NoProguard;

public interface ResultCode extends NoProguard {
    int CODE_SUCCESS = 0;//成功
    int CODE_FAILED = 1;//失败
    int CODE_CANCELLED = 2;//取消
    int CODE_TIMEOUT = 3;//超时
    int CODE_NETWORK_ERROR = 4;//网络错误
    int CODE_UNKNOWN = -1;//异常
}
