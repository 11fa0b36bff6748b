/*
 * Declares an empty model class with no fields or methods.
 */
package com.seldalio.shyam.client.model;

public class GoogleApi {
}
