package com.intellij.a.b;

/**
 * The context handed to the interfaces of com.intellij.a.c and com.intellij.a.d: a stamp taken
 * when a step starts. None of the library's own code reads from it.
 */
public class m {
}
