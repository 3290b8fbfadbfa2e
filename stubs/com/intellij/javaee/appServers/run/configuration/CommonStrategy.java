// Stand-in for the host IDE.
package com.intellij.javaee.appServers.run.configuration;

public class CommonStrategy implements CommonModel {
}
