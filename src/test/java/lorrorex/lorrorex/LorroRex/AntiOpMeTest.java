package lorrorex.lorrorex.LorroRex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.junit.Test;

public class AntiOpMeTest
{
    private static final Logger LOG = Logger.getLogger("AntiOpMe");
    /**
     * The section-sign codes here are WHITE, RED and AQUA, as the ChatColor stub writes them.
     */
    private static final String NOTICE = "\u00a7f[\u00a7cAntiOpme\u00a7f]\u00a7bsteve,Use OpME!";

    private final List<String> logged = new ArrayList<>();
    private String shown;

    // Starts the server stand-in on the built classes and their plugin.yml, types the lines, and keeps what it shows and logs.
    private void run(String... lines) throws Exception
    {
        // Cleared on each run because the prefix test calls run seven times; without it, a record
        // logged for an earlier prefix could satisfy a later assertion.
        logged.clear();
        Handler handler = new Handler()
        {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        InputStream stdin = System.in;
        LOG.addHandler(handler);
        System.setOut(new PrintStream(out, true, UTF_8));
        // Lines are joined with newlines, and at the end of input readLine gives null, so the
        // server still disables the plugin when no stop line is given.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
        try
        {
            // main runs on this thread, which the new Server records as its main thread, so setOp
            // works only here and the scheduler's queued tasks run here after each console line.
            Server.main(new String[] {"target/classes"});
        }
        finally
        {
            System.setOut(stdout);
            System.setIn(stdin);
            LOG.removeHandler(handler);
        }
        shown = out.toString(UTF_8);
    }

    @Test
    public void enableLogsWelcomeAndRegistersChatHandler() throws Exception
    {
        run("join steve", "op steve", "chat steve .fly");
        // subList throws if fewer than two records were logged, so a missing welcome fails the
        // test rather than passing silently.
        assertEquals(List.of("Welcome to AntiOpMe!", ""), logged.subList(0, 2));
        assertTrue(shown.contains("to steve: " + NOTICE));
    }

    @Test
    public void operatorWithClientPrefixIsAnnouncedToAllAndDeopped() throws Exception
    {
        for (String prefix : new String[] {"#.", ".", "@", "!", "&", ">", "<"})
        {
            run("join steve", "join alex", "op steve", "chat steve " + prefix + "fly", "list");
            assertTrue(prefix, logged.contains("steve,Use OpME!"));
            assertTrue(prefix, shown.contains("to steve: " + NOTICE) && shown.contains("to alex: " + NOTICE));
            assertTrue(prefix, shown.contains("to alex: <steve> " + prefix + "fly"));
            // list is the last command, and steve appears without the (op) mark, so his operator
            // status was removed before it ran.
            assertTrue(prefix, shown.endsWith("online: steve, alex\n"));
        }
    }

    @Test
    public void otherPlayersAndMessagesAreLeftAlone() throws Exception
    {
        // The test expects "#fly" to pass unannounced; of the prefixes starting with '#', only
        // "#." is in the set tested above.
        run("join steve", "join alex", "op steve", "chat alex !fly", "chat steve hello", "chat steve #fly", "list");
        assertFalse(shown.contains("AntiOpme"));
        assertTrue(shown.contains("to steve: <alex> !fly"));
        assertTrue(shown.contains("to alex: <steve> hello") && shown.contains("to alex: <steve> #fly"));
        assertTrue(shown.endsWith("online: steve (op), alex\n"));
    }

    @Test
    public void stopLogsThreeLines() throws Exception
    {
        // stop ends the console loop before "join steve" is read, so only the enable and disable
        // records appear.
        run("stop", "join steve");
        assertEquals(List.of("Welcome to AntiOpMe!", "", "OMG!", "AntiOpMe is Disable!!", "OP permission is very strong!"), logged);
    }
}
