// Stand-in for the host IDE.
package com.intellij.execution.dashboard;

public interface RunDashboardManager {
  /**
   * A Class in this stub; the platform uses a Topic.
   */
  Class<RunDashboardListener> DASHBOARD_TOPIC = RunDashboardListener.class;
}
