/*
 * Runs one simulated server session from start to finish and prints the server's process state,
 * its connection flag and its artifact sync flag each time the run dashboard topic is published.
 * The dashboard subscriber is added first so it sees every later event. The events then come in
 * order: the updater reports a process start, the server instance fires a running event, the
 * deployment manager marks the artifact deployed, a build reports the artifact rebuilt, and the
 * process terminates.
 */
package com.intellij.javaee.view;

import com.intellij.execution.dashboard.RunDashboardManager;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.execution.J2EEProcess;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.Artifact;

import java.util.List;

public class ServersConfigExample {
  public static void main(String[] args) {
    Project project = new Project();
    ServersConfigManager manager = ServersConfigManager.getInstance(project);
    CommonStrategy server = new CommonStrategy();
    Artifact artifact = new Artifact() {};
    project.getMessageBus().subscribe(RunDashboardManager.DASHBOARD_TOPIC, (refreshed, withStructure) -> System.out.println(
      manager.getServerProcessState(server) + " " + manager.isConnectedAndRunning(server) + " " + manager.isArtifactSynced(server, artifact)));
    ServersConfigUpdater updater = new ServersConfigUpdater(project);
    J2EEServerInstance instance = new J2EEServerInstance();
    J2EEProcess process = new J2EEProcess(instance);
    updater.processStarted(() -> server, process);
    instance.fireServerListeners(() -> true);
    DeploymentManagerEx.getInstanceEx(project).setDeploymentStatus(instance, () -> artifact, DeploymentStatus.DEPLOYED, server);
    // The lambda is a CompileContext whose built artifacts include the one just deployed, so that
    // artifact's sync flag turns from true to false.
    updater.compilationFinished(() -> List.of(artifact));
    updater.processTerminated(() -> server, process);
  }
}
