/*
 * Tracks a window of visibleRows rows over itemCount items. scrollOffset is the first visible
 * item, cursorIndex is the row within the window, and selectedIndex is their sum. Moving up shifts
 * the cursor until row 0 and then scrolls the window up. Moving down shifts the cursor to the last
 * row and then scrolls until the window ends at the last item.
 */
package unnamed;

/**
 * 滚动菜单基类，实现带滚动功能的菜单逻辑。
 */
public abstract class ScrollableMenu {

    /** 滚动偏移量 */
    private int scrollOffset;
    /** 当前光标位置 */
    private int cursorIndex;
    /** 选中的索引 */
    private int selectedIndex;
    /** 总项目数 */
    private int itemCount;
    /** 可见行数 */
    public final int visibleRows;

    /**
     * 构造函数。
     * @param items 项目总数
     * @param visibleRows 可见行数
     */
    public ScrollableMenu(final int items, final int visibleRows) {
        // Both counts must be positive, or construction throws IllegalArgumentException.
        if (items > 0 && visibleRows > 0) {
            this.itemCount = items;
            this.visibleRows = visibleRows;
            this.scrollOffset = 0;
            this.cursorIndex = 0;
            this.selectedIndex = 0;
            return;
        } else {
            throw new IllegalArgumentException("UIMenu init exception!");
        }
    }

    /**
     * 向上移动选择。
     * @return 当前选中的索引
     */
    public final int moveUp() {
        if (this.cursorIndex > 0) {
            --this.cursorIndex;
        } else if (this.cursorIndex == 0 && this.scrollOffset > 0) {
            --this.scrollOffset;
        }

        this.selectedIndex = this.scrollOffset + this.cursorIndex;
        this.selectedIndex = this.selectedIndex < 0 ? 0 : this.selectedIndex;

        return this.selectedIndex;
    }

    /**
     * 向下移动选择。
     * @return 当前选中的索引
     */
    public final int moveDown() {
        if (this.cursorIndex == this.visibleRows - 1) {
            // With 10 items and 4 rows, the offset stops at 6, so the selection tops out at 6 + 3
            // = 9.
            if (this.scrollOffset < this.itemCount - this.visibleRows) {
                ++this.scrollOffset;
            }
        } else {
            ++this.cursorIndex;
        }

        this.selectedIndex = this.scrollOffset + this.cursorIndex;
        // Needed when there are fewer items than rows: with 2 items and 4 rows, the cursor can
        // reach 2, but the selection is clamped to 1.
        this.selectedIndex = this.selectedIndex >= this.itemCount - 1 ? this.itemCount - 1 : this.selectedIndex;

        // The cursor is clamped the same way, so in that case it stays on the last item's row, 1.
        this.cursorIndex = this.cursorIndex > this.itemCount - 1 ? this.itemCount - 1 : this.cursorIndex;

        return this.selectedIndex;
    }

    /**
     * 获取选中的索引。
     * @return 选中的索引
     */
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * 获取滚动偏移量。
     * @return 滚动偏移量
     */
    public final int getFirstVisible() {
        return this.scrollOffset;
    }
}
