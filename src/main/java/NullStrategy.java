//////////////////////////////////////////////////////////////////////////////
// class for an inactive (NULL) strategy
//////////////////////////////////////////////////////////////////////////////
public final class NullStrategy implements Strategy
{
    public NullStrategy() { }
    public final void setPlayer(Player p) { }
    /**
     * Always reports no candidates, so a player holding this strategy never attacks, and pickCell
     * and pairedCell return null.
     */
    public final boolean hasCandidates(Board board) { return false; }
    public final Cell pickCell() { return null; }
    public final Cell pairedCell() { return null; }
}
