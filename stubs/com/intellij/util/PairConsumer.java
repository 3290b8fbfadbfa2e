// Stand-in for the host IDE.
package com.intellij.util;

public interface PairConsumer<T, U> {
  void consume(T t, U u);
}
