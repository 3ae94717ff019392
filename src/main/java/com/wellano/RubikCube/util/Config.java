/*
 * Shared string constants: the app ids sent with login and user requests, and the keys for the
 * channel number, feature switches, agreement texts and course tags. LoginUtils reads MY_APP_ID
 * and APP_CHANNEL_NO; the other values are plain keys whose meaning is set where they are read.
 */
package com.wellano.RubikCube.util;

public class Config {
    /**
     * Preferences key for the channel number; LoginUtils falls back to "Umeng" when nothing is
     * stored under it.
     */
    public final static String APP_CHANNEL_NO = "app_channel_no";
    /***
     * 系统共用的 AppId
     */
    public final static String MY_APP_ID = "RubikCube";
    public final static String Natural_Resources_MY_APP_ID = "pseducation";
    /**
     * 频繁更换 Key
     */
    public final static String APP_FREQUENTLY_SWITCH = "app.frequently.switch";
    /**
     * 开通会员 按时间收费-自动续费协议
     */
    public final static String App_Renewal_Agreement = "app.renewal.agreement";

    /**
     * 开通会员 按时间收取-会员服务协议
     */
    public final static String App_Vip_Service_Protocol = "app.vip.service.protocol";

    /**
     * 开通会员 按时间收取-支付优惠
     */
    public final static String App_Pay_Preferential = "app.pay.preferential";
    public final static String App_Wx_Group_Switch = "app.wx.group.switch";
    public final static String App_Shopping_Switch = "app.shopping.switch";
    public final static String App_Filing_Switch = "app.filing.switch";
    public final static String APP_QQ_GROUP_SWITCH = "app.qq.group.switch";
    /**
     * 支付、游戏、广告开关（"0" 为开）
     */
    public final static String App_Pay_Switch = "app.pay.switch";
    /**
     * The game and ad switches fall under the pay switch comment above, so "0" means on for these
     * as well.
     */
    public final static String App_Game_Switch = "app.game.switch";
    public final static String App_Ad_Switch = "app.ad.switch";

    /**
     * 课程其他信息 Tag
     */
    public final static String COURSE_OTHRTS = "course_others";

}
