/*
 * Plain data holder for a design template: its id, name and image reference, plus two int counts,
 * numberofText and numberofimages. The accessors store values unchanged, and both counts stay zero
 * until they are set.
 */
package com.seldalio.shyam.client.model;

public class Template {
	private Long id;
	private String name;
	private int numberofText;
	private String templateImage;
	private int numberofimages;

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

	public int getNumberofText() {
		return numberofText;
	}

	public void setNumberofText(int numberofText) {
		this.numberofText = numberofText;
	}

	public String getTemplateImage() {
		return templateImage;
	}

	public void setTemplateImage(String templateImage) {
		this.templateImage = templateImage;
	}

	public int getNumberofimages() {
		return numberofimages;
	}

	public void setNumberofimages(int numberofimages) {
		this.numberofimages = numberofimages;
	}
}
