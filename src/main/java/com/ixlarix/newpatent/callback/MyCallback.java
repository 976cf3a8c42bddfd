/*
 * Single-method callback through which a receiver signals its caller, optionally passing a value.
 */
package com.ixlarix.newpatent.callback;

public interface MyCallback {
	public abstract void execute(Object o);
}
