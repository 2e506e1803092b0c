/*
 * Stand-in for the Jawin Windows COM bridge (org.jawin): a COM VARIANT value.
 */
package org.jawin;

public class Variant {
}
