/*
 * Runs a play session. load builds the runner, one obstacle, three scrolling background layers, a
 * star, a point sprite and the HUD, and unload drops them all. update advances them from the back
 * layer to the HUD, skipping any that are null. The action key makes the runner jump, and any key
 * release ends its boost.
 */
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

public final class PlayScreen extends Screen {

	private Player2 runner;
	private Obstacle[] obstacles;
	private ScrollingBackground backLayer;
	private ScrollingBackground midLayer;
	private ScrollingBackground frontLayer;
	private StarSprite star;
	private ZigPoint point;
	private Hud hud;

	public void load() {

		runner = new Player2();
		obstacles = new Obstacle[1];
		obstacles[0] = new Obstacle();
		backLayer = new ScrollingBackground((byte) 2);
		midLayer = new ScrollingBackground((byte) 1);
		frontLayer = new ScrollingBackground((byte) 0);
		star = new StarSprite();
		point = new ZigPoint();
		hud = new Hud();
	}

	public void unload() {

		runner = null;
		obstacles = null;
		backLayer = null;
		midLayer = null;
		frontLayer = null;
		star = null;
		point = null;
		hud = null;
	}

	public void update() {

		// The null checks make update do nothing once unload has cleared the fields.
		if (backLayer != null) {
			backLayer.update();
		}

		if (midLayer != null) {
			midLayer.update();
		}

		if (frontLayer != null) {
			frontLayer.update();
		}

		if (obstacles != null) {
			// Only the single obstacle at index 0 is updated and painted.
			obstacles[0].update();
		}

		if (runner != null) {
			runner.update();
		}

		if (star != null) {
			star.update();
		}

		if (point != null) {
			point.update();
		}

		if (hud != null) {
			hud.update();
		}
	}

	/**
	 * Order sets layering: background layers, the star, the point, runner, the obstacle, then the
	 * hud on top.
	 */
	public void paint(Graphics g) {

		GraphicsUtil.clearScreen(g, 0);

		if (backLayer != null) {
			backLayer.render(g);
		}

		if (midLayer != null) {
			midLayer.render(g);
		}

		if (frontLayer != null) {
			frontLayer.render(g);
		}

		if (star != null) {
			star.paint(g);
		}

		if (point != null) {
			point.render(g);
		}

		if (runner != null) {
			runner.render(g);
		}

		if (obstacles != null) {
			obstacles[0].render(g);
		}

		if (hud != null) {
			hud.paint(g);
		}
	}

	/**
	 * keyPressed and keyReleased assume load has run; unlike update and paint, they do not check
	 * runner for null.
	 */
	public void keyPressed(int keyCode) {

		if (KeyInput.isKeyNext(keyCode)) {
			runner.jump();
		}
	}

	public void keyReleased(int keyCode) {
		runner.endBoost();
	}
}
