// Stand-in for the host IDE.
package com.intellij.execution.dashboard;

import com.intellij.openapi.project.Project;

public interface RunDashboardListener {
  void configurationChanged(Project project, boolean withStructure);
}
