package main;

public interface Palettes {
	/**
	 * markerX and markerY place AdvantageScreen's marker on each of its three pages; layerY is the
	 * bottom edge of ScrollingBackground's front, mid and back layers.
	 */
	public static int[] markerX = new int[] { 36, 84, 151 };
	public static int[] markerY = new int[] { 96, 147, 196 };
	public static int[] layerY = new int[] { 205, 180, 160 };
}
