/*
 * Drives the MIDlet lifecycle. The first startApp builds and shows a single game canvas. Later
 * starts and pauses flip the shared paused flag. quit sets the stopped and paused flags, waits
 * half a second, then destroys unconditionally.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.RepaintCanvas;

public class AppMIDlet extends MIDlet {

	public static GameCanvas game;
	public static Display display;
	public static AppMIDlet instance;

	public AppMIDlet() {
		instance = this;
		display = Display.getDisplay(this);
	}

	protected void startApp() {

		// game is null only on the first start, so a resume after pauseApp just clears the pause
		// flag.
		if (game == null) {
			game = new GameCanvas();
			game.step();
			display.setCurrent(game);
		} else {
			RepaintCanvas.paused = false;
		}
	}

	protected void pauseApp() {
		RepaintCanvas.paused = true;
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {

		if (unconditional) {
			notifyDestroyed();
		}
	}

	public static void quit() {

		try {

			RepaintCanvas.paused = true;
			RepaintCanvas.stopped = true;
			try {

				Thread.sleep(500);

			} catch (InterruptedException e) {

			}
			instance.destroyApp(true);

		} catch (MIDletStateChangeException e) {
		}
	}
}
