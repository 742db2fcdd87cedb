package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/* The player representation :) */
    
/**
 * States:
 * 0 = start
 * 1 = run
 * 2 = jump
 * 3 = flip
 * 4 = fall (hit)
 * 5 = end
 */

public final class Player2 {

    /**
     * The number of frames in each state, indexed by state 0..5; it also sets the row lengths in
     * the frames array.
     */
    public static byte[] frameCounts = {17, 11, 13, 10, 13, 17};

    /* Animation data */
    private static final int[] shieldOffsetX = {-10};
    /**
     * Indexed by frame only in the flip state, which has 10 frames; this array must stay at least
     * as long as frameCounts[3].
     */
    private static final int[] shieldOffsetY = {1, 1, -14, -30, -40, -35, -27, -20, -8, 1};
    public static String[] animationPaths = {
            "/Man/start/s",
            "/Man/run/r",
            "/Man/jump/j",
            "/Man/flip/f",
            "/Man/fall/fl",
            "/Man/end/e"
    };

    // Y-position of the ground
    public static int groundY;

    // energy lost per frame during the end animation; energy also sets the running speed
    private byte energyDrain;
    /**
     * Energy also sets the scroll speed. Obstacles move left by energy + checkpoints/4 pixels per
     * tick.
     */
    public static byte energy;
    public static byte state;
    public static byte jumpPhase;
    private static byte flipPhase;

    private static int animSpeed = 2;   // animation speed
    private static long tick;            // animation clock
    public static int frame;
    public static Sprite sprite;
    public static int posX = 24;

    
    // Default Y position
    public static int posY;

    // sprite height and width
    public static int spriteWidth = 0;
    public static int spriteHeight = 0;

    // player's vertical velocity
    private static int velocityY;

    // visuals
    private Image[][] frames;
    private Image shieldImage;

    // invulnerability pulsating
    public static boolean invulnerable;    // is the player invulnerable?
    public static int hitTimer;            // duration of player's invulnerability

    // Air time when flipping and jumping
    private int airTime;

    // The current power of the player
    public static int power = 0;

    private boolean boosting;   // the player is kept boosting while is jumping/flipping
    private int boostTimer;     // counts the frames of the current boost

    // set when the player lands on a low obstacle; allows a flip at full power
    public static boolean onObstacle;

    // The current image of this object
    private Image currentImage;

    /**
     * The dead state (5) is final; once set, no other state can replace it. Leaving the start
     * state tells the Hud to go to state 1.
     */
    public static void setState(byte newState) {
        // Cannot set a state on dead
        if (state == 5) {
            return;
        }

        if (state == 0) {
            Hud.setState((byte) 1);
        }

        state = newState;
        // The tick and frame restart, so the new animation starts from frame 0 on its own clock.
        tick = 0;
        frame = 0;

        // If jumping or flipping, reset phase.
        if (newState == 2) {
            jumpPhase = 0;
        }
        if (newState == 3) {
            flipPhase = 0;
        }

        onObstacle = false;
    }

    /**
      * Updates the player's objects.
      */
    public final void update() {
        power = Hud.powerMeter.getTargetValue();

        if (state == 0) // start state
        {
            if (frame < 10) {
                animSpeed = 3;
            } else if (frame < 13) {
                animSpeed = 2;
            } else {
                animSpeed = 1;
            }
        } else if (state == 5) // dead state
        {
            animSpeed = 3;
        } else {
            if (state == 3) // flip state
            {
                animSpeed = 2;
            }
            else if (state == 1) // running state
            {
                // Below 4 energy, the run animation advances only every second tick.
                animSpeed = energy < 4 ? 2 : 1;
            } else {
                animSpeed = 1;
            }
        }
        ///////////////////////////////////////////////////////////

        // Update the animation according to previously calculated speed
        if (tick % animSpeed == 0) {
            frame++;
            // frame can never be equal to or greater than maximum frame
            if (frame >= frameCounts[state]) {
                frame = 0;
            }
        }
        ///////////////////////////////////////////////////////////

        switch (state) {
            // Do state updates.
            case 0: {
                if (tick == 1) {
                    Hud.setState((byte) 0);
                }
                break;
            }
            case 1: { // run state
                // Restore energy when running, boosted by number of checkpoints
                if (tick % 20 == 10 && energy < 12 + Hud.checkpoints / 4) {
                    energy++;
                }
                break;
            }
            case 2: { // jump state
                // Restore energy when jumping, boosted by number of checkpoints
                if (tick % 20 == 10 && energy < 12 + Hud.checkpoints / 4) {
                    energy++;
                }

                // accumulates velocity
                posY += velocityY;
                velocityY++;

                // acceleration of velocity
                airTime++;
                // While falling, the extra airTime/10 speeds up the descent the longer the player
                // is in the air.
                if (velocityY > 0) {
                    airTime++;
                    velocityY += airTime / 10;
                }

                // check if the boost has to be activated
                switch (jumpPhase) {
                    case 0: { // starting
                        if (boosting) {
                            // While boosting, upward speed shrinks as boostTimer grows: -3 at
                            // ticks 0..3, down to 0 at 12. The boost ends after 13 ticks.
                            velocityY = -(3 - boostTimer / 4);
                            posY -= (5 - boostTimer / 4);
                            boostTimer++;
                            if (boostTimer > 12) {
                                boostTimer = 0;
                                boosting = false;
                            }
                        }
                        if (velocityY >= 0) {
                            jumpPhase = 1;
                        } else {
                            // The rise is held at frame 7, which is then kept as the falling pose.
                            if (frame >= 7) {
                                jumpPhase = 1;
                                frame = 7;
                            }
                        }
                        break;
                    }

                    case 1: { // falling
                        frame = 7;
                        if (posY > groundY) {
                            posY = groundY;
                        }
                        // Landing counts within 8 pixels of the ground, so the landing frames
                        // start just before contact.
                        if (posY > groundY - 8) {
                            jumpPhase = 2;
                        }
                        break;
                    }

                    case 2: { // falled
                        if (posY > groundY) {
                            posY = groundY;
                        }
                        if (frame == frameCounts[state] - 1) {
                            setState((byte) 1);
                        }
                        break;
                    }
                }
                break;
            }
            case 3: // flip state
            {
                // accumulates velocity
                posY += velocityY;
                velocityY++;

                // acceleration of velocity
                airTime++;
                if (velocityY > 0) {
                    airTime++;
                    velocityY += airTime / 10;
                }

                // check if the boost has to be activated
                switch (flipPhase) {
                    case 0: // starting
                    {
                        if (boosting) {
                            // The flip boost gives a single second kick when the player starts
                            // falling.
                            if (velocityY > 0) {
                                velocityY = -6;
                                posY -= 15;
                                boostTimer = 0;                        // exit after this iteration
                                boosting = false;
                            }
                            boostTimer++;
                            if (boostTimer > 12) {
                                boostTimer = 0;
                                boosting = false;
                            }
                        }
                        if (frame > 8) {
                            flipPhase = 1;
                            frame = 8;
                        }
                        break;
                    }

                    case 1: // falling
                    {
                        frame = 8;
                        if (posY > groundY) {
                            posY = groundY;
                            flipPhase = 2;
                        }
                        break;
                    }

                    case 2: // falled
                    {
                        if (posY > groundY) {
                            posY = groundY;
                            setState((byte) 1);
                        }
                        break;
                    }
                }
                break;
            }
            case 5: {
                // The energy drain is set only once, at the beginning of the animation
                if (frame == 1) {
                    // energy/17 uses integer division, so the gauge may not reach 0 exactly. With
                    // energy 12 the drain is 0 and energy stays at 12.
                    energyDrain = (byte) (energy / frameCounts[5]);
                }

                // Adjust energy, so that the gauge is empty when the animation ends
                energy -= energyDrain;

                // At the end of the animation, energy will have already been set to 0,
                // so it cannot be under that mark
                if (energy < 0) energy = 0;

                // restores the ground level during the animation
                posY = groundY;
                break;
            }
        }

        // Check frame bounds and update animation states
        if (frame >= frameCounts[state] - 1) // last frame of the animation
        {
            switch (state) {
                case 0: { // start is now run
                    setState((byte) 1);
                    break;
                }
                case 3: { // end of flip
                    setState((byte) 1);
                    break;
                }
                case 4: { // end of hit
                    setState((byte) 1);
                    // Clearing touching lets Obstacle stop treating the player as standing on it
                    // after a hit.
                    if (Obstacle.current != null) {
                        Obstacle.current.touching = false;
                    }
                    break;
                }
                case 5: { // dead now
                    // Record and save score
                    ResultScreen.score = Hud.score;

                    ScoreStore.getInstance().addScore(ResultScreen.score);

                    // Save, ignoring any failure
                    try {
                        ScoreStore.getInstance().save();
                    } catch (Exception e) {
                    }

                    // Only a score above 20 unlocks the menu feature.
                    if (Hud.score > 20) {
                        main.MenuScreen.unlockFeature();
                    }

                    // Show the result screen
                    if (main.GameCanvas.resultScreen == null) {
                        main.GameCanvas.resultScreen = new ResultScreen();
                    }
                    RepaintCanvas.switchScene(main.GameCanvas.resultScreen);
                    break;
                }
            }
        }

        // Check valid invulnerability time
        if (invulnerable) {
            hitTimer++;
            // Invulnerability lasts 121 ticks. From tick 90 the shield blinks every 4 ticks.
            if (hitTimer > 120) {
                hitTimer = 0;
                invulnerable = false;
            }
        }

        // important: must set current frame, otherwise collisions will not work
        if (frames[state][frame] != null) {
            spriteWidth = frames[state][frame].getWidth();
            spriteHeight = frames[state][frame].getHeight();

            // required by collision detection
            sprite = new Sprite(frames[state][frame]);
        }

        tick++;
    }

    /**
     * Renders the object to g.
     */
    public final void render(Graphics g) {
        // Draw animation
        // start and end frames are not preloaded, so they are loaded on demand
        if (state == 0 || state == 5) {
            // The start and end frames are loaded again every render, because they are not kept in
            // frames.
            currentImage = ImageUtils.loadImage(animationPaths[state] + (frame + 1) + ".png");
            ImageUtils.drawImage(g, currentImage, posX, posY, Graphics.LEFT | Graphics.BOTTOM);
        } else {
            ImageUtils.drawImage(g, frames[state][frame], posX, posY, Graphics.LEFT | Graphics.BOTTOM);
        }

        // Draws shield
        if ((invulnerable && hitTimer < 90) ||
                (hitTimer >= 90 && (hitTimer / 4) % 2 == 0)) // flashing feedback when hit
        {
            if (state == 3) { // special offset while flipping
                ImageUtils.drawImage(g, shieldImage, posX + shieldOffsetX[0], posY + shieldOffsetY[frame],
                        Graphics.LEFT | Graphics.BOTTOM);
            } else if (state == 2) { // special offset while jumping
                ImageUtils.drawImage(g, shieldImage, posX, posY, Graphics.LEFT | Graphics.BOTTOM);
            } else { // regular offset
                ImageUtils.drawImage(g, shieldImage, posX + shieldOffsetX[0], posY, Graphics.LEFT | Graphics.BOTTOM);
            }
        }
    }

    /**
     * Causes the player to jump and updates their state.
     */
    public final void jump() {
        // The player is dead, or in weird animation state
        if (state != 1 && !(state == 2 && jumpPhase == 2)) {
            return;
        }
        // onObstacle is set by landing on a low obstacle. With full power, the press becomes a
        // flip.
        if (onObstacle && power == 100) {
            if (state != 3) {
                // Flip
                setState((byte) 3);
                // Player now accelerates upwards
                velocityY = -6;
                posY -= 35;
                // No air time
                airTime = 0;
                if (Obstacle.current != null) {
                    Obstacle.current.touching = false;
                }

                if (!boosting) {
                    // Boosted
                    boostTimer = 0;
                }
                boosting = true;
            }
        } else {
            // Gain power
            Hud.powerMeter.increaseTarget(10);

            // Jump
            setState((byte) 2);
            // Player now accelerates upwards
            velocityY = -6 - 4 * power / 100;
            posY -= 10 + 10 * power / 100;
            // No air time
            airTime = 0;
            if (Obstacle.current != null) {
                Obstacle.current.touching = false;
            }

            if (!boosting) {
                // Boosted
                boostTimer = 0;
            }
            boosting = true;
        }
    }

    public final void endBoost() {
        boosting = false;
    }

    public static void loseEnergy() {
        // The halving happens on a byte, which cannot become negative from a non-negative value,
        // so the clamp below only matters if energy was already negative.
        energy /= 2;

        Hud.powerMeter.decreaseTarget(25);

        if (energy < 0) {
            energy = 0;
        }
    }

    public Player2() {
        final Image boostTitle = ImageUtils.loadImage("/panel/t_zigboost.png");
        final int panelHeight = ImageUtils.getHeight(ImageUtils.loadImage("/panel/power0.png")) * 5 / 3
                + ImageUtils.getHeight(boostTitle);

        // The ground sits just above the bottom panel
        Player2.groundY = Constants.SCREEN_HEIGHT - panelHeight;

        // Init default Y value
        posY = groundY;

        // Allocates the same amount of arrays as frameCounts.length
        frames = new Image[frameCounts.length][];

        // Loops through all arrays and allocates members
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new Image[frameCounts[i]];

            for (int j = 0; j < frames[i].length; j++) {
                // start and end frames are loaded while rendering
                if (i == 0 || i == 5) {
                    continue;
                }
                frames[i][j] = ImageUtils.loadImage(animationPaths[i] + (j + 1) + ".png");
            }
        }

        // Loads shield
        shieldImage = ImageUtils.loadImage("/shield.png");

        // Init state and behavior traits
        state = 0;
        energy = 0;
        hitTimer = 0;
        invulnerable = false;
        onObstacle = false;
        airTime = 0;
        power = 0;
        boosting = false;
        boostTimer = 0;
        jumpPhase = 0;
        flipPhase = 0;

        // Init animation data
        animSpeed = 2;
        tick = 0;
        frame = 0;
        sprite = null;

        // Init vector data
        posX = 24;
        posY = groundY;
        spriteWidth = 0;
        spriteHeight = 0;
        velocityY = 0;
    }
}
