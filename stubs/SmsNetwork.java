/*
 * Stand-in for the phone network's text messages: the host's own sms connection gives null.
 * Registered with the emulator for the "sms" scheme (--impl stubs.SmsNetwork), it opens a
 * MessageConnection whose send() delivers each text message to SENT as "number: text" and prints
 * it. Only what ShareForm calls does work.
 */
package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public final class SmsNetwork extends ConnectorAdapter implements ImplementationInitialization {

    /** Every message sent, as "number: text", in order. */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String name, int mode, boolean timeouts) throws IOException {
        return new Link(name);
    }

    private static final class Link implements MessageConnection {
        private final String address;

        Link(String address) {
            this.address = address;
        }

        public Message newMessage(String type) {
            return newMessage(type, address);
        }

        /**
         * Only TEXT_MESSAGE is accepted here, whereas a real MessageConnection also creates
         * BINARY_MESSAGE messages.
         */
        public Message newMessage(String type, String to) {
            if (!TEXT_MESSAGE.equals(type)) {
                throw new IllegalArgumentException("only text messages: " + type);
            }
            return new Text(to);
        }

        public void send(Message message) throws IOException {
            String number = message.getAddress().replaceFirst("^sms://", "");
            if (number.isEmpty()) {
                throw new IOException("no number");
            }
            String sent = number + ": " + ((TextMessage) message).getPayloadText();
            SENT.add(sent);
            System.out.println("SMS to " + sent);
        }

        /**
         * The stub always reports one segment, while a real connection counts the segments the
         * message needs.
         */
        public int numberOfSegments(Message message) {
            return 1;
        }

        /**
         * A real receive() blocks until a message arrives; this stub throws instead.
         */
        public Message receive() throws IOException {
            throw new IOException("the stand-in receives nothing");
        }

        /**
         * The listener is ignored, so it is never called.
         */
        public void setMessageListener(MessageListener listener) {
        }

        public void close() {
        }
    }

    private static final class Text implements TextMessage {
        private String address;
        private String text;

        Text(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
