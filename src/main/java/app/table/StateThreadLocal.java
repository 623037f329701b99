/*
 * Gives each thread its own new ThreadState, created on that thread's first get.
 */
package app.table;

class StateThreadLocal extends ThreadLocal {
    
    public Object initialValue() {
        return new ThreadState();
    }
}
