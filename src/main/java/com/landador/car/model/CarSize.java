/*
 * Holds one string; ThreeLinkageLayout takes lists of these for its right-hand list.
 */
package com.landador.car.model;

public class CarSize {
	private String CarSize;

	public String getCarSize() {
		return CarSize;
	}

	public void setCarSize(String carSize) {
		CarSize = carSize;
	}
}
