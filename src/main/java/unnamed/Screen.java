/*
 * Base for every game screen: subclasses load and release resources, update each frame, draw and
 * handle key presses and releases, and extend KeyInput.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Screen extends KeyInput {

    boolean active;

    public abstract void load();

    public abstract void unload();

    public abstract void update();

    public abstract void paint(Graphics g);

    public abstract void keyPressed(int keyCode);

    public abstract void keyReleased(int keyCode);
}
