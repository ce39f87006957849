/*
 * JUnit tests drive the player by pointing its input field at a StringReader of referee lines and
 * calling processInput once per line, while System.out is swapped for an in-memory buffer so
 * replies can be checked. Two tests launch main in a separate JVM because it prints its name
 * before reading and the game-over line ends the process. The remaining tests check seating, board
 * setup, replies to drops and pops, the search log in tree.txt, winner detection and popping.
 */
package referee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class testPlayer2Test
{
    /**
     * JUnit 4 builds a new test instance per test method, so this buffer starts empty in each test
     * and gathers every line printed during it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void captureOutput()
    {
        console = System.out;
        // Autoflush pushes each println into the buffer before the assertions read it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput()
    {
        System.setOut(console);
    }

    // Feeds the referee's lines to the player, one processInput call a line.
    private testPlayer2 feed(testPlayer2 p, String... lines) throws IOException
    {
        // The loop calls processInput once per line, so each call is expected to consume exactly
        // one line.
        p.input = new BufferedReader(new StringReader(String.join("\n", lines)));
        for (int i = 0; i < lines.length; i++)
        {
            p.processInput();
        }
        return p;
    }

    private List<String> printed()
    {
        // A trailing newline yields no empty last entry, so "3 1\n" gives ["3 1"].
        return Arrays.asList(out.toString().split("\n"));
    }

    // Starts main in its own JVM, since the game-over line ends the process.
    private Process start() throws Exception
    {
        String java = System.getProperty("java.home") + "/bin/java";
        // The classpath is the directory or jar that holds the compiled testPlayer2, run with the
        // same java binary as the tests.
        String classes = new File(testPlayer2.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        return new ProcessBuilder(java, "-cp", classes, "referee.testPlayer2").redirectErrorStream(true).start();
    }

    @Test(timeout = 10000)
    public void startPrintsTheNameBeforeReadingAnything() throws Exception
    {
        Process game = start();
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(game.getInputStream()));
            assertEquals("AI", reader.readLine());
        }
        finally
        {
            // The child keeps waiting on stdin, so it has to be killed.
            game.destroy();
        }
    }

    @Test
    public void seatLineMakesItPlayerOneOrTwo() throws IOException
    {
        assertEquals("1", feed(new testPlayer2(), "player1 AI player2 other").playerNum);
        assertEquals("2", feed(new testPlayer2(), "player1 other player2 AI").playerNum);
        assertEquals(null, feed(new testPlayer2(), "player1 other player2 someone").playerNum);
        // Only the unmatched seat line prints anything, since the buffer covers all three feeds.
        assertEquals(Arrays.asList("Something is wrong"), printed());
    }

    @Test
    public void setupMakesTheBoardAndTheFirstMoverDropsInTheMiddle() throws IOException
    {
        // The setup fields are rows, columns, N, who moves first and the time limit. With a 2 in
        // the fourth field the player waits and prints nothing.
        testPlayer2 second = feed(new testPlayer2(), "p1 AI p2 other", "6 7 4 2 1");
        assertEquals("", out.toString());
        assertEquals(6, second.board.length);
        assertEquals(7, second.board[0].length);
        assertEquals(4, second.N);
        assertEquals(1, second.timeLimit);

        testPlayer2 first = feed(new testPlayer2(), "p1 AI p2 other", "6 7 4 1 1");
        // Moving first, it drops its own piece, stored as 1, in column 3, the middle of 7, at the
        // bottom row 0.
        assertEquals(Arrays.asList("3 1"), printed());
        assertEquals(1, first.board[0][3]);
    }

    @Test
    public void replyToADropBlocksTheOpponentsLine() throws IOException
    {
        // The opponent stacks three pieces in column 3, at rows 0 to 2. The third reply caps that
        // column at row 3, so the two earlier replies went elsewhere.
        testPlayer2 p = feed(new testPlayer2(), "p1 other p2 AI", "6 7 4 1 1", "3 1", "3 1", "3 1");
        List<String> replies = printed();
        assertEquals(3, replies.size());
        assertEquals("3 1", replies.get(2));
        assertEquals(1, p.board[3][3]);
    }

    @Test
    public void replyToAPopShiftsTheColumnAndStopsSearchingPops() throws IOException
    {
        testPlayer2 p = feed(new testPlayer2(), "p1 other p2 AI", "4 4 3 1 0");
        // In column 1, the opponent's piece is at the bottom and the player's piece sits above it.
        p.board[0][1] = -1;
        p.board[1][1] = 1;
        // "1 0" is an opponent pop of column 1. The player's piece falls to row 0 and the top cell
        // empties.
        feed(p, "1 0");
        assertEquals(1, p.board[0][1]);
        assertEquals(0, p.board[3][1]);
        assertEquals(0, p.opponentPop);
        assertTrue(printed().get(0).matches("[0-3] 1"));
    }

    @Test(timeout = 10000)
    public void gameOverLinePrintsAndEndsWithStatusZero() throws Exception
    {
        Process game = start();
        // The second line checks that nothing after "end" is answered before the process exits.
        game.getOutputStream().write("end\nnot read\n".getBytes());
        game.getOutputStream().close();
        assertEquals(0, game.waitFor());
        assertEquals("AI\ngame over!!!\n", new String(game.getInputStream().readAllBytes()));
    }

    @Test
    public void anyOtherLineIsRefused() throws IOException
    {
        feed(new testPlayer2(), "1 2 3");
        assertEquals(Arrays.asList("not what I want"), printed());
    }

    @Test
    public void searchLogHoldsTheBoardThenTheDepthOfEveryLeaf() throws IOException
    {
        File log = new File("tree.txt");
        // Deleting first ensures a file from an earlier run cannot be read back.
        log.delete();
        // With a time limit of 0 each root column is a leaf at full depth.
        feed(new testPlayer2(), "p1 other p2 AI", "3 3 3 1 0", "1 1");
        // Rows are logged top row first, each cell followed by a space, so the opponent's piece at
        // the bottom shows last. A blank line follows, then one line per column of the 3-wide
        // board.
        assertEquals(Arrays.asList("0 0 0 ", "0 0 0 ", "0 -1 0 ", "", "2000", "2000", "2000"),
            Files.readAllLines(log.toPath()));
    }

    @Test
    public void replyTakesAWinItCanMakeNow() throws IOException
    {
        testPlayer2 p = feed(new testPlayer2(), "p1 other p2 AI", "6 7 4 1 0");
        // The player holds row 0, columns 0 to 2, so dropping in column 3 completes four.
        p.board[0][0] = p.board[0][1] = p.board[0][2] = 1;
        p.board[1][0] = p.board[1][1] = -1;
        feed(p, "6 1");
        assertEquals(Arrays.asList("3 1"), printed());
    }

    private testPlayer2 emptyBoard() throws IOException
    {
        // Setup without a seat line gives an empty 6-by-7 board with N of 4.
        return feed(new testPlayer2(), "6 7 4 1 1");
    }

    @Test
    public void hasWinnerFindsEachDirectionForEachSideButNotOneShort() throws IOException
    {
        // Vertical, horizontal, diagonal right and diagonal left, each ending on the board's edge.
        int[][] steps = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        for (int[] step : steps)
        {
            for (int side : new int[] {1, -1})
            {
                for (int length : new int[] {3, 4})
                {
                    testPlayer2 p = emptyBoard();
                    for (int z = 0; z < length; z++)
                    {
                        // For step {1, -1} and length 4 the cells are (2,3), (3,2), (4,1) and
                        // (5,0).
                        p.board[2 + z * step[0]][3 + z * step[1]] = side;
                    }
                    String what = Arrays.toString(step) + " side " + side + " length " + length;
                    assertEquals(what, length == 4, p.hasWinner());
                    // Only side 1 counts as the player's win.
                    assertEquals(what, length == 4 && side == 1, p.playerIsWinner);
                }
            }
        }
    }

    @Test
    public void popAndUndoPopGiveBackTheColumnAndPopsNeedTheSidesBottomPiece() throws IOException
    {
        testPlayer2 p = emptyBoard();
        int[] column = {-1, 1, -1, 1, 1, -1};
        for (int i = 0; i < 6; i++)
        {
            p.board[i][2] = column[i];
        }
        // The first argument 0 tests against the -1 bottom piece and 1 against a player piece. The
        // refused addPop leaves the column as it was.
        assertTrue(p.validPop(0, 2));
        assertFalse(p.validPop(1, 2));
        assertFalse(p.addPop(1, 2));

        assertTrue(p.addPop(0, 2));
        // The column shifts down by one cell and the top cell becomes 0.
        assertArrayEquals(new int[] {1, -1, 1, 1, -1, 0}, column(p, 2));
        assertTrue(p.validPop(1, 2));
        assertFalse(p.validPop(0, 2));

        // Undoing puts the -1 back at the bottom and shifts the rest up, giving back the whole
        // original column.
        p.undoPop(0, 2);
        assertArrayEquals(column, column(p, 2));
    }

    // The column's cells from the bottom row up.
    private int[] column(testPlayer2 p, int x)
    {
        int[] cells = new int[p.boardHeight];
        for (int i = 0; i < p.boardHeight; i++)
        {
            cells[i] = p.board[i][x];
        }
        return cells;
    }
}
