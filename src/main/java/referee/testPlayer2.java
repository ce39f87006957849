/*
 * Plays a connect-N game with a pop-out rule against a referee over standard input and output,
 * choosing each drop by alpha-beta minimax. processInput reads one line per call and dispatches on
 * its token count: player names fix which seat is ours, the game line sizes the board, an opponent
 * move is applied and answered, and a single token ends the process. The shared int grid holds 1
 * for our pieces, -1 for the opponent's and 0 for empty, with row 0 at the bottom. The search
 * changes the grid in place and must undo each trial move before trying the next. Leaf depths and
 * the board after each opponent move are appended to tree.txt.
 */
package referee;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class testPlayer2 
{
    /**
     * Appends one line to tree.txt, opening and closing the file on every call, so the log keeps
     * growing across runs; write errors are printed and otherwise ignored.
     */
    void writeText(String text)
    {
        try {
            FileWriter fileWriter =
                new FileWriter("tree.txt", true);
            BufferedWriter bufferedWriter =
                new BufferedWriter(fileWriter);
            bufferedWriter.write(text);
            bufferedWriter.newLine();
            bufferedWriter.close();
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Writes the top row first so the file shows the board upright, then a blank line to separate
     * snapshots.
     */
    void writeBoard()
    {
        try {
            FileWriter fileWriter =
                new FileWriter("tree.txt", true);
            BufferedWriter bufferedWriter =
                new BufferedWriter(fileWriter);
            for(int i = boardHeight - 1; i >= 0; i--)
            {
                for(int j = 0; j <= boardWidth - 1; j++)
                {
                    bufferedWriter.write( Integer.toString(board[i][j]) + " ");
                }
                bufferedWriter.newLine();
            }
            bufferedWriter.newLine();
            bufferedWriter.close();
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Compared with the name tokens of the four-token line to decide playerNum.
     */
    String playerName = "AI";
    BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
    
    String playerNum;

    /**
     * minimax divides WIN_VAL and LOSE_VAL by the distance from the root, so scores shrink the
     * deeper a result is found.
     */
    int MAX_DEPTH = 2000, WIN_VAL = 100, LOSE_VAL = -100, UNCERTAIN_VAL = 0;
    /**
     * Set by hasWinner when the line it found is ours and cleared by minimax after reading it, so
     * it carries the result between those two calls.
     */
    boolean playerIsWinner = false;

    int boardHeight, boardWidth, N;
    long timeLimit;
    int[][] board;
    /**
     * Only opponentPop is read: it gates pop moves in the minimizing search and drops to 0 once
     * the opponent pops.
     */
    int playerPop = 1, opponentPop = 1;
    /**
     * Start time of the current root column's search, checked by minimax against the per-column
     * budget.
     */
    long searchStart;

    // Add a piece if possible, return if successfully added
    boolean addMove(int isSelf, int column)
    {
        // Scans up from row 0 to the lowest empty cell; a full column returns false and leaves the
        // board unchanged. Any isSelf other than 1 places an opponent piece.
        for(int i = 0; i < boardHeight; i++)
        {
            if (board[i][column] == 1 || board[i][column] == -1)
            {
                continue;
            } 
            else if (board[i][column] == 0)
            {
                if(isSelf == 1) board[i][column] = 1;
                else board[i][column] = -1;
                return true;
            }    
        }
        return false;
    }

    // undo move
    boolean undoMove(int column)
    {
        // Clears the highest occupied cell whoever owns it, so this reverses addMove only if
        // nothing else changed the column in between; an empty column returns false.
        for(int i = boardHeight - 1; i >= 0; i--)
        {
            if(board[i][column] == 0)
            {
                continue;
            }
            else if (board[i][column] == 1 || board[i][column] == -1)
            {
                board[i][column] = 0;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Pops the bottom piece of the given side (isSelf 1 for value 1, isSelf 0 for value -1). Every
     * cell moves down one row and the top becomes 0, e.g. bottom-up [1,-1,1,0] becomes [-1,1,0,0].
     * Any other isSelf, or a bottom piece of the other side, returns false with no change.
     */
    boolean addPop(int isSelf, int column)
    {
        if(isSelf == 1)
        {
            if(board[0][column] == 1)
            {
                // Each row is copied into the one below; only the last iteration also empties the
                // top cell.
                for(int i = 1; i < boardHeight; i++)
                {
                    if(i == boardHeight - 1)
                    {
                        board[i-1][column] = board[i][column];
                        board[i][column] = 0;
                    } 
                    else 
                    board[i-1][column] = board[i][column];       
                }
                return true;
            } 
            else
            {
                return false;
            }
        } else if (isSelf == 0) {
            if(board[0][column] == -1)
            {
                for(int i = 1; i < boardHeight; i++)
                {
                    if(i == boardHeight - 1)
                    {
                        board[i-1][column] = board[i][column];
                        board[i][column] = 0;
                    } 
                    else {
                    board[i-1][column] = board[i][column];}            
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Reverses addPop by shifting the column up from the top down, which overwrites the top value,
     * then puts the popped piece back at row 0. The result is exact only right after a matching
     * addPop, because that left the top cell empty.
     */
    boolean undoPop(int isSelf, int column)
    {
        for(int i = boardHeight - 1; i >= 0; i--)
        {
            if(i == 0) {
                if(isSelf == 1) board[i][column] = 1;
                else board[i][column] = -1;
            } else {
                board[i][column] = board[i - 1][column];
            }                 
        }
        return true;
    }

    /**
     * A column accepts a drop while any of its cells is empty.
     */
    boolean validMove(int column)
    {
        for(int i = boardHeight - 1; i >= 0; i--)
        {
            if(board[i][column] == 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A pop is legal only when the bottom cell belongs to the side asked for; isSelf values other
     * than 1 and 0 are never legal.
     */
    boolean validPop(int isSelf, int column)
    {
        if (isSelf == 1)
        {
            if(board[0][column] == 1)
            {
                return true;
            } else {
                return false;
            }
        } else if (isSelf == 0)
        {
            if(board[0][column] == -1)
            {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    // Returns a value based on possible winner when player makes a move at the column
    int calculateValue(int column)
    {
        // Resets the clock so each root column gets its own time budget, drops our piece, searches
        // with the opponent to move, then removes the piece so the board is as before.
        searchStart = System.currentTimeMillis();
        addMove(1, column);
        int value = minimax(MAX_DEPTH, Integer.MIN_VALUE, Integer.MAX_VALUE, false);
        undoMove(column);
        return value;
    }

    /**
     * Checks every length-N window in four directions: vertical, horizontal, rising right and
     * rising left. It returns at the first complete line, so when both sides have one, scan order
     * decides which is reported.
     */
    boolean hasWinner()
    {
        //vertical
        for(int x = 0; x < boardWidth; x++)
        {
            // y stops at boardHeight - N so y + z stays inside the grid; height 6 with N 4 gives
            // starts 0 to 2.
            for(int y = 0; y <= boardHeight - N; y++)
            {
                boolean playerWin = true;
                boolean opponentWin = true;
                for(int z = 0; z < N; z++)
                {
                    if(playerWin && board[y + z][x] != 1) playerWin = false;
                    if(opponentWin && board[y + z][x] != -1) opponentWin = false;
                }
                if(playerWin)
                {
                    playerIsWinner = true;
                    return true;
                }
                else if(opponentWin)
                {
                    return true;
                }
            }
        }
        //horizontal
        for(int y = 0; y < boardHeight; y++)
        {
            for(int x = 0; x <= boardWidth - N; x++)
            {
                boolean playerWin = true;
                boolean opponentWin = true;
                for(int z = 0; z < N; z++)
                {
                    if(playerWin && board[y][x + z] != 1) playerWin = false;
                    if(opponentWin && board[y][x + z] != -1) opponentWin = false;
                }
                if(playerWin)
                {
                    playerIsWinner = true;
                    return true;
                }
                else if(opponentWin)
                {
                    return true;
                }
            }
        }
        //diagonal right
        for(int x = 0; x <= boardWidth - N; x++)
        {  
            for(int y = 0; y <= boardHeight - N; y++)
            {
                boolean playerWin = true;
                boolean opponentWin = true;
                for(int z = 0; z < N; z++)
                {
                    if(playerWin && board[y + z][x + z] != 1) playerWin = false;
                    if(opponentWin && board[y + z][x + z] != -1) opponentWin = false;
                }
                if(playerWin)
                {
                    playerIsWinner = true;
                    return true;
                }
                else if(opponentWin)
                {
                    return true;
                }

            }
        }

        //diagonal left
        for(int x = boardWidth - 1; x >= N - 1; x--)
        {  
            // x starts no lower than N - 1 so x - z never goes below column 0.
            for(int y = 0; y <= boardHeight - N; y++)
            {
                boolean playerWin = true;
                boolean opponentWin = true;
                for(int z = 0; z < N; z++)
                {
                    if(playerWin && board[y + z][x - z] != 1) playerWin = false;
                    if(opponentWin && board[y + z][x - z] != -1) opponentWin = false;
                }
                if(playerWin)
                {
                    playerIsWinner = true;
                    return true;
                }
                else if(opponentWin)
                {
                    return true;
                }

            }
        }
        return false;
    }
    /**
     * Searches drops for both sides plus the opponent's pops while it has one left; our pops are
     * never tried. Each trial move is undone right after its recursive call, so the board is the
     * same when the next branch starts.
     */
    int minimax(int depth, int alpha, int beta, boolean maximizingPlayer)
    {
        long now = System.currentTimeMillis();
        boolean hasWinner = hasWinner();
        // Each root column gets its own budget, since calculateValue resets searchStart. With
        // timeLimit 10 and boardWidth 7: 10*1000/7 - 100 = 1328 ms.
        if(depth == 0 || hasWinner || now - searchStart >= timeLimit * 1000 / boardWidth - 100) {
            // A leaf scores WIN_VAL or LOSE_VAL when a line exists and UNCERTAIN_VAL when only
            // depth or time stopped the search.
            int score = 0;
            if(hasWinner)
            {
                score = playerIsWinner ? WIN_VAL : LOSE_VAL;
                playerIsWinner = false;
            }
            else
            {
                score = UNCERTAIN_VAL;
            }
            // Logs the remaining depth at every leaf, reopening tree.txt each time.
            writeText(Integer.toString(depth));
            // The root call has depth MAX_DEPTH, so a line already on the board there scores 100/1
            // = 100, one ply deeper 100/2 = 50, two plies 100/3 = 33. This favors quicker wins and
            // later losses, but from 100 plies below the root integer division gives 0, the same
            // as an unknown result.
            return score / (MAX_DEPTH - depth + 1);
        }
        if(maximizingPlayer)
        {
            for(int i = 0; i < boardWidth; i++)
            {
                if(validMove(i))
                {
                    addMove(1, i);
                    alpha = Math.max(alpha, minimax(depth - 1, alpha, beta, false));
                    undoMove(i);
                }
                // This cutoff test sits outside validMove, so it also runs after a full column is
                // skipped.
                if(beta <= alpha)
                {
                    break;
                }
            }
            return alpha;
        } else { //minimizing player
            for(int i = 0; i < boardWidth; i++)
            {
                if(validMove(i))
                {
                    addMove(0, i);
                    beta = Math.min(beta, minimax(depth - 1, alpha, beta, true));
                    undoMove(i);
                    if(beta <= alpha)
                    {
                        break;
                    }
                }
            }
            // Pops are tried only until the opponent has used its single pop, and they continue
            // with the beta already narrowed by the drops.
            if(opponentPop > 0)
            {
                for(int i = 0; i < boardWidth; i++)
                {
                    if(validPop(0, i))
                    {
                        addPop(0, i);
                        beta = Math.min(beta, minimax(depth - 1, alpha, beta, true));
                        undoPop(0, i);
                        if(beta <= alpha)
                        {
                            break;
                        }
                    }
                }
            }
            return beta;
        }
    } 
    
    public void processInput() throws IOException {
        String s = input.readLine();
        List<String> ls = Arrays.asList(s.split(" "));
        // Two tokens are the opponent's column and action: "0" is a pop, which also uses up its
        // pop, and "1" is a drop.
        if (ls.size() == 2) { // opponent move/pop
            
            if(ls.get(1).equals("0"))
            {
                addPop(0, Integer.parseInt(ls.get(0)));
                opponentPop = 0;
            } else if(ls.get(1).equals("1"))
            {
                addMove(0, Integer.parseInt(ls.get(0)));
            }
            writeBoard();
            
            // Calculate and go calculated move
            double maxValue = -4294967296.0; // run out of int
            int move = 0;
            // Picks the legal column with the highest score, keeping the lower column on ties, and
            // stops early at WIN_VAL, which an immediate win scores exactly.
            for(int i = 0; i < boardWidth; i++)
            {
                if(validMove(i))
                {
                    int value = calculateValue(i);
                    if(value > maxValue)
                    {
                        maxValue = value;
                        move = i;                
                        if(value == WIN_VAL)
                        {
                            break;
                        }
                    }
                } else if (move == i) {
                    move = i + 1;
                }
            }
            
            // Answers with the column and "1" for a drop, then records the piece on our own board.
            System.out.println(move + " " + "1");
            addMove(1, move);
        } else if (ls.size() == 1) { 
            System.out.println("game over!!!");
            System.exit(0);
        } else if (ls.size() == 5) { 
            // Five tokens: height, width, N, a player number that means we open when it equals
            // ours, and the time limit in seconds, which minimax turns into milliseconds.
            board = new int[Integer.parseInt(ls.get(0))][Integer.parseInt(ls.get(1))];
            boardHeight = Integer.parseInt(ls.get(0));
            boardWidth = Integer.parseInt(ls.get(1));
            N = Integer.parseInt(ls.get(2));
            timeLimit = Long.parseLong(ls.get(4));
            if (ls.get(3).equals(playerNum)) { // go execute my move because I'm player 1
                
                // Opens in the middle column, e.g. column 3 of width 7.
                System.out.println(boardWidth / 2 + " " + "1");
                addMove(1, boardWidth / 2);
                
            }
        } else if (ls.size() == 4) { 
            // Names sit at positions 1 and 3; playerNum must be set here before the game line
            // arrives, or the opening check cannot match.
            if (ls.get(1).equals(playerName)) {
                playerNum = "1";
            } else if (ls.get(3).equals(playerName)) {
                playerNum = "2";
            } else {
                System.out.println("Something is wrong");
            }
        } else {
            System.out.println("not what I want");
        }
        
    }
    
    /**
     * Announces the name first, then handles lines until the game-over message exits the process.
     */
    public static void main(String[] args) throws IOException {
        testPlayer2 player = new testPlayer2();
        System.out.println(player.playerName);
        while (true) {
            player.processInput();
        }
    }
}
