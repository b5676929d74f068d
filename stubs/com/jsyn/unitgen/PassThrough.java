// Stand-in for JSyn's pass-through, written for this project from its calls.
package com.jsyn.unitgen;

public class PassThrough extends MultiPassThrough {
	public PassThrough() {
		super(1);
	}
}
