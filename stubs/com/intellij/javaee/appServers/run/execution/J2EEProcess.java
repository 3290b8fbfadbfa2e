// Stand-in for the host IDE.
package com.intellij.javaee.appServers.run.execution;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;

public class J2EEProcess extends ProcessHandler {
  private final J2EEServerInstance myServerInstance;

  public J2EEProcess(J2EEServerInstance serverInstance) {
    myServerInstance = serverInstance;
  }

  public J2EEServerInstance getServerInstance() {
    return myServerInstance;
  }
}
