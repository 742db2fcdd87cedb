package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Provides static functions to wrap texts, split strings, etc.
 */
public final class TextUtil
{
	// byte[] writeUtf(String in): returns the utf equivalent of the string
    public static byte[] writeUtf(String string)
	{
			ByteArrayOutputStream baos = null;
			DataOutputStream dos = null;

				baos = new ByteArrayOutputStream();
				dos = new DataOutputStream(baos);

                try
                {
                    // An IOException is swallowed, leaving the stream empty and giving a
                    // zero-length array; writeUTF also prefixes the two-byte length.
                    dos.writeUTF(string);
                }

                catch (IOException ioex)
                {
                }

				// Bytes are taken before closing, since the output stream is only read from
				// memory.
				byte[] bytes = baos.toByteArray();

                try
                {
                    dos.close();
                    baos.close();
                }

                catch (IOException e)
                {
                }

			return bytes;
	}

    /**
     * Splits a string to it's elements
     * @param string String to be split
     * @param delimiter Delimiter
     * @return Array of elements
     */
    public static final String[] split(String string, String delimiter)
    {
        //given a null string
        if(string == null)
            return new String[0];

        /* Used vector because you don't know
        how many lines the string would result into*/
        Vector v = new Vector();

        //while the index of the delimiter is not negative one
        while(string.indexOf(delimiter) != -1)
        {
            //add the contents between 0 and index of delimiter
            v.addElement(string.substring(0, string.indexOf(delimiter)));

            //take a substring of the string without
            //the contents added above.
            string = string.substring(string.indexOf(delimiter) + delimiter.length(), string.length());
        }

        //add the rest of the string
        v.addElement(string.substring(0, string.length()));

        //Dont forget to declare a size for the array
        String[] stringArray =  new String[v.size()];
        v.copyInto(stringArray);
        return stringArray;
    }

    /**
     * Wraps a string on to an array of elements
     * @param string String to be wrapped
     * @param lineWidth Not used; lines wrap at a width of 192
     * @param font Font to be used to measure string
     * @return array of wraped items
     */
    public static String[] wrapText(String string, int lineWidth, BitmapFont font)
    {
        // Unlike split, null input returns null instead of an empty array.
        if(string == null)
            return null;

        int insPos = -1;
        int space = -1;
        int i = -1;
        int len = string.length();
        int left = 0;
        int right = 0;
        char c;

        Vector v = new Vector();

        //walk through each character of the string
        while(++i < len)

        {
            //current char
            c = string.charAt(i);

            //if the character is |
            if(c == 0x7C)
                 //set insPos
                insPos = i + 1;

            else
            {
                //if we have encountered space
                if(c == 0x20)
                   //set space to i
                    space = i;
                //increase width of line
                right += font.charWidth(c);
            }

                //if we reached the limit
            if(insPos == -1 && right >= 192)
            {

                //if next char is not space or | and we have space
                if(i < len -1 && string.charAt(i +1) != 0x20 && string.charAt(i +1) != 0x7C&& space > -1)
                {
                    insPos = space + 1;
                    // the loop's ++i then measures the next line from its first character
                    i = space;
                }

                //else end at current character
                else
                    insPos = i + 1;
            }

            //if we have inpos end current item
            if(insPos > 0)
            {
                int end = insPos;

                // For a forced break the '|' itself is dropped from the line.
                if(c == 0x7C)
                    end--;

                // Empty segments, such as two '|' in a row, are not added.
                if(left < end)
                    //add a item
                    v.addElement(string.substring(left, end).trim());

                //set left side to rightside and reset variables
                left = insPos;
                insPos = -1;
                space = -1;
                right = 0;
            }

        }

        //if left hand side is  not yet the length of the string
        if(left < len)
            v.addElement(string.substring(left, len).trim());

        //make a new array
        String[] tmpstrings = new String[v.size()];
        v.copyInto(tmpstrings);
        return tmpstrings;
    }
    private TextUtil() {}
}
