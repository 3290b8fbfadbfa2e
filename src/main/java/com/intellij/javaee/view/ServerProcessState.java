/*
 * Whether a server's run process is currently started or terminated.
 */
package com.intellij.javaee.view;

public enum ServerProcessState {
  RUNNING, STOPPED
}
