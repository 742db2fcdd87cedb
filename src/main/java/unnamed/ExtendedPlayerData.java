package unnamed;

/**
 * 玩家数据扩展类，增加类型与剩余寿命字段。
 */
final class ExtendedPlayerData extends PlayerData {

    /** 类型 */
    byte kind;
    /** 剩余寿命 */
    long life;
}
