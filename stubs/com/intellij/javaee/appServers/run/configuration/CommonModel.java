// Stand-in for the host IDE.
package com.intellij.javaee.appServers.run.configuration;

import com.intellij.execution.configurations.RunProfile;

public interface CommonModel extends RunProfile {
}
