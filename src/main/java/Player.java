/*
 * Holds one participant's sequential id, name, colors and win count, and hands every move decision
 * to its Strategy. A new player starts with a NullStrategy, which never attacks, until setStrategy
 * swaps in another. Board.assignValues compares getId with each player's position in its players
 * list, so ids are expected to follow that list order. Players sort by name.
 */
import java.awt.Color;

//////////////////////////////////////////////////////////////////////////////////////////
// Class for a Player (delegates its moves to a strategy)
//////////////////////////////////////////////////////////////////////////////////////////
public final class Player implements Comparable
{
    /**
     * Shared by every instance and bumped once per constructor call, so ids run 0, 1, 2 in
     * creation order.
     */
    public static int nextId = 0;
    private int id;
    private String name;
    private Strategy strategy = null;
    private Color color, darkColor;
	private int score;


    //////////////////////////////////////////////////////////////////////////////////////
    // constructor
    //////////////////////////////////////////////////////////////////////////////////////
    public Player(String name, Color color)
    {
    	super();
        this.id = Player.nextId++;
        this.name = name;
        this.color = color;
        this.darkColor = color.darker();
        this.strategy = new NullStrategy();
        this.strategy.setPlayer(this);
        this.score = 0;
    }

    public final int getId() { return this.id; }
    public final String getName() { return this.name; }
    public final Strategy getStrategy() { return this.strategy; }
    public final Color getColor() { return this.color; }
    public final Color getDarkColor() { return this.darkColor; }
    public final int getScore() { return this.score; }
	/**
	 * The new strategy is not given this player here, so call setPlayer on it as well.
	 */
	public final void setStrategy(Strategy s) { this.strategy = s; }
    public final void addScore() { this.score++; }
    public final boolean hasCandidates(Board board) { return this.strategy.hasCandidates(board); }
    public final Cell pickCell() { return this.strategy.pickCell(); }
    public final Cell pairedCell() { return this.strategy.pairedCell(); }
    
    
    private int compareNames(Player o)
    {
        return this.name.compareTo(o.getName());
    }

    /**
     * Orders players by name using String.compareTo; the argument is cast to Player.
     */
    public final int compareTo(Object o)
    {
        return this.compareNames((Player)o);
    }
}
