// Stand-in for the host IDE.
package com.intellij.openapi.project;

import com.intellij.util.messages.MessageBus;

import java.util.HashMap;
import java.util.Map;

public class Project {
  private final Map<Class<?>, Object> myServices = new HashMap<>();
  private final MessageBus myMessageBus = new MessageBus();

  /**
   * Creates any class asked for; the IDE serves only declared services.
   */
  public <T> T getService(Class<T> serviceClass) {
    return serviceClass.cast(myServices.computeIfAbsent(serviceClass, c -> {
      try {
        return c.getConstructor(Project.class).newInstance(this);
      }
      catch (ReflectiveOperationException e) {
        throw new RuntimeException(e);
      }
    }));
  }

  public MessageBus getMessageBus() {
    return myMessageBus;
  }
}
