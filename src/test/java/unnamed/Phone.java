package unnamed;

import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import main.AppMIDlet;
import main.GameCanvas;

/**
 * Runs the game in MicroEmulator's headless host inside the test's JVM and drives it as the host
 * does: keys and commands through the display access, pause and start through the MIDlet access.
 */
final class Phone {

    /**
     * Key codes as the host's display receives them.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    /**
     * The host reports each platform request as a message with this prefix; the rest of the text
     * is the URL.
     */
    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";
    /** The URLs the game asked the host to open, in order. */
    static final List<String> urls = Collections.synchronizedList(new ArrayList<String>());

    /** Starts the MIDlet and waits for the intro page. */
    static void start() {
        boot();
        waitFor("the intro page", () -> loadingState() == 2);
    }

    /** Starts the host with the MIDlet on its own thread. */
    static void boot() {
        // Registered before the host starts, so no request is missed.
        Message.addListener((level, title, text, error) -> {
            if (text != null && text.startsWith(REQUEST)) {
                urls.add(text.substring(REQUEST.length()));
            }
        });
        // Headless.main does not return while the MIDlet runs, so the host gets its own thread, a
        // daemon that does not hold the JVM open.
        Thread host = new Thread(() -> Headless.main(new String[] { "--usesystemclassloader", "main.AppMIDlet" }));
        host.setDaemon(true);
        host.start();
    }

    /** LoadingScreen's state: 0 the loading bar, 1 the splash, 2 the intro page; -1 before it. */
    static int loadingState() {
        // -1 until the first scene exists; state is a static field of the scene's class.
        return scene() == null ? -1 : (Integer) get(scene().getClass(), null, "state");
    }

    /** Starts the MIDlet and opens the main menu from the intro page. */
    static void startInMenu() {
        start();
        press(FIRE);
        shown(() -> GameCanvas.menuScreen);
    }

    /** From the main menu, plays a round that ends at once with this score, up to the result screen. */
    static void playRound(int score) {
        chooseMenu(0);
        shown(() -> GameCanvas.playScreen);
        // A short time left ends the round on the next frames, with exactly this score.
        Hud.score = score;
        set(Hud.class, "timeRemaining", 50L);
        shown(() -> GameCanvas.resultScreen);
    }

    /** Moves the main menu's selection to a row and presses fire. */
    static void chooseMenu(int row) {
        select(() -> GameCanvas.menuScreen, "menuList", row);
        press(FIRE);
    }

    /** Moves the result screen's selection to a row and presses fire. */
    static void chooseResult(int row) {
        select(() -> GameCanvas.resultScreen, "menu", row);
        press(FIRE);
    }

    /** Waits for the scene, then moves the selection of its list (its field of that name) to a row. */
    static void select(Supplier<? extends Screen> screen, String list, int row) {
        shown(screen);
        ScrollableMenu menu = (ScrollableMenu) get(screen.get(), list);
        // Moves one key press at a time, as a player would, so the list applies its own limits.
        while (menu.getSelectedIndex() > row) {
            press(UP);
        }
        while (menu.getSelectedIndex() < row) {
            press(DOWN);
        }
    }

    static Screen scene() {
        return (Screen) get(RepaintCanvas.class, null, "currentScene");
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until the scene is shown and its transition has run out, so it takes keys. */
    static void shown(Supplier<? extends Screen> screen) {
        // A null screen buffer also counts as done, since then no transition is running.
        waitFor("a scene", () -> display().getCurrent() == AppMIDlet.game && screen.get() != null && scene() == screen.get()
                && (scene().active || RepaintCanvas.screenBuffer == null));
    }

    /** Presses and releases a key on whatever the display shows, and waits until it is handled. */
    static void press(int key) {
        hold(key);
        release(key);
    }

    static void hold(int key) {
        display().keyPressed(key);
        sync();
    }

    static void release(int key) {
        display().keyReleased(key);
        sync();
    }

    /** Waits until the host's event queue has handled what came before. */
    static void sync() {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs after the events queued before it, so the latch opens only when those
        // are handled.
        display().getDisplay().callSerially(done::countDown);
        try {
            if (!done.await(30, TimeUnit.SECONDS)) {
                fail("the host's event queue is stuck");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses a key on the shown scene, then waits for the next scene to take keys. */
    static void open(int key, Supplier<? extends Screen> next) {
        press(key);
        shown(next);
    }

    /** Gives a command of the shown form (its field of that name), as the host does. */
    static void command(Displayable form, String field) {
        // The command is read from the form's field and delivered through the host, as if it had
        // been chosen.
        display().commandAction((Command) get(form.getClass(), form, field), form);
    }

    /** Waits for an alert, dismisses it as its OK does and returns its text. */
    static String alert() {
        waitFor("an alert", () -> display().getCurrent() instanceof Alert);
        Alert alert = (Alert) display().getCurrent();
        // Dismissing goes back to what the alert covered; the text is read afterwards.
        display().commandAction(Alert.DISMISS_COMMAND, alert);
        return alert.getString();
    }

    static String lastUrl(int before) {
        waitFor("a platform request", () -> urls.size() > before);
        // Returns the newest URL, not the first one after before.
        return urls.get(urls.size() - 1);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // 30 s limit, polled every 20 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Object get(Object target, String name) {
        return get(target.getClass(), target, name);
    }

    static Object get(Class<?> type, Object target, String name) {
        try {
            return field(type, name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            // A Class target means a static field, read with a null receiver.
            field(target instanceof Class ? (Class<?>) target : target.getClass(), name).set(target instanceof Class ? null : target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only the class's own fields, so a field inherited by the target's
        // runtime class is not found.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private Phone() {
    }
}
