/*
 * Plain data holder for a sub-product: its id, name, price, image reference, description and a
 * linked Offer. The accessors store and return values exactly as given, so a null Offer or a zero
 * price reaches callers unchanged.
 */
package com.seldalio.shyam.client.model;

public class SubProduct {
	private Long id;
	private String name;
	private double price;
	private String subproductImage;
	private String description;
	private Offer offer;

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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSubproductImage() {
		return subproductImage;
	}

	public void setSubproductImage(String subproductImage) {
		this.subproductImage = subproductImage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Offer getOffer() {
		return offer;
	}

	public void setOffer(Offer offer) {
		this.offer = offer;
	}
}
