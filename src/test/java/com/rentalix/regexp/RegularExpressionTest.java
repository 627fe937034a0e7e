package com.rentalix.regexp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class RegularExpressionTest {

  /** The match as "[first,last] text", followed by each group as "text" or "-" when unset. */
  private static String match(String pattern, String input) {
    RegularExpression re = new RegularExpression(pattern);
    RegularExpressionResult r = re.match(input);
    if (!r.matches()) {
      return "none";
    }
    StringBuilder sb = new StringBuilder("[" + r.getIndexFirst() + "," + r.getIndexLast() + "] " + r);
    for (int i = 0; i < re.getMaxSubexpressionCount(); i++) {
      sb.append(r.getIndexFirst(i) < 0 ? " -" : " " + r.toString(i));
    }
    return sb.toString();
  }

  @Test
  void matchGivesOffsetsAndGroups() {
    RegularExpression re = new RegularExpression("(\\w+)@(\\w+)\\.(com|org)|(x)");
    assertEquals(4, re.getMaxSubexpressionCount());
    RegularExpressionResult r = re.match("mail joe@site.org!");
    assertEquals("joe@site.org", r.toString());
    assertEquals(5, r.getIndexFirst());
    assertEquals(17, r.getIndexLast());
    assertEquals("site", r.toString(1));
    assertEquals(9, r.getIndexFirst(1));
    assertEquals(13, r.getIndexLast(1));
    assertEquals("", r.toString(3));
    assertEquals(-1, r.getIndexFirst(3));
    assertEquals(-1, r.getIndexLast(3));
    RegularExpressionResult none = re.match("nothing here");
    assertFalse(none.matches());
    assertEquals("", none.toString());
    assertEquals(-1, none.getIndexFirst());
    assertEquals("", none.toString(0));
  }

  @Test
  void operators() {
    assertEquals("[2,5] abc", match("^abc|abc$", "x abc"));
    assertEquals("none", match("^abc", "x abc"));
    assertEquals("[0,2] ab", match("a.", "ab\ncd"));
    assertEquals("[7,10] cat", match("\\bcat\\b", "bobcat cat"));
    assertEquals("[1,4] bbb", match("b{2,3}", "abbbbb"));
    assertEquals("[1,3] bb", match("b{2,3}?", "abbbbb"));
    assertEquals("[0,3] a<b", match("a.*?b", "a<b>b"));
    assertEquals("[0,4] 12 x", match("\\d+\\s\\S", "12 x"));
    assertEquals("[1,3] -_", match("[^\\w]?[\\-_]", "a-_"));
    assertEquals("[0,3] abc c", match("(?:a|b)+(c)", "abc"));
    assertEquals("[0,3] a\tb", match("a\\tb|\\x41", "a\tb"));
    assertEquals("[0,2] A\033", match("\\101\\e", "A\033"));
    // an empty match is never returned
    assertEquals("[2,3] b", match("a*b?", "xxb"));
    assertEquals("none", match("a*", "xx"));
  }

  @Test
  void matchIgnoreCase() {
    RegularExpression re = new RegularExpression("(ab)[c-e]+x\\1");
    assertFalse(re.match("ABdDxab").matches());
    RegularExpressionResult r = re.matchIgnoreCase("-ABdDxab");
    assertEquals("ABdDxab", r.toString());
    assertEquals("AB", r.toString(0));
  }

  @Test
  void badPatternsAreRejected() {
    for (String p : new String[] {"a(b", "a)b", "*a", "a|+", "[a", "a[", "a\\", "(?a)", "a{}", "a{,0}", "a{2,,3}",
        "a{2x}", "a{3", "\\x4", "\\12"}) {
      assertThrows(RegularExpressionException.class, () -> new RegularExpression(p), p);
    }
  }

  @Test
  void splitAndSubstitute() {
    RegularExpression re = new RegularExpression("[,:]");
    assertEquals(List.of("a", "", "b", "c"), Util.split(re, "a,,b:c", -1));
    assertEquals(List.of("a", ",b:c"), Util.split(re, "a,,b:c", 1));
    assertEquals(List.of("a,b"), Util.split(re, "a,b", 0));
    assertEquals(List.of("a", ""), Util.split(re, "a:", -1));
    RegularExpression o = new RegularExpression("o+");
    assertEquals("f0 b0 x", Util.substitute(o, "foo boo x", false, "0"));
    assertEquals("f0 boo", Util.substitute(o, "foo boo", true, "0"));
    assertEquals("abc", Util.substitute(o, "abc", false, "0"));
  }

  @Test
  void alternationStartsEachBranchWhereItStands() {
    assertEquals("[0,2] ac", match("a+b|ac", "ac"));
    assertEquals("[1,2] a", match("[ab]ac|a", "baab"));
    assertEquals("[0,5] ababc b", match("(a|b)*c", "ababc"));
  }

  @Test
  void repeatedBackReferenceStaysInTheInput() {
    assertEquals("[0,3] aab a", match("(a)\\1*b", "aab"));
    assertEquals("[0,3] aab a", match("(a)\\1?b", "aab"));
    assertEquals("[0,4] aaab a", match("(a)\\1+b", "aaab"));
    assertEquals("[0,6] ababab ab", match("(ab)\\1*", "abababx"));
    // a later copy whose try fails does not move the end of the match
    assertEquals("[0,4] aaab a", match("(a)\\1*ab", "aaabx"));
  }

  @Test
  void backReferenceSeesTheLastIteration() {
    assertEquals("[0,6] axayay ay", match("(a.){2}\\1", "axayay"));
    assertEquals("[0,3] aaa a", match("(a)+\\1", "aaa"));
  }

  @Test
  void nestedGroupKeepsTheRepetitionGoing() {
    assertEquals("[0,3] aab a a", match("((a))*b", "aab"));
    assertEquals("[0,5] xaxac xa a", match("(x(a)|b)*c", "xaxac"));
  }

  @Test
  void innerGroupBelowItsMinimumDoesNotCarryTheOuterOn() {
    assertEquals("[0,1] x x -", match("([a-z]|(\\d){2})+", "x1y"));
    assertEquals("[0,1] x x -", match("(x|(b){2})+", "xbx"));
    assertEquals("[1,2] a a -", match("(a|(b){2})*", "ba"));
  }

  @Test
  void emptyRepetitionEnds() {
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
      assertEquals("[0,1] b -", match("(a*)*b", "b"));
      assertEquals("[0,2] ab -", match("(a?)+b", "ab"));
      assertEquals("[0,2] aa -", match("(a*)+", "aa"));
      assertEquals("[0,2] ab -", match("(a?){3}b", "ab"));
    });
  }

  @Test
  void toStringPrintsAPatternThatReadsBackTheSame() {
    for (String[] c : new String[][] {{"\\x01a", "\\x01a"}, {"a\\$b\\^", "a\\$b\\^"}, {"[\\^x]", "[\\^x]"},
        {"[\\]\\\\\\-a]+", "[\\-\\\\-\\]a]+"}, {"[^\\^]", "[^\\^]"}}) {
      assertEquals(c[1], new RegularExpression(c[0]).toString(), c[0]);
    }
    assertEquals("[1,2] ^", match(new RegularExpression("[\\^x]").toString(), "a^"));
    assertEquals("[0,2] \u0001a", match(new RegularExpression("\\x01a").toString(), "\u0001a"));
  }
}
