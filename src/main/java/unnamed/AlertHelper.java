/*
 * Shows a short informational alert over the game; a null message is rejected before any alert is
 * built.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import main.AppMIDlet;

public final class AlertHelper {

    public static synchronized void showAlert(final String title, final String message) {
        if (message == null) {
            throw new IllegalArgumentException();
        }

        final Alert alert = new Alert(title, message, null, AlertType.INFO);
        alert.setTimeout(2500);

        // When the 2500 ms timeout ends, the display moves on to AppMIDlet.game.
        AppMIDlet.display.setCurrent(alert, AppMIDlet.game);
    }

    private AlertHelper() {
    }
}
