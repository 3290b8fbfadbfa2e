// Stand-in for the host IDE.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

public class AppUIExecutor {
  private Disposable myExpirable;

  public static AppUIExecutor onUiThread() {
    return new AppUIExecutor();
  }

  public AppUIExecutor expireWith(Disposable expirable) {
    myExpirable = expirable;
    return this;
  }

  /**
   * Runs at once and returns nothing, unlike the IDE's promise-returning submit.
   */
  public void submit(Runnable task) {
    if (!Disposer.isDisposed(myExpirable)) task.run();
  }
}
