/*
 * Declares a method that takes a b_2 implementation, an m and a wait timeout and may throw any
 * Exception, plus one that returns a non-null a.a.b_2 given a timeout.
 */
package com.intellij.a.c;

import com.intellij.a.b.m;

import org.jetbrains.annotations.NotNull;

public interface c {

    void a(b_2 holder, m startStamp, long waitTimeout) throws Exception;

    @NotNull com.intellij.a.a.b_2 a(long waitTimeout);

}
