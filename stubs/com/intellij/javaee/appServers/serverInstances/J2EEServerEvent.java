// Stand-in for the host IDE.
package com.intellij.javaee.appServers.serverInstances;

public interface J2EEServerEvent {
  boolean isStateRunning();
}
