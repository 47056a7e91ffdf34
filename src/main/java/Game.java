/*
 * Runs a series of games between players whose strategies are named on the command line, showing
 * them in a window when a display exists. main reads an optional game count, builds the players
 * through makePlayers, and then calls play once per game before printing the standings. Each play
 * call builds a new Board and gives each player a turn in list order, round after round, until one
 * wins or MAX_ROUNDS runs out. A turn pulls attack pairs from the player until it has none or a
 * move is refused, and then reinforces. Scores stay on the Player objects, so they add up over
 * games. show does nothing without a frame, so the same loop also runs headless.
 */
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import javax.swing.JFrame;

//////////////////////////////////////////////////////////////////////////////////////////
// The start and the game loop: java -cp target/classes Game [GAMES] STRATEGY STRATEGY...
//////////////////////////////////////////////////////////////////////////////////////////
public final class Game
{
    /**
     * These values are passed to Board as rows, columns, blocked cells and maximum dice.
     */
    public static final int ROWS = 6, COLS = 8, BLOCKED = 8, MAX_DICE = 8;
    /**
     * If no one has won after this many rounds, play reports no winner.
     */
    public static final int MAX_ROUNDS = 1000;
    public static final int PAUSE = 100;    // milliseconds after each attack while the window is shown
    /**
     * Colours go by player position, so a ninth player reuses the first colour.
     */
    private static final Color[] PALETTE =
    {
        new Color(220, 60, 60), new Color(70, 120, 230), new Color(60, 180, 80),
        new Color(240, 160, 40), new Color(170, 90, 210), new Color(40, 190, 200),
        new Color(240, 120, 180), new Color(150, 150, 150)
    };

    private ArrayList players;
    private JFrame frame = null;        // null when headless
    private BoardPanel panel = null;

    //////////////////////////////////////////////////////////////////////////////////////
    // constructor
    //////////////////////////////////////////////////////////////////////////////////////
    public Game(ArrayList players)
    {
        this.players = players;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // one player per strategy name, each strategy from its own StrategyClassLoader
    //////////////////////////////////////////////////////////////////////////////////////
    public static ArrayList makePlayers(String[] names) throws Exception
    {
        ArrayList players = new ArrayList();
        for(int idx = 0; idx < names.length; idx++)
        {
            Player player = new Player(names[idx], PALETTE[idx % PALETTE.length]);
            // The named class must implement Strategy and have a no-argument constructor, or an
            // exception leaves makePlayers and stops main.
            Strategy s = (Strategy)new StrategyClassLoader().loadClass(names[idx])
                .getDeclaredConstructor().newInstance();
            player.setStrategy(s);
            // The player and its strategy are linked both ways before the player joins the list.
            s.setPlayer(player);
            players.add(player);
        }
        return players;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // open the window that shows the board
    //////////////////////////////////////////////////////////////////////////////////////
    public final void openWindow()
    {
        this.panel = new BoardPanel(this.players);
        this.frame = new JFrame("Game");
        // Closing the window ends the whole program, even in the middle of a game.
        this.frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.frame.add(this.panel);
        // pack sizes the frame from the preferred size that BoardPanel set.
        this.frame.pack();
        this.frame.setVisible(true);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // show the board in the window, if there is one
    //////////////////////////////////////////////////////////////////////////////////////
    private void show(Board board, Cell from, Cell to, String title)
    {
        if(this.frame == null)
            return;
        if(title != null)
            this.frame.setTitle(title);
        this.panel.setBoard(board, from, to);
        // Only an attack leads to a pause, so round titles and results show at once. An interrupt
        // just ends the pause early.
        if(from == null)
            return;
        try
        {
            Thread.sleep(Game.PAUSE);
        }
        catch(InterruptedException e)
        {
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // play one game; returns the winner, or null when there is none
    //////////////////////////////////////////////////////////////////////////////////////
    public final Player play(int number)
    {
        Board board = new Board(this.players, ROWS, COLS, BLOCKED, MAX_DICE);
        Player winner = null;
        for(int round = 1; round <= MAX_ROUNDS && winner == null; round++)
        {
            this.show(board, null, null, "Game " + number + ", round " + round);
            // Once a turn returns a winner, the players after it in this round get no turn.
            for(Iterator it = this.players.iterator(); it.hasNext() && winner == null;)
                winner = this.turn(board, (Player)it.next());
        }
        String result = "Game " + number + ": no winner";
        if(winner != null)
        {
            // Only a game with a winner changes a score, so a game that runs out of rounds counts
            // for no one.
            winner.addScore();
            result = "Game " + number + ": " + winner.getName() + " wins";
        }
        System.out.println(result);
        this.show(board, null, null, result);
        return winner;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // one player's turn: attacks while it has candidates, then reinforcement
    //////////////////////////////////////////////////////////////////////////////////////
    private Player turn(Board board, Player player)
    {
        // A player with no cells left gets no turn and no reinforcement.
        if(board.countCells(player) == 0)
            return null;
        // pickCell and pairedCell are read after each hasCandidates call, so that call must come
        // first every time.
        while(player.hasCandidates(board))
        {
            Cell from = player.pickCell();
            Cell to = player.pairedCell();
            // a move that breaks a rule ends the turn
            if(!board.attack(player, from, to))
                break;
            this.show(board, from, to, null);
            // A player wins on holding every free cell. Returning here skips reinforcement.
            if(board.countCells(player) == board.free)
                return player;
        }
        board.reinforce(player);
        return null;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // the games won by each player, ordered by name
    //////////////////////////////////////////////////////////////////////////////////////
    public final void printStandings()
    {
        // Sorting a copy leaves the turn order of the players list untouched. Collections.sort
        // needs Player to be Comparable.
        ArrayList sorted = new ArrayList(this.players);
        Collections.sort(sorted);
        for(Iterator it = sorted.iterator(); it.hasNext();)
        {
            Player player = (Player)it.next();
            System.out.println(player.getName() + " " + player.getScore());
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // the start
    //////////////////////////////////////////////////////////////////////////////////////
    public static void main(String[] args) throws Exception
    {
        int games = 1, first = 0;
        // Only an all-digit first argument is a game count. For "5 GreedyStrategy NullStrategy",
        // games is 5 and first is 1. "0" plays no games and only prints standings.
        if(args.length > 0 && args[0].matches("\\d+"))
        {
            games = Integer.parseInt(args[0]);
            first = 1;
        }
        // With no strategy names left, the program prints the usage line and exits with status 1.
        // A single name is accepted.
        if(first >= args.length)
        {
            System.out.println("usage: java -cp target/classes Game [GAMES] STRATEGY STRATEGY...");
            System.exit(1);
        }
        String[] names = new String[args.length - first];
        System.arraycopy(args, first, names, 0, names.length);

        Game game = new Game(Game.makePlayers(names));
        if(!GraphicsEnvironment.isHeadless())
            game.openWindow();
        for(int number = 1; number <= games; number++)
            game.play(number);
        game.printStandings();
    }
}
