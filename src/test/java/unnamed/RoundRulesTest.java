/*
 * Exercises the round's own classes directly while the started game waits in its menu, so their
 * images are loaded. The classes are the runner (Player2), obstacles, the Hud and its power meter,
 * stars, points, particles, collision and screen transitions. Most of the round's state is static
 * on Player2 and Hud, so every test starts from a new Hud and a grounded runner. The runner states
 * seen here are 1 on the ground, 2 jumping, 3 flipping, 4 hit and 5 dead. Reflection sets private
 * positions and timers so that each case can be reached without playing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules a round rests on, on the round's own classes while the game waits in its menu. */
class RoundRulesTest {

    private Player2 runner;

    @BeforeAll
    static void start() {
        Phone.startInMenu();
    }

    @BeforeEach
    void runnerOnTheGround() {
        // A new Hud is made first, so each test starts from fresh Hud values; for example, a first
        // jump is expected to leave the power target at exactly 10.
        new Hud();
        runner = new Player2();
        Player2.setState((byte) 1);
        runner.update();
    }

    /**
     * An off-screen 240 by 320 image supplies the graphics for render and paint calls.
     */
    private static Graphics screen() {
        return Image.createImage(240, 320).getGraphics();
    }

    /** An obstacle of that image (0-5 are low) standing on the ground under the runner's front half. */
    private static Obstacle obstacle(int index) {
        // Fields are set by reflection. y puts the image's bottom edge 3 px below groundY, so the
        // runner's feet overlap it.
        Obstacle obstacle = new Obstacle();
        Image image = ((Image[]) Phone.get(obstacle, "images"))[index];
        Phone.set(obstacle, "image", image);
        Phone.set(obstacle, "low", index < 6);
        Phone.set(obstacle, "x", 30);
        Phone.set(obstacle, "y", Player2.groundY - image.getHeight() + 3);
        Phone.set(obstacle, "width", image.getWidth());
        Phone.set(obstacle, "height", image.getHeight());
        return obstacle;
    }

    @Test
    void deadIsFinalAndAJumpIsRefusedMidAir() {
        // A jump from the ground enters state 2 and adds 10 to the power target. A second jump in
        // the air changes nothing.
        runner.jump();
        assertEquals(2, Player2.state);
        assertEquals(10, Hud.powerMeter.getTargetValue());
        runner.jump();
        assertEquals(10, Hud.powerMeter.getTargetValue(), "no second jump from the air");
        // Once the runner is dead, state 1 is refused and a jump does nothing.
        Player2.setState((byte) 5);
        Player2.setState((byte) 1);
        assertEquals(5, Player2.state);
        runner.jump();
        assertEquals(5, Player2.state);
    }

    @Test
    void aFlipNeedsFullPowerAfterLandingOnALowObstacle() {
        // Ten increases of 10 fill the meter to 100, and the update lets the runner see it. Full
        // power on plain ground still gives only an ordinary jump.
        for (int i = 0; i < 10; i++) {
            Hud.powerMeter.increaseTarget(10);
        }
        runner.update();
        runner.jump();
        assertEquals(2, Player2.state, "full power alone jumps");

        // Falling from 15 px above the ground onto a low obstacle lands the runner on it, 5 px
        // below the obstacle's y. From there, full power turns the jump into a flip (state 3).
        Player2.jumpPhase = 1;
        Player2.posY = Player2.groundY - 15;
        Obstacle obstacle = obstacle(0);
        obstacle.update();
        assertEquals(1, Player2.state, "the runner lands on the obstacle");
        assertEquals((Integer) Phone.get(obstacle, "y") + 5, Player2.posY);
        assertTrue(Player2.onObstacle);
        runner.jump();
        assertEquals(3, Player2.state);
    }

    @Test
    void runningIntoAnObstacleHalvesEnergyLowersZigboostAndShakesIt() {
        // Energy 10 and a power target of 50 make the halving visible: hitting a low obstacle
        // gives state 4, energy 5 and a target of 25. The next render advances the obstacle's
        // shake frame to 1.
        Player2.energy = 10;
        for (int i = 0; i < 5; i++) {
            Hud.powerMeter.increaseTarget(10);
        }
        Obstacle obstacle = obstacle(0);
        obstacle.update();
        assertEquals(4, Player2.state);
        assertEquals(5, Player2.energy);
        assertEquals(25, Hud.powerMeter.getTargetValue());
        obstacle.render(screen());
        assertEquals(1, Phone.get(obstacle, "animFrame"));

        Player2.setState((byte) 1);
        Player2.invulnerable = true;
        // Index 6 is a tall obstacle, and the star's shield lets the runner pass it.
        obstacle(6).update();
        assertEquals(1, Player2.state, "a star's shield passes a tall obstacle");

        Player2.setState((byte) 3);
        // A late flip frame with the shield still on, against the side of a low obstacle at the
        // runner's middle, neither stops the runner nor costs energy.
        Player2.frame = 7;
        Obstacle low = obstacle(0);
        Phone.set(low, "x", Player2.posX + Player2.spriteWidth / 2);
        low.update();
        assertEquals(3, Player2.state, "a shielded late flip into a low obstacle's side passes");
        assertEquals(5, Player2.energy);
    }

    @Test
    void drawsWithinOneFrameDiffer() {
        // Five draws in a row from a range of 2^30 all differ, so the generator advances between
        // calls made within the same frame.
        Set<Integer> draws = new HashSet<Integer>();
        for (int i = 0; i < 5; i++) {
            draws.add(RandomUtil.randomRange(0, 1 << 30));
        }
        assertEquals(5, draws.size());
    }

    @Test
    void anExpiredParticleBurstsIntoItsTemplatesCount() {
        // The anonymous system has room for 8 particles and one template of type 1 that bursts
        // into 3; each tick of a particle emits its burst.
        ParticleSystem system = new ParticleSystem() {
            public void configure() {
                capacity = 8;
                templateCount = 1;
            }

            public void setup() {
                templates[0].typeId = 1;
                templates[0].burstCount = 3;
            }

            public void onTick(int i) {
                emitBurst(i);
            }
        };
        system.spawn((byte) 1, 1, null);
        // The life range is set after the spawn, so it governs the burst particles. After one
        // update exactly three particles of kind 1 are live, so the spawned particle itself no
        // longer counts.
        system.templates[0].minLife = system.templates[0].maxLife = 5;
        system.update(1);
        int live = 0;
        for (int i = 0; i < system.capacity; i++) {
            live += system.particles[i].kind == 1 ? 1 : 0;
        }
        assertEquals(3, live);
    }

    @Test
    void aStarShieldsTheRunnerAndAPointScoresItsFrame() {
        // Placed 10 px right of and 30 px above the runner, the star overlaps him. Taking it sets
        // the shield and clears the hit timer.
        StarSprite star = new StarSprite();
        Phone.set(star, "x", Player2.posX + 10);
        Phone.set(star, "y", Player2.posY - 30);
        Player2.hitTimer = 50;
        star.update();
        assertTrue(Player2.invulnerable);
        assertEquals(0, Player2.hitTimer);

        // A point's frame sets its value: frame 0 adds 1 and frame 4 adds 6. A second update on
        // the same point adds nothing.
        int[] frames = { 0, 4 };
        int[] gains = { 1, 6 };
        for (int i = 0; i < frames.length; i++) {
            ZigPoint point = new ZigPoint();
            Phone.set(point, "frameIndex", frames[i]);
            Phone.set(point, "x", Player2.posX + 10);
            Phone.set(point, "y", Player2.posY - 30);
            int score = Hud.score;
            point.update();
            assertEquals(score + gains[i], Hud.score);
            point.update();
            assertEquals(score + gains[i], Hud.score, "a point is taken once");
        }
    }

    @Test
    void thePowerMeterClampsItsTargetAndValue() {
        // Twelve increases of 10 stop at 100 and five decreases of 25 stop at 0; setCurrentValue
        // clamps to the same range, so 150 gives 100 and -5 gives 0.
        for (int i = 0; i < 12; i++) {
            Hud.powerMeter.increaseTarget(10);
        }
        assertEquals(100, Hud.powerMeter.getTargetValue());
        for (int i = 0; i < 5; i++) {
            Hud.powerMeter.decreaseTarget(25);
        }
        assertEquals(0, Hud.powerMeter.getTargetValue());
        Hud.powerMeter.setCurrentValue(150);
        assertEquals(100, Phone.get(Hud.powerMeter, "currentValue"));
        Hud.powerMeter.setCurrentValue(-5);
        assertEquals(0, Phone.get(Hud.powerMeter, "currentValue"));
    }

    @Test
    void theHudCountsACheckpointPastAFullBarAndFiresEachClockOverlayOnce() {
        // A progress of 1000 is a full bar but counts no checkpoint; 1011 counts one and resets
        // the clock to 40000 ms.
        Hud hud = new Hud();
        Phone.set(hud, "progress", 1000);
        hud.update();
        assertEquals(0, Hud.checkpoints, "a full bar is not yet past 100");
        Phone.set(hud, "progress", 1011);
        hud.update();
        assertEquals(1, Hud.checkpoints);
        assertEquals(40000L, Phone.get(Hud.class, null, "timeRemaining"));

        // With lastClock 5 ms back, paint takes 8002 − 5 = 7997 ms, under 8000, and the Hud enters
        // state 3.
        Phone.set(Hud.class, "timeRemaining", 8002L);
        Phone.set(hud, "lastTimeRemaining", 8002L);
        Phone.set(Hud.class, "lastClock", System.currentTimeMillis() - 5);
        hud.paint(screen());
        assertEquals((byte) 3, Phone.get(Hud.class, null, "state"), "hurry under 8 s");
        // With 3 ms left and 5 ms elapsed, the clock stops at 0 instead of going negative. The Hud
        // enters state 4 and the runner dies.
        Phone.set(Hud.class, "timeRemaining", 3L);
        Phone.set(Hud.class, "lastClock", System.currentTimeMillis() - 5);
        hud.paint(screen());
        assertEquals((byte) 4, Phone.get(Hud.class, null, "state"));
        assertEquals(5, Player2.state);
        assertEquals(0L, Phone.get(Hud.class, null, "timeRemaining"));
        // Once the state is -1, another paint leaves it there instead of firing state 4 again.
        Hud.setState((byte) -1);
        hud.paint(screen());
        assertEquals((byte) -1, Phone.get(Hud.class, null, "state"), "game over fires once");
    }

    @Test
    void rectanglesThatOnlyTouchDoNotCollide() {
        // Corners are given as x1, y1, x2, y2. Rectangles that share only the edge x = 10 or the
        // edge y = 10 do not collide. A one-pixel overlap at 9 collides, and so does one rectangle
        // inside the other.
        assertFalse(Collision.intersects(0, 0, 10, 10, 10, 0, 20, 10));
        assertFalse(Collision.intersects(0, 0, 10, 10, 0, 10, 10, 20));
        assertTrue(Collision.intersects(0, 0, 10, 10, 9, 9, 20, 20));
        assertTrue(Collision.intersects(5, 5, 6, 6, 0, 0, 10, 10));
    }

    @Test
    void aTransitionFinishesAfterSeventeenFrames() {
        // Each of the 17 types returns false for 16 frames and true on the 17th; each setType
        // starts the count again, as the loop relies on. Type 5 moves two frames per call, so the
        // extra frame++ checks only its 8 false calls before the true one.
        Image a = Image.createImage(240, 320), b = Image.createImage(240, 320);
        for (byte type = 0; type < 17; type++) {
            ScreenTransition.setType(type);
            for (int frame = 1; frame < 17; frame++) {
                assertFalse(ScreenTransition.draw(screen(), a, b), "type " + type + " frame " + frame);
                if (type == 5) {
                    frame++;
                }
            }
            assertTrue(ScreenTransition.draw(screen(), a, b), "type " + type);
        }
    }
}
