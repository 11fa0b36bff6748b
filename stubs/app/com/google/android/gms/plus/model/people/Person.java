// Stand-in for Google Play services, which no registry serves: a Google+ profile.
package com.google.android.gms.plus.model.people;

public interface Person {

	interface Image {
		String getUrl();
	}

	String getId();

	String getDisplayName();

	Image getImage();

	String getUrl();
}
