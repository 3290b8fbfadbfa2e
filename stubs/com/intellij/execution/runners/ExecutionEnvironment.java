// Stand-in for the host IDE.
package com.intellij.execution.runners;

import com.intellij.execution.configurations.RunProfile;

public interface ExecutionEnvironment {
  RunProfile getRunProfile();
}
