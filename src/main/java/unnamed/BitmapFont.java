package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font loaded from a single resource file.
 * The file starts with 6-byte glyph records and ends with a PNG image.
 * byte 0 stores an unsigned char, representing a glyph.
 * byte 1 is the glyph's x position in the image.
 * byte 2 is the glyph's y position in the image.
 * byte 3 represents width.
 * byte 4 represents height.
 * byte 5 represents the y offset when drawn.
 * The records end where the PNG signature (0x89 'P' 'N' 'G') begins.
 */

public final class BitmapFont {

    /* visuals */
    private Image image;
    /**
     * Indexed by the unsigned glyph code (0..255); each entry is {x, y, width, height, yOffset},
     * or null when the file has no record for that code.
     */
    private int[][] glyphs;

    /* spacing */
    private int spacing = 1;
    private int height;

    /**
     * @param filename path to the font file
     */
    public static BitmapFont create(String filename, int fontHeight) throws IOException {
        return new BitmapFont(filename, fontHeight);
    }

    private BitmapFont(String filename, int fontHeight) {
        try {
            this.height = fontHeight;

            // Load font from bundled resource
            byte[] data = null;
            InputStream in;

            // A missing resource is raised as an IOException so it leaves the constructor through
            // the same rethrow path as every other failure.
            if ((in = getClass().getResourceAsStream(filename)) == null) {
                throw new IOException();
            }

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                // The stream is read to its end, whatever available() reports or one read() returns.
                int ch;
                while ((ch = in.read()) != -1) {
                    bytes.write(ch);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            data = bytes.toByteArray();
            int len = data.length;

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            // Extract character spacing data from input
            glyphs = new int[256][];
            int imgStart = 0;
            // Records have no count field, so scanning runs in 6-byte steps until a record's first
            // four bytes match the PNG signature. A glyph record whose code is 0x89 and whose next
            // bytes are 'P','N','G' would be taken for the image start.
            while (true) {
                // PNG header is 89 'P' 'N' 'G'
                if ((data[imgStart] & 0xff) == 0x89 &&
                        (data[imgStart + 1] & 0xff) == 0x50 &&
                        (data[imgStart + 2] & 0xff) == 0x4e &&
                        (data[imgStart + 3] & 0xff) == 0x47) {
                    break;
                }

                // A repeated code overwrites the earlier record; the last one in the file wins.
                int ch = data[imgStart] & 0xff;
                glyphs[ch] = new int[5];
                glyphs[ch][0] = data[imgStart + 1] & 0xff;
                glyphs[ch][1] = data[imgStart + 2] & 0xff;
                glyphs[ch][2] = data[imgStart + 3] & 0xff;
                glyphs[ch][3] = data[imgStart + 4] & 0xff;
                glyphs[ch][4] = data[imgStart + 5] & 0xff;
                imgStart += 6;

            }

            // Load the .png image from remaining bytes
            byte[] imgData = new byte[len - imgStart];
            // Everything from the signature to the end of the buffer is the PNG. With a 600-byte
            // file and 100 records, imgStart is 600 and the image gets 0 bytes.
            System.arraycopy(data, imgStart, imgData, 0, len - imgStart);

            image = Image.createImage(imgData, 0, imgData.length);
        } catch (Throwable e) {
            // Checked exceptions such as IOException leave the constructor unchanged and
            // undeclared, so callers see them without a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Draws String str to g at (x, y), aligned by flags.
     */
    public final void drawString(Graphics g, String str, int x, int y, int flags) {
        int right = spacing;

        try {
            // Exactly one horizontal anchor bit and exactly one vertical anchor bit must be set;
            // any other mix, including zero or BASELINE, throws and is swallowed below, so nothing
            // is drawn.
            switch (flags & (
                    Graphics.RIGHT | Graphics.LEFT | Graphics.HCENTER)) {
                case Graphics.HCENTER:
                case Graphics.LEFT:
                case Graphics.RIGHT: {
                    switch (flags & (Graphics.BOTTOM | Graphics.TOP | Graphics.VCENTER)) {
                        case Graphics.VCENTER:
                        case Graphics.TOP:
                        case Graphics.BOTTOM: {
                            int width = stringWidth(str);
                            if ((flags & Graphics.RIGHT) != 0) {
                                x -= width;
                            } else if ((flags & Graphics.HCENTER) != 0) {
                                // Centering shifts by half the width, rounded toward negative
                                // infinity. A width of 41 moves x by 20.
                                x -= width >> 1;
                            }
                            if ((flags & Graphics.BOTTOM) != 0) {
                                // Vertical alignment uses the fixed font height from the
                                // constructor, not the heights of the glyphs.
                                y -= height;
                            } else if ((flags & Graphics.VCENTER) != 0) {
                                y -= height >> 1;
                            }

                            drawChars(g, str, x, y, right);

                            return;
                        }
                        default:
                            throw new IllegalArgumentException();
                    }
                }
                default:
                    throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException icaex) {
            return;
        } catch (NullPointerException npex) {
            return;
        }
    }

    /**
     * Wrapper method used by ::drawString to align string properly.
     */
    private void drawChars(Graphics g, String str, int x, int y, int right) {
        int axis = x;   // starting position of drawn glyph

        // save original clip
        final int originalClip[] = new int[4];
        originalClip[0] = g.getClipX();
        originalClip[1] = g.getClipY();
        originalClip[2] = g.getClipWidth();
        originalClip[3] = g.getClipHeight();

        for (int i = 0; i < str.length(); i++) {
            // The mask does not change a char, which is always in 0..65535; codes above 255 are
            // handled just below.
            int c = str.charAt(i) & 0x7fffffff;
            try {

                // deal with funny characters
                if (c > 255) {
                    // This range of values is out of our font range, we map some common characters to ASCII
                    switch (c) {
                        case 8217: // right single quotation mark
                            c = 39;
                            break;
                        case 8211: // en dash
                            c = 45;
                            break;
                        case 8220: // left double quotation mark
                            c = 34;
                            break;
                        case 8221: // right double quotation mark
                            c = 34;
                            break;
                        default:
                            // Any other code above 255 is skipped with no advance, so it takes up
                            // no space.
                            continue;
                    }
                }

                // get the size of current character
                final int cposX = axis;
                // glyphs[c][4] is the per-glyph y offset. The glyph's clip box starts that far
                // below y.
                final int cposY = y + glyphs[c][4];
                final int cwidth = glyphs[c][2];
                final int cheight = glyphs[c][3];

                // create a sub clip of the original clip, only for this character
                int[] subClip = new int[4];
                // The sub-clip is the intersection of the caller's clip and the glyph box, so
                // neighbouring atlas pixels stay hidden and the caller's clip is still respected.
                subClip[0] = originalClip[0] > cposX ? originalClip[0] : cposX;
                subClip[1] = originalClip[1] > cposY ? originalClip[1] : cposY;
                subClip[2] = (originalClip[0] + originalClip[2] < cposX + cwidth ? originalClip[0] + originalClip[2] : cposX + cwidth)
                        - subClip[0];
                subClip[3] = (originalClip[1] + originalClip[3] < cposY + cheight ? originalClip[1] + originalClip[3] : cposY + cheight)
                        - subClip[1];

                // set the clip
                g.setClip(subClip[0], subClip[1], subClip[2], subClip[3]);

                // draw the character
                g.drawImage(image, axis - glyphs[c][0], y - glyphs[c][1] + glyphs[c][4], Graphics.LEFT | Graphics.TOP);

                // advance to draw next character
                axis += glyphs[c][2] + right;

                // '+' 3 pixels if white space
                if (c == ' ') {
                    axis += 3;
                }
            } catch (NullPointerException npex) {
                // A code with no record throws a NullPointerException here. A space without a
                // record advances 6 pixels; any other such character is logged and takes no width.
                if (c == ' ') {
                    axis += 6;
                } else {
                    System.out.println(
                            new StringBuffer("'").append(str.charAt(i)).append("'").append("(").append(i).append(")").append(" cannot be found in the font.").toString());
                }
            }
        }

        // restore the original clip
        g.setClip(originalClip[0], originalClip[1], originalClip[2], originalClip[3]);
    }

    /**
     * Returns a character's pixel width
     */
    public final int charWidth(char ch) {
        try {
            if (ch == ' ') {
                // A space gets 3 extra pixels, matching drawChars, but only if the font has a
                // space record.
                return glyphs[ch][2] + spacing + 3;
            }
            return glyphs[ch][2] + spacing;

        } catch (Exception e) {
        }
        // A code with no record, which throws a NullPointerException, falls back to half the font
        // height.
        return height / 2;
    }

    /**
     * Returns the length of String str in pixels
     */
    public final int stringWidth(String str) {
        int length = 0;

        for (int i = 0; i < str.length(); i++) {
            try {
                // Codes above 255 are mapped as drawChars maps them; any other one takes no width.
                char ch = str.charAt(i);
                ch = ch == 8217 ? '\'' : ch == 8211 ? '-' : ch == 8220 || ch == 8221 ? '"' : ch;
                if (ch > 255) {
                    continue;
                }
                if (ch == ' ') {
                    // A space counts as drawChars advances it: glyph width + spacing + 3, or 6
                    // without a space glyph.
                    length += glyphs[ch] != null ? glyphs[ch][2] + spacing + 3 : 6;
                } else {
                    length += glyphs[ch][2] + spacing;
                }
            } catch (NullPointerException e) {
            }
        }

        // Drop the spacing after the last character
        length -= spacing;

        return length;
    }


    /**
     * Simple, limited accessor
     */
    public final int getHeight() {
        return height;
    }

    // Rethrows any exception unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause. The return
        // type exists only so callers can write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
