// Stand-in for the host IDE.
package com.intellij.execution.dashboard;

import com.intellij.execution.configurations.RunProfile;

public interface RunDashboardListener {
  void configurationChanged(RunProfile configuration, boolean withStructure);
}
