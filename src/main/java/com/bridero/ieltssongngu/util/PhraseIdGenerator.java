package com.bridero.ieltssongngu.util;

import java.util.Random;

/**
 * Picks the phrase id that a study reminder carries to MainActivity.
 */
public class PhraseIdGenerator {
  private static final Random random = new Random();

  /**
   * A random non-negative int.
   */
  public static int generate() {
    return random.nextInt(Integer.MAX_VALUE);
  }
}
