/*
 * Carries one listing as a flat record: a boxed Integer id and ten String fields covering title,
 * dates, distance, image, trading count, colors and city. The full constructor stores each
 * argument in its matching field, the empty one leaves everything null, and the setters fill
 * fields one at a time. No method parses, checks or derives anything, so every value leaves
 * exactly as it came in.
 */
package com.landador.car.model;

public class Departure {
	/**
	 * Boxed Integer, so a record built with the empty constructor returns null here rather than
	 * zero, and unboxing that into an int throws.
	 */
	private Integer article_id;
	private String title_name;
	private String The_date_card;
	private String Register_date;
	/**
	 * Distance, dates and the trading count are all kept as text exactly as given; nothing here
	 * parses them, so callers must convert them before any numeric or date use.
	 */
	private String Kilometre;
	private String Car_image;
	private String Trading_times;
	private String The_date_on_card;
	private String Vehicle_color;
	private String Vehicle_nei_color;
	private String City;
	
	/**
	 * Takes the eleven values in field order and stores each one unchanged; ten neighbouring
	 * parameters are all String, so swapping two still compiles and quietly puts a value in the
	 * wrong field.
	 */
	public Departure(Integer article_id, String title_name,
			String the_date_card, String register_date, String kilometre,
			String car_image, String trading_times, String the_date_on_card,
			String vehicle_color, String vehicle_nei_color, String city) {
		this.article_id = article_id;
		this.title_name = title_name;
		The_date_card = the_date_card;
		Register_date = register_date;
		Kilometre = kilometre;
		Car_image = car_image;
		Trading_times = trading_times;
		The_date_on_card = the_date_on_card;
		Vehicle_color = vehicle_color;
		Vehicle_nei_color = vehicle_nei_color;
		City = city;
	}
	
	/**
	 * Leaves every field null so the setters can fill it one field at a time.
	 */
	public Departure() {
	}
	
	public Integer getArticle_id() {
		return article_id;
	}
	public void setArticle_id(Integer article_id) {
		this.article_id = article_id;
	}
	public String getTitle_name() {
		return title_name;
	}
	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}
	public String getThe_date_card() {
		return The_date_card;
	}
	public void setThe_date_card(String the_date_card) {
		The_date_card = the_date_card;
	}
	public String getRegister_date() {
		return Register_date;
	}
	public void setRegister_date(String register_date) {
		Register_date = register_date;
	}
	public String getKilometre() {
		return Kilometre;
	}
	public void setKilometre(String kilometre) {
		Kilometre = kilometre;
	}
	public String getCar_image() {
		return Car_image;
	}
	public void setCar_image(String car_image) {
		Car_image = car_image;
	}
	public String getTrading_times() {
		return Trading_times;
	}
	public void setTrading_times(String trading_times) {
		Trading_times = trading_times;
	}
	public String getThe_date_on_card() {
		return The_date_on_card;
	}
	public void setThe_date_on_card(String the_date_on_card) {
		The_date_on_card = the_date_on_card;
	}
	public String getVehicle_color() {
		return Vehicle_color;
	}
	public void setVehicle_color(String vehicle_color) {
		Vehicle_color = vehicle_color;
	}
	public String getVehicle_nei_color() {
		return Vehicle_nei_color;
	}
	public void setVehicle_nei_color(String vehicle_nei_color) {
		Vehicle_nei_color = vehicle_nei_color;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	
}
