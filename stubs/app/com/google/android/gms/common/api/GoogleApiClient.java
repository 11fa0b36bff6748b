// Stand-in for Google Play services, which no registry serves: a client that signs nobody in.
// connect() ends, on the main looper, with a sign-in-required failure that has a resolution.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final List<OnConnectionFailedListener> failedListeners =
				new ArrayList<OnConnectionFailedListener>();

		/**
		 * The context is ignored in this stub.
		 */
		public Builder(Context context) {
		}

		/** Never called back: no connection is ever made. */
		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		/**
		 * Here the API and its options are dropped, as is the scope below; the real builder keeps
		 * them for the connection it makes.
		 */
		public Builder addApi(Api api, Object options) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(failedListeners);
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<OnConnectionFailedListener> failedListeners;
	private boolean connecting;

	private GoogleApiClient(List<OnConnectionFailedListener> failedListeners) {
		this.failedListeners = new ArrayList<OnConnectionFailedListener>(failedListeners);
	}

	public void connect() {
		if (connecting) {
			return;
		}
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					return;
				}
				connecting = false;
				ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, true);
				for (OnConnectionFailedListener listener : failedListeners) {
					listener.onConnectionFailed(result);
				}
			}
		});
	}

	public void disconnect() {
		connecting = false;
	}

	public boolean isConnecting() {
		return connecting;
	}

	/** Nobody is ever signed in. */
	public boolean isConnected() {
		return false;
	}
}
