/*
 * Tracks, for each registered server, which deployed artifacts have gone stale after a build.
 * addServer gives a server an empty map. A DEPLOYED status records the artifact as true, and any
 * other status drops it. updateNotSyncedServers flips true to false for each built artifact and
 * returns the servers that changed. Unknown servers, null artifacts and artifacts never recorded
 * all count as synced.
 */
package com.intellij.javaee.view;

import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentStatus;
import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.compiler.CompileContext;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.Artifact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ArtifactSyncTracker implements Disposable {
  private final Map<CommonStrategy, Map<Artifact, Boolean>> myServer2Synced = new ConcurrentHashMap<>();

  ArtifactSyncTracker(Project project) {
  }

  void addServer(CommonStrategy server) {
    // putIfAbsent keeps existing entries if the same server is added twice.
    myServer2Synced.putIfAbsent(server, new ConcurrentHashMap<>());
  }

  void removeServer(CommonStrategy server) {
    myServer2Synced.remove(server);
  }

  void updateDeploymentSync(CommonStrategy server, DeploymentModel model, DeploymentStatus status) {
    Map<Artifact, Boolean> synced = myServer2Synced.get(server);
    Artifact artifact = model.getArtifact();
    if (synced == null || artifact == null) return;
    if (status == DeploymentStatus.DEPLOYED) {
      synced.put(artifact, true);
    }
    else {
      synced.remove(artifact);
    }
  }

  List<CommonStrategy> updateNotSyncedServers(CompileContext compileContext) {
    List<CommonStrategy> notSyncedServers = new ArrayList<>();
    myServer2Synced.forEach((server, synced) -> {
      boolean unsynced = false;
      for (Artifact artifact : compileContext.getBuiltArtifacts()) {
        // replace succeeds only on an entry that is currently true, so the server is reported once
        // per deployment: rebuilding the same deployed artifact twice reports it only the first
        // time.
        unsynced |= synced.replace(artifact, true, false);
      }
      if (unsynced) notSyncedServers.add(server);
    });
    return notSyncedServers;
  }

  boolean isArtifactSynced(CommonStrategy server, Artifact artifact) {
    Map<Artifact, Boolean> synced = myServer2Synced.get(server);
    return synced == null || artifact == null || synced.getOrDefault(artifact, true);
  }

  @Override
  public void dispose() {
    myServer2Synced.clear();
  }
}
