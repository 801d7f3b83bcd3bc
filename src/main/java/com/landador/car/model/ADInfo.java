package com.landador.car.model;

/** One banner image of the evaluation tab. */
public class ADInfo {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
