// Stand-in for the host IDE.
package com.intellij.javaee.appServers.deployment;

public enum DeploymentStatus {
  DEPLOYED, NOT_DEPLOYED
}
