package main;

public interface Palettes {
	/**
	 * Each array holds three components, read as red, green and blue values.
	 */
	public static int[] paletteDark = new int[] { 36, 84, 151 };
	public static int[] paletteMid = new int[] { 96, 147, 196 };
	public static int[] paletteLight = new int[] { 205, 180, 160 };
}
