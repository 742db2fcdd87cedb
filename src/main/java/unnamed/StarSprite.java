/*
 * Collectible star that scrolls left with the player, animates, and is picked up on pixel-level
 * contact with Player2's sprite. update must run every frame: it advances the animation, tests the
 * collision, scrolls the star and respawns it far to the right once it leaves the left edge. A
 * pickup sets Player2.invulnerable, clears Player2.hitTimer and bursts six sparkles from the
 * star's centre. paint hides a collected star but keeps drawing the sparkles.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class StarSprite
{
    private Image[] frames;
    private Sprite playerSprite;
    private Sprite starSprite;

    private int frame;
    //星星坐标
    private int x;
    private int y;
    private int width;
    private int height;

    private int minY = 64 ;
    private int maxY = 150 ;

    //通知星星已经吃完，等待消失
    private boolean collected ;

    private ParticleEmitter sparkles ;

    private int tick ;
    public final void update(){
        //每隔两帧切换动画桢
        tick++ ;
        // The frame advances on every second update, so the six frames cycle once every twelve
        // updates.
        if(tick % 2 == 0){
            frame ++ ;
            frame %= frames.length;
        }

        // Size is read for each frame because the frame images may differ in size.
        width = frames[frame].getWidth();
        height = frames[frame].getHeight();

        //检测星星与玩家的接触，已经被吃掉，则不进行判断
        if( collected == false ) {

            //当玩家与星星相交时，才进行精细的碰撞检测
            if( Collision.intersects( Player2.posX, Player2.posY-Player2.spriteHeight, Player2.posX+Player2.spriteWidth, Player2.posY,
                    x, y, x + width, y + height  ) ){

                playerSprite = Player2.sprite;
                starSprite = new Sprite( frames[frame] );

                boolean collided = false ;
                if( playerSprite != null && starSprite != null ){
                    // posY is the player's bottom edge, so the sprite's top-left goes to posY -
                    // spriteHeight to match the box test.
                    playerSprite.setPosition( Player2.posX, Player2.posY - Player2.spriteHeight );
                    starSprite.setPosition( x, y );

                    // Passing true asks for a pixel-level test on opaque pixels.
                    collided = playerSprite.collidesWith( starSprite, true );
                }


                if( collided ){
                    //可以吃到星星了
                    System.out.println("吃到星星了");
                    Player2.invulnerable = true ;
                    collected = true ;

                    Player2.hitTimer = 0 ;

                    //以下坐标是星星的中心坐标
                    sparkles.emit(x + width / 2, y + height / 2, 6);
                }
            }
        }

        // While Player2.state is 5 the star counts as collected and stops scrolling.
        if( Player2.state == 5 )
        {
            collected = true;
        }

        if ( Player2.state != 5)
        {
            // Speed is energy plus a quarter of checkpoints, integer-divided: energy 6 with 9
            // checkpoints moves the star 8 pixels left.
            x += -Player2.energy - Hud.checkpoints / 4;
        }

        //移出屏幕后，重置星星的位置
        if ( x + width < 0)
            respawn();
    }

    public final void paint( Graphics g )
    {
        if( collected == false )
        {
            ImageUtils.drawImage( g, frames[frame], x, y, Graphics.TOP | Graphics.LEFT );
        }

        // Sparkles advance only when painted, and they keep going after the star is collected.
        sparkles.update();
        sparkles.color = 0xFFFF;
        sparkles.paint( g );
    }

    private void respawn()
    {
        //随机地出现在某个位置
        x = RandomUtil.randomRange( 3600, 12000 );
        y = RandomUtil.randomRange( minY, maxY );

        collected = false ;
        frame = 0 ;
    }

    public StarSprite()
    {
        if ( frames == null ){
            frames = new Image[6];

            for( int i = 0; i < frames.length; i++ ){
                frames[i] = ImageUtils.loadImage( "/star/0" + (i+1) + ".png" );
            }
        }

        respawn();

        sparkles = new ParticleEmitter() ;
    }
}
