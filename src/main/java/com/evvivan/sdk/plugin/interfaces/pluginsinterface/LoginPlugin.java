/*
 * Defines what a login plugin must provide on top of Plugin. It reports initialization through
 * InitCallback and login results through LoginCallback. It also exposes its configuration as
 * nested string maps and takes role reports tagged with a type string.
 */
package com.evvivan.sdk.plugin.interfaces.pluginsinterface;

import android.content.Context;

import com.evvivan.sdk.plugin.InitCallback;
import com.evvivan.sdk.plugin.LoginCallback;
import com.evvivan.sdk.plugin.interfaces.Plugin;
import com.evvivan.sdk.result.RoleInfo;

import java.util.Map;

/**
 * 登录插件接口
 */
public interface LoginPlugin extends Plugin {

    void initialize(Context context, InitCallback initCallback);

    /**
     * 拉起登录
     */
    void loginByThird(Map<String, Object> extraData, LoginCallback loginCallback);

    /**
     * 获取配置参数
     */
    Map<String, Map<String, String>> getConfigParam();

    /**
     * 游戏上报用户信息以及登录信息
     *
     * @param type 上报类型
     */
    void collectRoleInfo(String type, RoleInfo roleInfo);

    /**
     * A second login entry point that takes its own data map, separate from loginByThird; the
     * outcome likewise goes to the supplied LoginCallback.
     */
    void backgroundLogin(Map<String, Object> data, LoginCallback loginCallback);
}
