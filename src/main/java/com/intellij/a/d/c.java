/*
 * Single-method contract that takes an m together with an a.a.b_2 value and returns nothing.
 */
package com.intellij.a.d;

import com.intellij.a.b.m;

public interface c {

    void a(m stamp, com.intellij.a.a.b_2 value);

}
