/*
 * An empty class with no members, state or behaviour.
 */
package ru.zenratra;

public final class TimekeepingApp_ComponentTreeDeps {
}
