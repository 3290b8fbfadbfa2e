// Stand-in for the host IDE.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Disposer {
  private static final Map<Disposable, Disposable> ourParents = new HashMap<>();
  private static final Set<Disposable> ourDisposed = new HashSet<>();

  public static void register(Disposable parent, Disposable child) {
    ourParents.put(child, parent);
  }

  /**
   * Repeats disposal on each call; the IDE disposes each object once.
   */
  public static void dispose(Disposable disposable) {
    ourDisposed.add(disposable);
    ourParents.forEach((child, parent) -> {
      if (parent == disposable) dispose(child);
    });
    disposable.dispose();
  }

  public static boolean isDisposed(Disposable disposable) {
    return ourDisposed.contains(disposable);
  }
}
