package com.torledor.client.services;

/**
 * This class provides authentication data for all IT-Tests.
 *
 */
class Dummy {

    /**
     * Gets the test username.
     * 
     * @return The username.
     */
    public String getUser() {
        // Fixed login values and backend address shared by the integration tests of this package.
        return "user@mail.example";
    }

    /**
     * Gets the test password.
     * 
     * @return The password.
     */
    public String getPassword() {
        return "<password>";
    }

    /**
     * Gets the URI of the backend.
     * 
     * @return The URI.
     */
    public String getUri() {
        return "http://backend.example:8080/remote/rest";
    }
}
