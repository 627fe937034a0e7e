/*
 * Groups a node-match pattern with the script run for matching nodes and a display name.
 */
package com.rentalix.xform;

import com.rentalix.xform.pattern.Pattern;

class Template {
  Pattern matcher;
  String script;
  String name;

  Template(final Pattern matcher, final String script, final String name) {
    this.matcher = matcher;
    this.script = script;
    this.name = name;
  }
}
