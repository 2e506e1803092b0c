/*
 * Stand-in for the Jawin Windows COM bridge (org.jawin): the IUnknown interface pointer.
 */
package org.jawin;

public class IUnknown extends COMPtr {
}
