/*
 * Stands for an empty branch, prints nothing and builds a pass-through transition.
 */
package com.rentalix.regexp;

final class VoidToken extends Token {

  final Transition beamMeUp(Transition target) {
    return new VoidTransition(target);
  }

  final void addToBuffer(StringBuffer sb) {
  }
}
