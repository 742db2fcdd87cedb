/*
 * Form that asks for a phone number and sends a fixed text message to it. OK with a number starts
 * a thread running run(), so the command callback returns at once while the connection is opened
 * and the message is sent. run() replaces the form contents with a wait note, sends the message
 * over an sms connection and reports success or failure in alerts. Cancel returns the display to
 * the game.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import main.AppMIDlet;

public final class ShareForm extends Form implements Runnable, CommandListener {

    private String phoneNumber;
    /**
     * Takes at most 20 characters under the phone-number input rule.
     */
    private TextField phoneField = new TextField("INPUT YOUR FRIEND'S PHONE NUMBER:", "", 20, TextField.PHONENUMBER);
    private Command okCommand;
    private Command cancelCommand;
    private String message = "Hey, visit http://shop.example/zigmobi from your phone and get the Acme ZigTech Challenge free Mobile Game. Data charges might be applicable.";

    public ShareForm() {
        super("SHARE");
        try {
            okCommand = new Command("OK", Command.SCREEN, 1);
            cancelCommand = new Command("Cancel", Command.CANCEL, 1);

            addCommand(okCommand);
            addCommand(cancelCommand);
            append(phoneField);
            setCommandListener(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        try {
            if (c == okCommand) {
                // A blank number shows an alert and sends nothing.
                if (!phoneField.getString().equals("") && phoneField.getString() != null) {
                    new Thread(this).start();
                } else {
                    AlertHelper.showAlert("Alert","please fill in phone number");
                }
            } else if (c == cancelCommand) {
                AppMIDlet.display.setCurrent(AppMIDlet.game);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void run() {
        MessageConnection smsconn = null;
        try {
            // With both commands removed, no second send can start from this form during the
            // first, and nothing in run() puts them back.
            this.removeCommand(okCommand);
            this.removeCommand(cancelCommand);
            this.deleteAll();
            this.append("Please wait...");
            phoneNumber = phoneField.getString();
            // The address is the sms scheme followed by the number as it was typed.
            smsconn = (MessageConnection) Connector.open("sms://" + phoneNumber);

            TextMessage smstxt = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE);

            smstxt.setPayloadText(message);
            smsconn.send(smstxt);
            AlertHelper.showAlert("Alert", "SMS send success!");
            // After a send that worked, the connection is closed and set to null, so the close
            // below is skipped.
            if (smsconn != null) {
                try {
                    smsconn.close();
                    smsconn = null;
                } catch (IOException ioe) {
                    System.out.println("111");

                    ioe.printStackTrace();
                }
            }
        } catch (Exception e) {
            AlertHelper.showAlert("Alert", "SMS Exception!");
        }
        // Reached with an open connection only when an exception came after Connector.open; this
        // closes it.
        if (smsconn != null) {
            try {
                smsconn.close();
            } catch (IOException ioe) {
                AlertHelper.showAlert("Alert", "SMS" + ioe);
            }

        }
    }
}
