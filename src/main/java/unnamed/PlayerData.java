package unnamed;

/**
 * 玩家数据类。
 * 存储四个位置点与 level 值。
 */
public class PlayerData {

    /** 第一个位置 */
    Vector2 first = new Vector2();

    /** 第二个位置 */
    Vector2 second = new Vector2();

    /** 第三个位置 */
    Vector2 third = new Vector2();

    /** 第四个位置 */
    Vector2 fourth = new Vector2();

    /**
     * The level starts at 1, not 0.
     */
    int level = 1;
}
