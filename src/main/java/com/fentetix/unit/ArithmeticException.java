package com.fentetix.unit;

/**
 * Checked failure of a geometric computation, declared by the Distance methods.
 */
public class ArithmeticException extends Exception {
	private static final long serialVersionUID = 1L;
}
