/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvaza.libs.framework.constants;

public class ReservedConstants {
}
