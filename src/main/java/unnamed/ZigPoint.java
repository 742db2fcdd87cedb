/*
 * A collectible point that scrolls left at the player's energy. On first overlap with the player's
 * box it adds to Hud.score, fires a particle burst and, with sound on, plays a MIDI clip. After it
 * passes the left edge it respawns with a random type 2 to 4 screens to the right. render draws it
 * until it is collected and always updates and paints the burst.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class ZigPoint {

    private Image[] frames;
    private int frameIndex;
    private int x;
    private int y;
    private int frameWidth;
    private int frameHeight;
    private boolean collected;
    private ParticleEmitter burst;
    private SoundPlayer pickupSound;

    public final void update() {
        this.frameWidth = this.frames[this.frameIndex].getWidth();
        this.frameHeight = this.frames[this.frameIndex].getHeight();

        // The player's box runs from posY - spriteHeight up to posY, so posY is the sprite's
        // bottom edge.
        if (!this.collected
                && Collision.intersects(Player2.posX, Player2.posY - Player2.spriteHeight,
                        Player2.posX + Player2.spriteWidth, Player2.posY, x, y, x + this.frameWidth, y + this.frameHeight)) {

            // Points are the type index plus 1, with one extra for type 4: types 0 to 4 give 1, 2,
            // 3, 4 and 6.
            Hud.score += this.frameIndex + 1;
            // 最后一种点数额外加1分
            if (this.frameIndex == 4) {
                ++Hud.score;
            }
            
            System.out.println("吃到zigpoints");
            this.collected = true;

            // The burst starts at the centre of the item.
            this.burst.emit(x + this.frameWidth / 2, y + this.frameHeight / 2, 8);
            
            // The sound is played when the sound is on; the player is created on first use,
            // and any exception is ignored, leaving the game silent.
            if (GameCanvas.soundOn) {
                try {
                    if (this.pickupSound == null) {
                        this.pickupSound = SoundPlayer.create("/point.mid", "audio/midi");
                    }
                    this.pickupSound.play();
                } catch (Exception e) {
                }
            }
        }

        // Moves at full energy, the same rate as the front background layer, whose divisor is 1.
        if (Player2.state != 5) {
            x -= Player2.energy;
        }

        // A collected point keeps scrolling, and respawn, which also clears collected, runs only
        // once it is fully off the left edge.
        if (x + this.frameWidth < 0) {
            this.respawn();
        }
    }

    public final void render(final Graphics g) {
        if (!this.collected) {
            ImageUtils.drawImage(g, this.frames[this.frameIndex], x, y, Graphics.TOP | Graphics.LEFT);
        }
        this.burst.update();
        this.burst.color = 0xFF0000;
        this.burst.paint(g);
    }

    private void respawn() {
        this.frameIndex = RandomUtil.randomRange(0, this.frames.length - 1);
        x = RandomUtil.randomRange(Constants.SCREEN_WIDTH * 2, Constants.SCREEN_WIDTH * 4);
        // 8 * H / 16 is half the screen height, raised 25 px per type: type 2 sits 50 px above the
        // middle.
        y = 8 * Constants.SCREEN_HEIGHT / 16 - this.frameIndex * 5 * 5;
        this.collected = false;
    }

    public ZigPoint() {
        // frames has no initializer, so it is null here and each instance loads its own five
        // images.
        if (this.frames == null) {
            this.frames = new Image[5];
            for (int i = 0; i < this.frames.length; ++i) {
                this.frames[i] = ImageUtils.loadImage("/zigPoint/r" + (i + 1) + ".png");
            }
        }

        this.respawn();
        this.burst = new ParticleEmitter();
    }
}
