/*
 * Plain data holder for an offer's id, name, discount, banner and description, kept in private
 * fields behind accessors; the setter stores the discount as given, with no range check.
 */
package com.seldalio.shyam.client.model;

public class Offer {
	private Long id;
	private String name;
	private double discount;
	private String banner;
	private String description;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
