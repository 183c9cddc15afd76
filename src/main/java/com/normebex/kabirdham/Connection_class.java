package com.normebex.kabirdham;

/**
 * Holds the login, the database name and a host:port data source as package-private fields.
 * The data source can be set with the system property data_source.
 */
public class Connection_class
{
	String username = "YOUR_DB_USER";
	String pwd = "YOUR_DB_PASSWORD";
	String db = "admin_ZI_Kawardha";
	String data_source = System.getProperty("data_source", "203.0.113.10:1232");
}
