/*
 * Keeps live state for each application-server run configuration in a concurrent map: process
 * state, whether the server reports itself running, its server instance and the listeners attached
 * to it. The private setServerState, reached through setServerState and setRunningServerState,
 * applies changes on the UI thread. For a running J2EEProcess it also attaches server-state and
 * deployment listeners, whose events come back through updateServerData on the UI thread. Each
 * change goes through notifyListeners to a single listener, and artifact sync questions are passed
 * to an ArtifactSyncTracker owned by this manager.
 */
package com.intellij.javaee.view;

import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.dashboard.RunDashboardListener;
import com.intellij.execution.dashboard.RunDashboardManager;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.deployment.JavaeeDeploymentListener;
import com.intellij.javaee.appServers.ex.openapi.ex.DeploymentManagerEx;
import com.intellij.javaee.appServers.run.configuration.CommonModel;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.run.execution.J2EEProcess;
import com.intellij.javaee.appServers.serverInstances.J2EEServerEvent;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.javaee.appServers.serverInstances.J2EEServerStateListener;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.AppUIExecutor;
import com.intellij.openapi.compiler.CompileContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.util.PairConsumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ServersConfigManager implements Disposable {
  private final Project myProject;
  private final ArtifactSyncTracker myArtifactSyncTracker;
  /**
   * An entry exists only while a server has not been set to STOPPED, so a missing entry reads as
   * STOPPED; the map is concurrent because the public getters read it without going through the UI
   * thread.
   */
  private final Map<CommonModel, ServerData> myServer2Data = new ConcurrentHashMap<>();
  private final ServersConfigManagerListener myServersStateListener;

  public static ServersConfigManager getInstance(@NotNull Project project) {
    return project.getService(ServersConfigManager.class);
  }

  public ServersConfigManager(@NotNull Project project) {
    myProject = project;
    myArtifactSyncTracker = new ArtifactSyncTracker(project);
    // Registered as a child disposable, so disposing this manager also disposes the tracker.
    Disposer.register(this, myArtifactSyncTracker);
    myServersStateListener = new ServersStateListener() {
      @Override
      public void serverStateChanged(@NotNull CommonStrategy server) {
        // Every server event refreshes the project's run dashboard, which shows that server.
        myProject.getMessageBus().syncPublisher(RunDashboardManager.DASHBOARD_TOPIC).configurationChanged(myProject, true);
      }
    };
  }

  /**
   * Only one listener exists, so every notification raised by this class is delivered here to that
   * one object.
   */
  private void notifyListeners(Consumer<? super ServersConfigManagerListener> notifyOne) {
    notifyOne.accept(myServersStateListener);
  }

  /**
   * The instance and both listener objects are kept in serverData so the STOPPED branch of
   * setServerState can later remove exactly these objects from the instance and the deployment
   * manager.
   */
  private void startListeningServer(CommonStrategy server, J2EEServerInstance serverInstance, ServerData serverData) {
    serverData.instance = serverInstance;
    serverData.serverStateListener = new J2EEServerStateListener() {
      @Override
      public void serverStateChanged(final J2EEServerEvent event) {
        // Server events are queued onto the UI thread and dropped if the server's entry was
        // removed in the meantime; connected simply mirrors the latest running flag.
        updateServerData(server, data -> {
          data.connected = event.isStateRunning();
          notifyListeners(listener -> listener.serverConnectStateChanged(server));
        });
      }
    };
    serverInstance.addServerListener(serverData.serverStateListener);
    serverData.deploymentListener = new JavaeeDeploymentListener() {
      @Override
      public void deploymentStatusChanged(DeploymentModel model, DeploymentStatus newStatus, CommonModel runConfiguration) {
        // The deployment manager reports the run configuration as a CommonModel; it is cast back
        // to the CommonStrategy that the server methods take.
        CommonStrategy serverConfiguration = (CommonStrategy)runConfiguration;
        updateServerData(serverConfiguration, data -> {
          // The tracker is updated before listeners are told, so anything they query already sees
          // the new sync state for this deployment.
          myArtifactSyncTracker.updateDeploymentSync(serverConfiguration, model, newStatus);
          notifyListeners(listener -> listener.deploymentStatusChangeNotified(serverConfiguration, model));
        });
      }
    };
    DeploymentManagerEx.getInstanceEx(myProject).addDeploymentListener(serverInstance, serverData.deploymentListener);
  }

  @NotNull
  public ServerProcessState getServerProcessState(@NotNull CommonStrategy server) {
    ServerData serverData = myServer2Data.get(server);
    // A server never started, or already stopped, has no entry and therefore reports STOPPED.
    return serverData == null ? ServerProcessState.STOPPED : serverData.processState;
  }

  public boolean isConnectedAndRunning(@NotNull CommonStrategy server) {
    ServerData serverData = myServer2Data.get(server);
    // Both conditions are needed: connected stays false from entry creation until the first server
    // event reports a running state, even if the process is already RUNNING.
    return serverData != null && serverData.connected && serverData.processState == ServerProcessState.RUNNING;
  }

  @Nullable
  public J2EEServerInstance getServerInstance(@NotNull CommonStrategy server) {
    ServerData serverData = myServer2Data.get(server);
    return serverData == null ? null : serverData.instance;
  }

  public void onDeploymentSettingsChanged(@NotNull CommonStrategy server) {
    notifyListeners(listener -> listener.serverDeploymentSettingsChanged(server));
  }

  public boolean isArtifactSynced(@NotNull CommonStrategy server, @Nullable Artifact artifact) {
    return myArtifactSyncTracker.isArtifactSynced(server, artifact);
  }

  @Override
  public void dispose() {}

  /**
   * Only the sync tracker learns about added servers; the state map gets an entry only when a
   * process state is set.
   */
  void addServer(CommonStrategy server) {
    myArtifactSyncTracker.addServer(server);
  }

  void removeServer(CommonStrategy server) {
    myArtifactSyncTracker.removeServer(server);
  }

  void updateNotSyncedServers(@NotNull CompileContext compileContext) {
    // The tracker works out from the compile context which servers fell out of sync, and each one
    // gets its own unsynced notification.
    List<CommonStrategy> notSyncedServers = myArtifactSyncTracker.updateNotSyncedServers(compileContext);
    for (CommonStrategy server : notSyncedServers) {
      notifyListeners(listener -> listener.serverDeploymentsUnsynced(server));
    }
  }

  void setServerState(@NotNull ExecutionEnvironment env, @NotNull ServerProcessState state) {
    setServerState(env, state, null);
  }

  void setRunningServerState(@NotNull ExecutionEnvironment env, @NotNull ProcessHandler handler) {
    // Only a J2EEProcess handler gives a server instance; any other handler still records RUNNING
    // but attaches no listeners, so connected stays false.
    setServerState(env, ServerProcessState.RUNNING, (server, serverData) -> {
      if (handler instanceof J2EEProcess process) {
        startListeningServer(server, process.getServerInstance(), serverData);
      }
    });
  }

  private void setServerState(@NotNull ExecutionEnvironment env, @NotNull ServerProcessState state,
                              @Nullable PairConsumer<CommonStrategy, ServerData> onSet) {
    RunProfile runProfile = env.getRunProfile();
    // Run profiles that are not a CommonStrategy are ignored completely, with no state change and
    // no notification.
    if (!(runProfile instanceof CommonStrategy server)) return;

    // The update is queued, so the getters may still return the old state right after this method
    // returns; expireWith drops the task if the manager is disposed first.
    AppUIExecutor.onUiThread().expireWith(this).submit(() -> {
      if (state == ServerProcessState.STOPPED) {
        // Removing the entry is what makes the getters report STOPPED; listeners are detached only
        // when an instance had been attached while running.
        ServerData serverData = myServer2Data.remove(server);
        if (serverData != null && serverData.instance != null) {
          serverData.instance.removeServerListener(serverData.serverStateListener);
          DeploymentManagerEx.getInstanceEx(myProject).removeDeploymentListener(serverData.instance, serverData.deploymentListener);
        }
      }
      else {
        // For any other state, an existing entry is updated in place so that its instance and
        // listeners stay attached; otherwise a new entry is created.
        ServerData serverData = myServer2Data.get(server);
        if (serverData == null) {
          serverData = new ServerData();
          serverData.processState = state;
          myServer2Data.put(server, serverData);
        }
        else {
          serverData.processState = state;
        }
        if (onSet != null) {
          onSet.consume(server, serverData);
        }
      }
      // The notification is sent in both branches, even when a stopped server had no entry at all.
      notifyListeners(listener -> listener.serverProcessStateChanged(server));
    });
  }

  private void updateServerData(@NotNull CommonStrategy server, @NotNull Consumer<ServerData> updater) {
    AppUIExecutor.onUiThread().expireWith(this).submit(() -> {
      ServerData serverData = myServer2Data.get(server);
      // Events for a server whose entry is gone are ignored rather than creating a new entry.
      if (serverData != null) {
        updater.accept(serverData);
      }
    });
  }

  /**
   * The two volatile fields are read by the public getters from any thread.
   */
  private static class ServerData {
    volatile ServerProcessState processState = ServerProcessState.STOPPED;
    volatile boolean connected;
    J2EEServerInstance instance;
    J2EEServerStateListener serverStateListener;
    JavaeeDeploymentListener deploymentListener;
  }
}
