package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.jupiter.api.Test;

import main.AppMIDlet;
import main.GameCanvas;
import stubs.SmsNetwork;

class ShareTest {

    /**
     * Entry 3 builds shareForm; waiting until it is also the current display keeps the test from
     * touching it before it shows.
     */
    private static Form openShare() {
        Phone.chooseResult(3);
        Phone.waitFor("the share form", () -> GameCanvas.shareForm != null && Phone.display().getCurrent() == GameCanvas.shareForm);
        return GameCanvas.shareForm;
    }

    @Test
    void sendToFriendTextsTheGameToTheTypedNumber() {
        Phone.startInMenu();
        new SmsNetwork().registerImplementation(null);
        Phone.playRound(12);

        Form form = openShare();
        Phone.command(form, "okCommand");
        assertEquals("please fill in phone number", Phone.alert());
        assertEquals(0, SmsNetwork.SENT.size());
        Phone.command(form, "cancelCommand");
        Phone.waitFor("the game after Cancel", () -> Phone.display().getCurrent() == AppMIDlet.game);

        form = openShare();
        ((TextField) form.get(0)).setString("5551234");
        Phone.command(form, "okCommand");
        assertEquals("SMS send success!", Phone.alert());
        // The expected record joins the typed number with the form's own message field.
        assertEquals("5551234: " + Phone.get(form, "message"), SmsNetwork.SENT.get(0));
    }
}
