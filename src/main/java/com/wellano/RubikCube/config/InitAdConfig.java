/*
 * Answers on/off questions for app features by reading one string per key from SPUtils at each
 * call, with nothing cached, so a value stored later is seen by the next call; every public check
 * goes through isOpen.
 */
package com.wellano.RubikCube.config;

import com.blankj.utilcode.util.SPUtils;
import com.wellano.RubikCube.util.Config;

/**
 * Feature switches read from the remote config that App stores in SPUtils at start. "0" means on,
 * as for app.frequently.switch; a key with nothing stored counts as on.
 */
public class InitAdConfig {

    /**
     * Keys that App loads from the remote config for these switches (the shopping switch is among
     * App's own app.* keys).
     */
    public static final String[] KEYS = {
            Config.App_Ad_Switch, Config.App_Pay_Switch, Config.App_Game_Switch
    };

    /**
     * 广告
     */
    public static boolean isOpenFlag() {
        return isOpen(Config.App_Ad_Switch);
    }

    /**
     * 支付（会员）
     */
    public static boolean isOpenPayFlag() {
        return isOpen(Config.App_Pay_Switch);
    }

    /**
     * 游戏
     */
    public static boolean isOpenGameFlag() {
        return isOpen(Config.App_Game_Switch);
    }

    /**
     * 购物
     */
    public static boolean isOpenShoppingFlag() {
        return isOpen(Config.App_Shopping_Switch);
    }

    /**
     * 个性化推荐, the user's own setting from SetActivity (not loaded from the remote config).
     */
    public static boolean isOpenRecommendFlag() {
        return isOpen("app.recommend.switch");
    }

    /**
     * Any other stored text, such as "1" or "off", gives false; only the exact string "0" or an
     * empty value gives true.
     */
    private static boolean isOpen(String key) {
        String value = SPUtils.getInstance().getString(key, "");
        return value.isEmpty() || "0".equals(value);
    }
}
