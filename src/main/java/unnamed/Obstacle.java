package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Obstacle {

    /* 2D gap X offset we add every time the obstacle respawns */
    private static int baseGap = 80;

    /* Obstacle data */
    private Image image;
    private Image[] images;
    private Sprite playerSprite;
    private Sprite obstacleSprite;

    /* 2D vector */
    private int x;    // x position
    private int y;    // y position
    private int width;
    private int height;

    // Is the player currently in contact with one of the obstacles
    public boolean touching = false;

    /* Is this obstacle low (the player can land on it) */
    private boolean low = false;

    // If the player hit the obstacle
    private boolean hitPlayer = false;

    // The incrementing amount of obstacles that have been spawned
    private static int spawnCount = 0;

    // The current obstacle the player is in contact with
    public static Obstacle current;

    private int animFrame;

    private SoundPlayer hitSound;

    private int[] shakeX = {10, 20, 30, 40, 50, 60, 70, 80};
    private int[] shakeY = {-10, -20, -25, -20, -10, 5, 25, 40};

    /**
     * Updates the obstacle
     */
    public final void update() {
        // No collision is checked while hit feedback plays or once the player is dead.
        if (!hitPlayer && Player2.state != 5) {
            // Handle collision
            if (low) {
                // Basic collision check
                if (checkRectCollision()) {
                    current = this;
                    // Then check if images overlap
                    if (checkSpriteCollision()) {
                        touching = true;
                        // if the player hits the obstacle while jumping, the player lands on the obstacle
                        if ((Player2.state == 2 && Player2.jumpPhase == 1 && Player2.posX + Player2.spriteWidth / 2 > x) ||
                                (Player2.state == 3 && Player2.frame >= 7 && Player2.posX + Player2.spriteWidth / 2 > x)) {
                            if (Player2.posY > y) {
                                // The player is placed 5 px below the obstacle top, so they appear
                                // to stand on it.
                                Player2.posY = y + 5;
                                if (Player2.state != 1) {
                                    Player2.setState((byte) 1);
                                }
                                Player2.onObstacle = true;
                            }
                        } else if (!Player2.invulnerable && ((Player2.state == 2 && Player2.jumpPhase == 0) ||
                                (Player2.state == 3 && Player2.frame >= 7))) {
                            Player2.loseEnergy();
                            Player2.setState((byte) 4);
                            Player2.posY = Player2.groundY;
                            hitPlayer = true;

                            // We have hit the obstacle
                            if (main.GameCanvas.soundOn) {
                                try {
                                    if (hitSound == null) {
                                        hitSound = SoundPlayer.create("/hit_obstacle.mid", "audio/midi");
                                    }
                                    hitSound.play();
                                } catch (Exception e) {
                                }
                            }
                        } else if (!Player2.invulnerable && Player2.state == 1 && Player2.posY == Player2.groundY) {
                            Player2.loseEnergy();
                            Player2.setState((byte) 4);
                            Player2.posY = Player2.groundY;
                            hitPlayer = true;

                            // We have hit the obstacle
                            if (main.GameCanvas.soundOn) {
                                try {
                                    if (hitSound == null) {
                                        hitSound = SoundPlayer.create("/hit_obstacle.mid", "audio/midi");
                                    }
                                    hitSound.play();
                                } catch (Exception e) {
                                }
                            }
                        }
                        // Otherwise, if the player gets out of the obstacle the player falls down
                    } else if (Player2.state == 1 && Player2.posX + Player2.spriteWidth / 2 > x + width && Player2.posY < Player2.groundY) {
                        System.out.println("**");
                        Player2.setState((byte) 2);
                        Player2.jumpPhase = 1;
                    }
                    // If there is no collision and the player should fall down
                } else if (Player2.state != 4 && !Player2.invulnerable && touching) {
                    System.out.println("****");
                    touching = false;
                    Player2.setState((byte) 2);
                    Player2.jumpPhase = 1;
                }
            } else {
                if (!Player2.invulnerable && checkRectCollision()) {
                    // Have to check the images too, no concessions!
                    if (checkSpriteCollision()) {
                        Player2.loseEnergy();
                        Player2.setState((byte) 4);
                        Player2.posY = Player2.groundY;
                        hitPlayer = true;

                        // We have hit the obstacle
                        if (main.GameCanvas.soundOn) {
                            try {
                                if (hitSound == null) {
                                    hitSound = SoundPlayer.create("/hit_obstacle.mid", "audio/midi");
                                }
                                hitSound.play();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

        if (!hitPlayer && Player2.state != 5) {
            // The scroll stops after a hit or after death.
            x += -Player2.energy - (Hud.checkpoints / 4);
        }

        if (x + width <= 0) {
            respawn();
        }
    }

    /**
     * Render the object
     */
    public final void render(Graphics g) {
        if (!hitPlayer) {
            ImageUtils.drawImage(g, image, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            // The shake plays frames 1..7 of the tables, then the obstacle respawns.
            if (animFrame < shakeX.length - 1) {
                animFrame++;
                ImageUtils.drawImage(g, image, x + shakeX[animFrame], y + shakeY[animFrame], Graphics.TOP | Graphics.LEFT);
            } else {
                respawn();
            }
        }
    }

    // Applies a pixel-level sprite collision detection on the object.
    // Return true if the player is colliding.
    private boolean checkSpriteCollision() {
        // Get player and obstacle sprite
        playerSprite = Player2.sprite;
        obstacleSprite = new Sprite(image);

        // Collides if both are available
        if (playerSprite != null && obstacleSprite != null) {
            // The player is drawn with a bottom anchor, so the sprite's top is posY -
            // spriteHeight.
            playerSprite.setPosition(Player2.posX, Player2.posY - Player2.spriteHeight);
            obstacleSprite.setPosition(x, y);
            return playerSprite.collidesWith(obstacleSprite, true);
        }
        return false;
    }

    // Rectangle collision detection
    // Return true if the rectangles collide.
    private boolean checkRectCollision() {
        return Collision.intersects(Player2.posX, Player2.posY - Player2.spriteHeight,
                Player2.posX + Player2.spriteWidth, Player2.posY, x, y, x + width, y + height);
    }

    // Respawn the object ahead
    private void respawn() {
        RandomUtil.reseed();

        // Reset x
        x += width;

        // Reduce base gap and calculate width
        if ((baseGap = 80 - ((Hud.checkpoints * 240) / 3) / 8) < 0) {
            baseGap = 0;
        }

        // Always respawn one screen ahead
        x += Constants.SCREEN_WIDTH + baseGap;

        hitPlayer = false;

        // Seed with the current time
        final Random seed = new Random();
        seed.setSeed(System.currentTimeMillis());

        // Init a new index
        final int index = Math.abs(seed.nextInt()) % images.length;

        // Randomly select an obstacle type
        low = index < 6;
        image = images[index];

        width = image.getWidth();
        height = image.getHeight();

        // stand on the ground, sunk in by 3 pixels
        y = Player2.groundY - height + 3;

        animFrame = 0;
    }

    public Obstacle() {
        this.images = new Image[15];

        // Load all obstacle images
        for (int i = 0; i < images.length; i++) {
            images[i] = ImageUtils.loadImage("/Obstacles/" + i + ".png");
        }

        // Randomize obstacle
        respawn();

        // Offset the respawn position depending on ID
        x = 480 + (spawnCount * 120);

        spawnCount++;
    }
}
