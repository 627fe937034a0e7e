/*
 * Turns a pattern string into a token tree, using a fresh session per call that holds the read
 * position, the group counter and the root token. The session constructor does all the parsing and
 * splits top-level alternatives at '|'. Each branch is read char by char into a chain of atom
 * tokens, and each atom's repetition suffix is parsed right after it. Groups recurse into an
 * alternation. A branch stops at ')' or '|' and leaves that char to whichever caller expects it.
 */
package com.rentalix.regexp;

/**
 * Tokenizes a regular expression. Parentheses give an inner
 * {@link  Token}, while other components give an {@link  AtomToken}.
 */
class Tokenizer {

  private RangeExpressionParser rangeMaker = new RangeExpressionParser();
  private RepetitionParser repMaker = new RepetitionParser();

  /**
   * @param source the input sequence to read
   * @return the initial token of the resulting sequence of {@code Token}s
   * @throws RegularExpressionException if a syntax error has been encountered
   */
  final RootToken tokenize(String source)
      throws RegularExpressionException {
    Session session = new Session(source);
    return session.getRootToken();
  }

  /**
   * A {@link  Tokenizer} session.
   */
  private final class Session {
    private Tokenizee z;
    /**
     * Highest group number handed out so far. The first '(' gets 2, which becomes register 6 and
     * is the one \1 refers to (1*3+3 = 6).
     */
    private int iCountSubexp;
    private RootToken root;

    final RootToken getRootToken() {
      return root;
    }

    /**
     * Reads the inside of a group as branches separated by '|'. It stops at the first other char,
     * which interpretParentheses then requires to be ')'.
     */
    private final AlternationToken tokenize()
        throws RegularExpressionException {
      AlternationToken branches = new AlternationToken(tokenizeBranch(true));

      while (z.ofsStart < z.ofsEnd && z.source[z.ofsStart] == '|') {
        ++z.ofsStart;
        branches.addBranch(tokenizeBranch(true));
      }
      return branches; // NOSONAR
    }

    /**
     * isRecurse is true inside a group, where ')' ends the branch; at top level a ')' is rejected.
     */
    private final Token tokenizeBranch(boolean isRecurse)
        throws RegularExpressionException {

      AtomToken tokRes = null;

      while (z.ofsStart < z.ofsEnd) {

        switch (z.source[z.ofsStart++]) {
          case '+':
          case '*':
          case '?':
          case '{': {
            // A quantifier gets here when no preceding atom took it as its repetition, as in "*a"
            // or "(+".
            throw new RegularExpressionException("*+?{ follows nothing");
          }

          case '.': {
            tokRes = new AnyCharToken(tokRes, repMaker.parse(z));
            continue;
          }

          case '^': {
            tokRes = new BeginLineToken(tokRes, repMaker.parse(z));
            continue;
          }

          case '$': {
            tokRes = new EndLineToken(tokRes, repMaker.parse(z));
            continue;
          }

          case '[': {
            Ranges ranges;
            Repetitions repeat;

            // A '[' at the end of the pattern is rejected; a '^' right after it makes the class
            // negated.
            if (z.ofsStart < z.ofsEnd) {
              if (z.source[z.ofsStart] == '^') {
                ++z.ofsStart;

                ranges = rangeMaker.parse(z);
                repeat = repMaker.parse(z);
                tokRes = new CharNotInRangeToken(tokRes, ranges, repeat);
              } else {
                ranges = rangeMaker.parse(z);
                repeat = repMaker.parse(z);
                tokRes = new CharInRangeToken(tokRes, ranges, repeat);
              }
              continue;
            } else {
              throw new RegularExpressionException("nothing follows '['");
            }
          }

          case '\\': {
            tokRes = interpretEscapeSequence(tokRes);
            continue;
          }

          case '(': {
            tokRes = interpretParentheses(tokRes);
            continue;
          }

          case ')': {
            if (!isRecurse) {
              throw new RegularExpressionException("unmatched ')'");
            }
            break;
          }

          case '|': {
            break;
          }

          default: {
            int ch = z.source[z.ofsStart - 1];
            tokRes = AtomToken.catenate(tokRes, ch, repMaker.parse(z));
            continue;
          }

        }
        // tokenize loops on '|', interpretParentheses consumes ')', and the Session constructor
        // consumes '|' between top-level branches.
        --z.ofsStart;             // leave ')' or '|' for the caller
        break;
      }

      if (tokRes == null) {     // happens with case (y|) : left blank
        return new VoidToken();
      }
      return tokRes;
    }

    private final AtomToken interpretParentheses(AtomToken tokRes)
        throws RegularExpressionException {

      AlternationToken alt;
      int i;

      // "(?" must be followed by ':'. Non-capturing groups take the negative of the next number
      // without advancing the counter; with the counter at 2, "(?:" gets -3.
      if (z.ofsStart < z.ofsEnd && z.source[z.ofsStart] == '?') {
        if (++z.ofsStart < z.ofsEnd && z.source[z.ofsStart++] == ':') {
          i = -(1 + iCountSubexp);
        } else {
          throw new RegularExpressionException("missing semi-colon after '(?'");
        }
      } else {
        i = ++iCountSubexp;
      }

      alt = tokenize();
      // The ')' is consumed here, so the repetition parse reads what follows the group.
      if (z.ofsStart < z.ofsEnd && z.source[z.ofsStart++] == ')') {
        return new SubexpressionToken(tokRes, alt, i, repMaker.parse(z));
      }
      throw new RegularExpressionException("unmatched '('");
    }

    private final AtomToken interpretEscapeSequence(AtomToken tokRes)
        throws RegularExpressionException {
      int ch;

      if (z.ofsStart == z.ofsEnd) {
        throw new RegularExpressionException("nothing follows \\");
      }
      switch (z.source[z.ofsStart++]) {
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9': {
          // A single digit 1-9 not followed by another digit is a back-reference. "\12" falls
          // through to getEscaped and must be a three-digit octal escape.
          if (z.ofsStart == z.ofsEnd
              || !Character.isDigit(z.source[z.ofsStart])) {
            int i = z.source[z.ofsStart - 1] - '0';
            return new SubmatchToken(tokRes, i, repMaker.parse(z));
          }
          break;
        }
        case 'd': {
          return new CharInRangeToken(tokRes, Ranges.getDigits(), repMaker.parse(z));
        }
        case 'D': {
          return new CharNotInRangeToken(tokRes, Ranges.getDigits(), repMaker.parse(z));
        }
        case 's': {
          return new CharInRangeToken(tokRes, Ranges.getSpaces(), repMaker.parse(z));
        }
        case 'S': {
          return new CharNotInRangeToken(tokRes, Ranges.getSpaces(), repMaker.parse(z));
        }
        case 'w': {
          return new CharInRangeToken(tokRes, Ranges.getWords(), repMaker.parse(z));
        }
        case 'W': {
          return new CharNotInRangeToken(tokRes, Ranges.getWords(), repMaker.parse(z));
        }
        case 'b': {
          return new WordBoundaryToken(tokRes, repMaker.parse(z));
        }
        case 'B': {
          return new NotWordBoundaryToken(tokRes, repMaker.parse(z));
        }
        default: {
          break;
        }
      }

      // Steps back onto the char after the backslash, because getEscaped reads that char itself.
      --z.ofsStart;
      ch = z.getEscaped();
      return AtomToken.catenate(tokRes, ch, repMaker.parse(z));
    }

    Session(String input) {
      z = new Tokenizee(input);
      // Starting at 1 makes the first capturing group 2. RootToken is given the counter again
      // after each top-level branch.
      iCountSubexp = 1;
      root = new RootToken(tokenizeBranch(false), iCountSubexp);
      while (z.ofsStart < z.ofsEnd && z.source[z.ofsStart++] == '|') {
        root.addBranch(tokenizeBranch(false), iCountSubexp);
      }
    }
  } // class
}
