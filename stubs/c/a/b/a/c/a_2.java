/*
 * Stand-in for the wrapper type through which the mobile ads SDK hands objects to its delegates.
 */
package c.a.b.a.c;

public interface a_2 {
}
