/*
 * Defines an empty public class with no declared members or behavior.
 */
package galvaren;

public class Hello {
}
