/*
 * Particle system with 30 slots and one template. setup gives that template no frames, a lifetime
 * of 20 to 25, a velocity between -10 and 10 on each axis and a start point of 160,160, which
 * setPosition replaces. Each tick calls emitBurst, and render draws each particle whose kind is
 * not 0 as a 2×2 square in the color field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Arena extends ParticleSystem {

    public int color;

    public final void configure() {
        capacity = 30;
        templateCount = 1;
    }

    public final void setup() {
        templates[0].typeId = 1;
        // With an empty frame array the loop below runs zero times.
        templates[0].frames = new Frame[0];

        for (int i = 0; i < templates[0].frames.length; i++) {
            templates[0].frames[i] = new Frame();
        }

        templates[0].burstCount = 0;

        templates[0].minLife = 20L;
        templates[0].maxLife = 25L;

        templates[0].velocityMin = new Vector2(-10, -10);
        templates[0].velocityMax = new Vector2(10, 10);

        templates[0].delay = 1;

        templates[0].startMin = new Vector2(160, 160);
        templates[0].startMax = new Vector2(160, 160);
    }
    
    public final void setPosition(int x, int y) {
        // Min and max are set to the same point, so the start range is that single point.
        templates[0].startMin = new Vector2(x, y);
        templates[0].startMax = new Vector2(x, y);
    }

    public final void render(Graphics g) {
        for (int i = 0; i < particles.length; i++) {
            if (particles[i].kind != 0) {
                g.setColor(this.color);
                g.fillRect(particles[i].position.x, particles[i].position.y, 2, 2);
            }
        }
    }

    public final void onTick(int dt) {
        emitBurst(dt);
    }
}
