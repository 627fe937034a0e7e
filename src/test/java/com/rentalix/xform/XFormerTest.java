/*
 * Checks the script extensions an XFormer provides: RegExp with test, exec, match, search, replace
 * and split, the string methods trim and reduce, and XF.setVar and getVar. A failing scriptlet is
 * written to the log, and the scriptlets after it still run.
 */
package com.rentalix.xform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentalix.io.LogWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import org.junit.jupiter.api.Test;

class XFormerTest
{
  /** Runs the scriptlets in one XFormer, after a global w(x) that writes x; gives what they wrote, then the log. */
  private static String run(String... scripts) throws Exception
  {
    StringWriter log = new StringWriter();
    // The transform is empty and only its script scope is used. The log goes into a string so its
    // messages can be checked.
    XFormer former = new XFormer(new ByteArrayInputStream("<xf:doc></xf:doc>".getBytes()), new LogWriter(log, true));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    OutputStreamWriter writer = new OutputStreamWriter(out);
    // w appends ';' after each value, so each expected string lists one result per call.
    former.eval("function w(x) { XF.result().write(String(x) + ';'); }");
    for (String script : scripts)
    {
      former.evaluate(writer, script);
    }
    writer.flush();
    return out + "|LOG:" + log;
  }

  @Test
  void scriptExtensionsWork() throws Exception
  {
    // exec on 'x ab12 y' finds ab12 at index 2 with 12 as group 2. replace changes only the first
    // '-' until global is set. reduce trims and also collapses inner runs of spaces to one.
    String s = run("var re = new RegExp('([a-z]+)([0-9]+)');"
        + " w(re.test('ab12')); w(re.test('--')); var m = re.exec('x ab12 y'); w(m[0] + '/' + m[2] + '@' + m.index); w('--'.match(re));"
        + " w('a-b-c'.search(new RegExp('-'))); var d = new RegExp('-'); w('a-b-c'.replace(d, '+'));"
        + " d.global = true; w('a-b-c'.replace(d, '+')); w(d instanceof Object);"
        + " w('  a   b  '.trim() + '|' + '  a   b  '.reduce());");
    assertEquals("true;false;ab12/12@2;null;1;a+b-c;a+b+c;true;a   b|a b;|LOG:", s);
  }

  @Test
  void getVarGivesBackTheScriptValue() throws Exception
  {
    // getVar gives back the script value itself: 5 stays a number, so the sum is 6, and the object
    // keeps its field a.
    assertEquals("6;number;7;|LOG:", run("XF.setVar('n', 5); w(XF.getVar('n') + 1); w(typeof XF.getVar('n'));"
        + " XF.setVar('o', {a: 7}); w(XF.getVar('o').a);"));
  }

  @Test
  void regExpArgumentRules() throws Exception
  {
    // a bad pattern, then a string where a RegExp is needed: script errors, logged
    String s = run("new RegExp('(a');", "'abc'.match('b');", "'abc'.replace('b', 'x');");
    // Each of the three scriptlets fails, and each error is found in the log, so a failure does
    // not stop the next scriptlet.
    assertTrue(s.contains("Error evaluate: new RegExp('(a');"), s);
    assertTrue(s.contains("the argument of a match must be a RegExp"), s);
    assertTrue(s.contains("the first argument of a replace must be a RegExp"), s);
    // split: a RegExp with a limit, an empty separator, a literal one
    assertEquals("a,b,c;a,b,c;a,b;|LOG:", run("w('a,b,c'.split(new RegExp(','), 1)); w('abc'.split('')); w('a,b,'.split(','));"));
  }
}
