// Stand-in for the host IDE.
package com.intellij.openapi.compiler;

import com.intellij.packaging.artifacts.Artifact;

import java.util.Collection;

public interface CompileContext {
  Collection<Artifact> getBuiltArtifacts();
}
