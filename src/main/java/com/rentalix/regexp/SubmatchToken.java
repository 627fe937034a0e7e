/*
 * Holds a back-reference number and its repetitions, and builds the transition that matches that
 * group's captured text again.
 */
package com.rentalix.regexp;

final class SubmatchToken extends AtomToken {
  private int regNo;

  final Transition getAtomicTransition(Transition target) {
    return new SubmatchTransition(target, regNo, repeat);
  }

  final void addAtomToBuffer(StringBuffer sb) {
    sb.append('\\');
    sb.append(regNo);
    repeat.addToBuffer(sb);
  }

  SubmatchToken(AtomToken previous, int regNo, Repetitions repeat) {
    super(previous, repeat);
    this.regNo = regNo;
  }
}
