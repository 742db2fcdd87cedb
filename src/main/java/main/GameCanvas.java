/*
 * Holds the full-screen canvas and, as public statics, the screens, fonts, sound player and forms
 * the game shares, so screens can reach each other and create them lazily. Its update builds the
 * loading screen, loads three bitmap fonts and the intro MIDI, then makes the loading screen the
 * current scene.
 */
package main;

import java.io.IOException;

import unnamed.BitmapFont;
import unnamed.InstructionsScreen;
import unnamed.LeaderboardScreen;
import unnamed.MainMenu;
import unnamed.PreviewScreen;
import unnamed.RepaintCanvas;
import unnamed.ResultScreen;
import unnamed.Screen;
import unnamed.ScoreSubmitForm;
import unnamed.ShareForm;
import unnamed.SoundPlayer;
import unnamed.TopScoreScreen;
import unnamed.VideoMenuScreen;

public final class GameCanvas extends RepaintCanvas {

	private static LoadingScreen loadingScreen;
	public static MenuScreen menuScreen;
	public static PlayScreen playScreen;
	public static InstructionsScreen instructionsScreen;
	public static LeaderboardScreen leaderboardScreen;
	public static TopScoreScreen topScoreScreen;

	public static VideoMenuScreen videoMenuScreen;
	public static Screen wallpaperScreen;
	public static Screen advantageScreen;

	public static ResultScreen resultScreen;
	public static PreviewScreen previewScreen;
	public static MainMenu moreMenu;
	public static BitmapFont fontBlue;
	public static BitmapFont fontWhite;
	public static BitmapFont fontSmall;
	public static boolean soundOn = false;
	public static SoundPlayer introMusic;
	public static ScoreSubmitForm scoreSubmitForm;
	public static ShareForm shareForm;

	public GameCanvas() {
		setFullScreenMode(true);
	}

	public void update() {
		loadingScreen = new LoadingScreen();

		// If one font fails, the later ones in this try are skipped and stay null.
		try {
			fontBlue = BitmapFont.create("/font/17B_blue.fnt", 17);
			fontWhite = BitmapFont.create("/font/17B_white.fnt", 17);
			fontSmall = BitmapFont.create("/font/16_white.fnt", 16);

		} catch (IOException e) {

		}

		try {
			// introMusic stays null if the MIDI cannot be created, and MenuScreen checks for null
			// before stopping it.
			introMusic = SoundPlayer.create("/intro.mid", "audio/midi");
		} catch (Exception ex) {
		}
		RepaintCanvas.setScene(loadingScreen);
	}

}
