// Stand-in for the host IDE.
package com.intellij.execution.process;

public abstract class ProcessHandler {
}
