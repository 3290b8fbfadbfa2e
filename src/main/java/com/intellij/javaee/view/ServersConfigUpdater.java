/*
 * Forwards run and build events to the project's ServersConfigManager. A process start registers a
 * CommonStrategy run profile as a server and then marks it running. Termination marks it stopped
 * before unregistering it. A finished build asks which servers' deployed artifacts are now stale.
 * Run profiles that are not servers still reach both state setters but are never added or removed.
 */
package com.intellij.javaee.view;

import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.openapi.compiler.CompileContext;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

public class ServersConfigUpdater {
  private final ServersConfigManager myManager;

  public ServersConfigUpdater(@NotNull Project project) {
    myManager = ServersConfigManager.getInstance(project);
  }

  public void processStarted(@NotNull ExecutionEnvironment env, @NotNull ProcessHandler handler) {
    if (env.getRunProfile() instanceof CommonStrategy server) myManager.addServer(server);
    myManager.setRunningServerState(env, handler);
  }

  public void processTerminated(@NotNull ExecutionEnvironment env, @NotNull ProcessHandler handler) {
    myManager.setServerState(env, ServerProcessState.STOPPED);
    if (env.getRunProfile() instanceof CommonStrategy server) myManager.removeServer(server);
  }

  public void compilationFinished(@NotNull CompileContext compileContext) {
    myManager.updateNotSyncedServers(compileContext);
  }
}
