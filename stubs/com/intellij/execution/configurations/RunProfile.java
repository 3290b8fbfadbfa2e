// Stand-in for the host IDE.
package com.intellij.execution.configurations;

public interface RunProfile {
}
