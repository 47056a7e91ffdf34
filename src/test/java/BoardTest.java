/*
 * Checks Board rules with three players on a 6 by 8 board with 8 blocked cells and at most 8 dice,
 * plus the choices of GreedyStrategy. Before each test, setUp resets Player.nextId, builds a fresh
 * board and stores a red cell with an enemy neighbour in from and to. The attack tests then set
 * the dice on those two cells to force a known result.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import org.junit.Before;
import org.junit.Test;

public class BoardTest
{
    private Player red, blue, green;
    private Board board;
    private Cell from, to;    // a cell of red's and an enemy neighbour

    @Before
    public void setUp()
    {
        // Resetting the counter lets players get the same ids whatever order the tests run in.
        Player.nextId = 0;
        this.red = new Player("red", Color.RED);
        this.blue = new Player("blue", Color.BLUE);
        this.green = new Player("green", Color.GREEN);
        ArrayList players = new ArrayList();
        players.add(this.red);
        players.add(this.blue);
        players.add(this.green);
        this.board = new Board(players, 6, 8, 8, 8);
        // The loop stops at the first red cell that has an enemy neighbour, and takes that
        // neighbour's first enemy as the target.
        for(Iterator it = this.board.cellsOf(this.red).iterator(); it.hasNext() && this.to == null;)
        {
            this.from = (Cell)it.next();
            ArrayList enemies = this.board.enemyNeighbors(this.from);
            if(enemies.size() > 0)
                this.to = (Cell)enemies.get(0);
        }
    }

    @Test
    public void setupOwnsEveryPlayableCellRoundRobin()
    {
        int owned = 0;
        for(int r = 0; r < 6; r++)
            for(int c = 0; c < 8; c++)
            {
                Cell cell = this.board.getCell(r, c);
                if(cell.getOwner() == null)
                    continue;
                owned++;
                assertTrue(cell.getValue() >= 1 && cell.getValue() <= 8);
            }
        // The 48 cells minus 8 blocked leave 40, and 40 dealt round-robin from red gives 14, 13
        // and 13.
        assertEquals(40, owned);    // so the 8 blocked cells have no owner
        assertEquals(14, this.board.countCells(this.red));
        assertEquals(13, this.board.countCells(this.blue));
        assertEquals(13, this.board.countCells(this.green));
    }

    @Test
    public void certainWinMovesOwnerAndDice()
    {
        this.from.setValue(7);
        this.to.setValue(1);
        // A won attack moves all but one die, so 7 dice leave 6 on the captured cell and 1 behind.
        assertTrue(this.board.attack(this.red, this.from, this.to));
        assertSame(this.red, this.to.getOwner());
        assertEquals(6, this.to.getValue());
        assertEquals(1, this.from.getValue());
    }

    @Test
    public void certainLossLeavesAttackerOne()
    {
        Player defender = this.to.getOwner();
        this.from.setValue(2);
        this.to.setValue(13);
        // After a lost attack, the defender keeps its cell and its 13 dice while the attacker
        // drops to 1.
        assertTrue(this.board.attack(this.red, this.from, this.to));
        assertSame(defender, this.to.getOwner());
        assertEquals(13, this.to.getValue());
        assertEquals(1, this.from.getValue());
    }

    @Test
    public void illegalAttacksChangeNothing()
    {
        Player defender = this.to.getOwner();
        this.from.setValue(1);
        // Three attacks are refused in turn: one from a cell with a single die, one by a player
        // who does not own from, and one against red's own cell.
        assertFalse(this.board.attack(this.red, this.from, this.to));
        this.from.setValue(5);
        assertFalse(this.board.attack(defender, this.from, this.to));
        ArrayList cells = this.board.cellsOf(this.red);
        // This takes a red cell other than from.
        Cell own = (Cell)cells.get(cells.get(0) == this.from ? 1 : 0);
        assertFalse(this.board.attack(this.red, this.from, own));
        // The 5 set before the refused attacks is still there, so refusals leave dice unchanged.
        assertEquals(5, this.from.getValue());
        assertSame(this.red, this.from.getOwner());
        assertSame(defender, this.to.getOwner());
    }

    @Test
    public void reinforcementAddsLargestRegionUpToMax()
    {
        ArrayList cells = this.board.cellsOf(this.red);
        for(Iterator it = cells.iterator(); it.hasNext();)
            ((Cell)it.next()).setValue(1);
        // Example: with 14 cells at 1 and a largest region of 5, reinforcement gives 14+5=19. The
        // region only depends on ownership, so it stays the same for the second step.
        int region = this.board.largestRegion(this.red);
        this.board.reinforce(this.red);
        assertEquals(cells.size() + region, this.board.sumValues(this.red));

        for(Iterator it = cells.iterator(); it.hasNext();)
            ((Cell)it.next()).setValue(7);
        this.board.reinforce(this.red);
        // At 7 each cell has room for one die below the cap of 8, so at most one die per cell is
        // added. With 14 cells and a region of 5, the sum is 98+5=103.
        assertEquals(7 * cells.size() + Math.min(region, cells.size()), this.board.sumValues(this.red));
        for(Iterator it = cells.iterator(); it.hasNext();)
            assertTrue(((Cell)it.next()).getValue() <= 8);
    }

    @Test
    public void greedyPairsOwnCellAboveOneWithEnemyNotAbove()
    {
        GreedyStrategy greedy = new GreedyStrategy();
        greedy.setPlayer(this.red);
        // With 8 dice on from there is at least one pair, since setup never gives a cell more than
        // 8.
        this.from.setValue(8);
        // Twenty rounds check that repeated calls keep giving valid pairs.
        for(int idx = 0; idx < 20; idx++)
        {
            assertTrue(greedy.hasCandidates(this.board));
            Cell own = greedy.pickCell();
            Cell enemy = greedy.pairedCell();
            assertSame(this.red, own.getOwner());
            assertTrue(own.getValue() > 1);
            assertTrue(this.board.enemyNeighbors(own).contains(enemy));
            assertTrue(enemy.getValue() <= own.getValue());
        }
    }
}
