//////////////////////////////////////////////////////////////////////////////////////////
// Auxiliary cell class for matrix representation
//////////////////////////////////////////////////////////////////////////////////////////
public final class Cell
{
    /**
     * value and index stay at -1 until Board sets them. index is row * cols + col, the same number
     * Board uses as the graph vertex.
     */
    private int value, index;
    private Player owner;
    private Board board;

    // constructor
    public Cell(Board board)
    {
        super();
        this.board = board;
        this.owner = null;
        this.index = -1;
        this.value = -1;
    }

    // accessors
    public final int getValue() { return this.value; }
    public final int getIndex() { return this.index; }
    public final Player getOwner() { return this.owner; }
    /**
     * getRow and getCol undo that index using the board's column count. For example, with 5
     * columns, index 12 gives row 2 and column 2.
     */
    public final int getRow() { return this.index / this.board.cols; }
    public final int getCol() { return this.index % this.board.cols; }
    
    // mutators
    public final void setValue(int value) { this.value = value; }
    public final void setIndex(int index) { this.index = index; }
    public final void setOwner(Player owner) { this.owner = owner; }
}
