// Stand-in for the host IDE.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
