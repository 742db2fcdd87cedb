/*
 * Wraps one media Player built from a bundled resource. It adds play once, endless loop, stop and
 * a volume from 0 to 5, applied as a level of volume × 20 on the 0 to 100 scale. create realizes
 * and prefetches the player before closing the input stream. The volume control is fetched on
 * first use and then reused.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {

    private Player player;
    private VolumeControl volumeControl;
    /**
     * Starts at 3, which is a level of 60.
     */
    private int volume = 3;

    private SoundPlayer(Player player) {
        this.player = player;
    }

    public static SoundPlayer create(String resourcePath, String mimeType) throws IOException, MediaException {
        // Resource lookup through the runtime's class, so the path is taken from the root of the
        // bundled resources.
        InputStream data = Runtime.getRuntime().getClass().getResourceAsStream(resourcePath);
        Player p = Manager.createPlayer(data, mimeType);
        p.realize();
        p.prefetch();
        try {
            data.close();
        } catch (IOException ex) {}
        return new SoundPlayer(p);
    }

    public final void play() throws MediaException {
        // Stopping and rewinding first makes a repeated play() restart the sound instead of being
        // ignored while it is still running; a loop() before is undone, so it plays once.
        player.stop();
        player.setMediaTime(0);
        player.realize();
        player.prefetch();
        player.setLoopCount(1);
        if (volumeControl == null) {
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
        }
        volumeControl.setLevel(volume * 20);
        player.start();
    }

    public final void loop() throws MediaException {
        player.realize();
        player.prefetch();
        if (volumeControl == null) {
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
        }
        volumeControl.setLevel(volume * 20);
        // A loop count of -1 repeats without end until stop() is called.
        player.setLoopCount(-1);
        player.start();
    }

    public final void stop() throws MediaException {
        player.stop();
    }

    public final void volumeUp() {
        // Capped at 5, so further calls at 5 keep the level at 100.
        volume = volume < 5 ? volume + 1 : volume;
        if (volumeControl == null) {
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
        }
        volumeControl.setLevel(volume * 20);
    }

    public final int getVolume() {
        return volume;
    }

    public final void volumeDown() {
        // Floored at 0, so the lowest level is 0, which is silence.
        volume = volume > 0 ? volume - 1 : volume;
        if (volumeControl == null) {
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
        }
        volumeControl.setLevel(volume * 20);
    }
}
