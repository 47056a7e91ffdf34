import java.util.ArrayList;
import java.util.Iterator;

//////////////////////////////////////////////////////////////////////////////
// basic game strategy
// Strategy: each chosen Cell has a one-level depth
//    We collect enemies which have a defending value not higher than ours
//////////////////////////////////////////////////////////////////////////////
public final class GreedyStrategy implements Strategy
{
    Player owner;
    Cell chosen = null;
    ArrayList candidates = null;

    public final void setPlayer(Player player)
    {
        this.owner = player;
    }

    /**
     * Rebuilds candidates on every call. An own cell above 1 that is not below an enemy neighbor's
     * value is paired with it; one own cell can appear with several enemies.
     */
    public final boolean hasCandidates(Board board)
    {
    	Cell cell;
    	ArrayList neighbors;
    	ArrayList ownCells = board.cellsOf(this.owner);
    	this.candidates = new ArrayList();

    	// iterate on the neighbors of each player cell
    	for(Iterator pit = ownCells.iterator(); pit.hasNext();)
    	{
    		cell = (Cell)pit.next();
    		neighbors = board.enemyNeighbors(cell);
    		for(Iterator nit = neighbors.iterator(); nit.hasNext();)
			{
				Cell enemyCell = (Cell)nit.next();
    			if(cell.getValue() > 1 && cell.getValue() >= enemyCell.getValue())
    			{
    				Pair pair = new Pair();
                    pair.own = cell;
                    pair.enemy = enemyCell;
    				this.candidates.add(pair);
    			}
            }
        }
        if(this.candidates.size() > 0)
            return true;
        return false;
    }
    
    public final Cell pickCell()
    {
    	// candidates is null only before the first hasCandidates call; call this only after it
    	// returned true.
    	if(this.candidates == null)
    		return null;
        
        // TODO: but this is PURE RANDOM. All options have equal
        // probability of being chosen.. and that's a crappy strategy
        int idx = (int )(Math.random() * this.candidates.size());
        this.chosen = ((Pair)this.candidates.get(idx)).own;
        return this.chosen;
    }

    public final Cell pairedCell()
    {
    	// Returns the enemy from the first pair holding the chosen cell, in the order
    	// hasCandidates listed them, compared by reference.
    	if(this.chosen != null)
    	{
    		// KLUDGE: search the opponent's cell.. we can't do better :-(
    		for(Iterator cit = this.candidates.iterator(); cit.hasNext();)
    		{
                Pair pair = (Pair)cit.next();
                if(pair.own == this.chosen)
                {
                    return pair.enemy;
                }
	        }
    	}
    	return null;
    }

    private static final class Pair
    {
        public Cell own;
        public Cell enemy;
    }
}
