/*
 * Maps an a.a.b_2 key to an implementation of the c interface in this package.
 */
package com.intellij.a.c;

public interface d {

    c a(com.intellij.a.a.b_2 key);

}
