/*
 * Draws one parallax layer made of three screen-wide image slots laid end to end. update moves
 * each slot left by Player2.energy divided by the layer's divisor unless Player2.state is 5. A
 * slot that has fully left the screen jumps three widths right and loads the next image in the
 * layer's sequence, wrapping at the end. Each sequence entry holds a path index in its hundreds
 * digit and an image number in its units digit. render draws only the slots that overlap the
 * screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Palettes;

/**
 * 多图层滚动背景类。
 * 管理三张轮换的背景图片，根据玩家速度控制滚动，支持无缝循环。
 */
public final class ScrollingBackground {

    /* 三张图片与X坐标 */
    private Image[] images = new Image[3];
    private int[] layerX = new int[3];
    private int imageIndex;
    private String imagePath;
    private int layerY;
    private byte layer;
    private int[] sequence;
    private String layerName;
    private int sequenceIndex;

    /**
     * 更新背景滚动状态。
     * 根据 Player2.state 决定是否按速度滚动，图片移出屏幕后循环重用。
     */
    public final void update() {
        for (int i = 0; i < this.images.length; i++) {
            // 状态不为5时按速度滚动
            if (Player2.state != 5) {
                // Integer division truncates: energy 5 on the middle layer, with divisor 2, moves
                // each slot 2 px.
                this.layerX[i] += -Player2.energy / SCROLL_SPEEDS[this.layer];
            }
            // 图片移出屏幕左侧时切换到下一张并重置到右侧
            if (this.layerX[i] + Constants.SCREEN_WIDTH <= 0) {
                // One sequence position is shared by all three slots, so slots take entries in the
                // order they wrap.
                this.sequenceIndex = ++this.sequenceIndex % this.sequence.length;
                // Entry 203 gives path index 2 and image index 3, loading /desert/Desert +
                // layerName + 4.png.
                this.imageIndex = this.sequence[this.sequenceIndex] % 10;
                this.imagePath = LAYER_PATHS[this.sequence[this.sequenceIndex] / 100];
                this.images[i] = ImageUtils.loadImage(this.imagePath + this.layerName + (this.imageIndex + 1) + ".png");
                // Adding three widths keeps any overshoot, so the spacing to the other slots
                // holds: with a width of 240, -242 becomes 478.
                this.layerX[i] += Constants.SCREEN_WIDTH * 3;
            }
        }
    }

    /**
     * 渲染三张背景图片。
     * @param g 画笔
     */
    public final void render(final Graphics g) {
        for (int i = 0; i < this.images.length; i++) {
            // 仅绘制在屏幕可见范围内的图片
            if (this.layerX[i] < Constants.SCREEN_WIDTH && this.layerX[i] + Constants.SCREEN_WIDTH > 0) {
                ImageUtils.drawImage(g, this.images[i], this.layerX[i], this.layerY, Graphics.BOTTOM | Graphics.LEFT);
            }
        }
    }

    /**
     * 初始化三张背景，在屏幕宽度对齐处加载图片。
     */
    private void initLayers() {
        for (int i = 0; i < this.images.length; i++) {
            this.images[i] = ImageUtils.loadImage(LAYER_PATHS[0] + this.layerName + (i + 1) + ".png");
            this.layerX[i] = i * Constants.SCREEN_WIDTH; // 依次排列在0, 240, 480
        }
        this.sequenceIndex = 2; // 已加载的三张对应序列的前三项
    }

    /**
     * 构造背景。
     * @param layerType 图层类型 (0:前景, 1:中景, 2:背景)
     */
    public ScrollingBackground(final byte layerType) {
        // layerType indexes these tables, so it must be 0, 1 or 2.
        this.sequence = STAGE_LAYOUTS[layerType];
        this.layerName = LAYER_NAMES[layerType];
        this.layerY = LAYER_Y_TABLE[layerType];
        this.layer = layerType;
        this.initLayers();
    }

    /* 各图层的图片序列 (百位为路径索引，个位为图片编号) */
    private static final int[][] STAGE_LAYOUTS = new int[][]{
        // 前景
        { 0, 1, 2, 3, 4, 5, 6, 7, 8, 0, 1, 2, 3, 4, 5, 6, 7, 8, 0, 1, 2, 3, 4, 5, 6, 7, 8, 100, 101, 102, 103, 104, 105, 106, 107, 108, 100, 101, 102, 103, 104, 105, 106, 107, 108, 100, 101, 102, 103, 104, 105, 106, 107, 108, 200, 201, 202, 203, 204, 205, 206, 200, 201, 202, 203, 204, 205, 206, 200, 201, 202, 203, 204, 205, 206 },
        // 中景
        { 0, 1, 2, 3, 4, 5, 6, 0, 1, 0, 1, 2, 3, 4, 5, 6, 0, 1, 100, 101, 102, 103, 104, 105, 106, 107, 108, 100, 101, 102, 103, 104, 105, 106, 107, 108, 200, 201, 202, 203, 204, 200, 201, 200, 201, 202, 203, 204, 200, 201 },
        // 背景
        { 0, 1, 2, 3, 4, 5, 6, 7, 8, 100, 101, 102, 103, 104, 105, 106, 107, 108, 200, 201, 202, 203, 204, 205, 206 }
    };

    /* 图层滚动速度除数 (前景1, 中景2, 背景3) */
    private static final int[] SCROLL_SPEEDS = new int[] { 1, 2, 3 };
    private static final int[] LAYER_OFFSETS = new int[] { -3, -2, -1 };

    /* 图层Y坐标 (前景, 中景, 背景) */
    private static final int[] LAYER_Y_TABLE = Palettes.layerY;

    /* 图层名称前缀 */
    private static final String[] LAYER_NAMES = new String[] { "Front", "Mid", "Back" };

    /* 图层路径 */
    private static final String[] LAYER_PATHS = new String[] {
        "/city/city", "/sport/sport", "/desert/Desert"
    };
}
