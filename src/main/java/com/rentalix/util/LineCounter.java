package com.rentalix.util;

/**
 * Counts the lines and columns in a stream of characters by looking for
 * new line characters.
 * <p>
 *   This class is not <i>synchronized</i>: avoid sharing an instance
 *   between several threads.
 * </p>
 * <p>
 *   Any of '<code>\n</code>', '<code>\r</code>' and "<code>\r\n</code>"
 *   counts as one new line, even when the '<code>\r</code>' and the
 *   '<code>\n</code>' are passed in two successive calls. For example,
 *   a text like "<b>abc\r\n\ndef\r</b>" is counted for 3 new lines.
 *   This way to proceed is fast because it does not require any buffer.
 *   An alternative that does a real line normalization (i.e., converting
 *   any of "<code>\n</code>", "<code>\r</code>" and "<code>\r\n</code>"
 *   into "<code>\n</code>") is found in {@link com.rentalix.util.LineNormalizer}.
 * </p>
 *
 * @see com.rentalix.util.LineNormalizer
 */
public class LineCounter implements Cloneable
{
  private int  iLineCount;
  private int  iColCount;
  private boolean isNextLineFeedIrrelevant;


  public Object clone()
  {
    return new LineCounter(this);
  }


  /**
   * Counts line ends in buffer[iStart, iEnd) and returns iEnd. The CR state carries across calls,
   * so a CR at the end of one chunk and an LF at the start of the next count as one line end.
   */
  public int process(char[] buffer, int iStart, int iEnd)
  {
    int iStartCol = iStart;
    // Starts one before iStart because the loop pre-increments.
    --iStart;
    while (++iStart < iEnd)
    {
      switch (buffer[iStart])
      {
      case 10:
        if (isNextLineFeedIrrelevant)
        {
          // LF following a CR: the new line is already counted
          isNextLineFeedIrrelevant = false;
          iColCount = 0;
          iStartCol = iStart;
          continue;
        }
        break;
      case 13:
        isNextLineFeedIrrelevant = true;
        break;
      default:
        isNextLineFeedIrrelevant = false;
        // skip the characters that cannot be a CR or a LF
        while (++iStart < iEnd)
        {
          // Only characters below 14 can be CR or LF, so every other character is skipped in this
          // tight loop. The decrement after it lets the outer loop re-examine the stopping
          // character.
          if (buffer[iStart] < 14) break;
        }
        --iStart;
        continue;
      }
      iColCount = 0;
      // The column restarts at the line-end character. The final iEnd - iStartCol therefore counts
      // that character, which keeps columns 1-based: after "\nab" the column is 3.
      iStartCol = iStart;
      iLineCount += 1;
    }
    // Adds the characters since the last line end, or since iStart if there was none, to the
    // running column.
    iColCount += iEnd-iStartCol;
    return iEnd;
  }


  final public void setLineNumber(int iLineCount)
  {
    this.iLineCount = iLineCount;
  }


  final public int getLineNumber()
  {
    return iLineCount;
  }


  final public void setColCount(int iColCount)
  {
    this.iColCount = iColCount;
  }


  final public int getColCount()
  {
    return iColCount;
  }


  /**
   * Lines and columns start at 1, not 0.
   */
  public LineCounter()
  {
    iLineCount = 1;
    iColCount = 1;
  }


  public LineCounter(LineCounter source)
  {
    isNextLineFeedIrrelevant = source.isNextLineFeedIrrelevant;
    iLineCount = source.iLineCount;
    iColCount = source.iColCount;
  }
}
