/*
 * Same shape as CarColor: a color string and an icon string, set through the two-argument
 * constructor or the setters, with no checks.
 */
package com.landador.car.model;

public class CarNeither {
	private String  Color;
	private String  icon;
	public String getColor() {
		return Color;
	}
	public CarNeither(String color, String icon) {
		super();
		Color = color;
		this.icon = icon;
	}
	public CarNeither() {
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
