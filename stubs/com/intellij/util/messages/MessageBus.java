// Stand-in for the host IDE.
package com.intellij.util.messages;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class MessageBus {
  private final Map<Object, Class<?>> myTopics = new HashMap<>();

  /**
   * Topics are listener classes here, not the IDE's Topic objects.
   */
  public <L> void subscribe(Class<L> topic, L handler) {
    myTopics.put(handler, topic);
  }

  public <L> L syncPublisher(Class<L> topic) {
    return topic.cast(Proxy.newProxyInstance(topic.getClassLoader(), new Class<?>[]{topic}, (proxy, method, args) -> {
      for (Object handler : myTopics.keySet()) {
        if (myTopics.get(handler) == topic) method.invoke(handler, args);
      }
      return null;
    }));
  }
}
