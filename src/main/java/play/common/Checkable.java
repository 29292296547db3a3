/*
 * Single-method interface whose check call returns a boolean.
 */
package play.common;

public interface Checkable {

	boolean check();
}
