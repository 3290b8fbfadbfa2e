/*
 * Callbacks for changes to a server's process state, connection, deployment status and deployment
 * settings, and for its artifacts going out of sync after a build. Each callback names the server
 * affected.
 */
package com.intellij.javaee.view;

import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;

public interface ServersConfigManagerListener {
  void serverProcessStateChanged(CommonStrategy server);
  void serverConnectStateChanged(CommonStrategy server);
  void deploymentStatusChangeNotified(CommonStrategy server, DeploymentModel model);
  void serverDeploymentSettingsChanged(CommonStrategy server);
  void serverDeploymentsUnsynced(CommonStrategy server);
}
