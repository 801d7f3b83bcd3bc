/*
 * Holds one article's id, title, synopsis, release date (as text) and image link, each with a
 * getter and a setter and no checks. A new instance has an id of 0 and null for every other field.
 */
package com.landador.car.model;

/** One industry news article of the 行业 tab. */
public class Industry {
	private int article_id;
	private String synopsis;
	private String released_date;
	private String imgLink;
	private String title;

	public int getArticle_id() {
		return article_id;
	}

	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getReleased_date() {
		return released_date;
	}

	public void setReleased_date(String released_date) {
		this.released_date = released_date;
	}

	public String getImgLink() {
		return imgLink;
	}

	public void setImgLink(String imgLink) {
		this.imgLink = imgLink;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
