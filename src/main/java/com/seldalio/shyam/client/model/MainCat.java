/*
 * Plain data holder for a main category: an id, a name and the list of Product entries under it,
 * all set and read through plain accessors.
 */
package com.seldalio.shyam.client.model;

import java.util.List;

public class MainCat {
	private Long id;
	private String name;
	private List<Product> productsList;

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Product> getProductsList() {
		return productsList;
	}

	public void setProductsList(List<Product> productsList) {
		this.productsList = productsList;
	}
}
