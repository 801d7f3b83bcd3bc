/*
 * Holds one entry of the left pinned list: a name shown on plain rows, a section string shown on
 * header rows and used for letter lookup, and a flag that marks which kind of entry it is.
 */
package com.landador.car.model;

public class Car {
	private String name;
	private String sectionStr;
	private boolean isSection;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSectionStr() {
		return sectionStr;
	}

	public void setSectionStr(String sectionStr) {
		this.sectionStr = sectionStr;
	}

	public boolean isSection() {
		return isSection;
	}

	public void setSection(boolean isSection) {
		this.isSection = isSection;
	}

	@Override
	public String toString() {
		return "Contact [name=" + name + ", sectionStr=" + sectionStr
				+ ", isSection=" + isSection + "]";
	}

}
