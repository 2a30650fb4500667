/*
 * Carries one private status string and offers no accessors for it.
 */
package pl.velrolor.seamansbook.model;

public class ServerResponseModel {
    private String status;
    public ServerResponseModel(){

    }
}
