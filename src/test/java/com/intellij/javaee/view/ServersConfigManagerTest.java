/*
 * Checks ServersConfigManager by driving it through the updater, the server instance and the
 * deployment manager. It counts run dashboard refreshes in myRefreshed. JUnit builds a new
 * instance per test, so each test gets a fresh project, with its own services and bus subscriber.
 * The start, stop and deploy helpers replay IDE events for the one server, process and artifact.
 */
package com.intellij.javaee.view;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.dashboard.RunDashboardManager;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.execution.J2EEProcess;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.packaging.artifacts.Artifact;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class ServersConfigManagerTest {
  private final Project myProject = new Project();
  private final ServersConfigManager myManager = ServersConfigManager.getInstance(myProject);
  private final ServersConfigUpdater myUpdater = new ServersConfigUpdater(myProject);
  private final CommonStrategy myServer = new CommonStrategy();
  private final J2EEServerInstance myInstance = new J2EEServerInstance();
  private final J2EEProcess myProcess = new J2EEProcess(myInstance);
  private final Artifact myArtifact = new Artifact() {};
  private final List<Project> myRefreshed = new ArrayList<>();

  {
    // Each refresh appends the project, so the assertions compare against lists holding myProject
    // once per expected refresh.
    myProject.getMessageBus().subscribe(RunDashboardManager.DASHBOARD_TOPIC, (project, withStructure) -> myRefreshed.add(project));
  }

  private void start() {
    myUpdater.processStarted(() -> myServer, myProcess);
  }

  private void stop() {
    myUpdater.processTerminated(() -> myServer, myProcess);
  }

  private void deploy() {
    DeploymentManagerEx.getInstanceEx(myProject).setDeploymentStatus(myInstance, () -> myArtifact, DeploymentStatus.DEPLOYED, myServer);
  }

  @Test
  public void runSetsProcessState() {
    // A profile that is not a CommonStrategy is never added as a server and adds no refresh. Only
    // start and stop add one each, which gives the two entries.
    myUpdater.processStarted(() -> new RunProfile() {}, myProcess);
    start();
    assertEquals(ServerProcessState.RUNNING, myManager.getServerProcessState(myServer));
    stop();
    assertEquals(ServerProcessState.STOPPED, myManager.getServerProcessState(myServer));
    assertEquals(List.of(myProject, myProject), myRefreshed);
  }

  @Test
  public void instanceEventsSetConnectionUntilStopped() {
    start();
    myInstance.fireServerListeners(() -> true);
    assertTrue(myManager.isConnectedAndRunning(myServer));
    stop();
    // Restarts the server with a different instance, so the old instance's events and the
    // deployment below must no longer refresh the dashboard.
    myUpdater.processStarted(() -> myServer, new J2EEProcess(new J2EEServerInstance()));
    myRefreshed.clear();
    myInstance.fireServerListeners(() -> true);
    deploy();
    assertEquals(List.of(), myRefreshed);
  }

  @Test
  public void compilationUnsyncsDeployedArtifactOnce() {
    start();
    deploy();
    myRefreshed.clear();
    // Rebuilding the deployed artifact flips its entry from true to false.
    myUpdater.compilationFinished(() -> List.of(myArtifact));
    assertFalse(myManager.isArtifactSynced(myServer, myArtifact));
    deploy();
    // A build of another artifact finds no true entry to flip, so the redeployed artifact stays
    // synced.
    myUpdater.compilationFinished(() -> List.of(new Artifact() {}));
    assertTrue(myManager.isArtifactSynced(myServer, myArtifact));
    assertEquals(List.of(myProject, myProject), myRefreshed);
  }

  @Test
  public void deploymentSettingsChangeRefreshesDashboard() {
    // A settings change refreshes the dashboard even for a server that was never started.
    myManager.onDeploymentSettingsChanged(myServer);
    assertEquals(List.of(myProject), myRefreshed);
  }

  @Test
  public void disposedManagerDropsUpdates() {
    start();
    deploy();
    // After disposal, the build and the termination change no state and refresh nothing, so the
    // server still reads RUNNING.
    Disposer.dispose(myManager);
    myRefreshed.clear();
    myUpdater.compilationFinished(() -> List.of(myArtifact));
    stop();
    assertEquals(ServerProcessState.RUNNING, myManager.getServerProcessState(myServer));
    assertEquals(List.of(), myRefreshed);
  }
}
