/*
 * Drives the game's leaderboard screen and score form end to end, with the JVM's http.proxyHost
 * and http.proxyPort properties sending every HTTP request the game makes to a local socket. The
 * tests run in a fixed order and build on each other. Test 1 runs while only a hang-up socket
 * listens. Test 2 starts the ScoreServer, points the proxy at it and seeds two scores, which tests
 * 3 and 4 rely on. The leaderboard rows live in static arrays on ScoreSubmitForm, so each test
 * reads what the one before it left there.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import main.AppMIDlet;
import main.GameCanvas;
import stubs.ScoreServer;

/** LEADERBOARD and SUBMIT TO LEADERBOARD against the score server stand-in, reached as the HTTP proxy. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LeaderboardTest {

    /**
     * Created in test 2 rather than in start(), so that test 1 runs with nothing answering; stop()
     * needs test 2 to have run.
     */
    private static ScoreServer server;

    @BeforeAll
    static void start() throws Exception {
        // no server answering: a port that hangs up at once (a refused proxy makes java.net try the
        // game's own host instead)
        ServerSocket silent = new ServerSocket(0);
        // Accepts each connection and closes it at once, so a request fails quickly instead of
        // timing out; an exception from accept ends the loop.
        Thread hangUp = new Thread(() -> {
            while (true) {
                try {
                    silent.accept().close();
                } catch (Exception e) {
                    return;
                }
            }
        });
        // The loop has no exit of its own while the socket stays open, so as a daemon it does not
        // keep the JVM alive after the tests.
        hangUp.setDaemon(true);
        hangUp.start();
        // Set before the game starts, so every request the game makes goes to the hang-up socket
        // until test 2 changes the port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        Phone.startInMenu();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * Sends a score straight to the server's port and reads the whole reply, so the server has
     * recorded it before the test goes on. Name and score go into the query unencoded, so callers
     * pass only plain values.
     */
    private static void submit(String name, String score) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/score/scoresubmission.asp?game=Runner2&name=" + name
                + "&score=" + score + "&email=x@y.z").openStream()) {
            in.readAllBytes();
        }
    }

    @Test
    @Order(1)
    void withNoServerTheLeaderboardAlertsAndKeepsItsBlankRows() {
        // Row 5 of the main menu opens the leaderboard. The request fails, the alert appears, and
        // the first row still holds the "---" name and "0" score placeholders.
        Phone.chooseMenu(5);
        assertEquals("Can Not Connect The Server!", Phone.alert());
        assertEquals("---", ScoreSubmitForm.getNames()[0]);
        assertEquals("0", ScoreSubmitForm.getScores()[0]);
        Phone.shown(() -> GameCanvas.leaderboardScreen);
        Phone.open(Phone.SOFT_LEFT, () -> GameCanvas.menuScreen);
    }

    @Test
    @Order(2)
    void submittedScoresShowInTheLeaderboardBestFirst() throws Exception {
        // Port 0 lets the system choose a free port; the proxy port is then switched to it so the
        // game's next request reaches this server.
        server = new ScoreServer(0);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        submit("Ann", "300");
        submit("Tom", "500");
        Phone.chooseMenu(5);
        // The leaderboard fills in asynchronously, so the test waits for the best score's name.
        // Rows come best first: Tom 500, then Ann 300, then the untouched placeholder.
        Phone.waitFor("the leaderboard", () -> "Tom".equals(ScoreSubmitForm.getNames()[0]));
        assertEquals(Arrays.asList("Tom", "Ann", "---"), Arrays.asList(ScoreSubmitForm.getNames()).subList(0, 3));
        assertEquals(Arrays.asList("500", "300", "0"), Arrays.asList(ScoreSubmitForm.getScores()).subList(0, 3));
        Phone.shown(() -> GameCanvas.leaderboardScreen);
        Phone.open(Phone.SOFT_LEFT, () -> GameCanvas.menuScreen);
    }

    @Test
    @Order(3)
    void theFormSendsANameEmailAndScoreOnlyWhenBothAreFilled() {
        // Ends a round with 420 points, and row 1 of the result screen opens the submit form.
        Phone.playRound(420);
        Phone.chooseResult(1);
        Form form = GameCanvas.scoreSubmitForm;
        Phone.waitFor("the form", () -> Phone.display().getCurrent() == form);
        ((TextField) form.get(0)).setString("");
        ((TextField) form.get(1)).setString("bo@x.org");
        // Each of the two OKs leaves one field empty, so neither sends anything and the form stays
        // current.
        Phone.command(form, "okCommand");
        ((TextField) form.get(0)).setString("Bo");
        ((TextField) form.get(1)).setString("");
        Phone.command(form, "okCommand");
        assertSame(form, Phone.display().getCurrent(), "an empty field keeps the form");
        Phone.command(form, "cancelCommand");
        Phone.waitFor("the game after Cancel", () -> Phone.display().getCurrent() == AppMIDlet.game);
        // Still the two scores test 2 sent, so neither empty-field OK nor Cancel reached the
        // server.
        assertEquals(2, server.submissions("Runner2").size(), "nothing was sent");

        Phone.chooseResult(1);
        // The name and email are filled with &, =, space and |. The expected record shows that
        // each of these becomes an underscore before sending, for example a&b=c d|e becomes
        // a_b_c_d_e.
        Phone.waitFor("the form", () -> Phone.display().getCurrent() == form);
        ((TextField) form.get(0)).setString("a&b=c d|e");
        ((TextField) form.get(1)).setString("b&o=x|y z");
        // the stand-in's reply waits, as a network's would, until the queued return to the game is shown
        synchronized (server) {
            Phone.command(form, "okCommand");
            Phone.waitFor("the game after OK", () -> Phone.display().getCurrent() == AppMIDlet.game);
        }
        // The success alert can only appear after the lock on the server is released.
        assertEquals("Submit success!", Phone.alert());
        List<String[]> sent = server.submissions("Runner2");
        // The last submission is recorded as name, score and email, in that order.
        assertArrayEquals(new String[] { "a_b_c_d_e", "420", "b_o_x_y_z" }, sent.get(sent.size() - 1));

        // Row 4 of the result screen leads back to the main menu.
        Phone.chooseResult(4);
        Phone.chooseMenu(5);
        // 420 falls between Tom's 500 and Ann's 300, so the new name lands in row 1.
        Phone.waitFor("the new leader", () -> "a_b_c_d_e".equals(ScoreSubmitForm.getNames()[1]));
        assertEquals("420", ScoreSubmitForm.getScores()[1]);
    }

    @Test
    @Order(4)
    void recordsSplitIntoRankNameAndScoreAndTheTablesHoldTen() throws Exception {
        // splitRecord is private and static, so it is reached by reflection with a null target. A
        // record has the form rank.name,score. The rank may carry leading characters such as ~,
        // the name may contain -, and an empty record gives an empty array.
        Method split = ScoreSubmitForm.class.getDeclaredMethod("splitRecord", String.class);
        split.setAccessible(true);
        assertArrayEquals(new String[] { "1", "Tom", "500" }, (String[]) split.invoke(null, "1.Tom,500"));
        assertArrayEquals(new String[] { "~12", "Jo-Ann", "7" }, (String[]) split.invoke(null, "~12.Jo-Ann,7"));
        assertEquals(0, ((String[]) split.invoke(null, "")).length);

        Method parse = ScoreSubmitForm.class.getDeclaredMethod("parseScores", String.class);
        parse.setAccessible(true);
        // Eleven records joined by ~~, where P1 to P11 score 110, 100 and so on down to 10 (120 −
        // 10 × i). The table keeps ten, so row 9 is P10 with 20 and P11 is left out.
        StringBuilder eleven = new StringBuilder("1.P1,110");
        for (int i = 2; i <= 11; i++) {
            eleven.append("~~").append(i).append(".P").append(i).append(',').append(120 - 10 * i);
        }
        parse.invoke(GameCanvas.scoreSubmitForm, eleven.toString());
        assertEquals("P10", ScoreSubmitForm.getNames()[9]);
        assertEquals("20", ScoreSubmitForm.getScores()[9]);
        // The answer holds two records, and the second has no rank. Zed replaces row 0, while row
        // 1 keeps P2, as do all rows past the answer.
        parse.invoke(GameCanvas.scoreSubmitForm, "1.Zed,999~~Kim,5");
        assertEquals(Arrays.asList("Zed", "P2"), Arrays.asList(ScoreSubmitForm.getNames()).subList(0, 2), "a shorter answer keeps the rows after it, and a record without its rank its own");
    }
}
