package com.intellij.a.a;

/**
 * The value handed between the interfaces of com.intellij.a.c and com.intellij.a.d (a process,
 * a key or a value to their callers). None of the library's own code reads from it.
 */
public class b_2 {
}
