// Stand-in for the host IDE.
package com.intellij.javaee.appServers.serverInstances;

import java.util.ArrayList;
import java.util.List;

public class J2EEServerInstance {
  private final List<J2EEServerStateListener> myListeners = new ArrayList<>();

  public void addServerListener(J2EEServerStateListener listener) {
    myListeners.add(listener);
  }

  public void removeServerListener(J2EEServerStateListener listener) {
    myListeners.remove(listener);
  }

  public void fireServerListeners(J2EEServerEvent event) {
    myListeners.forEach(listener -> listener.serverStateChanged(event));
  }
}
