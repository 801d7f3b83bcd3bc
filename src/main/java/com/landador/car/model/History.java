/*
 * Carries one saved valuation as a flat set of fields: an int id, ten descriptive car fields, a pk
 * string, fifteen price strings, and result extras such as time, guide and reference price, share
 * link, title and extra config fee. Apart from id, every value is a String, so prices and dates
 * come in and go out as text and are never parsed. A record is built either in one step through
 * the 33-argument constructor or empty and then filled through the setters. No method computes,
 * checks or relates any value to another, so consistency between fields is left to whoever fills
 * them.
 */
package com.landador.car.model;

/**
 * 历史估价记录
 * 
 */
public class History {
	/**
	 * Primitive int, so a record made with the empty constructor reads 0 here, not null; 0 cannot
	 * be told apart from a real id of zero.
	 */
	private int id;
	/**
	 * The descriptive car fields are plain strings; nothing here links them to the CarColor,
	 * CarNeither, CarType or CarSize objects that carry similar values.
	 */
	private String car_brand;
	private String car_of;
	private String car_type;
	private String car_date;
	private String car_onedate;
	private String car_middle;
	private String car_color;
	private String car_neither;
	private String car_accident;
	private String car_city;
	/**
	 * Kept as a String like its neighbours and never read or compared inside this class.
	 */
	private String pk;
	/**
	 * Fifteen independent price slots, price_11 to price_35, in three groups of five by their
	 * two-digit suffix; nothing requires any of them to be set or relates one to another.
	 */
	private String price_11;
	private String price_12;
	private String price_13;
	private String price_14;
	private String price_15;
	private String price_21;
	private String price_22;
	private String price_23;
	private String price_24;
	private String price_25;
	private String price_31;
	private String price_32;
	private String price_33;
	private String price_34;
	private String price_35;
	/**
	 * Stored as text, so sorting records by time works only as far as the caller's string format
	 * allows.
	 */
	private String time;
	private String guided;
	/**
	 * A plain string like the price slots; no arithmetic ties it to them or to guided.
	 */
	private String reference_price;
	private String sharkUrl;
	private String eval_title;
	private String extra_config_fee;

	/**
	 * Arguments follow the field order exactly: id, the ten car fields, pk, price_11 through
	 * price_35 row by row, then the six result fields. With 32 adjacent String parameters, a
	 * swapped pair compiles and silently lands in the wrong field, so callers must match this
	 * order position by position.
	 */
	public History(int id, String car_brand, String car_of, String car_type,
			String car_date, String car_onedate, String car_middle,
			String car_color, String car_neither, String car_accident,
			String car_city, String pk, String price_11, String price_12,
			String price_13, String price_14, String price_15, String price_21,
			String price_22, String price_23, String price_24,
			String price_25, String price_31, String price_32,
			String price_33, String price_34, String price_35, String time,
			String guided, String reference_price, String sharkUrl,
			String eval_title, String extra_config_fee) {
		super();
		this.id = id;
		this.car_brand = car_brand;
		this.car_of = car_of;
		this.car_type = car_type;
		this.car_date = car_date;
		this.car_onedate = car_onedate;
		this.car_middle = car_middle;
		this.car_color = car_color;
		this.car_neither = car_neither;
		this.car_accident = car_accident;
		this.car_city = car_city;
		this.pk = pk;
		this.price_11 = price_11;
		this.price_12 = price_12;
		this.price_13 = price_13;
		this.price_14 = price_14;
		this.price_15 = price_15;
		this.price_21 = price_21;
		this.price_22 = price_22;
		this.price_23 = price_23;
		this.price_24 = price_24;
		this.price_25 = price_25;
		this.price_31 = price_31;
		this.price_32 = price_32;
		this.price_33 = price_33;
		this.price_34 = price_34;
		this.price_35 = price_35;
		this.time = time;
		this.guided = guided;
		this.reference_price = reference_price;
		this.sharkUrl = sharkUrl;
		this.eval_title = eval_title;
		this.extra_config_fee = extra_config_fee;
	}

	/**
	 * From here on the accessors are grouped loosely rather than in field order; each one only
	 * reads or writes its own field.
	 */
	public String getEval_title() {
		return eval_title;
	}

	public void setEval_title(String eval_title) {
		this.eval_title = eval_title;
	}

	public String getPrice_15() {
		return price_15;
	}

	public void setPrice_15(String price_15) {
		this.price_15 = price_15;
	}

	public String getPrice_25() {
		return price_25;
	}

	public void setPrice_25(String price_25) {
		this.price_25 = price_25;
	}

	public String getPrice_31() {
		return price_31;
	}

	public void setPrice_31(String price_31) {
		this.price_31 = price_31;
	}

	public String getPrice_32() {
		return price_32;
	}

	public void setPrice_32(String price_32) {
		this.price_32 = price_32;
	}

	public String getPrice_33() {
		return price_33;
	}

	public void setPrice_33(String price_33) {
		this.price_33 = price_33;
	}

	public String getPrice_34() {
		return price_34;
	}

	public void setPrice_34(String price_34) {
		this.price_34 = price_34;
	}

	public String getPrice_35() {
		return price_35;
	}

	public void setPrice_35(String price_35) {
		this.price_35 = price_35;
	}

	/**
	 * Leaves id at 0 and every String null; the setters then fill the record one field at a time.
	 */
	public History() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getCar_of() {
		return car_of;
	}

	public void setCar_of(String car_of) {
		this.car_of = car_of;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getCar_date() {
		return car_date;
	}

	public void setCar_date(String car_date) {
		this.car_date = car_date;
	}

	public String getCar_onedate() {
		return car_onedate;
	}

	public void setCar_onedate(String car_onedate) {
		this.car_onedate = car_onedate;
	}

	public String getCar_middle() {
		return car_middle;
	}

	public void setCar_middle(String car_middle) {
		this.car_middle = car_middle;
	}

	public String getCar_color() {
		return car_color;
	}

	public void setCar_color(String car_color) {
		this.car_color = car_color;
	}

	public String getCar_neither() {
		return car_neither;
	}

	public void setCar_neither(String car_neither) {
		this.car_neither = car_neither;
	}

	public String getCar_accident() {
		return car_accident;
	}

	public void setCar_accident(String car_accident) {
		this.car_accident = car_accident;
	}

	public String getCar_city() {
		return car_city;
	}

	public void setCar_city(String car_city) {
		this.car_city = car_city;
	}

	public String getPk() {
		return pk;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}

	public String getPrice_11() {
		return price_11;
	}

	public void setPrice_11(String price_11) {
		this.price_11 = price_11;
	}

	public String getPrice_12() {
		return price_12;
	}

	public void setPrice_12(String price_12) {
		this.price_12 = price_12;
	}

	public String getPrice_13() {
		return price_13;
	}

	public void setPrice_13(String price_13) {
		this.price_13 = price_13;
	}

	public String getPrice_14() {
		return price_14;
	}

	public void setPrice_14(String price_14) {
		this.price_14 = price_14;
	}

	public String getPrice_21() {
		return price_21;
	}

	public void setPrice_21(String price_21) {
		this.price_21 = price_21;
	}

	public String getPrice_22() {
		return price_22;
	}

	public void setPrice_22(String price_22) {
		this.price_22 = price_22;
	}

	public String getPrice_23() {
		return price_23;
	}

	public void setPrice_23(String price_23) {
		this.price_23 = price_23;
	}

	public String getPrice_24() {
		return price_24;
	}

	public void setPrice_24(String price_24) {
		this.price_24 = price_24;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGuided() {
		return guided;
	}

	public void setGuided(String guided) {
		this.guided = guided;
	}

	public String getReference_price() {
		return reference_price;
	}

	public void setReference_price(String reference_price) {
		this.reference_price = reference_price;
	}

	/**
	 * Returned exactly as stored; nothing here checks that it holds a well-formed link.
	 */
	public String getSharkUrl() {
		return sharkUrl;
	}

	public void setSharkUrl(String sharkUrl) {
		this.sharkUrl = sharkUrl;
	}

	/**
	 * Like the prices, this fee is text, so any sum with other amounts needs the caller to parse
	 * both values.
	 */
	public String getExtra_config_fee() {
		return extra_config_fee;
	}

	public void setExtra_config_fee(String extra_config_fee) {
		this.extra_config_fee = extra_config_fee;
	}

}
