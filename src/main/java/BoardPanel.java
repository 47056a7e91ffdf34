/*
 * Paints the board as a grid of squares, one per cell, each filled with its owner's colour and
 * labelled with its dice value. Below the grid it writes one text line per player with cells,
 * dice, largest region and games won. setBoard stores the board and the attack cells and asks
 * Swing to repaint, and paintComponent later reads those fields. Until a non-null board has been
 * set, only the background is painted.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;
import javax.swing.JPanel;

//////////////////////////////////////////////////////////////////////////////////////////
// Panel that paints the current board and a line per player
//////////////////////////////////////////////////////////////////////////////////////////
public final class BoardPanel extends JPanel
{
    /**
     * SIZE is the side of a cell square in pixels and LINE the height of one text line.
     */
    private static final int SIZE = 48, LINE = 20;
    private ArrayList players;
    private Board board = null;
    private Cell from = null, to = null;   // the attack being played

    //////////////////////////////////////////////////////////////////////////////////////
    // constructor
    //////////////////////////////////////////////////////////////////////////////////////
    public BoardPanel(ArrayList players)
    {
        super();
        this.players = players;
        // The width is never below 520 pixels; with Game.COLS at 8, the grid needs only 8*48=384.
        // With 3 players the height is 6*48+4*20=368.
        this.setPreferredSize(new Dimension(Math.max(Game.COLS * SIZE, 520),
            Game.ROWS * SIZE + (players.size() + 1) * LINE));
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // show a board, with the cells of the attack being played (or null)
    //////////////////////////////////////////////////////////////////////////////////////
    public final void setBoard(Board board, Cell from, Cell to)
    {
        this.board = board;
        this.from = from;
        this.to = to;
        // repaint only schedules a paint, so the new fields are read later by paintComponent.
        this.repaint();
    }

    //////////////////////////////////////////////////////////////////////////////////////
    // paint the grid and the players' lines
    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected final void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if(this.board == null)
            return;
        for(int r = 0; r < this.board.rows; r++)
            for(int c = 0; c < this.board.cols; c++)
            {
                Cell cell = this.board.getCell(r, c);
                Player owner = cell.getOwner();
                if(owner == null)       // blocked cell
                    continue;
                // The check compares references, so with from and to null every cell gets its
                // normal colour.
                if(cell == this.from || cell == this.to)
                    g.setColor(owner.getDarkColor());
                else
                    g.setColor(owner.getColor());
                // Filling SIZE-2 pixels leaves a 2-pixel gap between neighbouring cells.
                g.fillRect(c * SIZE, r * SIZE, SIZE - 2, SIZE - 2);
                g.setColor(Color.BLACK);
                g.drawString(String.valueOf(cell.getValue()), c * SIZE + SIZE / 2 - 4, r * SIZE + SIZE / 2 + 4);
            }
        // y is the text baseline, so the first line sits one LINE below the grid and each later
        // player moves down by LINE.
        int y = this.board.rows * SIZE + LINE;
        for(Iterator it = this.players.iterator(); it.hasNext(); y += LINE)
        {
            Player player = (Player)it.next();
            g.setColor(player.getColor());
            g.drawString(player.getName() + "   cells " + this.board.countCells(player)
                + "   dice " + this.board.sumValues(player)
                + "   largest region " + this.board.largestRegion(player)
                + "   games won " + player.getScore(), 4, y);
        }
    }
}
