// Stand-in for the host IDE.
package com.intellij.packaging.artifacts;

public interface Artifact {
}
