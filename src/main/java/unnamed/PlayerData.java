package unnamed;

/**
 * 粒子的运动数据。
 * 存储位置、速度、加速度、附加加速度与 level 值。
 */
public class PlayerData {

    /** 位置 */
    Vector2 position = new Vector2();

    /** 速度 */
    Vector2 velocity = new Vector2();

    /** 加速度 */
    Vector2 acceleration = new Vector2();

    /** 附加加速度，按 level 倍计入，只作用一步 */
    Vector2 extraAcceleration = new Vector2();

    /**
     * The level starts at 1, not 0.
     */
    int level = 1;
}
