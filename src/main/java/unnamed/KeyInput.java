package unnamed;

/**
 * 按键输入处理类。
 * 提供便捷的静态方法来检查按键状态。
 */
public abstract class KeyInput {

    /**
     * 检查是否为上方向键。
     * @param code 按键代码
     * @return 是否为上方向键
     */
    public static boolean isKeyUp(final int code) {
        return KeyInput.keyMapper.isUp(code);
    }

    /**
     * 检查是否为下方向键。
     * @param code 按键代码
     * @return 是否为下方向键
     */
    public static boolean isKeyDown(final int code) {
        return KeyInput.keyMapper.isDown(code);
    }

    /**
     * 检查是否为左方向键。
     * @param code 按键代码
     * @return 是否为左方向键
     */
    public static boolean isKeyLeft(final int code) {
        return KeyInput.keyMapper.isLeft(code);
    }

    /**
     * 检查是否为右方向键。
     * @param code 按键代码
     * @return 是否为右方向键
     */
    public static boolean isKeyRight(final int code) {
        return KeyInput.keyMapper.isRight(code);
    }

    /**
     * 检查是否为确认键。
     * @param code 按键代码
     * @return 是否为确认键
     */
    public static boolean isKeyNext(final int code) {
        // Next is the fire key, select the left soft key and back the right soft key.
        return KeyInput.keyMapper.isFire(code);
    }

    /**
     * 检查是否为选择键。
     * @param code 按键代码
     * @return 是否为选择键
     */
    public static boolean isKeySelect(final int code) {
        return KeyInput.keyMapper.isLeftSoftKey(code);
    }

    /**
     * 检查是否为返回键。
     * @param code 按键代码
     * @return 是否为返回键
     */
    public static boolean isKeyBack(final int code) {
        return KeyInput.keyMapper.isRightSoftKey(code);
    }

    /** 键映射器实例 */
    private static final KeyState keyMapper = new DefaultKeyState();
}
