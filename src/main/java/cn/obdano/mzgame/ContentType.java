package cn.obdano.mzgame;

/**
 * 内容类型枚举类
 * 用于定义聊天内容的不同类型
 * 
 * @package cn.obdano.mzgame
 */
enum ContentType {
    /**
     * Declaration order sets ordinal(): SUMMBIT_CONTENT 0, CHAT_CONTENT 1, DIG_FIGHT_CONTENT 2.
     */
    SUMMBIT_CONTENT,    // 提交内容
    CHAT_CONTENT,       // 聊天内容
    DIG_FIGHT_CONTENT   // 踩战内容
}
