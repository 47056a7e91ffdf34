import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Graph
{

    //////////////////////////////////////////////////////////////////////////////////////
    // fields
    //////////////////////////////////////////////////////////////////////////////////////
	private boolean[][] adjMatrix;  // not a list: we need O(1) access
    private int size;
    /**
     * removed lists removed vertex indices; isPresent scans it linearly, so its cost grows with
     * the number of blocked cells.
     */
    private List removed;

    //////////////////////////////////////////////////////////////////////////////////////
    // constructor receiving the size of the graph (empty)
    //////////////////////////////////////////////////////////////////////////////////////
    public Graph(int size)
    {
        super();
        // size * size flags, for example 30 cells need 900.
        this.adjMatrix = new boolean[size][size];
        this.removed = new ArrayList(0);
        this.size = size;
        for(int i=0; i < size; i++)
            for(int j=0; j < size; j++)
                this.adjMatrix[i][j] = false; // initial value for adjMatrix
    }


	//////////////////////////////////////////////////////////////////////////
	// Add an undirected edge to the graph
	//////////////////////////////////////////////////////////////////////////
	public final void addEdge(int a, int b)
    {
		// every edge is equally traversable in either direction, and
		// adjMatrix stores this.
		this.adjMatrix[b][a] = true;
		// Both directions are stored, so the matrix stays symmetric.
		this.adjMatrix[a][b] = true;
    }

	//////////////////////////////////////////////////////////////////////////
	// is a certain vertex currently present
    //////////////////////////////////////////////////////////////////////////
    public final boolean isPresent(int index)
    {
    	for(int p=0; p < this.removed.size(); p++)
            if (((Integer)this.removed.get(p)).intValue() == index)
            	return false;
    	return true;       
    }

	//////////////////////////////////////////////////////////////////////////
	// remove a certain vertex from the graph
	//////////////////////////////////////////////////////////////////////////
	public final void removeVertex(int index)
    {
    	// Removing a vertex twice is ignored, so removed holds no duplicates.
    	if (!this.isPresent(index))
        	return;
       	this.removed.add(Integer.valueOf(index));
		// Clearing the row and column leaves the vertex with no edges, so neighbor lists and DFS
		// never reach it.
		for(int p=0; p<this.size; p++)
			this.adjMatrix[p][index] = false;
		for(int p=0; p<this.size; p++)
			this.adjMatrix[index][p] = false;
    }

	//////////////////////////////////////////////////////////////////////////
	// Get the list of neighbors of a given node
	//////////////////////////////////////////////////////////////////////////
	public final List neighbors(int node)
    {
		// Neighbors come back in ascending index order.
		List result = new ArrayList();
		for(int c=0; c < this.size; c++)
			if(this.adjMatrix[node][c])
				result.add(Integer.valueOf(c));
		return result;
	}

	//////////////////////////////////////////////////////////////////////////
	// Walk the graph via DFS (depth-first traversal)
	//////////////////////////////////////////////////////////////////////////
	private void visit(int node, boolean[] visited)
    {
		// Recursive, so depth can reach the number of present vertices.
		List adjacency = this.neighbors(node);
		for(Iterator it = adjacency.iterator(); it.hasNext(); )
		{
			int candidate = ((Integer)it.next()).intValue();
			if (!visited[candidate])
            {
				visited[candidate] = true;
				this.visit(candidate, visited);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////
	// Walk the graph, ensuring that it is connected.
	// NOTE: remember that disconnected subgraphs mean trouble!
	//////////////////////////////////////////////////////////////////////////
	public final boolean isConnected()
    {
        // Connected means that there is a path from the first vertex to
        // all other the vertices.
		int firstFound = -1;
		boolean[] visited = new boolean[this.size];
		for(int p=0; p<this.size; p++)
			visited[p] = false;

		// The lowest present vertex is the root; removed vertices are skipped in the final check.
		for(int p=0; p<this.size; p++)
			if(this.isPresent(p))
            {
				firstFound = p;
				visited[p] = true; // this is a special one :-)
				break;
			}

		// A graph with every vertex removed ends the program with status 1.
		if(firstFound == -1)
		{
			System.out.println("[E]Connected: No vertices are in the graph???");
			System.exit(1);
		}

		this.visit(firstFound, visited);

		for(int p=0; p<this.size; p++)
			if( this.isPresent(p) && !visited[p])
				return false;
		return true;
	}

}
