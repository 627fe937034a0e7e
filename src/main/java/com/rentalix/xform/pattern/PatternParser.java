/*
 * Turns a match-pattern string into a tree of pattern objects by recursive descent over the
 * inherited tokenizer's tokens. Each method inspects the current tokenKind and tokenValue,
 * consumes what it uses with next() and leaves the first unused token current for its caller.
 * Unions split into paths, paths into slash-separated steps, and steps into a node test with an
 * optional predicate.
 */
package com.rentalix.xform.pattern;

import com.rentalix.io.PeekAndSkipReader;
import org.w3c.dom.Node;

public class PatternParser extends PatternTokenizer {

    /**
     * Parse the given string as a match pattern
     */
    public Pattern parse(String pattern) throws PatternException {
        // A token left after the union, such as the "]" in "a]", is reported as unexpected.
        init(new PeekAndSkipReader(pattern));
        Pattern pat = parseUnion();
        if (tokenKind != TOK_EOF) {   // end of input
            throw new PatternException("unexpected token");
        }
        return pat;
    }
  
    public Pattern parse(PeekAndSkipReader r) throws PatternException {
        init(r);
        Pattern pat = parseUnion();
        if (tokenKind != TOK_EOF) {
            throw new PatternException("unexpected token");
        }
        return pat;
    }

    /**
     * Requires the union to stop at ")" and leaves that token current without consuming it, so an
     * enclosing parser can handle what follows.
     */
    public Pattern parseToParen(PeekAndSkipReader r) throws PatternException {
        init(r);
        Pattern pat = parseUnion();
        if (tokenKind != TOK_RPAR) {  // ")"
            throw new PatternException("a right parenthesis is missing");
        }
        return pat;
    }

    /**
     * Left-associative: "a|b|c" becomes Union(Union(a, b), c), each side a full path.
     */
    private final PatternIterable parseUnion() throws PatternException {
        PatternIterable pat = parsePath();
        while (tokenKind == TOK_VBAR) {
            next();
            pat = new UnionPattern(pat, parsePath());
        }
        return pat;
    }

    /**
     * A leading "/" anchors the path at the root node; with no step token after it, as in "/|a",
     * the root pattern stands alone.
     */
    private final ComposablePattern parsePath() throws PatternException {
        if (tokenKind == TOK_SLASH) {   // "/"
            next();
            switch (tokenKind) {
                case TOK_NAME:
                case TOK_FUNCTION:
                case TOK_SLASH:
                case TOK_AT:
                case TOK_DOT:
                case TOK_DOTDOT:
                case TOK_STAR:
                    return new ComposePattern(new RootPattern(), parseSubtree());
                default:
                    return new RootPattern();
            }
        } else {
            return parseCompose();
        }
    }

    private final ComposablePattern parseSubtree() throws PatternException {
        if (tokenKind == TOK_SLASH) {
            next();
            return new SubtreePattern(parseCompose());
        } else {
            return parseCompose();
        }
    }

  /**
   * Right-recursive: "a/b/c" becomes Compose(a, Compose(b, c)) and "a//b" becomes Compose(a,
   * Subtree(b)).
   */
  private final ComposablePattern parseCompose() throws PatternException {
    ComposablePattern pat = parseFilter();
    if (tokenKind == TOK_SLASH) {
      next();
      return new ComposePattern(pat, parseSubtree());
    } else {
      return pat;
    }
  }

  /**
   * A step takes at most one bracketed predicate, and the predicate must close with "]" right
   * after the boolean expression.
   */
  private final ComposablePattern parseFilter() throws PatternException {
    ComposablePattern pat = parseNode();
    if (tokenKind == TOK_LSQB) {   // "["
      next();
      Pattern m = parseBoolean();
      if (tokenKind != TOK_RSQB) { // "]"
        throw new PatternException("expected \"]\"");
      }
      next();
      return new FilterPattern(pat, m);
    }
    return pat;
  }

  /**
   * Function tokens arrive with the opening parenthesis already taken, so each function form ends
   * by checking and consuming ")" here.
   */
  private final void expectRpar() throws PatternException {
    if (tokenKind != TOK_RPAR) {
      throw new PatternException("expected \")\"");
    }
    next();
  }

  /**
   * Reads one node test and consumes exactly its tokens; any other token or unknown function ends
   * in the final error.
   */
  private final ComposablePattern parseNode() throws PatternException {
    final String name;

    switch (tokenKind) {
      case TOK_NAME:
        name = tokenValue;
        next();
        return new NameChildNodePattern(Node.ELEMENT_NODE, name);
      case TOK_FUNCTION:
        if (tokenValue.equals("comment")) {
          next();
          expectRpar();
          return new ChildNodePattern(Node.COMMENT_NODE);
        } else if (tokenValue.equals("text")) {
          next();
          expectRpar();
          return new ChildNodePattern(Node.TEXT_NODE);
        } else if (tokenValue.equals("pi")) {
          next();
          if (tokenKind == TOK_RPAR) {
            next();
            return new ChildNodePattern(Node.PROCESSING_INSTRUCTION_NODE);
          } else if (tokenKind == TOK_LITERAL) {
            name = tokenValue;
            next();
            expectRpar();
            return new NameChildNodePattern(Node.PROCESSING_INSTRUCTION_NODE, name);
          } else {
            throw new PatternException("expected quoted name or )");
          }
        } else if (tokenValue.equals("ancestor")) {
          throw new PatternException("pattern cannot be used as a match pattern");
        } else if (tokenValue.equals("ancestor-or-self")) {
          throw new PatternException("pattern cannot be used as a match pattern");
        } else if (tokenValue.equals("id")) {
          // id accepts only a quoted literal, which ConstantIdPattern looks up as an attribute
          // name on the node.
          next();
          if (tokenKind == TOK_LITERAL) {
            String val = tokenValue;
            next();
            expectRpar();
            return new ConstantIdPattern(val);
          } else {
            throw new PatternException("pattern cannot be used as a match pattern");
          }
        } else if (tokenValue.equals("next-element")) {
          throw new PatternException("pattern cannot be used as a match pattern");
        } else if (tokenValue.equals("previous-element")) {
          throw new PatternException("pattern cannot be used as a match pattern");
        } else {
          break;
        }
      case TOK_AT: {   // "@"
        next();
        // "@*" selects every attribute of the node; "@name" selects the one attribute with that
        // name.
        if (tokenKind == TOK_STAR) {
          next();
          return new AnyAttributePattern();
        }
        if (tokenKind == TOK_NAME) {
          name = tokenValue;
          next();
          return new AttributePattern(name);
        } else {
          throw new PatternException("@ must be followed by a name or *");
        }
      }
      case TOK_DOT:
        throw new PatternException("pattern cannot be used as a match pattern");
      case TOK_DOTDOT:
        throw new PatternException("pattern cannot be used as a match pattern");
      // A star selects element children of any name, unlike "@*", which selects attributes.
      case TOK_STAR:    // "*"
        next();
        return new ChildNodePattern(Node.ELEMENT_NODE);
      default:
        break;
    }
    throw new PatternException("unexpected token");
  }

  /**
   * One operator per chain, left to right: "a and b and c" nests as And(And(a, b), c), while "a
   * and b or c" fails with "expected and".
   */
  private final Pattern parseBoolean() throws PatternException {
    Pattern m = parseBooleanPrimary();

    String op = null;
    for ( ; tokenKind == TOK_NAME; ) {
      if (op != null && !op.equals(tokenValue)) {
        throw new PatternException(new StringBuffer("expected ").append(op).toString());
      }
      op = tokenValue;
      if (op.equals("and")) {
        next();
        m = new AndPattern(m, parseBooleanPrimary());
      } else if (op.equals("or")) {
        next();
        m = new OrPattern(m, parseBooleanPrimary());
      } else {
        break;
      }
    }
    return m;
  }

  /**
   * Predicate functions and parenthesised groups come first; anything else is a union compared
   * with a literal or tested for existence.
   */
  private final Pattern parseBooleanPrimary() throws PatternException {
    switch (tokenKind) {
      case TOK_FUNCTION:
        if (tokenValue.equals("not")) {
          next();
          // not( encloses a full boolean expression, so and/or chains may appear inside it.
          Pattern m = parseBoolean();
          expectRpar();
          return new NotPattern(m);
        } else if (tokenValue.equals("first-of-type")) {
          next();
          expectRpar();
          return new FirstOfTypePattern();
        } else if (tokenValue.equals("last-of-type")) {
          next();
          expectRpar();
          return new LastOfTypePattern();
        } else if (tokenValue.equals("first-of-any")) {
          next();
          expectRpar();
          return new FirstOfAnyPattern();
        } else if (tokenValue.equals("last-of-any")) {
          next();
          expectRpar();
          return new LastOfAnyPattern();
        }
        // Other functions, such as comment( or text(, fall through to be parsed as a node test.
        break;
      case TOK_LPAR: {   // "("
        // Parentheses only group, so "(a or b) and c" gives And(Or(a, b), c).
        next();
        Pattern m = parseBoolean();
        expectRpar();
        return m;
      }
      default:
        break;
    }
    PatternIterable pat = parseUnion();
    // With "=", the predicate holds when any selected node's string value equals the quoted
    // string.
    if (tokenKind == TOK_EQUALS) {  // "="
      next();
      if (tokenKind != TOK_LITERAL) {
        throw new PatternException("expected quoted string");
      }
      String name = tokenValue;
      next();
      return new EqualPattern(pat, name);
    } else {
      /* at least one node must match for the predicate to succeed */
      return new ExistPattern(pat);
    }
  }

  public static Pattern makePattern(String pattern) throws PatternException {
    return new PatternParser().parse(pattern);
  }

}// PatternParser
