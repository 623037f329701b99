package com.intellij.a.d;

public class b_2 extends Exception {

    private static String b;

    // falls back to a default value when none has been set
    static {
        if(b() == null) {
            b("AZ41zb");
        }
    }

    public b_2() {
        super();
    }

    public b_2(Throwable cause) {
        super(cause);
    }

    /**
     * Static and shared across the whole class; a null argument is stored as given.
     */
    public static void b(String b) {
        b_2.b = b;
    }

    public static String b() {
        return b;
    }

}
