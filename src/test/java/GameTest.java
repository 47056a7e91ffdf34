/*
 * Plays whole games through Game with strategies loaded by name. One test plays greedy against the
 * null strategy, and another compiles a strategy into the working directory during the test. No
 * window is opened, so games run without pauses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import javax.tools.ToolProvider;
import org.junit.Before;
import org.junit.Test;

public class GameTest
{
    @Before
    public void resetIds()
    {
        Player.nextId = 0;
    }

    @Test
    public void greedyWinsEveryGameAgainstNull() throws Exception
    {
        ArrayList players = Game.makePlayers(new String[] { "GreedyStrategy", "NullStrategy" });
        Game game = new Game(players);
        game.play(1);
        game.play(2);
        // Scores add up on the Player objects over the two play calls.
        assertEquals(2, ((Player)players.get(0)).getScore());
        assertEquals(0, ((Player)players.get(1)).getScore());
    }

    @Test
    public void strategyClassFromWorkingDirectoryLoadsAndPlays() throws Exception
    {
        File source = new File("LocalStrategy.java");
        File compiled = new File("LocalStrategy.class");
        try
        {
            FileWriter out = new FileWriter(source);
            out.write("public class LocalStrategy implements Strategy {"
                + " private final GreedyStrategy g = new GreedyStrategy();"
                + " public void setPlayer(Player p) { g.setPlayer(p); }"
                + " public boolean hasCandidates(Board b) { return g.hasCandidates(b); }"
                + " public Cell pickCell() { return g.pickCell(); }"
                + " public Cell pairedCell() { return g.pairedCell(); } }");
            out.close();
            // The classpath lets the source see Strategy and GreedyStrategy, and -d . writes
            // LocalStrategy.class into the working directory. A result of 0 means it compiled.
            assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", "target/classes", "-d", ".", source.getPath()));
            ArrayList players = Game.makePlayers(new String[] { "LocalStrategy", "NullStrategy" });
            Strategy local = ((Player)players.get(0)).getStrategy();
            // This checks that the class came through StrategyClassLoader and not through the
            // class loader of the tests.
            assertTrue(local.getClass().getClassLoader() instanceof StrategyClassLoader);
            new Game(players).play(1);
            assertEquals(1, ((Player)players.get(0)).getScore());
        }
        finally
        {
            // Both files are removed even when an assertion fails.
            source.delete();
            compiled.delete();
        }
    }
}
