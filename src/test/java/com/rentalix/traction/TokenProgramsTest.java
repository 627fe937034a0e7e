package com.rentalix.traction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rentalix.Printed;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each token program run on a script file, as from the README. */
class TokenProgramsTest
{
  @TempDir
  Path dir;

  String run(Consumer<String[]> main, String script) throws Exception
  {
    Path f = dir.resolve("script.txt");
    Files.writeString(f, script);
    return Printed.of(false, () -> main.accept(new String[] { f.toString() }));
  }

  @Test
  void entryReference() throws Exception
  {
    assertEquals("Text:            |see |\nEntry Reference: Acme12\nText:            | and |\n"
        + "Entry Reference: traction3.4\nText:            | and |\nEntry Reference: coyote7.02\n"
        + "Text:            |, |\nEntry Reference: Acme5@2\nText:            |and |\nEntry Reference: 3\n"
        + "Text:            | alone, xacme1 @x|\n",
        run(EntryReference::main, "see Acme12 and traction3.4 and coyote7.02, Acme5@2\nand @3 alone, xacme1 @x\n"));
  }

  @Test
  void url() throws Exception
  {
    assertEquals("Text:   |go |\nURL:    http://b.org/x\nText:   |\u0001s and |\n"
        + "URL:    www.c.org/a?b=1 (but malformed for JVM!)\nText:   |, then |\nURL:    ftp://f.org/p\nText:   |.|\n",
        run(URL::main, "go http://b.org/x\u0001s and www.c.org/a?b=1, then ftp://f.org/p.\n"));
  }

  @Test
  void startItem() throws Exception
  {
    assertEquals("Text:          |a |\nStartItem:     [[012]]\nText:          | b |\nStartItem:     [[000]]\n"
        + "Text:          | |\nStartItem:     [[0]]\nText:          | [[12]] [[0x]]|\n",
        run(StartItem::main, "a [[012]] b [[000]] [[0]] [[12]] [[0x]]\n"));
  }

  @Test
  void rapidSelector() throws Exception
  {
    assertEquals("Text:          |pick |\nRapidSelector: [[a b]]\nText:          | [[a|\nRapidSelector: [[b]]\n"
        + "Text:          | |\nRapidSelector: [[]]\nText:          | [[c]|\n",
        run(RapidSelector::main, "pick [[ a  b ]] [[a[[b]] [[]] [[c]\n"));
  }

  @Test
  void categoryTag() throws Exception
  {
    assertEquals("Category Tag: :todo\nText:         | -|\nCategory Tag: -:a:b\nText:         | |\n"
        + "Category Tag: :\"y z\":w\nText:         | time:12 :-bad |\nCategory Tag: :ok.\nText:         | :\"open|\n",
        run(CategoryTag::main, ":todo -:a:b :\"y z\":w time:12 :-bad :ok. :\"open\n"));
  }
}
