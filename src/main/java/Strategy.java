/**
 * Callers run hasCandidates first, then pickCell, then pairedCell, which answers for the cell that
 * pickCell chose.
 */
public interface Strategy
{
    // method to set up the Player reference
    public void setPlayer(Player player);

    // method to check if there are useful attacks to perform
    public boolean hasCandidates(Board board);

    // method to choose the attacking Cell
    public Cell pickCell();

    // method to choose the defending Cell (must have hasCandidates() return true)
    public Cell pairedCell();

}
