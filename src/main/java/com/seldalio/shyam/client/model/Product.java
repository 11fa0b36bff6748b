/*
 * Plain data holder for a product's id, name and image reference, stored in private fields and
 * exposed through matching getters and setters with no checks.
 */
package com.seldalio.shyam.client.model;

public class Product {
	private Long id;
	private String name;
	private String productimage;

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

	public String getProductimage() {
		return productimage;
	}

	public void setProductimage(String productimage) {
		this.productimage = productimage;
	}
}
