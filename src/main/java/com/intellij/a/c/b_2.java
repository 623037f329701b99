/*
 * Pairs a method that accepts an m and an a.a.b_2 with a getter whose result may be null.
 */
package com.intellij.a.c;

import com.intellij.a.b.m;

import org.jetbrains.annotations.Nullable;

public interface b_2 {

    void a(m context, com.intellij.a.a.b_2 javaProcess);

    @Nullable
    com.intellij.a.a.b_2 a();

}
