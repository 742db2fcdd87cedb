/*
 * Thin wrapper over an Arena: emit moves it and spawns count particles of template 1 with no
 * source particle, and paint hands on the color before rendering.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ParticleEmitter {

    private Arena renderer = new Arena();

    public int color ;

    public final void update(){
        renderer.update( 1 );
    }

    public final void emit( int x, int y, int count ){
        renderer.setPosition( x, y );
        renderer.spawn( (byte)1, count, null );
    }

    public final void paint( Graphics g ){
        renderer.color = color ;
        renderer.render( g );
    }
}
