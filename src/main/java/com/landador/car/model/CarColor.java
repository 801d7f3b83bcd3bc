/*
 * Pairs a color string with an icon string; the two-argument constructor or the setters fill them,
 * and nothing checks either value.
 */
package com.landador.car.model;

public class CarColor {
	private String Color;
	private String icon;

	public String getColor() {
		return Color;
	}

	public CarColor(String color, String icon) {
		super();
		Color = color;
		this.icon = icon;
	}

	public CarColor() {
		super();
	}

	public void setColor(String color) {
		Color = color;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
