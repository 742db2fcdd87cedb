package main;

import javax.microedition.lcdui.Graphics;

import unnamed.Hud;
import unnamed.Obstacle;
import unnamed.Player2;
import unnamed.KeyInput;
import unnamed.ScrollingBackground;
import unnamed.Screen;
import unnamed.StarSprite;
import unnamed.ZigPoint;

/**
 * Game scene; every part is created in load and set to null in unload.
 */
public final class PlayScreen extends Screen {

	private Player2 runner;
	private Obstacle[] obstacles;
	private ScrollingBackground coinsLarge;
	private ScrollingBackground coinsMedium;
	private ScrollingBackground coinsSmall;
	private StarSprite scenery;
	private ZigPoint hud;
	private Hud effects;

	public void load() {

		runner = new Player2();
		obstacles = new Obstacle[1];
		obstacles[0] = new Obstacle();
		coinsLarge = new ScrollingBackground((byte) 2);
		coinsMedium = new ScrollingBackground((byte) 1);
		coinsSmall = new ScrollingBackground((byte) 0);
		scenery = new StarSprite();
		hud = new ZigPoint();
		effects = new Hud();
	}

	public void unload() {

		runner = null;
		obstacles = null;
		coinsLarge = null;
		coinsMedium = null;
		coinsSmall = null;
		scenery = null;
		hud = null;
		effects = null;
	}

	/**
	 * Each part is null-checked because update or paint may run after unload.
	 */
	public void update() {

		if (coinsLarge != null) {
			coinsLarge.update();
		}

		if (coinsMedium != null) {
			coinsMedium.update();
		}

		if (coinsSmall != null) {
			coinsSmall.update();
		}

		if (obstacles != null) {
			// Only slot 0 is used; the array is sized one.
			obstacles[0].update();
		}

		if (runner != null) {
			runner.update();
		}

		if (scenery != null) {
			scenery.update();
		}

		if (hud != null) {
			hud.update();
		}

		if (effects != null) {
			effects.update();
		}
	}

	/**
	 * Order sets layering: background layers, scenery, hud, runner, the obstacle, then effects on
	 * top.
	 */
	public void paint(Graphics g) {

		GraphicsUtil.clearScreen(g, 0);

		if (coinsLarge != null) {
			coinsLarge.render(g);
		}

		if (coinsMedium != null) {
			coinsMedium.render(g);
		}

		if (coinsSmall != null) {
			coinsSmall.render(g);
		}

		if (scenery != null) {
			scenery.paint(g);
		}

		if (hud != null) {
			hud.render(g);
		}

		if (runner != null) {
			runner.render(g);
		}

		if (obstacles != null) {
			obstacles[0].render(g);
		}

		if (effects != null) {
			effects.paint(g);
		}
	}

	public void keyPressed(int keyCode) {

		if (KeyInput.isKeyNext(keyCode)) {
			runner.jump();
		}
	}

	/**
	 * Any key release ends the boost, not only the jump key.
	 */
	public void keyReleased(int keyCode) {
		runner.endBoost();
	}
}
