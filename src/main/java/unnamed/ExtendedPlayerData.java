package unnamed;

/**
 * 玩家数据扩展类，增加类型与时间戳字段。
 */
final class ExtendedPlayerData extends PlayerData {

    /** 类型 */
    byte kind;
    /** 时间戳 */
    long timestamp;
}
