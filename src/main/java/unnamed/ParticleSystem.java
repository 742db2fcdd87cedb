package unnamed;

/**
 * Fixed ring of particles. Subclasses set capacity and templateCount in configure, which runs
 * before the arrays are built, then fill in the templates in setup.
 */
public abstract class ParticleSystem{
    ExtendedPlayerData[] particles;
    int capacity;

    ParticleData[] templates;
    int templateCount;

    private int cursor;
   	private int templateIndex;

    public abstract void configure();
    public abstract void setup();

    /**
     * templateIndex is 1-based here. New particles overwrite the oldest slot in the ring, live or
     * not.
     */
    public final void spawn( byte templateIndex, int count, ExtendedPlayerData afterglow ){
        ParticleData tmpl;
        PlayerData src;
        ExtendedPlayerData particle;
        for( int n = 0; n < count; n++ ){
            tmpl = templates[templateIndex - 1];
            particle = particles[cursor];
            src = afterglow;
            particle.timestamp = RandomUtil.randomLong(tmpl.minLife, tmpl.maxLife);
        	particle.third = RandomUtil.randomPoint(tmpl.velocityMin, tmpl.velocityMax);
            // With a source particle, this one starts at the source's position and velocity plus a
            // random velocity. Otherwise it gets a random start and velocity from the template.
            if (src != null){
                particle.first.x = src.first.x;
                particle.first.y = src.first.y;
                particle.second.reset();
                particle.second.add(src.second);
                particle.second.add(RandomUtil.randomPoint(tmpl.velocityMin, tmpl.velocityMax));
            }else{
				particle.first = RandomUtil.randomPoint(tmpl.startMin, tmpl.startMax);
	            particle.second = RandomUtil.randomPoint(tmpl.velocityMin, tmpl.velocityMax);
            }
            particle.kind = tmpl.typeId;
            particle.level = 1;
            // This overwrites the random value set above, so acceleration always starts as
            // unitDown.
            particle.third = Constants.unitDown;
            particle.fourth.reset();
            cursor++;
            // Wraps around the ring; a capacity of 0 would divide by zero.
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
            // Kind 0 marks an empty slot.
            if( particles[i].kind > 0 ){
                ExtendedPlayerData particle = particles[i];

                //每次固定前进一步
                int _t_nextFrame = 1;

                particle.first.addScaled(particle.second, _t_nextFrame);

                // New acceleration = base plus the extra term scaled by level. The extra term is
                // cleared afterwards, so it lasts one step only.
                Vector2 result = new Vector2(particle.third);
                result.addScaled(particle.fourth, particle.level);
                particle.second.addScaled(result, _t_nextFrame);

                particle.fourth.reset();

                particle.timestamp -= _t_nextFrame;
                if( particle.timestamp < 0 ){
                    // The template is remembered before kind is cleared, so onTick can look it up.
                    templateIndex = particles[i].kind - 1;
					particles[i].kind = 0;
					this.onTick(i);
                }
            }
        }
    }

    /**
     * configure must set capacity and templateCount, because the arrays are sized right after it
     * returns.
     */
    public ParticleSystem(){
        configure();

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
