import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

//////////////////////////////////////////////////////////////////////////////////////////
// Class for board and game logic (rule enforcement)
// CAUTION: our naive linear representation of cells is INCONVENIENT... it is easier
// to use a 2D version... but a lot more work is involved to handle O(1) indexed
// graph selection
//////////////////////////////////////////////////////////////////////////////////////////
public final class Board
{
    /**
     * free counts the playable cells, for example 5 rows by 6 cols with 4 blocked gives area 30
     * and free 26.
     */
    public final int rows, cols, blocked, area, free, maxPerCell;
    private Cell[][] cells;
    private ArrayList playableCells;   	// sequential list of the playable cells
    private Graph graph;               	// graph topology for the board
    private ArrayList players; 			// list of globally defined players

    //////////////////////////////////////////////////////////////////////////////////////
    // constructor
    //////////////////////////////////////////////////////////////////////////////////////
    public Board(ArrayList players, int rows, int cols, int blocked, int maxPerCell)
    {
        this.players = players;
        this.rows    = rows;
        this.cols    = cols;
        this.blocked = blocked;
        this.maxPerCell = maxPerCell;
        this.area    = this.rows * this.cols;   // area of the matrix
        this.free    = this.area - this.blocked; // free cells on the matrix

        this.cells   = new Cell[this.rows][this.cols];

        // create cells in the matrix.. managing indexes in the graph
        for (int rIdx = 0; rIdx < this.rows; rIdx++)
            for (int cIdx = 0; cIdx < this.cols; cIdx++)
            {
                // Every matrix slot gets a Cell, blocked ones included, so getCell never returns
                // null and blocked cells keep a null owner.
                this.cells[rIdx][cIdx] =  new Cell(this);
                // The index must be set before anything calls getRow or getCol, which derive both
                // from it.
                this.cells[rIdx][cIdx].setIndex(this.cellIndex(rIdx, cIdx));
            }
        // The graph must exist before distributeCells, which asks it which vertices are present;
        // owners must be set before assignValues reads them.
        this.graph   = this.buildGraph(this.rows, this.cols, this.blocked);
        this.distributeCells();
        this.assignValues();
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // accessor method for a specific matrix cell
    //////////////////////////////////////////////////////////////////////////////////////
    public final Cell getCell(int row_idx, int col_idx)
    {
        return this.cells[row_idx][col_idx];
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // get the index of a cell in the matrix
    //////////////////////////////////////////////////////////////////////////////////////
    private int cellIndex(int row_idx, int col_idx)
    {
        // Row-major numbering, for example with 6 cols row 2, col 3 gives 15.
        return row_idx * this.cols + col_idx;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // internal helper to count the vertices in the same connected component
    // as the passed vertex... this is a classical DFS
    //////////////////////////////////////////////////////////////////////////////////////
    private int countComponent(int vertex, boolean[] vArray)
    {
        // Returns how many vertices were newly reached from vertex, not counting vertex itself.
        // Each is marked before recursing, so none is counted twice. Recursion depth can reach the
        // size of the region.
        List neighbors = this.graph.neighbors(vertex);
        int count = 0;
        for(Iterator it = neighbors.iterator(); it.hasNext(); )
        {
            int candidate = ((Integer) it.next()).intValue();
            if (!vArray[candidate]) // not already visited vertex
            {
                vArray[candidate] = true;
                count += this.countComponent(candidate, vArray);
                count++;
            }
        }
        return count;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // get the size of the largest controlled region
    //////////////////////////////////////////////////////////////////////////////////////
    public final int largestRegion(Player player)
    {
        int largest = -1;
        // Cells owned by anyone else, and blocked cells (null owner), start as visited, so the DFS
        // stays inside the player's cells. getIndex equals the matrix position, so every slot of
        // vArr is set.
        boolean[] vArr = new boolean[this.area];  // "visited" array for the DFS

        //Mark controlled cells as FALSE, enemy/empty ones as TRUE
        for(int i=0; i < this.rows; i++) {
            for(int j=0; j < this.cols; j++) {
                int cellIdx = this.cells[i][j].getIndex();
                if(this.cells[i][j].getOwner() == player)
                    vArr[cellIdx] = false; //to visit
                else
                    vArr[cellIdx] = true; //visited
            }
        }

        //Get first non-visited cell
        int v = -1;
        for(int i = 0; i < this.area; i++)
        {
            if(!vArr[i]) {
                v = i;
                vArr[i] = true;
                break;
            }
        }

        // Reached when the player owns no cell, so the result is 0 rather than -1.
        if(v == -1)
            return 0;

        do
        {
            // The +1 counts the start vertex, for example regions of 3 and 1 cells give 3.
            int count = this.countComponent(v, vArr) + 1;
            if (count > largest) {
                largest = count;
            }

            //Get another non-visited cell
            v = -1;
            for(int i = 0; i < this.area; i++)
            {
                if(!vArr[i]) {
                    v = i;
                    vArr[i] = true;
                    break;
                }
            }
        } while (v != -1);
        return largest;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // build the playing graph ensuring connection
    //////////////////////////////////////////////////////////////////////////////////////
    private Graph buildGraph(int rows, int cols, int blocked)
    {
    	int vIdx;   // utility variable
        Graph g;
    	// Each attempt builds a full grid from scratch and removes a fresh random set of vertices,
    	// repeating until what is left is connected; the number of attempts is random.
    	do // while the graph is not connected
    	{
    		g = new Graph(rows * cols);
    		// add default horizontal elements and
    		// default vertical elements (supposing connectivity with right neighbor)
    		for(int row=0; row < rows-1; row++)
          		for(int col=0; col < cols-1; col++)
          		{
          			// Links each cell to its right and lower neighbor except in the last row and
          			// column, which the next two loops handle. For example, 2 by 2 gives 0-1 and
          			// 0-2 here, 1-3 and 2-3 below.
          			g.addEdge(this.cellIndex(row, col), this.cellIndex(row, col + 1));
          			g.addEdge(this.cellIndex(row, col), this.cellIndex(row + 1, col));
          		}

    		// for the rightmost vertical edges
    		for (int row = 0; row < rows - 1; row++)
    		{
    			g.addEdge(this.cellIndex(row, cols - 1), this.cellIndex(row + 1, cols - 1));
    		}

    		// for the bottom horizontal edges
    		for (int col = 0; col < cols - 1; col++)
    		{
    			g.addEdge(this.cellIndex(rows - 1, col), this.cellIndex(rows - 1, col + 1));
    		}

    		// get a list of the indices of the vertices (so we can shuffle them)
    		ArrayList pool = new ArrayList();
    		for(vIdx = 0; vIdx < rows * cols; vIdx++)
    			pool.add(vIdx, Integer.valueOf(vIdx));

    		// shuffle the indices
    		Collections.shuffle(pool);

    		// remove the number of vertices specified (from the top to the bottom)
          	for(int idx=0; idx < blocked; idx++)
          		g.removeVertex(((Integer)pool.get(idx)).intValue());
        }
        while(!g.isConnected()); // end do..while
    	// everything fine, we'll leave now
        return g;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // get the number of cells hold by one player
    //////////////////////////////////////////////////////////////////////////////////////
    public final int countCells(Player player)
    {
    	int count = 0;
    	for(int r = 0; r < this.rows; r++)
            for(int c = 0; c < this.cols; c++)
            {
            	// Cells with no owner are never counted, even when player is null; owners are
            	// compared by reference.
            	if( this.cells[r][c] != null &&
                    this.cells[r][c].getOwner() != null &&
            		this.cells[r][c].getOwner() == player)
                    count++;
            }
    	return count;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // get the sum of dice values in the player's area
    //////////////////////////////////////////////////////////////////////////////////////
    public final int sumValues(Player player)
    {
        int sum = 0;
        for(int r = 0; r < this.rows; r++)
            for(int c = 0; c < this.cols; c++)
            {
                if( this.cells[r][c] != null &&
                    this.cells[r][c].getOwner() != null &&
                    this.cells[r][c].getOwner() == player)
                    sum += this.cells[r][c].getValue();
            }
        return sum;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // get an arraylist containing all the cells in a player domain
    //////////////////////////////////////////////////////////////////////////////////////
    public final ArrayList cellsOf(Player player)
    {
        ArrayList list = new ArrayList();
    	for(int r = 0; r < this.rows; r++)
            for(int c = 0; c < this.cols; c++)
            {
            	// Cells come out in row-major order.
            	if( this.cells[r][c] != null &&
                    this.cells[r][c].getOwner() != null &&
            		this.cells[r][c].getOwner() == player)
                {
                    list.add(this.cells[r][c]);
                }
            }
    	return list;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // get a cell (white cell) and return its enemy neighbors (cells of a different color)
    //////////////////////////////////////////////////////////////////////////////////////
    public final ArrayList enemyNeighbors(Cell cell)
    {
        ArrayList ns = this.neighbors(cell);  		// all neighbors
        // The loop walks a copy so that removing from ns does not break the iterator.
        ArrayList ens = new ArrayList(ns);  		// clone all neighbors

        // filter only the enemies
        for(Iterator it = ens.iterator(); it.hasNext();)
        {
            Cell ncell = (Cell)it.next();
            // Same-owner neighbors are dropped by reference, leaving only cells owned by other
            // players.
            if(ncell.getOwner() == cell.getOwner())
                ns.remove(ncell);
        }
        return ns;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // get all the neighboring cells (vertically and horizontally positioned)
    // TODO: acceptable inefficient, might precompute the neighbors of each cell
    //////////////////////////////////////////////////////////////////////////////////////
    private ArrayList neighbors(Cell cell)
    {
    	// Adjacency comes from grid coordinates; the graph is used only to skip blocked cells.
    	// Order is top, right, bottom, left.
    	int r = cell.getRow();
    	int c = cell.getCol();

        // row-column indices are laid out like this:
        //  0 1 2
        //  3 4 5
        //  6 7 8

        ArrayList list = new ArrayList();

        Cell neighbor;
        if( r - 1 >= 0)                     // there is neighbor on the top
        {
        	neighbor = this.getCell(r - 1, c);
        	if( this.graph.isPresent(this.cellIndex(r - 1, c)))
                list.add(neighbor);
        }
        if( c + 1 < this.cols)              // there is neighbor on the right
        {
        	neighbor = this.getCell(r, c + 1);
        	if( this.graph.isPresent(this.cellIndex(r, c + 1)))
                list.add(neighbor);
        }
        if( r + 1 < this.rows)              // there is a neighbor below
        {
        	neighbor = this.getCell(r + 1, c);
        	if( this.graph.isPresent(this.cellIndex(r + 1, c)))
                list.add(neighbor);
        }
        if( c - 1 >= 0)                     // there is neighbor on the left
        {
        	neighbor = this.getCell(r, c - 1);
        	if( this.graph.isPresent(this.cellIndex(r, c - 1)))
                list.add(neighbor);
        }
        return list;
    }


    //////////////////////////////////////////////////////////////////////////////////////
    // distribute the player areas of the cells
    //////////////////////////////////////////////////////////////////////////////////////
    private void distributeCells()
    {
        int idx;  	// general purpose iteration index
    	this.playableCells = new ArrayList();

        // collect available cells in sequence
        for(int r = 0; r < this.rows; r++)
            for(int c = 0; c < this.cols; c++)
            {
            	if(this.graph.isPresent(this.cellIndex(r,c)))
                    this.playableCells.add(this.cells[r][c]);
            }

        // shuffle cells into the arraylist
        Collections.shuffle(this.playableCells);

        // assign by turns the cell ownership to each player
        for(int c = 0; c < this.playableCells.size(); c++)
        {
            // Round-robin, for example 26 free cells and 3 players give 9, 9 and 8 cells to list
            // positions 0, 1 and 2.
            idx = c % this.players.size();
            ((Cell) this.playableCells.get(c)).setOwner((Player)this.players.get(idx));
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // assign the values to the placed dice
    //////////////////////////////////////////////////////////////////////////////////////
    private void assignValues()
    {
        int idx;
        for(int p = 0; p < this.players.size(); p++)
    	{
            // count number of cells in player's area
            int count = 0;           // cells count in the player area
            for(int c = 0; c < this.playableCells.size(); c++)
                if(((Cell)this.playableCells.get(c)).getOwner().getId() == p)
                    count++;

            // our dice array
            int[] diceArray = new int[count];        // our dice array

            // initialize a one value dice array
            for(idx=0; idx < count; idx++)
                diceArray[idx] = 1;

            // distribute points (should always succeed)
            int points = 2 * (this.free/this.players.size() - (count - this.free/this.players.size()));
            for(idx=0; idx < points; idx++)
            {
                int pick;
                // pick a random dice in this player's area
                do{
                    // Retries until a die below maxPerCell is hit, so count * maxPerCell must be
                    // at least count + points or this never ends, and count must be above 0
                    // whenever points is.
                    pick = (int )(Math.random() * count);
                }
                while(diceArray[pick] >= this.maxPerCell);
                diceArray[pick]++;
            }
            // assign each dice value to a cell
            idx = 0; int dIdx = 0;
            // dIdx advances only on this player's cells, so it ends at exactly count.
            while(idx < this.playableCells.size())
            {
                if(((Cell)this.playableCells.get(idx)).getOwner().getId() == p)
                {
                    // set value
                    ((Cell)this.playableCells.get(idx)).setValue(diceArray[dIdx++]);
                }
                idx++;
            }
    	}
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // play an attack from an own cell to an enemy neighbor (false when a rule is broken)
    //////////////////////////////////////////////////////////////////////////////////////
    public final boolean attack(Player player, Cell from, Cell to)
    {
        // An illegal attack changes nothing.
        if(from.getOwner() != player || from.getValue() <= 1 || !this.enemyNeighbors(from).contains(to))
            return false;
        // Only a higher sum wins; a tie defends.
        if(this.roll(from.getValue()) > this.roll(to.getValue()))
        {
            to.setOwner(player);
            to.setValue(from.getValue() - 1);
        }
        from.setValue(1);
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // sum of a number of six-sided dice
    //////////////////////////////////////////////////////////////////////////////////////
    private int roll(int dice)
    {
        int sum = 0;
        for(int idx = 0; idx < dice; idx++)
            sum += 1 + (int )(Math.random() * 6);
        return sum;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // add largestRegion dice to random cells of the player below maxPerCell
    //////////////////////////////////////////////////////////////////////////////////////
    public final void reinforce(Player player)
    {
        ArrayList open = new ArrayList();
        for(Iterator it = this.cellsOf(player).iterator(); it.hasNext();)
        {
            Cell cell = (Cell)it.next();
            if(cell.getValue() < this.maxPerCell)
                open.add(cell);
        }
        // once all the player's cells are full, the rest of the dice are lost
        for(int dice = this.largestRegion(player); dice > 0 && open.size() > 0; dice--)
        {
            Cell cell = (Cell)open.get((int )(Math.random() * open.size()));
            cell.setValue(cell.getValue() + 1);
            if(cell.getValue() >= this.maxPerCell)
                open.remove(cell);
        }
    }

}
