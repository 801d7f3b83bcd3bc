/*
 * Holds one string; ThreeLinkageLayout takes lists of these for its middle list.
 */
package com.landador.car.model;

public class CarType {
    private  String  CarType;

	public String getCarType() {
		return CarType;
	}

	public void setCarType(String carType) {
		CarType = carType;
	}
}
