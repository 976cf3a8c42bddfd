/*
 * Holds a patent's current legal status as a single string.
 */
package com.ixlarix.newpatent.vo;

/**
 * 当前法律状态
 */
public class LawDto {

	private String valid;

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
}
