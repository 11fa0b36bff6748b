// Stand-in for Google Play services, which no registry serves: the Google+ account API.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {
	String getAccountName(GoogleApiClient client);

	void clearDefaultAccount(GoogleApiClient client);
}
