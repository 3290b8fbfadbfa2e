// Stand-in for the host IDE.
package com.intellij.javaee.appServers.ex.openapi.ex;

import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.deployment.JavaeeDeploymentListener;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.project.Project;

import java.util.HashMap;
import java.util.Map;

public class DeploymentManagerEx {
  private final Map<JavaeeDeploymentListener, J2EEServerInstance> myListeners = new HashMap<>();

  public DeploymentManagerEx(Project project) {
  }

  public static DeploymentManagerEx getInstanceEx(Project project) {
    return project.getService(DeploymentManagerEx.class);
  }

  public void addDeploymentListener(J2EEServerInstance instance, JavaeeDeploymentListener listener) {
    myListeners.put(listener, instance);
  }

  public void removeDeploymentListener(J2EEServerInstance instance, JavaeeDeploymentListener listener) {
    myListeners.remove(listener, instance);
  }

  public void setDeploymentStatus(J2EEServerInstance instance, DeploymentModel model, DeploymentStatus status, CommonModel runConfiguration) {
    myListeners.forEach((listener, listened) -> {
      if (listened == instance) listener.deploymentStatusChanged(model, status, runConfiguration);
    });
  }
}
