/*
 * Consumes no input and sets no registers, so the result is the target's alone.
 */
package com.rentalix.regexp;

final class VoidTransition extends Transition {

  final boolean equals(char[] source, int[] posRegisters) {
    return target.equals(source, posRegisters);
  }

  final void addToBuffer(StringBuffer sb) {
    sb.append("Empty transition");
  }

  VoidTransition(Transition target) {
    super(target);
  }
}
