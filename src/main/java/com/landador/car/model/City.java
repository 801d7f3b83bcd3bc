package com.landador.car.model;

/** A city the want-to-buy form can name. */
public class City {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
