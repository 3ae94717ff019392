/*
 * Holds compile-time constants shared across the app. These include string keys grouped by
 * feature, int codes for sources and push events, room-state strings, and indexed option groups
 * for board display settings with their defaults and allowed ranges. Most option groups are built
 * by chaining each value as the previous one plus one, starting from 0, so a group's values are
 * consecutive. Inserting or reordering a line therefore renumbers every later member. Many
 * defaults point to a member of their group instead of repeating a number, so they follow that
 * member if it is renumbered.
 */
package com.wellano.RubikCube.util;

public final class AppConstants {

    // server_versoin string
    public static final String SERVER_VERSION_STRING = "server_version";

    // donate string
    public static final String DONATE_AMOUNT_STRING = "donate_amount";
    public static final String DONATE_TITLE_STRING = "donate_title";
    public static final String DONATE_DETAIL_STRING = "donate_detail";

    // app tips string
    public static final String APP_TIPS_TITLE = "tips_title";
    public static final String APP_TIPS_CONTENT = "tips";
    public static final String APP_TIPS_VERSION = "tips_version";
    public static final String APP_TIPS_TYPE = "tips_type";
    /**
     * Tips types are NORMAL 0, OPEN_URL 1 and OPEN_APP_STORE 2.
     */
    public static final int APP_TIPS_TYPE_NORMAL = 0;
    public static final int APP_TIPS_TYPE_OPEN_URL = APP_TIPS_TYPE_NORMAL + 1;
    public static final int APP_TIPS_TYPE_OPEN_APP_STORE = APP_TIPS_TYPE_OPEN_URL + 1;
    public static final String APP_TIPS_URL = "tips_url";

    // log string

    public static final String COMICS_UPDATE_LOG = "comics_update_log";


    // pay amount and content string
    public static final String PAY_AMOUNT_1 = "pay_amount_1";
    public static final String PAY_CONTENT_1 = "pay_content_1";
    public static final String PAY_AMOUNT_2 = "pay_amount_2";
    public static final String PAY_CONTENT_2 = "pay_content_2";
    public static final String PAY_AMOUNT_4 = "pay_amount_4";
    public static final String PAY_CONTENT_4 = "pay_content_4";
    public static final String PAY_AMOUNT_8 = "pay_amount_8";
    public static final String PAY_CONTENT_8 = "pay_content_8";
    public static final String PAY_AMOUNT_16 = "pay_amount_16";
    public static final String PAY_CONTENT_16 = "pay_content_16";
    public static final String PAY_AMOUNT_32 = "pay_amount_32";
    public static final String PAY_CONTENT_32 = "pay_content_32";
    public static final String MAIN_AD_ON = "main_ad_on";

    public static final String MANUAL_AD_ON = "manual_ad_on";
    public static final String AD_ON = "ad_on";
    public static final String VIDEO_AD_ON = "video_ad_on";
    public static final String ONLINE_FIGHT_ENABLE = "online_fight_enable";

    /**
     * Push event codes are spread over three groups: 0 and 1 here, 2 to 9 further down, and a
     * chain starting at 10. Together they use each value from 0 to 22 exactly once, so a new event
     * needs 23 or higher.
     */
    public static final int PUSH_VERSION = 1;
    public static final int PUSH_EVENT_GET_GOLD = 0;

    public static final int PUSH_EVENT_LOGOUT = 1;


    public static final String SPLASH_AD_ON = "splash_ad_on";
    /**
     * The class-qualified name lets this refer to BOARD_SIZE_19, which is declared further down; a
     * simple name could not. The value is the index 2, not 19.
     */
    public static final int DEFAULT_BOARD_SIZE = AppConstants.BOARD_SIZE_19;

    public static final String RECOMMEND_URL = "recommend_url";
    public static final String DEFAULT_RECOMMEND_URL = "http://www.101weiqi.com";

    public static final String TAG_ONLINE_FIGHT = "online_fight";

    public static final String YOUMI_APPID = "YOUR_YOUMI_APP_ID";
    public static final String YOUMI_SECRET = "YOUR_YOUMI_SECRET";

    public static final int SINA = 0;
    public static final int TOM = 2;
    public static final int QIYUN = 4;
    public static final int MATCH = 3;
    /**
     * The WEIQITV chain runs 0 to 4, so it shares values with SINA, XGOO, TOM, MATCH and QIYUN,
     * and an int alone cannot tell them apart. The other source codes are distinct from one
     * another.
     */
    public static final int WEIQITV_JIAOXUE = 0;
    public static final int WEIQITV_QIDAO = WEIQITV_JIAOXUE + 1;
    public static final int WEIQITV_SAISHI = WEIQITV_QIDAO + 1;
    public static final int WEIQITV_ZIZHAN = WEIQITV_SAISHI + 1;
    public static final int WEIQITV_ZHIBO = WEIQITV_ZIZHAN + 1;
    /**
     * LIVE, LIVE_BET and LIVE_END take 7, 8 and 9, between COMMENT 6 and EWEIQI 10. YIYUN follows
     * EWEIQI as 11.
     */
    public static final int LIVE = 7;
    public static final int LIVE_BET = LIVE + 1;
    public static final int LIVE_END = LIVE_BET + 1;
    public static final int COMMENT = 6;
    public static final int EWEIQI = 10;
    public static final int YIYUN = EWEIQI + 1;
    public static final int XGOO = 1;
    public static final int GOKIFU = 13;
    public static final int SGF = 12;
    public static final int HOT = 5;
    /**
     * The negative codes -1 to -3 cannot collide with any of the non-negative source codes above.
     */
    public static final int HISTORY = -1;
    public static final int COLLECT = -2;
    public static final int OTHER = -3;
    // load type
    public static final String LOAD_LOCAL = "1";
    public static final String LOAD_SERVER = "0";
    public static final String SINA_LOAD = "sina";
    public static final String TOM_LOAD = "tom";
    public static final String WEIQITV_LOAD = "weiqitv";
    public static final String EWEIQI_LOAD = "eweiqi";
    public static final String EWEIQI_COMMENT_LOAD = "eweiqi_comment";
    public static final String XGOO_LOAD = "xgoo";
    public static final String YIYUN_LOAD = "yiyun";
    public static final String GOKIFU_LOAD = "gokifu";
    public static final String EWEIQI_MATCH_LOAD = "eweiqi_match";

    public static final int XGOO_ENGINE = 0;
    public static final int GOKIFU_ENGINE = 1;
    public static final int DEFAULT_KEYWORD_SEARCH_ENGINE = XGOO_ENGINE;

    // game type
    public static final int DEFAULT_TYPE = 0;
    public static final int TYPE_RELEGATION = 0;
    public static final int TYPE_FRIENDSHIP = 1;

    public static final String STUDY_UPDATE_LOG = "study_update_log";
    public static final String BOOK_UPDATE_LOG = "book_update_log";
    public static final String STORY_UPDATE_LOG = "story_update_log";

    //room status
    public static final String STATUS_LIVE = "live";
    public static final String STATUS_BET = "bet";
    public static final String STATUS_END = "end";

    /**
     * Piece styles run 0 to 4, and the default is the last one, 3D_4 = 4.
     */
    public static final int CHESS_PIECE_STYLE_2D = 0;
    public static final int CHESS_PIECE_STYLE_3D_1 = CHESS_PIECE_STYLE_2D + 1;
    public static final int CHESS_PIECE_STYLE_3D_2 = CHESS_PIECE_STYLE_3D_1 + 1;
    public static final int CHESS_PIECE_STYLE_3D_3 = CHESS_PIECE_STYLE_3D_2 + 1;
    public static final int CHESS_PIECE_STYLE_3D_4 = CHESS_PIECE_STYLE_3D_3 + 1;
    public static final int DEFAULT_PIECE_STYLE = CHESS_PIECE_STYLE_3D_4;

    /**
     * Board styles run 0 to 5. The default, 3D_4 = 4, is not the last one, which is 3D_5 = 5.
     */
    public static final int CHESS_BOARD_STYLE_COLOR = 0;
    public static final int CHESS_BOARD_STYLE_3D_1 = CHESS_BOARD_STYLE_COLOR + 1;
    public static final int CHESS_BOARD_STYLE_3D_2 = CHESS_BOARD_STYLE_3D_1 + 1;
    public static final int CHESS_BOARD_STYLE_3D_3 = CHESS_BOARD_STYLE_3D_2 + 1;
    public static final int CHESS_BOARD_STYLE_3D_4 = CHESS_BOARD_STYLE_3D_3 + 1;
    public static final int CHESS_BOARD_STYLE_3D_5 = CHESS_BOARD_STYLE_3D_4 + 1;
    public static final int DEFAULT_BOARD_STYLE = CHESS_BOARD_STYLE_3D_4;
    /**
     * These are ARGB colour ints with a full FF alpha. Their hex values exceed Integer.MAX_VALUE,
     * so both literals are negative ints.
     */
    public static final int DEFAULT_BOARD_COLOR = 0xFFE5A659;
    public static final int DEFAULT_MANUAL_COLOR = 0xFFDDDDDD;

    /**
     * These are option indexes, not komi amounts; the default KOMI_7_5 is the index 2.
     */
    public static final int KOMI_0 = 0;
    public static final int KOMI_6_5 = KOMI_0 + 1;
    public static final int KOMI_7_5 = KOMI_6_5 + 1;
    public static final int DEFAULT_KOMI = KOMI_7_5;

    /**
     * Show-number modes are 0 for off, 1 for last only and 2 for all. The default shows all.
     */
    public static final int SHOW_NUMBER_OFF = 0;
    public static final int SHOW_NUMBER_ONLY_LAST = SHOW_NUMBER_OFF + 1;
    public static final int SHOW_NUMBER_ALL = SHOW_NUMBER_ONLY_LAST + 1;
    public static final int DEFAULT_SHOW_NUMBER = SHOW_NUMBER_ALL;

    /**
     * Board sizes are the indexes 0, 1 and 2, not 9, 13 or 19; for example, BOARD_SIZE_13 is 1.
     */
    public static final int BOARD_SIZE_9 = 0;
    public static final int BOARD_SIZE_13 = BOARD_SIZE_9 + 1;
    public static final int BOARD_SIZE_19 = BOARD_SIZE_13 + 1;

    /**
     * Line width and number size both run from big at 0 to small at 2. Their defaults are big (0)
     * and middle (1).
     */
    public static final int LINE_WIDTH_BIG = 0;
    public static final int LINE_WIDTH_MIDDLE = LINE_WIDTH_BIG + 1;
    public static final int LINE_WIDTH_SMALL = LINE_WIDTH_MIDDLE + 1;
    public static final int DEFAULT_LINE_WIDTH = LINE_WIDTH_BIG;

    public static final int NUMBER_SIZE_BIG = 0;
    public static final int NUMBER_SIZE_MIDDLE = NUMBER_SIZE_BIG + 1;
    public static final int NUMBER_SIZE_SMALL = NUMBER_SIZE_MIDDLE + 1;
    public static final int DEFAULT_NUMBER_SIZE = NUMBER_SIZE_MIDDLE;

    /**
     * Shadow runs big 0, middle 1, small 2 and none 3. The default is big, 0.
     */
    public static final int CHESS_PIECE_SHADOW_BIG = 0;
    public static final int CHESS_PIECE_SHADOW_MIDDLE = CHESS_PIECE_SHADOW_BIG + 1;
    public static final int CHESS_PIECE_SHADOW_SMALL = CHESS_PIECE_SHADOW_MIDDLE + 1;
    public static final int CHESS_PIECE_SHADOW_NONE = CHESS_PIECE_SHADOW_SMALL + 1;
    public static final int DEFAULT_PIECE_SHADOW = CHESS_PIECE_SHADOW_BIG;

    /**
     * The LAZI_WAY default is DOUBLE_CLICK, value 1.
     */
    public static final int LAZI_WAY_SINGLE_CLICK = 0;
    public static final int LAZI_WAY_DOUBLE_CLICK = LAZI_WAY_SINGLE_CLICK + 1;
    public static final int DEFAULT_LAZI_WAY = LAZI_WAY_DOUBLE_CLICK;

    /**
     * Save paths are plain literals 0 to 2 rather than a chain. The default is SAVE_PATH_3 = 2.
     */
    public static final int SAVE_PATH_1 = 0;
    public static final int SAVE_PATH_2 = 1;
    public static final int SAVE_PATH_3 = 2;
    public static final int DEFAULT_SAVE_PATH = SAVE_PATH_3;

    public static final String DEFAULT_SAVE_MANUAL_PATH = "/handsgo/new/";

    //default_mode
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SINGLE_COLOR = MODE_NORMAL + 1;
    public static final int DEFAULT_MODE = MODE_NORMAL;

    /**
     * The default of 1000 lies inside the range from MIN 400 to MAX 16000.
     */
    public static final int DEFAULT_AUTO_NEXT_INTERVAL = 1000;
    public static final int MIN_AUTO_NEXT_INTERVAL = 400;
    public static final int MAX_AUTO_NEXT_INTERVAL = 16000;

    public static final int DEFAULT_GNUGO_LEVEL = 1;

    /**
     * This chain runs from UNDO_SUCCESS 10 to CONFIRM_APPLY_GAME 22. Inserting a line shifts every
     * later code by one.
     */
    public static final int PUSH_EVENT_UNDO_SUCCESS = 10;

    public static final int PUSH_EVENT_RESIGN_SUCCESS = PUSH_EVENT_UNDO_SUCCESS + 1;

    public static final int PUSH_EVENT_DRAW_SUCCESS = PUSH_EVENT_RESIGN_SUCCESS + 1;

    public static final int PUSH_EVENT_PASS_SUCCESS = PUSH_EVENT_DRAW_SUCCESS + 1;

    public static final int PUSH_EVENT_CONFIRM_DRAW = PUSH_EVENT_PASS_SUCCESS + 1;
    public static final int PUSH_EVENT_CONFIRM_UNDO = PUSH_EVENT_CONFIRM_DRAW + 1;
    public static final int PUSH_EVENT_CHESS_TABLE_MESSAGE = PUSH_EVENT_CONFIRM_UNDO + 1;
    public static final int PUSH_EVENT_EXIT_PLAY_GAME_SUCCESS = PUSH_EVENT_CHESS_TABLE_MESSAGE + 1;

    public static final int PUSH_EVENT_CONFIRM_RESTART = PUSH_EVENT_EXIT_PLAY_GAME_SUCCESS + 1;
    public static final int PUSH_EVENT_RESTART_SUCCESS = PUSH_EVENT_CONFIRM_RESTART + 1;

    public static final int PUSH_EVENT_TIME_OUT = PUSH_EVENT_RESTART_SUCCESS + 1;
    public static final int PUSH_EVENT_APPLY_GAME = PUSH_EVENT_TIME_OUT + 1;
    public static final int PUSH_EVENT_CONFIRM_APPLY_GAME = PUSH_EVENT_APPLY_GAME + 1;

    /**
     * The fixed codes 2 to 9 fill the gap between GET_GOLD/LOGOUT and the chain at 10. They are
     * listed out of numeric order.
     */
    public static final int PUSH_EVENT_CHESS_SUCCESS = 9;
    public static final int PUSH_EVENT_EXIT_WATCH_GAME_SUCCESS = 6;
    public static final int PUSH_EVENT_GAME_HALL_MESSAGE = 2;
    public static final int PUSH_EVENT_NEW_GAME_SUCCESS = 3;
    public static final int PUSH_EVENT_JOIN_GAME_SUCCESS = 4;
    public static final int PUSH_EVENT_WATCH_GAME_SUCCESS = 5;
    public static final int PUSH_EVENT_EXIT_HALL_SUCCESS = 8;
    public static final int PUSH_EVENT_JOIN_HALL_SUCCESS = 7;


    public static final int COLOR_BLACK = 0;
    public static final int COLOR_WHITE = 1;

    /**
     * DEFAULT_COLOR is 0, which equals COLOR_BLACK.
     */
    public static final int DEFAULT_COLOR = 0;
    /**
     * Each default lies inside its range: the count-down default 2 is within 1 to 30, and the
     * retention default 3 is within 2 to 12.
     */
    public static final int DEFAULT_COUNT_DOWN_TIME = 2;
    public static final int DEFAULT_RETENTION_TIME = 3;
    public static final int MIN_COUNT_DOWN_TIME = 1;
    public static final int MAX_COUNT_DOWN_TIME = 30;
    public static final int MIN_RETENTION_TIME = 2;
    public static final int MAX_RETENTION_TIME = 12;

    /**
     * The refresh default of 10000 lies within 5000 to 30000 and is twice the minimum.
     */
    public static final int MIN_AUTO_REFRESH_INTERVAL = 5000;
    public static final int MAX_AUTO_REFRESH_INTERVAL = 30000;
    public static final int DEFAULT_AUTO_REFRESH_INTERVAL = 10000;

    /**
     * The donate default is the string "10", unlike the int AMOUNT constants below.
     */
    public static final String DEFAULT_DONATE_AMOUNT = "10";

    /**
     * Amounts rise 200, 1000, 2000, 5000. DEFAULT_AMOUNT, 1000, equals AMOUNT_2 but is its own
     * literal.
     */
    public static final int AMOUNT_1 = 200;
    public static final int AMOUNT_2 = 1000;
    public static final int AMOUNT_3 = 2000;
    public static final int AMOUNT_4 = 5000;

    public static final int DEFAULT_HANDICAP = 0;
    public static final int DEFAULT_RANK = 9;
    public static final int DEFAULT_AMOUNT = 1000;
    public static final int UNZIP_SGF_VERSION = 1;
}
