/*
 * Fixed pool of particles driven by templates that subclasses define. The constructor calls
 * configure, which must set capacity and templateCount, then builds both arrays and calls setup to
 * fill the templates. spawn writes slots in order through a wrapping cursor, reusing them once the
 * pool is full. update moves every live particle one step; when one expires it records that
 * particle's template and calls onTick, so a subclass can call emitBurst for that slot.
 */
package unnamed;

public abstract class ParticleSystem{
    ExtendedPlayerData[] particles;
    int capacity;

    ParticleData[] templates;
    int templateCount;

    /**
     * Next slot spawn writes; it wraps modulo capacity whether or not that slot is still live.
     */
    private int cursor;
   	/**
   	 * Zero-based template of the particle that last expired, set by update before onTick and read
   	 * by emitBurst.
   	 */
   	private int templateIndex;

    public abstract void configure();
    public abstract void setup();

    /**
     * templateIndex is 1-based, matching kind, where 0 marks a free slot. With a source, the
     * particle starts at the source's position and inherits its velocity plus a random offset;
     * otherwise position and velocity are drawn from the template boxes.
     */
    public final void spawn( byte templateIndex, int count, ExtendedPlayerData source ){
        ParticleData tmpl;
        ExtendedPlayerData particle;
        for( int n = 0; n < count; n++ ){
            tmpl = templates[templateIndex - 1];
            particle = particles[cursor];
            particle.life = RandomUtil.randomLong(tmpl.minLife, tmpl.maxLife);
        	particle.acceleration = RandomUtil.randomPoint(tmpl.velocityMin, tmpl.velocityMax);
            if (source != null){
                particle.position.x = source.position.x;
                particle.position.y = source.position.y;
                particle.velocity.reset();
                particle.velocity.add(source.velocity);
                particle.velocity.add(RandomUtil.randomPoint(tmpl.velocityMin, tmpl.velocityMax));
            }else{
				particle.position = RandomUtil.randomPoint(tmpl.startMin, tmpl.startMax);
	            particle.velocity = RandomUtil.randomPoint(tmpl.velocityMin, tmpl.velocityMax);
            }
            particle.kind = tmpl.typeId;
            // Resets per-particle state so nothing left by the slot's previous particle carries
            // over.
            particle.level = 1;
            particle.acceleration = Constants.unitDown;
            particle.extraAcceleration.reset();
            cursor++;
            cursor %= capacity;
        }
    }

    public abstract void onTick(int i);

    public final void emitBurst( int i ){
        // One particle of the expired one's template per burstCount; spawn takes the 1-based index.
        for( int n = 0; n < templates[templateIndex].burstCount; n++ ){
            spawn( (byte)(templateIndex + 1), 1, particles[i] );
        }
    }

    public final void update( int frame ){

        for( int i = 0; i < capacity; i++ ){
            if( particles[i].kind > 0 ){
                ExtendedPlayerData particle = particles[i];

                //每次固定前进一步
                int step = 1;

                // Position moves with the current velocity before the velocity takes acceleration
                // plus extraAcceleration times level.
                particle.position.addScaled(particle.velocity, step);

                Vector2 result = new Vector2(particle.acceleration);
                result.addScaled(particle.extraAcceleration, particle.level);
                particle.velocity.addScaled(result, step);

                // Extra acceleration lasts a single step, so it must be set again before each
                // update.
                particle.extraAcceleration.reset();

                particle.life -= step;
                // Expiry needs life below zero, so a life of 2 lasts three updates: 2, 1, 0, then
                // -1 expires.
                if( particle.life < 0 ){
                    // Both the template index and the cleared kind must be set before onTick,
                    // because emitBurst reads templateIndex and uses this slot as its source.
                    templateIndex = particles[i].kind - 1;
					particles[i].kind = 0;
					this.onTick(i);
                }
            }
        }
    }

    public ParticleSystem(){
        configure();

        // Sized from the values configure just set; subclass field initializers run after this
        // constructor, so they cannot supply these values.
        particles = new ExtendedPlayerData[capacity];
        for( int n = 0; n < particles.length; n++ ){
            particles[n] = new ExtendedPlayerData();
        }

        templates = new ParticleData[templateCount];
        for( int n = 0; n < templates.length; n++ ){
            templates[n] = new ParticleData();
        }

        setup();
    }
}
