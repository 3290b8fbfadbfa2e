/*
 * Lets a listener handle every ServersConfigManagerListener event through the single
 * serverStateChanged method. Each of the five callbacks defaults to forwarding only the server and
 * drops any deployment model. An implementation that needs one event in detail can still override
 * that default.
 */
package com.intellij.javaee.view;

import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;

public interface ServersStateListener extends ServersConfigManagerListener {
  void serverStateChanged(CommonStrategy server);

  default void serverProcessStateChanged(CommonStrategy server) {
    serverStateChanged(server);
  }

  default void serverConnectStateChanged(CommonStrategy server) {
    serverStateChanged(server);
  }

  default void deploymentStatusChangeNotified(CommonStrategy server, DeploymentModel model) {
    serverStateChanged(server);
  }

  default void serverDeploymentSettingsChanged(CommonStrategy server) {
    serverStateChanged(server);
  }

  default void serverDeploymentsUnsynced(CommonStrategy server) {
    serverStateChanged(server);
  }
}
