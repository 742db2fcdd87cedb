/*
 * Template for one particle kind: life range, start and velocity boxes, animation frames, and how
 * many particles each expired one spawns.
 */
package unnamed;

final class ParticleData
{
    byte typeId;
    long minLife;
    long maxLife;
    Vector2 startMin;
    Vector2 startMax;
    Vector2 velocityMin;
    Vector2 velocityMax;
    int delay;
    Frame[] frames;
    int burstCount;

    /**
     * Allocates the four ranges so their coordinates can be set field by field.
     */
    public ParticleData()
    {
        this.velocityMin = new Vector2();
        this.velocityMax = new Vector2();
        this.startMin = new Vector2();
        this.startMax = new Vector2();
    }
}
