// Stand-in for Google Play services, which no registry serves: the Google+ people API.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public interface People {
	Person getCurrentPerson(GoogleApiClient client);
}
