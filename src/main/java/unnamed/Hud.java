/*
 * Runs the in-game heads-up display: update advances distance progress from the player's power and
 * energy, grants a checkpoint with ten extra seconds each time the distance bar passes 100, and
 * counts ticks for blinking. paint counts the timer down by wall-clock time, raises the hurry and
 * game-over overlays when it crosses a threshold, and then draws the time, distance, checkpoint,
 * score, power and logo panels. The timer, score, checkpoints, both bars and the overlay state are
 * static, so the constructor resets the whole round and setState can be called from other classes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hud
{
	/**
	 * Countdown in milliseconds; starts at 30000 and gains 10000 per checkpoint.
	 */
	private static long timeRemaining;
	/**
	 * Clock reading from the previous paint; zero means there is no earlier reading, so the first
	 * paint subtracts nothing.
	 */
	private static long lastClock;
	private static long now;

	public static int checkpoints;
	public static int score;

	/**
	 * Accumulated distance since the last checkpoint; the bar shows progress divided by (10 +
	 * checkpoints).
	 */
	private int progress;

	private Image checkIcon = ImageUtils.loadImage("/panel/t_check.png");
	private Image panelBg0 = ImageUtils.loadImage("/panel/bg0.png");
	private Image timeIcon = ImageUtils.loadImage("/panel/t_time.png");
	private Image panelBg1 = ImageUtils.loadImage("/panel/bg1.png");
	private Image scoreIcon = ImageUtils.loadImage("/panel/t_score.png");
	private Image distIcon = ImageUtils.loadImage("/panel/t_dist.png");
	private Image logo;
	private Image zigboostIcon;
	private Image dotImage;

	private NumberFont smallNumbers = new NumberFont("/nos_sm/");
	private NumberFont bigNumbers = new NumberFont("/nos_big/");
	/**
	 * Shared statically; the constructor replaces it, so only the latest Hud's meter is reachable.
	 */
	public static PowerBar powerMeter;
	private static PowerBar distanceBar;
	private Image stateImages[];
    /**
     * Counts update calls; paint uses it to blink the non-steady overlays.
     */
    private int tick;

            //TIME BASED VARIABLES
                private static byte stateTimer = 0;

                /**
                 * Index into stateImages, or -1 for no overlay.
                 */
                private static byte state;
                private int drawX;
                private int drawY;
                /**
                 * Timer value from the previous paint, kept unclamped so each threshold crossing
                 * fires only once.
                 */
                private long lastTimeRemaining;
                //------------------------------

                public final void update()
                {
                        if(Player2.state != 5)
                             progress += (Player2.power / 20) + (Player2.energy/2);

                        // Each checkpoint makes the next one longer: with 0 checkpoints the bar
                        // overflows once progress reaches 1010 (1010/10 = 101), with 5 it needs
                        // 1515 (1515/15 = 101).
                        distanceBar.setCurrentValue((progress / (10 + checkpoints)));
                        if((progress / (10 + checkpoints)) > 100)
                        {
                                progress = 0;

                                checkpoints++;

                                //checkpoint overlay
                                setState((byte)2);

                                timeRemaining += 10000;
                        }
                        tick++;
                }

                public final void paint(Graphics g)
		{
			
			now = System.currentTimeMillis();

			// lastClock is still refreshed while Player2.state is 0, so time spent in that state
			// is never charged to the timer.
			if(lastClock != 0 && Player2.state != 0)
				timeRemaining -= now - lastClock;

			lastClock = now;

			// A checkpoint bonus can lift the timer back above 8000, so the hurry overlay can fire
			// again on a later crossing.
			if(lastTimeRemaining > 8000 && timeRemaining < 8000)
			{
				//hurry overlay
				setState((byte)3);
			}

			else if(lastTimeRemaining > 0 && timeRemaining <= 0)
			{
				//game over overlay
				setState((byte)4);
                // State 5 also stops update from adding progress.
                Player2.setState((byte)5);
                //bring zag's power to zero
                Player2.power = 0;
			}

			lastTimeRemaining = timeRemaining;

            // Clamped only after lastTimeRemaining is saved, so the saved value stays at or below
            // zero and the game-over branch cannot fire again.
            if(timeRemaining < 0)
				timeRemaining = 0;

			drawX = 120;
			drawY = 5;

			ImageUtils.drawImage(g, timeIcon, drawX, drawY, Graphics.TOP | Graphics.HCENTER);
			drawY += (ImageUtils.getHeight(timeIcon) * 3)/2;
			ImageUtils.drawImage(g, panelBg1, drawX, drawY, Graphics.TOP | Graphics.HCENTER);
			drawY += (ImageUtils.getHeight(panelBg1)/2)-(bigNumbers.getHeight()/2);

			ImageUtils.drawImage(g, dotImage, drawX, drawY, Graphics.TOP | Graphics.HCENTER);

			// Four digits around the dot, from milliseconds: for 27450 the calls draw 2, 7 (whole
			// seconds), then 4 and 0, where 0 is 450 % 10.
			bigNumbers.drawNumber(g, (((int)timeRemaining)%100000) /1000 /10, drawX - (ImageUtils.getWidth(dotImage)/2)-(bigNumbers.measureWidth(0) << 1), drawY, Graphics. TOP | Graphics.LEFT);
			bigNumbers.drawNumber(g, (((int)timeRemaining)%10000) /1000 % 10, drawX - (ImageUtils.getWidth(dotImage)/2)-bigNumbers.measureWidth(0), drawY, Graphics. TOP | Graphics.LEFT);

			bigNumbers.drawNumber(g, (((int)timeRemaining)%1000) /100, drawX + (ImageUtils.getWidth(dotImage)/2), drawY, Graphics. TOP | Graphics.LEFT);
			bigNumbers.drawNumber(g, (((int)timeRemaining)%1000) %10, drawX + (ImageUtils.getWidth(dotImage)/2)+bigNumbers.measureWidth(0), drawY, Graphics. TOP | Graphics.LEFT);

			drawY += (ImageUtils.getHeight(panelBg1)/2)+(bigNumbers.getHeight()/2);
			drawY += ImageUtils.getHeight(distIcon) / 2;

			ImageUtils.drawImage(g, distIcon, 120, drawY, Graphics.TOP | Graphics.HCENTER);
			drawY += (ImageUtils.getHeight(distIcon) * 3)/2;

			distanceBar.draw(g, 120 - (distanceBar.getBackWidth()/2), drawY);




//checkpoints
			drawX = 120;
			// The side panels start one icon height lower than the centre column.
			drawY = 5+ImageUtils.getHeight(timeIcon);

			drawX -= (ImageUtils.getWidth(panelBg0)*5)/4;
			ImageUtils.drawImage(g, checkIcon, drawX, drawY, Graphics.TOP | Graphics.HCENTER);
			drawY += (ImageUtils.getHeight(checkIcon)*3)/2;
			ImageUtils.drawImage(g, panelBg0, drawX, drawY, Graphics.TOP | Graphics.HCENTER);

			drawY += (ImageUtils.getHeight(panelBg0)/2)-(smallNumbers.getHeight()/2);
			smallNumbers.setSpacing(1);

			// Three digits, so checkpoint counts wrap at 1000.
			smallNumbers.drawNumber(g, checkpoints % 1000 / 100, drawX - ((smallNumbers.measureWidth(0)*3)/2), drawY, Graphics. TOP | Graphics. LEFT);
			smallNumbers.drawNumber(g, checkpoints % 100 / 10, drawX, drawY, Graphics.TOP | Graphics.HCENTER);
			smallNumbers.drawNumber(g, checkpoints % 10 , drawX + (smallNumbers.measureWidth(0)/2), drawY, Graphics. TOP | Graphics. LEFT);

//score
			drawX = 120;
			drawY = 5+ImageUtils.getHeight(timeIcon);
			drawX += (ImageUtils.getWidth(panelBg0)*5)/4;

			ImageUtils.drawImage(g, scoreIcon, drawX, drawY, Graphics.TOP | Graphics.HCENTER);
			drawY += (ImageUtils.getHeight(checkIcon)*3)/2;
			ImageUtils.drawImage(g, panelBg0, drawX, drawY, Graphics.TOP | Graphics.HCENTER);
			drawY += (ImageUtils.getHeight(panelBg0)/2)-(smallNumbers.getHeight()/2);
			smallNumbers.setSpacing(1);

			// Five digits, so scores wrap at 100000.
			smallNumbers.drawNumber(g, score % 100000 / 10000, drawX - ((smallNumbers.measureWidth(0)*5)/2), drawY, Graphics. TOP | Graphics. LEFT);
			smallNumbers.drawNumber(g, score % 10000 / 1000, drawX - ((smallNumbers.measureWidth(0)*3)/2), drawY, Graphics. TOP | Graphics. LEFT);
			smallNumbers.drawNumber(g, score % 1000 / 100, drawX, drawY, Graphics.TOP | Graphics.HCENTER);
			smallNumbers.drawNumber(g, score % 100 / 10, drawX + (smallNumbers.measureWidth(0)/2), drawY, Graphics. TOP | Graphics. LEFT);
			smallNumbers.drawNumber(g, score % 10 , drawX + ((smallNumbers.measureWidth(0)*3)/2), drawY, Graphics. TOP | Graphics. LEFT);


//power bars
			//road
			g.setColor(0x86C7);
			g.fillRect(0, Player2.groundY-3, Constants.SCREEN_WIDTH, 7);

			powerMeter.drawAnimated(g, 10, Player2.groundY + 10);
			ImageUtils.drawImage(g, zigboostIcon, 10 + (powerMeter.getBackWidth()/2), powerMeter.getBackHeight() + Player2.groundY + 15, Graphics.TOP | Graphics.HCENTER);

//logo
			ImageUtils.drawImage(g, logo, 230, ((Constants.SCREEN_HEIGHT+Player2.groundY+10)/2) - (logo.getHeight()/2), Graphics.TOP | Graphics.RIGHT);

//state overlays
			if(state!=-1)
				//start and game over overlays stay steady, the others blink
				if(state==0 || state==4)
				{
					// Steady overlays are drawn on every paint and clear after 31 paints.
					ImageUtils.drawImage(g, stateImages[state], 120, 160, Graphics.VCENTER | Graphics.HCENTER);

					stateTimer++;

					if(stateTimer>30)
						setState((byte)-1);
				}

				else if(tick/3 %2 == 0)
				{
					// tick/3 % 2 shows the overlay for three ticks and hides it for three;
					// stateTimer only counts visible paints, so it clears after 21 of them.
					ImageUtils.drawImage(g, stateImages[state], 120, 160, Graphics.VCENTER | Graphics.HCENTER);
					stateTimer++;

					if(stateTimer>20)
						setState((byte)-1);
				}
		}

		public static void setState(byte state)
		{
			// Resetting stateTimer gives each new overlay its full duration, even if one was
			// already showing.
			Hud.state = state;
			stateTimer = 0;
		}

		public Hud()
		{

	            //load images
	            dotImage = ImageUtils.loadImage("/nos_big/dot.png");
	            powerMeter = new PowerBar("/panel/power0.png", "/panel/power1.png");
				distanceBar = new PowerBar("/panel/bar0.png", "/panel/bar1.png");
				logo = ImageUtils.loadImage("/panel/logo.png");
				zigboostIcon = ImageUtils.loadImage("/panel/t_zigboost.png");

	            // Every static field is reset here, so building a new Hud starts a fresh 30-second
	            // round.
	            timeRemaining = 30000;
				lastClock = 0;
				score = 0;
				checkpoints = 0;
				now = 0;
				progress = 0;
				// Indexed by state value: 0 and 1 start, 2 checkpoint, 3 hurry, 4 game over.
				stateImages = new Image[5];
				stateImages[0] = ImageUtils.loadImage("/start0.png");
				stateImages[1] = ImageUtils.loadImage("/start1.png");
				stateImages[2] = ImageUtils.loadImage("/checkpoint.png");
				stateImages[3] = ImageUtils.loadImage("/hurry.png");
				stateImages[4] = ImageUtils.loadImage("/gameover.png");
				state = -1;
				stateTimer =0;
	        }
	        //Hud constructor ends
	}
