package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 数字字体  支持 0~9
 * 
 * 文件名形式为   名字0.png, 名字1.png, ..., 名字9.png(这里的名字就是由prefix传进来的参数),
 * 必须png格式
 * 首先制作png贴图，然后创建NumberFont对象, 即可使用,
 * 通过传入prefix同时创建多份个性数字, 如NumberFont no1 = new NumberFont("一个"); NumberFont no2 = new NumberFont("两个");
 * 这样我们就可以在两种模式下交替使用数字字体
 */

public final class NumberFont {
    private Image[] glyphs = new Image[10] ;//来自数字图片0~9，就是本地的文件
    private int spacing ;//字体之间的间距

    public NumberFont( String prefix ){
        //prefix 就是这种图片的前缀
        //之前的作用就是把这些图片全部储存
        for ( int i = 0; i < 10; i++ ){
            glyphs[i] = ImageUtils.loadImage( prefix + i + ".png" );
        }
    }

    /**
     * Draws the digit images left to right. Negative values draw nothing. Anchor TOP | HCENTER
     * centres the row on x; any other anchor starts the row at x.
     */
    public final void drawNumber( Graphics g, int value, int x, int y, int anchor )
    {
        if (value < 0)
            return;

        int[] digits = digitsOf( value );//返回的是一个数组，以value == 304为例，数组的长度就是3，每个位置存放的都是0~9的整数，也就是一个digit存放着一个位数

        int totalWidth = 0;
        int width = 0;

        //加上字符之间的空隙
        int offset = spacing;

        //当希望在格式 TOP | HCENTER 的方式下居中显示数字时
        if ( anchor == (Graphics.TOP | Graphics.HCENTER) ){
            //算出数字的总长度
            for ( int i = 0; i < digits.length; i++ ){
                //数字总长度=所有字符的长度+空隙
                totalWidth += (ImageUtils.getWidth( glyphs[digits[i]] ) + offset);
            }

            // Half the total width, including one trailing gap. Example: three 10-pixel digits
            // with spacing 1 give 33, so the row moves left by 16.
            width = -totalWidth / 2;
        }

        x += width;
        //开始按照图片方式绘制字符,i为第几位
        for ( int i = 0; i < digits.length; i++ ){
            ImageUtils.drawImage( g, glyphs[digits[i]], x, y, Graphics.TOP | Graphics.LEFT);

            //设置下一个字符的位置
            x += (ImageUtils.getWidth( glyphs[digits[i]] ) + offset);
        }
    }

    /**
     * The argument is ignored; spacing is always set to 1.
     */
    public final void setSpacing( int i )
    {
        spacing = 1;
    }

    /**
     * Measures the digits of 0, not of value.
     */
    public final int measureWidth( int value )
    {
        int[] digits = digitsOf( 0 );

        int width = 0;
        int offset = spacing;

        for ( int i = 0; i < digits.length; i++ ){
            //添加下一个字符的偏移
            width += ( ImageUtils.getWidth( glyphs[digits[i] ] ) + offset );
        }
        return width ;
    }

    public final int getHeight(){
        // Every digit image is treated as being as tall as "0".
        return ImageUtils.getHeight( glyphs[0] );
    }

    /**
     * @param value 是输入的整数，如304
     * @return 根据value的数值，数组的长度也有变化，每一位num[i]也在0~9，如value==304时，数组长度为3
     */

    private static int[] digitsOf( int value ){
        // Counts digits by repeated division, so 0 still has one digit.
        int numDigits = 1;
        int tmp = value;

        while ( (tmp / 10) != 0 ){
            numDigits++;
            tmp /= 10;
        }

        int[] digits = new int[numDigits];

        for ( int i = 0; i < numDigits; i++)
        {
            int digit = value;
            int k = i;

            // Divides value by ten once for each place after position i, so digit 0 is the most
            // significant. Example: 304 gives {3, 0, 4}.
            while (k < numDigits - 1)
            {
                digit /= 10;
                k++;
            }
            digits[i] = (digit % 10);
        }

        return digits;
    }
}
