/*
 * Describes a game role for reporting: identity, server, guild, VIP, class, power, friends and CP
 * account fields. Strings default to empty and times to 0, so unset fields serialize as empty
 * values rather than being dropped. copy round-trips through the JSON from toString.
 */
package com.evvivan.sdk.result;

import com.google.gson.Gson;
import com.evvivan.sdk.common.proguard.NoProguard;

public class RoleInfo implements NoProguard {

    public String roleName = "";
    public String serverId = "";
    public String serverType = "";
    public String grade = "";
    public String roleId = "";
    public String serverName = "";
    public String roleBalance = "";//玩家元宝总数
    public String rolePartyName = "";//帮派名称
    public String party = "";//帮派
    public String partyid = "";//帮派ID
    public String partyroleid = "";//帮派内ID
    public String partyrolename = "";//帮派内角色名
    public String roleVIP = "";//vip等级
    /**
     * Plain longs with no unit fixed here; both start at 0.
     */
    public long roleCreateTime = 0;//角色创建时间
    public long roleLevelChangeTime = 0;//等级改变时间
    public String gender = "";//角色性别
    public String professionid = "";//职业ID
    public String profession = "";//职业名称
    public String rolePower = "";//角色战力
    public String friendlist = "";//好友列表

    public String cpUserAccount = "";//cp账号
    public String cpUserId = "";//cpID
    public String cpChannelId = "";//渠道
    public String cpOrderID = "";//订单号
    public String scene = "";//场景

    /**
     * Kept separate from grade; both are free strings and neither is derived from the other.
     */
    public String roleLevel = "";//角色等级

    /**
     * Extra data held as JSON text, defaulting to an empty object; Gson writes it as a quoted
     * string, not as a nested object.
     */
    public String extraJsonStr = "{}";

    public RoleInfo() {
    }

    /**
     * Only fields whose names match between this class and clz are filled; fields present here but
     * not in clz are ignored.
     */
    public <T> T copy(Class<T> clz) {
        Gson gson = new Gson();
        return gson.fromJson(toString(), clz);
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
