package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* A screen-transitioning FPS-locking canvas. */

public abstract class RepaintCanvas extends Canvas implements Runnable {

    /**
     * Shared by every instance; paint and the key handlers assume a scene has been set before the
     * first event arrives.
     */
    private static Screen currentScene;

    public static Image screenBuffer;
    public static Image transitionBuffer;

    public static boolean paused = false;
    public static boolean stopped = false;

    private static boolean firstScene = true;

    // counts the instance of this class
    private byte instanceCount = 0;

    // frame timing used by run()
    private static long lastFrameStart;
    private static long frameEnd;
    private static long frameDuration;
    private static long sleepMillis;

    // thread that controls the painting, etc.
    private static Thread gameThread;


    // Updates the GameCanvas.
    public abstract void update();

    public final void step() {
        this.update();
    }


    protected void paint(Graphics g) {
        Screen scene = RepaintCanvas.currentScene;

        // While the new scene is inactive and a buffer exists, frames come from the transition,
        // and draw() reports when the scene becomes active. switchScene clears the buffer, which
        // skips this branch.
        if (!scene.active && screenBuffer != null) {
            // Checks for scene transition
            scene.active = ScreenTransition.draw(g, screenBuffer, transitionBuffer);

        } else {
            scene.update();

            // The clip is reset to the full 240x320 screen, because BitmapFont and others may have
            // narrowed it.
            g.setClip(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
            scene.paint(g);
        }
    }


    public void keyPressed(int keyCode) {
        Screen scene = RepaintCanvas.currentScene;

        // Key events reach the scene only when no transition is running.
        if (scene.active || screenBuffer == null) {
            scene.keyPressed(keyCode);
        }
    }

    public void keyReleased(int keyCode) {
        Screen scene = RepaintCanvas.currentScene;

        if (scene.active || screenBuffer == null) {
            scene.keyReleased(keyCode);
        }
    }

    public static void setScene(Screen scene) {
        if (scene == null) {
            return;
        }

        Screen oldScene = RepaintCanvas.currentScene;

        // check if we're setting the same scene
        if (scene == oldScene) {
            return;
        }

        // Handle screen transition
        if (oldScene != null) {
            // Take a screenshot of the old scene for the transition
            transitionBuffer = Image.createImage(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
            // The old scene is captured before unload(), so its images still exist for the
            // transition.
            oldScene.paint(transitionBuffer.getGraphics());

            /* scene transition: inactive */
            oldScene.unload();

            // We want to clear up as much memory as we can.
            System.gc();

            scene.load();

            // We don't want this to run on the first transition.
            scene.active = !firstScene;
        } else {
            scene.load();
            scene.active = true;
        }

        screenBuffer = Image.createImage(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);

        // force the new scene to render its graphics onto the buffer
        scene.paint(screenBuffer.getGraphics());

        /* set new scene */
        RepaintCanvas.currentScene = scene;
    }

    /*
     * Switches scenes. Identical to ::setScene but skips
     * transition calculations.
     *
     */
    public static void switchScene(Screen scene) {
        if (scene == null) {
            return;
        }

        final Screen oldScene = RepaintCanvas.currentScene;

        // check if we're setting the same scene
        if (scene == oldScene) {
            return;
        }


        // Handle screen transition
        if (oldScene != null) {
            /* scene transition: inactive */
            transitionBuffer = null;
            screenBuffer = null;
            oldScene.unload();

            System.gc();
            scene.load();
            scene.active = !firstScene;
        } else {
            scene.load();
            scene.active = true;
        }

        /* set new scene */
        RepaintCanvas.currentScene = scene;
    }

    protected RepaintCanvas() {
        instanceCount++;

        // Only one RepaintCanvas allowed
        if (instanceCount > 1) {
            throw new IllegalStateException("can not create more than one RepaintCanvas object!");
        }

        // thread that controls the painting, etc.
        gameThread = new Thread(this);

        // starts the run method
        gameThread.start();
    }

    // repaints in a loop, paced to about 60 ms per frame
    public void run() {
        // The frame loop runs on its own thread, started in the constructor.
        serviceRepaints();

        repaint();

        do {
            if (!paused) {
                lastFrameStart = System.currentTimeMillis();

                // repaint() only queues a paint, so the measured duration barely covers the
                // drawing.
                repaint();

                frameEnd = System.currentTimeMillis();

                // This should give us our delta time
                frameDuration = frameEnd - lastFrameStart;

                // Sleep for the rest of the 60 ms frame, at least 10 ms
                sleepMillis = 60L - frameDuration; // milliseconds
                // The sleep is at least 10 ms, so a slow frame still yields. A 55 ms frame sleeps
                // 10 ms, not 5.
                if (sleepMillis < 10)
                {
                    sleepMillis = 10;
                }

                if (sleepMillis > 0) {
                    try {
                        Thread.sleep(sleepMillis);
                    } catch (InterruptedException e) {
                    }
                }
            } else {
                // enough sleep
                try {
                    Thread.sleep(60);
                } catch (InterruptedException e2) {
                }
            }

            //this stops the thread
            if (stopped) {
                break;
            }
        }
        while (true);
    }
}
