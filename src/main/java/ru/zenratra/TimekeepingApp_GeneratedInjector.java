/*
 * Declares the method SingletonC inherits for injecting a TimekeepingApp's members.
 */
package ru.zenratra;

public interface TimekeepingApp_GeneratedInjector {
  void injectTimekeepingApp(TimekeepingApp timekeepingApp);
}
