// Stand-in for the host IDE.
package org.jetbrains.annotations;

public @interface NotNull {
}
