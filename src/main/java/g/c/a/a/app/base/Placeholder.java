/*
 * Empty class with no fields or methods; its instances hold no state.
 */
package g.c.a.a.app.base;

public class Placeholder {
}
