// Stand-in for the host IDE.
package com.intellij.javaee.appServers.deployment;

import com.intellij.packaging.artifacts.Artifact;

public interface DeploymentModel {
  Artifact getArtifact();
}
