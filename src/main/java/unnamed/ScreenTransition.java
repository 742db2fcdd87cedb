package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Provides static methods to draw screen transitions
 * that provide the satisfying wash effects.
 */
public final class ScreenTransition
{
    private static int frame;
    private static byte type;
    private static byte typeCount;

    static
    {

        // Frames count down from 16 to 0, giving 17 drawn frames per transition.
        frame = 16;
        ScreenTransition.typeCount = 17;
        ScreenTransition.randomizeType();
    }

    /**
     * Picks a random transition type.
     */
    private static void randomizeType()
    {
        Random rand = new Random();
        // abs keeps the modulo non-negative except for Integer.MIN_VALUE, where abs stays
        // negative.
        type = (byte)( Math.abs( rand.nextInt() ) % typeCount );
    }

    /**
     * Sets the ScreenTransition to a specific type.
     * @param type The type to set the ScreenTransition to.
     */
    public static void setType(byte type)
    {
        ScreenTransition.type = type;
    }

    /**
     * Draws a transition frame. Images may be null if they are
     * not required by the effect.
     * @param g Graphics to draw into
     * @param a Active frame
     * @param b Secondary frame
     * @return True if transition is complete, false if it still needs to keep drawing.
     */
    public static boolean draw(Graphics g, Image a, Image b)
    {
    	// All effects assume a 240x320 screen. Unknown types draw nothing and report completion at
    	// once.
    	switch (type)
    	{
	    	case 0: // iris open
	    	{
	        	// Each side grows to half the screen: at frame 0, width is 240*16>>5 = 120.
	        	int width = (240 * (16 - frame)) >> 5;

	        	g.setClip(0, 0, width, 320);
	        	g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);

	        	g.setClip(240 - width, 0, width, 320);
	        	g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);

	            return nextFrame();
	        }

	    	case 1: // iris close
	    	{
	        	// Full width at the end: 240*16>>4 = 240, centred on x 120.
	        	int width = (240 * (16 - frame)) >> 4;

	        	g.setClip(120 - (width >> 1), 0, width, 320);
	        	g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);

	            return nextFrame();
	        }

	    	case 2: // curtains open
	    	{
	        	int height = (320 * (16 - frame)) >> 5;

	        	g.setClip(0, 0, 240, height);
	        	g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);

	        	g.setClip(0, 320 - height, 240, height);
	        	g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);

	            return nextFrame();
	        }

	    	case 3: // curtains close
	    	{
	        	int height = (320 * (16 - frame)) >> 4;

	        	g.setClip(0, 160 - (height >> 1), 240, height);
	        	g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);

	            return nextFrame();
	        }

	    	case 4: // improved curtains close
	    	{
	        	// halveSteps by 4 rounds each step up, so the width ends at 240 when frame is 0.
	        	int width = halveSteps(240 * (16 - frame), 4);

	        	g.setClip(120 - (width >> 1), 0, width, 320);
	        	g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);

	        	g.setClip(0, 160 - (width >> 1), 240, width);
	        	// The anchor 0 is treated by the platform as TOP | LEFT.
	        	g.drawImage(a, 0, 0, 0);

	            return nextFrame();
	        }

	    	case 5: // improved curtains open
	    	{
	        	int width = (240 * (16 - frame)) >> 5;
	        	int height = (320 * (16 - frame)) >> 5;

	        	g.setClip(0, 0, width, height);
	        	g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);

	        	g.setClip(0, 320 - height, width, height);
	        	g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);

	        	g.setClip(240 - width, 0, width, height);
	        	g.drawImage(a, 0, 0, 0);

	        	g.setClip(240 - width, 320 - height, width, height);
	        	g.drawImage(a, 0, 0, 0);

	        	// This extra decrement plus the one in nextFrame makes this effect run about twice
	        	// as fast.
	        	frame--;

	            return nextFrame();
	        }

	    	case 6: // bars vertical fade
	    	{
	            // Eight bars, each growing up from a line at 320*i/8; at the end a bar is 40
	            // pixels, one eighth of the screen.
	            int barHeight = (320 * (16 - frame)) >> 7;

	            for (int i = 1; i < 9; i++)
	            {
	                g.setClip(0, ((320 * i) >> 3) - barHeight, 240, barHeight);
	                g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	            }

	            return nextFrame();
	        }

	    	case 7: // bars horizontal fade
	    	{
	            int barWidth = (240 * (16 - frame)) >> 7;

	            for (int i = 1; i < 9; i++)
	            {
	                g.setClip(((240 * i) >> 3) - barWidth, 0, barWidth, 320);
	                g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	            }

	            return nextFrame();
	        }

	    	case 8: // boxes fade / reverse
	    	{
	        	int width = halveSteps(240 * (16 - frame), 5);
	        	int height = halveSteps(320 * (16 - frame), 5);
	        	// heightOpp shrinks as frame falls, so the column boxes fade out while the row
	        	// bars grow in.
	        	int heightOpp = halveSteps(320 * frame, 5);

	            for (int i = 1; i < 5; i++)
	            {
	            	int value = 320 * i;
		        	value = value >> 2;
		        	value -= height;

	                g.setClip(0, value, 240, height);
	                g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	            }

	            for (int i = 0; i < 16; i++)
	            {
	            	// i>>2 picks the column and i&3 the row of a 4x4 grid, each cell 60x80.
	            	int value = ((240 * ((i >> 2) + 1)) >> 2) - width;

	                g.setClip(value, (i & 3) * 80, width, heightOpp);
	                g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	            }

	            return nextFrame();
	        }

	    	case 9: // boxes fade
	    	{
	        	int width = halveSteps(240 * (16 - frame), 6);
	        	int height = halveSteps(320 * (16 - frame), 6);

	            for (int i = 0; i < 16; i++)
	            {
	                g.setClip((240 * (i >> 2)) >> 2, (320 * (i & 3)) >> 2, width, height);
	                g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	            }

	            return nextFrame();
	        }

	    	case 10: // bar flaps
	    	{
	            g.setClip(0, 0, 240, 10 * (16 - frame));
	            g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	            g.setClip(0, 320 - (10 * (16 - frame)), 240, 10 * (16 - frame));
	            g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	            g.setClip(0, 0, 7 * (16 - frame), 320);
	            g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	            g.setClip(240 - (7 * (16 - frame)), 0, 7 * (16 - frame), 320);
	            g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);

	            return nextFrame();
	        }

	    	case 11: // diagonal wipe
	    	{
	            int barHeight = 40;
	            // The 40-pixel diagonal band moves from y 320 up to -320 over the run, changing
	            // loop direction at frame 8.
	            int frameProgress = (frame - 8);
	            int x = 0;
	            int y = x + (barHeight * frameProgress);

	            int width = 240;
	            int height = 320;

	            if (frame >= 8)
	                for (int i = 0; i <= width; i++)
	                    if (y + i < height)
	                    {

	                        g.setClip(x + i, y + i, 1, barHeight);
	                        g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	                    }

	                    else
	                        ;

	            else
	                for (int i = width; i >= 0; i--)
	                    if (y + i > -barHeight)
	                    {
	                        g.setClip(x + i, y + i, 1, barHeight);
	                        g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	                    }

	                    else
	                        ;

	            return nextFrame();
	        }

	     	case 12: // horizontal slide
	    	{
	        	int width = 240 * (16 - frame);

	            g.setClip(0, 0, 240, 160);
	            // Top half slides in from the right and bottom half from the left; the image is
	            // aligned after 16 frames.
	            g.drawImage(a, (240 - (width >> 4)), 0, Graphics.TOP | Graphics.LEFT);
	            g.setClip(0, 160, 240, 160);
	            g.drawImage(a, ((width >> 4) - 240), 0, Graphics.TOP | Graphics.LEFT);

	            return nextFrame();
	        }

	     	case 13: // horizontal slide triple
	    	{
	        	int width = 240 * (16 - frame);

	            g.setClip(0, 0, 240, 106);
	            g.drawImage(a, (240 - (width >> 4)), 0, Graphics.TOP | Graphics.LEFT);
	            g.setClip(0, 106, 240, 108);
	            g.drawImage(a, ((width >> 4) - 240), 0, Graphics.TOP | Graphics.LEFT);
	            g.setClip(0, 214, 240, 106);
	            g.drawImage(a, (240 - (width >> 4)), 0, Graphics.TOP | Graphics.LEFT);

	            return nextFrame();
	        }

	    	case 14: // box random sequence
	    	{
	        	int width = halveSteps(240, 4);
	        	int height = halveSteps(320, 4);

	            // Only 16 of the 256 values are drawn each frame, each split into a column index
	            // in the high four bits and a row in the low four, on 15x20 cells; a new random
	            // set is picked every frame.
	            int[] array = new int[16];
	            Vector vector = new Vector();

	            for (int i = 0; i < 16*16; i++)
	                vector.addElement(new Integer(i));

	            vector = shuffle(array, vector);

	            for (int i = 0; i < array.length; i++)
	            {
	                g.setClip((array[i] >> 4) * width, (array[i] & 15) * height, width, height);
	                g.drawImage(a, 0, 0, Graphics.TOP | Graphics.LEFT);
	            }

	            return nextFrame();
	        }

	    	case 15: // push right
	    	{
	        	g.setColor(0x0000);
	        	g.fillRect(0, 0, 240, 320);

	        	g.setClip(0, 0, 240, 320);

	            // The offset grows quadratically, 2*(16-frame)^2, and caps at 240 once past frame
	            // 5.
	            int widthB = (2 * (16 - frame) * (16 - frame));

	            if (widthB >= 240)
	                widthB = 240;

	            // b is pushed out to the right while a follows 240 pixels behind it.
	            g.drawImage(b, widthB, 0, Graphics.TOP | Graphics.LEFT);

	            g.drawImage(a, widthB - 240, 0, Graphics.TOP | Graphics.LEFT);

	            return nextFrame();
	        }

	    	case 16: // push left
	    	{
	        	g.setColor(0x0000);
	        	g.fillRect(0, 0, 240, 320);

	        	g.setClip(0, 0, 240, 320);

	        	int widthB = (2 * (16 - frame) * (16 - frame));

	        	if (widthB >= 240)
	        		widthB = 240;

	        	g.drawImage(b, -widthB, 0, Graphics.TOP | Graphics.LEFT);

	        	g.drawImage(a, 240 - widthB, 0, Graphics.TOP | Graphics.LEFT);

	        	return nextFrame();
	        }
    	}

        return true;
    }

    /**
     * Proceeds to the next frame in the ScreenTransition sequence.
     * @return True if frame is the last one. False if there are still frames to go.
     */
    private static boolean nextFrame()
    {
        // After the last frame the counter resets and a new random type is chosen for the next
        // transition.
        if (--frame<0)
        {
            frame = 16;
            randomizeType();
            return true;
        }

        return false;
    }

    /**
     * Utility function for randomizing the order of a source array and placing all values within a new array.
     * @param destArray The array to copy the new sequence into.
     * @param vector The vector to pull random numbers from.
     * @return The remaining Vector.
     */
    private static Vector shuffle(int[] destArray, Vector vector)
    {
        for (int i = 0, pos; i < destArray.length; i++)
        {
            // The mask keeps the value non-negative; vector must hold at least destArray.length
            // items or size reaches zero.
            pos = (new Random().nextInt() & 0x7FFFFFFF) % vector.size();
            destArray[i] = ((Integer)vector.elementAt(pos)).intValue();
            vector.removeElementAt(pos);
        }

        return vector;
    }

    /**
     * Performs the equivalent of a number of halving divides.
     * Odd values are rounded up at each step.
     * @param value The value to be halved.
     * @param times The number of times to halve the value.
     * @return The result once halved a specified number of times.
     */
    private static int halveSteps(int value, int times)
    {
        for (int i = 0; i < times; i++)
            if ((value&1) != 0)
                value = (value >> 1) + 1;

            else
                value = value >> 1;

        return value;
    }
}
